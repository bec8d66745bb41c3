/*
 * Draws one enemy health bar as a framed background with a row of coloured blocks that turn grey
 * one at a time. The constructor splits a fixed 21 by 4 area into level blocks with transparent
 * gaps between them. hitBlock and setBlockHit advance firstBlockIndex and map it through
 * computeActorIndex to a child of the blocks table, so a LEFT bar empties from its right end and
 * any other direction empties from its left. removeAnimation flashes every block, drops the frame,
 * and lifts the whole bar away before it removes itself.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class HPView extends BaseGroup {
    private static final int BLOCK_TOTAL_WIDTH = 21;
    private static final int BLOCK_TOTAL_HEIGHT = 4;
    private static final Color BACKGROUND_COLOR = ColorUtils.genColor("1a1a1a");
    /**
     * Number of blocks, which is also the upper bound for firstBlockIndex; LifeActor reads it to
     * rebuild a bar with the same block count.
     */
    final int level;
    private final TextureRegion greyHPBlock;
    private final Enemy.HPDirection direction;
    /**
     * Count of blocks already greyed, from 0 to level; nothing here ever decreases it.
     */
    private int firstBlockIndex;
    private final Table blocks;
    /**
     * Block actors in build order, kept apart from the table's children so removeAnimation can
     * reach every block without stepping over separators.
     */
    private final Array<TextureActor> blocksActor;
    private final Function<Actor, Actor> buildFlash;
    /**
     * Scratch vector shared by every flash; it is reset before each use, so one vector serves all
     * hits.
     */
    private Vector2 tmpCoords = new Vector2(0f, 0f);
    private final BaseGroup hpBackground;



    HPView(int level, Enemy.HPDirection direction, Skin skin) {
        super(Touchable.disabled);

        this.direction = direction;
        this.level = level;
        firstBlockIndex = 0;
        greyHPBlock = skin.getRegion("UI/GameUI/Hps/enemy_health_grey_bar");
        buildFlash = blockHP -> Layouts.actor(skin, "UI/GameUI/Hps/enemy_health_flash_bar").width(blockHP.getWidth());

        blocksActor = new Array<>();
        // Transform is enabled so the setScale calls LifeActor makes on the top bar take effect.
        setTransform(true);


        int separatorWidth = 1;
        int blockWidth;
        int lastBlockWidth;
        // For levels 1 to 3 the last block takes whatever the other blocks and separators leave of
        // the 21 units; level 3, for example, gives 5 + 3 + 5 + 3 + 5.
        switch (level) {
            case 1:
                separatorWidth = 0;
                blockWidth = BLOCK_TOTAL_WIDTH;
                lastBlockWidth = blockWidth;
                break;
            case 2:
                blockWidth = 10;
                separatorWidth = 1;
                lastBlockWidth = BLOCK_TOTAL_WIDTH - (blockWidth + separatorWidth);
                break;
            case 3:
                blockWidth = 5;
                separatorWidth = 3;
                lastBlockWidth = BLOCK_TOTAL_WIDTH - (blockWidth * 2 + separatorWidth * 2);
                break;
            case 4:
                blockWidth = 4;
                lastBlockWidth = 5;
                break;
            default:
                if (level > 5) {
                    System.err.println("HP Block level shouldn't be so high: " + level);
                }

                // Higher levels use 1-unit separators. For level 5, (21 - 4) / 5 truncates to 3,
                // and the last block gets 21 - (12 + 4) = 5.
                blockWidth = (BLOCK_TOTAL_WIDTH - (level - 1) * separatorWidth) / level;
                lastBlockWidth = BLOCK_TOTAL_WIDTH - (blockWidth * (level - 1) + separatorWidth * (level - 1));
        }


        hpBackground = buildHPBackground(skin);


        String blockHPRegion;
        if (direction == Enemy.HPDirection.LEFT) {
            blockHPRegion = "UI/GameUI/Hps/enemy_health_blue_bar";
        } else {
            blockHPRegion = "UI/GameUI/Hps/enemy_health_red_bar";
        }


        blocks = buildBlocks(level, skin, separatorWidth, blockWidth, lastBlockWidth, blockHPRegion);


        Layouts.copySize(this, hpBackground);
        Layouts.centerInParent(blocks, this);

        // The background is added first so it draws beneath the blocks.
        addActor(hpBackground);
        addActor(blocks);
    }

    private static BaseGroup buildHPBackground(Skin skin) {
        TextureActor frame = Layouts.actor(skin, "UI/GameUI/Hps/enemy_health_frame");
        TextureActor background = Layouts.actor(skin, "UI/GameUI/Hps/enemy_health_background");

        BaseGroup hpBackground = new BaseGroup();

        // Tints the background texture dark, and that colour shows through the transparent
        // separators.
        background.setColor(BACKGROUND_COLOR);

        // The frame is added after the background so it is drawn on top.
        hpBackground.addActor(background);
        hpBackground.addActor(frame);

        Layouts.copySize(hpBackground, frame);

        return hpBackground;
    }


    private Table buildBlocks(int level, Skin skin, int separatorWidth, int blockWidth, int lastBlockWidth, String blockHP) {
        Table blocks = new Table();
        blocks.setSize(BLOCK_TOTAL_WIDTH, BLOCK_TOTAL_HEIGHT);
        blocks.align(Align.left);

        for (int i = 0; i < level; i++) {
            int width;

            if (i == level - 1) {
                width = lastBlockWidth;
            } else {
                width = blockWidth;
            }
            TextureActor block = Layouts.actor(skin, blockHP).width(width);



            // A full-height transparent spacer: its width makes the gap, and it is only added
            // between blocks.
            TextureActor separatorView = new TextureActor(skin.getRegion("UI/Transitions/white_background"))
                    .size(separatorWidth, BLOCK_TOTAL_HEIGHT).color(Color.CLEAR);

            // Children alternate block, separator, block, and so on, ending with a block;
            // computeActorIndex relies on this layout.
            blocks.add(block).fillY();
            blocksActor.add(block);

            if (i < level - 1) {  // add the separator view
                blocks.add(separatorView).fillY();
            }
        }
        return blocks;
    }

    // ==================================================================================================================
    void hitBlock() {
        // Once every block is grey, further hits do nothing.
        if (firstBlockIndex >= level) {
            return;
        }
        final int actorIndex = computeActorIndex(firstBlockIndex);
        final int separatorIndex = computeSeparatorIndex(actorIndex);

        // Uses the flashing variant for a live hit, unlike setBlockHit.
        blockDestroyedAnimation(actorIndex, separatorIndex, this::removeBlockAction);

    }

    /**
     * Compute the index of a block in the table's children list. Each block is followed by its separator,
     * so block actors sit at even indices.
     */
    private int computeActorIndex(int firstBlockIndex) {
        // A LEFT bar loses blocks from the right. With level 3 and one block already hit, this
        // gives (3 - 1 - 1) * 2 = 2, the middle block.
        if (direction == Enemy.HPDirection.LEFT) {
            return (level - 1 - firstBlockIndex) * 2;
        } else {
            return firstBlockIndex * 2;
        }
    }

    int getBlockHit() {
        return firstBlockIndex;
    }

    /**
     * Greys blocks without flashing until blockHit of them are grey, which carries damage over to
     * a rebuilt bar; it does nothing if blockHit is not above the current count.
     */
    void setBlockHit(int blockHit) {
        blocks.validate(); // must be validated because children have not been positioned ....
        while (firstBlockIndex < blockHit) {
            final int actorIndex = computeActorIndex(firstBlockIndex);
            final int separatorIndex = computeSeparatorIndex(actorIndex);

            blockDestroyedAnimation(actorIndex, separatorIndex, this::instantBlockRemoveAction);
        }
    }

    private int computeSeparatorIndex(int actorIndex) {
        return actorIndex + 1;
    }

    private void blockDestroyedAnimation(int actorIndex, int separatorIndex, Consumer<TextureActor> removeAction) {
        Actor block = blocks.getChildren().get(actorIndex);
        removeAction.accept((TextureActor) block);

        // The last block has no separator after it, because its separator index (level - 1) * 2 +
        // 1 fails this bound; with level 3, only indices 1 and 3 are ever hidden.
        if (level > 1 && separatorIndex <= (level - 1) * 2) { // if it is not only one block
            Actor blockSeparator = blocks.getChildren().get(separatorIndex);
            blockSeparator.setVisible(false);
        }

        // Incrementing here is what lets the loop in setBlockHit advance.
        firstBlockIndex++;
    }

    private void instantBlockRemoveAction(TextureActor block) {
        block.setRegion(greyHPBlock);
    }

    private void removeBlockAction(TextureActor block) {
        block.setRegion(greyHPBlock);
        flashBlock(block);
    }

    private void flashBlock(TextureActor block) {
        flashBlock(block, 0.025f);
    }

    private void flashBlock(TextureActor block, float duration) {
        // The flash is added to this group, not to the blocks table, so the table's child indices
        // used by computeActorIndex stay unchanged.
        Actor flash = buildFlash.apply(block);

        final Vector2 coords = this.tmpCoords.set(0f, 0f);
        // Converts the block's lower-left corner into this group's space, since the block sits
        // inside the centred table.
        block.localToAscendantCoordinates(this, coords);

        flash.setPosition(coords.x, coords.y);
        flash.setOrigin(Align.center);
        flash.getColor().a = 0.8f;

        // The flash is a short overlay that removes itself after duration seconds.
        flash.addAction(Actions.sequence(
                Actions.delay(duration),
                Actions.removeActor()));

        addActor(flash);
    }

    // ==================================================================================================================

    @SuppressWarnings("SuspiciousNameCombination")
    void removeAnimation() {
        // flash every block, then rise and fade out before being removed
        clearActions();

        // Here the flashes last 0.1 s, four times the 0.025 s used for a normal hit.
        for (TextureActor block : blocksActor) {
            flashBlock(block, 0.1f);
        }

        // Only the blocks stay visible while the bar rises.
        hpBackground.remove();
        // Moves this bar beneath its siblings so the remaining bars draw over it as it leaves.
        toBack();



        // The rise takes 0.4 s: 0.1 s up by its own height, then 0.3 s for 6 more units. The fade
        // ends at 0.24 s, so the bar is already invisible when removeActor takes it out of its
        // parent.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.moveBy(0f, this.getHeight(), 0.1f, Interpolation.exp5Out),
                                Actions.moveBy(0f, 6f, 0.3f, Interpolation.linear)),
                        Actions.delay(0.08f, Actions.fadeOut(0.16f, Interpolation.exp5Out))),
                Actions.removeActor(this)
        ));
    }
}
