/*
 * Builds numbered patch-note texts when it is constructed and keeps lastRead, the count of notes
 * already seen, which is stored through UpdateData. onShow takes the unread notes and holds the
 * parent lock. It then opens one popup per note, each kept hidden until the one before it is
 * closed. The lock is released once every popup has been closed.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class UpdateManager implements SaveDataIOObserver {

    /**
     * Notes in build order, so lastRead works as both a count and the index of the first unread
     * note.
     */
    private final Array<String> patchNotes = new Array<>();
    private int lastRead = 0;

    public UpdateManager() {
        patchNotes.add(UpdateBuilder.of()
                .date(13, 5, 2019)
                .change("Tutorials", "Tutorials are now active in Adventure mode. Stage 1 acts as the [GOLD]tutorial area[]" +
                        " and will teach you about the basics of Hair Dash. A tutorial has also been added to the Horde shop.")
                .change("Adventure", "First stage has been overhauled to reflect the new tutorial.")
                .change("Misc", "Various fixes following feedback from testers, such as descriptions added to the Horde shop's items, passives layout in shop, etc.")
                .build());
        patchNotes.add(UpdateBuilder.of()
                .date(15, 5, 2019)
                .change("Test", "Test text")
                .change("Works", "It does work")
                .build());
    }

    /**
     * Marks the notes read as soon as they are returned, before they are shown; with two notes and
     * lastRead 1, only the second is returned and lastRead becomes 2. A lastRead above size yields
     * nothing and is lowered to size.
     */
    private Array<String> getUnread() {
        if (lastRead == patchNotes.size) {
            return new Array<>();
        }
        Array<String> unread = new Array<>();
        for (int i = lastRead; i < patchNotes.size; i++) {
            unread.add(patchNotes.get(i));
        }
        lastRead = patchNotes.size;
        return unread;
    }

    public void onShow(Lock parentLock) {
        Array<String> unreadUpdates = getUnread();
        parentLock.lock();
        // One hit per popup plus the one given just below, so with none unread the parent unlocks
        // at once, and with two it waits for both close buttons.
        CompletionBarrierAction barrier = new CompletionBarrierAction(unreadUpdates.size + 1, parentLock::unlock);
        barrier.hit();
        if (unreadUpdates.size == 0) {
            return;
        }
        // Holds the first popup hidden until every popup has been queued, at which point it is
        // hit.
        CompletionBarrierAction startBarrier = new CompletionBarrierAction(1);
        // removeIndex takes the first note so that the loop chains the rest, each waiting on the
        // previous popup's end barrier.
        CompletionBarrierAction nextBarrier = showResizable(unreadUpdates.removeIndex(0), startBarrier, barrier);
        for(String updateText : unreadUpdates) {
            nextBarrier = showResizable(updateText, nextBarrier, barrier);
        }
        startBarrier.hit();
    }

    /**
     * Adds the popup to the stage hidden and queues an action that waits on startBarrier before
     * making it visible. Closing it hits endBarrier, which frees the next popup, and the global
     * barrier, then removes it. Returns endBarrier for the next popup in the chain.
     */
    private CompletionBarrierAction showResizable(String updateText, CompletionBarrierAction startBarrier, CompletionBarrierAction globalBarrier) {
        PopupResizable popupResizable = new PopupResizable();
        CompletionBarrierAction endBarrier = new CompletionBarrierAction(1);
        CustomLabel label = UIS.semiBoldText60(updateText, UIS.BEIGE_LABEL_COLOR);
        label.setLineHeight(65f).setWrap(true);
        // Markup is enabled on the label font's shared data, so the colour tags are parsed for
        // every label using that font.
        label.getStyle().font.getData().markupEnabled = true;
        ScrollPane sp = UIS.scrollPane(label);
        Table contents = new Table();
        contents.pad(100f, 100f, 65f, 65f).setFillParent(true);
        contents.add(sp).grow();
        popupResizable.addFancyHeader("Update");
        popupResizable.layoutSize(1400f, 1000f);
        popupResizable.add(contents);
        popupResizable.addCloseButton(new Lock(), () -> {
            endBarrier.hit();
            globalBarrier.hit();
            popupResizable.remove();
        });
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(popupResizable);
        popupResizable.setVisible(false);
        popupResizable.addAction(Actions.sequence(
                startBarrier.lock(),
                Actions.run(() -> {
                    popupResizable.setVisible(true);
                    popupResizable.show();
                })));
        return endBarrier;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        // The cast requires the save system to pass an UpdateData.
        UpdateData updateData = (UpdateData) data;
        lastRead = updateData.lastRead;
    }

    @Override
    public void onSave(SerializableSaveData data) {
        UpdateData updateData = (UpdateData) data;
        updateData.lastRead = lastRead;
    }

    private static class UpdateBuilder {

        /**
         * Static, so numbering runs across all builders and every UpdateManager built in the
         * process; each build moves it one past the last number used.
         */
        private static int updateNb = 1;

        private String date;
        private Array<String> changes = new Array<>();

        private UpdateBuilder date(int day, int month, int year) {
            // Uses the default locale's short date style, so the printed date depends on the
            // device.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            GregorianCalendar calendar = new GregorianCalendar();
            // Calendar months are zero-based
            calendar.set(year, month - 1, day);
            date = df.format(calendar.getTime());
            return this;
        }

        private UpdateBuilder change(String category, String text) {
            // The category is wrapped in libGDX colour markup and closed with [] to restore the
            // previous colour.
            changes.add("[GOLD]" + category + "[]: " + text);
            return this;
        }

        private String build() {
            StringBuilder sb = new StringBuilder();
            sb.append("Hair Dash update n°").append(updateNb).append("\n");
            sb.append(date).append("\n\n");
            sb.append("Greetings warrior! Here's the rundown of what's new:").append("\n\n");
            for(String change : changes) {
                sb.append("- ").append(change).append("\n\n");
            }
            sb.append("See you on the battlefield, warrior!");
            updateNb++;
            return sb.toString();
        }

        private static UpdateBuilder of() {
            return new UpdateBuilder();
        }
    }

    /**
     * Lombok generates the accessors, and equals and hashCode include the superclass's fields.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class UpdateData extends SerializableSaveData {
        public static final int CURRENT_VERSION = 1;

        private int lastRead;

        /**
         * Marks every update built so far as already read.
         */
        @Override
        public void initializeDefaultValues() {
            // Equals the number of notes built so far, so a fresh save sees nothing unread; after
            // two builds updateNb is 3 and lastRead becomes 2. This needs the notes to be built
            // before the defaults are set.
            lastRead = UpdateBuilder.updateNb - 1;
        }

    }


}
