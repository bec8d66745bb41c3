/*
 * Plays the armory from a save with the first level won and 120 gems, through a chain of GameRun
 * steps that tap images and texts and wait on shown texts or frame counts. Lambda steps record the
 * state into seen at fixed points. The assertion compares that list, including the sorted part ids
 * worn by the hero and saved in the profile. tapPart and frame find a part's frame inside the
 * armory's part pane so it can be tapped; owned, gems and ids read the profile for the records.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * In the armory the player buys a random cosmetic for 20 gems, picks parts, buys and equips a whole set, is sent
 * to the shop when short of gems, and leaves with the outfit on the hero.
 */
class ArmoryTest {

    private static final String CHARMING_HAIR = "charming.charming.hair";
    private static final String HELMET = "Hd/UI/Icons/btnIconHelmet";

    /**
     * Filled in the order the checkpoint steps run; each such step returns the result of add,
     * which is always true for an ArrayList, so it finishes on its first call.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Set while the game runs, right after the random unlock, and read later by a tapPart step and
     * by the assertion; it holds one of the two neon hair ids.
     */
    private String newHair;

    @Test
    void theOutfitPickedInTheArmoryIsWornAtHome() {
        GameRun.freshSave();
        GameRun.play(new String[0], firstLevelWon(), game -> {
                    // 120 gems pay for the 20-gem random unlock, which leaves the 100 recorded by
                    // the first checkpoint.
                    ServiceProvider.get(PlayerStats.class).setGolds(120);
                    return true;
                },
                screen(MainScreen.class), tapImage("Hd/UI/Icons/icon_shield_B"), shows("Unlock a random equipment!"),
                tapImage(HELMET), tap("TAP!"), frames(120), tap("CONTINUE"), tap("SELECT"), frames(10), game -> {
                    // The random unlock gives one of the two neon hairs; if it gave neither,
                    // neon_green is chosen and the "owned false" in the record fails the
                    // assertion.
                    newHair = owned("charming.neon_blue.hair") ? "charming.neon_blue.hair" : "charming.neon_green.hair";
                    return seen.add("random cosmetic: gems " + gems() + ", " + newHair + " owned " + owned(newHair));
                },
                tapPart(() -> CHARMING_HAIR), tap("Tap to view set"), shows("Charming set"),
                tapImage("Hd/UI/Icons/btnIconUnlock"), tap("EQUIP SET"), frames(10), tapPart(() -> newHair),
                frames(10), tapImage(HELMET), shows("$0.99"), game -> seen.add("short: gems " + gems()),
                tapImage("Hd/UI/Shop/popup_btn_close"), frames(10),
                tapImage("Hd/UI/CurrencyBar/stage_btn_home"), frames(10), game -> {
                    seen.add("hero: " + ids(ServiceProvider.get(MainStage.class).entitiesLayer.createBarrackParameters()
                            .getPlayer().getSkinCompositeCopy().getPartsCopy()));
                    return seen.add("saved: " + ids(profile().getSkinsManager().getEquippedAccessories()));
                });

        // The twelve charming set parts in TreeSet order, then newHair, which sorts last because
        // "charming.n" comes after "charming.c"; with neon_blue the list ends
        // "charming.charming.weapon, charming.neon_blue.hair]".
        String outfit = "[charming.charming.attack_fx, charming.charming.belt, charming.charming.boots, charming.charming.chest, "
                + "charming.charming.cloth, charming.charming.elbows, charming.charming.fx, charming.charming.gloves, "
                + "charming.charming.hat, charming.charming.shoulders, charming.charming.skin, charming.charming.weapon, "
                + newHair + "]";
        assertEquals(List.of("random cosmetic: gems 100, " + newHair + " owned true", "short: gems 0",
                "hero: " + outfit, "saved: " + outfit), seen);
    }

    private static int gems() {
        return profile().getPlayerStats().getGolds();
    }

    private static boolean owned(String partId) {
        // Scans every category of parts and answers from the first part with this id; an id found
        // nowhere counts as not owned.
        for (Array<BaseCustomizationElement> parts : profile().getSkinsManager().getAllParts().values()) {
            for (BaseCustomizationElement part : parts) {
                if (part.getID().equals(partId)) return part.isOwned();
            }
        }
        return false;
    }

    private static String ids(Array<BaseCustomizationElement> parts) {
        // The TreeSet sorts the ids and drops duplicates, so the hero's parts and the saved parts
        // compare equal whatever order their arrays use.
        TreeSet<String> ids = new TreeSet<>();
        for (BaseCustomizationElement part : parts) ids.add(part.getID());
        return ids.toString();
    }

    /** Taps this part's frame in the armory's list of parts (a part the player owns is put on the hero's preview). */
    private static GameRun.Step tapPart(Supplier<String> partId) {
        // The id is read only when the step runs, so a value set by an earlier step during play,
        // such as newHair, is the one used; while no frame is found the step returns false and is
        // tried again.
        return game -> {
            SetPartFrame frame = frame(ServiceProvider.get(HDUIStage.class), partId.get());
            if (frame == null) return false;
            tap(frame);
            return true;
        };
    }

    private static SetPartFrame frame(Stage stage, String partId) {
        // The list is walked as a queue, breadth first; an invisible actor is skipped and its
        // children are never queued.
        List<Actor> actors = new ArrayList<>();
        actors.add(stage.getRoot());
        for (int i = 0; i < actors.size(); i++) {
            Actor actor = actors.get(i);
            if (!actor.isVisible()) continue;
            // Only a frame inside a TypePane counts, so a frame for the same part shown elsewhere
            // on the stage is not tapped.
            if (actor instanceof SetPartFrame && ((SetPartFrame) actor).getPart().getID().equals(partId)
                    && actor.firstAscendant(TypePane.class) != null) return (SetPartFrame) actor;
            if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) actors.add(child);
        }
        return null;
    }
}
