/*
 * Works the Obrolin tool window as a user would: the views and toolbar buttons it holds, typing
 * and choosing suggestions in the search field, previewing and opening a result, and the copy,
 * go-to and box-only buttons. The project, the code fragment view and its single EditorListView
 * are looked up once. The window is cleared through edt before each test, so a test sees only its
 * own results. Searches run as SearchTask jobs, and await waits until their results reach the list
 * model.
 */
package com.obrolin.csp.view;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.tasks.SearchTask;
import com.obrolin.csp.typeahead.TypeaheadElement;
import com.obrolin.service.model.Scenario;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.ui.components.JBList;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.obrolin.csp.JobSupport.*;
import static com.obrolin.csp.StandInFixture.await;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

class ToolWindowJobsTest {
    static Project project;
    static ObrolinCodeFragmentView view;
    static EditorListView list;

    @BeforeAll
    static void start() {
        project = StandInFixture.project();
        view = ObrolinCodeFragmentView.getInstance(project);
        list = all(view, EditorListView.class).get(0);
    }

    @BeforeEach
    void clear() throws Exception {
        edt(() -> ObrolinCodeFragmentView.clearObrolinWindow(project));
    }

    static List<Object> shown(ListModel<?> model) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            Object o = model.getElementAt(i);
            // Suggestion entries are TypeaheadElement and are compared by their originalText;
            // other entries are kept as they are.
            items.add(o instanceof TypeaheadElement ? ((TypeaheadElement) o).originalText : o);
        }
        return items;
    }

    static List<String> taskIds() {
        // Every entry in the result list is cast to Scenario, and its taskId names the task it
        // belongs to.
        return shown(list.getModel()).stream().map(o -> ((Scenario) o).taskId).toList();
    }

    static Scenario searchAndSelectFirst(String query) throws Exception {
        new SearchTask(project, query).run();
        await(() -> list.getModel().getSize() > 0);
        // Selecting index 0 through edt makes the first result the current one, and it is returned
        // for the test to compare against.
        edt(() -> list.setSelectedIndex(0));
        return (Scenario) list.getModel().getElementAt(0);
    }

    @Test
    void toolWindowHoldsTheViewsAndToolbar() {
        JComponent window = ToolWindowManager.getInstance(project).getToolWindow("ObrolinView").getComponent();
        assertEquals(List.of(view), all(window, ObrolinCodeFragmentView.class));
        assertEquals(List.of(ObrolinRelatedView.getInstance(project)), all(window, ObrolinRelatedView.class));
        // The assertion message names the toolbar button that is hidden.
        for (String b : List.of("copy", "go to Obrolin", "search only in box", "enable contextual examples", "login")) {
            assertTrue(button(view, b).isVisible(), b);
        }
        assertEquals(1, all(view, RoundSearchTextField.class).size());
        assertEquals(List.of(list), all(view, JBList.class));
    }

    @Test
    void searchFieldSuggestsAndSearchesByTextOrTask() throws Exception {
        RoundSearchTextField field = all(view, RoundSearchTextField.class).get(0);
        // The suggestion list is read from the view's searchAction field and then that object's
        // myList field.
        JBList<?> suggestions = (JBList<?>) field(field(view, "searchAction"), "myList");
        edt(() -> field.setText("read file"));
        await(() -> shown(suggestions.getModel()).contains("read a text file"));
        press(field, VK_ENTER);
        await(() -> list.getModel().getSize() > 0);
        // Enter with no suggestion chosen searches the typed text, so the term stays read file
        // while the first result's task is read-file.
        assertEquals("read-file", taskIds().get(0));
        assertEquals("read file", view.getSearchTerm());

        edt(() -> field.setText("sort"));
        await(() -> shown(suggestions.getModel()).equals(List.of("sort", "sort a list")));
        press(field, VK_DOWN);
        press(field, VK_DOWN);
        // The first Down reaches sort and the second reaches sort a list. Enter then searches that
        // text, so the term becomes sort a list and all three results belong to sort-list.
        press(field, VK_ENTER);
        await(() -> "sort a list".equals(view.getSearchTerm()));
        await(() -> list.getModel().getSize() == 3);
        assertEquals(List.of("sort-list", "sort-list", "sort-list"), taskIds());
    }

    @Test
    void selectingAResultPreviewsItAndDoubleClickOpensItsPage() throws Exception {
        Scenario s = searchAndSelectFirst("http get");
        press(list, VK_ENTER);
        Editor preview = (Editor) field(view, "editor");
        assertEquals(s.code, preview.getDocument().getText());
        assertTrue(all(view, JLabel.class).stream().anyMatch(l -> s.title.equals(l.getText())));
        // The preview editor is expected to hold one highlighter for each line of the first
        // annotation.
        assertEquals(s.annotations.get(0).lines.size(), preview.getMarkupModel().getAllHighlighters().length);
        assertTrue(button(view, "go to origin").isVisible());

        // The arguments give time 0, no modifiers, point (2,2) and a click count of 2, which makes
        // this a double click. It is passed straight to the list's mouse listeners through edt.
        MouseEvent twice = new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 2, false);
        String out = printed(() -> edt(() -> {
            for (MouseListener l : list.getMouseListeners()) l.mouseClicked(twice);
        }), "[browser]");
        assertTrue(out.contains("[browser] http://localhost:8765/example/" + s.id), out);

        new SearchTask(project, "sort").run();
        // A new search empties the preview and hides go to origin again until a result is
        // previewed.
        await(() -> preview.getDocument().getText().isEmpty());
        assertFalse(button(view, "go to origin").isVisible());
    }

    @Test
    void copyGotoAndBoxOnlyActOnTheList() throws Exception {
        Scenario s = searchAndSelectFirst("format date");
        edt(button(view, "copy")::doClick);
        // Copy puts the example's copySummary text on the clipboard.
        assertEquals(s.example.formatted.copySummary,
                CopyPasteManager.getInstance().getContents().getTransferData(DataFlavor.stringFlavor));

        press(list, VK_ENTER);
        String out = printed(() -> edt(() -> {
            button(view, "go to Obrolin").doClick();
            button(view, "go to origin").doClick();
        }), "[browser] " + s.url);
        assertTrue(out.contains("[browser] http://localhost:8765/example/" + s.id), out);

        int all = list.getModel().getSize();
        AbstractButton box = button(view, "search only in box");
        edt(box::doClick);
        try {
            // Box-only mode leaves no results for this search. The second click in finally turns
            // it off, so the full count comes back and later tests are not filtered.
            assertEquals(0, list.getModel().getSize());
        } finally {
            edt(box::doClick);
        }
        assertEquals(all, list.getModel().getSize());
    }
}
