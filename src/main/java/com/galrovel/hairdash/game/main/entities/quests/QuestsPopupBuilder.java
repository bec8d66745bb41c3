/*
 * Assembles the quests popup: a title line ending in a reward of 5 laurels, above a column of
 * three quest rows with fixed descriptions, progress and goals. createPopup wraps these contents
 * in a PopupResizable with a "QUESTS" header and a fixed layout size. It starts the layout fully
 * transparent and passes the barrier's hit method to the popup's show animation. The class only
 * offers static methods, and its constructor throws.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class QuestsPopupBuilder {

    public static PopupResizable createPopup() {

        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Lock lock = new Lock();
        CompletionBarrierAction appeared = new CompletionBarrierAction(1);

        // One scale is shared by the title's laurel icon and every reward icon, so they all render
        // at the same size.
        float laurelsIconsScale = 0.65f;
        CustomLabel popupTitle = UIS.semiBoldText70("Finish all quests to earn ", UIS.GREYED_OUT_LABEL_COLOR);
        HorizontalGroup laurelsGroup = Layouts.horizontalGroup(0,
                UIS.semiBoldText70(String.valueOf(5), UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR), Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), laurelsIconsScale));


        VerticalGroup entries = createEntries(skin, laurelsIconsScale);

        HorizontalGroup titleGroup = createTitleGroup(popupTitle, laurelsGroup);
        Table contents = new Table();
        // Anchors the contents to the top with side padding, so the title and rows sit below the
        // header.
        contents.top().padTop(80f).padRight(100f).padLeft(100f);

        contents.add(titleGroup).padBottom(100f).row();
        contents.add(entries).growX();

        PopupResizable popupResizable = new PopupResizable();
        popupResizable.addFancyHeader("QUESTS");

        popupResizable.add(contents);


        // The popup is laid out at a fixed 1400 by 1000 size.
        popupResizable.layoutSize(1400f, 1000f);

        popupResizable.addShowAnimation(appeared::hit);

        // Alpha starts at zero, so the layout is drawn invisible until its color alpha is raised.
        popupResizable.getLayout().getColor().a = 0f;

        return popupResizable;

    }

    private static HorizontalGroup createTitleGroup(CustomLabel popupTitle, HorizontalGroup laurelsGroup) {
        return Layouts.horizontalGroup(0, popupTitle, laurelsGroup);
    }


    /**
     * Each row pairs a description, a starting count, a goal and a laurel reward. With 300 of 650,
     * 15 of 15 and 50 of 60, only the second row starts in its completed state.
     */
    private static VerticalGroup createEntries(HDSkin skin, float laurelsIconsScale) {
        HorizontalGroup laurel1 = Layouts.horizontalGroup(0, Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), laurelsIconsScale), UIS.boldText40("2", UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR));
        HorizontalGroup laurel2 = Layouts.horizontalGroup(0, Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), laurelsIconsScale), UIS.boldText40("1", UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR));
        HorizontalGroup laurel3 = Layouts.horizontalGroup(0, Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/icon_laurel"), laurelsIconsScale), UIS.boldText40("1", UIS.GREEN_LAUREL_CURRENCIES_LABEL_COLOR));


        TextQuestDescription title1 = new TextQuestDescription("Reach 650 points");
        // The image argument is a skin region name, drawn right after the text.
        TextAndImageQuestDescription title2 = new TextAndImageQuestDescription("Defeat 15 ", "Entities/Enemies/Tank/run_1");
        TextQuestDescription title3 = new TextQuestDescription("Attack right 60 times");


        QuestEntry entry1 = new QuestEntry(title1, 300, 650, laurel1, skin);
        QuestEntry entry2 = new QuestEntry(title2, 15, 15, laurel2, skin);
        QuestEntry entry3 = new QuestEntry(title3, 50, 60, laurel3, skin);

        VerticalGroup entries = new VerticalGroup();
        // The rows fill the popup's width and are spaced 60 units apart vertically.
        entries.grow().space(60f);
        entries.addActor(entry1);
        entries.addActor(entry2);
        entries.addActor(entry3);

        return entries;
    }

    /**
     * Throws, so even reflective construction fails.
     */
    private QuestsPopupBuilder() {throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");}

}
