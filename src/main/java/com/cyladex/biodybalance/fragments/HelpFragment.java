/*
 * Builds the help screen from the help items held by the session. Each item is copied into a local
 * list, and when its title matches exactly, its URL is kept in one of the fragment's link fields.
 * The six buttons each get a touch listener built with this fragment; the contact, legal and
 * tutorial listeners read the link fields when released and do nothing for a null field. The
 * activity title becomes "Aide", and when the view is destroyed the keyboard is hidden through the
 * container's window token.
 */
package com.cyladex.biodybalance.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyladex.biodybalance.R;
import com.cyladex.biodybalance.SessionManager;
import com.cyladex.biodybalance.model.PageItem;
import com.cyladex.biodybalance.utils.MySuperScaler;

import java.util.ArrayList;

/* Fragment pour l'aide */
public final class HelpFragment extends Fragment {
        /**
         * Set in onCreateView and used in onDestroyView, so teardown assumes onCreateView has run.
         */
        InputMethodManager inputMethodManager;
        ViewGroup container;
        SessionManager sessionManager;
        /**
         * Created once for each fragment instance and appended to in onCreateView; nothing here
         * clears it.
         */
        private ArrayList helpItems = new ArrayList();

        /**
         * The link fields stay null until onCreateView finds an item with the matching title, and
         * the listeners read them later, when a button is touched.
         */
        String contactUrl;
        String faqUrl;
        String twitterUrl;
        String legalUrl;
        String facebookUrl;
        String videoMacUrl;
        String videoPcUrl;

       

        private Button faqButton;
        private Button facebookButton;
        private Button twitterButton;
        private Button legalButton;
        private Button contactButton;
        private Button tutorialButton;


        /* Création de page */
        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.help, container, false);

                // The inflated tree is scaled by the shared scale factor unless scaling is
                // globally switched off.
                if (!MySuperScaler.scalingDisabled) {
                        MySuperScaler.scaleView(view, MySuperScaler.scaleFactor);
                }
                

                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                // The container is kept so onDestroyView() can hide the keyboard using its window token.
                this.container = container;
                int i;

                sessionManager = SessionManager.getInstance(getActivity());

                // read help items
                for (i = 0; i < sessionManager.getHelpItems().size(); i++) {
                        // Every help item is copied into helpItems, whatever its title.
                        helpItems.add((PageItem) sessionManager.getHelpItems().get(i));

                       // Titles are compared with equals, so matching is exact and case-sensitive,
                       // and getTitle must not return null or this line throws. An item matching
                       // none of the titles is still kept in helpItems but sets no link.
                       if (((PageItem) sessionManager.getHelpItems().get(i)).getTitle().equals("FAQ")) {
                                // When two items share a title, the later one's URL wins, because
                                // each match overwrites the field.
                                faqUrl = ((PageItem) sessionManager.getHelpItems().get(i)).getUrl();

                        }

                        if (((PageItem) sessionManager.getHelpItems().get(i)).getTitle().equals("Nous Contacter")) {
                                contactUrl = ((PageItem) sessionManager.getHelpItems().get(i)).getUrl();

                        }

                        if (((PageItem) sessionManager.getHelpItems().get(i)).getTitle().equals("Tutoriel Video PC")) {
                                videoPcUrl = ((PageItem) sessionManager.getHelpItems().get(i)).getUrl();

                        }

                        // The Mac title is matched exactly as written, "Tutoreil Video MAC", and
                        // only an item with that title fills videoMacUrl.
                        if (((PageItem) sessionManager.getHelpItems().get(i)).getTitle().equals("Tutoreil Video MAC")) {
                                videoMacUrl = ((PageItem) sessionManager.getHelpItems().get(i)).getUrl();

                        }

                        if (((PageItem) sessionManager.getHelpItems().get(i)).getTitle().equals("Mentions Légales")) {
                                legalUrl = ((PageItem) sessionManager.getHelpItems().get(i)).getUrl();

                        }

                        if (((PageItem) sessionManager.getHelpItems().get(i)).getTitle().equals("Facebook")) {
                                facebookUrl = ((PageItem) sessionManager.getHelpItems().get(i)).getUrl();

                        }

                        if (((PageItem) sessionManager.getHelpItems().get(i)).getTitle().equals("Twitter")) {
                                twitterUrl = ((PageItem) sessionManager.getHelpItems().get(i)).getUrl();

                        }

                }
                
                // charger le nom de page
                ((TextView) getActivity().findViewById(R.id.title)).setText("Aide");
          
                // The buttons are looked up in the inflated view, not the activity, and each cast
                // assumes the layout declares a Button under that id.
                faqButton = (Button) view.findViewById(R.id.help_faq);
                facebookButton = (Button) view.findViewById(R.id.help_fb);
                twitterButton = (Button) view.findViewById(R.id.help_twitter);
                contactButton = (Button) view.findViewById(R.id.help_contact);
                tutorialButton = (Button) view.findViewById(R.id.help_tuto);
                legalButton = (Button) view.findViewById(R.id.help_legal);

               
                // Each listener gets this fragment; the link fields are read when a button is
                // touched, not when the listener is attached.
                legalButton.setOnTouchListener(new LegalLinkTouchListener(this));
                
                tutorialButton.setOnTouchListener(new TutorialTouchListener(this));
                
                contactButton.setOnTouchListener(new ContactTouchListener(this));

                twitterButton.setOnTouchListener(new TwitterTouchListener(this));

                facebookButton.setOnTouchListener(new FacebookTouchListener(this));

                faqButton.setOnTouchListener(new FaqTouchListener(this));

                
                return view;
        }
        
       
        

        @Override
        public final void onDestroyView() {
                // super.onDestroyView() runs first, then the keyboard is hidden using the saved container.
                super.onDestroyView();

                // Relies on container being non-null, as saved in onCreateView from the parent
                // passed in.
                inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);
        }

}
