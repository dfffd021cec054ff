/*
 * Drives the plugin's actions end to end against the local service: the browser login flow, and
 * the find-related and copy actions on an editor selection. The login test fetches the token page
 * the service serves and restarts the token handler first with that token, then with a bad one. It
 * checks the button text, the token state and the message a search leaves. The action test checks
 * that related items arrive only after the action returns.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.auth.AuthTokenHandler;
import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.tasks.SearchTask;
import com.obrolin.csp.view.EditorListView;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.csp.view.ObrolinRelatedView;
import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.Project;
import com.intellij.ui.components.JBList;

import java.awt.datatransfer.DataFlavor;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.obrolin.csp.JobSupport.*;
import static com.obrolin.csp.StandInFixture.await;
import static org.junit.jupiter.api.Assertions.*;

class ActionJobsTest {
    static Project project;
    static ObrolinCodeFragmentView view;

    @BeforeAll
    static void start() {
        project = StandInFixture.project();
        view = ObrolinCodeFragmentView.getInstance(project);
    }

    /** A new login button, as the view makes one, after an IDE start with that token stored. */
    static String loginButtonWith(String stored) throws Exception {
        // Made after startWithToken, so its text reflects that token rather than one from an
        // earlier test.
        startWithToken(stored);
        return new ObrolinLoginToggle(view).getTemplatePresentation().getText();
    }

    @Test
    void loginValidatesTheStoredTokenAndHandsItToTheClients() throws Exception {
        // Waits until the output contains "[browser]"; the URL to open follows that marker.
        String out = printed(AuthTokenHandler::openBrowserGenerateToken, "[browser]");
        // \S+ takes the rest of the URL up to whitespace, query string included.
        Matcher url = Pattern.compile("\\[browser] (http://localhost:8765/user/tokens/new\\S+)").matcher(out);
        assertTrue(url.find(), out);
        String page;
        try (InputStream in = new URL(url.group(1)).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The token is the text of the code element with id token on the fetched page.
        Matcher token = Pattern.compile("<code id=\"token\">(.+?)</code>").matcher(page);
        assertTrue(token.find(), page);
        try {
            // An issued token makes the button offer logout, the handler call it valid, and the
            // search client return the demo user.
            assertEquals("logout", loginButtonWith(token.group(1)));
            assertTrue(AuthTokenHandler.instance().hasValidToken());
            assertEquals("Demo User", ObrolinMain.getSearchClient().userInfo().name);
            forgetToken();

            // A made-up token gives the login button and the invalid state, not the no-token
            // state.
            assertEquals("login", loginButtonWith("not-a-token"));
            assertTrue(AuthTokenHandler.instance().hasInvalidToken());
            startWithToken("not-a-token");
            // Run directly on the test thread, and no await follows, so this check relies on run
            // having set the empty text before returning.
            new SearchTask(project, "sort").run();
            JBList<?> list = all(view, EditorListView.class).get(0);
            assertTrue(list.getEmptyText().getText().startsWith("invalid authorization token"));
        } finally {
            // Always clears the token so later tests run logged out, and hides any searching
            // message the failed search left.
            forgetToken();
            edt(view::hideSearchingMessage);
        }
    }

    /** Runs the action on the Swing thread, then, before that thread does anything else, the check. */
    static void run(String id, JTextArea context, Runnable check) throws Exception {
        AnAction a = ActionManager.getInstance().getAction(id);
        edt(() -> {
            // The data context comes from the text area, which is how the action reaches the
            // selection.
            a.actionPerformed(AnActionEvent.createFromDataContext("EditorPopup", a.getTemplatePresentation(),
                    DataManager.getInstance().getDataContext(context)));
            // Runs in the same Swing task as the action, before anything the action posts to the
            // Swing queue.
            check.run();
        });
    }

    @Test
    void findRelatedAndCopyTakeTheEditorSelection() throws Exception {
        JTextArea text = (JTextArea) FileEditorManager.getInstance(project).getSelectedTextEditor().getContentComponent();
        String code = "List<String> names = new ArrayList<>();\nnames.add(\"x\");";
        // Selects exactly the code string inside the editor text, which must already contain it,
        // or indexOf gives -1.
        edt(() -> text.select(text.getText().indexOf(code), text.getText().indexOf(code) + code.length()));
        JBList<?> related = all(ObrolinRelatedView.getInstance(project), JBList.class).get(0);
        // Emptied first, so a non-empty list later can only come from this action.
        edt(() -> ObrolinRelatedView.getInstance(project).setRelatedContent(List.of()));
        try {
            // Still empty right after the action, which shows the lookup did not complete on the
            // Swing thread.
            run("Obrolin.FindRelated", text, () -> assertEquals(0, related.getModel().getSize(), "asked off the Swing thread"));
            run("Obrolin.Copy", text, () -> { });
        } finally {
            // setCaretPosition moves both ends of the selection, clearing it for later tests.
            edt(() -> text.setCaretPosition(0));
        }
        await(() -> related.getModel().getSize() > 0);
        // Rows use RelatedRef's text form: name then count in parentheses.
        assertEquals("List.add (2)", String.valueOf(related.getModel().getElementAt(0)));
        // Copy puts exactly the selected text on the clipboard.
        assertEquals(code, CopyPasteManager.getInstance().getContents().getTransferData(DataFlavor.stringFlavor));
    }
}
