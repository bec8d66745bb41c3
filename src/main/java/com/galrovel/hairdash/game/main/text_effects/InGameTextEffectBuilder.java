/*
 * Builds short-lived scene2d popups for in-game events: mechanic bonuses, gold gains, critical
 * hits, score ticks and power-up values. Each factory builds its labels with createText and adds
 * counters or gold and flash animation actors, then centres the group horizontally on the
 * requested point. Most factories then pass the group to applyAppearAction, which picks one of the
 * add*Action entrance helpers. Every entrance sequence, including the inline ones in the critical
 * and score effects, ends in Actions.removeActor, so the returned actor removes itself and callers
 * only add it to a parent.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.GroupBuilder;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounter;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class InGameTextEffectBuilder {

    /**
     * Labels and colours for the bonus mechanics; CRIT_GOLD reuses the slap colour. The enclosing
     * class reads the private fields directly.
     */
    public enum BonusGoldMechanic {
        SLAP("SLAP", ColorConstants.SWIFT_SLAP),
        DODGE("BOAT DODGE", ColorConstants.BOAT_DODGE),
        PARROT("PARROT POP", ColorConstants.PARROT_POP),
        CRIT_GOLD("GOLD CRIT", ColorConstants.SWIFT_SLAP);

        private final String displayName;
        private final Color color;

        BonusGoldMechanic(String displayName, Color color) {
            this.displayName = displayName;
            this.color = color;
        }
    }

    /**
     * Entrance animations that applyAppearAction can apply; each constant maps to exactly one
     * add*Action helper.
     */
    public enum AppearActionType {
        STAMP, STAMP_FAST, SLIDE_FROM_BOTTOM,
        SLIDE_LEFT, SLIDE_RIGHT, MARIO_SLIDEUP, BUBBLE
    }

    /**
     * Default font path. createMechanicTextEffect swaps it for the style1 font on arcade builds.
     */
    final static String FONT = "data/fonts/awesome_16_style9_complete.fnt";

    /**
     * Returns a group holding a 1-to-nbPoints counter with a 0.05 s count-up, centred on x. The
     * group then plays the chosen entrance at the given scale.
     */
    static Actor createCounter(float x, float y, float size, int nbPoints, Skin skin, AppearActionType appearAction) {
        BitmapFontWrap font = FontManager.getInstance().get(FONT);
        Actor incrementalCounter = createCounter(font, 25, nbPoints, .05f, skin);

        Group textGroup = GroupBuilder.builder().add(incrementalCounter).build();
        // Subtracting half the width centres the group on x instead of starting it there.
        textGroup.setPosition(x - textGroup.getWidth() / 2, y);
        applyAppearAction(size, appearAction, textGroup);
        return textGroup;
    }

    public static Actor createTextAndCounter(float x, float y, String text, float size,
                                             Color color, int nbPoints, Skin skin,
                                             AppearActionType appearAction) {
        BitmapFontWrap font = FontManager.getInstance().get(FONT);
        // The label blinks only when more than 20 points were earned.
        Actor textLabel = createText(font, 30, text, color, nbPoints > 20);

        Map<String, float[]> floatArrays = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/FX/FX_Gold/gold_FX_animations_data.json");

        CustomDurationAnimationActor goldExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(floatArrays.get("FX_gold"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/",
                        "gold_FX_animations_data.json", "FX_gold", skin)), false);

        com.galrovel.hairdash.graphics.BaseGroup group = new com.galrovel.hairdash.graphics.BaseGroup();

        // Shows the gold amount as "+nbPoints", placed 4 units to the right of the text label.
        GoldValue goldValue = new GoldValue(true, skin);
        goldValue.setText("+" + nbPoints);

        // When the explosion's animation ends, the callback removes the whole group.
        goldExplosion.startAnimation(group::remove);
        Layouts.centerXInParent(goldExplosion, group);
        goldExplosion.moveBy(24, 0);
        goldValue.setX(textLabel.getRight() + 4);

        group.addActor(textLabel);
        group.addActor(goldValue);

        goldExplosion.startAnimation(group::remove);

        // The group width read here is whatever size the group has after its children were added.
        group.setPosition(x - group.getWidth() / 2, y);
        applyAppearAction(size, appearAction, group);
        return group;
    }

    public static Actor createMechanicTextEffect(
            float x,
            float y,
            BonusGoldMechanic mechanic,
            int multiplier,
            int goldEarned,
            boolean showMultiplier,
            AppearActionType appearActionType,
            Skin skin,
            boolean showGold
    ) {
        FontManager fontManager = FontManager.getInstance();
        boolean arcadeBuild = ServiceProvider.get(GameConfiguration.class).isArcadeBuild();
        // Arcade builds use the style1 font and the mechanic colours; other builds use FONT and
        // plain white text.
        BitmapFontWrap regularFont = fontManager.get(arcadeBuild ? "data/fonts/awesome_16_style1_complete.fnt" : FONT);

        // Works on a copy so the lightening applies only to the multiplier text and leaves the
        // shared enum colour alone.
        Color multiplierColor = new Color(mechanic.color);
        ColorUtils.lighter(multiplierColor, 0.3f);

        StringBuilder headerText = new StringBuilder(mechanic.displayName);
        // Adds one "!" per multiplier step above 1. For example, SLAP with multiplier 3 gives
        // "SLAP!!", and multiplier 1 or less leaves the bare name.
        for (int i = 1; i < multiplier; i++) {
            headerText.append("!");
        }
        // Both labels blink only when the multiplier is above 1.
        ScalableLabel textLabel = createText(regularFont, 25, headerText.toString(), arcadeBuild ? mechanic.color : Color.WHITE, multiplier > 1);
        ScalableLabel multiplierLabel = createText(regularFont, 20, "x" + multiplier, arcadeBuild ? multiplierColor : Color.WHITE, multiplier > 1);

        // Gold value animations:
        JsonDataReader jsonDataReader = ServiceProvider.get(JsonDataReader.class);

        Map<String, float[]> floatArrays = jsonDataReader.getFloatArrays("Entities/FX/FX_Gold/gold_FX_animations_data.json");
        // The gold burst and the flash are both built from frame data and regions under the same
        // FX_Gold folder. The JSON file supplies the frame timings and the skin supplies the
        // texture regions.
        CustomDurationAnimationActor goldExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(floatArrays.get("FX_gold"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/",
                        "gold_FX_animations_data.json", "FX_gold", skin)), false);

        Map<String, float[]> flashArray = jsonDataReader.getFloatArrays("Entities/FX/FX_Gold/flash_FX_animations_data.json");
        CustomDurationAnimationActor flashExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(flashArray.get("FX_flash"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/",
                        "flash_FX_animations_data.json", "FX_flash", skin)), false);

        GoldValue goldValue = new GoldValue(showGold, skin);
        goldValue.setText("+" + goldEarned);

        // Both animations start now, before layout, so they play from the moment the effect is
        // created.
        goldExplosion.startAnimation();
        flashExplosion.startAnimation();

        // Stack all actors
        Group animationsGroup = new Group();
        animationsGroup.addActor(goldExplosion);
        // Padding of 80 at the bottom lifts the flash above the gold burst inside the shared
        // group.
        animationsGroup.addActor(Layouts.container(flashExplosion).padBottom(80));

        Layouts.centerInParent(goldExplosion, animationsGroup);
        Layouts.centerInParent(flashExplosion, animationsGroup);

        HorizontalGroup textStack = new HorizontalGroup();

        // fill() makes the row's children take the row's full height, so the bottom alignment of
        // the multiplier container below has room to act.
        textStack.fill();
        textStack.addActor(Layouts.container(textLabel));
        if (showMultiplier) {
            // Negative padding tucks the "xN" label 5 units left into the header's corner and
            // slightly below its baseline.
            textStack.addActor(Layouts.container(multiplierLabel).bottom().left().padLeft(-5).padBottom(-.5f));
        }

        VerticalGroup vGroup = new VerticalGroup();
        vGroup.addActor(textStack);
        vGroup.addActor(goldValue);
        // pack() sizes the vertical group before the Stack measures it.
        vGroup.pack();

        Stack stack = new Stack();

        // Stack layers its children in order, so the animations (when shown) sit behind the text.
        // Without showGold only the text column is added, although goldValue still gets showGold.
        if (showGold) {
            stack.add(Layouts.container(animationsGroup).bottom());
        }
        stack.add(vGroup);
        stack.pack();
        stack.setPosition(x - stack.getWidth() / 2, y);

        // The scale grows by 0.05 per multiplier step; multiplier 4 gives 1.2. STAMP then starts
        // at 2.0 and shrinks to 1.2.
        applyAppearAction(1 + 0.05f * multiplier, appearActionType, stack);
        return stack;
    }

    /**
     * Stacks the coloured text and a white modifier on one line, above an "xN" gold value, with
     * gold and flash bursts behind them.
     */
    public static Actor createTextAndCounterSlapGold(float x, float y, String text, String textModifier, float size,
                                                     Color color, int nbPoints, Skin skin,
                                                     AppearActionType appearAction) {

        BitmapFontWrap font = FontManager.getInstance().get(FONT);
        // Both labels blink when nbPoints exceeds 20, so the text and the modifier flash together.
        Actor textLabel = createText(font, 25, text, color, nbPoints > 20);
        Actor modifierLabel = createText(font, 25, textModifier, Color.WHITE, nbPoints > 20);

        Map<String, float[]> floatArrays = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/FX/FX_Gold/gold_FX_animations_data.json");
        CustomDurationAnimationActor goldExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(floatArrays.get("FX_gold"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/",
                        "gold_FX_animations_data.json", "FX_gold", skin)), false);

        Map<String, float[]> flashArray = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/FX/FX_Gold/flash_FX_animations_data.json");
        CustomDurationAnimationActor flashExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(flashArray.get("FX_flash"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/",
                        "flash_FX_animations_data.json", "FX_flash", skin)), false);

        Group textGroup = new com.galrovel.hairdash.graphics.BaseGroup();
        textGroup.addActor(textLabel);
        textGroup.addActor(modifierLabel);
        // The modifier starts where the text ends. The group is then sized by hand to the combined
        // width and the taller height, because a plain Group does not size itself from its
        // children.
        modifierLabel.setX(textLabel.getRight());
        textGroup.setSize(textLabel.getWidth() + modifierLabel.getWidth(), Math.max(textLabel.getHeight(), modifierLabel.getHeight()));

        // On removal, hand the explosions over to the parent so they finish playing
        Group group = new com.galrovel.hairdash.graphics.BaseGroup() {
            @Override
            public boolean remove() {
                Group parent = getParent();
                // Both bursts are set to the gold burst's converted position, not to the flash's
                // own.
                Vector2 v = new Vector2(goldExplosion.getX(), goldExplosion.getY());
                localToParentCoordinates(v);
                goldExplosion.setPosition(v.x, v.y);
                flashExplosion.setPosition(v.x, v.y);

                parent.addActor(goldExplosion);
                parent.addActor(flashExplosion);

                return super.remove();
            }
        };

        GoldValue goldValue = new GoldValue(true, skin);
        goldValue.setText("x" + nbPoints);

        // The text line sits 2 units above the top of the gold value.
        textGroup.setY(goldValue.getTop() + 2);
        Layouts.centerX(goldValue, textGroup);

        goldExplosion.startAnimation();
        Layouts.centerXInParent(goldExplosion, group);
        // After centring, each burst is shifted 24 right and 30 down by the same amount.
        goldExplosion.moveBy(24, -30);

        flashExplosion.startAnimation();
        Layouts.centerXInParent(flashExplosion, group);
        flashExplosion.moveBy(24, -30);

        group.addActor(goldExplosion);
        group.addActor(flashExplosion);
        group.addActor(textGroup);
        group.addActor(goldValue);

        // The group is centred on x using its width at this point.
        group.setPosition(x - group.getWidth() / 2, y);
        applyAppearAction(size, appearAction, group);
        return group;
    }

    /**
     * Maps each appear type to its helper and passes along the target scale. All seven constants
     * are handled, and a null type throws NullPointerException from the enum switch.
     */
    private static void applyAppearAction(float size, AppearActionType slideFromBottom, Group
            textGroup) {
        switch (slideFromBottom) {
            case STAMP:
                addStampAction(textGroup, size);
                break;
            case STAMP_FAST:
                addStampFastAction(textGroup, size);
                break;
            case SLIDE_FROM_BOTTOM:
                addBottomSlideAction(textGroup, size);
                break;
            case SLIDE_LEFT:
                addSideSlideAction(textGroup, -1, size);
                break;
            case SLIDE_RIGHT:
                addSideSlideAction(textGroup, 1, size);
                break;
            case MARIO_SLIDEUP:
                addMarioSlideUpAction(textGroup, size);
                break;
            case BUBBLE:
                addBubbleAction(textGroup, size);
                break;
        }
    }

    /**
     * Shows a counter over a tilted "critical hit!" and/or "bonus!" popup, 90 units above the
     * tracked actor and centred on it.
     */
    static Actor createCriticalEffect(PlayerViewActor.Tracked tracked, Integer pointsEarned, boolean bonus, boolean critical, int criticalValue, Skin skin) {
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");

        // The text colour depends on criticalValue: 2 to 5 pick SWORD_LEVEL_1 to SWORD_LEVEL_4,
        // and any other value keeps yellow.
        Color textColor = Color.YELLOW;
        if (criticalValue == 2)
            textColor = ColorConstants.SWORD_LEVEL_1;
        if (criticalValue == 3)
            textColor = ColorConstants.SWORD_LEVEL_2;
        if (criticalValue == 4)
            textColor = ColorConstants.SWORD_LEVEL_3;
        if (criticalValue == 5)
            textColor = ColorConstants.SWORD_LEVEL_4;

        ScalableLabel criticalLabel = new ScalableLabel(font, 25).setText("critical hit!");
        ScalableLabel bonusLabel = new ScalableLabel(font, 25).setText("bonus!");
        bonusLabel.setColor(Color.CYAN);

        IncrementalCounter incrementalCounter = new IncrementalCounter(font, 25, "+",
                skin.getRegion("UI/Transitions/white_background"), false, pointsEarned, 1, -3);

        // The group is exactly as wide as the critical label, so that label fills it from x 0 and
        // only the bonus label needs centring.
        com.galrovel.hairdash.graphics.BaseGroup criticalGroup = new com.galrovel.hairdash.graphics.BaseGroup(0, 0, criticalLabel.getWidth(), 20,
                Touchable.disabled, true);
        criticalGroup.addActor(bonusLabel);
        criticalGroup.addActor(criticalLabel);
        criticalGroup.addActor(incrementalCounter);

        float duration = .05f;
        // Counts from 1 up to pointsEarned over 0.05 s. A null pointsEarned fails when it is
        // unboxed, here or in the constructor above.
        incrementalCounter.setStartValue(1).setEndValue(pointsEarned).setDuration(duration);
        criticalGroup.setPosition(tracked.getX() - criticalLabel.getWidth() / 2,
                tracked.getY() + 90);

        Layouts.centerXInParent(bonusLabel, criticalGroup);

        criticalLabel.setVisible(false);
        bonusLabel.setVisible(false);

        // The visible labels stack upward from y 15. If both are shown, critical sits at 15 and
        // bonus at 30; if only bonus is shown, it takes 15.
        int yOffset = 15;
        if (critical) {
            criticalLabel.setY(yOffset);
            criticalLabel.setVisible(true);
            yOffset += 15;
        }
        if (bonus) {
            bonusLabel.setY(yOffset);
            bonusLabel.setVisible(true);
        }

        Layouts.centerXInParent(incrementalCounter, criticalGroup);
        incrementalCounter.moveBy(-10, 0);
        incrementalCounter.start();

        criticalGroup.setOrigin(Align.center);
        criticalGroup.setRotation(MathUtils.random(-15f, 15f));
        // Starts at 1.8 times size with a random tilt of up to 15 degrees, then shrinks to normal
        // size over 0.1 s.
        criticalGroup.setScale(1.8f);

        // Above 20 points the label flashes between its colour and white in five 0.025 s steps and
        // ends on its colour.
        if (pointsEarned > 20) {
            criticalLabel.addAction(Actions.sequence(Actions.delay(.025f, Actions.color(textColor)),
                    Actions.delay(.025f, Actions.color(Color.WHITE)),
                    Actions.delay(.025f, Actions.color(textColor)),
                    Actions.delay(.025f, Actions.color(Color.WHITE)),
                    Actions.delay(.025f, Actions.color(textColor))));
        } else {
            criticalLabel.setColor(textColor);
        }

        // Total lifetime is 0.05 + 0.1 + 0.4 + 0.05 = 0.6 s before removal.
        criticalGroup.addAction(Actions.sequence(Actions.fadeIn(.05f),
                Actions.scaleTo(1, 1, .1f, Interpolation.circleIn),
                Actions.delay(.4f),
                Actions.fadeOut(.05f),
                Actions.removeActor()));

        return criticalGroup;
    }

    /**
     * Stamp entrance: starts 0.8 larger than size with a random tilt of up to 15 degrees and snaps
     * down to size in 0.1 s. It holds for 0.5 s, then fades and removes itself, 0.7 s in all. With
     * size 1, the scale goes from 1.8 to 1.
     */
    private static void addStampAction(Group textGroup, float size) {
        // Transform must be on for the group's rotation and scale to affect its children.
        textGroup.setTransform(true);
        textGroup.setOrigin(Align.center);
        textGroup.setRotation(MathUtils.random(-15f, 15f));
        textGroup.setScale(size + 0.8f);
        textGroup.addAction(Actions.sequence(Actions.fadeIn(.05f),
                Actions.scaleTo(size, size, .1f, Interpolation.circleIn),
                Actions.delay(.5f),
                Actions.fadeOut(.05f),
                Actions.removeActor()));
    }

    /**
     * Same as the stamp entrance but faster: a 0.05 s shrink and a 0.3 s hold, 0.45 s in all.
     */
    private static void addStampFastAction(Group textGroup, float size) {
        textGroup.setTransform(true);
        textGroup.setOrigin(Align.center);
        textGroup.setRotation(MathUtils.random(-15f, 15f));
        textGroup.setScale(size + .8f);
        textGroup.addAction(Actions.sequence(Actions.fadeIn(.05f),
                Actions.scaleTo(size, size, .05f, Interpolation.circleIn),
                Actions.delay(.3f),
                Actions.fadeOut(.05f),
                Actions.removeActor()));
    }

    private static void addBottomSlideAction(Group textGroup, float size) {
        textGroup.setTransform(true);
        textGroup.setOrigin(Align.center);
        textGroup.setScale(size);
        // Starts 120 units below the target and rises over 0.15 s. In parallel, a second sequence
        // adds a slow 5-unit drift, so the net rise is 125.
        textGroup.moveBy(0, -120);
        textGroup.addAction(Actions.moveBy(0, 120, .15f, Interpolation.pow2Out));
        // The fade-out ends at about 0.5 s; removal waits another second while the group is
        // already transparent.
        textGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(.05f),
                Actions.moveBy(0, 5, .4f, Interpolation.exp5Out)),
                Actions.delay(.05f),
                Actions.fadeOut(.05f),
                Actions.delay(1, Actions.removeActor())));
    }

    private static void addSideSlideAction(Group textGroup, int directionModifier, float size) {
        textGroup.setTransform(true);
        textGroup.setOrigin(Align.center);
        textGroup.setScale(size);

        // For SLIDE_LEFT (-1) the offset is -70, so the group starts 70 to the right and slides
        // left; SLIDE_RIGHT mirrors this.
        int offset = 70 * directionModifier;

        textGroup.moveBy(-offset, 0);
        // Alpha is zeroed first so fadeIn ramps up from transparent rather than from whatever
        // alpha the group had.
        textGroup.getColor().a = 0;
        textGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(.05f),
                Actions.moveBy(offset, 0, .1f, Interpolation.pow2Out)),
                Actions.delay(.3f),
                Actions.fadeOut(.05f),
                Actions.delay(1, Actions.removeActor())));
    }

    private static void addBubbleAction(Group textGroup, float size) {
        textGroup.setTransform(true);
        textGroup.setOrigin(Align.center);
        // Pops from 0.2 scale past the target to size + 0.2, then settles to size, taking 0.05 s
        // for each step.
        textGroup.setScale(.2f);

        textGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(.05f),
                Actions.sequence(Actions.scaleTo(size + 0.2f, size + 0.2f, .05f, Interpolation.pow2Out),
                        Actions.scaleTo(size, size, .05f, Interpolation.pow2In))),
                Actions.delay(.3f),
                Actions.fadeOut(.05f),
                Actions.delay(1, Actions.removeActor())));
    }

    private static void addMarioSlideUpAction(Group textGroup, float size) {
        textGroup.setTransform(true);
        textGroup.setOrigin(Align.center);
        textGroup.setScale(size);
        // Starts 30 below the target, rises 50, dips 5, then drops 20 while fading out, ending 5
        // below the original y. The text is already transparent when the inner sequence ends at
        // 0.8 s, so the later steps only delay removal.
        textGroup.moveBy(0, -30);
        textGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(.05f),
                Actions.sequence(
                        Actions.moveBy(0, 50, .4f, Interpolation.pow2Out),
                        Actions.moveBy(0, -5, .2f, Interpolation.pow2),
                        Actions.parallel(Actions.moveBy(0, -20, .2f, Interpolation.pow2), Actions.fadeOut(.1f)))),
                Actions.delay(.7f),
                Actions.fadeOut(.05f),
                Actions.delay(1, Actions.removeActor())));
    }

    /**
     * Builds and starts a counter running from 1 to endValue over the given duration. The label
     * size is fixed at 25 whatever size is passed.
     */
    private static Actor createCounter(BitmapFontWrap font, int size, int endValue, float duration, Skin skin) {
        IncrementalCounter incrementalCounter = new IncrementalCounter(font, 25, "+",
                skin.getRegion("UI/Transitions/white_background"), false, endValue, 1, -3);
        incrementalCounter.setStartValue(1).setEndValue(endValue).setDuration(duration);
        incrementalCounter.start();
        return incrementalCounter;
    }

    /**
     * With blinking, the label alternates between the colour and white in nine 0.025 s steps
     * (0.225 s) and ends on the colour; otherwise the colour is set at once.
     */
    public static ScalableLabel createText(BitmapFontWrap font, int fontSize, String text, Color color, boolean blinking) {
        ScalableLabel textLabel = new ScalableLabel(font, fontSize).setText(text);
        if (blinking) {
            textLabel.addAction(Actions.sequence(Actions.delay(.025f, Actions.color(color)),
                    Actions.delay(.025f, Actions.color(Color.WHITE)),
                    Actions.delay(.025f, Actions.color(color)),
                    Actions.delay(.025f, Actions.color(Color.WHITE)),
                    Actions.delay(.025f, Actions.color(color)),
                    Actions.delay(.025f, Actions.color(Color.WHITE)),
                    Actions.delay(.025f, Actions.color(color)),
                    Actions.delay(.025f, Actions.color(Color.WHITE)),
                    Actions.delay(.025f, Actions.color(color))));
        } else {
            textLabel.setColor(color);
        }
        return textLabel;
    }

    /**
     * Score tick: a gold counter ending at 10, shown 60 units above the tracked actor. offset
     * shifts only the counter vertically. The counter's duration is 0, and the group lives 0.45 s
     * before removal.
     */
    public static Actor createScoreTextEffect(PlayerViewActor.Tracked tracked, Integer offset, Skin skin) {
        BitmapFontWrap font = FontManager.getInstance().get(FONT);

        IncrementalCounter incrementalCounter = new IncrementalCounter(font, 25, "+",
                skin.getRegion("UI/Transitions/white_background"), false, 10, 1, -3);

        com.galrovel.hairdash.graphics.BaseGroup bonusGroup = new com.galrovel.hairdash.graphics.BaseGroup(0, 0, 30, 20, Touchable.disabled, true);
        bonusGroup.addActor(incrementalCounter);

        float duration = 0f;
        incrementalCounter.setStartValue(1).setEndValue(10).setDuration(duration);
        bonusGroup.setPosition(tracked.getX() - bonusGroup.getWidth() / 2, tracked.getY() + 60);

        Layouts.centerXInParent(incrementalCounter, bonusGroup);
        incrementalCounter.moveBy(-10, offset);
        incrementalCounter.setColor(ColorConstants.GOLD_FX_FOR_SCORE_BANNER);
        incrementalCounter.start();

        bonusGroup.setOrigin(Align.center);
        bonusGroup.setRotation(MathUtils.random(-15f, 15f));
        bonusGroup.setScale(1.8f);

        bonusGroup.addAction(Actions.sequence(Actions.fadeIn(.05f),
                Actions.scaleTo(1, 1, .1f, Interpolation.circleIn),
                Actions.delay(.25f),
                Actions.fadeOut(.05f),
                Actions.removeActor()));

        return bonusGroup;
    }

    /**
     * Shows "+value" with a warm tint. It blinks above 20, and its scale grows by 0.05 for every
     * full ten.
     */
    public static Actor createPowerUpMechanicEffect(float x, float y, int value, AppearActionType appearActionType) {
        FontManager fontManager = FontManager.getInstance();
        BitmapFontWrap regularFont = fontManager.get("data/fonts/awesome_16_style1_complete.fnt");

        boolean blink = value > 20;
        // Integer division: value 25 gives multiplier 2, so the scale is 1.1.
        int multiplier = value / 10;

        // Higher values tint the text further from white
        Color color = new Color(Color.WHITE);
        // Green drops 1.5/255 and blue drops 3.5/255 per point; value 25 gives g ≈ 0.853 and b ≈
        // 0.657. Nothing here clamps the channels, so from value 73 upward blue falls below zero.
        color.g -= value * 1.5 / 255;
        color.b -= value * 3.5 / 255;

        ScalableLabel label = createText(regularFont, 25, "+" + value, color, blink);
        Stack stack = new Stack();
        stack.add(Layouts.container(label));
        // The Stack is packed so its width is known before it is centred on x.
        stack.pack();
        stack.setPosition(x - stack.getWidth() / 2, y);

        applyAppearAction(1 + 0.05f * multiplier, appearActionType, stack);
        return stack;
    }

}
