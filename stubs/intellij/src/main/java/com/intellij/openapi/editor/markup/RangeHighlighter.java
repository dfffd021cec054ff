// Stand-in for the IntelliJ Platform interface RangeHighlighter.
package com.intellij.openapi.editor.markup;

import java.awt.Component;

public class RangeHighlighter {
    private final int startOffset;
    private final Component gutter;
    private GutterIconRenderer gutterIconRenderer;

    RangeHighlighter(int startOffset, Component gutter) {
        this.startOffset = startOffset;
        this.gutter = gutter;
    }

    /**
     * Fixed at creation; the platform's highlighter moves with document edits.
     */
    public int getStartOffset() {
        return startOffset;
    }

    public GutterIconRenderer getGutterIconRenderer() {
        return gutterIconRenderer;
    }

    public void setGutterIconRenderer(GutterIconRenderer renderer) {
        gutterIconRenderer = renderer;
        gutter.repaint();
    }
}
