/*
 * Gives HelpLinkTouchListener the Twitter link from the fragment's twitterUrl field, read on every
 * url() call rather than once at construction.
 */
package com.cyladex.biodybalance.fragments;

/**
 * Opens the Twitter URL, the help item titled "Twitter".
 */
final class TwitterTouchListener extends HelpLinkTouchListener {

        TwitterTouchListener(HelpFragment fragment) {
                super(fragment);
        }

        @Override
        String url() {
                return fragment.twitterUrl;
        }
}
