/*
 * WebView that lets numeric keyboards accept decimals; the owning MeasuresFragment creates it to
 * show its page content.
 */
package com.cyladex.biodybalance.fragments;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

final class InputWebView extends WebView {

    final MeasuresFragment fragment;

    public InputWebView(MeasuresFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;
    }

    /**
     * Allows decimal input in numeric fields.
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);

        // The flag is added to outAttrs after super has filled it in; the keyboard reads outAttrs
        // once this method returns, so the change still takes effect.
        if ((outAttrs.inputType & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER) {
            outAttrs.inputType = outAttrs.inputType | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        return ic;
    }

}
