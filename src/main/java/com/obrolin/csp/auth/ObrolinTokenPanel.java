/*
 * Swing panel with an "Authenticate" label on the left and a text field filling the rest; getToken
 * returns the field's current text as typed, without trimming.
 */
package com.obrolin.csp.auth;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

public class ObrolinTokenPanel extends JPanel {

  private JPanel parent;
  @NotNull
  private final JTextField token;

  public ObrolinTokenPanel() {
    setLayout(new BorderLayout());
    JLabel desc = new JLabel("Authenticate");
    token = new JTextField();

    add(desc, BorderLayout.WEST);
    add(token, BorderLayout.CENTER);

  }

  public String getToken() {
    return token.getText();
  }
}
