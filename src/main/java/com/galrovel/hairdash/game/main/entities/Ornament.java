/*
 * Builds a rarity-coloured banner that shows an item name above its rarity word, framed by side
 * ornament pieces over a tinted background. The constructor lays out the static pieces, sizes the
 * banner by rarity and stores an entrance animation without starting it. Calling appear() runs
 * that animation, which adds final ornament pieces, pops the banner from 1.4x scale, chains shakes
 * and slides through callbacks, and ends in makeNameAppearWithBlink.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.SetRarity;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.shake;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.stampToScale;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerXInParent;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.copyPosition;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.text;
import static com.galrovel.hairdash.utilities.scene2d.TextureActor.of;

public class Ornament extends Group {

    /**
     * Entrance animation picked in the constructor; it stays nullRunnable() for rarities the
     * switch does not list, so appear() then does nothing.
     */
    private Runnable appearAction = nullRunnable();

    public Ornament(String text, SetRarity rarity, Skin skin) {


        final BitmapFontWrap headerFont = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");


        final ScalableLabel nameLabel = new ScalableLabel(headerFont, 25).setText(text);
        // The rarity word is its JSON key in upper case; its alpha is zeroed below so it only
        // shows once makeNameAppearWithBlink fades it in.
        final ScalableLabel rarityLabel = text(rarity.getJsonKey().toUpperCase(), "data/fonts/awesome_16_style6_complete.fnt", 16);
        TextureActor leftOrnement = of(skin, "UI/Rogue/GameOver/Chest/ornement_left_start");
        TextureActor rightOrnement = of(skin, "UI/Rogue/GameOver/Chest/ornement_right_start");
        TextureActor ornementBackground = of(skin, "UI/Rogue/GameOver/Chest/ornement_background");

        rarityLabel.setColor(rarity.getColor());
        rarityLabel.getColor().a = 0;

        // Side pieces take the rarity colour lifted by 0.1 per channel, so they read brighter than
        // the background, which keeps the hue at 0.2 alpha.
        leftOrnement.setColor(rarity.getColor());
        leftOrnement.getColor().r += .1f;
        leftOrnement.getColor().g += .1f;
        leftOrnement.getColor().b += .1f;

        rightOrnement.setColor(rarity.getColor());
        rightOrnement.getColor().r += .1f;
        rightOrnement.getColor().g += .1f;
        rightOrnement.getColor().b += .1f;

        ornementBackground.setColor(rarity.getColor());
        ornementBackground.getColor().a = 0.2f;

        // The inner group holds the static banner so it can be centred in this wider group as one
        // unit; animated final pieces are added to this group directly.
        final Group middlePartGroup = new Group();
        middlePartGroup.addActor(ornementBackground);
        middlePartGroup.addActor(leftOrnement);
        middlePartGroup.addActor(rightOrnement);
        middlePartGroup.addActor(nameLabel);
        middlePartGroup.addActor(rarityLabel);

        addActor(middlePartGroup);

        int additionalWidth = 0;
        // NORMAL falls through to RARE and shares its animation; additionalWidth widens the outer
        // group to make room for the pieces each animation adds, and stays 0 for any other rarity.
        switch (rarity) {
            case NORMAL:
            case RARE:
                additionalWidth = 59;
                appearAction = () -> startRareAnimation(skin, nameLabel, rarityLabel, leftOrnement, rightOrnement, ornementBackground,
                        rarity);
                break;
            case EPIC:
                additionalWidth = 66;
                appearAction = () -> startEpicAnimation(skin, nameLabel, rarityLabel, leftOrnement, rightOrnement, ornementBackground);
                break;
            case LEGENDARY:
                additionalWidth = 92;
                appearAction = () -> startLegendaryAnimation(skin, nameLabel, rarityLabel, leftOrnement, rightOrnement, ornementBackground);
                break;
            default:
                break;
        }

        // Width is name width plus 30 padding plus one side piece plus the rarity extra; for
        // example a 100 px name, 40 px piece and RARE give 100 + 30 + 40 + 59 = 229. Height stacks
        // the rarity word, a 2 px gap and a side piece.
        setSize(nameLabel.getWidth() + 30 + rightOrnement.getWidth() + additionalWidth, rarityLabel.getHeight() + 2
                + rightOrnement.getHeight());

        // Transform is needed for scale actions to affect children, and the centre origin makes
        // the 1.4x pop shrink around the middle.
        setTransform(true);
        setOrigin(Align.center);

        // Background spans the name plus 40 px; side pieces overlap it by 5 px each, so with 40 px
        // pieces and a 100 px name the inner group is 140 + 35 + 35 = 210 px wide.
        ornementBackground.setWidth(nameLabel.getWidth() + 30 + 10);

        middlePartGroup.setSize(ornementBackground.getWidth() + (leftOrnement.getWidth() - 5) + (rightOrnement.getWidth() - 5),
                getHeight());

        // Vertical stack from the bottom: rarity word at y 2, side pieces on its top, background 3
        // px above that, and name 9 px above it.
        centerXInParent(rarityLabel, middlePartGroup);
        rarityLabel.setY(2);

        centerXInParent(ornementBackground, middlePartGroup);
        ornementBackground.setY(rarityLabel.getTop() + 3);

        leftOrnement.setY(rarityLabel.getTop());
        rightOrnement.setPosition(ornementBackground.getRight() - 5, rarityLabel.getTop());

        centerXInParent(nameLabel, middlePartGroup);
        nameLabel.setY(rarityLabel.getTop() + 9);

        centerXInParent(middlePartGroup, this);

    }

    /**
     * Used for NORMAL and RARE: static final pieces cover the side pieces at once, and after the
     * scale pop and one shake the name is revealed; the rarity word ends at full alpha for RARE
     * and 0.6 for NORMAL.
     */
    private void startRareAnimation(Skin skin, ScalableLabel nameLabel, ScalableLabel rarityLabel, TextureActor leftOrnement,
                                    TextureActor rightOrnement, TextureActor ornementBackground, SetRarity rarity) {


        TextureActor leftFinalOrnement = of(skin, "UI/Rogue/GameOver/Chest/ornement_left_final_normal");
        TextureActor rightFinalOrnament = of(skin, "UI/Rogue/GameOver/Chest/ornement_right_final_normal");

        leftFinalOrnement.setColor(leftOrnement.getColor());
        rightFinalOrnament.setColor(rightOrnement.getColor());

        // The right piece lives in the inner group, which is offset inside this group, so its
        // position is converted before placing a piece added directly to this group.
        final Vector2 rightOrnementPositionInParent = rightOrnement.localToAscendantCoordinates(this, new Vector2());
        leftFinalOrnement.setPosition(1, leftOrnement.getY());
        rightFinalOrnament.setPosition(rightOrnementPositionInParent.x, rightOrnementPositionInParent.y);

        addActor(leftFinalOrnement);
        addActor(rightFinalOrnament);

        nameLabel.setVisible(false);
        // Hides the whole banner; scaleTo with zero duration jumps to 1.4x, and getScaleX() is
        // read while the sequence is built, before that jump, so stampToScale receives the earlier
        // scale.
        getColor().a = 0;

        addAction(sequence(scaleTo(1.4f, 1.4f, 0.0f),
                stampToScale(getScaleX(),
                        () -> addAction(shake(() -> makeNameAppearWithBlink(nameLabel, ornementBackground, rarityLabel,
                                rarity == SetRarity.RARE ? 1f : 0.6f)))))
        );
    }

    /**
     * Final pieces start 90 px outside their resting spots and transparent; 0.05 s after the first
     * shake both fade in over 0.05 s while sliding 90 px inward over 0.1 s with pow2In easing.
     */
    private void startEpicAnimation(Skin skin, ScalableLabel nameLabel, ScalableLabel rarityLabel, TextureActor leftOrnement,
                                    TextureActor rightOrnement, TextureActor ornementBackground) {


        TextureActor leftFinalOrnement = of(skin, "UI/Rogue/GameOver/Chest/ornement_left_final_normal");
        TextureActor rightFinalOrnament = of(skin, "UI/Rogue/GameOver/Chest/ornement_right_final_normal");

        leftFinalOrnement.setColor(leftOrnement.getColor());
        rightFinalOrnament.setColor(rightOrnement.getColor());

        final Vector2 rightOrnementPositionInParent = rightOrnement.localToAscendantCoordinates(this, new Vector2());
        leftFinalOrnement.setPosition(0, leftOrnement.getY());
        final int finalOrnamentOffset = 90;
        rightFinalOrnament.setPosition(rightOrnementPositionInParent.x + 5, rightOrnementPositionInParent.y);
        leftFinalOrnement.moveBy(-finalOrnamentOffset, 0);
        rightFinalOrnament.moveBy(finalOrnamentOffset, 0);


        addActor(leftFinalOrnement);
        addActor(rightFinalOrnament);

        leftFinalOrnement.getColor().a = 0;
        rightFinalOrnament.getColor().a = 0;

        nameLabel.setVisible(false);
        getColor().a = 0;

        addAction(sequence(scaleTo(1.4f, 1.4f, 0.0f),
                stampToScale(getScaleX(), () -> addAction(shake(() -> addAction(delay(0.05f,
                        run(() -> {
                            // Only the right piece's sequence continues to the second shake and
                            // name reveal, so the two slides run side by side and the reveal
                            // follows the right one finishing.
                            leftFinalOrnement.addAction(parallel(fadeIn(0.05f),
                                    Actions.moveBy(finalOrnamentOffset, 0, 0.1f, Interpolation.pow2In)));
                            rightFinalOrnament.addAction(sequence(parallel(fadeIn(0.05f),
                                    Actions.moveBy(-finalOrnamentOffset, 0, 0.1f, Interpolation.pow2In)),
                                    run(() -> addAction(shake(() -> makeNameAppearWithBlink(nameLabel, ornementBackground, rarityLabel, 1f))))));

                        })))))))
        );


    }

    /**
     * Two layers: slice pieces slide in first, then after a shake the special final pieces slide
     * in outside them, and a last shake precedes the name reveal.
     */
    private void startLegendaryAnimation(Skin skin, ScalableLabel nameLabel, ScalableLabel rarityLabel, TextureActor leftOrnement,
                                         TextureActor rightOrnement, TextureActor ornementBackground) {

        TextureActor leftSliceOrnament = of(skin, "UI/Rogue/GameOver/Chest/ornement_left_slice");
        TextureActor rightSliceOrnament = of(skin, "UI/Rogue/GameOver/Chest/ornement_right_slice");

        TextureActor leftFinalOrnement = of(skin, "UI/Rogue/GameOver/Chest/ornement_left_final_special");
        TextureActor rightFinalOrnament = of(skin, "UI/Rogue/GameOver/Chest/ornement_right_final_special");

        leftSliceOrnament.setColor(leftOrnement.getColor());
        rightSliceOrnament.setColor(rightOrnement.getColor());

        leftFinalOrnement.setColor(leftOrnement.getColor());
        rightFinalOrnament.setColor(rightOrnement.getColor());


        final Vector2 rightOrnementPositionInParent = rightOrnement.localToAscendantCoordinates(this, new Vector2());
        // The left final piece copies the left slice's position and shifts by sliceWidth -
        // finalWidth - 5; with a 50 px final and 20 px slice, the slice sits at x 49 and the final
        // at 49 - 50 + 20 - 5 = 14, before the 90 px outward offset.
        leftSliceOrnament.setPosition(leftFinalOrnement.getWidth() - 1, leftOrnement.getY());
        rightSliceOrnament.setPosition(rightOrnementPositionInParent.x + 5, rightOrnementPositionInParent.y);

        copyPosition(leftFinalOrnement, leftSliceOrnament);
        leftFinalOrnement.moveBy(-leftFinalOrnement.getWidth() + leftSliceOrnament.getWidth() - 5, 0);
        // The right final piece starts 5 px right of the right slice; all four pieces are then
        // pushed 90 px outward so their slides end at these spots.
        copyPosition(rightFinalOrnament, rightSliceOrnament);
        rightFinalOrnament.moveBy(5, 0);

        final int finalOrnamentOffset = 90;
        leftSliceOrnament.moveBy(-finalOrnamentOffset, 0);
        rightSliceOrnament.moveBy(finalOrnamentOffset, 0);
        leftFinalOrnement.moveBy(-finalOrnamentOffset, 0);
        rightFinalOrnament.moveBy(finalOrnamentOffset, 0);


        addActor(leftSliceOrnament);
        addActor(rightSliceOrnament);
        addActor(leftFinalOrnement);
        addActor(rightFinalOrnament);

        leftSliceOrnament.getColor().a = 0;
        rightSliceOrnament.getColor().a = 0;

        leftFinalOrnement.getColor().a = 0;
        rightFinalOrnament.getColor().a = 0;

        nameLabel.setVisible(false);
        getColor().a = 0;


        addAction(sequence(scaleTo(1.4f, 1.4f, 0.0f),
                stampToScale(getScaleX(), () -> addAction(shake(() -> addAction(delay(0.05f,
                        run(() -> {
                            leftSliceOrnament.addAction(parallel(fadeIn(0.05f),
                                    Actions.moveBy(finalOrnamentOffset, 0, 0.1f, Interpolation.pow2In)));
                            rightSliceOrnament.addAction(sequence(parallel(fadeIn(0.05f),
                                    Actions.moveBy(-finalOrnamentOffset, 0, 0.1f, Interpolation.pow2In)),
                                    run(() -> {
                                        addAction(shake(() -> {
                                            addAction(delay(0,
                                                    run(() -> {
                                                        leftFinalOrnement.addAction(parallel(fadeIn(0.05f),
                                                                Actions.moveBy(finalOrnamentOffset, 0, 0.1f, Interpolation.pow2In)));
                                                        rightFinalOrnament.addAction(sequence(parallel(fadeIn(0.05f),
                                                                Actions.moveBy(-finalOrnamentOffset, 0, 0.1f, Interpolation.pow2In)),
                                                                run(() -> addAction(shake(() ->
                                                                        makeNameAppearWithBlink(nameLabel, ornementBackground, rarityLabel, 1f))))));
                                                    })));

                                        }));
                                    })));
                        })))))))
        );


    }

    /**
     * Flashes the background white, then fades it back to its earlier colour over 0.2 s; the
     * rarity word fades to rarityLabelAlpha over 0.15 s after a 0.2 s delay.
     */
    private void makeNameAppearWithBlink(Actor nameLabel, Actor ornementBackground, Actor rarityLabel, float rarityLabelAlpha) {
        // getColor() returns the actor's own Color, which setColor overwrites in place, so the
        // channels are copied out first to keep the original tint.
        final Color oldColor = ornementBackground.getColor();

        final float r = oldColor.r;
        final float g = oldColor.g;
        final float b = oldColor.b;
        final float a = oldColor.a;

        ornementBackground.setColor(Color.WHITE);
        nameLabel.setVisible(true);

        ornementBackground.addAction(parallel(Actions.color(new Color(r, g, b, a), .2f, Interpolation.pow2In)));
        rarityLabel.addAction(delay(.2f, Actions.alpha(rarityLabelAlpha, .15f)));
    }

    /**
     * Runs the animation chosen in the constructor; the final ornament actors are only created and
     * added when this is called.
     */
    public void appear() {
        appearAction.run();
    }

}
