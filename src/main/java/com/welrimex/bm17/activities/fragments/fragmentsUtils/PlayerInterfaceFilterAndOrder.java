package com.welrimex.bm17.activities.fragments.fragmentsUtils;

import com.welrimex.library.activities.BlankBaseActivity;

/**
 * A page whose player list the filter and order dialogs change.
 */
public interface PlayerInterfaceFilterAndOrder {

    BlankBaseActivity getBlankActivity();

    /**
     * Rebuilds the buttons and the list from the stored preferences.
     */
    void createPage();
}
