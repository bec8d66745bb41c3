/*
 * Displays an online leaderboard as a Stack of four overlaid children: an entry list in a scroll
 * pane, a spinner, a login group and an error label. The constructor builds them and requests
 * scores at once. If the player is not logged in, the login group shows, and its callback unlocks
 * the lock and requests again. A successful fetch fills the list and then scrolls to the current
 * player's row after a short delay. A failure shows only the error text. Scroll focus goes to the
 * list only after the ladderAppeared barrier opens.
 */
package com.galrovel.hairdash.game.main.entities.horde;

import static com.galrovel.hairdash.game.main.account.LoginGroup.createLoginGroup;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.actor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.UIS.getScrollOnHover;
import static com.galrovel.hairdash.utilities.scene2d.UIS.scrollPane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.account.PlayfabService;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController.LeaderboardMode;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingPlayerEntry.HordeRankingPlayerEntryView;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class LeaderboardView extends Stack {

  private final PlayfabService playfabService = ServiceProvider.get(PlayfabService.class);

  private final ScrollPane scrollPane;
  private final Actor loadingCircle;
  private final Actor registerButtons;
  private final CustomLabel errorMessage;

  /**
   * True from the moment a leaderboard request is issued until either callback clears it.
   * updateState reads it to show the spinner instead of the list.
   */
  private boolean waitingScore;

  private final VerticalGroup entries;

  public LeaderboardView(LeaderboardMode mode, CompletionBarrierAction ladderAppeared,
      CompletionBarrierAction finishedActionsBarrier) {
    // Shared with the login group. Its completion callback unlocks it before asking for scores
    // again.
    Lock lock = new Lock();
    HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

    entries = createEntriesGroup();
    scrollPane = createScrollpane(entries);
    loadingCircle = createLoadingCircle(hdSkin);
    registerButtons = createLoginGroup(() -> {
      lock.unlock();
      requestScore(mode);
    }, lock);
    errorMessage = UIS.boldText70("", Color.RED);

    add(scrollPane);
    add(container(loadingCircle));
    add(container(registerButtons));
    add(container(errorMessage));

    // Waits for ladderAppeared before taking scroll focus, since getStage() is only usable once
    // the view is on a stage. finishedActionsBarrier then runs as the last step of the sequence.
    addAction(Actions.sequence(
      ladderAppeared.lock(),
      Actions.run(() -> getStage().setScrollFocus(scrollPane)),
      finishedActionsBarrier
    ));

    // Sets visibility before the request, so a logged-out player sees the login group straight
    // away.
    updateState();

    requestScore(mode);

  }

  private void requestScore(LeaderboardMode mode) {

    // Without a login no request is made and updateState shows the login group. The login callback
    // calls this method again later.
    if ( !playfabService.isLoggedIn() ) {
      updateState();
      return;
    }

    playfabService.getLeaderboard(mode,
      leaderboardEntries -> {

        // Cleared before the rows are added, so the updateState call at the end shows the list
        // rather than the spinner.
        waitingScore = false;

        Actor currentEntry = null;

        for (HordeRankingPlayerEntry entry : leaderboardEntries) {

          HordeRankingPlayerEntryView view = entry.createView(true);
          Container<HordeRankingPlayerEntryView> finalEntry = container(view)
            .fillX()
            .padLeft(30)
            .padRight(30);

          entries.addActor(finalEntry);

          // If more than one entry reports isCurrent, the last one wins the scroll target.
          if ( entry.isCurrent() ) {
            currentEntry = finalEntry;
          }

        }

        // Empty non-touchable group appended after the entries, mirroring the one
        // createEntriesGroup adds before them.
        entries.addActor(new BaseGroup(0, 0, 0, 50, Touchable.disabled, false));

        Actor finalCurrentEntry = currentEntry;


        // The short delay lets the new rows be laid out first, so that getX/getY on the target are
        // meaningful when scrollTo reads them.
        scrollPane.addAction(Actions.sequence(
          Actions.delay(0.1f),
          Actions.run(() -> {

            // No current-player row among the results means the list stays where it is.
            if (finalCurrentEntry == null) {
              return;
            }

            // The two true flags ask ScrollPane to centre the row horizontally and vertically in
            // the viewport.
            scrollPane.scrollTo(
              finalCurrentEntry.getX(),
              finalCurrentEntry.getY(),
              finalCurrentEntry.getWidth(),
              finalCurrentEntry.getHeight(),
              true,
              true
            );

          })
        ));

        updateState();

      },
      error -> {

        // Sets visibility directly rather than through updateState, because updateState has no
        // error case and would hide the label again.
        waitingScore = false;
        errorMessage.setText(error);

        scrollPane.setVisible(false);
        loadingCircle.setVisible(false);
        registerButtons.setVisible(false);
        errorMessage.setVisible(true);

      });

    // Marks the request as pending, so updateState shows the spinner until a callback arrives.
    waitingScore = true;
    updateState();

  }

  /**
   * Hides everything, then shows exactly one child by priority: the login group when logged out,
   * the spinner while waiting, otherwise the list. The error label is never shown from here.
   */
  private void updateState() {

    scrollPane.setVisible(false);
    loadingCircle.setVisible(false);
    registerButtons.setVisible(false);
    errorMessage.setVisible(false);

    if ( !playfabService.isLoggedIn() ) {
      registerButtons.setVisible(true);
      return;
    }

    if ( waitingScore ) {
      loadingCircle.setVisible(true);
      return;
    }

    scrollPane.setVisible(true);

  }

  @Override
  public void act(float delta) {
    super.act(delta);
  }

  /**
   * Spinner at 70% alpha, spinning around its centre by -180 degrees every 0.5 s forever, which is
   * one full turn per second.
   */
  private static Actor createLoadingCircle(HDSkin hdSkin) {

    TextureActor circle = actor(hdSkin, "Hd/UI/Common/spinner-circle");
    circle.setOrigin(Align.center);
    circle.getColor().a = 0.7f;

    circle.addAction(Actions.forever(Actions.rotateBy(-180, 0.5f)));

    return circle;
  }

  private static ScrollPane createScrollpane(VerticalGroup entries) {

    ScrollPane scrollPane = scrollPane(entries);
    // Adds the scroll-on-hover listener so the pane reacts to hover as well as to explicit focus.
    scrollPane.addListener(getScrollOnHover(scrollPane));

    return scrollPane;

  }

  private static VerticalGroup createEntriesGroup() {

    VerticalGroup entries = new VerticalGroup();
    // grow() with 10 px between rows. The leading empty group gives padding above the first entry.
    entries.grow().space(10);

    entries.addActor(new BaseGroup(0, 0, 0, 30, Touchable.disabled, false));

    return entries;
  }
}
