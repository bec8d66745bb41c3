/*
 * Builds a full-screen settings overlay: a dimmed background, a close icon, and a framed table
 * holding a title, music and sound checkboxes, and a row of community link buttons. Checkbox
 * changes write straight into the profile's PlayerMetadata; switching music off also pauses the
 * combat music. The overlay starts hidden and show fades it in. A tap on the dimmed background
 * disables input, fades the overlay out, then runs the completion code given to the constructor.
 * resize must be called with the screen size to lay out the background, frame and close icon.
 */
package com.galrovel.hairdash.game.main.entities.options;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ResizableTextureActor;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.social.SocialServices;

public class SettingsFrame extends Layer.Resizable {
    /**
     * Kept as fields because resize repositions them after construction.
     */
    private final Frame frame;
    private final TextureActor background;
    private final TextureActor closeButton;

    public SettingsFrame(FacebookService facebookService, final SocialServices socialServices,
                         final AnalyticsManager analyticsManager, ToastsManager toastManager,
                         ProfileManager profileManager, Skin skin, final Runnable completionCode) {
        setTouchable(Touchable.enabled);

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        I18NBundle bundle = TranslationManager.getTranslationBundle();

        Table table = new Table(skin);
        table.top().pad(5);
        table.defaults().top();
        table.setFillParent(true);

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // The white texture, tinted black at 70% alpha, dims whatever is behind the overlay.
        background.setColor(new Color(0, 0, 0, 0.7f));
        closeButton = new TextureActor(skin.getRegion("UI/GameOver/Resizables/cross"));
        closeButton.setSize(15, 15);

        frame = new Frame("UI/GameUI/tutorial/frame", skin);
        frame.setTouchable(Touchable.enabled);

        // The title spans both columns so the label and checkbox pairs below can use a two-column
        // grid.
        ScalableLabel titleLabel = new ScalableLabel(font, 30).setText(bundle.get("settingsLabel"));
        table.add(titleLabel).colspan(2).padBottom(20);
        table.row();

        PlayerMetadata playerMetadata = profileManager.getPlayerMetadata();
        // The new state is stored first; turning music off also pauses the combat music
        // controller, while turning it on does not resume it here.
        addLabelAndCheckbox(font, bundle.get("musicLabel"), skin, musicEnabled -> {
            playerMetadata.toggleMusic(musicEnabled);
            if(!musicEnabled)
                AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).pause();
        }, playerMetadata.isMusicEnabled(), table);
        addLabelAndCheckbox(font, bundle.get("soundsLabel"), skin, playerMetadata::toggleSfx,
                playerMetadata.isSfxEnabled(), table);

        createFacebookLoginButton(facebookService, toastManager, skin, font, bundle);

        ScalableLabel communityLabel = new ScalableLabel(font, 25).setText(bundle.get("community"));
        table.add(communityLabel).colspan(2);
        table.row();

        HorizontalGroup communityGroup = createCommunityGroup(socialServices, analyticsManager, skin);

        // The community row spans both columns and sits 15 units below its heading.
        table.add(communityGroup).colspan(2).padTop(15);

        frame.addActor(table);

        // Added in this order so the background is drawn underneath and the frame on top, where it
        // is hit-tested before the background.
        addActor(background); addActor(closeButton); addActor(frame);

        // Fixed 400 by 300; resize only recentres the frame and never rescales it.
        frame.setSize(400, 300);

        background.setTouchable(Touchable.enabled);
        // Touching the dimmed area outside the frame closes the overlay; touches on the frame stop
        // there because the frame is touchable and lies above the background.
        background.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SettingsFrame.this.hideAction(completionCode);
                return true;
            }
        });

        // Starts hidden until show is called.
        setVisible(false);
    }

    /**
     * Builds four link buttons spaced 5 apart, each opening its own address and reporting its own
     * analytics event.
     */
    private static HorizontalGroup createCommunityGroup(final SocialServices socialServices,
                                                        final AnalyticsManager analyticsManager,
                                                        Skin skin) {
        TextureActor discordButton = createURLButton("UI/Community/discord_button", "https://discord.gg/examplestudio",
                analyticsManager::onClickedDiscordLink, socialServices, skin);
        TextureActor twitterButton = createURLButton("UI/Community/twitter_button", "https://twitter.com/ExampleStudio",
                analyticsManager::onClickedTwitterLink, socialServices, skin);
        TextureActor facebookButton = createURLButton("UI/Community/facebook_button", "https://www.facebook.com/ExampleStudio/",
                analyticsManager::onClickedFacebookLink, socialServices, skin);
        TextureActor websiteButton = createURLButton("UI/Community/website_button", "http://studio.example",
                analyticsManager::onClickedWebsiteLink, socialServices, skin);

        return Layouts.horizontalGroup(5, discordButton, twitterButton, facebookButton, websiteButton);
    }

    /**
     * On touch the button opens the address, starts a 2-unit dip-and-return lasting 0.1s in total,
     * then runs onClick. Every community button shares this handler, so all behave the same.
     */
    private static TextureActor createURLButton(String iconAsset, final String url, Runnable onClick,
                                                final SocialServices socialServices, Skin skin) {
        final TextureActor twitterButton = new TextureActor(skin.getRegion(iconAsset));
        twitterButton.setTouchable(Touchable.enabled);
        twitterButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                socialServices.openWebsite(url);

                twitterButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -2, 0.05f, Interpolation.circleOut),
                        Actions.moveBy(0, 2, 0.05f, Interpolation.circleIn)
                ));
                onClick.run();
                return true;
            }
        });
        return twitterButton;
    }

    private static Group createFacebookLoginButton(FacebookService facebookService,
                                                   ToastsManager toastManager, Skin skin, BitmapFontWrap font,
                                                   I18NBundle bundle) {
        // A group whose setWidth also stretches each child to that width, so the image and label
        // follow the button's width.
        Group facebookLoginButton = new Group() {
            @Override
            public void setWidth(float width) {
                super.setWidth(width);

                for (Actor child : getChildren()) {
                    child.setWidth(width);
                }
            }
        };
        Actor facebookImage = new ResizableTextureActor("UI/Social/fb_button", skin);
        // The image is widened by 20, and the group is made 20 taller than the image. With image
        // height h, the group is h + 20 high, and the centering below puts the image at y = 10.
        facebookImage.setWidth(facebookImage.getWidth() + 20);
        facebookLoginButton.setSize(facebookImage.getWidth(), facebookImage.getHeight() + 20);

        // The text is re-read on every frame in act, so it switches between the login and logout
        // strings as soon as the service's state changes.
        ScalableLabel loginText = new ScalableLabel(font, 25) {
            @Override
            public void act(float delta) {
                super.act(delta);
                this.setText(bundle.get(
                        facebookService.isLoggedIn()
                                ? "facebookLogout"
                                : "facebookLogin"
                ));
            }
        };

        facebookLoginButton.addActor(facebookImage);
        facebookLoginButton.addActor(loginText);

        facebookImage.setY((facebookLoginButton.getHeight() - facebookImage.getHeight()) / 2f);
        // The label starts 43 from the left, vertically centred and nudged up by 3.
        loginText.setPosition(43, (facebookLoginButton.getHeight() - loginText.getHeight()) / 2f + 3);

        facebookImage.setTouchable(Touchable.enabled);
        facebookImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The bounce moves the whole group, so the image and label dip together.
                facebookLoginButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -2, 0.05f),
                        Actions.moveBy(0, 2, 0.05f)
                ));
                // Checked before toggle, so the logged-out toast appears only when this tap is
                // logging out; logging in shows no toast here.
                if (facebookService.isLoggedIn())
                    toastManager.displayToast(bundle.get("facebookLoggedOut"), 2f);
                facebookService.toggle();
                return true;
            }
        });
        return facebookLoginButton;
    }

    /**
     * Adds one row: the label left-aligned in the expanding first column and the checkbox
     * right-aligned in the second, each 50 from its edge, then starts a new row.
     */
    private static void addLabelAndCheckbox(BitmapFontWrap font, String labelText, Skin skin,
                                            Consumer<Boolean> onToggleChanged, boolean isToggled, Table table) {
        ScalableLabel musicLabel = new ScalableLabel(labelText, font, 25);
        Checkbox musicCheckbox = new Checkbox(skin, onToggleChanged, isToggled);
        table.add(musicLabel).expandX().left().padLeft(50);
        table.add(musicCheckbox).right().padRight(50);
        table.row();
    }

    /**
     * The background fills the given size and the close icon sits 20 in from the top-right corner.
     * For 800 by 480 with the 15 by 15 icon, it lands at 765, 445.
     */
    @Override
    public void resize(float width, float height) {
        setSize(width, height);
        Layouts.center(frame, this);

        background.setSize(width, height);
        closeButton.setPosition(width - closeButton.getWidth() - 20, height - closeButton.getHeight() - 20);
    }

    /**
     * Alpha is reset to 0 before the 0.1s fade-in, so each show starts from transparent even after
     * an earlier hide.
     */
    @Override
    public void show() {
        setVisible(true);
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }

    /**
     * Input is disabled first so further taps cannot queue another fade; completionCode runs only
     * once the 0.1s fade-out has finished.
     */
    private void hideAction(Runnable completionCode) {
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(
                Actions.fadeOut(0.1f),
                Actions.run(completionCode)
        ));
    }
}
