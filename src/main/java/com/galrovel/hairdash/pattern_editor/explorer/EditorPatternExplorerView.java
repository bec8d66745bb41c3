/*
 * Assembles the explorer sidebar: a narrow expand button on the left, then a pane with two tabs
 * that switch between the patterns panel and the templates panel. The maps and callbacks are
 * passed straight through to those two panels, and this class handles only tab switching and
 * sliding the whole group sideways. toggledOn records which way the next slide goes, and the arrow
 * image is flipped on each slide. The colour constants are shared with the panels and rows in this
 * package.
 */
package com.galrovel.hairdash.pattern_editor.explorer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.pattern_editor.EditorNodeWrapper;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.pattern_editor.EditorPatternParserObserver;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.Map;

public class EditorPatternExplorerView extends BaseGroup {
    /**
     * Hex-defined colours used across the explorer: W_BLACK_1 for panel backgrounds and the
     * inactive tab, W_BLACK_1_5 for the expand button, W_BLACK_4 for folder labels and W_BLACK_5
     * for row labels.
     */
    static final Color W_BLACK_0 = ColorUtils.genColor("1E1E1E");
    static final Color W_BLACK_0_5 = ColorUtils.genColor("252525");
    public static final Color W_BLACK_1 = ColorUtils.genColor("292929");
    static final Color W_BLACK_1_5 = ColorUtils.genColor("3E3E3E");
    public static final Color W_BLACK_2 = ColorUtils.genColor("464646");
    public static final Color W_BLACK_3 = ColorUtils.genColor("535353");
    public static final Color W_BLACK_4 = ColorUtils.genColor("A4A4A4");
    static final Color W_BLACK_5 = ColorUtils.genColor("d3d3d3");
    static final Color W_BLACK_6 = ColorUtils.genColor("3E3E3E");
    static final Color W_BLACK_7 = ColorUtils.genColor("2A2B2A");

    /**
     * Width of the whole explorer group. The panels get this width minus the expand button's
     * width, which is 150 - 10 = 140.
     */
    private static final int EXPLORER_WIDTH = 150;

    /**
     * True while the panels are slid into place, and it starts true.
     */
    private boolean toggledOn = true;

    public EditorPatternExplorerView(Map<String, EditorPattern> patternsInMap,
                                     Map<String, String> templates,
                                     Consumer<EditorPattern> loadPattern,
                                     Consumer<Array<EditorNodeWrapper>> templateNodesConsumer,
                                     BiConsumer<String, String> onPatternNameChanged,
                                     Consumer<String> displayMessage,
                                     Supplier<String> duplicateCurrentPattern,
                                     Mutables.MutableConsumer<String> onTemplateAdded,
                                     Mutables.MutableConsumer<EditorPattern> onPatternSelectedCallback,
                                     Supplier<EditorPatternParserObserver> observerFactory, Skin skin
    ) {
        // Height 320 fits the 300-tall panels with the tab row placed on top of them.
        super(0, 0, EXPLORER_WIDTH, 320, Touchable.enabled, false);

        BaseGroup pane =
                new BaseGroup(0, 0, EXPLORER_WIDTH, 320, Touchable.enabled, false);

        TextureActor leftArrow = Layouts.actor(skin, "UI/left_arrow");
        // The arrow region is flipped once at start, and every slide flips it again, so its
        // direction alternates with each click.
        leftArrow.getRegion().flip(true, false);

        // The expand button takes this 10 by 15 size, and that width sets the panel width and the
        // slide distance.
        TextureActor leftArrowButton = Layouts.whiteSquare(skin, 10, 15, W_BLACK_1_5);

        BaseGroup expandButton = new BaseGroup(0, 0, leftArrowButton.getWidth(), leftArrowButton.getHeight(), Touchable.enabled, false);
        expandButton.addActor(leftArrowButton);
        expandButton.addActor(leftArrow);
        Layouts.centerInParent(leftArrow, expandButton);

        EditorPatternExplorerPaneView patternsPane =
                new EditorPatternExplorerPaneView(skin,
                        EXPLORER_WIDTH - expandButton.getWidth(),
                        300,
                        loadPattern,
                        onPatternNameChanged,
                        displayMessage,
                        duplicateCurrentPattern,
                        onPatternSelectedCallback,
                        patternsInMap);


        EditorPatternExplorerTemplatesPaneView templatesPane =
                new EditorPatternExplorerTemplatesPaneView(skin,
                        EXPLORER_WIDTH - expandButton.getWidth(),
                        300,
                        observerFactory,
                        templates,
                        templateNodesConsumer,
                        onTemplateAdded,
                        displayMessage);

        // The patterns tab starts active, which matches its teal background while the templates
        // tab starts with W_BLACK_1.
        templatesPane.setVisible(false);


        TextureActor patternsButtonBackground = Layouts.whiteSquare(skin, 75, 20, Color.TEAL);
        ScalableLabel patternsButtonLabel = Layouts.text("patterns", 15, Color.WHITE);
        BaseGroup patternsButton = new BaseGroup(0, 0, patternsButtonBackground.getWidth(), patternsButtonBackground.getHeight(), Touchable.enabled, false);
        patternsButton.addActor(patternsButtonBackground);
        patternsButton.addActor(patternsButtonLabel);
        Layouts.centerInParent(patternsButtonLabel, patternsButton);
        // The label is nudged up 3 px after centring it in the tab.
        patternsButtonLabel.moveBy(0, 3);

        TextureActor templatesButtonBackground = Layouts.whiteSquare(skin, 75, 20, W_BLACK_1);
        ScalableLabel templatesButtonLabel = Layouts.text("templates", 15, Color.WHITE);
        BaseGroup templatesButton = new BaseGroup(0, 0, templatesButtonBackground.getWidth(), templatesButtonBackground.getHeight(), Touchable.enabled, false);
        templatesButton.addActor(templatesButtonBackground);
        templatesButton.addActor(templatesButtonLabel);
        Layouts.centerInParent(templatesButtonLabel, templatesButton);
        templatesButtonLabel.moveBy(0, 3);

        HorizontalGroup categoriesTabs = Layouts.horizontalGroup(0, patternsButton, templatesButton);


        // Each tab recolours both tab backgrounds and swaps which panel is visible. Both panels
        // stay attached, so tree state and the name field survive switching.
        Layouts.addTouchdownListener(patternsButton, () -> {
            patternsButtonBackground.setColor(Color.TEAL);
            templatesButtonBackground.setColor(W_BLACK_1);
            patternsPane.setVisible(true);
            templatesPane.setVisible(false);
        });

        Layouts.addTouchdownListener(templatesButton, () -> {
            patternsButtonBackground.setColor(W_BLACK_1);
            templatesButtonBackground.setColor(Color.TEAL);
            patternsPane.setVisible(false);
            templatesPane.setVisible(true);
        });


        expandButton.setTouchable(Touchable.enabled);
        // Slides the whole group by 140 px over 0.2 s, right when hiding and left when showing.
        // moveBy is relative, so a second click during a slide adds the opposite move, and the
        // group still returns to where it started. Returning true takes the touch.
        expandButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (toggledOn) {
                    addAction(Actions.moveBy(EXPLORER_WIDTH - expandButton.getWidth(), 0, .2f));
                    leftArrow.getRegion().flip(true, false);
                    toggledOn = false;
                    return true;
                } else {
                    addAction(Actions.moveBy(-(EXPLORER_WIDTH - expandButton.getWidth()), 0, .2f));
                    leftArrow.getRegion().flip(true, false);
                    toggledOn = true;
                    return true;
                }
            }
        });

        pane.addActor(patternsPane);
        pane.addActor(templatesPane);
        pane.addActor(categoriesTabs);

        // The expand button is added before the pane, so the pane is drawn above it wherever they
        // overlap.
        addActor(expandButton);
        addActor(pane);

        // Centres the 15-tall button in the 320-tall group, which puts it at y = (320 - 15) / 2 =
        // 152.5.
        Layouts.centerYInParent(expandButton, this);

        // The pane starts at the button's right edge, x = 10, and because it is 150 wide it
        // reaches past the group's own width.
        pane.setX(expandButton.getRight());
        // Puts the tab row at the top of the pane, which for a 20-high row is y = 300, just above
        // the 300-tall panels.
        categoriesTabs.setY(pane.getHeight() - categoriesTabs.getHeight());
    }
}
