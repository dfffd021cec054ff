/*
 * Checks list and preview rules on parts built directly in the test. A typeahead reply primed in
 * the connector's cache gives a predictable batch, while a plain query and a cancelled thread
 * check the other cases. The filter check builds its models by hand, and the gutter check runs the
 * editor updater on an editor of its own. Rows are read back through SearchListModel, whose
 * indexes show where the suggestions start and where the more link sits.
 */
package com.obrolin.csp.actions;

import com.google.common.cache.Cache;
import com.google.gson.Gson;
import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.connector.CachedServiceConnector;
import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.tasks.EditorUpdaterTask;
import com.obrolin.csp.typeahead.TypeaheadElement;
import com.obrolin.csp.view.ObrolinCodeFragmentModel;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.service.client.ObrolinResponse;
import com.obrolin.service.client.TypeaheadResult;
import com.obrolin.service.connector.ServiceConnector;
import com.obrolin.service.model.Annotation;
import com.obrolin.service.model.Scenario;
import com.obrolin.service.model.Snippet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.project.Project;
import com.intellij.ui.components.JBList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.obrolin.csp.StandInFixture.await;
import static org.junit.jupiter.api.Assertions.*;

class ListAndPreviewRulesTest {
    static Project project;

    @BeforeAll
    static void start() {
        project = StandInFixture.project();
    }

    /**
     * check and updatePopup are emptied so the thread only fills its list model, which the test
     * then inspects.
     */
    static ObrolinCalcThread calc(String pattern) {
        return new ObrolinCalcThread(project, pattern, new JBList()) {
            protected void check() { }
            protected void updatePopup() { }
        };
    }

    static String taskId(SearchListModel m, int row) {
        // A row that is not a TypeaheadElement throws ClassCastException.
        return ((TypeaheadElement) m.get(row)).taskId;
    }

    @Test
    @SuppressWarnings("unchecked")
    void typeaheadBatchIsCappedAndDroppedWhenCancelled() throws Exception {
        ServiceConnector connector = ObrolinMain.getConnector();
        // Reads the private cache; this assumes getConnector returns a CachedServiceConnector,
        // else f.get throws IllegalArgumentException.
        Field f = CachedServiceConnector.class.getDeclaredField("cache");
        f.setAccessible(true);
        Cache<String, ObrolinResponse> cache = (Cache<String, ObrolinResponse>) f.get(connector);
        // The key is the same full query URL the connector builds for this request, so the primed
        // entry answers it.
        String uri = connector.getQueryURI("/api/typeahead", "q=capped");
        List<TypeaheadResult> many = new ArrayList<>();
        // 15 suggestions, t0 to t14, more than the list takes.
        for (int i = 0; i < 15; i++) many.add(new TypeaheadResult("t" + i, "capped " + i));
        cache.put(uri, new ObrolinResponse(new Gson().toJson(many), 200));
        try {
            ObrolinCalcThread t = calc("capped");
            // An earlier row, kept as row 0.
            t.myListModel.addElement("shown before");
            t.buildObrolinTypeahead("capped");
            await(() -> t.myListModel.size() > 1);
            // the pattern itself, then 10 suggestions: 11 counted against MAX_ITEMS = 10
            assertEquals(12, t.myListModel.size());
            // Row 0 is the earlier row, row 1 the pattern with no task id, rows 2 to 11 hold t0 to
            // t9; t10 to t14 are dropped and the more index points at row 11.
            assertEquals(1, t.myListModel.myTitleIndexes.obrolin);
            assertEquals(11, t.myListModel.myMoreObrolinIndex);
            assertNull(taskId(t.myListModel, 1));
            assertEquals("t9", taskId(t.myListModel, 11));
        } finally {
            // Invalidated in finally so the primed reply cannot answer any later request.
            cache.invalidate(uri);
        }

        ObrolinCalcThread few = calc("sort");
        few.buildObrolinTypeahead("sort");
        await(() -> few.myListModel.size() > 0);
        // For sort the list is the pattern at row 0 and one suggestion, sort-list, so there is no
        // more index, -1.
        assertEquals(2, few.myListModel.size());
        assertEquals("sort-list", taskId(few.myListModel, 1));
        assertEquals(-1, few.myListModel.myMoreObrolinIndex);

        ObrolinCalcThread cancelled = calc("sort");
        // Cancelled before building, so the batch adds nothing and the model stays empty.
        cancelled.cancel();
        cancelled.buildObrolinTypeahead("sort");
        // No polling here: one Swing flush is the only wait before checking that nothing was
        // posted.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, cancelled.myListModel.size());
    }

    @Test
    void boxOnlyFilterStaysForNewResults() {
        ObrolinCodeFragmentModel m = new ObrolinCodeFragmentModel();
        Snippet mine = new Snippet("box-1", "mine", "code", null, null);
        DefaultListModel<Object> results = new DefaultListModel<>();
        results.addElement(new Scenario());
        results.addElement(mine);
        // The returned model follows later filter changes, as shown when it shrinks after
        // setListFilter.
        ListModel<?> shown = m.getModelFor(results);
        m.setListFilter(ObrolinCodeFragmentView.BOX_ONLY);
        // BOX_ONLY keeps only the snippet, so the scenario at row 0 drops out.
        assertEquals(1, shown.getSize());
        assertSame(mine, shown.getElementAt(0));
        // A model asked for while the filter is set starts filtered too.
        assertEquals(1, m.getModelFor(results).getSize());
        m.setListFilter(null);
        // null removes the filter, showing both rows again.
        assertEquals(2, m.getModelFor(results).getSize());
    }

    static int[] markedOffsets(Editor editor, String code, Integer... annotatedLines) throws Exception {
        Scenario s = new Scenario();
        s.title = "t";
        s.code = code;
        // Two markings: all the given lines, and the first line once more, so that line is marked
        // twice.
        s.annotations = List.of(new Annotation(List.of(annotatedLines)), new Annotation(List.of(annotatedLines[0])));
        // Runs as a write action on the Swing thread, where such actions must run.
        SwingUtilities.invokeAndWait(() -> ApplicationManager.getApplication().runWriteAction(
                new EditorUpdaterTask(new JLabel(), new GotoOriginAction(), editor, editor.getDocument(), s)));
        // Start offsets, sorted, of every highlighter now on the editor.
        return Arrays.stream(editor.getMarkupModel().getAllHighlighters())
                .mapToInt(RangeHighlighter::getStartOffset).sorted().toArray();
    }

    @Test
    void gutterMarkersOnFirstAndLastLineNonePast() throws Exception {
        EditorFactory ef = EditorFactory.getInstance();
        Editor editor = ef.createEditor(ef.createDocument(""), project);
        assertArrayEquals(new int[]{0, 4}, markedOffsets(editor, "a\nb\nc", 1, 3, 4));
        assertArrayEquals(new int[]{2}, markedOffsets(editor, "x\ny", 2));
    }
}
