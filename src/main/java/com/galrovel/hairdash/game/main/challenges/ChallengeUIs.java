/*
 * Builds the scene2d widgets for the challenge screens and animates the transitions between them.
 * ChallengeView shows one challenge: an icon with reward stars, the description, the goal and an
 * optional gem unlock button. ChallengeLevelView shows a level's star progress, and
 * ChallengeCompletedView stacks the latest completed challenge above its level and flies stars
 * from the challenge icon to the level counter. ChallengeSelectionView gives each challenge its
 * own slot and swaps challenges in place. Every transition uses the shared slide-and-fade actions:
 * an incoming actor is first shifted right by ACTION_X_OFFSET, then slides left into place while
 * fading in, and an outgoing one slides left while fading out, with completion barriers ordering
 * the steps.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Holds only static helpers and nested view classes; the private constructor refuses
 * instantiation.
 */
final class ChallengeUIs {
    /**
     * Vertical gap below each challenge slot, and between the challenge area and the level area of
     * the completed view.
     */
    private static final int PAD_BOTTOM = 40;
    /**
     * Horizontal slide distance in pixels for every transition; incoming views are pre-shifted
     * right by this amount, so the leftward slide of the same length ends at their laid-out x.
     */
    static final int ACTION_X_OFFSET = 100;

    private static ParallelAction challengesMoveAndFadeInAction() {
        return challengesMoveAndFadeInAction(ACTION_X_OFFSET);
    }

    /**
     * Slides left by offset over 0.1 s with a pow2Out ease while fading alpha to 1; with the
     * default 100, an actor pre-moved from x to x+100 ends back at x.
     */
    static ParallelAction challengesMoveAndFadeInAction(int offset) {
        return Actions.parallel(Actions.moveBy(-offset, 0, .1f, Interpolation.pow2Out),
                                Actions.fadeIn(.1f));
    }

    private static ParallelAction challengesMoveAndFadeOutAction() {
        return challengesMoveAndFadeOutAction(ACTION_X_OFFSET);
    }

    /**
     * Uses the same leftward slide as the fade-in, so outgoing and incoming actors move in one
     * direction; after 0.1 s the actor sits 100 px left of where it was and is transparent, and
     * callers remove it afterwards.
     */
    static ParallelAction challengesMoveAndFadeOutAction(int offset) {
        return Actions.parallel(Actions.moveBy(-offset, 0, .1f, Interpolation.pow2Out),
                                Actions.fadeOut(.1f));
    }

    private ChallengeUIs() {
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }

    /**
     * One challenge row: a background with the icon, the description over the goal, and an unlock
     * button on the right. The button starts hidden; canPayToUnlock shows it, while
     * canNeverBePaidThenCompact detaches it and widens the description from 700 to 986 to fill the
     * freed space.
     */
    static class ChallengeView extends Stack {
        static final int COMPACTED_WIDTH = 700;
        static final int EXPANDED_WIDTH = 986;
        private final Icon icon;
        private final CustomLabel description;
        private final CustomLabel goal;
        private final CustomButton unlockButton;
        /**
         * Kept so the description width can be switched between COMPACTED_WIDTH and EXPANDED_WIDTH
         * after construction.
         */
        private Cell<CustomLabel> descriptionCell;
        /**
         * Re-reads the challenge's goal text when the completed colors are applied, so the label
         * shows the value current at that moment rather than the string captured at construction.
         */
        private final Supplier<String> updateGoal;

        /**
         * Single-argument views get a fresh Lock of their own and Utility.nullSupplier as the
         * unlock callback; ChallengeCompletedView and addNewChallenge build their views this way.
         */
        ChallengeView(Challenge challenge) {
            this(challenge, new Lock(), Utility.nullSupplier());
        }

        ChallengeView(Challenge challenge, Lock parentLock, Supplier<Boolean> unlockChallenge) {
            updateGoal = challenge::getGoal;

            HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
            icon = new Icon(challenge, hdSkin);
            NinePatchActor background = UIS.npSubBackground();
            description = UIS.semiBoldText40(challenge.getDescription(), UIS.ORANGE_LABEL_COLOR);
            goal = UIS.semiBoldText70(challenge.getGoal(), UIS.ORANGE_LABEL_COLOR);
            unlockButton = createUnlockChallengeButton(challenge, parentLock, unlockChallenge);

            // Wrapping takes effect because the description cell gets a fixed width below; wrapped
            // lines are spaced 50 apart.
            description.setWrap(true);
            description.setLineHeight(50);

            Table challengeData = new Table();
            challengeData.defaults().left();
            challengeData.center().left();
            descriptionCell = challengeData.add(description);
            // Description and goal sit in one left-aligned column, description on the first row
            // and goal on the second.
            descriptionCell.width(COMPACTED_WIDTH).row();
            challengeData.add(goal);

            Table rowLayout = new Table();
            rowLayout.pad(5, 20, 5, 20);
            // uniformY gives the icon, text column and button cells the same height, so the row
            // follows the tallest of them.
            rowLayout.defaults().uniformY();
            rowLayout.add(icon).spaceRight(30);
            rowLayout.add(challengeData).left().spaceRight(10);
            rowLayout.add(unlockButton).right();

            add(background);
            add(rowLayout);
            // The button starts hidden; the setup callbacks decide later whether it is shown or
            // removed.
            canNotPayToUnlock();
        }

        private CustomButton createUnlockChallengeButton(Challenge challenge, Lock parentLock,
                                                         Supplier<Boolean> unlockChallenge) {
            HDSkin skin = ServiceProvider.get(HDSkin.class);
            Actor gemIcon = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_gem"), 0.5f);
            TextureActor passIcon = Layouts.actor(skin, "Hd/UI/Icons/btnIconUnlock");
            CustomLabel costLabel = UIS.boldText50(challenge.getCostToUnlock() + "",
                                                   UIS.BROWN_BUTTON_LABEL_COLOR);
            passIcon.setColor(UIS.ORANGE_GOLD_CURRENCIES_LABEL_COLOR);

            VerticalGroup cost = new VerticalGroup();
            // Negative spacing makes the cost number overlap the top of the half-size gem icon
            // below it.
            cost.space(-25);
            cost.addActor(costLabel);
            cost.addActor(gemIcon);
            Container<Table> layout = Layouts.container(new Table());
            layout.minSize(100, 80);
            Table table = layout.getActor();
            table.pad(20);
            table.defaults().uniformY();
            table.add(cost);
            table.add(passIcon);

            // Runs when the button is pressed. The shared lock is released first, then the unlock
            // callback is asked; only a true result switches this view to the completed look and
            // hides the button, while false leaves the view unchanged.
            Runnable unlockChallengeAnimation = () -> {
                parentLock.unlock();
                if (!unlockChallenge.get()) {
                    return;
                }
                setCompletedByPaying();
            };

            return UIS.button(ColorConstants.ButtonColor.BROWN, layout, parentLock, unlockChallengeAnimation);
        }

        void canPayToUnlock() {
            unlockButton.setVisible(true);
        }

        private void canNotPayToUnlock() {
            unlockButton.setVisible(false);
        }

        /**
         * Full completion applies the completed look, then removes the button for good and widens
         * the description.
         */
        void setCompleted() {
            setCompletedByPaying();
            canNeverBePaidThenCompact();
        }

        /**
         * Completion by paying only hides the button and leaves it in its cell, so the row layout
         * keeps its compact width here.
         */
        void setCompletedByPaying() {
            icon.setCompleted();
            completedColorScheme();
            canNotPayToUnlock();
        }

        private void completedColorScheme() {
            description.setColor(Color.LIME);
            goal.setColor(Color.LIME);
            goal.setText(this.updateGoal.get());
        }

        /**
         * Delegates to Icon.consumeStar; ChallengeCompletedView uses it to take the star actors
         * that fly to the level counter.
         */
        private Array<Actor> consumeStar(int starNumber) {
            return icon.consumeStar(starNumber);
        }

        /**
         * Shows the check sign and plays the stamp, which switches the text to the completed
         * colors. After the stamp, two things run in parallel: completion is run after 0.2 s, and
         * the parent is given a shake action.
         */
        void completedAction(Actor parentToShake, CompletionBarrierAction completion) {
            TextureActor checkSign = icon.checkSign;
            checkSign.setVisible(true);
            ActionBuilders.prepareStamp(checkSign, 2f);

            checkSign.addAction(
                    Actions.sequence(ActionBuilders.stamp(this::completedColorScheme),
                                     Actions.parallel(Actions.delay(0.2f, completion),
                                                      Actions.run(() -> parentToShake
                                                              .addAction(ActionBuilders
                                                                                 .shake())))));
        }

        /**
         * remove() detaches the button from the row table, so showUnlockButton later treats it as
         * absent. validate() lays the row out again so the 986 description width takes effect at
         * once.
         */
        void canNeverBePaidThenCompact() {
            canNotPayToUnlock();
            unlockButton.remove();
            descriptionCell.width(EXPANDED_WIDTH);

            validate();
        }

        private void setNew() {
            icon.setNew();
        }

        /**
         * Only prepares the button for the bouncy grow animation that showUnlockButton plays; the
         * button stays attached.
         */
        void hideUnlockButton() {
            ActionBuilders.prepareBouncyGrowApparition(unlockButton);
        }

        /**
         * A detached button (see canNeverBePaidThenCompact) gets no animation, but completion
         * still runs at once, so a barrier waiting on this view is still reached.
         */
        void showUnlockButton(Runnable completion) {
            if (!unlockButton.hasParent()) {
                completion.run();
                return;
            }

            unlockButton.addAction(Actions.sequence(ActionBuilders.bouncyGrowApparition(),
                                                    Actions.run(completion)));
        }

        /**
         * Challenge icon overlaid with its reward stars, a NEW! label and a check sign; the label
         * and check sign start hidden.
         */
        static class Icon extends Stack {
            private final TextureActor checkSign;
            /**
             * Star actors in creation order; consumeStar takes them from the front.
             */
            private final Array<Actor> stars = new Array<>();
            private final CustomLabel newText;

            public Icon(Challenge challenge, HDSkin hdSkin) {
                TextureActor icon = Layouts.actor(hdSkin, challenge.getIconPath());

                Actor starsGroup = computeStars(challenge.getReward(), stars, hdSkin);

                checkSign = Layouts.actor(hdSkin, "Hd/UI/Common/item_select_check");
                newText = UIS.boldOutlineText70("NEW!", Color.YELLOW);

                final int starsY = 40;
                // The icon is padded 40 from the top so the top-aligned stars sit above it; the
                // check sign sits in the bottom-right corner, raised 40 from the bottom edge.
                add(Layouts.container(icon).padTop(40).padBottom(0));
                add(starsGroup);
                add(Layouts.container(newText).bottom().padBottom(0).padLeft(4));
                add(Layouts.container(checkSign).bottom().right().padBottom(40));

                uncompleted();
            }

            /**
             * A reward of 1 gives one star centered at the top and 2 give a horizontal pair; any
             * other value, including 0, builds three stars. createStar also appends each star to
             * stars.
             */
            private Actor computeStars(int number, Array<Actor> stars, HDSkin hdSkin) {
                Supplier<Actor> createStar = () -> {
                    TextureActor star =
                            Layouts.actor(hdSkin, "Hd/UI/Levels/icon_count_star");
                    stars.add(star);
                    return star;
                };
                if (number == 1) {
                    return Layouts.container(createStar.get()).top();
                } else if (number == 2) {
                    HorizontalGroup layout = new HorizontalGroup();
                    layout.addActor(createStar.get());
                    layout.addActor(createStar.get());
                    return Layouts.container(layout).top();
                }
                // Three stars are overlaid in one Stack: padRight 80 shifts the first left of
                // center, padBottom 20 raises the middle one, and padLeft 80 shifts the last
                // right, forming an arc.
                Stack layout = new Stack();
                final int padFromCenter = 80;
                final int padFromBottom = 20;
                layout.add(Layouts.container(createStar.get()).padRight(padFromCenter));
                layout.add(Layouts.container(createStar.get()).padBottom(padFromBottom));
                layout.add(Layouts.container(createStar.get()).padLeft(padFromCenter));

                return Layouts.container(layout).top();
            }

            private void uncompleted() {
                checkSign.setVisible(false);
                newText.setVisible(false);
            }

            private void setCompleted() {
                checkSign.setVisible(true);
            }

            /**
             * NEW! pulses forever between gold and yellow, 0.8 s each way, so one full cycle takes
             * 1.6 s.
             */
            private void setNew() {
                newText.setVisible(true);

                float speed = 0.8f;
                newText.addAction(Actions.forever(Actions.sequence(Actions.color(Color.GOLD, speed),
                                                                   Actions.color(Color.YELLOW,
                                                                                 speed))));
            }

            /**
             * Removes starNumber stars from the front of the list and returns them; the actors
             * stay in the scene until the caller detaches them. Asking for more stars than remain
             * makes removeIndex(0) throw an IndexOutOfBoundsException.
             */
            Array<Actor> consumeStar(int starNumber) {
                Array<Actor> consumedStars = new Array<>();
                for (int i = 0; i < starNumber; i++) {
                    consumedStars.add(stars.removeIndex(0));
                }
                return consumedStars;
            }

            /**
             * Returns the field itself, so stars taken by consumeStar disappear from what callers
             * see.
             */
            public Array<Actor> getStars() {
                return stars;
            }
        }
    }

    /**
     * Level header: the level number and name sit above a counter such as 3/10, next to a star
     * icon that is the landing point for flying stars.
     */
    static class ChallengeLevelView extends Stack {
        private final CustomLabel levelCount;
        private final TextureActor star;
        final ChallengeLevelManager.ChallengeLevel level;

        ChallengeLevelView(ChallengeLevelManager.ChallengeLevel level) {
            this.level = level;
            HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
            NinePatchActor background = UIS.npSubBackground();
            CustomLabel name = UIS.boldText50(level.getNumber() + ": " + level.getName(),
                                              UIS.ORANGE_GOLD_CURRENCIES_LABEL_COLOR);
            levelCount = UIS.boldText70("0/" + level.getStarRequired(), Color.WHITE);
            levelCount.setColor(UIS.ORANGE_LABEL_COLOR);
            star = Layouts.actor(hdSkin, "Hd/UI/Levels/icon_count_star");

            Table levelProgressionAndStarIcon = new Table();
            levelProgressionAndStarIcon.add(levelCount).padRight(20);
            levelProgressionAndStarIcon.add(star);

            Table layout = new Table();
            layout.pad(40);
            layout.add(name).center().minWidth(400).row();
            layout.add(levelProgressionAndStarIcon).padLeft(star.getWidth());

            add(background);
            add(layout);
        }

        /**
         * Updates the text, then flashes it: white at once, bright orange over 0.1 s, a 0.1 s
         * hold, then back to the normal orange over 0.25 s. clearActions cancels a flash that is
         * still running, so rapid calls restart from white instead of stacking color actions.
         */
        void startSetLocalStarValueAction(int localValue) {
            setLocalStarValue(localValue);

            levelCount.clearActions();
            levelCount.setColor(Color.WHITE);
            levelCount.addAction(Actions.sequence(Actions.color(UIS.ORANGE_BRIGHT_LABEL_COLOR,
                                                                .1f, Interpolation.exp10Out),
                                                  Actions.delay(.1f),
                                                  Actions.color(UIS.ORANGE_LABEL_COLOR, 0.25f,
                                                                Interpolation.exp10In)));
        }

        /**
         * Shows the value over the requirement: with a value of 4 and 10 required it reads 4/10.
         * The value is not clamped.
         */
        void setLocalStarValue(int localValue) {
            levelCount.setText(localValue + "/" + level.getStarRequired());
        }

        /**
         * Stage coordinates of the star icon's local origin; the result is only meaningful once
         * the view is on a stage and laid out.
         */
        Vector2 computeStarPosition() {
            return star.localToStageCoordinates(new Vector2(0, 0));
        }
    }

    /**
     * Result panel: the latest completed challenge sits above its level. Each area is its own
     * Stack, so a new view overlays the old one until a transition removes the old.
     */
    static class ChallengeCompletedView extends Stack {
        private final Stack challengesStack;
        private final Stack levelStack;
        /**
         * The most recently added views; the animation methods act on these.
         */
        private ChallengeLevelView currentLevelView;
        private ChallengeView currentChallengeView;

        ChallengeCompletedView() {
            this.challengesStack = new Stack();
            this.levelStack = new Stack();

            Table layout = new Table();

            layout.add(challengesStack).padBottom(PAD_BOTTOM).row();
            layout.add(levelStack);

            add(layout);
        }

        /**
         * The new completed challenge starts transparent and compacted, and stays invisible until
         * startNewChallengeAppearanceAction fades it in.
         */
        void adNewCompletedChallenge(Challenge completedChallenge) {
            currentChallengeView = new ChallengeView(completedChallenge);
            challengesStack.add(currentChallengeView);
            currentChallengeView.getColor().a = 0;
            currentChallengeView.canNeverBePaidThenCompact();
        }

        /**
         * The first level added is shown at once at full alpha. Each later level starts
         * transparent and is faded in by startNewLevelReplacingOldOneAction, which takes the first
         * and last children of levelStack as old and new.
         */
        void addNewLevel(ChallengeLevelManager.ChallengeLevel level, int starValue) {
            ChallengeLevelView newLevelView = new ChallengeLevelView(level);
            newLevelView.getColor().a = 0;

            if (currentLevelView == null) {
                newLevelView.getColor().a = 1;
            }
            currentLevelView = newLevelView;
            currentLevelView.setLocalStarValue(starValue);

            levelStack.add(currentLevelView);
        }

        /**
         * Compares the first and last children: a single child means there is nothing to replace,
         * so it just slides in; otherwise the oldest slides out before the newest slides in.
         * Children in between are not animated, and an empty stack makes first() throw.
         */
        void startNewChallengeAppearanceAction(CompletionBarrierAction barrier) {
            SnapshotArray<Actor> children = challengesStack.getChildren();
            Actor oldChallenge = children.first();
            Actor newChallenge = children.get(challengesStack.getChildren().size - 1);

            if (oldChallenge == newChallenge) {
                startFirstNewChallengeApparitionAction((ChallengeView) newChallenge, barrier);
                return;
            }
            startReplaceOldChallengeAppearanceAction((ChallengeView) oldChallenge,
                                                     (ChallengeView) newChallenge, barrier);
        }

        private void startReplaceOldChallengeAppearanceAction(ChallengeView oldChallenge,
                                                              ChallengeView newChallenge,
                                                              CompletionBarrierAction completion) {
            // Pre-shifts the new view right so its slide-in ends at its laid-out position.
            newChallenge.moveBy(ACTION_X_OFFSET, 0);

            // removeOldChallenge ends both the old and the new sequence, hence its count of two.
            // oldChallengeDisappeared has a count of one and holds the new view back until the old
            // one has faded.
            CompletionBarrierAction removeOldChallenge = CustomActions.barrierAction(2);
            CompletionBarrierAction oldChallengeDisappeared = CustomActions.barrierAction(1);

            oldChallenge.addAction(Actions.sequence(challengesMoveAndFadeOutAction(),
                                                    oldChallengeDisappeared, removeOldChallenge));

            // Waits for the old view to finish fading, then 0.1 s more, so the two views never
            // cross. The new view's slide ends about 0.3 s after the swap starts.
            newChallenge.addAction(Actions.sequence(oldChallengeDisappeared.lock(),
                                                    Actions.delay(.1f),
                                                    challengesMoveAndFadeInAction(),
                                                    removeOldChallenge));

            // Removal runs on this container and not on the old view, and completion runs only
            // after the old view is gone.
            addAction(Actions.sequence(removeOldChallenge.lock(), Actions.removeActor(oldChallenge),
                                       completion));
        }

        private void startFirstNewChallengeApparitionAction(ChallengeView newChallenge,
                                                            CompletionBarrierAction completion) {
            newChallenge.moveBy(ACTION_X_OFFSET, 0);

            newChallenge.addAction(Actions.sequence(challengesMoveAndFadeInAction(), completion));
        }

        /**
         * Here the new level slides in while the old one slides out, with nothing holding it back.
         * Both sequences end after 0.1 s, then the old level is removed and completion runs.
         */
        void startNewLevelReplacingOldOneAction(CompletionBarrierAction completion) {
            SnapshotArray<Actor> children = levelStack.getChildren();
            ChallengeLevelView oldLevel = (ChallengeLevelView) children.first();
            ChallengeLevelView newLevel = (ChallengeLevelView) children.get(children.size - 1);
            newLevel.moveBy(ACTION_X_OFFSET, 0);

            CompletionBarrierAction removeActors = CustomActions.barrierAction(2);
            CompletionBarrierAction oldLevelDisappeared = CustomActions.barrierAction(1);

            oldLevel.addAction(Actions.sequence(challengesMoveAndFadeOutAction(),
                                                oldLevelDisappeared,
                                                removeActors));
            newLevel.addAction(
                    Actions.sequence(challengesMoveAndFadeInAction(),
                                     removeActors));

            addAction(Actions
                              .sequence(removeActors.lock(), Actions.removeActor(oldLevel),
                                        completion));
        }

        void startNewChallengeCompletedAction(CompletionBarrierAction completion,
                                              PopupStack parentToShake) {
            currentChallengeView.completedAction(parentToShake, completion);
        }

        /**
         * Identity comparison: true only for the exact level object shown, and false before any
         * level is added.
         */
        boolean isLevel(ChallengeLevelManager.ChallengeLevel level) {
            return currentLevelView != null && level == currentLevelView.level;
        }

        /**
         * Detaches incrementStarNumber stars from the current challenge's icon and flies each from
         * its on-screen spot to the level counter's star. Once all have arrived, the parent
         * shakes, the counter animates to totalStarNumber, and barrier::hit is handed to the
         * shake.
         */
        void startNewLevelValueAction(int incrementStarNumber, int totalStarNumber,
                                      CompletionBarrierAction barrier, Actor parentToShake) {

            Array<Actor> stars =
                    currentChallengeView.consumeStar(incrementStarNumber);
            Vector2 starPos = new Vector2();
            // The destination is computed once, before any star is moved.
            Vector2 destPos = currentLevelView.computeStarPosition();
            CompletionBarrierAction starAnimationBarrier =
                    CustomActions.barrierAction(stars.size);
            for (Actor star : stars) {
                // The position is read in stage space before remove(), while the star still has
                // its parents to convert through. Re-adding the star to the stage root at that
                // point keeps it visually in place.
                star.localToStageCoordinates(starPos.set(0, 0));
                star.remove();
                star.setPosition(starPos.x, starPos.y);
                Stage stage = currentChallengeView.getStage();
                stage.addActor(star);
                currentLevelView.computeStarPosition();
                // For each star: it rises 60 px in 0.5 s, flies to the counter in 0.3 s, and is
                // removed at 0.8 s. In parallel it spins to 360 degrees over 0.7 s, hits the
                // barrier at 0.7 s, and fades out over 0.2 s from 0.7 s; for example, a star at
                // (200, 300) first rises to (200, 360), then heads to destPos.
                star.addAction(Actions.parallel(Actions.sequence(
                        Actions.moveTo(star.getX(), star.getY() + 60, 0.5f,
                                       Interpolation.exp10Out),
                        Actions.moveTo(destPos.x, destPos.y, 0.3f, Interpolation.exp10Out),
                        Actions.removeActor()), Actions.delay(0.7f, starAnimationBarrier),
                                                Actions.delay(0.7f, Actions.fadeOut(0.2f)),
                                                Actions.rotateTo(360, 0.7f)));
            }

            // The barrier's count equals the star count, so this sequence waits for every star's
            // hit at 0.7 s.
            addAction(Actions.sequence(starAnimationBarrier.lock(), Actions.run(() -> {
                parentToShake.addAction(ActionBuilders.shake(barrier::hit));
                currentLevelView.startSetLocalStarValueAction(totalStarNumber);
            })));
        }
    }

    /**
     * Challenge list with one fixed Stack slot per challenge. A replacement is added into a slot
     * by index and overlays the current view until the swap animation ends.
     */
    static class ChallengeSelectionView extends Stack {
        private final Array<Stack> challengeStacks;
        private final Array<ChallengeView> challengeViews;
        private final Array<Actor> toClean = new Array<>();
        /**
         * Applied to the initial views and to every replacement, so new challenges get the same
         * payable or unpayable setup.
         */
        private final BiConsumer<Challenge, ChallengeView> setUpChallenge;

        ChallengeSelectionView(BiConsumer<Challenge, ChallengeView> setUpChallenge,
                               Function<Challenge, Boolean> unlockChallenge,
                               Lock localLock,
                               Array<Challenge> challenges) {
            this.setUpChallenge = setUpChallenge;
            // Ordered arrays with an initial capacity of 3; each slot's index matches the order of
            // challenges.
            challengeStacks = new Array<>(true, 3);
            challengeViews = new Array<>(true, 3);

            Table layout = new Table();
            for (Challenge challenge : challenges) {
                Stack stack = new Stack();
                // Each view's unlock callback is bound to its own challenge, and all views share
                // localLock.
                ChallengeView view =
                        new ChallengeView(challenge, localLock, () -> unlockChallenge
                                .apply(challenge));
                setUpChallenge.accept(challenge, view);
                challengeStacks.add(stack);
                challengeViews.add(view);

                stack.add(view);
                layout.add(stack).padBottom(PAD_BOTTOM).row();
            }
            add(layout);
        }

        /**
         * Setup for payable challenges: the button is shown, then a completed challenge switches
         * to the full completed look, which hides and detaches the button again.
         */
        static void setUpPayableLabel(Function<Challenge, Boolean> isChallengeCompleted,
                                      Challenge challenge, ChallengeView view) {
            view.canPayToUnlock();
            if (isChallengeCompleted.apply(challenge)) {
                view.setCompleted();
            }
        }

        /**
         * Setup for challenges that cannot be paid: the button is removed up front and the
         * description widened, then the completed look applies if the challenge is done.
         */
        static void setUpUnPayableChallenge(Function<Challenge, Boolean> isChallengeCompleted,
                                            Challenge challenge, ChallengeView view) {
            view.canNeverBePaidThenCompact();
            if (isChallengeCompleted.apply(challenge)) {
                view.setCompleted();
            }
        }

        /**
         * The new view starts transparent on top of the slot's current view, with NEW! pulsing,
         * and waits for startNewChallengeAppearanceAction. It is not added to challengeViews, and
         * a position outside the slots makes get throw.
         */
        void addNewChallenge(int position, Challenge newChallenge) {
            Stack stack = challengeStacks.get(position);
            ChallengeView newChallengeView = new ChallengeView(newChallenge);
            stack.add(newChallengeView);
            newChallengeView.getColor().a = 0;
            setUpChallenge.accept(newChallenge, newChallengeView);
            newChallengeView.setNew();
        }

        void startNewChallengeAppearanceAction(int position, CompletionBarrierAction completion) {
            Stack stack = challengeStacks.get(position);
            SnapshotArray<Actor> children = stack.getChildren();
            ChallengeView oldChallengeView = (ChallengeView) children.first();
            ChallengeView newChallengeView = (ChallengeView) children.get(children.size - 1);
            newChallengeView.moveBy(ACTION_X_OFFSET, 0);

            CompletionBarrierAction removeOldChallenge = CustomActions.barrierAction(2);
            CompletionBarrierAction oldChallengeDisappeared = CustomActions.barrierAction(1);

            oldChallengeView.addAction(Actions.sequence(challengesMoveAndFadeOutAction(),
                                                        oldChallengeDisappeared, removeOldChallenge));

            newChallengeView.addAction(Actions.sequence(oldChallengeDisappeared.lock(),
                                                        Actions.delay(.1f),
                                                        challengesMoveAndFadeInAction(),
                                                        removeOldChallenge));

            // The old view is queued in toClean instead of being removed here, while it is already
            // transparent; cleanPending detaches it later and lays the list out again.
            addAction(Actions.sequence(removeOldChallenge.lock(),
                                       Actions.run(() -> toClean.add(oldChallengeView)),
                                       completion));
        }

        /**
         * Detaches the queued views, then validates so the slots recompute their size.
         */
        void cleanPending() {
            for (Actor actor : toClean) {
                actor.remove();
            }

            validate();
        }

        /**
         * Views slide in staggered by 0.1 s each. Once viewsShown has been reached by every view,
         * each waits a further 0.1 + 0.04 i s and plays its unlock button, and completion runs
         * after all of them. With three views, the slide-ins start at 0, 0.1 and 0.2 s, and the
         * buttons at 0.1, 0.14 and 0.18 s after all have arrived.
         */
        void showChallengeToComplete(Runnable completion) {
            CompletionBarrierAction viewsShown = CustomActions.barrierAction(challengeViews.size);
            CompletionBarrierAction viewSetUp = CustomActions.barrierAction(challengeViews.size);
            int i = 0;
            for (ChallengeView view : challengeViews) {
                view.getColor().a = 0;
                view.moveBy(ACTION_X_OFFSET, 0);
                view.addAction(Actions.sequence(Actions.delay(0.1f * i),
                                                challengesMoveAndFadeInAction(),
                                                viewsShown, viewsShown.lock(),
                                                Actions.delay(0.1f + 0.04f * i),
                                                CustomActions.waitFor(end -> view.showUnlockButton(end::hit)),
                                                viewSetUp));
                i++;
            }

            addAction(Actions.sequence(viewSetUp.lock(), Actions.run(completion)));
        }

        /**
         * Makes every view transparent and prepares its unlock button, so showChallengeToComplete
         * starts from an invisible state.
         */
        void prepareToShowChallengesToComplete() {
            for (ChallengeView view : challengeViews) {
                view.getColor().a = 0;
                view.hideUnlockButton();
            }
        }
    }
}
