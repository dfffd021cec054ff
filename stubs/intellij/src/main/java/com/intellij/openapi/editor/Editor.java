// Stand-in for the IntelliJ Platform interface Editor (here a class over a Swing JTextArea).
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.event.CaretEvent;
import com.intellij.openapi.editor.event.EditorMouseEvent;
import com.intellij.openapi.editor.event.EditorMouseEventArea;
import com.intellij.openapi.editor.event.EditorMouseListener;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.project.Project;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/** Made by EditorFactory. Its row header paints the gutter icons of the markup model's highlighters. */
public class Editor {
    private final Document document;
    private final Project project;
    private final JTextArea text;
    private final JScrollPane component;
    private final CaretModel caretModel;
    private final MarkupModel markupModel;
    private LogicalPosition caretPosition = new LogicalPosition(0, 0);

    Editor(Document document, Project project, boolean viewer) {
        this.document = document;
        this.project = project;
        text = new JTextArea(document.swing);
        text.setEditable(!viewer);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        caretModel = new CaretModel(text, document);
        JComponent gutter = new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                for (RangeHighlighter h : markupModel.getAllHighlighters()) {
                    GutterIconRenderer r = h.getGutterIconRenderer();
                    try {
                        if (r != null) r.getIcon().paintIcon(this, g, 2, (int) text.modelToView2D(h.getStartOffset()).getY());
                    } catch (BadLocationException ignored) {
                        // the text changed under the highlighter
                    }
                }
            }

            @Override
            public Dimension getPreferredSize() {
                return new Dimension(18, text.getPreferredSize().height);
            }
        };
        markupModel = new MarkupModel(document, gutter);
        component = new JScrollPane(text);
        component.setRowHeaderView(gutter);
        text.addCaretListener(e -> {
            LogicalPosition old = caretPosition;
            caretPosition = caretModel.getLogicalPosition();
            if (caretPosition.line != old.line || caretPosition.column != old.column) {
                EditorFactory.getInstance().getEventMulticaster().fireCaretPositionChanged(new CaretEvent(this, old, caretPosition));
            }
        });
    }

    public Document getDocument() {
        return document;
    }

    public Project getProject() {
        return project;
    }

    /** The whole editor (a scroll pane with the gutter). */
    public JComponent getComponent() {
        return component;
    }

    /** The text component. */
    public JComponent getContentComponent() {
        return text;
    }

    public CaretModel getCaretModel() {
        return caretModel;
    }

    /**
     * A new wrapper on every call, as with the scrolling model and colors scheme below, whereas
     * the IDE's editor hands back the same model each time.
     */
    public SelectionModel getSelectionModel() {
        return new SelectionModel(text);
    }

    public ScrollingModel getScrollingModel() {
        return new ScrollingModel(text);
    }

    public EditorColorsScheme getColorsScheme() {
        return new EditorColorsScheme(text);
    }

    public MarkupModel getMarkupModel() {
        return markupModel;
    }

    public void addEditorMouseListener(EditorMouseListener listener) {
        text.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Only presses and releases on the text area reach the listener, always as
                // EDITING_AREA, so gutter clicks go unreported, unlike the IDE, which names the
                // area clicked.
                listener.mousePressed(new EditorMouseEvent(Editor.this, e, EditorMouseEventArea.EDITING_AREA));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                listener.mouseReleased(new EditorMouseEvent(Editor.this, e, EditorMouseEventArea.EDITING_AREA));
            }
        });
    }
}
