/*
 * Defines an editor node for a boss HP that keeps an ordered list of boss behaviors, each with
 * numeric arguments and an animation name. The node draws a simple HP visual with a live count of
 * behaviors below it and a green "m" button that opens a modal manager panel inside a shared
 * overlay, `popin`, which is handed to the editor cache. Structural edits (add, insert, replace,
 * move, delete) change the `behaviors` array and then rebuild the whole panel through a refresh
 * callback, which also takes an index to flash and a flag to scroll to the bottom. A second picker
 * panel lists every boss behavior type and passes a fresh data object back to whichever edit
 * opened it. Argument and animation edits write straight into the stored data and label without a
 * rebuild.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class HPBossBehavior extends EditorNodeHPView {
    /**
     * Row color in the manager panel for behaviors whose type does not give HP.
     */
    private final static Color ENTRY_BACKGROUND = ColorUtils.genColor("ce9056");
    /**
     * Rows for behavior types that give HP use this color in both the manager panel and the
     * picker.
     */
    private final static Color HP_ENTRY_COLOR = Color.LIME;

    /**
     * Drawn HP; direction queries and changes are delegated to it.
     */
    private final EditorNodeSimpleHPView visualHP;
    /**
     * Not final because setBehaviors swaps the array; the panel lambdas read this field each time
     * they run, so they act on whichever array is current.
     */
    private Array<HPBossBehaviorArgumentsData> behaviors;
    /**
     * Opens the manager with index -1, which matches no row because row indexes start at 0, so
     * nothing flashes and the list is not scrolled.
     */
    private final Runnable addBehavior;
    /**
     * Overlay that hosts the manager and picker panels; calling toFront every frame keeps it above
     * siblings added to its parent later.
     */
    private final NonOpaqueResizable popin = new NonOpaqueResizable() {
        @Override
        public void act(float delta) {
            super.act(delta);
            // Runs after super.act so the overlay is reordered once per frame, after its children
            // have acted.
            toFront();
        }
    };

    public HPBossBehavior(Skin skin) {
        super(Touchable.enabled);
        // With childrenOnly the empty overlay area lets touches pass through, and only the panels
        // placed inside it react.
        popin.setTouchable(Touchable.childrenOnly);
        behaviors = new Array<>();

        visualHP = new EditorNodeSimpleHPView(skin);
        BitmapFontWrap font = FontManager.getInstance()
                .get("data/fonts/awesome_16_style1_complete.fnt");
        ScalableLabel nbBehaviorsLabel = new ScalableLabel(font, 16) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Rereads the size every frame, so the count follows edits and setBehaviors
                // without any explicit refresh.
                setText(String.valueOf(behaviors.size));
            }
        }.setText(String.valueOf(behaviors.size));
        visualHP.addActor(nbBehaviorsLabel);

        Layouts.centerYInParent(nbBehaviorsLabel, visualHP);
        // Places the count under the HP visual, one and a half label heights below its origin.
        nbBehaviorsLabel.setY(-nbBehaviorsLabel.getHeight() * 1.5f);

        // Built here because it needs the constructor's skin.
        addBehavior = () -> displayBehaviorManagerPanel(skin, -1, false);

        // The button is as wide as the HP visual and twice its height.
        BaseGroup modifyBehaviorsButton = new BaseGroup(0, 0, visualHP.getWidth(), visualHP.getHeight() * 2.0f, Touchable.enabled, false);
        TextureActor modifyBehaviorsBackground = Layouts.whiteSquare(skin, visualHP.getWidth(), visualHP.getHeight() * 2.0f, Color.GREEN);
        ScalableLabel modifyBehaviorsLabel = new ScalableLabel("m", font, 16);
        modifyBehaviorsButton.addActor(modifyBehaviorsBackground);
        modifyBehaviorsButton.addActor(modifyBehaviorsLabel);
        Layouts.center(modifyBehaviorsLabel, modifyBehaviorsButton);
        modifyBehaviorsLabel.moveBy(0, 5);

        VerticalGroup hps = new VerticalGroup();
        hps.setTouchable(Touchable.enabled);
        hps.space(1);

        modifyBehaviorsButton.setTouchable(Touchable.enabled);
        modifyBehaviorsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addBehavior.run();
                // Returning true claims the touch for this button.
                return true;
            }
        });
        BaseGroup controls = new BaseGroup(Touchable.enabled);
        controls.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Turning off bubbling stops touches on the controls from reaching this node's
                // ancestors.
                event.setBubbles(false);
                return true;
            }
        });
        controls.addActor(modifyBehaviorsButton);

        Layouts.centerXInParent(visualHP, this);
        Layouts.centerXInParent(hps, this);

        // Controls take the HP visual's width and the button's height and become the first child
        // of the vertical group placed at the HP visual's Y.
        Layouts.copySize(controls, visualHP);
        controls.setHeight(modifyBehaviorsButton.getHeight());
        hps.setY(visualHP.getY());
        hps.addActor(controls);

        addActor(visualHP);
        addActor(hps);

        // The overlay lives outside this node, so remove() must detach it separately.
        EditorCache.getCache().getAddResizable().accept(popin);
    }

    /**
     * Builds a square button whose side equals the entry's height, with a centered label nudged up
     * 4 units.
     */
    private static BaseGroup createButton(Skin skin, BitmapFontWrap font, BaseGroup behaviorEntry, String colorHex, String label) {
        BaseGroup substituteButton = new BaseGroup(0, 0, behaviorEntry.getHeight(), behaviorEntry.getHeight(), Touchable.enabled, false);
        TextureActor substituteButtonBackground = Layouts.whiteSquare(skin, behaviorEntry.getHeight(), behaviorEntry.getHeight(), ColorUtils.genColor(colorHex));
        ScalableLabel substituteButtonLabel = new ScalableLabel(font, 20)
                .setText(label);
        substituteButton.addActor(substituteButtonBackground);
        substituteButton.addActor(substituteButtonLabel);
        Layouts.center(substituteButtonLabel, substituteButton);
        substituteButtonLabel.moveBy(0, 4);
        return substituteButton;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public boolean remove() {
        // Without this the overlay would stay in its host after the node is gone.
        popin.remove();
        return super.remove();
    }

    /**
     * Builds a new manager panel every time it is called; indexToBlink marks the row to flash (-1
     * for none) and scrollToBot scrolls the list to its end.
     */
    private void displayBehaviorManagerPanel(Skin skin, Integer indexToBlink, Boolean scrollToBot) {
        popin.setVisible(true);
        BaseGroup panel = new BaseGroup(0, 0, 400, 250, Touchable.enabled, false) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Recentering every frame keeps the panel in the middle when the overlay is
                // resized.
                Layouts.centerInParent(this, popin);
            }
        };

        TextureActor panelBackground = TextureActor.of(skin, "UI/Transitions/white_background");
        Layouts.copySize(panelBackground, panel);
        panelBackground.setColor(ColorUtils.genColor("f1ae70"));
        panel.addActor(panelBackground);

        // Rebuilds by removing the panel, clearing every overlay child (an open picker included)
        // and calling this method again with the new flash index and scroll flag.
        BiConsumer<Integer, Boolean> refreshBehaviorManager = (i, scrollToBottom) -> {
            panel.remove();
            popin.clearChildren();
            popin.setVisible(true);
            displayBehaviorManagerPanel(skin, i, scrollToBottom);
        };
        Consumer<Integer> onRemoveBehavior = (Integer i) -> {
            // After a delete nothing flashes, since the removed row has no successor to highlight.
            behaviors.removeIndex(i);
            refreshBehaviorManager.accept(-1, false);
        };
        Consumer<Integer> onMoveBehaviorUp = (Integer i) -> {
            // The first row cannot move up. For example, with three rows and i = 2, the item is
            // removed and inserted at 1, and row 1 flashes.
            if (i == 0) {
                return;
            }
            HPBossBehaviorArgumentsData behavior = behaviors.removeIndex(i);
            behaviors.insert(i = i - 1, behavior);
            refreshBehaviorManager.accept(i, false);
        };
        Consumer<Integer> onMoveBehaviorDown = (Integer i) -> {
            // The last row cannot move down. With three rows and i = 0, the item moves to index 1,
            // which then flashes.
            if (i == behaviors.size - 1) {
                return;
            }
            HPBossBehaviorArgumentsData behavior = behaviors.removeIndex(i);
            behaviors.insert(i = i + 1, behavior);
            refreshBehaviorManager.accept(i, false);
        };
        Runnable onCloseBehaviorPanel = () -> {
            panel.remove();
            popin.clearChildren();
            // Hiding the overlay as well as clearing it closes the manager fully.
            popin.setVisible(false);
        };
        BiConsumer<Integer, HPBossBehaviorArgumentsData> onAddBehavior = (index, behavior) -> {
            // Used both for appending and for inserting below a row; either way the rebuilt list
            // scrolls to the bottom and flashes the new index.
            behaviors.insert(index, behavior);
            refreshBehaviorManager.accept(index, true);
        };
        BiConsumer<Integer, HPBossBehaviorArgumentsData> onReplaceBehavior = (i, behavior) -> {
            // A replacement takes the picker's new data, so the old arguments and animation are
            // dropped; the row keeps its index and flashes.
            behaviors.set(i, behavior);
            refreshBehaviorManager.accept(i, false);
        };
        // The index is read when a behavior is picked, so the new item always goes after the
        // current last row.
        Runnable onDisplayBehaviorAdditionPrompt = () -> displayBehaviorList(skin, behaviour -> onAddBehavior.accept(behaviors.size, behaviour));
        populateBehaviorsPanel(skin, panel, onRemoveBehavior, onCloseBehaviorPanel, onDisplayBehaviorAdditionPrompt,
                onMoveBehaviorUp, onMoveBehaviorDown, onReplaceBehavior, onAddBehavior, scrollToBot, indexToBlink);

        popin.addActor(panel);
    }

    /**
     * Fills the panel with a scroll pane that holds one row per behavior in list order, then the
     * "+" row, and adds the close button last so it is drawn over the pane.
     */
    private void populateBehaviorsPanel(Skin skin, BaseGroup panel, Consumer<Integer> onRemoveBehavior,
                                        Runnable onCloseBehaviorPanel, Runnable onDisplayBehaviorAdditionPrompt,
                                        Consumer<Integer> onMoveBehaviorUp, Consumer<Integer> onMoveBehaviorDown,
                                        BiConsumer<Integer, HPBossBehaviorArgumentsData> onReplaceBehavior,
                                        BiConsumer<Integer, HPBossBehaviorArgumentsData> onAddBehavior, Boolean scrollToBot,
                                        Integer indexToBlink) {
        BitmapFontWrap font = FontManager.getInstance()
                .get("data/fonts/awesome_16_style1_complete.fnt");

        VerticalGroup behaviorsList = new VerticalGroup();
        behaviorsList.space(2);

        ScrollPane scrollPane = new ScrollPane(behaviorsList);
        scrollPane.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(scrollPane);

        int i = 0;
        // i runs in step with the array index; that index is what the row callbacks get, and a row
        // flashes when i equals indexToBlink.
        for (HPBossBehaviorArgumentsData behavior : behaviors) {
            behaviorsList.addActor(createBehaviorEntry(skin, panel.getWidth(),
                    onRemoveBehavior, onMoveBehaviorUp, onMoveBehaviorDown, onReplaceBehavior, onAddBehavior,
                    font, i, behavior, i == indexToBlink));
            i++;
        }
        behaviorsList.addActor(createAndAddAddBehaviorEntry(skin, panel.getWidth(), font, onDisplayBehaviorAdditionPrompt));
        // Layout must run first so the pane knows its content height before it is scrolled to the
        // bottom.
        scrollPane.layout();
        if (scrollToBot) {
            scrollPane.setScrollPercentY(1.0f);
        }
        panel.addActor(createAndAddCloseButton(skin, panel.getHeight(), onCloseBehaviorPanel));
    }

    /**
     * Opens the picker on top of the manager in the same overlay: one row per boss behavior type,
     * and "(*)" marks types that take arguments.
     */
    private void displayBehaviorList(Skin skin, Consumer<HPBossBehaviorArgumentsData> onAddBehavior) {
        NonOpaqueResizable parent = popin;
        BaseGroup panel = new BaseGroup(0, 0, 400, 320, Touchable.enabled, false);

        TextureActor panelBackground = TextureActor.of(skin, "UI/Transitions/white_background");
        Layouts.copySize(panelBackground, panel);
        panelBackground.setColor(ColorUtils.genColor("f3cf92"));
        panel.addActor(panelBackground);

        BitmapFontWrap font = FontManager.getInstance()
                .get("data/fonts/awesome_16_style1_complete.fnt");

        VerticalGroup behaviorsList = new VerticalGroup();
        behaviorsList.space(2);

        ScrollPane scrollPane = new ScrollPane(behaviorsList);
        scrollPane.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(scrollPane);

        Color color = ColorUtils.genColor("dfA167");
        for (BossBehaviors.BossBehaviorType behavior : BossBehaviors.BossBehaviorType.values()) {
            final int entryHeight = 20;
            final BaseGroup behaviorEntry = new BaseGroup(0, 0, panel.getWidth(),
                    entryHeight, Touchable.enabled, false);
            // Uses the same HP color as the manager, but its own background for the other types.
            TextureActor entryBackground = Layouts.whiteSquare(skin, behaviorEntry.getWidth(), behaviorEntry.getHeight(), behavior.isGivesHP() ? HP_ENTRY_COLOR : color);
            ScalableLabel behaviorName = new ScalableLabel(font, 20)
                    .setText(behavior.name()
                            + (behavior.getArgument() > 0 ? "(*)" : ""));

            behaviorEntry.addActor(entryBackground);
            behaviorEntry.addActor(behaviorName);
            Layouts.center(behaviorName, behaviorEntry);
            behaviorName.moveBy(0, 4);
            behaviorsList.addActor(behaviorEntry);

            behaviorEntry.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Claiming touchDown is what lets touchUp reach this listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // A touch whose focus was cancelled, for instance taken over by the scroll
                    // pane while dragging, does not count as a selection.
                    if (event.isTouchFocusCancel()) {
                        return;
                    }
                    // Each argument starts at 1; a type with getArgument() of 2 gives [1.0, 1.0],
                    // and one with 0 gives an empty list.
                    Array<Float> argsArray = new Array<>();
                    for (int i = 0; i < behavior.getArgument(); i++) {
                        argsArray.add(1f);
                    }
                    // The callback's refresh clears the overlay, which also removes the
                    // full-screen catcher.
                    onAddBehavior.accept(new HPBossBehaviorArgumentsData(behavior, argsArray));
                    panel.remove();
                }
            });
        }

        // Provide a full screen listener to have a modal panel
        BaseGroup exitResizable = new BaseGroup(0, 0, popin.getWidth(),
                popin.getHeight(), Touchable.enabled, false);
        // Any touch outside the picker closes it and this catcher, and leaves the manager open.
        exitResizable.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                panel.remove();
                exitResizable.remove();
                return true;
            }
        });
        // The catcher goes in before the panel, so the panel sits above it and receives its own
        // touches first.
        parent.addActor(exitResizable);

        parent.addActor(panel);
        Layouts.centerInParent(panel, parent);
    }

    /**
     * Builds one manager row: the name at the left, argument values after it, then the animation
     * name; five square buttons are aligned to the right edge. Each button sends the row's index i
     * to its callback.
     */
    private Actor createBehaviorEntry(Skin skin, float width, Consumer<Integer> onRemoveBehavior,
                                      Consumer<Integer> onMoveBehaviorUp, Consumer<Integer> onMoveBehaviorDown,
                                      BiConsumer<Integer, HPBossBehaviorArgumentsData> onReplaceBehavior,
                                      BiConsumer<Integer, HPBossBehaviorArgumentsData> onAddBehavior,
                                      BitmapFontWrap font, int i, HPBossBehaviorArgumentsData behavior,
                                      boolean blink) {
        final int entryHeight = 20;
        final BaseGroup behaviorEntry = new BaseGroup(0, 0, width, entryHeight, Touchable.enabled, false);
        TextureActor entryBackground = Layouts.whiteSquare(skin, behaviorEntry.getWidth(), behaviorEntry.getHeight(), behavior.getBehavior().isGivesHP() ? HP_ENTRY_COLOR : ENTRY_BACKGROUND);
        ScalableLabel behaviorName = new ScalableLabel(font, 18)
                .setText(behavior.getBehavior().name());

        BaseGroup insertBelow = createButton(skin, font, behaviorEntry, "4ed139", "+");
        BaseGroup substituteButton = createButton(skin, font, behaviorEntry, "54aef2", "m");
        BaseGroup moveUpButton = createButton(skin, font, behaviorEntry, "8e5d34", "/\\");
        BaseGroup moveDownButton = createButton(skin, font, behaviorEntry, "8e5d34", "\\/");
        TextureActor deleteButton =
                Layouts.whiteSquare(skin, behaviorEntry.getHeight(), behaviorEntry.getHeight(), ColorUtils.genColor("e52b2b"));

        // All listeners on this row share one Lock, and each handler unlocks it once its action
        // has been started.
        Lock lock = new Lock();
        insertBelow.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // Inserts the picked behavior just below this row, at i + 1.
                displayBehaviorList(skin, (selectedBehavior) -> onAddBehavior.accept(i + 1, selectedBehavior));
                lock.unlock();
            }
        });

        substituteButton.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // Replaces this row's behavior in place, at index i.
                displayBehaviorList(skin, (selectedBehavior) -> onReplaceBehavior.accept(i, selectedBehavior));
                lock.unlock();
            }
        });

        moveUpButton.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                onMoveBehaviorUp.accept(i);
                lock.unlock();
            }
        });

        moveDownButton.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                onMoveBehaviorDown.accept(i);
                lock.unlock();
            }
        });

        deleteButton.setTouchable(Touchable.enabled);
        deleteButton.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                onRemoveBehavior.accept(i);
                lock.unlock();
            }
        });

        behaviorEntry.addActor(entryBackground);
        behaviorEntry.addActor(behaviorName);
        behaviorEntry.addActor(insertBelow);
        behaviorEntry.addActor(substituteButton);
        behaviorEntry.addActor(moveUpButton);
        behaviorEntry.addActor(moveDownButton);
        behaviorEntry.addActor(deleteButton);

        Layouts.centerYInParent(behaviorName, behaviorEntry);
        behaviorName.moveBy(0, 4);
        behaviorName.setX(10);

        // Buttons are laid right to left with 1-unit gaps. With width 400 and height 20 the delete
        // square sits at 380, down at 359, up at 338, replace at 317 and insert at 296.
        deleteButton.setX(behaviorEntry.getWidth() - deleteButton.getWidth());
        moveDownButton.setX(deleteButton.getX() - moveDownButton.getWidth() - 1);
        moveUpButton.setX(moveDownButton.getX() - moveUpButton.getWidth() - 1);
        substituteButton.setX(moveUpButton.getX() - substituteButton.getWidth() - 1);
        insertBelow.setX(substituteButton.getX() - insertBelow.getWidth() - 1);

        if (blink) {
            // Copied because setColor overwrites the actor's own color object. The row starts
            // white and fades back to its color over one second.
            Color currentColor = new Color(entryBackground.getColor());
            entryBackground.setColor(Color.WHITE);
            entryBackground.addAction(Actions.color(currentColor, 1.0f));
        }

        int j = 0;
        // Arguments start 5 units right of the name, and each one moves the next by its width plus
        // 5.
        float xOffset = behaviorName.getRight() + 5;
        for (Float argument : behavior.getArguments()) {
            ScalableLabel value = new ScalableLabel(font, 18).setText(String.valueOf(argument));
            value.setColor(ColorUtils.genColor("ffbdbd"));
            behaviorEntry.addActor(value);
            Layouts.centerYInParent(value, behaviorEntry);
            value.moveBy(0, 4);
            value.setX(xOffset);
            xOffset += value.getWidth() + 5;
            value.setTouchable(Touchable.enabled);
            // j changes with each pass, so the listener captures a fixed copy of the argument's
            // position.
            final int finalJ = j;
            value.addListener(new LockListener(lock) {
                @Override
                protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                    // Opens the platform text prompt; its answer arrives later in input().
                    Gdx.input.getTextInput(new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            // Text that does not parse as a float leaves both the stored argument
                            // and the label unchanged; when it does parse, the label shows the
                            // typed text rather than the parsed value.
                            try {
                                behavior.getArguments().set(finalJ, Float.valueOf(text));
                            } catch (NumberFormatException e) {
                                return;
                            }
                            value.setText(text);
                        }

                        @Override
                        public void canceled() {
                        }
                    }, "Argument", "", "argument");
                    lock.unlock();
                }
            });
            j++;
        }
        // The animation name follows the last argument; any text is accepted, empty included.
        ScalableLabel value = new ScalableLabel(font, 18).setText(behavior.getAnimation());
        value.setColor(ColorUtils.genColor("d4ffbd"));
        behaviorEntry.addActor(value);
        Layouts.centerYInParent(value, behaviorEntry);
        value.moveBy(0, 4);
        value.setX(xOffset);
        value.setTouchable(Touchable.enabled);
        value.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        behavior.setAnimation(text);
                        value.setText(text);
                    }

                    @Override
                    public void canceled() {
                    }
                }, "Animation", "", "animation");
                lock.unlock();
            }
        });
        return behaviorEntry;
    }

    /**
     * Full-width green "+" row at the bottom of the list that opens the picker for appending.
     */
    private Actor createAndAddAddBehaviorEntry(Skin skin, float width, BitmapFontWrap font, Runnable onDisplayBehaviorAdditionPrompt) {
        BaseGroup addBehaviorEntry = new BaseGroup(0, 0, width, 30, Touchable.enabled, false);
        TextureActor addBehaviorBackground = Layouts.whiteSquare(skin, addBehaviorEntry.getWidth(), addBehaviorEntry.getHeight(), ColorUtils.genColor("4ed139"));
        ScalableLabel addBehaviorLabel = new ScalableLabel(font, 24)
                .setText("+");
        addBehaviorEntry.addActor(addBehaviorBackground);
        addBehaviorEntry.addActor(addBehaviorLabel);
        Layouts.center(addBehaviorLabel, addBehaviorEntry);
        addBehaviorLabel.moveBy(0, 4);
        addBehaviorEntry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onDisplayBehaviorAdditionPrompt.run();
                return true;
            }
        });
        return addBehaviorEntry;
    }

    /**
     * 15-by-15 red square placed at the panel's top-left; it closes and hides the overlay.
     */
    private Actor createAndAddCloseButton(Skin skin, float height, Runnable onCloseBehaviorPanel) {
        TextureActor closeButton = Layouts.whiteSquare(skin, 15, 15, ColorUtils.genColor("e52b2b"));
        closeButton.setTouchable(Touchable.enabled);
        closeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onCloseBehaviorPanel.run();
                return true;
            }
        });
        closeButton.setY(height - closeButton.getHeight());
        return closeButton;
    }

    @Override
    public void switchSide(Direction direction) {
        // Direction lives only on the HP visual.
        visualHP.switchSide(direction);
    }

    @Override
    public Direction getDirection() {
        return visualHP.getDirection();
    }

    @Override
    public void unSelect() {
    }

    @Override
    public void select() {
    }

    @Override
    public String[] getHPs() {
        // Reports one HP: the visual's direction name.
        return new String[]{visualHP.getDirection().name()};
    }

    @Override
    public EnemyBuilderHPType getHPType() {
        return EnemyBuilderHPType.SIMPLE;
    }

    @Override
    public boolean isHPBossBehavior() {
        return true;
    }

    @Override
    public HPBossBehavior asHPBossBehavior() {
        return this;
    }

    @Override
    public EditorNodeHPView copy(Skin skin) {
        // Builds a new node, deep-copies each behavior so edits on the copy leave this node's data
        // alone, and copies the direction.
        HPBossBehavior hpBoss = new HPBossBehavior(skin);
        Array<HPBossBehaviorArgumentsData> copiedBehaviors = new Array<>(this.behaviors.size);
        for (HPBossBehaviorArgumentsData behavior : this.behaviors) {
            copiedBehaviors.add(behavior.copy());
        }
        hpBoss.setBehaviors(copiedBehaviors);
        hpBoss.switchSide(getDirection());
        return hpBoss;
    }

    /**
     * Returns the live array, so changes made by the caller show up in this node and its count
     * label.
     */
    public Array<HPBossBehaviorArgumentsData> getBehaviors() {
        return behaviors;
    }

    /**
     * Stores the given array as it is, without copying; the count label shows the new size on the
     * next frame.
     */
    public void setBehaviors(Array<HPBossBehaviorArgumentsData> behaviors) {
        this.behaviors = behaviors;
    }
}
