/*
 * Builds the level-select card for one stage as a Stack of layers: a clipped landscape behind a
 * lock, the stage text, a selection highlight, two white flash overlays and a check mark. The
 * layers' visibility is switched by three state methods, locked, selected and completed, and the
 * constructor leaves the card locked. unlockAction and stageCompletedAction play timed scene2d
 * action sequences that switch the card to selected or completed and pass the caller's completion
 * runnable on. The nested StageContentTable and LockedLayer each have their own locked/unlocked
 * switches, and the outer view drives them.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapeGroup;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapesManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class LevelStageView extends Container<Stack> {
	private final Actor selectionActor;
	private final TextureActor unlockAnimationLayer;
	private final TextureActor victoryLayer;
	private final Actor checkBox;
	private final StageContentTable content;
	private final LockedLayer landscapeLayer;

	/**
	 * Builds a 0/0 card and forces it to completed, then hides the stars and the check mark;
	 * because 0 equals 0, the landscape layer also gets the completed border.
	 */
	public static LevelStageView createLevelStageViewTMP(int stage, String subtitle) {
		LevelStageView levelStageView = new LevelStageView(stage, new StarCompletionData(0, 0), subtitle, false, ServiceProvider.get(HDSkin.class));
		levelStageView.completed();
		levelStageView.content.starsSection.setVisible(false);
		levelStageView.checkBox.setVisible(false);
		return levelStageView;
	}

	/**
	 * Needs Skin, HDSkin and LandscapesManager registered in ServiceProvider before it runs.
	 */
	LevelStageView(int stage, StarCompletionData starCompletion, String subtitle, boolean comingSoon, HDSkin hdSkin) {
		Skin lowSkin = ServiceProvider.get(Skin.class);
		selectionActor = UIS.createSelectionActor(hdSkin);
		final int contentHeight = 712;
		final int contentWidth = 408;
		final int outline = 8;

		// Half the outline, 4, is used as bottom padding for every bottom-aligned layer so they
		// share one baseline.
		float hOutline = outline / 2f;
		// Both flash overlays are 400 by 704, which is 8 smaller than the content on each axis.
		unlockAnimationLayer = Layouts.whiteSquare(lowSkin, contentWidth - 8f, contentHeight - 8f);
		victoryLayer = Layouts.whiteSquare(lowSkin, contentWidth - 8f, contentHeight - 8f);
		checkBox = Layouts.actor(hdSkin, "Hd/UI/Common/item_select_check");

		LandscapesManager landscapesManager = ServiceProvider.get(LandscapesManager.class);
		// True for an empty 0/0 set as well, which selects the completed border in LockedLayer.
		boolean allStarsEarned = starCompletion.getNbDone() == starCompletion.getNbTotal();
		landscapeLayer = new LockedLayer(contentWidth, contentHeight, allStarsEarned, hdSkin, new LandscapeGroup(landscapesManager.getBackgroundForStage(stage), lowSkin));
		content = new StageContentTable(stage, starCompletion, subtitle, comingSoon, lowSkin);

		// Stack children draw in insertion order, so the landscape is at the back and the check
		// mark is drawn over everything else.
		Stack layout = new Stack();
		layout.add(Layouts.container(landscapeLayer).size(contentWidth, contentHeight).bottom().padBottom(hOutline));
		layout.add(Layouts.container(content).size(contentWidth, contentHeight).bottom().padBottom(hOutline));
		layout.add(Layouts.container(selectionActor).top().padTop(0));
		layout.add(Layouts.container(unlockAnimationLayer).bottom().padBottom(hOutline));
		layout.add(Layouts.container(victoryLayer).bottom().padBottom(hOutline));
		layout.add(Layouts.container(checkBox).bottom().right().padBottom(12).padRight(0));

		// The selection actor is top-aligned above the content, so the card is 712 plus its height
		// tall.
		float totalHeight = contentHeight + selectionActor.getHeight();

		setActor(layout);
		size(contentWidth, totalHeight);
		// Every card starts locked; callers switch it with selected, completed or the unlock
		// animation.
		locked();
	}

	void selected() {
		selectionActor.setVisible(true);
		unlockAnimationLayer.setVisible(false);
		victoryLayer.setVisible(false);
		checkBox.setVisible(false);
		content.selected();
		landscapeLayer.unlocked();
	}

	void locked() {
		selectionActor.setVisible(false);
		unlockAnimationLayer.setVisible(false);
		victoryLayer.setVisible(false);
		checkBox.setVisible(false);
		content.locked();
		landscapeLayer.locked();
	}

	/**
	 * Leaves the visibility of the unlock overlay unchanged and only re-tints it to the disabled
	 * panel colour at 0.8 alpha.
	 */
	void completed() {
		victoryLayer.setVisible(false);
		selectionActor.setVisible(false);
		checkBox.setVisible(true);
		content.selected();
		unlockAnimationLayer.color(ColorConstants.DISABLED_PANEL).alphaChannel(0.8f);
		landscapeLayer.unlocked();
	}

	/**
	 * Timeline: a white flash fades in over 0.2s and out over 0.4s, focus runs at 0.6s, and the
	 * lock breaks at 1.2s. The caller's completion runs 0.4s after breakLock finishes.
	 */
	void unlockAction(Consumer<LevelStageView> focus, Runnable completion) {
		Runnable nextActionDelay = () -> addAction(Actions.delay(0.4f, Actions.run(completion)));
		unlockAnimationLayer.color(Color.WHITE);
		unlockAnimationLayer.alphaChannel(0f);
		unlockAnimationLayer.addAction(Actions.sequence(
				Actions.fadeIn(0.2f, Interpolation.exp5In),
				Actions.fadeOut(0.4f),
				Actions.run(() -> focus.accept(this)),
				Actions.delay(0.6f),
				Actions.run(() -> breakLockAction(nextActionDelay))));
	}

	/**
	 * Needs the view to be on a stage, because both the particle parent and the lock's position
	 * come from getStage(). selected() must run before content.unlocked(), because selected sets
	 * the text alpha to 1 and unlocked then resets it to 0 to fade it back in.
	 */
	private void breakLockAction(Runnable completion) {
		UIS.breakLock(getStage()::addActor, landscapeLayer.lock.localToStageCoordinates(new Vector2(0f, 0f)), completion, Utility.nullRunnable(), 1f, 0f);
		selected();
		content.unlocked();
	}

	/**
	 * A single barrier ties three sequences together. The check mark stamps and spawns the
	 * explosion before it reaches the barrier. The victory flash and the card's shake both start
	 * with checkBoxStamped.lock().
	 */
	void stageCompletedAction(Runnable completion) {
		CompletionBarrierAction checkBoxStamped = new CompletionBarrierAction(1);
		checkBox.setVisible(true);
		// Sets up the check mark for the stamp with a factor of 2 before the stamp action plays.
		ActionBuilders.prepareStamp(checkBox, 2f);
		checkBox.addAction(Actions.sequence(
				Actions.sequence(
						ActionBuilders.stamp(0.08f),
						Actions.run(() -> spawnExplosion(getStage().getRoot(), checkBox)),
						checkBoxStamped)
		));

		victoryLayer.setVisible(true);
		victoryLayer.setColor(Color.WHITE);
		victoryLayer.alphaChannel(0f);
		// The flash runs a 0.1s fade-in, then a 0.1s tint to lime, then a 0.5s fade-out.
		// completed() fires 0.2s into the fade-out and hides this layer, so the flash is cut short
		// at that point.
		victoryLayer.addAction(Actions.sequence(
				checkBoxStamped.lock(),
				Actions.fadeIn(0.1f),
				Actions.color(Color.LIME, 0.1f),
				Actions.parallel(Actions.fadeOut(0.5f), Actions.delay(0.2f, Actions.run(this::completed)))
		));

		// The caller's completion runs only after the whole card has shaken.
		addAction(Actions.sequence(
				checkBoxStamped.lock(),
				Actions.sequence(ActionBuilders.shake(), Actions.run(completion))));
	}

	void removeSelectionActor() {
		selectionActor.setVisible(false);
	}

	/**
	 * Holds the stage title, the subtitle banner and the star count; the outer view shows or hides
	 * these through the three methods below.
	 */
	static class StageContentTable extends Table {
		private final Actor starsSection;
		private final Stack subtitleSection;

		StageContentTable(int stage, StarCompletionData starCompletion, String subtitle, boolean comingSoon, Skin skin) {
			super(skin);

			HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
			// Coming-soon cards replace the stage number with a grey label and use a smaller,
			// unoutlined font.
			CustomLabel stageLabel = comingSoon ? UIS.boldText50("COMING SOON", Color.LIGHT_GRAY)
					: UIS.boldOutlineText70("STAGE " + stage, ColorConstants.FONT_YELLOW_1);
			CustomLabel starCompletionLabel = UIS.boldText50(starCompletion.getNbDone() + "/" + starCompletion.getNbTotal(), Color.WHITE);
			Actor starIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star"), 0.35f);
			CustomLabel subtitleLabel = UIS.boldText40(subtitle, ColorConstants.FONT_YELLOW_1);

			Actor bkg = UIS.darkBkg();
			bkg.getColor().a = 0.5f;
			starsSection = new Stack(bkg, Layouts.container(Layouts.horizontalGroup(5, starCompletionLabel, starIcon))
					.pad(5f).padLeft(10f).padRight(10f));

			Actor bkg2 = UIS.darkBkg();
			bkg2.getColor().a = 0.7f;
			subtitleSection = new Stack(bkg2, Layouts.container(subtitleLabel).pad(5f).padLeft(25f).padRight(25f).padBottom(10f));

			// Padding is 80 top, 48 left, 24 bottom and 48 right, with content anchored at the top
			// centre.
			center().top().pad(80f, 48f, 24f, 48f);
			Cell<CustomLabel> headerCell = add(stageLabel);
			headerCell.padBottom(10f).row();
			// For coming-soon cards the header cell takes the spare height and aligns to its
			// bottom, which pushes the label down the card.
			if (comingSoon) headerCell.expandY().bottom();
			add(subtitleSection).row();
			// The stars row takes the remaining height and sits 90 below the subtitle.
			add(starsSection).expandY().padTop(90f).row();
		}

		void locked() {
			starsSection.setVisible(false);
			subtitleSection.setVisible(false);
		}

		/**
		 * Restores full alpha in case an unlocked fade-in left the sections transparent.
		 */
		public void selected() {
			starsSection.getColor().a = 1f;
			subtitleSection.getColor().a = 1f;
			starsSection.setVisible(true);
			subtitleSection.setVisible(true);
		}

		/**
		 * Both sections start invisible, wait 0.5s and then fade in over 0.1s.
		 */
		public void unlocked() {
			starsSection.getColor().a = 0f;
			subtitleSection.getColor().a = 0f;
			starsSection.setVisible(true);
			subtitleSection.setVisible(true);
			starsSection.addAction(Actions.delay(0.5f, Actions.fadeIn(0.1f)));
			subtitleSection.addAction(Actions.delay(0.5f, Actions.fadeIn(0.1f)));
		}
	}


	/**
	 * Converts the reference actor's origin to stage coordinates, which match the parent's
	 * coordinates when the parent is the stage root, as in stageCompletedAction. Both emitters,
	 * one normal and one inverted file, are placed there and then moved 120 down.
	 */
	static void spawnExplosion(Group parent, Actor referencePoint) {
		ParticleManager particleManager = ParticleManager.getInstance();
		ParticleActor explosionParticlesRight = particleManager.createParticle("data/Particles/bonus_impact_lighter.p");
		ParticleActor explosionParticlesLeft = particleManager.createParticle("data/Particles/bonus_impact_lighter_inverted.p");

		parent.addActor(explosionParticlesRight);
		parent.addActor(explosionParticlesLeft);

		Vector2 point = referencePoint.localToStageCoordinates(new Vector2(referencePoint.getOriginX(), referencePoint.getOriginY()));
		explosionParticlesRight.setPosition(point.x, point.y);
		explosionParticlesLeft.setPosition(point.x, point.y);
		explosionParticlesRight.moveBy(0f, -120f);
		explosionParticlesLeft.moveBy(0f, -120f);

		explosionParticlesRight.startEmitting();
		explosionParticlesLeft.startEmitting();
	}

	/**
	 * Stacks the clipped landscape, the border, the locked background and the lock icon, in that
	 * draw order.
	 */
	static class LockedLayer extends Stack {
		private final Actor lock;
		private final Actor lockedBackground;
		private final Actor unLockedBorder;
		private final Actor landscapeGroup;

		private LockedLayer(int contentWidth, int contentHeight, boolean allStarsEarned, HDSkin hdSkin, LandscapeGroup landscapeGroup) {
			super();
			this.landscapeGroup = landscapeGroup;
			lock = Layouts.actor(hdSkin, "Hd/UI/Common/icon_lock");
			lockedBackground = UIS.levelLockedBackground(hdSkin);
			// The completed border is used only when every star is earned; otherwise the card gets
			// the locked border.
			unLockedBorder = allStarsEarned ? UIS.levelFrameCompletedBorder(hdSkin) : UIS.levelFrameLockedBorder(hdSkin);

			final int clipPad = 32; // inset of the clipped landscape inside the frame
			// scaleBy adds 1.5 to the current scale, so a scale of 1 becomes 2.5; transform is
			// enabled so that the group's children are drawn at that scale.
			landscapeGroup.scaleBy(1.5f);
			landscapeGroup.setTransform(true);
			// The top and left padding offset the scaled landscape inside the clipped container,
			// which is 376 by 680 (the content size minus clipPad on each axis).
			Container<Container<LandscapeGroup>> innerLandscape = new Container<>(Layouts.container(landscapeGroup).padTop(550).padLeft(100));
			Container<Container<Container<LandscapeGroup>>> landscape = Layouts.container(innerLandscape).size(contentWidth - clipPad, contentHeight - clipPad);
			innerLandscape.setClip(true);
			add(landscape);
			add(unLockedBorder);
			add(lockedBackground);
			add(Layouts.container(lock).bottom().padBottom(100));
		}

		/**
		 * When locked, the border is hidden and only the dark background and the lock show.
		 */
		void locked() {
			lock.setVisible(true);
			lockedBackground.setVisible(true);
			landscapeGroup.setVisible(false);
			unLockedBorder.setVisible(false);
		}

		void unlocked() {
			lock.setVisible(false);
			lockedBackground.setVisible(false);
			landscapeGroup.setVisible(true);
			unLockedBorder.setVisible(true);
		}
	}
}
