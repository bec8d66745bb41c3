/*
 * A ScalableLabel that runs a replaceable callback after each act. The callback defaults to a
 * no-op.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;

public class DynamicScalableLabel extends ScalableLabel {

	private Runnable onAct;

	public DynamicScalableLabel(BitmapFontWrap font, int size) {
		super(font, size);
		onAct = Utility.nullRunnable();
	}

	public DynamicScalableLabel(String txt, BitmapFontWrap font, int size) {
		super(txt, font, size);
		onAct = Utility.nullRunnable();
	}

	/**
	 * Returns this so it can be chained after construction.
	 */
	public DynamicScalableLabel changeOnAct(Runnable onAct) {
		this.onAct = onAct;
		return this;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		this.onAct.run();
	}

}
