/*
 * Static helpers for building and placing scene2d actors: tinted white squares, labels scaled to a
 * requested pixel size, padded containers, lock-guarded buttons and layout groups. They also
 * provide position arithmetic and small adapters that expose fixed points, actors, enemies or the
 * player as `PlayerViewActor.Tracked` views. Two sets of centering helpers exist and should not be
 * mixed: `center`, `centerX`, `centerY` and `getCenterX/Y` add the parent's own position, for
 * actors in the same coordinate frame as the parent. The `InParent` variants ignore that position,
 * for children placed inside the parent's local space. Fonts come from the `FontManager` singleton
 * by path, and squares use one white region from the skin.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.Entity;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.security.Lock;

/**
 * Utility class for building and positioning scene2d actors
 */
public final class Layouts {
    /**
     * Adds the parent's x and y, so the result is in the parent's coordinate frame. For example, a
     * parent at (100, 50) of size 200x100 and a 40x20 child give (100 + 80, 50 + 40) = (180, 90).
     */
    public static void center(Actor child, Actor parent) {
        child.setPosition(parent.getX() + (parent.getWidth() - child.getWidth()) / 2,
                parent.getY() + (parent.getHeight() - child.getHeight()) / 2);
    }

    /**
     * Default square is 10x10 and untinted.
     */
    public static TextureActor whiteSquare(Skin skin) {
        return whiteSquare(skin, 10, 10);
    }

    public static TextureActor whiteSquare(Skin skin, Color color) {
        return whiteSquare(skin, 10, 10, color);
    }

    public static TextureActor whiteSquare(Skin skin, float width, float height) {
        return whiteSquare(skin, width, height, Color.WHITE);
    }

    /**
     * The white region is tinted through the actor's color. The actor is made touchable so that
     * listeners added later by the overloads below receive input.
     */
    public static TextureActor whiteSquare(Skin skin, float width, float height, Color color) {
        TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        actor.setSize(width, height);
        actor.setColor(color);
        actor.setTouchable(Touchable.enabled);
        return actor;
    }

    /**
     * Adapts the Runnable to the event consumer overload, discarding the event.
     */
    public static TextureActor whiteSquare(Skin skin, float width, float height, Color color, Runnable onTouch) {
        return whiteSquare(skin, width, height, color, event -> onTouch.run());
    }

    public static TextureActor whiteSquare(Skin skin, float width, float height, Color color, Consumer<InputEvent> onTouch) {
        TextureActor square = Layouts.whiteSquare(skin, width, height, color);
        square.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onTouch.accept(event);
                return true;
            }
        });
        return square;
    }

    /**
     * The label is scaled from the font's native size to the requested size. For example, size 32
     * with a font whose wrap reports 16 gives a font scale of 2.
     */
    public static TypingLabel typingText(String text, int size, String fontName) {
        BitmapFontWrap bitmapFontWrap = FontManager.getInstance().get(fontName);
        BitmapFont font = bitmapFontWrap.getFont();
        TypingLabel typingLabel = new TypingLabel(text, new Label.LabelStyle(font, Color.WHITE));
        float fontScale = (float) size / bitmapFontWrap.getSize();
        typingLabel.setFontScale(fontScale);
        return typingLabel;
    }

    public static TypingLabel typingText(String text, int size) {
        return typingText(text, size, "data/fonts/rework_awesome_16_style1_complete.fnt");
    }

    public static Container<TypingLabel> typingTextPad(String text, int size) {
        return textPad(typingText(text, size, "data/fonts/rework_awesome_16_style1_complete.fnt"));
    }

    /**
     * Adds 2 units of bottom padding around the actor.
     */
    public static <T extends Actor>Container<T> textPad(T actor) {
        return new Container<T>(actor).padBottom(2);
    }

    public static Container<ScalableLabel> textPad(String text, int size) {
        return textPad(text(text, size, Color.WHITE));
    }

    public static Container<ScalableLabel> textPad(String text, int size, Color color) {
        return textPad(text(text, size, color));
    }

    public static Container<ScalableLabel> textPad(String text, String font, int size) {
        return textPad(text(text, font, size));
    }

    public static Container<ScalableLabel> textPad(String text, String font, int size, Color color) {
        return textPad(text(text, font, size, color));
    }

    public static ScalableLabel text(String text, int size, Color color) {
        return text(text, "data/fonts/rework_awesome_16_style1_complete.fnt", size, color);
    }

    public static ScalableLabel text(String text, String font, int size) {
        return text(text, font, size, Color.WHITE);
    }

    /**
     * Uses the same construction as `text`, but with `DynamicScalableLabel`. The color goes on the
     * actor, not on a label style.
     */
    public static DynamicScalableLabel dynamicText(String text, String font, int size, Color color) {
        DynamicScalableLabel scalableLabel = new DynamicScalableLabel(text, FontManager.getInstance().get(font), size);
        scalableLabel.setColor(color);
        return scalableLabel;
    }

    public static ScalableLabel text(String text, String font, int size, Color color) {
        ScalableLabel scalableLabel = new ScalableLabel(text, FontManager.getInstance().get(font), size);
        scalableLabel.setColor(color);
        return scalableLabel;
    }

    public static<T extends Actor>Container<T> container(T actor) {
        return new Container<>(actor);
    }

    /**
     * Uses `LockListener` with `inScrollPane` set to true. Touch down only takes the lock and
     * returns true. On touch up, `onTouchDown` runs and the lock is released right after. If touch
     * focus was cancelled, for instance by a scroll, the callback is skipped and `LockListener`
     * unlocks instead. A failed take means nothing runs for that touch.
     */
    public static Actor addLockTouchdownListener(Actor actor, Lock lock, Runnable onTouchDown) {
        actor.setTouchable(Touchable.enabled);
        actor.addListener(new LockListener(lock, true) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                onTouchDown.run();
                lock.unlock();
            }
        });
        return actor;
    }

    /**
     * Same as `addLockTouchdownListener` except that no unlock follows the callback. Releasing the
     * lock is left to `onTouchDown` or to other code; a cancelled touch still unlocks through
     * `LockListener`.
     */
    public static Actor addStrictLockTouchdownListener(Actor actor, Lock lock, Runnable onTouchDown) {
        actor.setTouchable(Touchable.enabled);
        actor.addListener(new LockListener(lock, true) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                onTouchDown.run();
            }
        });
        return actor;
    }

    /**
     * Simple touchdown listener
     * @param actor Actor to add the listener to
     * @param onTouchDown Touch down action to execute
     * @return Actor that have been attached the listener
     */
    public static Actor addTouchdownListener(Actor actor, Runnable onTouchDown) {
        actor.setTouchable(Touchable.enabled);
        // No lock is involved, so the action runs immediately on every touch down, including
        // repeated or concurrent touches.
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onTouchDown.run();
                return true;
            }
        });
        return actor;
    }

    /**
     * Centers within a virtual area anchored at the stage origin rather than the full stage. With
     * a stage width of 1000, a virtual width of 800 and a child 100 wide: 450 - 100 = 350, which
     * equals (800 - 100) / 2.
     */
    public static void center(Actor child, Stage stage, int virtualWidth, int virtualHeight) {
        float stageWidth = stage.getWidth();
        float stageHeight = stage.getHeight();
        child.setPosition((stageWidth - child.getWidth()) / 2 - (stageWidth - virtualWidth)/ 2,
                (stageHeight - child.getHeight()) / 2 - (stageHeight - virtualHeight) / 2);
    }

    /**
     * Set position of child to be where it must be to be in the center of {@code parent}
     * @param child Actor to be centered
     * @param parent Parent of {@code child}
     */
    public static void centerInParent(Actor child, Actor parent) {
        // Local coordinates. A 200x100 parent and a 40x20 child give (80, 40) regardless of where
        // the parent sits.
        child.setPosition((parent.getWidth() - child.getWidth()) / 2,
                (parent.getHeight() - child.getHeight()) / 2);
    }

    /**
     * Set X position of child to be where it must be to be in the center of {@code parent}
     * @param child Actor to be centered
     * @param parent Parent of {@code child}
     */
    public static void centerXInParent(Actor child, Actor parent) {
        // Unlike the other helpers, this one uses the child's scaled width. A 200-wide parent and
        // a 40-wide child at scaleX 2 give (200 - 80) / 2 = 60.
        child.setX((parent.getWidth() - (child.getWidth() * child.getScaleX())) / 2);
    }

        /**
         * Set X position of child to be where it must be to be in the center of {@code parent}
         * @param child Actor to be centered
         * @param parent Parent of {@code child}
         */
    public static void centerX(Actor child, Actor parent) {
        child.setX(parent.getX() + (parent.getWidth() - child.getWidth()) / 2);
    }

    /**
     * Set Y position of child to be where it must be to be in the center of {@code parent}
     * @param child Actor to be centered
     * @param parent Parent of {@code child}
     */
    public static void centerY(Actor child, Actor parent) {
        child.setY(parent.getY() + (parent.getHeight() - child.getHeight()) / 2);
    }

    public static void centerYInParent(Actor child, Actor parent) {
        child.setY((parent.getHeight() - child.getHeight()) / 2);
    }

    /**
     * Returns the x that `centerX` would set, without moving the child.
     */
    public static float getCenterX(Actor child, Actor parent) {
        return parent.getX() + (parent.getWidth() - child.getWidth()) / 2;
    }

    public static float getCenterY(Actor child, Actor parent) {
        return parent.getY() + (parent.getHeight() - child.getHeight()) / 2;
    }

    /**
     * Local-space counterparts of `getCenterX` and `getCenterY`, with the parent's position left
     * out.
     */
    public static float getCenterXInParent(Actor child, Actor parent) {
        return  ((parent.getWidth() - child.getWidth()) / 2);
    }
    public static float getCenterYInParent(Actor child, Actor parent) {
        return  ((parent.getHeight() - child.getHeight()) / 2);
    }

    public static void copySize(Actor toSize, Actor fromSize) {
        toSize.setSize(fromSize.getWidth(), fromSize.getHeight());
    }

    public static void copySize(Actor toSize, BoundsUtils.Bounds bounds) {
        toSize.setSize(bounds.getWidth(), bounds.getHeight());
    }

    public static void copyPosition(Actor toPosition, Actor fromPosition) {
        toPosition.setPosition(fromPosition.getX(), fromPosition.getY());
    }

    public static void copyPosition(Actor toPosition, PlayerViewActor.Tracked tracked) {
        toPosition.setPosition(tracked.getX(), tracked.getY());
    }

    public static void copyPosition(Actor toPosition, BoundsUtils.Bounds bounds) {
        toPosition.setPosition(bounds.getX(), bounds.getY());
    }

    public static void copyPosition(Actor toPosition, Vector2 position) {
        toPosition.setPosition(position.x, position.y);
    }

    public static Actor scaleSize(Actor actor, float scale) {
        return scaleSize(actor, scale, scale);
    }

    /**
     * Changes width and height, not the actor's scale fields. A 40x20 actor at 1.5 becomes 60x30
     * while scaleX stays unchanged. The actor is returned for chaining.
     */
    public static Actor scaleSize(Actor actor, float scaleX, float scaleY) {
        actor.setSize(actor.getWidth() * scaleX, actor.getHeight() * scaleY);
        return actor;
    }

    /**
     * Places the actor's middle on the point. A 40x20 actor centered on (100, 100) is set to (80,
     * 90).
     */
    public static void centerOn(Actor actor, float x, float y) {
        actor.setPosition(getCenterOnX(actor, x), getCenterOnY(actor, y));
    }

    public static void centerOnX(Actor actor, float x) {
        actor.setX(getCenterOnX(actor, x));
    }

    public static void centerOnY(Actor actor, float y) {
        actor.setY(getCenterOnY(actor, y));
    }

    public static float getCenterOnX(Actor actor, float x) {
        return x - actor.getWidth() / 2;
    }

    public static float getCenterOnY(Actor actor, float y) {
        return y - actor.getHeight() / 2;
    }

    public static void position(Actor actor, BoundsUtils.Bounds position) {
        actor.setPosition(position.getX(), position.getY());
    }

    public static void bounds(Actor actor, BoundsUtils.Bounds bounds) {
        actor.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Fixed point facing LEFT.
     */
    public static PlayerViewActor.Tracked tracked(float x, float y) {
        return tracked(x, y, Direction.LEFT);
    }

    /**
     * Anonymous `Entity` that answers `getViewX`, `getY` and `getDir` with the captured values and
     * LEFT. Any other behavior comes from `Entity` itself.
     */
    public static Entity entity(float x, float y) {
        return new Entity() {
            @Override
            public float getViewX() {
                return x;
            }

            @Override
            public float getY() {
                return y;
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        };
    }

    /**
     * Reads the actor's position on each call, so the view follows the actor as it moves. The
     * direction is always LEFT.
     */
    public static PlayerViewActor.Tracked tracked(Actor actor) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return actor.getX();
            }

            @Override
            public float getY() {
                return actor.getY();
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        };
    }

    /**
     * Captures the values once; later calls return the same point and direction.
     */
    public static PlayerViewActor.Tracked tracked(float x, float y, Direction dir) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return x;
            }

            @Override
            public float getY() {
                return y;
            }

            @Override
            public Direction getDir() {
                return dir;
            }
        };
    }

    /**
     * Follows the enemy's `getX`, while `trackedView` below follows `getViewX`. The two are chosen
     * depending on which x the caller needs.
     */
    public static PlayerViewActor.Tracked tracked(Enemy enemy) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return enemy.getX();
            }

            @Override
            public float getY() {
                return enemy.getY();
            }

            @Override
            public Direction getDir() {
                return enemy.getDir();
            }
        };
    }

    public static PlayerViewActor.Tracked trackedView(Enemy enemy) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return enemy.getViewX();
            }

            @Override
            public float getY() {
                return enemy.getY();
            }

            @Override
            public Direction getDir() {
                return enemy.getDir();
            }
        };
    }

    public static PlayerViewActor.Tracked tracked(Player player) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return player.getX();
            }

            @Override
            public float getY() {
                return player.getY();
            }

            @Override
            public Direction getDir() {
                return player.getDir();
            }
        };
    }

    /**
     * The getters read from the tracked source on every call. Positions set on this actor are
     * stored by `Actor` but are never returned by `getX` or `getY`.
     */
    public static Actor trackedActor(PlayerViewActor.Tracked tracked) {
        return new Actor() {
            @Override
            public float getX() {
                return tracked.getX();
            }

            @Override
            public float getY() {
                return tracked.getY();
            }
        };
    }

    /**
     * With transform on, scene2d applies the group's scale and rotation to its children when
     * drawing. The group is returned for chaining.
     */
    public static Group transform(Group group) {
        group.setTransform(true);
        return group;
    }

    public static void addSize(Actor actor, float pixels) {
        actor.setSize(actor.getWidth() + pixels, actor.getHeight() + pixels);
    }

    public static void addWidth(Actor actor, float pixels) {
        actor.setWidth(actor.getWidth() + pixels);
    }

    public static void addHeight(Actor actor, float pixels) {
        actor.setHeight(actor.getHeight() + pixels);
    }

    /**
     * Sets alpha to 0 at once, with no animation, by writing into the actor's own color object.
     */
    public static void fadeOut(Actor actor) {
        actor.getColor().a = 0;
    }

    /**
     * Sizes the group to its preferred size so it can be positioned with the helpers above.
     */
    public static void groupSize(VerticalGroup group) {
        group.setSize(group.getPrefWidth(), group.getPrefHeight());
    }

    public static void groupSize(HorizontalGroup group) {
        group.setSize(group.getPrefWidth(), group.getPrefHeight());
    }

    /**
     * The button takes its size from the background texture. The label is centered with `center`,
     * which works here because the button is at (0, 0), and is then nudged by `textYOffset`.
     * Clicks go through the lock listener, so `onClick` runs on touch up.
     */
    public static Group createTexturedButton(String label, String font, int fontSize, Color textColor, float textYOffset, String backgroundTexture, com.galrovel.hairdash.utilities.security.Lock lock, Runnable onClick, Skin skin) {
        TextureActor background = Layouts.actor(skin, backgroundTexture);

        Container<ScalableLabel> textLabel = Layouts.textPad(label, font, fontSize, textColor);

        BaseGroup button = new BaseGroup(0, 0, background.getWidth(), background.getHeight(), Touchable.enabled, false);
        button.addActor(background);
        button.addActor(textLabel);

        Layouts.center(textLabel, button);
        textLabel.moveBy(0, textYOffset);

        Layouts.addLockTouchdownListener(button, lock, onClick);
        return button;
    }

    public static Group createFlatButton(String icon, Color bkgColor, int padding, com.galrovel.hairdash.utilities.security.Lock lock, Runnable onClick, Skin skin) {
        TextureActor background = whiteSquare(skin, bkgColor);
        TextureActor iconActor = actor(skin, icon);

        // A `Stack` lays out each child to fill the stack's size, so the white square stretches
        // behind the padded icon.
        Stack button = new Stack(background, Layouts.container(iconActor).pad(padding));

        Layouts.addLockTouchdownListener(button, lock, onClick);
        return button;
    }

    public static Group createFlatButton(String label, String font, int fontSize, Color textColor, Color bkgColor, int padding, com.galrovel.hairdash.utilities.security.Lock lock, Runnable onClick, Skin skin) {
        TextureActor background = whiteSquare(skin, bkgColor);
        Container<ScalableLabel> textLabel = Layouts.textPad(label, font, fontSize, textColor);

        Stack button = new Stack(background, Layouts.container(textLabel).pad(padding));

        Layouts.addLockTouchdownListener(button, lock, onClick);
        return button;
    }

    /**
     * Has no lock. `update` runs on every frame after the group's own `act`. The outline square is
     * full size, and the inner square, 2 smaller, is centered on it, leaving a 1-unit outline on
     * each side. The label is centered and then raised by 5.
     */
    public static Group createButton(String label, int width, int height, Color color, Color outlineColor, Runnable onClick, Consumer<BaseGroup> update, Skin skin, int fontSize) {
        BaseGroup button = new BaseGroup(0, 0, width, height, Touchable.enabled, false) {
            @Override
            public void act(float delta) {
                super.act(delta);
                update.accept(this);
            }
        };

        TextureActor background = whiteSquare(skin, width - 2, height - 2, color);
        TextureActor backgroundOutline = whiteSquare(skin, width, height, outlineColor);

        ScalableLabel textLabel = new ScalableLabel(label, FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), fontSize);

        button.addActor(backgroundOutline);
        button.addActor(background);
        button.addActor(textLabel);

        center(background, button);
        center(textLabel, button);
        textLabel.moveBy(0, 5);

        addTouchdownListener(button, onClick);
        return button;
    }

    /**
     * Uses the same white region as `whiteSquare`, tinted into a `Drawable` for backgrounds.
     */
    public static Drawable tableBackground(Color color, Skin skin) {
        return new TextureRegionDrawable(skin.getRegion("UI/Transitions/white_background")).tint(color);
    }

    public static HorizontalGroup horizontalGroup(int space, Actor... actors) {
        HorizontalGroup horizontalGroup = new HorizontalGroup().space(space);
        for (Actor actor: actors) {
            horizontalGroup.addActor(actor);
        }
        // `pack` sizes the group to its preferred size from the children added above, with `space`
        // between each pair.
        horizontalGroup.pack();
        return horizontalGroup;
    }

    public static VerticalGroup verticalGroup(int space, Actor... actors) {
        VerticalGroup verticalGroup = new VerticalGroup().space(space);
        for (Actor actor: actors) {
            verticalGroup.addActor(actor);
        }
        verticalGroup.pack();
        return verticalGroup;
    }

    public static TextureActor actor(Skin skin, String texture) {
        return new TextureActor(skin.getRegion(texture));
    }

    /**
     * The label is centered with `center`, raised by 20 and added to `parent`. It then fades out
     * over 0.5 seconds and removes itself from the parent.
     */
    public static void flashInformation(Group parent, String information) {
        ScalableLabel label = new ScalableLabel(information, FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 30);
        Layouts.center(label, parent);
        label.moveBy(0, 20);
        parent.addActor(label);

        label.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
    }

    /**
     * Both emitters start 20 units above the parent's top edge. They are centered on x by their
     * scaled width, then each is shifted left by half its own width. Only after placement do they
     * start emitting.
     */
    public static void setupConfettisParticle(Group parent, ParticleActor confettisParticles, ParticleActor confettisParticlesDarker) {
        confettisParticles.setY(parent.getHeight() + 20);
        confettisParticlesDarker.setY(parent.getHeight() + 20);
        centerXInParent(confettisParticles, parent);
        centerXInParent(confettisParticlesDarker, parent);
        confettisParticles.moveBy(-confettisParticles.getWidth() / 2, 0);
        confettisParticlesDarker.moveBy(-confettisParticlesDarker.getWidth() / 2, 0);
        confettisParticles.startEmitting();
        confettisParticlesDarker.startEmitting();
    }

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private Layouts() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
