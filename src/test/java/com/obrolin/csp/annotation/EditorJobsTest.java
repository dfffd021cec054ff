/*
 * Exercises three editor-driven jobs with PSI trees built from proxies rather than parsed source.
 * They cover the caret-following contextual search, comment completion that turns a query into a
 * search, and the annotator, whose quick fix searches for the underlined call. Each test waits
 * until the results view shows the expected term and rows. The view is cleared before each test so
 * earlier results cannot satisfy those waits.
 */
package com.obrolin.csp.annotation;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.utils.ObrolinProperties;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.service.model.Scenario;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.FocusRecordingEditor;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.standin.CommentCompletion;
import com.intellij.standin.IdeStandIn;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.obrolin.csp.JobSupport.*;
import static com.obrolin.csp.StandInFixture.await;
import static org.junit.jupiter.api.Assertions.*;

/** The jobs that start in a Java editor: contextual search, comment completion, the annotator. */
class EditorJobsTest {
    static Project project;
    static ObrolinCodeFragmentView view;

    @BeforeAll
    static void start() {
        project = StandInFixture.project();
        view = ObrolinCodeFragmentView.getInstance(project);
    }

    @BeforeEach
    void clear() throws Exception {
        edt(() -> ObrolinCodeFragmentView.clearObrolinWindow(project));
    }

    /** The call v.name() on a variable v of that type, its name at offset `at`. */
    static PsiMethodCallExpression call(String type, String name, int at) {
        // E.g. List gives a canonical type text of java.util.List<String> and a presentable text
        // of List<String>.
        PsiVariable v = psi(PsiVariable.class, "getType", type("java.util." + type + "<String>", type + "<String>"));
        PsiReference toV = () -> v;
        // The method expression resolves to a method called name, its qualifier's reference leads
        // to v, and its name element spans name from at, e.g. add at 6 covers 6 to 9.
        PsiReferenceExpression ref = psi(PsiReferenceExpression.class, "resolve", psi(PsiMethod.class, "getName", name),
                "getQualifier", psi(PsiElement.class, "getReference", toV),
                "getReferenceNameElement", psi(PsiIdentifier.class, "getTextRange", new TextRange(at, at + name.length())));
        // Lets the call report the test project.
        PsiManager manager = () -> project;
        return psi(PsiMethodCallExpression.class, "getMethodExpression", ref, "getManager", manager);
    }

    static Editor editor(String text) {
        EditorFactory f = EditorFactory.getInstance();
        return f.createEditor(f.createDocument(text), project);
    }

    @Test
    void contextualSearchFollowsTheCaret() throws Exception {
        FocusRecordingEditor editor = new FocusRecordingEditor("client.send(request);\n", project);
        // The proxy file answers this identifier for any offset, and its parent is the send call
        // on an HttpClient variable.
        PsiIdentifier atCaret = psi(PsiIdentifier.class, "getParent", call("HttpClient", "send", 7));
        // Binds that file to the editor's document so lookups from the caret reach it.
        PsiDocumentManager.getInstance(project).attachPsiFile(editor.getDocument(), psi(PsiFile.class, "findElementAt", atCaret));
        AbstractButton eye = button(view, "enable contextual examples");
        // Turned on before the click; both are undone in finally so other tests start with
        // contextual search off.
        ObrolinProperties.setContextualOnTopEnabled(true);
        edt(eye::doClick);
        try {
            // Offset 8 lies inside send, which spans 7 to 11.
            edt(() -> editor.getCaretModel().moveToOffset(8));
            // The expected term is the type's name without package or type arguments, then the
            // method name.
            await(() -> "HttpClient.send".equals(view.getSearchTerm()) && results(view).getSize() > 0);
            // Focus is asked back for the editor, as its flag records.
            await(() -> editor.focusRequested);
        } finally {
            edt(eye::doClick);
            ObrolinProperties.setContextualOnTopEnabled(false);
        }
    }

    @Test
    void commentCompletionSuggestsThenSearchesAndRemovesTheQuery() throws Exception {
        Editor editor = editor("//. read file");
        // Offset 13 is the end of the 13-character text, just after "file".
        edt(() -> editor.getCaretModel().moveToOffset(13));
        List<LookupElement> items = CommentCompletion.lookup(editor, IdeStandIn.completionContributors());
        // The suggestion's text differs from what was typed; orElseThrow fails the test if it is
        // missing.
        LookupElement item = items.stream().filter(i -> i.getLookupString().equals("read a text file")).findFirst().orElseThrow();
        edt(() -> CommentCompletion.insert(editor, item));
        // Two rows, of which row 1 is the scenario for task read-file.
        await(() -> "read a text file".equals(view.getSearchTerm()) && results(view).getSize() == 2);
        assertEquals("read-file", ((Scenario) results(view).getElementAt(1)).taskId);
        // Inserting removes the typed query and leaves the //. prefix and its space.
        assertEquals("//. ", editor.getDocument().getText());
    }

    @Test
    void annotatorUnderlinesCallsWithExamplesAndItsFixSearches() throws Exception {
        PsiMethodCallExpression call = call("List", "add", 6);
        Annotator annotator = IdeStandIn.annotators().get(0);
        List<Annotation> made = new ArrayList<>();
        AnnotationHolder holder = (range, message) -> {
            Annotation a = new Annotation(range.getStartOffset(), range.getEndOffset(), message);
            made.add(a);
            return a;
        };
        // Annotates again on each poll, clearing the list first so only the latest pass counts,
        // until some pass makes an annotation.
        await(() -> {
            made.clear();
            annotator.annotate(call, holder);
            return !made.isEmpty();
        });
        Annotation a = made.get(0);
        // The range is the method name alone, add from 6 to 9, not the whole call.
        assertEquals(List.of(6, 9), List.of(a.getStartOffset(), a.getEndOffset()));
        assertEquals(EffectType.LINE_UNDERSCORE, a.getEnforcedTextAttributes().getEffectType());
        // Passing null for the editor and file shows the fix needs only the project.
        a.getQuickFixes().get(0).quickFix.invoke(project, null, null);
        await(() -> "List.add".equals(view.getSearchTerm()) && results(view).getSize() > 0);
    }
}
