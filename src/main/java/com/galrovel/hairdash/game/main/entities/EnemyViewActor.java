/*
 * Draws an enemy as a scene2d group by painting the frames of a main animation and, on top, a
 * matching "blank" animation tinted by hidden helper actors that stand for the attack flash and
 * the hit tint. Each helper's visibility and colour are driven by scene2d actions and read back in
 * drawEnemy. Named states pick an animation couple, reset the shared elapsed time and start side
 * effects such as flash scheduling, hit tinting or the death sequence with a thrown weapon. Each
 * act advances that time unless the attack is frozen, and eases the actor back to its parent's
 * origin while it switches sides.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class EnemyViewActor extends BaseGroup {
    static final float HIT_COLOR_DURATION = 0.125f;
    /**
     * Starting tint for the blank overlay when staggered or dying; startHitAnimation then moves it
     * toward HIT_COLOR_END while fading it out.
     */
    static final Color HIT_COLOR = new Color(1, 0.8f, 0.8f, 0.8f);
    private static final Color HIT_COLOR_END = new Color(1, 0, 0, 1);
    protected final EnemyViewController e;
    EnemyAnimation animations;
    private final Consumer<Actor> deadWeaponConsumer;

    /**
     * A plain Actor draws nothing itself; its colour and visibility only hold the hit-tint state
     * that drawEnemy reads.
     */
    private final Actor blankHitActor;
    /**
     * Holds only the delayed flash actions, so clearing its actions cancels pending flashes
     * without touching this group's own actions.
     */
    private final Actor attackAnimationActor;
    /**
     * Stage position recorded when DASHING starts; notifySideChanged subtracts the new stage
     * position from it in place.
     */
    private final Vector2 oldParentPosition = new Vector2();
    // field to avoid creating useless vectors
    private final Vector2 switchingVector = new Vector2();
    private final Actor bonus;
    private final Actor attackActor;
    private CustomDurationAnimation currentAnimation;
    private CustomDurationAnimation currentBlankAnimation;
    /**
     * Shared by both animations, so the blank overlay frame always matches the main frame.
     */
    private float frameElapsedTime;

    public EnemyViewActor(float x, float y, float width, float height, EnemyAnimation animations, EnemyViewController e, Consumer<Actor> deadWeaponConsumer) {
        super(x, y, width, height, Touchable.disabled, false);
        this.e = e;
        this.animations = animations;
        this.deadWeaponConsumer = deadWeaponConsumer;

        blankHitActor = new Actor();
        attackActor = new Actor();
        attackAnimationActor = new Actor();

        blankHitActor.setColor(Color.RED);
        attackActor.setColor(Color.WHITE);

        blankHitActor.setVisible(false);
        attackActor.setVisible(false);

        // Starts on IDLE, which also sets the initial time to zero.
        AnimationCouple currentAnimation = animations.get("IDLE");
        setCurrentAnimationAndBlankAnimation(currentAnimation);

        addActor(attackAnimationActor);

        addActor(blankHitActor);
        addActor(attackActor);

        if (e.hasBonus()) {
            BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete.fnt");
            bonus = new ScalableLabel("Bonus", font, 26);
            bonus.setColor(Color.YELLOW);
            // Centres the label horizontally on the actor's x origin and puts it just above the
            // actor's height; it stays hidden until onGround.
            bonus.setPosition(-bonus.getWidth() / 2, getHeight());
        } else {
            bonus = new Actor();
        }
        bonus.setVisible(false);
        addActor(bonus);
    }

    static EnemyViewActor createEnemyViewActor(EnemyAnimation animations, EnemyViewController e, Consumer<Actor> deadWeaponConsumer) {
        // Sizes the actor from the unpacked size of the first IDLE frame, so IDLE must exist and
        // its frames must be AtlasRegions.
        TextureAtlas.AtlasRegion sampleFrame = ((TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0));
        return new EnemyViewActor(0, 0, sampleFrame.originalWidth, sampleFrame.originalHeight, animations, e, deadWeaponConsumer);
    }

    void onGround() {
        bonus.setVisible(true);
    }

    public void startLanding() {
        // changeAnimation resets the time as well; LANDING has no case in onAnimation, so no side
        // effect runs.
        frameElapsedTime = 0;
        if (!changeAnimation("LANDING")) {
            AnimationCouple currentAnimation = animations.get("LANDING");
            setCurrentAnimationAndBlankAnimation(currentAnimation);
        }
    }

    public void changeAnimation(Enemy.EnemyState newState) {
        this.changeAnimation(newState.name());
    }

    /**
     * Throws for a state with no animation; otherwise switches animations, which resets the time,
     * then runs the state's side effect and returns true.
     */
    public boolean changeAnimation(String viewState) {

        AnimationCouple animation = animations.get(viewState);

        if (animation == null)
            throw new IllegalArgumentException("State " + viewState + " isn't in the animations. Make sure you aren't using an old/un-renamed EnemyState and that you're using the proper animation constants in this class.");

        setCurrentAnimationAndBlankAnimation(animation);
        onAnimation(viewState);
        return true;
    }

    private void onAnimation(String newState) {
        // States not listed here only change the animation.
        switch (newState) {
            case "ATTACKING":
                startAttacking();
                break;
            case "STAGGERED":
                startHitAnimation(EnemyViewActor.HIT_COLOR);
                break;
            case "DYING":
                startDyingAnimation();
                break;
            case "DASHING":
                // Stores where the actor currently sits on the stage, for notifySideChanged after
                // the parent moves.
                localToStageCoordinates(oldParentPosition.set(getX(), getY()));
                break;
        }
    }

    void startAttacking() {
        if (!e.doesFlashDuringAttack())
            return;

        setupAttackFlash();
    }

    /**
     * Sums the durations of the frames before the attack frame and schedules three flashes at
     * fixed fractions of that build-up. With attack frame 3 and 0.1s per frame, build-up is 0.3s:
     * flashes start at 0.12, 0.21 and 0.27s, last 0.03, 0.015 and 0.0075s, at opacity 0.5, 0.75
     * and 1. Each flash ends before the next starts and before the attack frame (0.5, 0.75 and
     * 0.925 of build-up).
     */
    private void setupAttackFlash() {
        int attackFrame = e.getAttackFrame();
        float durations[] = animations.get("ATTACKING").getAnimation1().getFrameDurations();

        float buildupDuration = 0f;
        for (int i = 0; i < attackFrame; i++)
            buildupDuration += durations[i];

        float firstFlashDelay = buildupDuration * .4f;
        float secondFlashDelay = buildupDuration * .7f;
        float thirdFlashDelay = buildupDuration * .9f;

        float longFlashDuration = .1f * buildupDuration;
        float mediumFlashDuration = .05f * buildupDuration;
        float shortFlashDuration = .025f * buildupDuration;

        addDelayedFlash(firstFlashDelay, longFlashDuration, .5f);
        addDelayedFlash(secondFlashDelay, mediumFlashDuration, .75f);
        addDelayedFlash(thirdFlashDelay, shortFlashDuration, 1.0f);
    }

    void addDelayedFlash(float delay, float duration, float opacity) {
        // The three sequences run side by side on one actor, so each delay counts from the attack
        // start; the second delay counts from when the flash turned on.
        attackAnimationActor.addAction(
                Actions.sequence(
                        Actions.delay(delay, Actions.run(() -> enableAttackFlash(opacity))),
                        Actions.delay(duration, Actions.run(this::disableAttackFlash))
                ));
    }

    /**
     * Cancels pending flashes and hides the current one, because drawEnemy gives the attack flash
     * priority over the hit tint. The tint moves toward HIT_COLOR_END over 4% of the hit duration
     * while its alpha fades over the full duration, then the helper hides.
     */
    void startHitAnimation(Color hitColor) {
        attackAnimationActor.clearActions();
        disableAttackFlash();

        blankHitActor.clearActions();
        blankHitActor.setVisible(true);
        blankHitActor.setColor(hitColor);
        blankHitActor.addAction(
                Actions.parallel(
                        CustomActions.noAlphaColor(HIT_COLOR_END, e.getHitColorDuration() * 0.04f),
                        Actions.sequence(Actions.fadeOut(e.getHitColorDuration()),
                                Actions.visible(false))
                ));
    }

    void startDyingAnimation() {
        bonus.setVisible(false);

        // Drops this actor's running actions so the death motion is the only one left.
        clearActions();

        float dirValue = e.getDir().v;
        float blinkDuration = 0.025f;
        float directionScale = 0.9f;

        e.toBack();
        // Puts the pivot on the edge behind the facing direction, so the body tips backward.
        setOrigin(-dirValue * getWidth() / 2, getHeight() / 2);
        // MathUtils.random(0, 4) includes both ends, so one death in five spins 400 degrees
        // instead of tilting 30 to 45.
        boolean isRotate = MathUtils.random(0, 4) == 0;

        // The body fades out between 0.3 and 0.4s while it arcs up and back for 0.4s and then
        // drops for 0.4s; only after the drop does it remove e.getThis(), about 0.8s in.
        addAction(Actions.sequence(
                Actions.parallel(
                        delay(0.03f, run(e::toFrontDying)),
                        alpha(0.7f, 0.1f),
                        Actions.rotateBy(isRotate ? dirValue * 400 : dirValue * MathUtils.random(30, 45), 0.7f, Interpolation.pow2Out),
                        Actions.moveBy(dirValue * -MathUtils.random(15, 90), 0, 0.7f, Interpolation.exp5Out),
                        delay(.3f, fadeOut(.1f, Interpolation.linear)),
                        parallel(
                                sequence(Actions.moveBy(dirValue * -70 * directionScale, 90 * directionScale, 0.4f, Interpolation.pow2Out),
                                        Actions.moveBy(0, -105 * directionScale, 0.4f, Interpolation.exp5In),
                                        Actions.removeActor(e.getThis())
                                )
                        )
                )));

        startHitAnimation(EnemyViewActor.HIT_COLOR);

        e.getShadow().addAction(fadeOut(0.1f));

        spawnWeapon(dirValue);

        disableAttackFlash();
    }

    /**
     * Places the weapon in the parent's coordinates, 10 behind the facing side and 10 up from the
     * enemy. It spins nonstop, flies back 50 to 230 over 0.5s and rises 30 to 150 over 0.4s, and
     * is removed at 0.5s.
     */
    private void spawnWeapon(float dirValue) {
        Actor weapon = animations.createWeapon(e.getDir());
        weapon.setPosition(-dirValue * 10 + e.getX(), e.getY() + 10);
        weapon.setOrigin(1);
        weapon.addAction(parallel(
                forever(Actions.rotateBy(160, MathUtils.random(.1f, 0.3f))),
                forever(run(() -> weapon.getColor().a = getColor().a + 0.1f)),
                Actions.moveBy(-e.getDir().v * MathUtils.random(50, 230), 0, .5f),
                Actions.moveBy(0, MathUtils.random(30, 150), .4f, Interpolation.pow2Out),
                delay(.5f, Actions.removeActor())
        ));

        deadWeaponConsumer.accept(weapon);
        // Runs after the consumer because toBack only reorders an actor that already has a parent.
        weapon.toBack();
    }

    @Override
    public void act(float delta) {
        // Actions run before the checks, so flash and hit actions keep advancing even while the
        // attack is frozen.
        super.act(delta);

        if (cancelAttackIfWeAreAttacked())
            return;

        updateSwitchingSide();

        frameElapsedTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children are drawn first, so the enemy frames paint over the bonus label.
        super.draw(batch, parentAlpha);

        drawEnemy(batch, e.getDir());
        drawOnTopOfEnemy(batch, e.getDir());
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);
    }

    /**
     * Empty hook that runs after the enemy is drawn; subclasses can override it to draw extra
     * layers.
     */
    void drawOnTopOfEnemy(Batch batch, Direction dir) {
    }

    /**
     * Draws the main frame in the actor's colour, then at most one blank overlay; the attack flash
     * wins over the hit tint. The batch colour is restored afterward.
     */
    void drawEnemy(Batch batch, Direction dir) {

        TextureAtlas.AtlasRegion keyFrame = (TextureAtlas.AtlasRegion) currentAnimation.getKeyFrame(frameElapsedTime);
        TextureAtlas.AtlasRegion blankKeyFrame = (TextureAtlas.AtlasRegion) currentBlankAnimation.getKeyFrame(frameElapsedTime);

        Color oldColor = batch.getColor();
        drawFrame(batch, dir, keyFrame, getColor());

        if (attackActor.isVisible())
            drawFrameGroupAlphaProcess(batch, dir, blankKeyFrame, attackActor.getColor());
        else if (blankHitActor.isVisible())
            drawFrameGroupAlphaProcess(batch, dir, blankKeyFrame, blankHitActor.getColor());

        batch.setColor(oldColor);
    }

    void enableAttackFlash(float opacity) {
        attackActor.clearActions();
        attackActor.setVisible(true);
        attackActor.getColor().a = opacity;
    }

    void disableAttackFlash() {
        attackActor.clearActions();
        attackActor.setVisible(false);
        attackActor.getColor().a = 1f;
    }

    private void drawFrameGroupAlphaProcess(Batch batch, Direction dir, TextureAtlas.AtlasRegion frame, Color color) {
        float oldAlpha = color.a;

        // Scales the overlay by the actor's alpha so it fades with the body; for example a 0.75
        // flash on an actor at 0.7 draws at 0.525. The helper's own alpha is restored afterward.
        color.a *= getColor().a;
        drawFrame(batch, dir, frame, color);

        color.a = oldAlpha;
    }

    protected void drawFrame(Batch batch, Direction dir, TextureAtlas.AtlasRegion frame, Color color) {
        drawFrame(batch, dir, frame, frame.originalHeight, color);
    }

    private void drawFrame(Batch batch, Direction dir, TextureAtlas.AtlasRegion frame, float frameHeight, Color color) {
        drawFrame(batch, dir, frame, frameHeight, getScaleX(), getScaleY(), color);
    }

    /**
     * Temporarily resizes the actor to the frame, centred on x. With a 40-wide frame and v of 1, x
     * moves 20 right and the width becomes -40, which mirrors the frame; with v of -1, x moves 20
     * left and the width stays 40. Bounds are restored so layout is unaffected.
     */
    private void drawFrame(Batch batch, Direction dir, TextureAtlas.AtlasRegion frame, float frameHeight, float scaleX, float scaleY, Color color) {
        int offsetX = (frame.originalWidth / 2) * dir.v;
        float oldX = getX();
        float oldWidth = getWidth();
        float oldHeight = getHeight();
        // temporarily resize this actor to the frame; the signed width mirrors it by direction
        setX(offsetX + oldX);
        setWidth(-(dir.v * frame.originalWidth));
        setHeight(frame.originalHeight);
        batch.setColor(color);
        TextureActor.drawAtlasRegion(batch, frame, this);
        setX(oldX);
        setWidth(oldWidth);
        setHeight(oldHeight);
    }

    int getCurrentFrameNumber() {
        return currentAnimation.getKeyFrameIndex(frameElapsedTime);
    }

    TextureAtlas.AtlasRegion getCurrentBlankFrame() {
        return (TextureAtlas.AtlasRegion) currentBlankAnimation.getKeyFrame(frameElapsedTime);
    }

    boolean isAnimationFinished() {
        return currentAnimation.isAnimationFinished(frameElapsedTime);
    }

    /**
     * Returns true only while this enemy is attacking and a live player targets it. Resetting the
     * time every frame then holds the attack on its first frame and makes act skip the time
     * advance and side switching.
     */
    private boolean cancelAttackIfWeAreAttacked() {
        Player player = e.getTarget();

        if (!e.isAttacking() || player.getTarget() != e.getThis() || player.isDying() ||
                player.isDead())
            return false;

        frameElapsedTime = 0f;
        return true;
    }

    /**
     * Each frame it interpolates toward the origin at alpha 0.1 with circleOut (about 0.436), so x
     * of 100 becomes about 56.4. Below 2 units on both axes it snaps to the origin, which ends the
     * switch through startIdle.
     */
    private void updateSwitchingSide() {
        if (!e.isSwitchingSide())
            return;

        Vector2 pos = new Vector2(getX(), getY());
        switchingVector.set(0, 0);
        Vector2 interpolated = pos.interpolate(switchingVector, 0.1f, Interpolation.circleOut);
        setPosition(interpolated.x, interpolated.y);
        if (Math.abs(getX()) < 2 && Math.abs(getY()) < 2)
            setPosition(0, 0);
        if (getX() == 0 && getY() == 0)
            e.startIdle();
    }

    void notifySideChanged() {
        // Offsets the actor by the old stage position minus the new one, so it stays where it was
        // on screen after the parent moves; updateSwitchingSide then eases it home. DASHING must
        // have recorded the old position first.
        Vector2 newParentPosition = localToStageCoordinates(new Vector2(getX(), getY()));
        Vector2 offset = oldParentPosition.sub(newParentPosition);

        setPosition(offset.x, offset.y);
    }

    public void setCurrentAnimationAndBlankAnimation(String animation) {
        setCurrentAnimationAndBlankAnimation(animations.get(animation));
    }

    public void setCurrentAnimationAndBlankAnimation(AnimationCouple currentAnimation) {
        frameElapsedTime = 0;
        // The first animation of the couple is the visible body; the second is the blank overlay
        // that takes the flash and hit tints.
        this.currentAnimation = currentAnimation.getAnimation1();
        this.currentBlankAnimation = currentAnimation.getAnimation2();
    }

    static void addAngryAction(EnemyViewActor viewActor, Enemy enemy) {
        Skin skin = ServiceProvider.get(Skin.class);
        TextureActor angry = Layouts.actor(skin, "Entities/FX/angry");
        // Re-places the icon every frame at 80% of the view actor's height and copies its alpha,
        // so it follows movement and the death fade.
        angry.addAction(Actions.forever(Actions.run(() -> {
            angry.setPosition(viewActor.getX(), viewActor.getY() + viewActor.getHeight() * 0.8f);
            angry.getColor().a = viewActor.getColor().a;
        })));
        angry.setScale(0.6f);
        enemy.addActor(angry);
        angry.toFront();
    }
}
