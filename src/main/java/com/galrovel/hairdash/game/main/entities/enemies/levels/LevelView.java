/*
 * Builds one tile of a level-selection screen as a Stack of layers: background, victory flash,
 * content table, selection marker, unlock flash, check mark and lock icon. Each tile starts
 * locked. selected(), locked() and completed() switch which layers are visible and pass the new
 * state to the background and the content table. selectedAction and levelCompletedAction play
 * timed transitions into those states and call the caller's runnables at fixed points. The content
 * shows the level number, three star slots and an optional enemy preview that is rebuilt on each
 * state change.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner.EnemySpawnerEnum;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.constants.FontConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

class LevelView extends Container<Stack> {

    /**
     * Drawn at the top of the tile and visible only while selected; its height is added to the
     * tile's total height.
     */
    private final Actor selectionActor;
    /**
     * White square flashed during selectedAction. It is the same size as the background, so it
     * covers the tile body but not the selection marker.
     */
    private final TextureActor unlockAnimationLayer;
    private final TextureActor victoryLayer;
    private final Actor checkBox;
    private final ContentTable content;
    private final Actor lock;
    private final LevelBackground background;

    LevelView(int level, int starNumber, Spawner.EnemySpawnerEnum enemyLocked) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        selectionActor = UIS.createSelectionActor(hdSkin);

        // Background and white layers are inset by the outline, so they are 400x704. Each is
        // padded up by half the outline (4) so it sits inside the 408x712 content frame.
        float contentHeight = 712;
        float contentWidth = 408;
        float outline = 8;

        float hOutline = outline / 2;

        background = new LevelBackground(hdSkin);
        lock = UIS.iconShadowPadLeftBot(Layouts.actor(hdSkin, "Hd/UI/Common/icon_lock"));
        unlockAnimationLayer = Layouts.whiteSquare(hdSkin, contentWidth - outline, contentHeight - outline);
        victoryLayer = Layouts.whiteSquare(hdSkin, contentWidth - outline, contentHeight - outline);
        checkBox =
                Layouts.actor(hdSkin, "Hd/UI/Common/item_select_check");

        content = new ContentTable(level, enemyLocked, hdSkin, starNumber);

        // Later additions draw on top, so the unlock flash covers the content and the selection
        // marker, and the lock icon is drawn above everything.
        Stack layout = new Stack();
        layout.add(Layouts.container(background).size(contentWidth - outline, contentHeight - outline).bottom().padBottom(hOutline));
        layout.add(Layouts.container(victoryLayer).bottom().padBottom(hOutline));
        layout.add(Layouts.container(content).size(contentWidth, contentHeight).bottom().padBottom(hOutline));
        layout.add(Layouts.container(selectionActor).top().padTop(0f));
        layout.add(Layouts.container(unlockAnimationLayer).bottom().padBottom(hOutline));
        layout.add(Layouts.container(checkBox).bottom().right().padBottom(12f).padRight(0f));
        layout.add(Layouts.container(lock).center());

        // For example, 712 plus the selection actor's height gives the tile height, so the marker
        // fits above the content. The tile is always 408 wide.
        float totalHeight = contentHeight + selectionActor.getHeight();
        setActor(layout);
        size(contentWidth, totalHeight);

        // Every tile begins with the lock showing, the locked background and the locked enemy
        // preview.
        locked();
    }

    /**
     * Shows the marker and the unlocked background, and hides the lock. The content hides the
     * stars and switches to the animated enemy.
     */
    void selected() {
        selectionActor.setVisible(true);
        unlockAnimationLayer.setVisible(false);
        victoryLayer.setVisible(false);
        checkBox.setVisible(false);
        lock.setVisible(false);
        background.unlock();

        content.select();
    }

    void locked() {
        selectionActor.setVisible(false);
        unlockAnimationLayer.setVisible(false);
        victoryLayer.setVisible(false);
        checkBox.setVisible(false);
        lock.setVisible(true);

        background.lock();
        content.lock();
    }

    /**
     * Shows the check mark and the stars and keeps the animated enemy. It leaves the unlock flash
     * layer's visibility as it is.
     */
    void completed() {
        victoryLayer.setVisible(false);
        selectionActor.setVisible(false);
        checkBox.setVisible(true);
        lock.setVisible(false);
        background.unlock();

        content.unlock();
    }

    /**
     * Timeline: 0.2s white fade-in, then releaseTouch, then a 0.4s fade-out, then focus receives
     * this tile. After a further 0.6s the lock breaks, and completion runs 0.4s after the break
     * effect reports completion.
     */
    void selectedAction(Consumer<LevelView> focus, Runnable releaseTouch, Runnable completion) {
        // Wraps completion in a 0.4s delay on this tile, so the caller is notified only after the
        // break effect ends plus that pause.
        Runnable nextActionDelay = () -> addAction(Actions.delay(0.4f, Actions.run(completion)));

        unlockAnimationLayer.color(Color.WHITE);
        unlockAnimationLayer.alphaChannel(0);
        unlockAnimationLayer.addAction(Actions.sequence(
                Actions.fadeIn(0.2f, Interpolation.exp5In),
                Actions.run(releaseTouch),
                Actions.fadeOut(0.4f),
                Actions.run(() -> focus.accept(this)),
                Actions.delay(0.6f),
                Actions.run(() -> breakLockAction(nextActionDelay))
        ));
    }

    /**
     * Takes the lock's local origin in stage coordinates and adds the break effect directly to the
     * stage, so the tile must already be on a stage. selected() then hides the static lock icon
     * straight away, leaving only the effect visible.
     */
    private void breakLockAction(Runnable completion) {
        UIS.breakLock(
                getStage()::addActor,
                lock.localToStageCoordinates(new Vector2(0, 0)),
                completion,
                Utility.nullRunnable(),
                1f, 0f);
        selected();
    }

    /**
     * Three action chains are coordinated through checkBoxStamped. The check mark stamps in and
     * spawns an explosion, then hits the barrier. The victory flash and the tile's own chain each
     * start with that barrier's lock() action, so both are ordered after the stamp.
     */
    void levelCompletedAction(Runnable completion) {
        CompletionBarrierAction checkBoxStamped = new CompletionBarrierAction(1);
        checkBox.setVisible(true);
        ActionBuilders.prepareStamp(checkBox, 2f);
        checkBox.addAction(sequence(
                sequence(
                        ActionBuilders.stamp(0.08f),
                        Actions.run(() -> LevelStageView.spawnExplosion(getStage().getRoot(), checkBox)),
                        checkBoxStamped
                )
        ));

        // Made visible at zero alpha, then after the stamp it fades in over 0.1s and tints lime
        // over 0.1s. It fades out over 0.5s, and completed() runs 0.2s into that fade-out.
        victoryLayer.setVisible(true);
        victoryLayer.setColor(Color.WHITE);
        victoryLayer.alphaChannel(0);
        victoryLayer.addAction(sequence(
                checkBoxStamped.lock(),
                Actions.fadeIn(0.1f),
                Actions.color(Color.LIME, 0.1f),
                Actions.parallel(
                        Actions.fadeOut(0.5f),
                        Actions.delay(0.2f, run(this::completed))
                )
        ));

        // Its single hit comes from a run action at the start of the parallel block, so the
        // completion sequence waiting on this barrier proceeds alongside the shake.
        CompletionBarrierAction xpBonusEndBarrier = new CompletionBarrierAction(1);
        Runnable xpBonusAnimation = xpBonusEndBarrier::hit;
        addAction(sequence(
                checkBoxStamped.lock(),
                parallel(
                        run(xpBonusAnimation),
                        ActionBuilders.shake(),
                        sequence(
                                xpBonusEndBarrier.lock(),
                                run(completion)
                        )
                ))
        );
    }

    /**
     * One column: the level label, the star row, and a cell that grows to fill the rest and holds
     * the enemy preview.
     */
    static class ContentTable extends Table {

        private final LevelLockedContent lockedContent;
        private final Table stars;

        ContentTable(int level, EnemySpawnerEnum enemyLocked, Skin hdSkin, int starNumber) {
            super(hdSkin);

            stars = createStars(starNumber, hdSkin);
            lockedContent = computeLockedContent(enemyLocked);
            CustomLabel levelLabel = UIS.boldText70("LEVEL " + level, UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR);

            center().top();
            // Order is top, left, bottom, right, so the label starts 80 below the tile top.
            pad(80, 48, 24, 48);

            add(levelLabel)
                    .padBottom(24)
                    .row();
            add(stars)
                    .padBottom(16)
                    .row();
            // bottom() aligns the preview group to the bottom of the growing cell, so the enemy
            // sits near the lower edge whatever its height.
            add(lockedContent.bottom())
                    .padBottom(20)
                    .grow()
                    .row();

        }

        /**
         * Always builds three slots. Each slot has a dim white star at 40% alpha, with a full star
         * stacked on top when its index is at most starNumber. For example, starNumber 2 fills
         * slots 1 and 2 and leaves slot 3 dim. Zero or less fills none, and more than 3 fills all
         * three.
         */
        private static Table createStars(int starNumber, Skin hdSkin) {
            Table layout = new Table();
            layout.defaults().center().spaceRight(12);

            for (int starID = 1; starID <= 3; starID++) {
                Stack stack = new Stack();

                stack.add(Layouts.actor(hdSkin, "Hd/UI/Levels/icon_count_star")
                        .color(ColorConstants.WHITE_2)
                        .alphaChannel(0.4f));

                if (starID <= starNumber) {
                    stack.add(Layouts.actor(hdSkin, "Hd/UI/Levels/icon_count_star"));
                }

                Cell<Stack> cell = layout.add(stack);

                // Extra bottom padding on the middle star lifts it above its neighbours in the
                // row.
                if (starID == 2) {
                    cell.padBottom(20);
                }

            }
            return layout;
        }

        /**
         * Horizontal row with the "+xp" text followed by the XP icon, spaced 8 apart. The icon is
         * pushed down 8 by top padding.
         */
        class XPBonusGroup extends HorizontalGroup {

            private final Stack xpToken;

            XPBonusGroup(int xp) {
                xpToken = PlayerLevelHUDHD.createXPIcon();

                space(8f);
                rowAlign(Align.center);

                addActor(Layouts.textPad(FontConstants.subPanelHeader("+" + xp)));
                addActor(Layouts.container(xpToken)
                        .padTop(8));
            }
        }

        private static LevelLockedContent computeLockedContent(EnemySpawnerEnum enemyLocked) {
            // Levels that unlock no enemy get blank actors in both states, so the layout code can
            // treat them like enemy levels.
            if (enemyLocked == EnemySpawnerEnum.NONE) {
                return LevelLockedContent.empty();
            }

            return LevelLockedContent.enemy(enemyLocked);
        }

        /**
         * The stars are hidden while locked and while selected; they appear only through unlock().
         */
        private void select() {
            lockedContent.select();

            stars.setVisible(false);
        }


        private void lock() {
            lockedContent.lock();

            stars.setVisible(false);
        }

        private void unlock() {
            stars.setVisible(true);

            lockedContent.complete();
        }

    }

    /**
     * Holds two suppliers that build a fresh actor each time the state changes. The constructor
     * uses the locked supplier for the initial content.
     */
    private static class LevelLockedContent extends Container<Group> {

        private final CustomLabel label;
        private final Supplier<Actor> lockedContent;
        private final Supplier<Actor> unlockedContent;

        /**
         * Both suppliers share one label. Each build places that same label into the new group and
         * sets its text again.
         */
        private static LevelLockedContent enemy(EnemySpawnerEnum enemyLocked) {
            CustomLabel label = UIS.regularText40("", UIS.DISABLED_REGULAR_LABEL_COLOR);

            Supplier<Actor> lockedContent = () -> createLockedEnemyActor(enemyLocked, label);
            Supplier<Actor> unlockedContent = () -> createUnlockedEnemyActor(enemyLocked, label);

            return new LevelLockedContent(label, lockedContent, unlockedContent);
        }

        @SuppressWarnings("Convert2MethodRef")
        private static LevelLockedContent empty() {
            CustomLabel label = UIS.regularText40("", UIS.DISABLED_REGULAR_LABEL_COLOR);

            Supplier<Actor> lockedContent = () -> new Actor();
            Supplier<Actor> unlockedContent = () -> new Actor();

            return new LevelLockedContent(label, lockedContent, unlockedContent);
        }

        /**
         * Shows a still image: the first key frame of the second RUNNING animation, scaled by 3.
         */
        private static Group createLockedEnemyActor(EnemySpawnerEnum enemyLocked, CustomLabel label) {
            TextureActor lockedEnemy = new TextureActor(ServiceProvider.get(Animations.class).get(enemyLocked).get("RUNNING")
                    .getAnimation2()
                    .getKeyFrames()[0]
            );

            Layouts.scaleSize(lockedEnemy, 3f);
            label.setText("New enemy");

            return createLabelledVerticalGroup(lockedEnemy, label);
        }

        /**
         * Uses the first RUNNING animation instead and starts it at once, so the unlocked preview
         * moves.
         */
        private static Group createUnlockedEnemyActor(EnemySpawnerEnum enemyLocked, CustomLabel label) {
            CustomDurationAnimationActor content = new CustomDurationAnimationActor(
                    ServiceProvider.get(Animations.class)
                            .get(enemyLocked)
                            .get("RUNNING")
                            .getAnimation1());

            Layouts.scaleSize(content, 3f);
            content.startAnimation();
            label.setText("New enemy");

            return createLabelledVerticalGroup(content, label);
        }

        /**
         * pack() sizes the group to the enemy plus the label, 16 apart. The parent group needs
         * this size to centre it horizontally.
         */
        private static VerticalGroup createLabelledVerticalGroup(Actor content, CustomLabel label) {
            VerticalGroup group = new VerticalGroup();

            group.columnBottom();
            group.space(16f);
            group.addActor(content);
            group.addActor(Layouts.textPad(label));
            group.columnCenter();
            group.pack();
            return group;
        }

        /**
         * The locked actor is built here, and LevelView's constructor calls lock() again right
         * after, which builds a second one. fill() stretches the group to the container's size.
         */
        private LevelLockedContent(CustomLabel label, Supplier<Actor> lockedContent, Supplier<Actor> unlockedContent) {
            super(actorGroup(lockedContent.get()));
            this.lockedContent = lockedContent;
            this.unlockedContent = unlockedContent;

            this.label = label;

            fill();
        }

        /**
         * Re-centres every child horizontally whenever the group is resized or its children
         * change. A swapped-in preview is therefore centred without explicit layout calls.
         */
        private static BaseGroup actorGroup(Actor firstContent) {
            BaseGroup group = new BaseGroup() {
                @Override
                protected void sizeChanged() {
                    super.sizeChanged();

                    centerChildren();
                }

                @Override
                protected void childrenChanged() {
                    super.childrenChanged();

                    centerChildren();
                }

                private void centerChildren() {
                    for (Actor c : getChildren()) {
                        Layouts.centerXInParent(c, this);
                    }
                }
            };
            group.addActor(firstContent);

            return group;
        }

        /**
         * The completed state shows the same animated preview as the selected state.
         */
        void complete() {
            select();
        }

        void lock() {
            updateContent(lockedContent.get());
        }

        public void select() {
            updateContent(unlockedContent.get());
        }

        /**
         * clear() removes the previous preview, and adding the new one triggers childrenChanged,
         * which centres it.
         */
        private void updateContent(Actor content) {
            Group group = getActor();
            group.clear();
            group.addActor(content);
        }

    }

    /**
     * Two nine-patch layers whose visibility is swapped. The extra unlocked background passed to
     * super is added first as the bottom layer, and lock() and unlock() never toggle it.
     */
    static class LevelBackground extends Stack {

        private final NinePatchActor unlockedBackground;
        private final NinePatchActor lockedBackground;

        private LevelBackground(Skin hdSkin) {
            super(UIS.levelUnlockedBackground(hdSkin));

            unlockedBackground = UIS.levelUnlockedBackground(hdSkin);
            lockedBackground = UIS.levelLockedBackground(hdSkin);

            add(unlockedBackground);
            add(lockedBackground);
        }

        void lock() {
            lockedBackground.setVisible(true);
            unlockedBackground.setVisible(false);
        }

        void unlock() {
            unlockedBackground.setVisible(true);
            lockedBackground.setVisible(false);
        }
    }
}
