/*
 * Stacks one HPView per enemy HP above a tracked actor and keeps the stack in step with the
 * enemy's life events. hps and hpDirections are parallel arrays whose index 0 is the top HP, drawn
 * enlarged by TOP_HP_SCALE, and every method that adds, removes or replaces an entry changes both
 * together. A hit greys a block of the top bar. A lost HP animates the top bar away and slides the
 * others up. A direction change rebuilds one bar and replays its damage.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyLifeObserver;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

public class LifeActor extends BaseGroup implements EnemyLifeObserver {
    private static final float TOP_HP_SCALE = 1.3f;
    private final PlayerViewActor.Tracked tracked;
    private final Skin skin;
    private Array<HPView> hps;
    private Array<Enemy.HP> hpDirections;
    /**
     * Y of the top bar inside this group, reused when a new bar is promoted to the top.
     */
    private float topY;

    public LifeActor(PlayerViewActor.Tracked tracked, Array<Enemy.HP> hps, Skin skin) {
        super(0, 0, 0, 0, Touchable.disabled, false);
        this.skin = Utility.requireNonNull(skin);
        this.tracked = Utility.requireNonNull(tracked);

        onRegenerateHPs(hps);
    }

    @Override
    public void onRegenerateHPs(Array<Enemy.HP> hps) {
        // Throwing on an empty list guarantees that index 0 exists below.
        if (hps.size <= 0) {
            throw new IllegalStateException("Enemy has to have life points.");
        }

        clearChildren();
        this.hps = new Array<>(true, hps.size);
        this.hpDirections = new Array<>(hps);
        for (Enemy.HP hp : hps) {
            HPView hpActor = new HPView(hp.getBlockNumber(), hp.getQueue(), skin);
            this.hps.add(hpActor);

            addActor(hpActor);
        }


        final HPView firstHP = this.hps.get(0);

        final float notScaleHPHeight = firstHP.getHeight();
        final int hpNumber = this.hps.size;
        final float offset = 0f;
        final float hpHeight = firstHP.getHeight();
        final float width = firstHP.getWidth();
        // With n bars of height h this is h + (h * n - 1); for h = 6 and n = 3 that is 6 + 17 =
        // 23, which gives topY = 17 and bars at 17, 11 and 5.
        final float height = hpHeight + (notScaleHPHeight * hpNumber - 1) + (hpNumber - 1) * offset;
        float y = topY = height - hpHeight;


        firstHP.setScale(TOP_HP_SCALE, TOP_HP_SCALE);
        firstHP.setTransform(true);

        for (HPView hp : this.hps) {
            hp.setPosition((width - hp.getWidth()) / 2f, y);

            y -= notScaleHPHeight + offset;
        }

        // act replaces the position set here on every frame.
        setBounds(tracked.getX() - width, 113f - height, width, height);

        updateLifeLabel(hps.size);
    }



    @Override
    public void onEnemyTopHPHit() {
        HPView lostHP = hps.get(0);
        lostHP.hitBlock();

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Centres the stack horizontally on the tracked actor each frame.
        setPosition(tracked.getX() - getWidth() / 2f, 115f - getHeight());
    }

    public void switchHPs() { // the index of the top HP is 0 etc...
        int i = 0;
        // Rebuilds every bar with the direction it already has.
        for (Enemy.HP hp : this.hpDirections) {
            switchHP(hp.getQueue(), i++);
        }
    }

    public void switchHP(Enemy.HPDirection direction, int index) {
        hpDirections.get(index).setQueue(direction);
        HPView oldTopHP = hps.removeIndex(index);

        HPView newTopHP = new HPView(oldTopHP.level, direction, skin);
        hps.insert(index, newTopHP);
        // The new view is added before the old one is removed, and the saved z-index then puts it
        // where the old view was drawn.
        addActor(newTopHP);

        // copy the transformation
        newTopHP.setTransform(oldTopHP.isTransform());
        newTopHP.setScale(oldTopHP.getScaleX(), oldTopHP.getScaleY());
        newTopHP.setPosition(oldTopHP.getX(), oldTopHP.getY());

        int zIndex = oldTopHP.getZIndex();
        oldTopHP.remove();
        newTopHP.setZIndex(zIndex);

        // Read from the detached old view; setBlockHit greys the same number of blocks without
        // flashing.
        int blockHit = oldTopHP.getBlockHit();
        newTopHP.setBlockHit(blockHit);
    }

    // observer definition

    @Override
    public void onEnemyTopHPLost() {
        if (hps.size == 0) {
            throw new IllegalStateException("Can not remove hp since the life actor has no hp remaining.");
        }

        removeTopHP();

        // Nothing is left to promote when the last HP is lost.
        if (hps.size <= 0) {
            return;
        }

        HPView topHP = hps.get(0);
        topHP.clearActions();

        final float topY = this.topY;
        topHP.setTransform(true);
        float delay = 0.05f;
        // After 0.05 s the new top bar moves to topY over 0.1 s while its scale jumps to
        // TOP_HP_SCALE.
        topHP.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.parallel(Actions.moveTo(0, topY, 0.10f),
                        Actions.scaleTo(TOP_HP_SCALE, TOP_HP_SCALE)))
        );

        float y = topY + 1f;

        // Each remaining bar lands one height below the previous one, plus 1 unit; with height 6
        // and topY 17 they land at 12 and then 7.
        for (int i = 1; i < hps.size; i++) {
            HPView hp = hps.get(i);

            hp.clearActions();

            y -= hp.getHeight();
            hp.addAction(Actions.delay(delay, Actions.moveTo((getWidth() - hp.getWidth()) / 2f, y, 0.10f, Interpolation.exp5In)));
            y += 1f;

        }

        final int lifeNumber = hps.size;

        updateLifeLabel(lifeNumber);
    }

    private void removeTopHP() {
        // Both arrays drop index 0 together so they stay aligned.
        HPView lostHP = hps.removeIndex(0);
        hpDirections.removeIndex(0);

        lostHP.clearActions();
        // Greys one more block with a flash before the bar's removal animation starts 0.05 s
        // later.
        lostHP.hitBlock();

        addAction(Actions.delay(0.05f, Actions.run(lostHP::removeAnimation)));
    }

    private void updateLifeLabel(int lifeNumber) {
    }
}
