/*
 * Builds and drives a multi-phase boss enemy whose phases are a stack of BossBehavior objects.
 * createBoss turns editor data into that stack through a function that BossController applies to
 * itself, so each behavior is bound to the controller that runs it. The constructor links the
 * controller to the enemy, and that link starts the first phase. Afterwards, each time the base
 * damage handling reports the boss as dying, the next behavior is popped and started, until the
 * stack is empty. BossController lets the current behavior handle its running, idle, attack and
 * state-entry hooks first, falls back to base enemy logic when the behavior declines, and steps
 * its own jump actions itself.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.SwiftEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehavior;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.EnemyPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

import java.util.EnumMap;
import java.util.Iterator;

public class BossEnemy extends Enemy {
    public static final float ATTACK_SPEED = 0.2f;
    static final float PROJECTILE_ATTACK_SPEED = 0.15f;
    private static final float HEIGHT = 54f;
    /**
     * Frame at which a melee attack lands. It is passed to the base constructor and set again each
     * time a melee attack starts, because a projectile attack replaces it with
     * PROJECTILE_ATTACK_FRAME.
     */
    private static final int MELEE_ATTACK_FRAME = 14;
    private static final int PROJECTILE_ATTACK_FRAME = 7;

    public static BossEnemy createBoss(Vector2 pos, Array<Direction> queue, Array<HPBossBehaviorArgumentsData> behaviors, Player target, Skin skin
            , EntitiesContainer container, EntitiesSpeedManager speedManager, EnemyAnimation animations,
                                       EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory,
                                       CameraShakeManager shakeManager, Consumer<Actor> deadWeaponConsumer, EntitiesLayer layer, int relativeLevel, int level) {
        Array<HPDirection> hp = new Array<>();
        // The starting HP list holds one entry facing away from the first queue direction: a first
        // entry of RIGHT gives LEFT, and anything else gives RIGHT. The queue must not be empty.
        hp.add(queue.get(0) == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT);
        // This is deferred until the controller exists, because BossBehaviors.createBehaviors
        // needs the controller that the behaviors will act on.
        Function<BossController, Array<BossBehavior>> behaviorController = (controller) -> {
            EnumMap<BossBehaviors.BossBehaviorType, BossBehavior> factory = BossBehaviors.createBehaviors(controller);
            // A single -1 is used as the argument list for entries that carry no arguments.
            Array<Float> emptyArguments = new Array<>(new Float[]{-1f});
            Array<BossBehavior> behaviorSequence = new Array<>(behaviors.size);
            for (HPBossBehaviorArgumentsData behaviorCouple : behaviors) {
                BossBehaviors.BossBehaviorType behavior = behaviorCouple.getBehavior();
                BossBehavior type = factory.get(behavior);
                Array<Float> arguments = behaviorCouple.getArguments();
                if (arguments.size <= 0)
                    behaviorSequence.add(type.with(emptyArguments));
                else behaviorSequence.add(type.with(arguments));
                // The entry's animation is also handed to the behavior taken from the factory map.
                type.with(behaviorCouple.getAnimation());
            }
            // DEAD is appended last and the list is reversed because the controller takes phases
            // with pop(), which removes from the end. Configured [A, B] becomes [A, B, DEAD] and
            // then [DEAD, B, A], so A runs first and DEAD runs last.
            behaviorSequence.add(factory.get(BossBehaviors.BossBehaviorType.DEAD));
            behaviorSequence.reverse();
            return behaviorSequence;
        };
        // The base class builds the view later through this callback, which receives the finished
        // enemy.
        return new BossEnemy(pos, hp, behaviorController, target, skin, container, speedManager,
                shakeManager, layer, passiveControllerFactory, (Enemy e) -> BossViewActor.createSwiftBossEnemyViewActor(animations, e, deadWeaponConsumer)
                , relativeLevel, level);
    }

    private BossEnemy(Vector2 pos, Array<HPDirection> hp, Function<BossController, Array<BossBehavior>>
            behaviorController, Player target, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager
            , CameraShakeManager shakeManager, EntitiesLayer layer, EnemyPassiveController.EnemyPassiveControllerFactory passiveController, ViewCreator viewCreator, int relativeLevel, int level) {
        super(pos, hp, HEIGHT, new BossController(container, behaviorController, (de) -> passiveController.create(de, skin, layer::addFX), target, shakeManager, layer, skin, level, relativeLevel),
                viewCreator, skin, speedManager, AudioControllers.getINSTANCE().get(SwiftEnemyAudioController.class), BossEnemy.MELEE_ATTACK_FRAME, Shadow.ShadowType.SMALL);
        // This must follow super, because the controller is built before the enemy exists.
        // set_this gives the controller the enemy and also starts the first behavior.
        controller.set_this(this);
        // Raises the boss 7 units above the spawn position.
        moveBy(0, 7);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.SWIFT_BOSS;
    }

    public static class BossViewActor extends EnemyViewActor {
        static EnemyViewActor createSwiftBossEnemyViewActor(EnemyAnimation animations, Enemy e, Consumer<Actor> deadWeaponConsumer) {
            // The view size comes from the first key frame of the IDLE animation, using the atlas
            // region's original width and height. The cast requires that frame to be an
            // AtlasRegion.
            TextureAtlas.AtlasRegion sampleFrame = (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0f);
            return new BossViewActor(0, 0
                    , sampleFrame.originalWidth, sampleFrame.originalHeight, animations, e, deadWeaponConsumer);
        }

        BossViewActor(float x, float y, float width, float height, EnemyAnimation animations, Enemy e, Consumer<Actor> deadWeaponConsumer) {
            super(x, y, width, height, animations, e, deadWeaponConsumer);
        }
    }

    public static class BossController extends EnemyController implements ProjectileLauncherEnemyComponent.ProjectileLauncherEnemyController {
        private BossBehavior currentBehavior;
        /**
         * Stack of pending phases. The last element is the next one popped.
         */
        private final Array<BossBehavior> behaviorController;
        private final EnemyPassiveController passiveController;
        public final ProjectileLauncherEnemyComponent knifeComponent;
        /**
         * Jump actions are bound to the enemy but stepped by update rather than by a stage, so
         * they use this controller's delta and can be frozen.
         */
        private final Array<Action> modelFlyActions = new Array<>();

        BossController(EntitiesContainer container, Function<BossController, Array<BossBehavior>> behaviorController, Function<BossController,
                EnemyPassiveController> passiveControllerFactory, Player target, CameraShakeManager shakeManager
                , EntitiesLayer layer, Skin skin, int level, int relativeLevel) {
            super(container, target, shakeManager, level, relativeLevel);
            // Both factories receive this controller. The behavior stack is built here, but no
            // behavior starts until set_this.
            this.behaviorController = behaviorController.apply(this);
            this.passiveController = passiveControllerFactory.apply(this);
            // The knife range is 10 units shorter than the player's range.
            this.knifeComponent = new ProjectileLauncherEnemyComponent(target, this, layer, ProjectileLauncherEnemyComponent.normalKnife()
                    , target.getRange() - 10, skin);
        }

        /**
         * Pops and starts behaviors until one leaves the enemy with HP or the enemy is dying, so a
         * behavior that starts with an empty HP list is passed over at once. The stack must hold a
         * behavior when this runs.
         */
        public void nextBehavior() {
            do {
                currentBehavior = behaviorController.pop();
                currentBehavior.start();
            } while (_this.hp.size <= 0 && state != EnemyState.DYING);
        }

        /**
         * Replaces every pending phase. Because nextBehavior pops from the end, startBehavior(A,
         * B) starts B first and leaves A for later.
         */
        public void startBehavior(BossBehavior... behaviors) {
            behaviorController.clear();
            behaviorController.addAll(behaviors);
            nextBehavior();
        }

        @Override
        void set_this(Enemy enemy) {
            // The order matters: the knife component, and the behavior started by nextBehavior,
            // both read the enemy reference that super.set_this stores.
            super.set_this(enemy);
            knifeComponent.setEnemy(_this);
            nextBehavior();
        }

        @Override
        protected boolean takeDamage(EnemyAttackObserver attacker) {
            // This runs before any check, so it sees every damage call, including the one that
            // ends a phase.
            passiveController.onDamage();

            // A dying result from the base class ends the current phase instead of the boss. True
            // is returned only when no phase is left, which for a stack built by createBoss means
            // after DEAD has been popped.
            boolean isDying = super.takeDamage(attacker);
            if (!isDying) {
                return false;
            }
            if (behaviorController.size == 0) {
                return true;
            }
            nextBehavior();
            return false;
        }

        /**
         * Index 0 is always added without a null check, and later indices are requested in order
         * until the generator returns null. With interlacedHPGeneratorOnTheCurrentQueue(4) and the
         * boss facing LEFT, the result is [RIGHT, LEFT, RIGHT, LEFT], because index 4 returns
         * null.
         */
        public Array<HPDirection> createNewHPsList(Function<Integer, HPDirection> generator) {
            Array<HPDirection> hps = new Array<>();
            hps.add(generator.apply(0));
            int i = 1;
            while (true) {
                HPDirection value = generator.apply(i);
                if (value == null)
                    return hps;
                hps.add(value);
                i++;
            }
        }

        @Override
        public boolean canBeDamagedBy(EnemyAttackObserver attacker) {
            // The attacker is ignored; the current behavior alone decides.
            return currentBehavior.canBeDamaged();
        }

        //returns null if suppose to stop loop
        //so index 0 will be opposite of dir of the boss
        public Function<Integer, HPDirection> randomHPGeneratorOnTheCurrentQueue(int nb) {
            // _this.dir is read on each call. For nb = 3 the list gets index 0 facing away from
            // the boss, plus two random entries.
            return (index) -> {
                if (index == 0)
                    return _this.dir == Direction.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
                else if (index >= nb) {
                    return null;
                }
                return MathUtils.randomBoolean() ? HPDirection.LEFT : HPDirection.RIGHT;
            };
        }

        //returns null if suppose to stop loop
        //so index 0 will be opposite of dir of the boss
        public Function<Integer, HPDirection> interlacedHPGeneratorOnTheCurrentQueue(int nb) {
            // Unlike the other generators, this one captures the boss direction when it is made,
            // not when it is called. Even indices repeat topHP and odd indices give its opposite.
            HPDirection topHP = _this.dir == Direction.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
            HPDirection opposite = topHP == HPDirection.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
            return (index) -> {
                if (index == 0)
                    return topHP;
                else if (index >= nb) {
                    return null;
                }
                return index % 2 == 0 ? topHP : opposite;
            };
        }

        //returns null if suppose to stop loop
        //so index 0 will be opposite of dir of the boss
        public Function<Integer, HPDirection> sameHPOnTheCurrentQueue(int nb) {
            return (index) -> {
                // Every index below nb gives the same entry. With nb of 0 or less, even index 0
                // gives null.
                HPDirection hpDirection = _this.dir == Direction.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
                return index >= nb ? null : hpDirection;
            };
        }

        @Override
        protected boolean update(float delta, float notSlowMotionDelta) {
            // This runs before super.update so that jumps keep advancing even when the base update
            // returns false.
            updateModelFlyActions(delta);

            if (!super.update(delta, notSlowMotionDelta))
                return false;
            // The queue the boss sits in is the one opposite its facing direction.
            Direction queue = _this.dir.opposite();
            if (state == EnemyState.FLY_UP) {
                // While airborne, the boss's place among the other enemies is recomputed from the
                // target's x. The sorted or unsorted path is used depending on whether a through
                // jump took the boss out of the container.
                if (insideContainer) {
                    container.sortEnemy(_this, queue, target.getX());
                } else {
                    container.changeUnsortedEnemyQueue(_this, target.getX());
                }
                return true;
            }
            // In FLY_UP and JUMP_ENDED the behavior's update is not called. The behavior learns of
            // the landing only through onJumpEnded, after the boss has been put back in the
            // container.
            if (state == EnemyState.JUMP_ENDED) {
                //if we left the container during the jump, put us back
                if (!insideContainer) {
                    container.insertBackUnsortedEnemy(_this, target.getX());
                    insideContainer = true;
                }
                currentBehavior.onJumpEnded();
                return true;
            }
            currentBehavior.update(state, delta, notSlowMotionDelta);
            return true;
        }

        private void updateModelFlyActions(float delta) {
            Iterator<Action> it = modelFlyActions.iterator();
            while (it.hasNext()) {
                Action action = it.next();
                // Jump actions get zero time while the target is not alive, so they freeze.
                // Finished actions are detached from the enemy and removed.
                if (action.act(isTargetAlive(target) ? delta : 0)) {
                    action.setActor(null);
                    it.remove();
                }
            }
        }

        public void startLowJumpOf(int enemyIndex, boolean backward, boolean onTheBackOfTheEnemy, boolean through) {
            Direction currentQueue = _this.dir.opposite();
            // A backward jump targets the queue the boss stands in; otherwise it targets the queue
            // the boss faces.
            Direction queue = backward ? currentQueue : currentQueue.opposite();
            Enemy enemy = container.getEnemy(enemyIndex, queue);
            // With no enemy at that index, the jump ends at once, and the next update reports
            // onJumpEnded without any movement.
            if (enemy == null) {
                setStateAndView(EnemyState.JUMP_ENDED);
                return;
            }
            // The landing x becomes a distance from the boss's current x. The float overload then
            // recomputes its sign.
            float xDest = getMinimalDistanceX(enemy, onTheBackOfTheEnemy);

            float xDist = xDest - _this.getX();
            startLowJumpOf(xDist, backward, through);
        }

        public void startLowJumpOf(float xDist, boolean backward, boolean through) {
            setStateAndView(EnemyState.FLY_UP);

            int y = 2;
            float jumpDurationScale = 0.5f;
            float duration = 0.15f;
            // Only the size of xDist is kept. The sign comes from v of the facing direction, or of
            // its opposite for a backward jump, so -40 and 40 give the same jump.
            xDist = (backward ? _this.getDir().opposite() : _this.getDir()).v * Math.abs(xDist);
            //we remove from container
            if (through) {
                insideContainer = false;
                container.setUnsortedEnemy(_this, _this.getDir().opposite());
            }
            // Over 0.15 the boss moves xDist horizontally while rising 2 units for 0.1125 and
            // falling 2 units for 0.0375, so it ends at its starting height. The last step
            // switches the state to JUMP_ENDED.
            SequenceAction action = Actions.sequence(Actions.parallel(Actions.moveBy(xDist, 0, duration,
                    Interpolation.pow4Out), Actions.sequence(Actions.moveBy(0, y, duration * 3 / 4, Interpolation.linear)
                            , Actions.moveBy(0, -y, duration / 4, Interpolation.exp5Out))),
                    Actions.run(() -> setStateAndView(EnemyState.JUMP_ENDED)));
            // The action is bound to the enemy but stepped by updateModelFlyActions.
            action.setActor(_this);
            modelFlyActions.add(action);
        }

        /**
         * Performs the same jump as startLowJumpOf with through set, so it always leaves the
         * container.
         */
        public void startOldLowJumpOf(float xDist, boolean backward) {
            setStateAndView(EnemyState.FLY_UP);

            int y = 2;
            float jumpDurationScale = 0.5f;
            float duration = 0.15f;
            xDist = (backward ? _this.getDir().opposite() : _this.getDir()).v * Math.abs(xDist);
            insideContainer = false;
            container.setUnsortedEnemy(_this, _this.getDir().opposite());
            SequenceAction action = Actions.sequence(Actions.parallel(Actions.moveBy(xDist, 0, duration,
                    Interpolation.pow4Out), Actions.sequence(Actions.moveBy(0, y, duration * 3 / 4, Interpolation.linear)
                            , Actions.moveBy(0, -y, duration / 4, Interpolation.exp5Out))),
                    Actions.run(() -> setStateAndView(EnemyState.JUMP_ENDED)));
            action.setActor(_this);
            modelFlyActions.add(action);
        }

        @Override
        boolean canFireBehindEnemy() {
            return true;
        }

        @Override
        void startAttacking() {
            // The attack frame is reset to the melee frame here because a projectile attack may
            // have changed it.
            attackFrame(MELEE_ATTACK_FRAME);
            super.startAttacking();
        }

        @Override
        public void updateRunning(float delta) {
            // Each hook here gives the current behavior first say. The behavior returns true when
            // it handled the call, and the base logic runs only otherwise.
            if (!currentBehavior.updateRunning(delta))
                super.updateRunning(delta);
        }

        @Override
        protected boolean startingState(EnemyState state) {
            // When the behavior handles the state, false is returned without running the base
            // logic.
            if (!currentBehavior.startingState(state))
                return super.startingState(state);
            return false;
        }

        @Override
        void updateAttacking(float delta) {
            if (!currentBehavior.updateAttacking(delta))
                super.updateAttacking(delta);
        }

        @Override
        void updateIdle(float delta) {
            if (!currentBehavior.updateIdle(delta))
                super.updateIdle(delta);
        }

        @Override
        void onEndOfStagger() {
            if (!currentBehavior.onEndOfStagger())
                super.onEndOfStagger();
        }

        @Override
        public void startRunning() {
            if (!currentBehavior.startRunning())
                super.startRunning();
        }

        @Override
        public void startProjectileAttack() {
            attackFrame(PROJECTILE_ATTACK_FRAME);
            // Calls the base startAttacking directly, bypassing the override above, which would
            // put the melee frame back.
            super.startAttacking();
            _this.viewActor.setCurrentAnimationAndBlankAnimation("KNIFE_LAUNCH");
        }

        @Override
        public EnemyController getController() {
            // Lets the knife component reach this controller through its interface.
            return this;
        }

        private void attackFrame(int projectileAttackFrame) {
            _this.setAttackFrame(projectileAttackFrame);
        }

        public void setCurrentBehavior(BossBehavior currentBehavior) {
            // Swaps the behavior without starting it and without touching the pending stack.
            this.currentBehavior = currentBehavior;
        }
    }
}
