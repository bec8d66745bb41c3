package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.utilities.Utility;

public class BitmapFontLabel extends Label {

	public BitmapFontLabel(String text, LabelStyle labelStyle) {
		super(text, Utility.requireNonNull(labelStyle));
		// Repeated so the height follows the glyph layout from construction on.
		setText(text);
	}

	@Override
	public void setText(CharSequence charSequence) {
		super.setText(charSequence);
		// layout fills the glyph layout, so it must run before its height is read.
		layout();
		computeHeight();
	}

	/**
	 * compute the height of the text using the glyph layout and use it as actor height
	 */
	private void computeHeight() {
		setHeight(getGlyphLayout().height);
	}
}
