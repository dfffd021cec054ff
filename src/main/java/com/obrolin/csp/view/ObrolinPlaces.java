/*
 * Holds the place name used when building the preview editor's popup menu.
 */
package com.obrolin.csp.view;

class ObrolinPlaces {

    public static final String EDITOR_POPUP = "EditorPopup";
}
