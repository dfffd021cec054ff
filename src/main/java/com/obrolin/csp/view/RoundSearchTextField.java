/*
 * A JTextField with a rounded grey line border and inner padding.
 */
package com.obrolin.csp.view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * The tool window's search field: a text field with a rounded border.
 */
public class RoundSearchTextField extends JTextField {

    public RoundSearchTextField() {
        // The outer border is a 1-pixel rounded grey line. The inner empty border adds 2 pixels
        // top and bottom and 6 left and right, keeping the text off the curve.
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.GRAY, 1, true),
                BorderFactory.createEmptyBorder(2, 6, 2, 6)));
    }
}
