/*
 * Fits text by binary search over whole pixel sizes, from 1 up to the largest size set, asking the
 * checker whether each size fits the padded area; every change of text or view size refits.
 */
package com.cyladex.biodybalance.utils;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits the view, searching the sizes with
 * FontFitChecker. The size set on it is the largest it takes.
 */
public class FontFitTextView extends TextView {
	TextPaint textPaint;
	final RectF textRect = new RectF();
	int layoutWidth;
	float spacingMult = 1f;
	float spacingAdd = 0f;

	private final SizeChecker checker = new FontFitChecker(this);
	private float maxTextSize;

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new TextPaint(getPaint());
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
		fitText();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		spacingMult = mult;
		spacingAdd = add;
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		fitText();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fitText();
	}

	private void fitText() {
		layoutWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// Before layout both sizes are 0, so no fit runs until the view has a real size.
		if (layoutWidth <= 0 || height <= 0) {
			return;
		}
		RectF availableSpace = new RectF(0, 0, layoutWidth, height);
		int low = 1;
		int high = (int) maxTextSize;
		int best = low;
		while (low <= high) {
			int size = (low + high) / 2;
			// A negative result means the size fits, and the search assumes every size below a
			// fitting one fits too. With a maximum of 40: 20 fits, 30 does not, and the range
			// narrows onto the largest fitting size; if none fits, best stays 1.
			if (checker.check(size, availableSpace) < 0) {
				best = size;
				low = size + 1;
			} else {
				high = size - 1;
			}
		}
		// Calling super keeps maxTextSize as it is; the overridden setTextSize would reset the
		// maximum to this smaller size.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
	}
}
