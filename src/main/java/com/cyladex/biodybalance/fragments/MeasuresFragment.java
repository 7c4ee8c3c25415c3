/*
 * Hosts the app's web content in an InputWebView placed inside the inflated layout, and drives the
 * activity's shared title, menu button and drawer as pages load. onCreateView builds the view,
 * loads the saved menu items, records the dashboard, Others and questionnaire URLs that
 * MeasuresWebViewClient compares against, and schedules the first load through MeasuresHandler 200
 * ms later. loadPage configures the WebView and opens a non-cancellable progress dialog, which the
 * client dismisses on finish or error. onDestroyView hides the keyboard, and onDestroy and
 * onDetach tear the WebView down.
 */
package com.cyladex.biodybalance.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyladex.biodybalance.R;
import com.cyladex.biodybalance.SessionManager;
import com.cyladex.biodybalance.utils.MySuperScaler;
import com.cyladex.biodybalance.utils.ViewCleaner;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class MeasuresFragment extends Fragment {

    /**
     * Created in onCreateView as an InputWebView and set to null during teardown in onDestroy or
     * onDetach, so it must not be used after teardown.
     */
    WebView browserView;

    RelativeLayout principalLayout;

    public TextView titleView;

    public Button menuButton;

    public DrawerLayout drawerLayout;

    SessionManager sessionManager;

    /**
     * Replaced in onCreateView by the session's saved menu items; MeasuresWebViewClient reads it
     * as PageItem entries to pick the page title by URL.
     */
    ArrayList menuItems = new ArrayList();

    /**
     * Compared by MeasuresWebViewClient against followed links: reaching boardUrl after othersUrl
     * has set questionnaireDone switches to InviteMemberFragment.
     */
    String boardUrl;
    String othersUrl;

    /**
     * Becomes true once the Others questionnaire link is followed, and no shown code sets it back
     * to false.
     */
    boolean questionnaireDone = false;

    /**
     * Exact-match list, with and without the mobile query, of pages that get the title
     * Questionnaire and a locked menu.
     */
    ArrayList questionnaireUrls = new ArrayList();

    /**
     * Created by loadPage; MeasuresWebViewClient dismisses it and sets it back to null when a load
     * finishes or fails.
     */
    public Dialog progressDialog;

    /**
     * Used to start the first page load after onCreateView() has returned.
     */
    private Handler handler = new MeasuresHandler(this);

     InputMethodManager inputMethodManager;

    /**
     * Parent passed to onCreateView, kept so onDestroyView has a window token for hiding the
     * keyboard.
     */
    ViewGroup container;



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.mesures_activity, container, false);

        // Dynamic size
        if (!MySuperScaler.scalingDisabled) {
            MySuperScaler.scaleView(rootView, MySuperScaler.scaleFactor);
        }


        inputMethodManager  =  (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        this.container = container;

        principalLayout = (RelativeLayout) rootView.findViewById(R.id.principal_layout);

        browserView = new InputWebView(this, getActivity());

        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        browserView.setLayoutParams(webViewLayoutParams);
        browserView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Add created view to the principal layout
        principalLayout.addView(browserView);

        // These views belong to the host layout, not rootView, so they are found through getActivity().
        titleView = (TextView) getActivity().findViewById(R.id.title);
        menuButton = (Button) getActivity().findViewById(R.id.menu_btn);
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

        sessionManager = SessionManager.getInstance(getActivity());

        menuItems = sessionManager.getMenuItems();


        boardUrl = "http://app.example/dashboard/index";
        othersUrl = "http://app.example/QuestionnaireInput/Others";

        // Each questionnaire page is listed twice because contains() matches whole URL strings
        // exactly, so the ?mobile=true form needs its own entry.
        questionnaireUrls.add("http://app.example/QuestionnaireInput/personalInformation");
        questionnaireUrls.add("http://app.example/QuestionnaireInput/personalInformation?mobile=true");
        questionnaireUrls.add("http://app.example/QuestionnaireInput/PhysicalActivity");
        questionnaireUrls.add("http://app.example/QuestionnaireInput/PhysicalActivity?mobile=true");
        questionnaireUrls.add("http://app.example/QuestionnaireInput/Health");
        questionnaireUrls.add("http://app.example/QuestionnaireInput/Health?mobile=true");
        questionnaireUrls.add("http://app.example/QuestionnaireInput/Others");
        questionnaireUrls.add("http://app.example/QuestionnaireInput/Others?mobile=true");


        // Set the new WebView and override listeners
        browserView.setWebViewClient(new MeasuresWebViewClient(this));



        // Sizes the title for whatever text the activity shows now, before any page has loaded.
        updateTitleSize();

        // The first load is deferred: after 200 ms MeasuresHandler, which ignores what, loads
        // SessionManager's last page once onCreateView has returned.
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 200);

        return rootView;
    }

    /**
     * Load the specified url in the WebView
     * @param url String the url to load
     */
    public final void loadPage(String url){


        // Settings are reapplied on every call, so each load uses JavaScript, a wide viewport
        // fitted to the screen and no zoom.
        browserView.getSettings().setJavaScriptEnabled(true);
        browserView.getSettings().setLoadWithOverviewMode(true);
        browserView.getSettings().setUseWideViewPort(true);

        //Zoom settings
        browserView.getSettings().setBuiltInZoomControls(false);
        browserView.getSettings().setSupportZoom(false);
        browserView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);


        browserView.getSettings().setPluginState(WebSettings.PluginState.ON);

        browserView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);



        // Caches, databases, DOM storage, geolocation and saved form data are all turned off, and
        // LOAD_NO_CACHE makes each load go to the network.
        browserView.getSettings().setAppCacheEnabled(false);
        browserView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        browserView.getSettings().setDatabaseEnabled(false);
        browserView.getSettings().setDomStorageEnabled(false);
        browserView.getSettings().setGeolocationEnabled(false);
        browserView.getSettings().setSaveFormData(false);
        browserView.getSettings().setSavePassword(false);

        // A null last page only shows a toast, and no progress dialog opens for it.
        if(url != null)
            browserView.loadUrl(url);
        else {
            Toast.makeText(getActivity(), "Le lien n'existe pas !", Toast.LENGTH_SHORT).show();
            return;
        }





        // ProgressDialog.show already displays the indeterminate dialog; setCancelable(false)
        // stops the back key from closing it, so the web view client's finish or error handlers
        // must remove it.
        progressDialog = ProgressDialog.show(getActivity(), "", "Chargement de la page en cours...", true);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Change the font size of the page's title
     */
    public final void updateTitleSize(){

        // Worked example on a 1080-pixel-wide screen: the food recommendation, measurements update
        // and interpretation titles get 1080 / 23 = 46 px, the sports title 1080 / 22 = 49 px, and
        // any other title 1080 / 20 = 54 px.
        int fontsize  = 0;

        // Titles are matched by exact text, so any change to these strings drops them to the
        // default size.
        if(titleView.getText().toString().equals("Recommandation alimentaire")){

            fontsize = MySuperScaler.screenWidth / 23 ;
        }
        else if(titleView.getText().toString().equals("Recommendation Sportive")){

            fontsize = MySuperScaler.screenWidth / 22 ;
        }
        else if(titleView.getText().toString().equals("Mise à jour des mensurations")){

            fontsize = MySuperScaler.screenWidth / 23 ;
        }
        else if(titleView.getText().toString().equals("Interprétation des mesures")){

            fontsize = MySuperScaler.screenWidth / 23 ;
        }
        else{
            fontsize = MySuperScaler.screenWidth / 20 ;
        }

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize );

    }

    /**
     * Display an alert box containing the message and an Ok button, simple alert box
     * @param message String text that will be shown in the alert
     */
    public final void showErrorDialog(String message){

        // Each call opens a separate dialog; the Ok button only closes it, since
        // DismissDialogListener's onClick is empty.
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNeutralButton("Ok", new DismissDialogListener(this))
                .show();

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Uses the container saved in onCreateView() for the window token.
        inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);
    }

    /**
     * Only delegates to the superclass; the WebView is not rebuilt here.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        browserView.destroy();

        // Looks up the field browserView by reflection. Any failure is only printed, and
        // execution continues to ViewCleaner below.
        try {
            // Reflection reads the browserView field this class declares, so webView_tmp is the
            // same object as browserView.
            Field webViewField = getClass().getDeclaredField("browserView");
            webViewField.setAccessible(true);
            WebView webView_tmp = (WebView) webViewField.get(this);
            webView_tmp.removeAllViews();
            webView_tmp.destroy();
            browserView.removeAllViews();
            browserView.destroyDrawingCache();
            browserView.clearCache(true);
            browserView.clearHistory();
            browserView.freeMemory();
            browserView.destroy();
            // Clearing the reference lets the WebView be collected; System.gc() only requests a
            // collection.
            browserView = null;
            System.gc();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        // ViewCleaner runs after the try block whether or not the WebView teardown succeeded.
        ViewCleaner.clean(principalLayout);
    }

    @Override
    public final void onDetach() {
        super.onDetach();


        // Same teardown as onDestroy(), but also empties principalLayout first. Exceptions are only
        // printed.
        try {
            Field webViewField = getClass().getDeclaredField("browserView");
            webViewField.setAccessible(true);
            WebView webView_tmp = (WebView) webViewField.get(this);
            webView_tmp.removeAllViews();
            webView_tmp.destroy();

            principalLayout.removeAllViews();
            browserView.removeAllViews();
            browserView.destroyDrawingCache();
            browserView.clearCache(true);
            browserView.clearHistory();
            browserView.freeMemory();
            browserView.destroy();
            browserView = null;
            System.gc();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
