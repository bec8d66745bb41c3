/*
 * Builds the table of boss steps keyed by type, all sharing one controller. Steps that take
 * arguments are stored as templates whose with(Array<Float>) returns a fresh configured step,
 * while the others are used as stored. A configured step's start() tells the controller what to
 * do. Finished jumps and HP regeneration call nextBehavior() to move the routine on, while idle
 * steps count down in updateIdle before firing their completion.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Consumer;

import java.util.EnumMap;

public class BossBehaviors {
    /**
     * Each type carries an argument count, whether it grants HP and an animation flag; the
     * two-argument constructor sets givesHP to false, so only the three OS_REGENERATE types grant
     * HP.
     */
    public enum BossBehaviorType {
        OS_REGENERATE_SAME_HP(1, true, false),
        OS_REGENERATE_RANDOM_HP(1, true, false),
        OS_REGENERATE_INTERLACED_HP(1, true, false),
        IDLE(1, true),
        RUN(0, true),
        RUN_BACKWARD(0, true),
        RUN_FAST_BACKWARD(0, true),
        RUN_SLOWLY_BACKWARD(0, true),
        RUN_INCREMENTALLY_BACKWARD(0, true),
        LAUNCH_ARROW(0, true),
        VOIDABLE_LEAVE(1, true),
        LEAVE(0, true),
        DEAD(0, true),
        JUMP_BACK_X(1, false),
        JUMP_FORWARD_X(1, false),
        JUMP_BACK_X_THROUGH(1, false),
        JUMP_FORWARD_X_THROUGH(1, false),
        JUMP_TO_ENEMY(3, false),
        JUMP_BACK1(0, true),
        JUMP_BACK2(0, true),
        JUMP_BACK3(0, true),
        JUMP_BACK4(0, true),
        JUMP_FORWARD(0, true);

        /**
         * Number of values the configured step reads from its argument array, e.g. 3 for
         * JUMP_TO_ENEMY, whose start() reads indices 0 to 2.
         */
        private final int argument;
        private final boolean givesHP;
        private final boolean animation;

        BossBehaviorType(int argument, boolean animation) {
            this(argument, false, animation);
        }

        BossBehaviorType(int argument, boolean givesHP, boolean animation) {
            this.argument = argument;
            this.givesHP = givesHP;
            this.animation = animation;
        }

        public int getArgument() {
            return argument;
        }

        public boolean isGivesHP() {
            return givesHP;
        }

        public boolean isAnimation() {
            return animation;
        }
    }

    public static EnumMap<BossBehaviorType, BossBehavior> createBehaviors(BossEnemy.BossController controller) {
        EnumMap<BossBehaviorType, BossBehavior> behaviors = new EnumMap<>(BossBehaviorType.class);

        // HP regeneration behaviors:
        behaviors.put(BossBehaviorType.OS_REGENERATE_SAME_HP, hpBehavior(controller, hp -> controller.regenerateHP(controller.createNewHPsList(controller.sameHPOnTheCurrentQueue(hp))), BossBehaviorType.OS_REGENERATE_SAME_HP.name()));
        behaviors.put(BossBehaviorType.OS_REGENERATE_RANDOM_HP, hpBehavior(controller, hp -> controller.regenerateHP(controller.createNewHPsList(controller.randomHPGeneratorOnTheCurrentQueue(hp))), BossBehaviorType.OS_REGENERATE_RANDOM_HP.name()));
        behaviors.put(BossBehaviorType.OS_REGENERATE_INTERLACED_HP, hpBehavior(controller, hp -> controller.regenerateHP(controller.createNewHPsList(controller.interlacedHPGeneratorOnTheCurrentQueue(hp))), BossBehaviorType.OS_REGENERATE_INTERLACED_HP.name()));

        // Jumps:

        // Old jumps by distance:
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK1, 40, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK2, 60, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK3, 80, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_BACK4, 100, true);
        oldLowJump(controller, behaviors, BossBehaviorType.JUMP_FORWARD, 120, false);

        // Distance jumps take their distance from with(); the last flag selects the THROUGH
        // variants and is passed on to startLowJumpOf.
        lowJump(controller, behaviors, BossBehaviorType.JUMP_BACK_X, true, false);
        lowJump(controller, behaviors, BossBehaviorType.JUMP_FORWARD_X, false, false);

        lowJump(controller, behaviors, BossBehaviorType.JUMP_BACK_X_THROUGH, true, true);
        lowJump(controller, behaviors, BossBehaviorType.JUMP_FORWARD_X_THROUGH, false, true);

        lowJumpEnemy(controller, behaviors, BossBehaviorType.JUMP_TO_ENEMY);

        // Plain running: after a stagger it restarts running and returns true to claim the event.
        behaviors.put(BossBehaviorType.RUN, new BossBehavior(controller, BossBehaviorType.RUN.name()) {
            @Override
            public void start() {
                controller.startRunning();
            }

            @Override
            public boolean onEndOfStagger() {
                controller.startRunning();
                return true;
            }
        });

        // The same escape-running step at three speeds, 200, 400 and 5, each handed to
        // runEscapeTarget on every running frame.
        runBackward(controller, behaviors, BossBehaviorType.RUN_BACKWARD, 200);
        runBackward(controller, behaviors, BossBehaviorType.RUN_FAST_BACKWARD, 400);
        runBackward(controller, behaviors, BossBehaviorType.RUN_SLOWLY_BACKWARD, 5);

        Runnable nextOnTimeOut = controller::nextBehavior;
        behaviors.put(BossBehaviorType.IDLE, computeIDLEThenCompletionOnTimeOut(controller, nextOnTimeOut, BossBehaviorType.IDLE));

        // LEAVE is looked up when the timeout fires, not now, so it is found even though it is put
        // into the map further down.
        Runnable leaveOnTimeOut = () -> controller.startBehavior(behaviors.get(BossBehaviorType.LEAVE));
        behaviors.put(BossBehaviorType.VOIDABLE_LEAVE, computeIDLEThenCompletionOnTimeOut(controller, leaveOnTimeOut, BossBehaviorType.VOIDABLE_LEAVE));

        behaviors.put(BossBehaviorType.LEAVE, new BossBehavior(controller, BossBehaviorType.LEAVE.name()) {
            @Override
            public void start() {
                controller.startLeave();
            }
        });

        behaviors.put(BossBehaviorType.DEAD, new BossBehavior(controller, BossBehaviorType.DEAD.name()) {
            @Override
            public void start() {
                controller.kill();
            }
        });

        // Arrow launching hands running and attacking frames to the controller's knifeComponent
        // and claims both; its start() is the inherited one, which starts running.
        behaviors.put(BossBehaviorType.LAUNCH_ARROW, new BossBehavior(controller, BossBehaviorType.LAUNCH_ARROW.name()) {
            @Override
            public boolean updateRunning(float delta) {
                controller.knifeComponent.updateRunning(delta);
                return true;
            }

            @Override
            public boolean updateAttacking(float delta) {
                controller.knifeComponent.updateAttacking();
                return true;
            }
        });

        return behaviors;
    }

    private static BossBehavior computeIDLEThenCompletionOnTimeOut(BossEnemy.BossController controller, Runnable completed, BossBehaviorType stateKey) {
         // The stored instance only supplies with(); the countdown lives in the step it returns.
         return new BossBehavior(controller, stateKey.name()) {
             @Override
             public BossBehavior with(Array<Float> delay) {
                 // Only the first value is read, and it is copied now, so later changes to the
                 // array do not touch this step; libGDX Array.get throws on an empty array.
                 float finalDelay = delay.get(0);
                 return new BossBehavior(controller, stateKey.name()) {
                     float delay = finalDelay;
                     // A delay of -1 disables the timeout, so updateIdle returns false on every
                     // frame and the completion is never run from here.
                     boolean hasTimeOut = finalDelay != -1;

                     @Override
                     public boolean updateIdle(float delta) {
                         if (!hasTimeOut) return false;
                         // Example: a delay of 1.0 with frames of 0.25 reaches 0 on the fourth
                         // frame, which runs the completion and returns true; the earlier frames
                         // return false.
                         delay -= delta;
                         if (delay <= 0) {
                             completed.run();
                             return true;
                         } else {
                             return false;
                         }
                     }

                     @Override
                     public void start() {
                         controller.startIdle();
                     }

                     @Override
                     public boolean startingState(Enemy.EnemyState state) {
                         // Answers false in the four listed states and true in every other, the
                         // reverse shape of runBackward, which answers true only in STAGGERED.
                         return state != Enemy.EnemyState.IDLE && state != Enemy.EnemyState.BACK_TO_IDLE && state != Enemy.EnemyState.STAGGERED && state != Enemy.EnemyState.SPAWNING;
                     }

                     @Override
                     public String toString() {
                         // Shows the remaining delay, e.g. IDLE (0.5), which falls as updateIdle
                         // runs.
                         return super.toString() + " (" + delay + ")";
                     }
                 };
             }
         };
    }

    private static void oldLowJump(BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType stateKey, int xDist, boolean backward) {
        behaviors.put(stateKey, new BossBehavior(controller, stateKey.name()) {
            @Override
            public void start() {
                controller.startOldLowJumpOf(xDist, backward);
            }

            // Jumps cannot be damaged, and a landing advances the routine instead of following the
            // base behaviour of restarting the step.
            @Override
            public boolean canBeDamaged() {
                return false;
            }

            @Override
            public void onJumpEnded() {
                nextBehavior();
            }
        });
    }

    private static void lowJump(BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType stateKey, boolean backward, boolean through) {
        behaviors.put(stateKey, new BossBehavior(controller, stateKey.name()) {
            @Override
            public BossBehavior with(Array<Float> xDist) {
                return new BossBehavior(controller, stateKey.name()) {
                    @Override
                    public void start() {
                        // The distance is read from the captured array each time the step starts,
                        // not when with() ran, unlike the idle delay.
                        controller.startLowJumpOf(xDist.get(0), backward, through);
                    }

                    @Override
                    public boolean canBeDamaged() {
                        return false;
                    }

                    @Override
                    public void onJumpEnded() {
                        nextBehavior();
                    }
                };
            }
        });
    }

    private static void lowJumpEnemy(BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType stateKey) {
        behaviors.put(stateKey, new BossBehavior(controller, stateKey.name()) {
            @Override
            public BossBehavior with(Array<Float> conf) {
                return new BossBehavior(controller, stateKey.name()) {
                    @Override
                    public void start() {
                        // Three values cast to int: an enemy index and two flags that are true
                        // only when exactly 1; e.g. [2, 1, 0] jumps toward enemy 2, backward, not
                        // to its back, and 0.9 truncates to 0, so false.
                        int enemyIndex = conf.get(0).intValue();
                        boolean backward = conf.get(1).intValue() == 1;
                        boolean backOfTheEnemy = conf.get(2).intValue() == 1;
                        controller.startLowJumpOf(enemyIndex, backward, backOfTheEnemy, true);
                    }

                    @Override
                    public boolean canBeDamaged() {
                        return false;
                    }

                    @Override
                    public void onJumpEnded() {
                        nextBehavior();
                    }
                };
            }
        });
    }

    private static void runBackward(BossEnemy.BossController controller, EnumMap<BossBehaviorType, BossBehavior> behaviors, BossBehaviorType stateKey, int speed) {
        behaviors.put(stateKey, new BossBehavior(controller, stateKey.name()) {
            @Override
            public void start() {
                controller.startRunning();
            }

            @Override
            public boolean updateRunning(float delta) {
                controller.runEscapeTarget(delta, speed);
                return true;
            }

            @Override
            public boolean startingState(Enemy.EnemyState state) {
                // A stagger is the one state this step reports true for; when it ends, running
                // restarts and updateRunning resumes feeding the escape speed.
                return state == Enemy.EnemyState.STAGGERED;
            }

            @Override
            public boolean onEndOfStagger() {
                controller.startRunning();
                return true;
            }
        });
    }

    private static BossBehavior hpBehavior(BossEnemy.BossController controller, Consumer<Integer> regenerateHP, String name) {
        return new BossBehavior(controller, name) {
            @Override
            public BossBehavior with(Array<Float> hp) {
                return new BossBehavior(controller, name) {
                    @Override
                    public void start() {
                        // The HP is truncated from the float, so 3.7 gives 3, and the routine
                        // advances within the same start() call, so this step takes no time of its
                        // own.
                        regenerateHP.accept(hp.get(0).intValue());
                        nextBehavior();
                    }

                    @Override
                    public String toString() {
                        // The label shows the configured array, e.g. OS_REGENERATE_SAME_HP
                        // ([3.0]).
                        return super.toString() + " (" + hp + ")";
                    }
                };
            }
        };
    }
}
