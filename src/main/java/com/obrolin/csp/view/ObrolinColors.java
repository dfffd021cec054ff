/*
 * Holds colour constants for the view.
 */
package com.obrolin.csp.view;

import java.awt.Color;

public class ObrolinColors {

    /**
     * Underline colour of method calls that have examples.
     */
    public static final Color MARKER_COLOR = new Color(0x2F, 0x80, 0xED);
}
