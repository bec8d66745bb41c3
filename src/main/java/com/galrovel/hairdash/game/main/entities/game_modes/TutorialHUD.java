/*
 * Tutorial overlay made of two half-width touch pads along the bottom, a divider line between
 * them, and a hint in each pad. The hint is an animated sword striking an HP bar with an arrow, or
 * on arcade builds the input icon for that attack. The overlay stays hidden until the spawner
 * reports that a pattern has started, then fades in. Touch-downs light up the pressed pad and,
 * from the second touch onward, fade the overlay out. When the pattern ends, the overlay slides
 * down, removes itself and sets a flag that makes the spawner drop it and turns every later call
 * into a no-op. resize() must be called before the pieces are laid out.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.Line;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class TutorialHUD extends BaseGroup implements SpawnerObserver {
    private static final float PAD_HEIGHT = 103.6f;
    private static final Color PAD_COLOR = new Color(0.2f, 0.2f, 0.2f, 1f);
    private static final Color PAD_TOUCHED_COLOR = new Color(0.7f, 0.7f, 0.7f, 1f);
    /**
     * The full opacity used for the fade-in and as the starting point of the touch-based fade-out.
     */
    private static final float ALPHA = 1f;
    private final TextureActor leftPad;
    private final TextureActor rightPad;
    private final Line line;
    private final Actor leftHPGroup;
    private final Actor rightHPGroup;
    private final TextureActor topLine;
    /**
     * Once set, resize and the pattern notifications do nothing, and removeFromObservedSpawner
     * reports true.
     */
    private boolean remove;

    TutorialHUD(PatternPoolsSequencer.PatternPoolConfiguration configuration, Skin skin) {
        final TextureRegion squareRegion = skin
                .getRegion("UI/Transitions/white_background");
        leftPad = new TextureActor(squareRegion);
        rightPad = new TextureActor(squareRegion);

        leftPad.color(PAD_COLOR).alphaChannel(0.6f);
        rightPad.color(PAD_COLOR).alphaChannel(0.6f);
        line = new Line(PAD_HEIGHT, 3, 10,8,8, squareRegion, Color.BLACK);
        topLine = new TextureActor(squareRegion);
        topLine.color(Color.WHITE).alphaChannel(0.4f);
        // Rotating 90 degrees about its centre turns the line upright to form the vertical
        // divider. This makes its width the visible height.
        line.setOrigin(line.getWidth() / 2f, line.getHeight() / 2f);
        line.setRotation(90);
        topLine.setHeight(2f);

        TutorialHP leftHP = new TutorialHP(skin.getRegion("UI/GameUI/enemy_health_blue_slim"), skin);
        TutorialHP rightHP = new TutorialHP(skin.getRegion("UI/GameUI/enemy_health_red_slim"), skin);

        TextureRegion sword = skin.getRegion("UI/GameUI/icon_large_Sword_001");
        TextureActor leftSword = new TextureActor(sword);
        TextureActor rightSword = new TextureActor(sword);

        // HP bars are drawn at 4x their region size and swords at 2x. swordScale is also reused
        // later as the bar's vertical offset.
        final int lifeScale = 4;
        final int swordScale = lifeScale - 2;
        Layouts.scaleSize(leftHP, lifeScale);
        Layouts.scaleSize(rightHP, lifeScale);
        Layouts.scaleSize(leftSword, swordScale);
        Layouts.scaleSize(rightSword, swordScale);

        boolean isArcade = ServiceProvider.get(GameConfiguration.class).isArcadeBuild();
        // Arcade builds show the attack input icons instead of the sword-and-bar hint.
        leftHPGroup = isArcade ? createHPGroupDesktopLeft() : createHPGroup(leftHP, leftSword, swordScale, false);
        rightHPGroup = isArcade ?  createHPGroupDesktopRight() : createHPGroup(rightHP, rightSword, swordScale, true);

        addActor(leftPad);
        addActor(rightPad);
        addActor(line);
        addActor(leftHPGroup);
        addActor(rightHPGroup);

        // Hidden until notifyPatternStarted.
        setVisible(false);
    }

    private Actor createHPGroupArcadeRight(Skin skin) {
        TextureRegion[] regions = new TextureRegion[]{
                skin.getRegion("UI/Button/button_red_1"),
                skin.getRegion("UI/Button/button_red_2")
        };

        // Alternates between two button frames every 0.1s, looping forever.
        AnimationActor arcadeButton = new AnimationActor(
                new Animation<>(0.1f, new Array<>(regions)
                ,Animation.PlayMode.LOOP));
        return arcadeButton;
    }

    private Actor createHPGroupArcadeLeft(Skin skin) {
        TextureRegion[] regions = new TextureRegion[]{
                skin.getRegion("UI/Button/button_blue_1"),
                skin.getRegion("UI/Button/button_blue_2")
        };

        AnimationActor arcadeButton = new AnimationActor(
                new Animation<>(0.1f, new Array<>(regions)
                ,Animation.PlayMode.LOOP));
        return arcadeButton;
    }

    private Actor createHPGroupDesktopLeft() {
        Actor button = Layouts
                .scaleSize(ServiceProvider.get(InputsController.class)
                .getIcon(InputsController.InputAction.ATTACK_LEFT), 0.5f);
        return Layouts.horizontalGroup(10, button);
    }

    private Actor createHPGroupDesktopRight() {
        Actor button = Layouts
                .scaleSize(ServiceProvider.get(InputsController.class)
                .getIcon(InputsController.InputAction.ATTACK_RIGHT), 0.5f);
        return Layouts.horizontalGroup(10, button);
    }

    /**
     * rotated selects the right-side variant: the sword is turned -90 degrees, sits left of the
     * bar, and the arrow reads "->". The left variant keeps the sword upright, overlapping the
     * bar's right end.
     */
    private Actor createHPGroup(TutorialHP hp, TextureActor sword, int swordScale, boolean rotated) {
        if (rotated) {
            sword.setRotation(-90);
        }

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style4_complete.fnt");
        ScalableLabel tap = new ScalableLabel(rotated ? "->" : "<-", font, 40);

        final int swordOffset = 10;
        BaseGroup group = new BaseGroup();

        // With offset 10 and a sword of width w, the right variant sits at x = -10 - w, and the
        // left variant at x = hp.right - w + 10.
        sword.setPosition(rotated ? (-swordOffset - sword.getWidth()) : (hp.getRight() - sword.getWidth()
                + swordOffset), 0);
        // The sword pivots at its bottom-right corner, so the swing rotates around the hilt end.
        sword.setOrigin(sword.getWidth(), 0);

        hp.moveBy(0, swordScale);

        group.addActor(hp);
        group.addActor(sword);
        group.addActor(tap);
        // Sizing the group to the bar's right edge and the sword's height gives the centring calls
        // a real box to work with.
        group.setSize(hp.getRight(), sword.getHeight());
        Layouts.centerInParent(tap, group);
        tap.moveBy(0, -20f);
        group.moveBy(0, -10f);

        startHPAnimation(hp, sword, rotated);
        return group;
    }

    /**
     * Lays out the overlay for the given size. For example, a width of 800 gives two 400-wide pads
     * of height PAD_HEIGHT, with the right pad starting at x 400. The divider is centred, and each
     * hint group is centred in its own pad.
     */
    void resize(float width, float height) {
        if (remove) {
            return;
        }

        setSize(width, height);

        leftPad.setWidth(width / 2);
        rightPad.setWidth(width / 2);
        leftPad.setHeight(PAD_HEIGHT);
        rightPad.setHeight(PAD_HEIGHT);
        rightPad.setX(leftPad.getRight());

        line.setY((line.getWidth() / 2f) - 4);
        topLine.setWidth(width);

        Layouts.centerXInParent(line, this);
        Layouts.centerXInParent(topLine, this);

        // The top line sits on the upper edge of the pads.
        topLine.setY(leftPad.getTop());

        Layouts.center(leftHPGroup, leftPad);
        Layouts.center(rightHPGroup, rightPad);
    }

    private void startHPAnimation(TutorialHP hp, TextureActor sword, boolean rotated) {
        // The right sword swings +45 degrees and the left one -45 degrees, so both strike toward
        // their bars.
        int rotationAmount = rotated ? 45 : -45;

        // Each cycle swings over 0.6s, snaps back over 0.1s with a bounce, and flashes the bar
        // 0.06s into the return so the flash lands on the hit. It then rests for 1s, about 1.7s
        // per cycle in total.
        sword.addAction(Actions.forever(Actions.sequence(
                        Actions.rotateBy(rotationAmount, 0.6f, Interpolation.exp5Out),
                        Actions.parallel(
                                Actions.rotateBy(-rotationAmount, 0.1f, Interpolation.bounceOut),
                                Actions.delay(0.06f, Actions.run(hp::flash))),
                        Actions.delay(1f)
                ))
        );
    }

    /**
     * Counts touch-downs on either pad over this overlay's lifetime. It is never reset.
     */
    private float touch = 0f;

    void leftTouchDown() {
        leftPad.setColor(PAD_TOUCHED_COLOR);
        decreaseAlpha();
    }

    void rightTouchDown() {
        rightPad.setColor(PAD_TOUCHED_COLOR);
        decreaseAlpha();
    }

    void leftTouchUp() {
        leftPad.setColor(PAD_COLOR);
    }

    void rightTouchUp() {
        rightPad.setColor(PAD_COLOR);
    }

    private void decreaseAlpha() {
        // Cancels a fade-in still in progress so that it cannot overwrite the lower alpha.
        clearActions();
        touch += 1f;

        // The first touch keeps full alpha (1 - 0). The second gives 1 - 0.16*4 = 0.36, the third
        // 0.2 and the fourth 0.04. From the fifth touch on, the value clamps to 0.
        float alpha = Math.max(0f, ALPHA - 0.16f * (touch >= 2f ? touch + 2f : 0f));
        addAction(Actions.alpha(alpha,0.01f));
    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {
        if (remove) {
            return;
        }

        // Resets alpha to 0 so the overlay fades up to ALPHA over 0.2s, even if it was left partly
        // faded.
        setVisible(true);
        getColor().a = 0f;
        addAction(Actions.alpha(ALPHA, 0.2f));
    }

    @Override
    public void notifyPatternEnded() {
        if (remove) {
            return;
        }

        // Input is disabled and pending alpha fades are dropped before the exit starts. The exit
        // fades out over 0.1s while sliding down PAD_HEIGHT+10 over 0.2s, and finishes by removing
        // itself.
        setTouchable(Touchable.disabled);
        clearActions();
        topLine.addAction(Actions.fadeOut(0.05f));
        line.addAction(Actions.fadeOut(0.05f));
        leftHPGroup.setVisible(false);
        rightHPGroup.setVisible(false);


        addAction(Actions.parallel(
                Actions.fadeOut(0.1f),
                Actions.sequence(
                        Actions.moveBy(0, -PAD_HEIGHT - 10, 0.2f, Interpolation.fade),
                        Actions.run(this::removeSpawnerObservation)
                )));
    }

    /**
     * The flag is set before detaching, so any notification arriving afterwards is ignored, and
     * the spawner can drop this observer through removeFromObservedSpawner.
     */
    void removeSpawnerObservation() {
        setVisible(false);
        remove = true;
        remove();
    }

    @Override
    public boolean removeFromObservedSpawner() {
        return remove;
    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    /**
     * When a banner activates, the tutorial closes through the same exit as a pattern end.
     */
    void activatingBanner() {
        notifyPatternEnded();
    }
}
