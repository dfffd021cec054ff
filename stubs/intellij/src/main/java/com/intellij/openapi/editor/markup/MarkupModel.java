// Stand-in for the IntelliJ Platform interface MarkupModel.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.Document;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarkupModel {
    private final Document document;
    private final Component gutter;
    private final List<RangeHighlighter> highlighters = new CopyOnWriteArrayList<>();

    public MarkupModel(Document document, Component gutter) {
        this.document = document;
        this.gutter = gutter;
    }

    /** The stand-in does not paint text attributes; layer is ignored. */
    public RangeHighlighter addLineHighlighter(int line, int layer, TextAttributes textAttributes) {
        // The offset is fixed when the highlighter is made, whereas a platform highlighter moves
        // as the document is edited.
        RangeHighlighter h = new RangeHighlighter(document.getLineStartOffset(line), gutter);
        highlighters.add(h);
        return h;
    }

    public RangeHighlighter[] getAllHighlighters() {
        return highlighters.toArray(new RangeHighlighter[0]);
    }

    public void removeHighlighter(RangeHighlighter highlighter) {
        highlighters.remove(highlighter);
        gutter.repaint();
    }
}
