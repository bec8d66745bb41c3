/*
 * Holds font file paths, a few panel text colours and two helpers that build styled labels through
 * Layouts. Paths are built on one of two prefixes: the CHANGA_ entries on
 * DATA_ASSET_MANAGER_FONT_FOLDER and the rest on DATA_FONT_FOLDER, so editing a prefix relocates
 * only its own group. Both helpers use the AWESOME_16_STYLE1 font. They differ in colour, in the
 * number passed to Layouts.text, and in whether the label is wrapped in a padded container.
 */
package com.galrovel.hairdash.utilities.constants;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class FontConstants {

    /**
     * Private, so the class is used only through its static members.
     */
    private FontConstants() {
    }

	public static final String DATA_FONT_FOLDER = "data/fonts/";
    /**
     * Private prefix for the CHANGA_ group, so unlike DATA_FONT_FOLDER it is not visible outside
     * this class.
     */
    private static final String DATA_ASSET_MANAGER_FONT_FOLDER = "";

	public static final String CHANGA_EXTRABOLD_OUTLINE_140 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_extrabold_outline_140.fnt";
    public static final String CHANGA_BOLD_32 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_32.fnt";
    public static final String CHANGA_BOLD_40 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_40.fnt";
    public static final String CHANGA_BOLD_50 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_50.fnt";
    public static final String CHANGA_BOLD_70 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_70.fnt";
    public static final String CHANGA_BOLD_140 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_140.fnt";
    public static final String CHANGA_BOLD_OUTLINE_40 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_outline_40.fnt";
    public static final String CHANGA_BOLD_OUTLINE_70 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_outline_70.fnt";
    public static final String CHANGA_BOLD_OUTLINE_140 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_outline_140.fnt";
    public static final String CHANGA_BOLD_OUTLINE_MONO_70 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_outline_mono_70.fnt";
    public static final String CHANGA_BOLD_OUTLINE_MONO_140 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_bold_outline_mono_140.fnt";

    public static final String CHANGA_SEMIBOLD_20 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_semibold_20.fnt";
    public static final String CHANGA_SEMIBOLD_30 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_semibold_30.fnt";
    public static final String CHANGA_SEMIBOLD_40 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_semibold_40.fnt";
    public static final String CHANGA_SEMIBOLD_60 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_semibold_60.fnt";
    public static final String CHANGA_SEMIBOLD_70 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_semibold_70.fnt";

    public static final String CHANGA_REGULAR_30 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_regular_30.fnt";
    public static final String CHANGA_REGULAR_40 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_regular_40.fnt";
    public static final String CHANGA_REGULAR_60 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_regular_60.fnt";
    public static final String CHANGA_REGULAR_OUTLINE_30 = DATA_ASSET_MANAGER_FONT_FOLDER+"changa_regular_outline_30.fnt";
    /**
     * Uses DATA_FONT_FOLDER rather than the CHANGA_ prefix, so it resolves under data/fonts/.
     */
    public static final String AWESOME_16_STYLE1        =  DATA_FONT_FOLDER + "rework_awesome_16_style1_complete.fnt";

    public static final String OLD_AWESOME_16_STYLE1       =  DATA_FONT_FOLDER + "awesome_16_style1_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE1_BLANK =  DATA_FONT_FOLDER + "awesome_16_style1_complete_blank.fnt";
    public static final String OLD_AWESOME_16_STYLE2       =  DATA_FONT_FOLDER + "awesome_16_style2_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE3       =  DATA_FONT_FOLDER + "awesome_16_style3_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE4       =  DATA_FONT_FOLDER + "awesome_16_style4_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE5       =  DATA_FONT_FOLDER + "awesome_16_style5_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE6       =  DATA_FONT_FOLDER + "awesome_16_style6_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE8       =  DATA_FONT_FOLDER + "awesome_16_style8_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE9       =  DATA_FONT_FOLDER + "awesome_16_style9_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE10      =  DATA_FONT_FOLDER + "awesome_16_style10_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE11      =  DATA_FONT_FOLDER + "awesome_16_style11_complete.fnt";
    public static final String OLD_AWESOME_16_STYLE13      =  DATA_FONT_FOLDER + "awesome_16_style13_complete.fnt";

    public static final String OLD_AWESOME_32_STYLE1        =  DATA_FONT_FOLDER + "awesome_32_style1_complete.fnt";
    public static final String OLD_AWESOME_32_STYLE3        =  DATA_FONT_FOLDER + "awesome_32_style3_complete.fnt";

    /**
     * Paths ending in .ttf point at TrueType files, which libGDX cannot load directly as a
     * BitmapFont and which need a generator such as the FreeType extension, whereas the .fnt
     * entries are bitmap font descriptors. This file name contains spaces and must be passed
     * exactly as written.
     */
    public static final String ENDLESS_BOSS_BATTLE      =  DATA_FONT_FOLDER + "Endless Boss Battle.ttf";


    public static final String YANONE_FONT_PATH = DATA_FONT_FOLDER+"YanoneKaffeesatz-Bold.ttf";
    public static final String LADY_RADICAL = DATA_FONT_FOLDER+"lady_radical.ttf";

    public static final String CHEVYRAY_SKULLBOY = DATA_FONT_FOLDER+"skullboy_16.fnt";
    public static final String CHEVYRAY_CLASSIFIED = DATA_FONT_FOLDER+"classified_16.fnt";

    /**
     * Built by ColorUtils.genColor from hex strings. PANEL_HEADER_SUB colours subPanelContent and
     * SUB_PANEL_HEADER colours subPanelHeader.
     */
    public  static  final Color PANEL_HEADER = ColorUtils.genColor("#484848");
    public  static  final Color PANEL_HEADER_SUB = ColorUtils.genColor("#D1D1D1");
    public static final Color SUB_PANEL_HEADER = ColorUtils.genColor("#5F5E5E");
    public static final Color SUB_PANEL_HEADER2 = ColorUtils.genColor("#848484");
    public static final Color SUB_PANEL_DETAILS = ColorUtils.genColor("#727272");

    /**
     * Returns Layouts.text's label for the given text with the AWESOME_16_STYLE1 font, the value
     * 88 and the SUB_PANEL_HEADER colour. What 88 controls is decided inside Layouts.text.
     */
    public static ScalableLabel subPanelHeader(String text) {
        return Layouts.text(text, AWESOME_16_STYLE1, 88, SUB_PANEL_HEADER);
    }

    /**
     * Builds the label the same way but with 100 and PANEL_HEADER_SUB, then passes it to
     * Layouts.textPad and returns the Container that wraps it. Callers add that container, not the
     * bare label, to their layout.
     */
    public static Container<ScalableLabel> subPanelContent(String text) {
        return Layouts.textPad(Layouts.text(text, AWESOME_16_STYLE1, 100, PANEL_HEADER_SUB));
    }

}
