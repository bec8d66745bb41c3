/*
 * A Label with three additions. It can use a line height other than the font's own, it runs a
 * callback on every act, and it can take its reported color from a supplier. Its color setters
 * write the style's font color.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

public class CustomLabel extends Label {

	private float lineHeight;
	private Consumer<CustomLabel> onAct = Utility.nullConsumer();
	private Supplier<Color> colorSupplier;

	public CustomLabel(CharSequence text, LabelStyle style) {
		super(text, style);
		BitmapFont.BitmapFontData data = getBitmapFontCache().getFont().getData();
		lineHeight = data.lineHeight;
		// By default getColor returns the actor's own tint, not the font color that the setColor
		// overrides change.
		colorSupplier = () -> super.getColor();
	}

	public CustomLabel setLineHeight(float newLineHeight) {
		lineHeight = newLineHeight;
		return this;
	}

	public CustomLabel setOnAct(Consumer<CustomLabel> newOnAct) {
		this.onAct = newOnAct;
		return this;
	}

	@Override
	public void layout() {
		BitmapFont.BitmapFontData data = getBitmapFontCache().getFont().getData();
		// The font data may be shared with other labels, so the line height is changed only for
		// this layout pass and then restored. down is saved too because setLineHeight also
		// rewrites it.
		float oldLineHeight = data.lineHeight;
		float oldDown = data.down;
		data.setLineHeight(lineHeight);
		super.layout();
		data.lineHeight = oldLineHeight;
		data.down = oldDown;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		onAct.accept(this);
	}

	@Override
	public void setColor(Color color) {
		// Replaces the style's fontColor reference, while the four-float overload edits the
		// existing fontColor object in place.
		getStyle().fontColor = color;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		getStyle().fontColor.r = r;
		getStyle().fontColor.g = g;
		getStyle().fontColor.b = b;
		getStyle().fontColor.a = a;
	}

	@Override
	public Color getColor() {
		return colorSupplier.get();
	}

	public CustomLabel align(int align) {
		setAlignment(align);
		return this;
	}

	public void setColorSupplier(Supplier<Color> colorSupplier) {
		this.colorSupplier = colorSupplier;
	}
}
