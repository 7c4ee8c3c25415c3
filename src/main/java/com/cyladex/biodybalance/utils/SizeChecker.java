/*
 * Fit test for a text size; FontFitChecker returns -1 if it fits, 1 if not.
 */
package com.cyladex.biodybalance.utils;

import android.graphics.RectF;

interface SizeChecker {
    int check(int size, RectF availableSpace);
}
