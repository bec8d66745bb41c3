/*
 * Static builders for rogue-mode UI pieces: a starred title, solid-colour buttons, gold and score
 * counters pinned to their parent's top-right, shop item tiles, a faded subtitle and a dark
 * backdrop. Each builds fresh actors from skin regions and fonts loaded through FontManager, then
 * places the children by hand from their measured sizes. Buttons and shop items take a shared Lock
 * through LockListener, which gates their touch handlers.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.currencies.views.GoldViewActor;
import com.galrovel.hairdash.game.main.currencies.views.ScoreViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class RogueModeHUDFactories {
    /**
     * Channels are 0–255 values divided by 255f into the 0–1 range Color expects; for example
     * 251/255f ≈ 0.984.
     */
    public static Color BUTTON_GOLD = new Color(251 /255f, 221 /255f, 22 /255f, 1);
    public static Color BUTTON_BROWN = new Color(177 /255f, 133 /255f, 24 /255f, 1);

    public static Actor createTitle(String title, Skin skin) {
        BaseGroup group = new BaseGroup();
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        ScalableLabel label = new ScalableLabel(title, font, 64);
        float paddingX = 10;

        TextureActor leftStar = new TextureActor(skin.getRegion("UI/Rogue/Victory/star"));
        TextureActor rightStar = new TextureActor(skin.getRegion("UI/Rogue/Victory/star"));
        label.setColor(1, 242 / 255f, 0, 1);
        // Width is the label plus two star widths plus padding on each side, for example 200 +
        // 2·30 + 2·10 = 280. Height comes from the label alone.
        group.setSize(label.getWidth() + leftStar.getWidth() * 2 + paddingX * 2, label.getHeight());

        // The label starts after the left star plus padding, and the right star starts padding
        // past the label's right edge, which matches the width formula. Both stars are raised 4
        // units.
        label.setX(leftStar.getWidth() + paddingX);
        rightStar.setX(label.getRight() + paddingX);
        float starsY = 4;
        leftStar.setY(starsY);
        rightStar.setY(starsY);

        group.addActor(label);
        group.addActor(leftStar);
        group.addActor(rightStar);
        return group;
    }

    public static Actor createButton(String title, Runnable code, Color bkgColor, Skin skin, Lock lock, boolean exitCode, Color color, int width, int height) {
        BaseGroup claimButton = new BaseGroup(Touchable.enabled);
        TextureActor bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        bkg.setColor(bkgColor);
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel label = new ScalableLabel(title, font, 46);
        label.setColor(color);

        // After code runs, the lock is released only when exitCode is false; for an exit button it
        // is left as the listener holds it.
        claimButton.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                code.run();
                if (!exitCode) {
                    lock.unlock();
                }
            }
        });

        claimButton.setSize(width, height);
        // The background takes the button's full size. The label is centred in the button, then
        // raised 6 units.
        Layouts.copySize(bkg, claimButton);
        Layouts.centerInParent(label, claimButton);
        label.moveBy(0,6);

        claimButton.addActor(bkg);
        claimButton.addActor(label);
        return claimButton;
    }

    /**
     * The layout callback pins the gold view to its parent's top-right: its right edge is 6 units
     * past the parent's right side and its top is 6 units below the parent's top.
     */
    static GoldViewActor createGoldFactory(Skin skin) {
        return new GoldViewActor(currencyView -> {
            Group parent = currencyView.getParent();
            currencyView.setPosition(parent.getWidth() - currencyView.getWidth() + 6, parent.getHeight() - currencyView.getHeight() - 6);
        }, skin);
    }

    /**
     * Same horizontal placement as gold, but one view-height lower with an 8-unit offset. With
     * equal heights h in a parent of height H, gold's bottom is at H-h-6 and score's top at H-h-8,
     * so score sits 2 units under gold.
     */
    static ScoreViewActor createScoreFactory(Skin skin) {
        return new ScoreViewActor(currencyView -> {
            Group parent = currencyView.getParent();
            currencyView.setPosition(parent.getWidth() - currencyView.getWidth() + 6, parent.getHeight() - currencyView.getHeight() * 2 - 8);
        }, skin);
    }

    /**
     * Stacks bottom-up: a cost row at y 0, a 4-unit gap, the background and icon sharing one
     * bottom, then an 8-unit gap and the name. Touching the tile passes the tile itself to
     * buyCode; the lock is not released here.
     */
    static Actor createShopItemView(String name, int cost, Lock lock, String icon, Consumer<Actor> buyCode, Skin skin) {
        BaseGroup item = new BaseGroup();

        TextureActor itemBKG = new TextureActor(skin.getRegion("UI/Rogue/Shop/rogue_silver_background"));
        TextureActor itemIcon = new TextureActor(skin.getRegion(icon));

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel itemName = new ScalableLabel(name, font, 18);
        BaseGroup costGroup = new BaseGroup();
        ScalableLabel costValue = new ScalableLabel("" + cost, font, 24);
        TextureActor coinIcon = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));

        float costPaddingX = 4;
        // The cost row puts the number first and the coin flush to the right end, 4 units apart;
        // the number is raised 4.
        costGroup.setSize(costValue.getWidth() + coinIcon.getWidth() + costPaddingX, coinIcon.getHeight());
        costValue.setY(4);
        coinIcon.setX(costGroup.getWidth() - coinIcon.getWidth());
        costGroup.addActor(costValue);
        costGroup.addActor(coinIcon);

        float costItemSpaceY = 4;
        float itemNameSpaceY = 8;
        itemName.setAlignment(Align.center);
        // Width is the widest of name, cost row and background; height adds the cost row, both
        // gaps, the background and the name.
        item.setSize(Math.max(itemName.getWidth(), Math.max(costGroup.getWidth(), itemBKG.getWidth())),
                costGroup.getHeight() + costItemSpaceY + itemBKG.getHeight() + itemNameSpaceY + itemName.getHeight());

        Layouts.centerXInParent(itemIcon, item);
        Layouts.centerXInParent(itemBKG, item);

        costGroup.setPosition(Layouts.getCenterX(costGroup, item), 0);

        itemBKG.setY(costGroup.getTop() + costItemSpaceY);
        itemIcon.setY(costGroup.getTop() + costItemSpaceY);

        // The name is centred and placed 8 units above the icon's top.
        itemName.setPosition(Layouts.getCenterX(itemName, item), itemIcon.getTop() + itemNameSpaceY);

        item.addActor(itemBKG);
        item.addActor(itemIcon);
        item.addActor(costGroup);
        item.addActor(itemName);

        item.setTouchable(Touchable.enabled);
        item.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                buyCode.accept(item);
            }
        });
        return item;
    }

    public static Actor createSubTitle(String title, Skin skin) {
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel label = new ScalableLabel(title, font, 32);
        // White text at 35% opacity.
        label.setColor(1f, 1f, 1f, 0.35f);
        return label;
    }

    public static Actor createBackground(Skin skin) {
        TextureActor bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // Black at 90% opacity; the size is the region's own size.
        bkg.setColor(0, 0, 0, 0.9f);
        return bkg;
    }

}
