/*
 * Plays the level intro overlay: a "LEVEL n" title, three stars above the time goal, then a
 * stamped "GO" graphic. Each stage waits on CompletionBarrierAction objects that the previous
 * stage releases. show() hits onShowBarrier and the title drops in. Reaching titleAppeared
 * releases the goal row. After the goal row finishes, onGoalAppeared fades the title and starts
 * GO. GO also waits on the caller's timerAppearBarrier. Its stamp hits startPatternBarrier, runs
 * shake and hits everythingDone. The overlay then waits 1.5 s, fades and removes itself.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

class LevelStartHUD extends NonOpaqueResizable {

    private final CompletionBarrierAction onShowBarrier;

    LevelStartHUD(int level, float goal, CompletionBarrierAction timerAppearBarrier, CompletionBarrierAction startPatternBarrier,
                  Runnable shake) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        onShowBarrier = new CompletionBarrierAction(1);
        final CompletionBarrierAction titleAppeared = new CompletionBarrierAction(1);
        final CompletionBarrierAction onGoalAppeared = new CompletionBarrierAction(1);
        final CompletionBarrierAction everythingDone = new CompletionBarrierAction(1);

        Actor levelTitle = createLevelTitle(level, onShowBarrier, titleAppeared, onGoalAppeared);
        Actor goalGroup = createGoal(goal, hdSkin, titleAppeared, onGoalAppeared);
        Actor go = createGo(onGoalAppeared, everythingDone, timerAppearBarrier, startPatternBarrier, shake, hdSkin);

        Table table = new Table();
        table.setFillParent(true);
        // Content hangs from the top with 70 px padding, each cell top-aligned.
        table.top().padTop(70);
        table.defaults().top();
        table.add(levelTitle).padBottom(30f).row();
        table.add(goalGroup).row();
        // The -350 px top pad pulls GO up over the title and goal area in the same column.
        table.add(go).padTop(-350f);

        addActor(table);

        addAction(Actions.sequence(everythingDone.lock(), Actions.delay(1.5f), Actions.fadeOut(0.1f), Actions.removeActor()));
    }

    private static Actor createLevelTitle(int level, CompletionBarrierAction onShowBarrier,
                                          CompletionBarrierAction titleAppeared, CompletionBarrierAction onGoalAppeared) {
        CustomLabel title = UIS.boldOutlineText140("LEVEL " + level, Color.GOLD);
        title.getColor().a = 0;
        // At run time the title is moved 200 px up, then it slides back in 0.1 s while fadeIn(0)
        // shows it at once. It then passes titleAppeared, waits for the goal and fades out.
        title.addAction(Actions.sequence(onShowBarrier.lock(), Actions.run(() -> title.moveBy(0, 200)),
                Actions.parallel(
                        Actions.moveBy(0, -200f, .1f, Interpolation.exp5Out),
                        Actions.fadeIn(0f)
                ),
                titleAppeared,
                onGoalAppeared.lock(),
                Actions.fadeOut(0.1f)));
        return title;
    }

    private Actor createGo(CompletionBarrierAction onGoalAppeared, CompletionBarrierAction everythingDone, CompletionBarrierAction timerAppearBarrier, CompletionBarrierAction startPatternBarrier, Runnable shake, HDSkin hdSkin) {
        Actor go = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/StylizedText/go"), 2f);
        ActionBuilders.prepareStamp(go, 1.5f);
        // GO waits for the goal, 0.3 s, the caller's timer barrier and another 0.5 s before its
        // stamp.
        go.addAction(Actions.sequence(onGoalAppeared.lock(), Actions.delay(0.3f),
                timerAppearBarrier,
                Actions.delay(0.5f),
                ActionBuilders.stamp(() -> {
                    startPatternBarrier.hit();
                    shake.run();
                    everythingDone.hit();
                })));
        return go;
    }

    private Actor createGoal(float goal, Skin hdSkin, CompletionBarrierAction titleAppeared, CompletionBarrierAction onGoalAppeared) {
        Actor stars = createStarsGroup(hdSkin);

        // Prints at most two decimals with the default locale's symbols: 30 gives "30 seconds",
        // 12.5 gives "12.5 seconds" or "12,5 seconds".
        String goalText = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance()).format(goal) + " seconds";
        Actor clockIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Icons/icon_timer"), 0.8f);

        CustomLabel goalLabel = UIS.boldOutlineText70(goalText, ColorConstants.FONT_YELLOW_1);

        HorizontalGroup timeGroup = new HorizontalGroup();
        timeGroup.addActor(clockIcon);
        timeGroup.addActor(goalLabel);

        VerticalGroup goalGroup = Layouts.verticalGroup(-15, stars, timeGroup);

        stars.getColor().a = 0;
        timeGroup.getColor().a = 0;
        // After the title: 0.3 s, then stars fade in. 0.2 s later the time row jumps 100 px up
        // and, after 0.2 s, slides back and fades in. One second later the group passes
        // onGoalAppeared and fades out.
        goalGroup.addAction(Actions.sequence(titleAppeared.lock(), Actions.delay(.3f),
                Actions.run(() -> stars.addAction(Actions.fadeIn(0.1f))),
                Actions.delay(0.2f), Actions.run(() -> {
                    timeGroup.moveBy(0, 100);
                    timeGroup.addAction(Actions.sequence(Actions.delay(0.2f),
                            Actions.parallel(Actions.moveBy(0, -100, .1f, Interpolation.exp5Out), Actions.fadeIn(0.1f)),
                            Actions.run(() -> goalGroup.addAction(Actions.sequence(Actions.delay(1.0f), onGoalAppeared, Actions.fadeOut(0.1f))))));
                })));
        return goalGroup;
    }

    @Override
    public void show() {
        super.show();
        // Hitting the barrier is what starts the whole intro chain.
        onShowBarrier.hit();
    }

    private Actor createStarsGroup(Skin hdSkin) {
        final TextureActor star1 = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star");
        final TextureActor star2 = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star");
        final TextureActor star3 = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star");

        return Layouts.horizontalGroup(5, star1, star2, star3);
    }
}
