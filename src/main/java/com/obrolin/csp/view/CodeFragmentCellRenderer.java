/*
 * Renders list entries for code fragments by refilling one panel that is reused for every cell.
 * The panel holds the origin title and icon on top, the wrapped code summary in the middle, and a
 * separator below. The static font and colours are shared by all renderers: the font is read only
 * when a renderer is constructed, while the colours are read on every render call.
 */
package com.obrolin.csp.view;

import com.obrolin.service.model.CodeFragment;
import com.obrolin.service.model.Snippet;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;

class CodeFragmentCellRenderer extends JLabel implements ListCellRenderer {
  private static Font cellFont;
  private static Color cellBackground;
  private static Color cellForeground;
  @NotNull
  private final JPanel p = new JPanel();
  @NotNull
  private final JTextArea ta;
  @NotNull
  private final JPanel originPanel;
  @NotNull
  private final JLabel origin;
  @NotNull
  private final JLabel originName;

  public CodeFragmentCellRenderer() {
    p.setLayout(new BorderLayout(0, 1));

    origin = new JLabel("");
    originName = new JLabel("");
    originPanel = new JPanel(new BorderLayout(0, 1));
    originPanel.add(origin, BorderLayout.EAST);
    originPanel.add(originName, BorderLayout.WEST);
    originPanel.setBorder(new EmptyBorder(0, 0, 0, 12));

    JSeparator separator = new JSeparator();
    separator.setBackground(UIUtil.getSeparatorBackground());
    ta = new JTextArea();
    ta.setLineWrap(true);
    ta.setWrapStyleWord(true);
    // The font is applied only here, so calling setCellFont after construction does not change an
    // existing renderer. If no font was set, the text area keeps its default.
    if (cellFont != null) {
      ta.setFont(cellFont);
    }
    ta.setForeground(UIUtil.getLabelForeground());
    p.add(ta, BorderLayout.CENTER);
    p.add(separator, BorderLayout.SOUTH);

    p.add(originPanel, BorderLayout.NORTH);
  }

  public static void setCellForeground(Color cellForeground) {
    CodeFragmentCellRenderer.cellForeground = cellForeground;
  }

  public static void setCellBackground(Color cellBackground) {
    CodeFragmentCellRenderer.cellBackground = cellBackground;
  }

  public static void setCellFont(Font f) {
    cellFont = f;
  }

  /**
   * Returns the shared panel p, not this label, so each call overwrites the previous cell's
   * contents.
   */
  @NotNull
  public Component getListCellRendererComponent(@NotNull JList list, final Object valueObj, int index, boolean isSelected, boolean hasFocus) {
    // Values that are not CodeFragments get the panel back unchanged, still showing whatever the
    // last fragment set.
    if (valueObj instanceof CodeFragment) {
      final CodeFragment value = (CodeFragment) valueObj;

      ta.setText(value.codeSummary());
      originName.setText(value.urlTitle());
      originPanel.setVisible(true);
      // Snippets are marked with the BOX icon; every other fragment gets GITHUB_WHITE.
      if (value instanceof Snippet) {
        origin.setIcon(ObrolinIcons.BOX);
      } else {
        origin.setIcon(ObrolinIcons.GITHUB_WHITE);
      }

      // Selected rows take the list's selection colours. Other rows use the static cell colours,
      // which are null if never set.
      if (isSelected) {
        ta.setBackground(list.getSelectionBackground());
        ta.setForeground(list.getSelectionForeground());
      } else {
        ta.setBackground(cellBackground);
        ta.setForeground(cellForeground);
      }
    }
    return p;
  }

}
