/*
 * Supplies fragment.facebookUrl to the shared help-link behaviour; the field is read anew at each
 * release.
 */
package com.cyladex.biodybalance.fragments;

/**
 * Opens the Facebook URL, the help item titled "Facebook".
 */
final class FacebookTouchListener extends HelpLinkTouchListener {

        FacebookTouchListener(HelpFragment fragment) {
                super(fragment);
        }

        @Override
        String url() {
                return fragment.facebookUrl;
        }
}
