/*
 * Builds a horizontal strip of preview cells for unlockable parts and slides it sideways until it
 * stops on one of them. The constructor lays the given view actors out three times in a row. Each
 * cell is tinted by the rarity of a part taken in turn from the parts list. Later, spin moves the
 * whole strip with an easing action and then calls back. The group takes the strip's size, and
 * setWidth keeps the two gold bars at that same width.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.SetPartUtility;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.List;

public class UnlockRoulette extends Group {

    /**
     * Gold bars built from the white pixel region and kept as wide as the group by setWidth; the
     * top one sits at the group's top edge.
     */
    private final TextureActor topHorizontalBar;
    private final TextureActor bottomHorizontalBar;

    private final BaseGroup roulette;
    /**
     * Width of one cell, four times the first view actor's width; spin measures both its target
     * and its random offset in this unit.
     */
    private final float singleCellWidth;


    UnlockRoulette(List<PlayerViewActor> viewActors, List<BaseCustomizationElement> parts,
                          Skin skin, SkinsManager skinsManager) {
        // Needs at least one view actor, since an empty list fails on get(0).
        singleCellWidth = viewActors.get(0).getWidth()*4;
        int nbViewActors = viewActors.size();
        // Three passes give each actor three cells; for example 4 actors make 12 cells, and with
        // 120-wide cells the strip is 1440 wide.
        int nbCells = nbViewActors * 3;
        roulette = new BaseGroup(0, 0, singleCellWidth * nbCells, viewActors.get(0).getHeight()*2 + 10
                , Touchable.disabled, true);
        setSize(roulette.getWidth(), roulette.getHeight());

        // i keeps counting across all three loops, so it sets each cell's slot and cycles parts
        // with i % parts.size(); with 4 actors and 3 parts, cell 4 gets part 1, and an empty parts
        // list throws on the modulo.
        int i = 0;
        // The first pass adds the given actors themselves, which scene2d moves into the cells; the
        // later passes use copies so each cell gets its own actor.
        for (PlayerViewActor viewActor : viewActors) {
            addViewActorToRoulette(viewActor, roulette, parts.get(i%parts.size()), i, skin, skinsManager);
            i++;
        }
        for (PlayerViewActor viewActor : viewActors) {
            addViewActorToRoulette(PlayerViewActor.copy(viewActor), roulette, parts.get(i%parts.size()), i, skin, skinsManager);
            i++;
        }
        for (PlayerViewActor viewActor : viewActors) {
            addViewActorToRoulette(PlayerViewActor.copy(viewActor), roulette, parts.get(i%parts.size()), i, skin, skinsManager);
            i++;
        }

        topHorizontalBar = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        bottomHorizontalBar = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");

        topHorizontalBar.setWidth(getWidth());
        bottomHorizontalBar.setWidth(getWidth());

        topHorizontalBar.setY(getHeight());
        topHorizontalBar.setColor(ColorConstants.GOLD_FX_FOR_SCORE_BANNER);
        bottomHorizontalBar.setColor(ColorConstants.GOLD_FX_FOR_SCORE_BANNER);

        addActor(roulette);
        // Re-applies the width through the override so both bars match the final size.
        setWidth(getWidth());
    }

    /**
     * Moves the strip left over two seconds with circle-out easing so the target cell stops at a
     * random point, then runs onCompletion; the move is relative, so a second call starts from
     * where the first one stopped.
     */
    void spin(Runnable onCompletion) {
        // Random offset inside the target cell, pushed towards the cell edges
        float rouletteExcitement = MathUtils.random(1, singleCellWidth - 1) - singleCellWidth / 2;
        // With 120-wide cells, a draw of 70 gives 10, which is halved toward 60 to give 35; a draw
        // of 1 gives -59 and ends at -59.5, so the offset always lands at least a quarter cell
        // from center.
        if (rouletteExcitement <= 0) {
            rouletteExcitement = MathUtils.lerp(rouletteExcitement, -singleCellWidth/2, 0.5f);
        } else {
            rouletteExcitement = MathUtils.lerp(rouletteExcitement, singleCellWidth/2, 0.5f);
        }
        // With a 1440 strip, 120-wide cells and offset 35 this is 1440 - 635 = 805, and the move
        // below is -805 + (1440 - 480) / 2 = -325.
        float finalTargetedCellPosition = roulette.getWidth() - (singleCellWidth * 5 + rouletteExcitement);
        roulette.addAction(Actions.sequence(
                Actions.moveBy(-finalTargetedCellPosition + (getWidth() - 480)/2, 0, 2, Interpolation.circleOut)
                , Actions.run(onCompletion)
        ));
    }

    /**
     * Builds one rarity-tinted cell and places it at slot i of the strip; layers draw in insertion
     * order: frame, gradient band, bottom bar, then the clipped preview on top.
     */
    private static void addViewActorToRoulette(PlayerViewActor viewActor, BaseGroup roulette, BaseCustomizationElement part, int i,
                                               Skin skin, SkinsManager skinsManager) {
        BaseGroup rouletteCellGroup = new BaseGroup(0, 0, viewActor.getWidth()*4, viewActor.getHeight()*2 + 10, Touchable.disabled, true);
        TextureActor bottomBase = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        TextureActor whiteFrame = TextureActor.of(skin, "UI/Rogue/GameOver/white_frame");
        TextureActor backgroundGradient = TextureActor.of(skin, "UI/Rogue/GameOver/white_vertical_band");

        BaseGroup previewGroup = new BaseGroup(0, 0, viewActor.getWidth()*4, viewActor.getHeight()*2 + 10, Touchable.disabled, true);
        // A base preview at 30% alpha sits behind the part's actor, and both receive the same
        // scale and offsets below so they stay aligned.
        PlayerViewActor transparentViewActor = AccessoriesPane.createBasePreview(skin, skinsManager);
        transparentViewActor.getColor().a = 0.3f;
        previewGroup.addActor(transparentViewActor);
        previewGroup.addActor(viewActor);
        Container<BaseGroup> actorContainer = new Container<>(previewGroup);
        actorContainer.setSize(146, 102);

        rouletteCellGroup.addActor(whiteFrame);
        rouletteCellGroup.addActor(backgroundGradient);
        rouletteCellGroup.addActor(bottomBase);
        rouletteCellGroup.addActor(actorContainer);

        whiteFrame.setColor(part.getRarity().getColor());
        bottomBase.setColor(part.getRarity().getColor());
        backgroundGradient.setColor(part.getRarity().getColor());

        // Default scale of 2, replaced when SetPartUtility has preview data for the part type.
        viewActor.setScale(2);
        transparentViewActor.setScale(2);
        bottomBase.setSize(rouletteCellGroup.getWidth() - 10, 5);
        backgroundGradient.setWidth(rouletteCellGroup.getWidth() - 10);

        Layouts.centerXInParent(whiteFrame, rouletteCellGroup);
        Layouts.centerXInParent(bottomBase, rouletteCellGroup);
        Layouts.centerXInParent(backgroundGradient, rouletteCellGroup);
        backgroundGradient.moveBy(0, 1);

        Layouts.centerYInParent(viewActor, actorContainer);
        Layouts.centerYInParent(transparentViewActor, actorContainer);
        // The same shift is applied to both actors so the faded base stays under the part.
        viewActor.moveBy(viewActor.getWidth()*3 - 8, -5);
        transparentViewActor.moveBy(transparentViewActor.getWidth()*3 - 8, -5);

        actorContainer.moveBy(7, 6);

        SetPartUtility.PreviewData previewData = SetPartUtility.getDataFor(part.getPartType());
        // Offsets from preview data are added to the default shift rather than replacing it.
        if (previewData != null) {
            viewActor.setScale(previewData.getScale());
            transparentViewActor.setScale(previewData.getScale());
            viewActor.moveBy(previewData.getXOffset(), previewData.getYOffset());
            transparentViewActor.moveBy(previewData.getXOffset(), previewData.getYOffset());
        }

        roulette.addActor(rouletteCellGroup);
        // Slot i sits at i times four actor widths, which matches singleCellWidth when every actor
        // shares the first one's width.
        rouletteCellGroup.setX(i * viewActor.getWidth()*4);
        // Clipping cuts the scaled preview at the container's 146 by 102 bounds.
        actorContainer.setClip(true);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        topHorizontalBar.setWidth(width);
        bottomHorizontalBar.setWidth(width);
    }
}
