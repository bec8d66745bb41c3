/*
 * A gray 100 by 16 box that shows one editable text value, read through getField and written
 * through setField. Tapping the box opens the platform text-input dialog, prefilled with the
 * current value. Confirming sends the typed text to setField and to the label, and cancelling
 * changes nothing. The public setField only relabels, and resize pins the box to the right edge,
 * yOffset below the top.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class EditorPatternInfoHUD extends BaseGroup {
	private static int WIDTH = 100, HEIGHT = 16; 
	private final Consumer<String> setField; 
	private final Supplier<String> getField; 
	private final ScalableLabel field;
	private final TextureActor bkg;
	private final EditorPattern pattern; 
	
	EditorPatternInfoHUD(EditorPattern pattern, Consumer<String> setField, Supplier<String> getField, Skin skin){
		super(Touchable.enabled);
		this.setField = setField;
		this.getField = getField; 
		this.pattern = pattern; 
		
		bkg = Layouts.whiteSquare(skin, WIDTH, HEIGHT, Color.GRAY); 
		// The group takes the background's 100 by 16 size; the label placement below and resize
		// both read this size.
		Layouts.copySize(this, bkg);
		
		BitmapFontWrap font =  FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
		
		// The label text is read from getField only here, so later outside changes show only
		// through setField(String).
		field = new ScalableLabel(getField.get(), font, 12); 
		field.setColor(Color.BLACK);
		
		bkg.setTouchable(Touchable.enabled);
		bkg.addListener(new InputListener() {
			@Override public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				Input.TextInputListener listener = new Input.TextInputListener() {
					
					@Override
					public void input(String text) {
						setField.accept(text);
						field.setText(text);
					}
					@Override public void canceled() { }
				};
				// The dialog is prefilled from getField, not from the label, and it answers later
				// through the listener.
				Gdx.input.getTextInput(listener, "", getField.get(), "");
				// Returning true claims the touch for this actor.
				return true; 
			}
		});
		
		// With a height of 16, the label sits at (4, 6), inset from the top-left corner.
		field.setPosition(4, getHeight() - 10);
		addActor(bkg);
		addActor(field);
	}
	public void setField(String field) {
		this.field.setText(field);
	}
	void resize(float width, float height, float yOffset) {
		// For an 800 by 600 screen with yOffset 20, the box goes to (700, 564), flush with the
		// right edge.
		setPosition(width - getWidth(), height - getHeight() - yOffset);
	}
}
