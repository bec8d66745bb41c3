/*
 * Shows all parts of one type for the CHARMING character as a five-column grid of SetPartFrame
 * tiles in a scroll pane under the type's name. Tapping an owned tile reports it through
 * onPartSelected and highlights it; tapping an unowned tile passes it to showSet instead. selected
 * tracks the single highlighted tile so a new choice clears the old one. update, focus and
 * updateSelection let the owner refresh lock states, re-announce the current choice or move the
 * highlight to an equipped part.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.SetRarity;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;

import java.util.Map;

class TypePane extends Table {
	private final BiConsumer<BaseCustomizationElement, Boolean> onPartSelected;
	/**
	 * Null until a tile is tapped or found equipped.
	 */
	private SetPartFrame selected = null;
	private Array<SetPartFrame> allFrames = new Array<>();

	TypePane(CharmingParts type, Map<CharmingParts, BaseCustomizationElement> playerEquippedParts, BiConsumer<BaseCustomizationElement, Boolean> onPartSelected,
			SkinsManager skinsManager, Consumer<BaseCustomizationElement> showSet, HDSkin hdSkin, Skin skin) {
		this.onPartSelected = onPartSelected;

		int rowLength = 5;
		int i = 0;

		Array<BaseCustomizationElement> parts = skinsManager.getParts(PlayerCharacter.CHARMING, type);

		Table table = new Table();
		table.defaults().pad(10).top();
		table.top();

		for (BaseCustomizationElement part : parts) {
			// Rarities ordered after LEGENDARY get no tile.
			if (part.getRarity().ordinal() > SetRarity.LEGENDARY.ordinal()) {
				continue;
			}

			// Tiles start locked only if unowned, with the small bottom-left lock.
			SetPartFrame partFrame = new SetPartFrame(part, skinsManager, false, skin, hdSkin, true);
			allFrames.add(partFrame);

			Layouts.addTouchdownListener(partFrame, () -> {
				if (!part.isOwned()) {
					showSet.accept(part);
					return;
				}
				// isOwned is always true here, since unowned parts returned above.
				onPartSelected.accept(part, part.isOwned());
				select(partFrame);
			});

			// Equipped means the map holds an equal part under this part's type; the matching tile
			// starts highlighted.
			boolean isEquipped = playerEquippedParts.containsKey(part.getPartType()) && playerEquippedParts.get(part.getPartType()).equals(part);
			if (isEquipped) {
				select(partFrame);
			}

			table.add(partFrame);

			// After every fifth tile a new row starts and the counter resets.
			if (++i >= rowLength) {
				table.row();
				i = 0;
			}
		}

		ScrollPane scrollPane = UIS.scrollPane(table);

		// The type name with underscores turned into spaces, e.g. ATTACK_FX becomes ATTACK FX.
		add(UIS.semiBoldText60(type.getTypeAsName().replace("_", " "), UIS.GREYED_OUT_LABEL_COLOR)).row();

		add(scrollPane).grow();
	}

	public void update() {
		for (SetPartFrame frame : allFrames) {
			frame.updateLockedStatus();
		}
	}

	void focus() {
		if (selected == null) {
			return;
		}

		// Re-sends the highlighted part as owned, since only owned tiles get selected by tapping.
		onPartSelected.accept(selected.getPart(), true);
	}

	private void select(SetPartFrame part) {
		if (selected != null) {
			selected.unselect();
		}

		selected = part;
		selected.select();
	}

	/**
	 * Matches by identity, not equals; frames before the match are unselected here, and select
	 * clears the previous highlight.
	 */
	void updateSelection(BaseCustomizationElement equippedPart) {
		for (SetPartFrame frame : allFrames) {
			if (frame.getPart() == equippedPart) {
				select(frame);
				return;
			}

			frame.unselect();
		}
    }
}
