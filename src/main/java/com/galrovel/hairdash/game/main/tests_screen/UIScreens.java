/*
 * Static factories that each set up one UI piece in isolation so it can be viewed and checked by
 * hand: popups, HUDs, animations, text effects and an enemy-pattern editor. Most of them create a
 * DynamicParallaxScreen over the same sunny background, build the component with no-op callbacks
 * (nullRunnable, nullConsumer) and fixed sample numbers, attach it with addHDUI, addUI or
 * addActor, and then show it, either at once or through a delayed action. Shared objects such as
 * the Skin, JsonDataReader, the leaderboard manager and the editor factory come from
 * ServiceProvider, so those services must be registered before a factory runs. Some screens keep
 * replaying through forever or repeat actions, or through callbacks that rebuild a component.
 * createRewardsScreen returns a bare popup rather than a screen, and createWorldVictoryUI returns
 * only the background.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.account.RegisterPopupBuilder;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.RateUsBuilder;
import com.galrovel.hairdash.game.main.entities.ads.WaitingAdResizable;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.LifeActor;
import com.galrovel.hairdash.game.main.entities.enemies.levels.EnergyButtonController;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueCounterHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelCompleteBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelFailedResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpScreen;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.PowerUpHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUpsRewardsBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RogueFXObserver;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RoguePowerUpFXLayer;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.horde.arcade.ArcadeGameOver;
import com.galrovel.hairdash.game.main.entities.horde.arcade.ArcadeLeaderboardManager;
import com.galrovel.hairdash.game.main.entities.new_shop.CongratulationsResizable;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.NewCustomizationScreen;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.PartUnlockedScreenBuilder;
import com.galrovel.hairdash.game.main.entities.quests.QuestsPopupBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorControllerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestsManager;
import com.galrovel.hairdash.game.main.entities.timed_chest.GoldChestPopupBuilder;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerInParent;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerX;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.groupSize;

/**
 * Holds only static members; the private constructor at the bottom throws, so the class is never
 * instantiated.
 */
public final class UIScreens {
    /**
     * Background folder prefix given to every DynamicParallaxScreen built in this class.
     */
    public static final String BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC = "Backgrounds/BackgroundSunnyDynamic/";

    /**
     * Shows the nine dirt attack frames from the service Skin in two vertical columns over a black
     * backdrop. One column is permanently mirrored, and the other keeps tweening each frame
     * between normal and mirrored.
     */
    public static Screen createTextureActorFromAtlasRegion(Skin atlasSkin) {
        Skin skin = ServiceProvider.get(Skin.class);
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        Array<TextureRegion> frames = new Array<>();
        // Loop bounds are inclusive, so region names run from attackUnarmed_1 to attackUnarmed_9
        // and the frames keep that order.
        for (int i = 1; i <= 9; i++) {
            frames.add(skin.getRegion("Entities/Characters/Charming/Swords/FX/Dirt/attackUnarmed_" + i));
        }

        CustomDurationAnimation frameAnimation = new CustomDurationAnimation(0.5f, frames.toArray(TextureRegion.class));
        // LOOP makes the animation restart from the first frame after the last one instead of
        // holding on it.
        frameAnimation.setPlayMode(Animation.PlayMode.LOOP);
        CustomDurationAnimationActor fxActor = CustomDurationAnimationActor.createAnimationActor(frameAnimation);
        // A negative x scale mirrors the drawing horizontally around the actor's origin.
        fxActor.setScale(-1,1);

        VerticalGroup flippedGroup = new VerticalGroup();
        for (TextureRegion frame : frames) {
            TextureActor actor = new TextureActor(frame);
            actor.setScale(-1,1);
            // debug() flags the actor so its bounds are outlined when the stage draws debug lines,
            // which makes each frame's real size visible.
            actor.debug();
            flippedGroup.addActor(actor);
        }
        groupSize(flippedGroup);


        VerticalGroup animatedGroup = new VerticalGroup();
        for (TextureRegion frame : frames) {
            TextureActor actor = new TextureActor(frame);
            // scaleTo interpolates from the current scale, so each 10 s cycle goes from scaleX 1
            // to -1 over 5 s and back over 5 s. Halfway through, at 2.5 s, scaleX is 0 and the
            // frame collapses to a line before it flips.
            actor.addAction(forever(sequence(
                    scaleTo(-1, 1, 5f),
                    scaleTo(1, 1, 5f)
            )));
            actor.debug();
            animatedGroup.addActor(actor);
        }
        groupSize(animatedGroup);

        // Added to the hud first, so it is drawn behind both columns; 3000 by 3000 is meant to
        // cover the whole view.
        TextureActor black = Layouts.whiteSquare(skin, 3000, 3000, Color.BLACK);



        UIS.boldText40("s", Color.WHITE);
        UIS.boldText40("s", Color.WHITE);
        UIS.boldText40("s", Color.WHITE);
        // The fixed positions are applied after super.resize on every resize, so they are the
        // final values whatever the parent layout does.
        NonOpaqueResizable hud = new NonOpaqueResizable() {
            @Override
            public void resize(float width, float height) {
                super.resize(width, height);

                fxActor.setPosition(600, 200);
                animatedGroup.setPosition(1200, 50);
                flippedGroup.setPosition(800, 50);
            }
        };

        // Children draw in the order they are added: backdrop, then the mirrored column, then the
        // animated one.
        hud.addActor(black);
        hud.addActor(flippedGroup);
        hud.addActor(animatedGroup);

        screen.addHDUI(hud);

        // Actions only run while the hud is acting on a stage, so show happens 0.1 s after the
        // screen starts updating.
        hud.addAction(delay(0.1f, run(hud::show)));
        return screen;
    }

    /**
     * Plays the standard enemy's attack animation, mirrored, by reading the STANDARD_ENEMY
     * configuration from the BuilderFactories service and taking the first variant of its
     * ATTACKING entry.
     */
    public static Screen createStandardAttackAnimation() {
        Skin skin = ServiceProvider.get(Skin.class);
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        NonOpaqueResizable scene = new NonOpaqueResizable();

        EnemyAnimation animation = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data()
                .get(Spawner.EnemySpawnerEnum.STANDARD_ENEMY).getAnimation();

        CustomDurationAnimationActor attack = new CustomDurationAnimationActor(animation.get("ATTACKING").getAnimation1(), true, 0);
        attack.setScaleX(-1);
        // The actor is started before it is added; without startAnimation it would not play.
        attack.startAnimation();
        scene.addActor(attack);
        screen.addUI(scene);
        return screen;
    }

    /**
     * Loops a sword swing around its bottom-right corner. Each cycle rotates -45 degrees over 0.6
     * s with exp5Out, springs back +45 degrees over 0.1 s with bounceOut, and then waits 1 s, for
     * a total of 1.7 s. The 0.06 s delay inside the parallel is shorter than the rotation, so it
     * adds nothing. Because the net rotation per cycle is 0, the sword does not drift over time.
     */
    public static void swordAction(TextureActor sword) {
        final int rotationAmount = -45;
        sword.setOrigin(sword.getWidth(), 0);
        sword.addAction(forever(sequence(
                rotateBy(rotationAmount, 0.6f, Interpolation.exp5Out),
                parallel(
                        rotateBy(-rotationAmount, 0.1f, Interpolation.bounceOut),
                        delay(0.06f)
                ),
                delay(1)
        )));
    }

    /**
     * Writes the actor's width and height into the label and places it under the actor, so the
     * label's top edge sits 50 units below the actor's bottom.
     */
    private static void updateTextureData(CustomLabel data, Actor actor) {
        data.setText("w: " + actor.getWidth() + ", h: " + actor.getHeight());

        data.setX(actor.getX());
        data.setY(actor.getY() - data.getHeight() - 50);
    }

    /**
     * Runs a scripted fight against a LifeActor holding fourteen HP entries, one hit every 0.9 s,
     * to show how hits, lost entries and direction switches look.
     */
    public static Screen createHP(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        final int blockNumber = 3;
        // A bare actor used only as a movable point; the Tracked implementation below reads its
        // coordinates, so moving it moves whatever LifeActor follows.
        final Actor position = new Actor();
        // Each entry takes as many script steps as its block number. The cumulative steps are 4,
        // 8, 9, 12, 14, 16, 18, 20, 23, 26, 29, then 41 with the 12-block entry, so the 30 steps
        // below end inside that entry and never run out of entries.
        Enemy.HP[] hps = new Enemy.HP[] {
                new Enemy.HP(Enemy.HPDirection.LEFT, 4),
                new Enemy.HP(Enemy.HPDirection.LEFT, 4),
                new Enemy.HP(Enemy.HPDirection.LEFT, 1),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
                new Enemy.HP(Enemy.HPDirection.LEFT, 2),
                new Enemy.HP(Enemy.HPDirection.RIGHT, 2),
                new Enemy.HP(Enemy.HPDirection.LEFT, 2),
                new Enemy.HP(Enemy.HPDirection.LEFT, 2),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
                new Enemy.HP(Enemy.HPDirection.LEFT, 12),
                new Enemy.HP(Enemy.HPDirection.LEFT, 13),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
        };
        LifeActor hp = new LifeActor(new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return position.getX();
            }

            @Override
            public float getY() {
                return position.getY();
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        }, new Array<>(hps), skin);

        // This is the script's own list of entries. After the reverse, peek() and pop() work on
        // hps[0] first, so the script walks the entries from first to last.
        Array<Enemy.HP> reversedHps = new Array<>(hps);
        reversedHps.reverse();

        NonOpaqueResizable ui = new NonOpaqueResizable();
        Layer layer = new Layer(Touchable.disabled);

        ui.addActor(hp);
        ui.addActor(position);
        layer.addResizable(ui);
        screen.addUI(layer);

        // Setup waits 0.01 s so it runs once the ui is acting on the stage, then shows the ui and
        // places the bar and the tracked point.
        ui.addAction(delay(0.01f, run(() -> {
            ui.show();
            centerInParent(hp, ui);
            position.setPosition(100, 100);
            hp.moveBy(0, -80);
            hp.switchHPs();

            // repeat(30, delay(0.9f, ...)) gives 30 steps 0.9 s apart, 27 s in total; wrapping a
            // single action in parallel changes nothing.
            hp.addAction(parallel(repeat(30,
                    delay(0.9f, run(new Runnable() {
                        // The counter lives in this one Runnable instance, which every repeat
                        // iteration reuses, so it counts steps across the whole script.
                        int i = 0;
                        @Override
                        public void run() {
                            // When i is 2, the top entry is still hps[0] with 2 blocks left. When
                            // i is 9, the top entry is hps[3] (steps 0 to 3 used hps[0], 4 to 7
                            // used hps[1], 8 used hps[2]). At those steps the entry's queue is set
                            // to LEFT.
                            if (i == 2 || i == 9) {
                                hp.switchHP(Enemy.HPDirection.LEFT, 0);
                                reversedHps.peek().setQueue(Enemy.HPDirection.LEFT);
                            }
                            if (i == 5) {
                                hp.switchHPs();
                            }

                            Enemy.HP topHP = reversedHps.peek();
                            // An entry with one block left is lost and popped; otherwise its count
                            // drops by one. So an entry of n blocks produces n-1 hits and then one
                            // loss.
                            if (topHP.getBlockNumber() == 1) {
                                hp.onEnemyTopHPLost();
                                reversedHps.pop();
                            } else {
                                hp.onEnemyTopHPHit();
                                topHP.setBlockNumber(topHP.getBlockNumber() - 1);
                            }
                            i++;
                        }
                    })))
                    ));
        })));
        return screen;
    }


    /**
     * Every 2 s, adds a "Dodge" gold text effect and builds a gold explosion animation aligned
     * with it.
     */
    public static Screen createInGameGoldTestActor(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        screen.addAction(forever(sequence(
                run(() -> {
                    // The frame timings are read from JSON again on every cycle, inside the run
                    // action.
                    Map<String, float[]> floatArrays = ServiceProvider.get(JsonDataReader.class)
                            .getFloatArrays("Entities/FX/FX_Gold/gold_FX_animations_data.json");

                    CustomDurationAnimationActor goldExplosion = new CustomDurationAnimationActor(
                            new CustomDurationAnimation(floatArrays.get("FX_gold"),
                                    Animation.PlayMode.NORMAL,
                                    TextureUtils.getRegions("Entities/FX/FX_Gold/", "gold_FX_animations_data.json", "FX_gold", skin)),
                            false);
                    Actor inGameGoldJump = InGameTextEffectBuilder.createTextAndCounterSlapGold(0, 200, "Dodge", "", 1, ColorConstants.BOAT_DODGE, 5,
                            skin, InGameTextEffectBuilder.AppearActionType.SLIDE_FROM_BOTTOM);
                    goldExplosion.startAnimation();
                    // Centres the explosion horizontally on the text effect, shifts it 24 units
                    // right and aligns the two bottoms.
                    centerX(goldExplosion, inGameGoldJump);
                    goldExplosion.moveBy(24, 0);
                    goldExplosion.setY(inGameGoldJump.getY());
                    screen.addActor(inGameGoldJump);
                                    }),
                delay(2f)
        )));
        return screen;
    }

    /**
     * Shows the ad-waiting overlay at once; both callbacks do nothing.
     */
    public static Screen createAdLoading(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        WaitingAdResizable hud = new WaitingAdResizable(Utility.nullRunnable(), Utility.nullRunnable());
        screen.addHDUI(hud);
        hud.show();
        return screen;
    }

    /**
     * Shows the level-failed popup with fixed sample arguments, 0.1 s after the screen starts
     * acting.
     */
    public static Screen createLevelFailed(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        LevelFailedResizable hud = new LevelFailedResizable(Utility.nullRunnable(), Utility.nullRunnable(),
                true, 0, 1, 3, 8);

        screen.addHDUI(hud);
        hud.addAction(Actions.delay(0.1f, Actions.run(hud::show)));
        return screen;
    }

    /**
     * Shows the rate-us popup built from the player's metadata after a 1 s delay; the callback
     * does nothing.
     */
    public static Screen createRateUsScreen(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        PopupResizable hud = RateUsBuilder.create(profileManager.getPlayerMetadata(), nullRunnable());

        screen.addHDUI(hud);
        hud.addAction(Actions.delay(1, Actions.run(hud::show)));
        return screen;
    }

    /**
     * Shows the purchase congratulations popup for the gold_x2 region after 1 s.
     */
    public static Screen createItemBoughtScreen(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        CongratulationsResizable hud = new CongratulationsResizable("Hd/UI/Shop/gold_x2", Utility.nullRunnable());

        screen.addHDUI(hud);
        hud.addAction(Actions.delay(1, Actions.run(hud::show)));
        return screen;
    }

    /**
     * Shows the level-complete popup together with a currency top bar that it animates into. The
     * bar carries the player level, the energy and the gem view.
     */
    public static Screen createLevelVictory(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        CurrencyTopBarResizable topBar = new CurrencyTopBarResizable();

        topBar.addPlayerStats(new PlayerLevelHUDHD(profileManager.getPlayerStats()));
        topBar.addCurrency(new EnergyButtonController(profileManager.getLevelsManager().getEnergyManager()));
        topBar.addCurrency(CurrencyButtonController.createGemView(profileManager.getPlayerStats()));
        topBar.noBackground();
        topBar.currenciesToTheRight();

        // These suppliers look the component up in topBar each time they are called, so they
        // resolve whatever component is present when the popup calls them.
        Supplier<Vector2> goldIconPosition = () -> topBar.getComponent(CurrencyButtonController.class).iconImagePoint();
        Consumer<Integer> updateGoldValue = (goldValue) ->
                topBar.getComponent(CurrencyButtonController.class).setValue(goldValue);
        Supplier<Vector2> xpIconPosition = () -> topBar.getComponent(PlayerLevelHUDHD.class).charmingImagePoint();
        // A method reference evaluates its receiver right away, so this getComponent call runs
        // now, unlike the lambdas around it. A null result would throw here.
        BiConsumer<Float, Integer> updateGauge = topBar.getComponent(PlayerLevelHUDHD.class)::updateGauge;

        // The displayed text is parsed back to an int; Integer.parseInt throws
        // NumberFormatException if the text is not a plain integer.
        Supplier<Integer> visualGoldValueSupplier = () -> Integer.parseInt(topBar.getComponent(CurrencyButtonController.class).getValue());

        // Lets the popup put flying icons into the top bar's own group.
        Consumer<Actor> addToTopBar = topBar::addActor;

        PopupResizable hud = LevelCompleteBuilder.createCompleteScreen(new LevelCompleteBuilder.LevelGameOverConfiguration(
                profileManager,
                3, 11.2f, 13f, 11.5f,
                false, false, false,
                5, 9,
                visualGoldValueSupplier, goldIconPosition, updateGoldValue, xpIconPosition, updateGauge,
                nullRunnable(), nullRunnable(), nullRunnable(), addToTopBar,
                new PlayerStats.PlayerStatXPEvolution(5, 1, 1, 1, 1),
                new PlayerStats.GoldEvolution(0, 5)
        ));

        screen.addHDUI(hud);
        hud.addAction(Actions.delay(1, Actions.run(hud::show)));

        screen.addHDUI(topBar);
        // The top bar's 0.2 s delay is shorter than the popup's 1 s, so the bar is visible before
        // the popup opens.
        topBar.addAction(Actions.delay(0.2f, Actions.run(topBar::show)));
        return screen;
    }

    /**
     * Opens the customization screen with a composite built from every part of the "charming" set,
     * fixed at the origin and facing left, and with ATTACK_FX as the selected part.
     */
    public static Screen createCustomizationScreen(ProfileManager profileManager, Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        SkinComposite composite = SkinComposite.of(new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return 0;
            }

            @Override
            public float getY() {
                return 0;
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        }, profileManager
                .getSkinsManager()
                .getSet(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming")
                .getParts().values()
                .toArray(new BaseCustomizationElement[0]));

        NewCustomizationScreen hud = new NewCustomizationScreen(composite,
                profileManager.getSkinsManager().getPart(CharacterCustomizationData.PlayerCharacter.CHARMING,
                        "charming",
                        CharacterCustomizationData.CharmingParts.ATTACK_FX),
                Utility.nullConsumer(),
                profileManager);

        screen.addHDUI(hud);
        hud.addAction(Actions.delay(0.1f, Actions.run(hud::show)));
        return screen;
    }

    /**
     * Shows the part-unlocked popup for the charming CLOTH part after 0.1 s.
     */
    public static Screen createSkinUnlockedScreen(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        PopupResizable hud = PartUnlockedScreenBuilder.createScreen(profileManager,
                profileManager.getSkinsManager().getPart(CharacterCustomizationData.PlayerCharacter.CHARMING,
                        "charming",
                        CharacterCustomizationData.CharmingParts.CLOTH),
                Utility.nullConsumer(),
                true, false);

        screen.addHDUI(hud);
        hud.addAction(Actions.delay(0.1f, Actions.run(hud::show)));
        return screen;
    }

    /**
     * Builds the power-up rewards popup with four sample rewards of value 1 each: two hammers, a
     * sword and a sandglass. It returns the popup without a screen, so the caller must attach it
     * and call show.
     */
    public static PopupResizable createRewardsScreen(ProfileManager profileManager) {
        SkinComposite composite = SkinComposite.of(new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return 0;
            }

            @Override
            public float getY() {
                return 0;
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        }, profileManager
                .getSkinsManager()
                .getSet(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming")
                .getParts().values()
                .toArray(new BaseCustomizationElement[0]));

        Array<PowerUpsRewardsBuilder.RewardData> rewards = new Array<>();
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        // asActor creates a new actor from the HD skin on every call.
        rewards.add(new PowerUpsRewardsBuilder.RewardData(){
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_hammer");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });
        rewards.add(new PowerUpsRewardsBuilder.RewardData(){
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_hammer");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });
        rewards.add(new PowerUpsRewardsBuilder.RewardData(){
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_sword_B");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });
        rewards.add(new PowerUpsRewardsBuilder.RewardData(){
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_sandglass");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });

        PopupResizable hud = PowerUpsRewardsBuilder.createScreen(
                composite,
                profileManager.getSkinsManager().getPart(CharacterCustomizationData.PlayerCharacter.CHARMING,
                        "charming",
                        CharacterCustomizationData.CharmingParts.ATTACK_FX),
                3, 11000, 100, rewards, 30,
                nullRunnable(), nullRunnable(), nullRunnable(), profileManager, profileManager.getHordeRankingManager());
        return hud;
    }

    /**
     * Shows the quests popup at once.
     */
    public static Screen createQuestsScreen(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);
       PopupResizable hud = QuestsPopupBuilder.createPopup();
        screen.addHDUI(hud);
        hud.show();
        return screen;
    }

    /**
     * Shows the shop popup for the given player stats at once.
     */
    public static Screen createGoldEntry(Skin skin, PlayerStats playerStats) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);
        PopupResizable hud = ShopBuilder.createShop(playerStats, Utility.nullRunnable(), 0);
        screen.addHDUI(hud);
        hud.show();
        return screen;
    }


    /**
     * Shows the gold chest popup for the given chests manager at once.
     */
    public static Screen createOpenChest(Skin skin, ChestsManager chestsManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);
        PopupResizable hud = GoldChestPopupBuilder.createGoldChestPopup(chestsManager, Utility.nullConsumer(), Utility.nullRunnable());
        screen.addHDUI(hud);
        hud.show();
        return screen;
    }

    /**
     * Returns only the parallax background, with no UI added.
     */
    public static Screen createWorldVictoryUI(Skin skin) {
        return new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);
    }

    /**
     * Every 0.5 s, stamps a power-up number effect at a random spot so the appear animation can be
     * checked repeatedly.
     */
    public static Screen createSlapFeedback(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        // A one-element array lets the lambda below write the value, which a plain local captured
        // by a lambda would not allow.
        final int[] value = {1};
        NonOpaqueResizable hud = new NonOpaqueResizable() {
            @Override
            public void resize(float width, float height) {
                super.resize(width, height);
            }
        };
        hud.addAction(forever(sequence(
                run(() -> {
                    // MathUtils.random(int, int) includes both ends, so values range from 1 to 60
                    // and x ranges from 200 to 400.
                    value[0] = MathUtils.random(1, 60);
                    Actor effect = InGameTextEffectBuilder.createPowerUpMechanicEffect(300 + MathUtils.random(-100, 100), 200, value[0],
                            InGameTextEffectBuilder.AppearActionType.STAMP_FAST);
                    hud.addActor(effect);
                }),
                delay(0.5f)
        )));
        screen.addUI(hud);
        hud.addAction(delay(0.1f, run(hud::show)));
        return screen;
    }

    /**
     * Shows a level-up screen whose "next" runnable builds and shows another level-up screen with
     * the same runnable, so the screens can chain without end.
     */
    public static Screen createLevelUpUI(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        Mutables.MutableRunnable launchNextLevelUp = new Mutables.MutableRunnable();
        LevelUpScreen hud = new LevelUpScreen(
                launchNextLevelUp,
                Utility.nullConsumer(), 1, profileManager);
        screen.addUI(hud);
        hud.show();
        // The body is added after the first screen is built. This works because the screen holds
        // the MutableRunnable object, not this lambda, and each new screen shares the same object.
        launchNextLevelUp.add(() -> {
            LevelUpScreen nextHud = new LevelUpScreen(
                    launchNextLevelUp,
                    Utility.nullConsumer(), 1, profileManager);
            screen.addUI(nextHud);
            nextHud.show();
        });
        return screen;
    }

    /**
     * Shows the rogue power-up HUD with four active power-up views keyed by power-up name, plus
     * two counters laid out side by side.
     */
    public static Screen createPowerUpHUD(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);
        ObjectMap<String, ActivePowerUpViews.ActivePowerUpView> viewSupplier = new ObjectMap<>();
        viewSupplier.put("ARROW_KILLER", ActivePowerUpViews.knifeKillerView(skin));
        viewSupplier.put("MEGA_JUMP", ActivePowerUpViews.megaJump(skin));
        viewSupplier.put("SLOW_MOTION", ActivePowerUpViews.slowMotion(skin));
        viewSupplier.put("LIGHTNING_ROD", ActivePowerUpViews.lightningRod(skin));
        PowerUpHUD powerUpHUD = new PowerUpHUD(viewSupplier, skin);

        RogueCounterHUD scoreHUD = new RogueCounterHUD(skin, "data/fonts/awesome_16_style4_complete.fnt", "UI/Rogue/InGame/hit_icon");
        RogueCounterHUD rogueCounterHUD = new RogueCounterHUD(skin, "data/fonts/awesome_16_style9_complete.fnt", "UI/Rogue/InGame/in_game_gold") {
            @Override
            public void act(float delta) {
                // The position is recomputed on every act, before super.act, so this counter stays
                // 10 units to the right of the score counter even when that counter's width
                // changes.
                setPosition(scoreHUD.getRight() + 10, scoreHUD.getY());
                super.act(delta);
            }
        };
        // That is x 4, y 263.
        scoreHUD.setPosition(4, 216 + 47);

        powerUpHUD.addActor(scoreHUD);
        powerUpHUD.addActor(rogueCounterHUD);

        screen.addUI(powerUpHUD);
        powerUpHUD.show();
        return screen;
    }

    /**
     * Starts a MEGA_JUMP power-up effect over the background; repeatFX keeps it replaying.
     */
    public static Screen createPowerUpFX(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        repeatFX(screen, skin);
        return screen;
    }

    /**
     * Opens the enemy-pattern editor with the enemy configurations from the BuilderFactories
     * service and the data/files/ folder. The editor's HUD goes on the UI, its world actor goes on
     * the screen, and start is called last, after both are attached.
     */
    public static Screen createLevelEditor(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                skin);

        EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesSkins = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data();

        EditorController controller = ServiceProvider.get(EditorControllerFactory.class)
                .create(enemiesSkins, skin, "data/files/");
        screen.addUI(controller.getHUD());
        screen.addActor(controller.actor());
        controller.start();
        return screen;
    }

    /**
     * Adds a power-up FX layer tied to an off-stage anchor and activates MEGA_JUMP on it. The
     * callback builds a new layer through this same method and then removes the current one, so
     * each time the layer runs it, the effect starts over.
     */
    private static void repeatFX(DynamicParallaxScreen screen, Skin skin) {
        Actor actor = new Actor();

        // The observer reads the anchor's coordinates on each call, so moving the anchor later
        // still moves the effect.
        RoguePowerUpFXLayer fxLayer = new RoguePowerUpFXLayer(new RogueFXObserver() {
            @Override
            public Actor asActor() {
                return actor;
            }

            @Override
            public float getX() {
                return actor.getX();
            }

            @Override
            public float getY() {
                return actor.getY();
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        }, skin, new EntitiesSpeedManager());
        screen.addActor(fxLayer);
        fxLayer.onFXActivated("MEGA_JUMP", () -> {
            repeatFX(screen, skin);
            fxLayer.remove();
        });
        // The anchor is placed after activation, at the camera's horizontal centre and 120 units
        // up.
        actor.setPosition(screen.getCamera().position.x, 120);
    }

    /**
     * Fills the arcade leaderboard with 30 random scores, then shows the arcade game-over popup
     * for a score of 62 after 1 s.
     */
    public static Screen createArcadeGameOver(Skin spriteSkin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                spriteSkin);

        ArcadeLeaderboardManager arcadeManager = ServiceProvider.get(ArcadeLeaderboardManager.class);
        // Names run from Test0 to Test1000 and scores from 0 to 5000, both inclusive. The scores
        // go to the shared service, so each call adds 30 more.
        for (int i = 0; i < 30; i++) {
            arcadeManager.addScore("Test" + MathUtils.random(0,1000), MathUtils.random(0, 5_000));
        }

        // The new-best flag is computed against the stored best score, so it is true only when
        // that best is below 62.
        ArcadeGameOver hud = new ArcadeGameOver(62, 62 > profileManager.getScoreManager().getBestScore(),
                profileManager.getHordeRankingManager(), Utility.nullRunnable(), Utility.nullRunnable());

        screen.addHDUI(hud);
        hud.addAction(Actions.delay(1, Actions.run(hud::show)));
        return screen;
    }

    /**
     * Shows the account registration popup after 1 s; the callback does nothing.
     */
    public static Screen createRegisterScreen(Skin spriteSkin, ProfileManager profileManager) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC,
                spriteSkin);

        PopupResizable hud = RegisterPopupBuilder.create(nullRunnable());
        screen.addHDUI(hud);
        hud.addAction(Actions.delay(1, Actions.run(hud::show)));
        return screen;
    }

    /**
     * Throws even when the constructor is called through reflection, so no instance can ever
     * exist.
     */
    private UIScreens() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
