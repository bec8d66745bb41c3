/*
 * Static helpers that build the game's scene2d widgets: shared label colors, nine-patch drawables
 * and actors, styled buttons, labels in fixed bitmap fonts, progress bars, backgrounds, a text
 * field and break-apart animations. Most builders fetch the HDSkin from ServiceProvider on each
 * call and cut regions out of it by atlas path, so that service must be registered before any of
 * them run. Label and text field builders take their fonts from FontManager instead. Style objects
 * and nine-patch drawables are created fresh on each call, so mutating one result's style leaves
 * the others alone. The break animations add their pieces through a caller-given Consumer, drive
 * them with timed Actions, and hand control back through onBroken and onDone callbacks.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.ui.CustomNinePatchDrawable;
import com.galrovel.hairdash.ui.NewCustomProgressBar;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Holds only static members; the private constructor below blocks instantiation.
 */
public final class UIS {
    /**
     * Palette parsed once when the class loads and shared by every caller. libGDX Color is
     * mutable, so changing one of these in place changes it for every widget that uses it; copy it
     * before tinting.
     */
    public static final Color EXIT_BUTTON_BACKGROUND_COLOR = ColorUtils.genColor("#BDB291");
    public static final Color DARK_LIGHTER_BACKGROUND_COLOR = ColorUtils.genColor("#413b30");
    public static final Color DARK_LIGHTEST_BACKGROUND_COLOR = ColorUtils.genColor("#57472B");
    public static final Color BROWN_BUTTON_LABEL_COLOR = ColorUtils.genColor("#FEF9CE");
    public static final Color LEVEL_LIGHT_BROWN_LABEL_COLOR = ColorUtils.genColor("#DDC6AB");
    public static final Color BLUE_BUTTON_LABEL_COLOR = ColorUtils.genColor("#DFFFFF");
    public static final Color BLUE_GEM_LABEL_COLOR = ColorUtils.genColor("#4288D7");
    public static final Color PURPLE_BUTTON_LABEL_COLOR = ColorUtils.genColor("#ECBDFF");
    public static final Color GREEN_BUTTON_LABEL_COLOR = ColorUtils.genColor("#FFFCA7");
    public static final Color GREYED_OUT_LABEL_COLOR = ColorUtils.genColor("#877862");
    public static final Color GREYED_OUT_LIGHTER_LABEL_COLOR = ColorUtils.genColor("#8C8579");
    public static final Color HEART_RED_LABEL_COLOR = ColorUtils.genColor("#FF3737");
    public static final Color BONUS_ORANGE_LABEL_COLOR = ColorUtils.genColor("#E36E05");
    public static final Color ORANGE_GOLD_CURRENCIES_LABEL_COLOR = ColorUtils.genColor("#FAAF16");
    public static final Color GREEN_LAUREL_CURRENCIES_LABEL_COLOR = ColorUtils.genColor("#18b273");
    public static final Color BROWN_HEADER_LABEL_COLOR = ColorUtils.genColor("#fef2c3");
    public static final Color BEIGE_LABEL_COLOR = ColorUtils.genColor("fdcc70");
    public static final Color ORANGE_LABEL_COLOR = ColorUtils.genColor("bc8252");
    public static final Color ORANGE_BRIGHT_LABEL_COLOR = ColorUtils.genColor("f8913f");
    public static final Color DARK_BROWN_LABEL_COLOR = ColorUtils.genColor("664020");
    public static final Color DISABLED_REGULAR_LABEL_COLOR = ColorUtils.genColor("#877862");
    public static final Color REGULAR_LABEL_COLOR = ColorUtils.genColor("#DDD3AB");
    public static final Color LIGHT_YELLOW_TEXT_COLOR = ColorUtils.genColor("#F4E2A9");
    public static final Color BACKGROUND_BROWN_COLOR = ColorUtils.genColor("#3E382B");

    // --------------------------------------------------------
    // region NinePatch and background.
    // --------------------------------------------------------

    public static CustomNinePatchDrawable npDrawable(String textureRegion, int left, int right, int top, int bot) {
        // The skin is looked up on every call rather than cached. A new NinePatch and drawable are
        // built each time, which lets bar() change insets on one drawable without affecting other
        // users of the same region. The insets follow libGDX NinePatch order: left, right, top,
        // bottom.
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new CustomNinePatchDrawable(new NinePatch(skin.getSprite(textureRegion), left, right, top, bot));
    }

    /**
     * Stretchable strip whose 74-pixel left and right edges stay fixed and whose top and bottom
     * insets are zero, so only the middle stretches horizontally.
     */
    public static NinePatchActor npSubBackground() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/sub_bg"), 74, 74, 0, 0);
    }

    public static CustomNinePatchDrawable npShopEntryBackground() {
        // Same region and insets as npActorShopEntryBackground; this form is a Drawable for styles
        // and backgrounds, the other an Actor for layouts.
        return npDrawable("Hd/UI/Shop/shop_img_bg", 66, 68, 100, 48);
    }

    public static NinePatchActor npActorShopEntryBackground() {
        // Actor form of the shop entry background; it must stay in step with the drawable form
        // above if the insets change.
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Shop/shop_img_bg"), 66, 68, 100, 48);
    }

    // endregion

    // --------------------------------------------------------
    // region Buttons.
    // --------------------------------------------------------

    public static CustomButton blue(Actor content, Lock clickLock, Runnable doOnClick) {
        // blue, green, brown and purple differ only in the ButtonColor they pass to button().
        return button(ColorConstants.ButtonColor.BLUE, content, clickLock, doOnClick);
    }

    public static CustomButton green(Actor content, Lock clickLock, Runnable doOnClick) {
        return button(ColorConstants.ButtonColor.GREEN, content, clickLock, doOnClick);
    }

    public static CustomButton brown(Actor content, Lock clickLock, Runnable doOnClick) {
        return button(ColorConstants.ButtonColor.BROWN, content, clickLock, doOnClick);
    }

    public static CustomButton purple(Actor content, Lock clickLock, Runnable doOnClick) {
        return button(ColorConstants.ButtonColor.PURPLE, content, clickLock, doOnClick);
    }

    public static CustomButton button(ColorConstants.ButtonColor buttonColor, Actor content, Lock clickLock, Runnable doOnClick) {
        // Up and down textures come from the chosen color. Disabled always uses the grey texture,
        // and its top inset is 28 where the colored ones use 26.
        ButtonStyle style = new ButtonStyle();
        style.up = npDrawable(buttonColor.getUpTexture(), 74, 86, 26, 44);
        style.down = npDrawable(buttonColor.getDownTexture(), 74, 86, 26, 44);
        style.disabled = npDrawable("Hd/UI/Common/common_btn_color_grey", 74, 86, 28, 44);

        // The content sits 6 pixels up at rest and 2 when pressed, so a press lowers it by 4. The
        // checked offset matches rest, so a checked button does not look pressed.
        style.pressedOffsetY = 2;
        style.unpressedOffsetY = 6;
        style.checkedOffsetY = 6;
        return customButton(style, content, clickLock, doOnClick);
    }

    public static CustomButton customButton(TextureAtlas.AtlasRegion unPressed, TextureAtlas.AtlasRegion pressed, Lock clickLock, Runnable doOnClick) {
        // Sprite-based variant with no disabled drawable and an empty Actor as content, so the two
        // regions alone make up the button's look.
        ButtonStyle style = new ButtonStyle();
        style.up = new SpriteDrawable(new TextureAtlas.AtlasSprite(unPressed));
        style.down = new SpriteDrawable((new TextureAtlas.AtlasSprite(pressed)));

        return customButton(style, new Actor(), clickLock, doOnClick);
    }

    public static CustomButton customButton(ButtonStyle style, Actor buttonContent, Lock clickLock, Runnable doOnClick) {
        // Wires a button so that doOnClick runs only for presses the Lock allows. The
        // ChangeListener runs the callback when the button fires its change event. The
        // ClickListener below decides, on touch down, whether that event may happen.
        CustomButton button = new CustomButton(buttonContent, style);
        button.center();
        button.pad(0);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                doOnClick.run();
            }
        });
        // One-element arrays act as mutable flags shared between the anonymous listener methods,
        // since captured locals must be effectively final. Each button gets its own pair.
        boolean[] cancelledLastClick = {false};
        boolean[] exitedButton = {false};
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // A new press starts inside the button, whatever happened on the previous one.
                exitedButton[0] = false;
                // If the lock cannot be taken, the button's own click listener is cancelled so the
                // release does not count as a click, no change event fires, and doOnClick is
                // skipped.
                if (!clickLock.take()) {
                    cancelledLastClick[0] = true;
                    button.getClickListener().cancel();
                } else {
                    cancelledLastClick[0] = false;
                }

                // Returning true keeps this listener subscribed to the touchUp of the same press.
                return true;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Dragging off the button before release means the press will not complete as a
                // click.
                exitedButton[0] = true;
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Coming back over the button before release makes the press count again.
                exitedButton[0] = false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
                // The lock is released here only for presses that were cancelled or ended outside
                // the button. A press that completes as a click is not unlocked by this listener.
                if (cancelledLastClick[0] || exitedButton[0]) {
                    clickLock.unlock();
                }
            }
        });
        // pad(0) above cleared all four sides. This leaves 0 on the top and bottom and 30 on the
        // left and right.
        button.padLeft(30).padRight(30);
        return button;
    }

    // endregion

    // --------------------------------------------------------
    // region ScrollPane.
    // --------------------------------------------------------

    public static ScrollPane scrollPane(Actor actor) {
        // Fling lasts 0.5 seconds. Overscroll allows 20 pixels past the edge, with spring-back
        // speed between 30 and 200.
        ScrollPane scrollPane = new ScrollPane(actor);
        scrollPane.setFlingTime(0.5f);
        scrollPane.setupOverscroll(20, 30, 200);
        return scrollPane;
    }

    // region LevelFrame.

    private static final int COMMON_TOP_LEFT_SHADOW_PAD = 10;

    public static NinePatchActor levelFrameLockedBorder(HDSkin skin) {
        // Both level frame borders use the same insets (67, 69, 71, 85); only the atlas region
        // differs.
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/stage_frame_lock_border"), 67, 69, 71, 85);
    }

    public static NinePatchActor levelFrameCompletedBorder(HDSkin skin) {
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/stage_frame_complete_border"), 67, 69, 71, 85);
    }

    public static <T extends Actor> Container<T> iconShadowPadLeftBot(T actor) {
        // Container.pad takes top, left, bottom, right, so this adds 10 pixels above and to the
        // left and nothing below or to the right.
        return Layouts.container(actor).pad(COMMON_TOP_LEFT_SHADOW_PAD, COMMON_TOP_LEFT_SHADOW_PAD, 0, 0);
    }

    public static <T extends Actor> Container<T> iconShadowPadBot(T actor) {
        // Adds 10 pixels above the actor only.
        return Layouts.container(actor).pad(COMMON_TOP_LEFT_SHADOW_PAD, 0, 0, 0);
    }

    // endregion

    // --------------------------------------------------------
    // region Labels.
    // --------------------------------------------------------

    public static final int BUTTON_PAD = 25;

    // region Common labels.

    static Label popupTitle(String text) {
        // Package-private shortcut: popup titles are bold 70 in the popup text color.
        return boldText70(text, ColorConstants.POPUP_TEXT_COLOR);
    }

    // endregion

    // --------------------------------------------------------

    // region Bold labels.

    public static CustomLabel extraBoldOutlineText140(String text, Color color) {
        // Each label builder below only fixes the font file passed to text(). The font must
        // already be known to FontManager under that file name.
        return text(text, color, "changa_extrabold_outline_140.fnt");
    }

    public static CustomLabel boldText32(String text, Color color) {
        return text(text, color, "changa_bold_32.fnt");
    }

    public static CustomLabel boldText40(String text, Color color) {
        return text(text, color, "changa_bold_40.fnt");
    }

    public static CustomLabel boldText50(String text, Color color) {
        return text(text, color, "changa_bold_50.fnt");
    }

    public static CustomLabel boldText70(String text, Color color) {
        return text(text, color, "changa_bold_70.fnt");
    }

    public static CustomLabel boldText140(String text, Color color) {
        return text(text, color, "changa_bold_140.fnt");
    }

    // region Outline.

    public static CustomLabel boldOutlineText40(String text, Color color) {
        return text(text, color, "changa_bold_outline_40.fnt");
    }

    public static CustomLabel boldOutlineText70(String text, Color color) {
        return text(text, color, "changa_bold_outline_70.fnt");
    }

    public static CustomLabel boldOutlineText140(String text, Color color) {
        return text(text, color, "changa_bold_outline_140.fnt");
    }

    // endregion

    // if need shadow mono font
    // region Outline Mono.

    public static CustomLabel boldOutlineMonoText70(String text, Color color) {
        return text(text, color, "changa_bold_outline_mono_70.fnt");
    }

    public static CustomLabel boldOutlineMonoText140(String text, Color color) {
        return text(text, color, "changa_bold_outline_mono_140.fnt");
    }

    // endregion

    // endregion

    // --------------------------------------------------------

    // region Semi Bold labels.

    public static CustomLabel semiBoldText20(String text, Color color) {
        return text(text, color, "changa_semibold_20.fnt");
    }

    public static CustomLabel semiBoldText30(String text, Color color) {
        return text(text, color, "changa_semibold_30.fnt");
    }

    public static CustomLabel semiBoldText40(String text, Color color) {
        return text(text, color, "changa_semibold_40.fnt");
    }

    public static CustomLabel semiBoldText60(String text, Color color) {
        return text(text, color, "changa_semibold_60.fnt");
    }

    public static CustomLabel semiBoldText70(String text, Color color) {
        // Loads the same semibold 60 font file as semiBoldText60.
        return text(text, color, "changa_semibold_60.fnt");
    }

    // endregion

    // --------------------------------------------------------

    // region Regular labels.

    public static CustomLabel regularText30(String text, Color color) {
        return text(text, color, "changa_regular_30.fnt");
    }

    public static CustomLabel regularText40(String text, Color color) {
        return text(text, color, "changa_regular_40.fnt");
    }

    public static CustomLabel regularText60(String text, Color color) {
        return text(text, color, "changa_regular_60.fnt");
    }

    // region Outline.

    public static CustomLabel regularOutlineText30(String text, Color color) {
        return text(text, color, "changa_regular_outline_30.fnt");
    }

    // endregion

    // endregion

    // --------------------------------------------------------

    public static CustomLabel text(String text, Color color, String font) {
        // Builds a new LabelStyle per label from the named font and the given color.
        return new CustomLabel(text, new Label.LabelStyle(FontManager.getInstance().getFont(font), color));
    }

    // endregion

    // --------------------------------------------------------
    // region Progress bars.
    // --------------------------------------------------------

    public static ProgressBar orangeThinBar(int start, int end, float transitionSpeed, Interpolation interpolation) {
        // Thin bar with no knob drawable; only the filled part, background and disabled variants
        // are set. Its background insets are zeroed by bar().
        ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
        style.background = npDrawable("Hd/UI/ProgressBar/common_gage_bg", 5, 0, 10, 13);
        style.knobBefore = npDrawable("Hd/UI/ProgressBar/common_gage_orange", 5, 0, 10, 13);
        style.disabledKnob = npDrawable("Hd/UI/ProgressBar/common_gage_disabled", 5, 0, 10, 13);
        style.disabledKnobBefore = npDrawable("Hd/UI/ProgressBar/common_gage_disabled", 5, 0, 10, 13);
        return bar(start, end, transitionSpeed, interpolation, style, 0, 0, 0, 0);
    }

    public static ProgressBar greenBar(int start, int end, float transitionSpeed, Interpolation interpolation) {
        // The filled part and the knob share insets 20, 17, 16, 16, while the background uses
        // larger ones. bar() then overrides the background insets to 13, 13, 18, 18, which set the
        // padding between the frame and the fill.
        ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
        style.background = npDrawable("Hd/UI/ProgressBar/common_loading_bg", 42, 48, 33, 34);
        style.knobBefore = npDrawable("Hd/UI/ProgressBar/common_loading_bar", 20, 17, 16, 16);
        style.knob = npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob", 20, 17, 16, 16);
        style.disabledKnob = npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20, 17, 16, 16);
        style.disabledKnobBefore = npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20, 17, 16, 16);
        return bar(start, end, transitionSpeed, interpolation, style, 13, 13, 18, 18);
    }

    public static ProgressBar goldBar(int start, int end, float transitionSpeed, boolean sharpBg, Interpolation interpolation) {
        ProgressBar.ProgressBarStyle style = new ProgressBar.ProgressBarStyle();
        // sharpBg only switches the background region. Fill, knob and disabled drawables are the
        // gold and shared disabled ones in both cases.
        style.background = npDrawable(sharpBg ? "Hd/UI/ProgressBar/common_loading_bg_2" : "Hd/UI/ProgressBar/common_loading_bg", 42, 48, 33, 34);
        style.knobBefore = npDrawable("Hd/UI/ProgressBar/common_loading_gold_bar", 20, 17, 16, 16);
        style.knob = npDrawable("Hd/UI/ProgressBar/common_loading_gold_bar_knob", 20, 17, 16, 16);
        style.disabledKnob = npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20, 17, 16, 16);
        style.disabledKnobBefore = npDrawable("Hd/UI/ProgressBar/common_loading_bar_knob_disabled", 20, 17, 16, 16);
        return bar(start, end, transitionSpeed, interpolation, style, 13, 13, 18, 18);
    }

    public static ProgressBar bar(int start, int end, float transitionSpeed, Interpolation interpolation, ProgressBar.ProgressBarStyle style, int leftPad, int rightPad, int topPad, int botPad) {
        // In a ProgressBar the background's left, right, top and bottom sizes act as padding
        // around the fill area. They are set here after the drawable was built with its own
        // nine-patch insets, and they replace those values.
        style.background.setLeftWidth(leftPad);
        style.background.setRightWidth(rightPad);
        style.background.setTopHeight(topPad);
        style.background.setBottomHeight(botPad);
        // The step is a hundredth of the range, so the bar has about 100 positions. For example,
        // start 0 and end 250 gives a step of 2.5. When end is not greater than start, the step is
        // zero or negative. The bar is horizontal (vertical is false).
        NewCustomProgressBar progressBar = new NewCustomProgressBar(start, end, (end - start) / 100f, false, style);
        // Value changes animate over transitionSpeed seconds along the given interpolation instead
        // of jumping.
        progressBar.setAnimateDuration(transitionSpeed);
        progressBar.setAnimateInterpolation(interpolation);
        return progressBar;
    }

    // endregion

    // --------------------------------------------------------
    // region Other UI Elements.
    // --------------------------------------------------------

    public static Actor divider(Color color) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // The divider region is tinted through the actor color, so one region serves any color.
        NinePatchActor divider = new NinePatchActor(skin.getRegion("Hd/UI/Common/divider"), 22, 1, 11, 11);
        divider.setColor(color);
        return divider;
    }

    /**
     * Private background used only by label(). Its width is widened there to fit the text.
     */
    private static Actor labelBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/GameOver/label_brown"), 35, 21, 22, 27);
    }

    public static Actor whiteBkg(Color color) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // The white region is tinted by the given color; insets 12, 39, 13, 13 keep the uneven
        // edges from stretching.
        NinePatchActor actor = new NinePatchActor(skin.getRegion("Hd/UI/Common/white_background"), 12, 39, 13, 13);
        actor.setColor(color);
        return actor;
    }

    public static Actor darkBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // darkBkg and orangeBkg share insets and differ only in region.
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/complete_get_bg"), 24, 24, 23, 23);
    }

    public static Actor orangeBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/complete_get_bg_orange"), 24, 24, 23, 23);
    }

    public static Actor orangeLabel() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // orangeLabel, greenLabel and redLabel share insets 54, 78, 32, 29 and differ only in
        // region.
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/label_orange"), 54, 78, 32, 29);
    }

    public static Actor greenLabel() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/label_green"), 54, 78, 32, 29);
    }

    public static Actor redLabel() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/label_red"), 54, 78, 32, 29);
    }

    public static void breakLock(Consumer<Actor> addActor, Actor lock, Runnable onBroken, Runnable onDone, float scale, float delay) {
        // The lock actor's bottom-left x and y become the break position. The overload adds the
        // pieces first, and only then is the original hidden, so it is not shown again unless a
        // caller does so.
        breakLock(addActor, new Vector2(lock.getX(), lock.getY()), onBroken, onDone, scale, delay);
        lock.setVisible(false);
    }

    /**
     * The actual actor (one that we break) should be stored at "path to actor" with a name of "_blank"
     */
    public static void breakActor(String pathToActor, Consumer<Actor> addActor, Vector2 position, Runnable onBroken, Runnable onDone, float scale, float delay) {
        // Region names are built by appending the suffixes _broken_top, _broken_bot, _blank,
        // _broken_top_blank and _broken_bot_blank to pathToActor, so all five must exist in the
        // skin. All five are scaled by the same factor.
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Actor lockTop = Layouts.scaleSize(Layouts.actor(skin, pathToActor + "_broken_top"), scale);
        Actor lockBot = Layouts.scaleSize(Layouts.actor(skin, pathToActor + "_broken_bot"), scale);
        Actor lockBlank = Layouts.scaleSize(Layouts.actor(skin, pathToActor + "_blank"), scale);
        Actor lockTopBlank = Layouts.scaleSize(Layouts.actor(skin, pathToActor + "_broken_top_blank"), scale);
        Actor lockBotBlank = Layouts.scaleSize(Layouts.actor(skin, pathToActor + "_broken_bot_blank"), scale);

        // Every piece starts at the same spot, so the halves overlap exactly like the whole object
        // before they fly apart.
        Layouts.copyPosition(lockTop, position);
        Layouts.copyPosition(lockBot, position);
        Layouts.copyPosition(lockBlank, position);
        Layouts.copyPosition(lockTopBlank, position);
        Layouts.copyPosition(lockBotBlank, position);

        // The order of adding decides draw order when addActor appends to one group: the blank
        // overlays are added last and so draw over the halves.
        addActor.accept(lockTop);
        addActor.accept(lockBot);
        addActor.accept(lockBlank);
        addActor.accept(lockTopBlank);
        addActor.accept(lockBotBlank);
        // The blank actor is hidden but keeps acting. Its alpha, starting at 0, is what the two
        // overlays copy each frame, so it works as an invisible fade driver.
        lockBlank.setVisible(false);
        lockBlank.getColor().a = 0;
        // The flash fades in over delay - 0.1 seconds and then out over 0.4. With a delay of 1, it
        // peaks at 0.9 seconds, just before the pieces start moving at 1.
        lockBlank.addAction(Actions.sequence(
                Actions.fadeIn(delay - 0.1f, Interpolation.pow2Out),
                Actions.fadeOut(0.4f)
        ));
        // Each frame this overlay takes the driver's color, including its alpha, and the top
        // half's position and rotation, so the flash stays glued to the moving piece. The overlays
        // themselves have no motion of their own.
        lockTopBlank.addAction(Actions.forever(Actions.run(() -> {
            lockTopBlank.setColor(lockBlank.getColor());
            Layouts.copyPosition(lockTopBlank, lockTop);
            lockTopBlank.setRotation(lockTop.getRotation());
        })));
        lockBotBlank.addAction(Actions.forever(Actions.run(() -> {
            lockBotBlank.setColor(lockBlank.getColor());
            Layouts.copyPosition(lockBotBlank, lockBot);
            lockBotBlank.setRotation(lockBot.getRotation());
        })));

        // Centered origins make the halves spin about their middles. The overlays need the same
        // origin, or their copied rotation would not line up.
        lockTop.setOrigin(Align.center);
        lockTopBlank.setOrigin(Align.center);
        lockBot.setOrigin(Align.center);
        lockBotBlank.setOrigin(Align.center);

        // One barrier instance sits in both halves' sequences and is built with a count of 2, one
        // for each half that passes through it.
        CompletionBarrierAction everythingDoneBarrier = new CompletionBarrierAction(2);
        float breakTime = 1f;
        // The top half alone runs onBroken after the delay, and onDone after its fade and the
        // barrier, before it is removed. The move, rotation and fade all start together. For
        // example, with scale 0.5 it drifts 50 right and 40 up while turning 200 degrees clockwise
        // over 1 second, and fades out in 0.7.
        lockTop.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(onBroken),
                Actions.parallel(
                        Actions.sequence(
                                Actions.fadeOut(0.7f),
                                everythingDoneBarrier,
                                Actions.run(onDone),
                                Actions.removeActor()
                        ),
                        Actions.moveBy(100 * scale, 80 * scale, breakTime, Interpolation.exp10Out),
                        Actions.rotateBy(-200, breakTime, Interpolation.exp10Out)
                )
        ));
        // The bottom half mirrors the top: it moves the opposite way and rotates
        // counter-clockwise. It has no callbacks and is removed after its fade and the barrier.
        lockBot.addAction(Actions.delay(delay,
                Actions.parallel(
                        Actions.sequence(
                                Actions.fadeOut(0.7f),
                                everythingDoneBarrier,
                                Actions.removeActor()
                        ),
                        Actions.moveBy(-100 * scale, -80 * scale, breakTime, Interpolation.exp10Out),
                        Actions.rotateBy(200, breakTime, Interpolation.exp10Out)
                )
        ));
    }

    public static void breakLock(Consumer<Actor> addActor, Vector2 position, Runnable onBroken, Runnable onDone, float scale, float delay) {
        // Same animation as breakActor but with fixed lock regions. The flash fade-in uses exp5In,
        // which stays dim and brightens late, where breakActor uses pow2Out.
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Actor lockTop = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_top"), scale);
        Actor lockBot = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_bot"), scale);
        Actor lockBlank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_blank"), scale);
        Actor lockTopBlank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_top_blank"), scale);
        Actor lockBotBlank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Common/LockBreak/lock_broken_bot_blank"), scale);

        Layouts.copyPosition(lockTop, position);
        Layouts.copyPosition(lockBot, position);
        Layouts.copyPosition(lockBlank, position);
        Layouts.copyPosition(lockTopBlank, position);
        Layouts.copyPosition(lockBotBlank, position);

        addActor.accept(lockTop);
        addActor.accept(lockBot);
        addActor.accept(lockBlank);
        addActor.accept(lockTopBlank);
        addActor.accept(lockBotBlank);
        lockBlank.setVisible(false);
        lockBlank.getColor().a = 0;
        // The fade-in length again depends on delay. A delay of 0.5 gives a 0.4-second fade-in
        // before the 0.4-second fade-out.
        lockBlank.addAction(Actions.sequence(
                Actions.fadeIn(delay - 0.1f, Interpolation.exp5In),
                Actions.fadeOut(0.4f)
        ));
        lockTopBlank.addAction(Actions.forever(Actions.run(() -> {
            lockTopBlank.setColor(lockBlank.getColor());
            Layouts.copyPosition(lockTopBlank, lockTop);
            lockTopBlank.setRotation(lockTop.getRotation());
        })));
        lockBotBlank.addAction(Actions.forever(Actions.run(() -> {
            lockBotBlank.setColor(lockBlank.getColor());
            Layouts.copyPosition(lockBotBlank, lockBot);
            lockBotBlank.setRotation(lockBot.getRotation());
        })));

        lockTop.setOrigin(Align.center);
        lockTopBlank.setOrigin(Align.center);
        lockBot.setOrigin(Align.center);
        lockBotBlank.setOrigin(Align.center);

        CompletionBarrierAction everythingDoneBarrier = new CompletionBarrierAction(2);
        float breakTime = 1f;
        // onBroken fires at the moment the halves begin to separate. onDone fires after the top
        // half's fade and the shared barrier.
        lockTop.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(onBroken),
                Actions.parallel(
                        Actions.sequence(
                                Actions.fadeOut(0.7f),
                                everythingDoneBarrier,
                                Actions.run(onDone),
                                Actions.removeActor()
                        ),
                        Actions.moveBy(100 * scale, 80 * scale, breakTime, Interpolation.exp10Out),
                        Actions.rotateBy(-200, breakTime, Interpolation.exp10Out)
                )
        ));
        lockBot.addAction(Actions.delay(delay,
                Actions.parallel(
                        Actions.sequence(
                                Actions.fadeOut(0.7f),
                                everythingDoneBarrier,
                                Actions.removeActor()
                        ),
                        Actions.moveBy(-100 * scale, -80 * scale, breakTime, Interpolation.exp10Out),
                        Actions.rotateBy(200, breakTime, Interpolation.exp10Out)
                )
        ));
    }

    public static void breakHeart(Consumer<Actor> addActor, Actor heart, Runnable onDone, float scale, float delay) {
        // Heart variant: the pieces copy the heart actor's position, and the heart is hidden at
        // once. No onBroken callback is offered.
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Actor lockTop = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_top"), scale);
        Actor lockBot = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_bot"), scale);
        Actor lockBlank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_blank"), scale);
        Actor lockTopBlank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_top_blank"), scale);
        Actor lockBotBlank = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/Energy/HeartBreaking/heart_broken_bot_blank"), scale);

        Layouts.copyPosition(lockTop, heart);
        Layouts.copyPosition(lockBot, heart);
        Layouts.copyPosition(lockBlank, heart);
        Layouts.copyPosition(lockTopBlank, heart);
        Layouts.copyPosition(lockBotBlank, heart);

        addActor.accept(lockTop);
        addActor.accept(lockBot);
        addActor.accept(lockBlank);
        addActor.accept(lockTopBlank);
        addActor.accept(lockBotBlank);
        heart.setVisible(false);
        lockBlank.setVisible(false);
        lockBlank.getColor().a = 0;
        // Unlike the lock versions, the flash timing ignores delay: 0.4 seconds in, then 0.4 out.
        lockBlank.addAction(Actions.sequence(
                Actions.fadeIn(0.4f, Interpolation.exp5In),
                Actions.fadeOut(0.4f)
        ));
        lockTopBlank.addAction(Actions.forever(Actions.run(() -> {
            lockTopBlank.setColor(lockBlank.getColor());
            Layouts.copyPosition(lockTopBlank, lockTop);
            lockTopBlank.setRotation(lockTop.getRotation());
        })));
        lockBotBlank.addAction(Actions.forever(Actions.run(() -> {
            lockBotBlank.setColor(lockBlank.getColor());
            Layouts.copyPosition(lockBotBlank, lockBot);
            lockBotBlank.setRotation(lockBot.getRotation());
        })));

        lockTop.setOrigin(Align.center);
        lockTopBlank.setOrigin(Align.center);
        lockBot.setOrigin(Align.center);
        lockBotBlank.setOrigin(Align.center);

        CompletionBarrierAction everythingDoneBarrier = new CompletionBarrierAction(2);
        // The halves take 1.5 seconds here instead of 1, though each still fades out in 0.7.
        float breakTime = 1.5f;
        // Neither half runs onDone here. Both only pass the barrier and are removed, and the
        // completion callback is moved onto the heart below.
        lockTop.addAction(Actions.delay(delay,
                Actions.parallel(
                        Actions.sequence(
                                Actions.fadeOut(0.7f),
                                everythingDoneBarrier,
                                Actions.removeActor()
                        ),
                        Actions.moveBy(100 * scale, 80 * scale, breakTime, Interpolation.exp10Out),
                        Actions.rotateBy(-200, breakTime, Interpolation.exp10Out)
                )
        ));
        lockBot.addAction(Actions.delay(delay,
                Actions.parallel(
                        Actions.sequence(
                                Actions.fadeOut(0.7f),
                                everythingDoneBarrier,
                                Actions.removeActor()
                        ),
                        Actions.moveBy(-100 * scale, -80 * scale, breakTime, Interpolation.exp10Out),
                        Actions.rotateBy(200, breakTime, Interpolation.exp10Out)
                )
        ));

        // The hidden heart still runs actions. It holds the barrier's lock action and then runs
        // onDone, so the callback is tied to the barrier shared with both halves rather than to
        // one piece's sequence. Because the heart is never made visible again here, it stays
        // hidden.
        heart.addAction(Actions.sequence(everythingDoneBarrier.lock(), Actions.run(onDone)));
    }

    public static TextureActor createSelectionActor(Skin skin) {
        // Convenience overload with an arrow that is not flipped.
        return createSelectionActor(skin, false);
    }

    public static TextureActor createSelectionActor(Skin skin, boolean isFlipped) {
        TextureActor indicator = Layouts.actor(skin, "Hd/UI/Icons/btnIconArrowDown");
        // Flipping is a 180-degree rotation. moveBy acts in parent coordinates and ignores
        // rotation, so a flipped arrow bobs in the same screen direction.
        indicator.setRotation(isFlipped ? 180 : 0);
        // Each cycle moves 30 down over 0.5 seconds and 30 back up over 0.6. The net change is
        // zero, so the arrow returns to its start position every 1.1 seconds.
        indicator.addAction(Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0, -30, 0.5f, Interpolation.exp5In),
                        Actions.moveBy(0, 30, 0.6f, Interpolation.exp5Out)
                )
        ));
        return indicator;
    }

    public static Actor label(String text) {
        // The text is built first so its width is known before the background is sized.
        CustomLabel headerText = boldText40(text, DARK_BROWN_LABEL_COLOR);

        Actor headerBackground = labelBkg();
        // The background starts at its own width and grows by the text width. For example, text
        // 120 wide on a 100-wide background gives 220.
        headerBackground.setWidth(headerBackground.getWidth() + headerText.getWidth());

        // A Stack draws its children on top of each other in insertion order, so the background
        // goes first and the text over it.
        Stack headerStack = new Stack();

        headerStack.add(headerBackground);
        // The text box is fixed at 51 high with 5 pixels of bottom padding, which lifts the text
        // above the label's lower edge.
        headerStack.add(Layouts.container(headerText).height(51).padBottom(5));

        return headerStack;
    }

    public static NinePatchActor levelUnlockedBackground(Skin skin) {
        // Locked and unlocked level frames share the same 66-pixel insets on all sides.
        return new NinePatchActor(skin.getRegion("Hd/UI/Levels/stage_frame_complete"), 66, 66, 66, 66);
    }

    public static NinePatchActor levelLockedBackground(Skin skin) {
        return new NinePatchActor(skin.getRegion("Hd/UI/Levels/stage_frame_lock_cleaned"), 66, 66, 66, 66);
    }

    public static NinePatchActor frameBkg() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // Popup frame with wide, uneven insets so its corners keep their shape at any size.
        return new NinePatchActor(skin.getRegion("Hd/UI/Common/popup_bg"), 135, 186, 128, 133);
    }

    public static NinePatchActor createGreenRibbon() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // Ribbon with zero top and bottom insets: its 239 and 243 pixel ends stay fixed and only
        // the middle stretches across.
        return new NinePatchActor(skin.getRegion("Hd/UI/GameOver/common_ribbon_green"), 239, 243, 0, 0);
    }

    public static Actor createEnemyView(Spawner.EnemySpawnerEnum enemyType, String animationType) {
        // The animation set for enemyType is looked up from the SpawnerScenarii.Animations service
        // and cast to EnemyAnimation. A different entry type throws ClassCastException. The clip
        // named by animationType then supplies getAnimation1.
        CustomDurationAnimationActor content = new CustomDurationAnimationActor(((EnemyAnimation) ServiceProvider.get(SpawnerScenarii.Animations.class)
                .get(enemyType)).get(animationType).getAnimation1());
        // Playback starts at creation, so the actor animates as soon as it is added and acts.
        content.startAnimation();
        return content;
    }

    // endregion
    // --------------------------------------------------------

    /**
     * When mouse hover on actor, change the focus in stage, so scroll changes
     * happen here
     *
     * @param scrollPane the scrollPane to get focus
     */
    public static EventListener getScrollOnHover(Actor scrollPane) {
        // The listener reacts only to enter events. Every other event and non-input event passes
        // through untouched.
        return event -> {
            if (event instanceof InputEvent) {
                if (((InputEvent) event).getType() == InputEvent.Type.enter) {
                    // Focus is not cleared on exit, so the pane keeps scroll focus after the
                    // pointer leaves until something else takes it.
                    event.getStage().setScrollFocus(scrollPane);
                }
            }

            // Returning false leaves the event unhandled, so other listeners still see it.
            return false;
        };
    }

    public static TextField textField(HDSkin skin) {
        // Background nine-patch with 21-pixel insets on every side.
        Drawable textField = UIS.npDrawable("Hd/UI/Login/txt_field_normal", 21, 21, 21, 21);

        // The argument order is font, font color, cursor, selection, background. The cursor region
        // is reused as the selection drawable with zero insets, so selection is drawn with the
        // cursor image stretched over the selected text.
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle(FontManager.getInstance().getFont("changa_semibold_60.fnt"),
                UIS.BROWN_BUTTON_LABEL_COLOR, new TextureRegionDrawable(skin.getRegion("Hd/UI/Login/text_cursor")),
                UIS.npDrawable("Hd/UI/Login/text_cursor", 0, 0, 0, 0), textField);
        // The field starts empty.
        return new TextField("", textFieldStyle);
    }

    private UIS() {
        // Throwing also blocks instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
