package com.galrovel.hairdash.game.main.entities.bonuses;

/**
 * On/off flag of the infinite dash bonus.
 */
class InfiniteDashComponent {
    private boolean active;

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }
}
