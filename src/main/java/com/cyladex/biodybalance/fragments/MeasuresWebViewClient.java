package com.cyladex.biodybalance.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyladex.biodybalance.MainActivity;
import com.cyladex.biodybalance.model.PageItem;
import com.cyladex.biodybalance.utils.MySuperScaler;

import java.util.ArrayList;

/************************
*
* Class used to handle the web view's load events
*
************************/
final class MeasuresWebViewClient extends WebViewClient {

    final MeasuresFragment fragment;

    /**
     * loadState tells loads announced by onPageStarted apart from links routed through
     * shouldOverrideUrlLoading.
     */
    private final int startedState = 1;
    private final int redirectState = 2;

    private int loadState;

    MeasuresWebViewClient(MeasuresFragment fragment){

        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        // Do not hide the progress dialog if the page is synchronisation
        if (!url.equals("http://app.example/Interpretation/synchronisation")) {

            // A link taken after the page started sets redirectState, so the dialog stays up until
            // the next page starts and finishes.
            if(loadState == startedState) {
                // progressDialog is set to null by the error callbacks. The catch absorbs a
                // dismiss on an already cleared dialog.
                try {
                    fragment.progressDialog.dismiss();
                    fragment.progressDialog = null;
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }

        fragment.browserView.freeMemory();

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

        loadState = startedState;

        super.onPageStarted(view, url, favicon);

        // Cleared on every page start, alongside LOAD_NO_CACHE set in loadPage.
        fragment.browserView.clearCache(true);

        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        MySuperScaler.refresh();

        // Exact match, so each questionnaire url must appear in questionnaireUrls in every form it
        // is loaded with.
        if(fragment.questionnaireUrls.contains(url)){


            fragment.titleView.setText("Questionnaire");

            //Disable menu for questionnaire
            fragment.menuButton.setVisibility(View.GONE);
            fragment.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        else {
            //Show menu anywhere else
            fragment.menuButton.setVisibility(View.VISIBLE);
            fragment.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }


        // Update title with the currently loaded page
        for (PageItem pageItem: (ArrayList<PageItem>) fragment.menuItems){

            if(url.equals(pageItem.getUrl())){

                fragment.titleView.setText(pageItem.getTitle());
            }
        }

        fragment.updateTitleSize();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // The dialog is null once a page has finished or an earlier error came.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.progressDialog = null;
        // Posted to the UI thread. The runnable skips the dialog when the failing url is the
        // synchronisation page.
        fragment.getActivity().runOnUiThread(new ConnectionErrorRunnable(this, failingUrl));
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reject the invalid certificate and report a connection problem
        handler.cancel();

        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.progressDialog = null;

        // Display an error message
        fragment.getActivity().runOnUiThread(new DefaultConnectionErrorRunnable(this));
    }


    /**
     * Loads the url in the WebView itself and manages some special cases such as the
     * synchronisation page, which is replaced by the native InviteMemberFragment.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Set before loading, so onPageFinished leaves the dialog alone until onPageStarted runs
        // for the new url.
        loadState = redirectState;
        // Returning true below stops the WebView from loading the url itself, so this call does
        // it.
        view.loadUrl(url);
        Log.e("***** WEBVIEW LINK **********", url);
        MySuperScaler.refresh();

        // The page still loads in the WebView, but the screen is replaced by InviteMemberFragment.
        // onPageFinished keeps the dialog for this url.
        if(url.equals("http://app.example/Interpretation/synchronisation")){

            InviteMemberFragment invite = new InviteMemberFragment();

            ((MainActivity)fragment.getActivity()).replaceFragment(invite);
        }

        // Change the title
        if(url.equals("http://app.example/QuestionnaireInput/personalInformation?mobile=true")){

            fragment.titleView.setText("Questionnaire");
        }

        // Check if the 'Others' section from the questionnaire has been loaded
        if(url.equals(fragment.othersUrl)){

            fragment.questionnaireDone = true;
        }

        // If the current url is the index of the Board we go to the synchronisation page
        if(url.equals(fragment.boardUrl) && fragment.questionnaireDone == true ){

            InviteMemberFragment invite = new InviteMemberFragment();

            ((MainActivity)fragment.getActivity()).replaceFragment(invite);

            Toast.makeText(fragment.getActivity(), "Questionnaire rempli avec succès !", Toast.LENGTH_LONG).show();

        }


        for (PageItem pageItem: (ArrayList<PageItem>) fragment.menuItems){

            if(url.equals(pageItem.getUrl())){

                fragment.titleView.setText(pageItem.getTitle());
            }
        }

        fragment.updateTitleSize();
        return true;
    }

}
