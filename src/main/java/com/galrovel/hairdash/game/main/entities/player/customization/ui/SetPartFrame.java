/*
 * Builds one selectable tile for a customization part: an enlarged preview of the character
 * wearing only that part, over a faint base-character preview, clipped inside a nine-patch frame.
 * The layers sit in a libGDX Stack, where the order of adding sets what draws on top, and each
 * tile state is made by showing or hiding the locked, highlighted and lock layers. The constructor
 * starts the tile locked when the part is not owned or the caller asks for it. unlock or
 * updateLockedStatus later plays the lock-break and reveals the plain frame, while select and
 * unselect only toggle the highlight layers.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

/**
 * Contains a Frame with a preview for a set part. The layers are stacked so that the backgrounds are drawn
 * below the preview and the borders and the lock above it.
 */
class SetPartFrame extends Stack {
	/**
	 * Lock icon, kept inside lockGroup, whose addActor is handed to the break animation.
	 */
	private final Actor lock;

	private final Container<BaseGroup> actorContainer;

	private final NinePatchActor backgroundLocked;
	private final NinePatchActor frameLocked;
	private final Group lockGroup;
	private final NinePatchActor backgroundHighlighted;
	private final NinePatchActor frameHighlighted;

	private final BaseCustomizationElement part;
	/**
	 * True while the locked look is in force; cleared at the very start of unlock, so a second
	 * call returns at once.
	 */
	private boolean locked;

	SetPartFrame(BaseCustomizationElement part, SkinsManager skinsManager, boolean unlock, Skin skin, HDSkin hdSkin, boolean smallLock) {
		this.part = part;

		PlayerViewActor actorWithAccessory = AccessoriesPane.createPreviewWithAccessoryOnly(skin, part, Utility.nullConsumer());
		PlayerViewActor transparentActor = AccessoriesPane.createBasePreview(skin, skinsManager);

		part.getRarity().getJsonKey();
		String bgKey = "Hd/UI/Common/equipment_frame_bg";

		// All six nine-patches use the same four split values, so the layers line up when the
		// Stack sizes them alike.
		NinePatchActor background = new NinePatchActor(hdSkin.getRegion(bgKey), 67, 69, 71, 85);
		backgroundLocked = new NinePatchActor(hdSkin.getRegion("Hd/UI/Common/equipment_frame_locked_bg"), 67, 69, 71, 85);
		backgroundHighlighted = new NinePatchActor(hdSkin.getRegion("Hd/UI/Common/equipment_frame_highlighted_bg"), 67, 69, 71, 85);
		NinePatchActor frame = new NinePatchActor(hdSkin.getRegion("Hd/UI/Common/equipment_frame_border"), 67, 69, 71, 85);
		frameLocked = new NinePatchActor(hdSkin.getRegion("Hd/UI/Common/equipment_frame_locked_border"), 67, 69, 71, 85);
		frameHighlighted = new NinePatchActor(hdSkin.getRegion("Hd/UI/Common/equipment_frame_highlighted_border"), 67, 69, 71, 85);

		// A small lock is scaled to half size, otherwise to 60 percent.
		lock = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/LockBreak/lock"), smallLock ? 0.5f : 0.6f);

		// enlarge the previews
		actorWithAccessory.setScale(2f);
		transparentActor.setScale(2f);
		// The base character shows at 30 percent opacity behind the part preview.
		transparentActor.getColor().a = 0.3f;

		backgroundHighlighted.setColor(ColorConstants.FONT_YELLOW_1);
		backgroundHighlighted.getColor().a = 0.25f;
		frameHighlighted.setColor(ColorConstants.FONT_YELLOW_1);

		backgroundLocked.getColor().a = 0.8f;


		// The group is four preview widths wide and two heights plus 10 tall; the previews are
		// later moved right by three widths minus 8, e.g. a 50-wide preview sits at x 142 in a
		// 200-wide group.
		BaseGroup previewGroup = new BaseGroup(0, 0, actorWithAccessory.getWidth() * 4, actorWithAccessory.getHeight() * 2 + 10, Touchable.disabled, true);
		previewGroup.addActor(transparentActor);
		previewGroup.addActor(actorWithAccessory);

		actorContainer = new Container<>(previewGroup);
		// Padding plus clipping keeps the enlarged previews inside the 146 by 102 frame interior.
		actorContainer.pad(18f, 9f, 24f, 9f).setClip(true);
		actorContainer.setSize(146, 102);

		lockGroup = new Group();
		lockGroup.addActor(lock);
		Layouts.copySize(lockGroup, lock);

		// Add order is draw order: the locked background (80 percent opacity) covers and dims the
		// preview, and the lock draws last, above every border.
		add(background);
		add(backgroundHighlighted);
		add(actorContainer);
		add(backgroundLocked);
		add(frame);
		add(frameLocked);
		add(frameHighlighted);
		Container<Group> lockContainer = Layouts.container(lockGroup);
		add(lockContainer);

		// The small lock is pinned bottom-left; otherwise the container keeps its default centered
		// alignment.
		if (smallLock) {
			lockContainer.left().bottom().padBottom(20).padLeft(5);
		}

		Layouts.centerYInParent(actorWithAccessory, actorContainer);
		Layouts.centerYInParent(transparentActor, actorContainer);

		actorWithAccessory.moveBy(actorWithAccessory.getWidth() * 3 - 8, -5);
		transparentActor.moveBy(transparentActor.getWidth() * 3 - 8, -5);
		actorContainer.moveBy(7, 6);

		// Per-type data replaces the 2x scale and adds offsets, e.g. BOOTS gets scale 6 and moves
		// by -10, +100; types without an entry stay at 2x.
		SetPartUtility.PreviewData previewData = SetPartUtility.getDataFor(part.getPartType());
		if (previewData != null) {
			actorWithAccessory.setScale(previewData.getScale());
			transparentActor.setScale(previewData.getScale());
			actorWithAccessory.moveBy(previewData.getXOffset(), previewData.getYOffset());
			transparentActor.moveBy(previewData.getXOffset(), previewData.getYOffset());
		}

		// Passing unlock as true forces the locked look even for an owned part, so a break can be
		// played later.
		lock.setVisible(unlock || !part.isOwned());
		backgroundLocked.setVisible(unlock || !part.isOwned());
		frameLocked.setVisible(unlock || !part.isOwned());

		backgroundHighlighted.setVisible(false);
		frameHighlighted.setVisible(false);

		locked = unlock || !part.isOwned();
	}

	/**
	 * Unlocks the frame if it is still locked although its part is owned by now.
	 */
	    public void updateLockedStatus() {
        if (!locked) {
            return;
        }

        // Still not owned, so there is nothing to reveal yet.
        if (locked && !part.isOwned()) {
            return;
        }

        unlock(Utility.nullRunnable(), Utility.nullRunnable());
    }

    /**
     * Does nothing when already unlocked; otherwise the break animation hides the locked layers
     * once the lock breaks, then onBroken runs, and onComplete goes to the animation as its own
     * callback.
     */
    public void unlock(Runnable onBroken, Runnable onComplete) {
        if (!locked) {
            return;
        }

        locked = false;
		UIS.breakLock(lockGroup::addActor, lock, () -> {
            actorContainer.setVisible(true);
			backgroundLocked.setVisible(false);
			frameLocked.setVisible(false);
			onBroken.run();
		}, onComplete, 0.6f, 0.7f);
    }

	/**
	 * Only toggles the highlight layers; which frame is selected is tracked by the owner.
	 */
	public void select() {
		backgroundHighlighted.setVisible(true);
		frameHighlighted.setVisible(true);
	}

	public void unselect() {
		backgroundHighlighted.setVisible(false);
		frameHighlighted.setVisible(false);
	}

	BaseCustomizationElement getPart() {
		return part;
	}
}
