/*
 * Performs the delayed first load for MeasuresFragment: on any message it reads SessionManager's
 * last page and passes it to loadPage, which answers a null URL with a toast.
 */
package com.cyladex.biodybalance.fragments;

import android.os.Handler;
import android.os.Message;

import com.cyladex.biodybalance.SessionManager;

final class MeasuresHandler extends Handler{

    final MeasuresFragment fragment;

    MeasuresHandler(MeasuresFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        String startUrl = SessionManager.getInstance(fragment.getActivity()).getLastPage();

        fragment.loadPage(startUrl);

        super.handleMessage(msg);
    }


}
