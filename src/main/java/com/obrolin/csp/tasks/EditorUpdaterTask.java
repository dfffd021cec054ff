/*
 * Fills a preview editor with a code fragment. It normalises line separators, sets the document
 * text, updates the title label and shows the title button. It then replaces this class's gutter
 * markers with one per annotated line and scrolls to the first of them. Markers are recognised by
 * their renderer class, so clearing removes only those and leaves other highlighters alone.
 */
package com.obrolin.csp.tasks;

import com.obrolin.csp.utils.ObrolinAnonymousStats;
import com.obrolin.csp.view.ObrolinIcons;
import com.obrolin.service.model.Annotation;
import com.obrolin.service.model.CodeFragment;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.editor.ScrollType;
import com.intellij.openapi.editor.ScrollingModel;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.AnActionButton;

import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditorUpdaterTask implements Runnable {

	private final static boolean HIGHLIGHT_EVENTS = false;

	private final Editor editor;
	private final CodeFragment frag;
	private final Document document;
	private final JLabel editorTitle;
	private final AnActionButton titleButton;

	public EditorUpdaterTask(JLabel et, AnActionButton b, Editor e, Document d, CodeFragment f) {
		this.editorTitle = et;
		this.titleButton = b;
		this.editor = e;
		this.document = d;
		this.frag = f;
	}

	@Override
	public void run() {
		String title = frag.urlTitle();
		String source = frag.code();
		// IntelliJ documents accept only \n separators, so for example "a\r\nb" becomes "a\nb"
		// before setText.
		String normalized = StringUtil.convertLineSeparators(source, "\n");
		document.setText(normalized);
		editorTitle.setText(title);
		titleButton.setVisible(true);
		// Clearing first stops markers from a previous fragment from lingering on lines the new
		// fragment doesn't annotate.
		clearGutterMarkers();
		addGutterMarkers();
		ObrolinAnonymousStats.searchDetails();
	}

	private void addGutterMarkers() {
		// Null attributes give the highlighter no text styling, only the gutter icon set below.
		TextAttributes attrib = null;

		int firstLine = Integer.MAX_VALUE;

		int totalLineCount = editor.getDocument().getLineCount();
		// The set merges lines named by several annotations, so each line gets a single marker.
		Set<Integer> lines = new HashSet<>();
		for (Annotation annot : frag.annotations()) {
			for (Integer i : annot.lines) {
				lines.add(i);
			}
		}
		for (Integer i : lines) {
			int lineNum = i - 1;
			if (lineNum < firstLine) {
				firstLine = lineNum;
			}
			if (lineNum >= 0 && lineNum < totalLineCount)
				editor.getMarkupModel().addLineHighlighter(lineNum, 1, attrib).setGutterIconRenderer(
						new ObrolinGutterIconRenderer(lineNum));
		}

		// With no annotations the view goes to the top of the fragment.
		if (firstLine != Integer.MAX_VALUE) {
			gotoLine(firstLine);
		} else {
			gotoLine(0);
		}
	}

	private void gotoLine(int lineNumber) {

		CaretModel caretModel = editor.getCaretModel();

		int totalLineCount = editor.getDocument().getLineCount();
		// Targets outside the document leave the caret and scroll position unchanged.
		if ((lineNumber > totalLineCount) || (lineNumber < 0))
			return;

		caretModel.moveToLogicalPosition(new LogicalPosition(lineNumber, 0));

		ScrollingModel scrollingModel = editor.getScrollingModel();
		// CENTER places the annotated line in the middle of the viewport.
		scrollingModel.scrollToCaret(ScrollType.CENTER);

	}

	private void clearGutterMarkers() {
		MarkupModel m = editor.getMarkupModel();
		RangeHighlighter[] allHighlighters = m.getAllHighlighters();
		for (RangeHighlighter h : allHighlighters) {
			GutterIconRenderer gutterIconRenderer = h.getGutterIconRenderer();
			if (gutterIconRenderer instanceof ObrolinGutterIconRenderer) {
				m.removeHighlighter(h);
			}
		}
	}

    /**
     * GutterIconRenderer relies on equals and hashCode; here two renderers compare equal whenever
     * their lines match, regardless of tooltip.
     */
    public class ObrolinGutterIconRenderer extends GutterIconRenderer {
            @Nullable private String tooltip;
            private final int line;

            ObrolinGutterIconRenderer(@Nullable String tooltip, int line) {
                this.tooltip = tooltip;
                this.line = line;
            }

            public ObrolinGutterIconRenderer(int line) {
                this.line = line;
            }

            @Override
            public String getTooltipText() {
                // Falls back to the superclass tooltip when none was given, as with the public
                // one-argument constructor.
                return tooltip != null ? tooltip : super.getTooltipText();
            }

            @NotNull
            @Override
            public Icon getIcon() {
                return ObrolinIcons.GUTTER_MARKER;
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj)
                    return true;
                if (obj == null || getClass() != obj.getClass())
                    return false;
                ObrolinGutterIconRenderer ir = (ObrolinGutterIconRenderer)obj;
                return ir.line == line;
            }

            @Override
            public int hashCode() {
                // Uses only line, which keeps it consistent with equals.
                return 31 * line;
            }
        }
}
