/*
 * Draws a level progress strip: a row of dot blocks, one per level, with a marker arrow above the
 * current level's dot and a fill shown up to it. Levels are 1-based. The constructor places the
 * marker at once. prepareAnimation followed by animateToLevel first shows the old level, then
 * slides the marker to the new one and restyles the dots only when the slide ends.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class LevelStageProgressionViewHD extends Table {
    private final HorizontalGroup dots;
    private final Actor currentLevelMarker;

    LevelStageProgressionViewHD(int currentLevel, int totalSize, Skin hdSkin) {
        super(hdSkin);
        TextureActor startBlock = createExtremityBlockLeft(hdSkin);
        TextureActor endBlock = createExtremityBlockRight(hdSkin);
        startBlock.setVisible(false);
        endBlock.setVisible(false);

        dots = createDots(totalSize, hdSkin);
        currentLevelMarker = Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconDown").color(UIS.EXIT_BUTTON_BACKGROUND_COLOR);

        VerticalGroup dotsAndMarker = new VerticalGroup();
        dotsAndMarker.space(4f);
        dotsAndMarker.addActor(currentLevelMarker);
        dotsAndMarker.addActor(dots);

        add(startBlock)
                .bottom();
        add(dotsAndMarker);
        add(endBlock)
                .bottom();

        focusLevel(currentLevel);
    }

    /**
     * Each dot's Stack holds the background at index 0 and the padded fill container at index 1,
     * and only the fill is toggled. Index i is level i+1, so with currentLevel 3 the first three
     * dots are filled, the current one included.
     */
    private void styleDotLevels(int currentLevel) {
        SnapshotArray<Actor> children = dots.getChildren();
        for (int i = 0; i < children.size; i++) {
            Container<Stack> container = (Container<Stack>) children.get(i);
            Actor actor = container.getActor().getChildren().get(1);
            if (i < currentLevel) {
                actor.setVisible(true);
                container.invalidate();
            } else {
                actor.setVisible(false);
                container.invalidate();
            }
        }
    }

    void prepareAnimation(int oldLevelToFocus) {
        focusLevel(oldLevelToFocus);
    }

    void animateToLevel(int newLevel) {
        float x = getDotLevelXCoordinate(newLevel);
        // Clearing first stops an earlier slide from running alongside this one and later
        // restyling the dots to a stale level.
        currentLevelMarker.clearActions();
        currentLevelMarker.addAction(Actions.sequence(
                Actions.moveTo(Layouts.getCenterOnX(currentLevelMarker, x),currentLevelMarker.getY(),0.2f),
                Actions.run(() -> styleDotLevels(newLevel))
        ));

    }

    private void focusLevel(int currentLevel) {
        // Layout must be valid before dot positions are read, or the marker would be centred on
        // coordinates not yet laid out.
        validate();
        float x = getDotLevelXCoordinate(currentLevel);
        Layouts.centerOnX(currentLevelMarker, x);
        styleDotLevels(currentLevel);
    }

    private float getDotLevelXCoordinate(int currentLevel) {
        // Works only for levels 1 to totalSize: the level maps to child index currentLevel - 1,
        // then down to the fill actor. Its origin x is converted into the VerticalGroup that also
        // holds the marker, so the result centres the marker directly.
        Actor currentDot = ((Container<Actor>) ((Stack) ((Container<Stack>) dots.getChildren().get(currentLevel - 1)).getActor()).getChildren().get(1)).getActor();
        return currentDot.localToAscendantCoordinates(dots.getParent(), new Vector2(currentDot.getOriginX(), 0)).x;
    }

    private static HorizontalGroup createDots(int totalSize, Skin hdSkin) {
        HorizontalGroup dots = new HorizontalGroup();
        dots.space(0);
        for (int i = 1; i <= totalSize; i++) {
            // Every dot but the last uses the bg_01 background; the last uses bg_02.
            Container<Stack> dot = (i == totalSize ? createRightBlock(hdSkin) : createMiddleBlock(hdSkin)).center();
            dots.addActor(dot);
        }
        return dots;
    }

    private static Container<Stack> createMiddleBlock(Skin hdSkin) {
        return Layouts.container(new Stack(
                Layouts.actor(hdSkin, "Hd/UI/Levels/page_navi_bg_01"),
                Layouts.container(Layouts.actor(hdSkin, "Hd/UI/Levels/page_navi")).left().padLeft(6)
        ));
    }

    private static Container<Stack> createRightBlock(Skin hdSkin) {
        return Layouts.container(new Stack(
                Layouts.actor(hdSkin, "Hd/UI/Levels/page_navi_bg_02"),
                Layouts.container(Layouts.actor(hdSkin, "Hd/UI/Levels/page_navi")).left().padLeft(6)
        ));
    }

    private static TextureActor createExtremityBlockLeft(Skin hdSkin) {
        return Layouts.actor(hdSkin, "Hd/UI/Levels/page_navi_bg_01");
    }

    private static TextureActor createExtremityBlockRight(Skin hdSkin) {
        return Layouts.actor(hdSkin, "Hd/UI/Levels/page_navi_bg_02");
    }

}
