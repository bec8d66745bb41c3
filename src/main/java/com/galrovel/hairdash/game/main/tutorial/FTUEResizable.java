/*
 * Runs a tutorial overlay as a queue of steps drawn over the game. Steps are queued with
 * addSequence, and each one is wired to call nextSequence when it is clicked. show starts the
 * first step. Each later advance hides and detaches the current step, takes the next from the
 * front of the queue, sizes it to the layer and adds it as a child; once the queue is empty, the
 * layer removes itself. A shared red rectangle highlights screen regions with a short
 * move-and-flash animation, and click zones built here pass touches through to another stage so
 * the real UI underneath still reacts.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.tutorial.layers.Layers;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HollowActor;
import com.galrovel.hairdash.utilities.scene2d.HollowRectangleActor;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class FTUEResizable extends NonOpaqueResizable {
    static final float SELECTION_TRANSITION_DURATION = 0.15f;
    static final Interpolation SELECTION_TRANSITION_INTERPOLATION = Interpolation.sine;
    static final float ENEMY1_WIDTH = 240f;
    static final float ENEMY1_HEIGHT = 320f;
    static final float ENEMY1_Y_CENTER = 520f;
    static final int ENEMY_MINIMAL_DIST = 576;
    final TextBox textBox;
    private final Consumer<Boolean> pauseEntities;
    protected final HollowActor selection;
    protected final Layers.CinematicLayer background;
    /**
     * Pending steps in run order. sequenceForward takes them with removeIndex(0) on this ordered
     * array, so steps run first in, first out.
     */
    private final Array<BaseFTUESequence> sequences;
    /**
     * Holds only the running step, at most one at a time, and is handed out through
     * getCurrentSequenceAdapter so outside code can see which step is active.
     */
    private final Array<BaseFTUESequence> currentSequenceAdapter;
    /**
     * Starts as an empty sequence so the first nextSequence has something to remove and hide
     * without a null check.
     */
    private BaseFTUESequence currentSequence = new BaseFTUESequence();
    final ObjectMap<String, Float> floatBundle = new ObjectMap<>();
    final ObjectMap<String, Actor> actorsBundle = new ObjectMap<>();

    FTUEResizable(Consumer<Boolean> pauseEntities) {
        Skin skin = ServiceProvider.get(Skin.class);
        // With childrenOnly the layer itself never catches a touch; only its children, such as
        // click zones and steps, can.
        this.setTouchable(Touchable.childrenOnly);

        textBox = new TextBox();
        this.pauseEntities = pauseEntities;
        background = new Layers.CinematicLayer(skin);
        this.selection = new HollowRectangleActor(8, skin);
        this.selection.setColor(Color.RED);
        sequences = new Array<>(true, 4);
        currentSequenceAdapter = new Array<>(true, 1);

        background.setVisible(false);
        this.selection.setTouchable(Touchable.disabled);
        textBox.reset();
        textBox.setVisible(false);
        textBox.setSize(1000, 400);

        // Children are added in draw order: background first, then the text box, then the
        // selection on top. Steps added later draw above all three.
        this.addActor(background);
        this.addActor(textBox);
        this.addActor(selection);
        this.setVisible(false);
    }

    @Override
    public void act(float delta) {
        // Moving to the front every frame keeps the overlay drawn over, and hit-tested before, any
        // sibling added to the same parent after it.
        this.toFront();
        super.act(delta);
    }

    @Override
    public boolean remove() {
        // Empties both lists so no queued step outlives the layer's removal and the adapter no
        // longer reports a running step.
        sequences.clear();
        currentSequenceAdapter.clear();

        return super.remove();
    }

    void addSequence(BaseFTUESequence ftueSequence) {
        sequences.add(ftueSequence);
        // Clicking any step advances the whole tutorial, so steps run in the order they were
        // added.
        ftueSequence.onClicked(this::nextSequence);
    }

    @Override
    public void show() {
        setVisible(true);
        nextSequence();
    }

    void nextSequence() {
        disableCurrentSequence();
        addNextSequence();
    }

    private void disableCurrentSequence() {
        currentSequence.remove();
        currentSequence.hide();
    }

    private void addNextSequence() {
        // With no step left the tutorial is over and the layer takes itself off its parent. The
        // last step shown has already been removed and hidden by disableCurrentSequence.
        if (sequences.size <= 0) {
            this.remove();
            return;
        }
        sequenceForward();

        // The step is sized before show, so it is shown already matching the layer's current
        // bounds.
        currentSequence.resize(getWidth(), getHeight());
        currentSequence.show();

        this.addActor(currentSequence);
    }

    private void sequenceForward() {
        currentSequence = sequences.removeIndex(0);

        currentSequenceAdapter.clear();
        currentSequenceAdapter.add(currentSequence);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        background.resize(width, height);

        // The text box's default spot depends on the layer size, so it is re-anchored here. The
        // running step is then resized to the size left by super.resize.
        setTextBoxToDefaultAnchor();
        currentSequence.resize(getWidth(), getHeight());
    }

    /**
     * Pins the box to the top edge with a 5 unit gap, centred horizontally. For example, a
     * 1920x1080 layer with the 1000x400 box gives x 460 and y 675.
     */
    void setTextBoxToDefaultAnchor() {
        float height = getHeight();
        textBox.setYAnchor(height - textBox.getHeight() - 5);
        textBox.setXAnchor((getWidth() - textBox.getWidth()) / 2);
    }

    protected Actor rightZoneTransition(Stage propagatedStage) {
        return rightZoneTransition(propagatedStage, Utility.nullRunnable());
    }

    protected Actor rightZoneTransition(Runnable completion) {
        return rightZoneTransition(ServiceProvider.get(UIStage.class), completion);
    }

    protected Actor rightZoneTransition() {
        return rightZoneTransition(ServiceProvider.get(UIStage.class), Utility.nullRunnable());
    }

    /**
     * Uses the right half of a bottom strip that is 0.76 of a third of the height. A 1920x1080
     * layer gives a 960 by 273.6 zone starting at x 960.
     */
    protected Actor rightZoneTransition(Stage propagatedStage, Runnable completion) {
        float zoneWidth = this.getWidth() / 2;
        float zoneHeight = this.getHeight() / 3 * 0.76f;

        return zone(propagatedStage, zoneWidth, 0, zoneWidth, zoneHeight, Color.RED, completion);
    }

    protected Actor leftZoneTransition(Stage propagatedStage) {
        return leftZoneTransition(propagatedStage, Utility.nullRunnable());
    }

    protected Actor leftZoneTransition(Runnable completion) {
        return leftZoneTransition(ServiceProvider.get(UIStage.class), completion);
    }

    protected Actor leftZoneTransition() {
        return leftZoneTransition(ServiceProvider.get(UIStage.class), Utility.nullRunnable());
    }

    protected Actor leftZoneTransition(Stage propagatedStage, Runnable completion) {
        float zoneWidth = this.getWidth() / 2;
        float zoneHeight = this.getHeight() / 3 * 0.76f;

        // Uses the same strip as the right zone but starts at x 0 and highlights in blue.
        return zone(propagatedStage, 0, 0, zoneWidth, zoneHeight, Color.BLUE, completion);
    }

    /**
     * Highlights the area with the shared selection and returns a matching click zone. The caller
     * must add the returned actor to the scene for it to receive touches.
     */
    protected Actor zone(
            Stage propagatedStage,
            float x,
            float y,
            float width,
            float height,
            Color color,
            final Runnable completionRunnable
    ) {
        selectZone(x, y, width, height, color);
        return createDirectClickZone(x, y, width, height, completionRunnable, propagatedStage);
    }


    void selectZone(float x, float y, float width, float height, Color color) {
        selectZone(x, y, width, height, color, selection);
    }

    /**
     * Moves the given highlight to the same bottom-right region that rightZoneTransition uses, but
     * creates no click zone.
     */
    void selectRightZone(HollowActor selection) {
        float zoneWidth = this.getWidth() / 2;
        float zoneHeight = this.getHeight() / 3 * 0.76f;
        selectZone(zoneWidth, 0, zoneWidth, zoneHeight, Color.RED, selection);
    }

    /**
     * Clearing earlier actions stops a running transition from fighting the new one. setColor also
     * resets alpha to that of color, undoing hideSelection or a fade. Moving and resizing take
     * 0.15 s, while the colour flashes to white and back four times at 0.075 s each way, so the
     * flashing lasts 0.6 s and ends on the given colour.
     */
    void selectZone(float x, float y, float width, float height, Color color, HollowActor selection) {
        selection.clearActions();
        selection.setVisible(true);
        selection.setColor(color);
        selection.addAction(Actions.parallel(
                Actions.moveTo(x, y, SELECTION_TRANSITION_DURATION, SELECTION_TRANSITION_INTERPOLATION),
                Actions.sizeTo(width, height, SELECTION_TRANSITION_DURATION, SELECTION_TRANSITION_INTERPOLATION),
                Actions.repeat(
                        4,
                        Actions.sequence(
                                Actions.color(Color.WHITE, 0.075f),
                                Actions.color(color, 0.075f)
                        )
                )
        ));
    }

    Actor createDirectClickZone(float x, float y, float width, float height, final Runnable completionRunnable) {
        return createDirectClickZone(x, y, width, height, completionRunnable, ServiceProvider.get(UIStage.class));
    }

    Actor createDirectClickZone(
            float x,
            float y,
            float width,
            float height,
            final Runnable completionRunnable,
            final Stage propagatedStage
    ) {
        Actor zone = new Actor();
        zone.setTouchable(Touchable.enabled);
        // Forwards touches on the zone to the stage underneath, temporarily disabling this layer
        zone.addListener(new InputListener() {
            // Screen position of the press, reused by touchUp so the release is sent where the
            // press went.
            private Vector2 touchDown = new Vector2();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // pauseEntities is given false on every press that reaches a zone.
                pauseEntities.accept(false);
                // Disabling this layer and the zone makes the forwarded event's hit test skip both
                // of them. If propagatedStage is the stage holding this layer, the touch then
                // lands on whatever lies beneath. Both are set touchable again right after.
                setTouchable(Touchable.disabled);
                zone.setTouchable(Touchable.disabled);
                Vector2 p = zone.localToScreenCoordinates(new Vector2(x, y));
                touchDown.set(p);
                propagatedStage.touchDown((int) p.x, (int) p.y, pointer, button);
                setTouchable(Touchable.childrenOnly);
                zone.setTouchable(Touchable.enabled);
                // Runs after the forwarded press, so the underlying control has already received
                // the touch.
                completionRunnable.run();
                // Returning true makes scene2d send this pointer's touchUp and touchDragged to
                // this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setTouchable(Touchable.disabled);
                zone.setTouchable(Touchable.disabled);
                // The release is sent at the stored press position, not at the current pointer
                // position.
                propagatedStage.touchUp((int) touchDown.x, (int) touchDown.y, pointer, button);
                setTouchable(Touchable.childrenOnly);
                zone.setTouchable(Touchable.enabled);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                setTouchable(Touchable.disabled);
                zone.setTouchable(Touchable.disabled);
                Vector2 p = zone.localToScreenCoordinates(new Vector2(x, y));
                // Drags are forwarded at the current pointer position, converted to screen
                // coordinates the same way as the press.
                propagatedStage.touchDragged((int) p.x, (int) p.y, pointer);
                setTouchable(Touchable.childrenOnly);
                zone.setTouchable(Touchable.enabled);
            }
        });
        zone.setBounds(x, y, width, height);
        return zone;
    }

    /**
     * Fades alpha to 0 over one second, while hideSelection does it at once. Neither changes
     * visibility, so a later selectZone brings the highlight back through its setColor.
     */
    protected void hideSelectionAction() {
        selection.clearActions();
        selection.addAction(Actions.fadeOut(1));
    }

    protected void hideSelection() {
        selection.clearActions();
        selection.getColor().a = 0;
    }

    /**
     * Unlike hideInfo, this also stops all touches reaching the layer or its children, so click
     * zones stay inert until showTools or showLayer.
     */
    void hideTools() {
        background.hide();
        textBox.setVisible(false);
        this.setTouchable(Touchable.disabled);
    }

    void hideInfo() {
        background.hide();
        textBox.setVisible(false);
    }

    void showInfo() {
        background.show();
        textBox.setVisible(true);
    }

    void showTools() {
        this.setVisible(true);
        background.show();
        textBox.setVisible(true);
        this.setTouchable(Touchable.childrenOnly);
    }

    /**
     * Restores visibility and child touches without showing the background or text box.
     */
    void showLayer() {
        this.setVisible(true);
        this.setTouchable(Touchable.childrenOnly);
    }

    Array<BaseFTUESequence> getCurrentSequenceAdapter() {
        return currentSequenceAdapter;
    }
}
