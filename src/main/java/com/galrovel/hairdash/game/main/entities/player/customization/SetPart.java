package com.galrovel.hairdash.game.main.entities.player.customization;

// View is a visual representation of part of a given set
// e.g. dark suit, dark shoulders, dark face etc.
public class SetPart extends BaseCustomizationElement {
    private final SkinComponent view;

    SetPart(SkinComponent view, CharacterCustomizationData.CharmingParts partType, SetData setData, boolean owned, boolean seen) {
        super(partType, setData, owned, seen);
        this.view = view;
    }

    /**
     * The copy gets its own SkinComponent, so its animation state is separate. The set data is
     * shared by reference.
     */
    public static SetPart copy(final SetPart setPart) {
        return new SetPart(SkinComponent.copy(setPart.view), setPart.getPartType(), setPart.getSetData(),
                           setPart.isOwned(), setPart.isSeen());
    }

    @Override
    String getNameSuffix() {
        return getPartType().getTypeAsName();
    }

    /**
     * Equality uses only getID(), so a copy equals its source regardless of view or owned/seen
     * flags.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SetPart)) {
            return false;
        }
        final SetPart b = (SetPart) obj;
        return getID().equals(b.getID());
    }

    public SkinComponent getView() {
        return SkinComponent.copy(view); // because otherwise, animations could interfere with each other
    }

    @Override
    public String toString() {
        return "SetPart(" + getPartType().getTypeAsName() + ", " + getRarity().toString() + ", " + getName() + ", " + view.toString() + ")";
    }
}
