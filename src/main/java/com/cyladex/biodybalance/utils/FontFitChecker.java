/*
 * Tests whether the FontFitTextView's text fits a rectangle at a given size, returning -1 when it
 * fits and 1 when it is too big, never 0. It works on the view's own textPaint and textRect, so
 * each call leaves the paint at the last size tested.
 */
package com.cyladex.biodybalance.utils;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

final class FontFitChecker implements SizeChecker {
    final FontFitTextView textView;

    FontFitChecker(FontFitTextView fontFitTextView) {
        textView = fontFitTextView;
    }


	@Override
	public final int check(int size, RectF availableSpace) {
		textView.textPaint.setTextSize(size);
        String text = textView.getText().toString();
        boolean singleLine = textView.getMaxLines() == 1;

        if (singleLine) {
            // A single line is as tall as the font spacing and as wide as the measured text, with
            // no wrapping.
            textView.textRect.bottom = textView.textPaint.getFontSpacing();
            textView.textRect.right  = textView.textPaint.measureText(text);
        } else {
            StaticLayout layout = new StaticLayout(text, textView.textPaint, 
            		textView.layoutWidth, Layout.Alignment.ALIGN_NORMAL, textView.spacingMult, 
            		textView.spacingAdd, true);

            // Return too big if there are too many lines.
            if (textView.getMaxLines() != -1 && layout.getLineCount() > textView.getMaxLines()) {
                return 1;
            }
            
            // Calculate the width of widest line.
            int maxWidth = -1;
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (maxWidth < layout.getLineWidth(i)) {
                    maxWidth = (int)layout.getLineWidth(i);
                }
            }
            
            textView.textRect.bottom = layout.getHeight();
            textView.textRect.right  = maxWidth;
        }

        // Moves the measured box to the origin so contains() compares sizes alone.
        textView.textRect.offsetTo(0, 0);
        if (availableSpace.contains(textView.textRect)) {
            return -1;
        }

        return 1;
	}

}
