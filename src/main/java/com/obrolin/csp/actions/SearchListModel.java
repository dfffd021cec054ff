/*
 * Extends DefaultListModel with two row markers, both -1 until they are set.
 */
package com.obrolin.csp.actions;

import javax.swing.DefaultListModel;

/**
 * Model of the search field's dropdown of typeahead suggestions.
 */
class SearchListModel extends DefaultListModel {

    /**
     * Row where the Obrolin suggestions start.
     */
    final TitleIndexes myTitleIndexes = new TitleIndexes();
    /**
     * Last row of a batch that reached the cap, or -1.
     */
    int myMoreObrolinIndex = -1;

    /**
     * Holds row indexes where -1 means the row is absent.
     */
    static class TitleIndexes {
        int obrolin = -1;
    }
}
