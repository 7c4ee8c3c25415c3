/*
 * Supplies fragment.faqUrl to the shared help-link behaviour; the field is read anew at each
 * release.
 */
package com.cyladex.biodybalance.fragments;

/**
 * Opens the FAQ URL, the help item titled "FAQ".
 */
final class FaqTouchListener extends HelpLinkTouchListener {

        FaqTouchListener(HelpFragment fragment) {
                super(fragment);
        }

        @Override
        String url() {
                return fragment.faqUrl;
        }
}
