/*
 * Builds the scene2d tables shown when the enemy army levels up: a new enemy, new attack patterns,
 * more points per hit, or tougher veterans. Each message is a top-aligned Table of centered text
 * rows followed by a small preview of running enemies. A preview takes an enemy's RUNNING
 * animation from the SpawnerScenarii.Animations service, slows a new animation built from it, and
 * stacks a shadow, the animated actor and an HP bar in a BaseGroup. The two shield-veteran
 * previews also attach endless actions that replay hits and rebuild the HP bar between them.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.LifeActor;
import com.galrovel.hairdash.game.main.entities.enemies.StarType;
import com.galrovel.hairdash.game.main.entities.enemies.StarsActor;
import com.galrovel.hairdash.game.main.entities.points.PointsComponent;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.actor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerXInParent;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.textPad;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.tracked;

/**
 * Static holder for the message builders; the constructor throws, so the class is never
 * instantiated.
 */
final class LevelsMessages {
    private LevelsMessages() {
        throw new IllegalStateException("Don't instanciate this class.");
    }

    /**
     * Builds one enemy preview: shadow, slowed running animation and a one-block HP bar, in that
     * draw order.
     */
    static BaseGroup createEnemyView(Skin skin, Spawner.EnemySpawnerEnum enemy) {
        BaseGroup enemyView = new BaseGroup();
        SpawnerScenarii.Animations animations = ServiceProvider.get(SpawnerScenarii.Animations.class);
        EnemyAnimation enemyAnimation = animations.get(enemy);
        CustomDurationAnimation anim = enemyAnimation.get("RUNNING").getAnimation1();
        CustomDurationAnimation running = new CustomDurationAnimation(anim);
        // Multiplying by 1.4 slows the preview, e.g. a 0.1s frame becomes 0.14s, about 71% speed;
        // only the new animation is changed, not anim.
        running.setFrameDuration(anim.getFrameDuration() * 1.4f);

        TextureActor shadow = actor(skin, "Entities/Shadows/shadow_big");
        CustomDurationAnimationActor actor = new CustomDurationAnimationActor(running, true, false, false, 0f, false);
        // A one-slot array, the same holder the veteran previews use so their lambdas can swap the
        // bar.
        LifeActor[] lifeActor = new LifeActor[]{createHP(1, skin, actor)};

        // Lifts the actor 18 and the shadow 14 above the group's origin, leaving room for the HP
        // bar, which createHP keeps at y 0.
        actor.moveBy(0, 18);
        shadow.moveBy(0, 14);

        // The height is the actor's top minus 30, so the group's layout box is shorter than the
        // drawn sprite; e.g. a 64-tall actor raised 18 has top 82, giving height 52.
        enemyView.setSize(actor.getWidth(), actor.getTop() - 30);
        // Centering uses the group's width, so setSize must come first.
        centerXInParent(shadow, enemyView);

        enemyView.addActor(shadow);
        enemyView.addActor(actor);
        enemyView.addActor(lifeActor[0]);

        return enemyView;
    }

    /**
     * Wraps a single HP entry of blockNB blocks, drawn from the LEFT, in a LifeActor tracking the
     * given actor. The act override re-centers the bar on the actor every frame, 2 units to the
     * left, with y pinned to 0, so it follows the actor if it moves.
     */
    static LifeActor createHP(int blockNB, Skin skin, CustomDurationAnimationActor actor) {
        return new LifeActor(Layouts.tracked(actor), new Array<>(new Enemy.HP[]{
                new Enemy.HP(Enemy.HPDirection.LEFT, blockNB)
        }), skin) {
            @Override
            public void act(float delta) {
                super.act(delta);
                setPosition(Layouts.getCenterX(this, actor) - 2, 0);
            }
        };
    }

    /**
     * Announces a new enemy type: level title, level number and a line of text, with bottom pads
     * of 2, 20 and 60, then that enemy's preview.
     */
    static class NewEnemyMessage extends Table {
        NewEnemyMessage(int armyLevel, Skin skin, Spawner.EnemySpawnerEnum enemy) {
            top();
            pad(10);

            defaults().center();

            add(textPad("ARMY LEVEL UP", 26)).padBottom(2f).row();
            add(textPad("Lv." + armyLevel, 26)).padBottom(20f).row();
            add(textPad("A new enemy has appeared!", 22)).padBottom(60f).row();

            add(createNewEnemyAnimation(skin, enemy)).padBottom(5f).row();

        }

        private BaseGroup createNewEnemyAnimation(Skin skin, Spawner.EnemySpawnerEnum enemy) {
            return LevelsMessages.createEnemyView(skin, enemy);
        }
    }

    /**
     * Same layout as NewEnemyMessage, but the preview shows the standard, archer and tank enemies
     * together.
     */
    static class NewPatternsMessage extends Table {
        NewPatternsMessage(int armyLevel, Skin skin) {
            top();
            pad(10);

            defaults().center();

            add(textPad("ARMY LEVEL UP", 26)).padBottom(2f).row();
            add(textPad("Lv." + armyLevel, 26)).padBottom(20f).row();
            add(textPad("The enemies have reorganized their assaults!", 22)).padBottom(60f).row();

            add(createNewEnemyAnimation(skin)).padBottom(5f).row();
        }

        /**
         * Puts three previews in a row: the archer is moved 55 right, and the tank by the archer's
         * x plus 40, i.e. 95 when both groups start at x 0.
         */
        private BaseGroup createNewEnemyAnimation(Skin skin) {
            BaseGroup standard=createEnemyView(skin, Spawner.EnemySpawnerEnum.STANDARD_ENEMY);
            BaseGroup archer=createEnemyView(skin, Spawner.EnemySpawnerEnum.ARCHER_ENEMY);
            BaseGroup tank=createEnemyView(skin, Spawner.EnemySpawnerEnum.TANK_ENEMY);

            int spaceX=55;
            archer.moveBy(spaceX,0);
            tank.moveBy(archer.getX()+40F,0);

            BaseGroup group=new BaseGroup();
            group.addActor(standard); group.addActor(archer); group.addActor(tank);
            // The width reaches the tank's right edge so the table cell fits all three; the height
            // comes from the tank preview alone.
            group.setSize(tank.getRight(),tank.getHeight());

            return group;
        }
    }

    static class MorePointsMessage extends Table {
        /**
         * Kept as a field because createShieldVeteran reads it, so it must be set before that call
         * in the constructor.
         */
        private final int armyLevel;

        MorePointsMessage(int armyLevel, Skin skin) {
            this.armyLevel = armyLevel;
            top();
            pad(10);

            defaults().center();

            add(textPad("ARMY LEVEL UP", 26)).padBottom(2f).row();
            add(textPad("Lv." + armyLevel, 26)).padBottom(20f).row();
            // E.g. armyLevel 3 gives "- Enemies give +3 POINTS per hit".
            add(textPad("- Enemies give +" + armyLevel + " POINTS per hit", 22)).padBottom(20f).row();

            add(createShieldVeteran(skin)).padBottom(5f).row();

            add(textPad("", 16)).row();
        }

        /**
         * Shield-enemy preview that loops a points demo: each round runs armyLevel * 4 hits, 0.2s
         * apart, then pauses 0.4s. E.g. armyLevel 2 gives 8 hits over 1.6s and a 2.0s cycle.
         * Before every hit the one-block bar is replaced and a points popup worth armyLevel is
         * shown above the actor.
         */
        private BaseGroup createShieldVeteran(Skin skin) {
            BaseGroup group = new BaseGroup();
            SpawnerScenarii.Animations animations = ServiceProvider.get(SpawnerScenarii.Animations.class);
            EnemyAnimation shieldAnimation = animations.get(Spawner.EnemySpawnerEnum.SHIELD_ENEMY);
            CustomDurationAnimation anim = shieldAnimation.get("RUNNING").getAnimation1();
            CustomDurationAnimation running = new CustomDurationAnimation(anim);
            running.setFrameDuration(anim.getFrameDuration() * 1.4f);

            TextureActor shadow = actor(skin, "Entities/Shadows/shadow_normal");
            CustomDurationAnimationActor actor = new CustomDurationAnimationActor(running, true, false, false, 0f, false);
            StarsActor stars = new StarsActor(tracked(actor), 0, armyLevel, StarType.GOLDEN, skin) {
                @Override
                public void act(float delta) {
                    super.act(delta);
                    setPosition(Layouts.getCenterX(this, actor) - 8, actor.getTop() - 2);
                }
            };
            LifeActor[] lifeActor = new LifeActor[]{createHP(1, skin, actor)};

            actor.moveBy(0, 18);
            shadow.moveBy(0, 14);
            // The stars are hidden here, yet their top still sets the group height just below,
            // before their first act call positions them.
            stars.setVisible(false);

            group.setSize(actor.getWidth(), stars.getTop() - 30);
            centerXInParent(shadow, group);

            group.addActor(shadow);
            group.addActor(actor);
            group.addActor(stars);
            group.addActor(lifeActor[0]);

            PointsComponent points = new PointsComponent();
            // The points layer is a child of the group, so hit popups are drawn inside the
            // preview.
            group.addActor(points.getPointsLayer());

            group.addAction(forever(sequence(
                    repeat(armyLevel * 4, sequence(
                            run(() -> {
                                // Removing the old bar before adding the new one keeps exactly one
                                // HP bar in the group.
                                lifeActor[0].remove();
                                lifeActor[0] = createHP(1, skin, actor);
                                group.addActor(lifeActor[0]);
                            }),
                            run(() -> points.onHit(actor.getX() + 16, actor.getTop(), Direction.LEFT, armyLevel)),
                            run(() -> lifeActor[0].onEnemyTopHPHit()),
                            delay(0.2f)
                    )),
                    delay(0.4f),
                    run(() -> {
                        // After the pause, points are reset and the layer is added to the group
                        // again before the next round of hits.
                        points.reset();
                        group.addActor(points.getPointsLayer());
                    })
            )));

            return group;
        }
    }

    static class LevelUpMessage extends Table {
        /**
         * Set before createShieldVeteran is called, which reads this field to size the HP bar and
         * hit loop.
         */
        private final int armyLevel;

        LevelUpMessage(int armyLevel, Skin skin) {
            this.armyLevel = armyLevel;
            top();
            pad(10);

            defaults().center();

            add(textPad("ARMY LEVEL UP", 26)).padBottom(2f).row();
            add(textPad("Lv." + armyLevel, 26)).padBottom(20f).row();
            // E.g. armyLevel 3 gives "Veterans take 3 HITS per HPs".
            add(textPad("Veterans take " + armyLevel + " HITS per HPs", 22)).padBottom(30f).row();

            add(createShieldVeteran(skin)).padBottom(5f).row();

            add(textPad("Level up to kill them faster", 16)).row();
        }

        /**
         * Shield-veteran preview with visible stars and an HP bar of armyLevel blocks, with no
         * points. It loops hits 0.2s apart with no pause between rounds; each round of armyLevel *
         * 4 hits uses up four full bars.
         */
        private BaseGroup createShieldVeteran(Skin skin) {
            BaseGroup group = new BaseGroup();
            SpawnerScenarii.Animations animations = ServiceProvider.get(SpawnerScenarii.Animations.class);
            EnemyAnimation shieldAnimation = animations.get(Spawner.EnemySpawnerEnum.SHIELD_ENEMY);
            CustomDurationAnimation anim = shieldAnimation.get("RUNNING").getAnimation1();
            CustomDurationAnimation running = new CustomDurationAnimation(anim);
            running.setFrameDuration(anim.getFrameDuration() * 1.4f);

            TextureActor shadow = actor(skin, "Entities/Shadows/shadow_normal");
            CustomDurationAnimationActor actor = new CustomDurationAnimationActor(running, true, false, false, 0f, false);
            StarsActor stars = new StarsActor(tracked(actor), 0, armyLevel, StarType.GOLDEN, skin) {
                @Override
                public void act(float delta) {
                    super.act(delta);
                    // Unlike the points preview, the stars are centered with no x offset, 2 units
                    // below the actor's top.
                    setPosition(Layouts.getCenterX(this, actor), actor.getTop() - 2);
                }
            };

            actor.moveBy(0, 18);
            shadow.moveBy(0, 14);

            group.setSize(actor.getWidth(), stars.getTop() - 30);
            centerXInParent(shadow, group);

            // Created after sizing, so only the stars and actor set the group's bounds.
            LifeActor[] lifeActor = new LifeActor[]{createHP(armyLevel, skin, actor)};

            group.addActor(shadow);
            group.addActor(actor);
            group.addActor(stars);
            group.addActor(lifeActor[0]);

            PointsComponent points = new PointsComponent();
            group.addActor(points.getPointsLayer());

            group.addAction(forever(sequence(
                    repeat(armyLevel * 4, sequence(
                            run(() -> lifeActor[0].onEnemyTopHPHit()),
                            delay(0.2f),

                            run(new Runnable() {
                                // The counter lives in this one Runnable, which the repeat reuses,
                                // so it keeps counting across rounds; since each round has
                                // armyLevel * 4 hits, bar rebuilds stay aligned with the start of
                                // each round.
                                int nb = 0;

                                @Override
                                public void run() {
                                    // E.g. armyLevel 3: nb reaches 3, 6, 9 and 12 in the first
                                    // round, and the bar is rebuilt at each.
                                    nb++;
                                    // A fresh HP bar every armyLevel hits
                                    if (nb % armyLevel == 0) {
                                        lifeActor[0].remove();
                                        lifeActor[0] = createHP(armyLevel, skin, actor);
                                        group.addActor(lifeActor[0]);
                                    }
                                }
                            })
                    ))
            )));

            return group;
        }
    }
}
