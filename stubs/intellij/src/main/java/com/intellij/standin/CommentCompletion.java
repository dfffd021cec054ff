// Stand-in for IntelliJ's code completion (Ctrl+Space), in // line comments only.
package com.intellij.standin;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiComment;

import java.awt.geom.Rectangle2D;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public final class CommentCompletion {
    private CommentCompletion() {
    }

    /** The launcher's Ctrl+Space: shows the lookup list under the caret; choosing an item runs its insert handler. */
    public static void show(Editor editor, List<? extends CompletionContributor> contributors) {
        List<LookupElement> items = lookup(editor, contributors);
        if (items.isEmpty()) return;
        JPopupMenu menu = new JPopupMenu();
        for (LookupElement item : items) {
            LookupElementPresentation presentation = new LookupElementPresentation();
            item.renderElement(presentation);
            JMenuItem menuItem = new JMenuItem(presentation.getItemText());
            menuItem.addActionListener(e -> insert(editor, item));
            menu.add(menuItem);
        }
        JTextComponent text = (JTextComponent) editor.getContentComponent();
        try {
            Rectangle2D at = text.modelToView2D(text.getCaretPosition());
            if (at != null) menu.show(text, (int) at.getX(), (int) at.getMaxY());
        } catch (BadLocationException ignored) {
            // the caret is always inside the text
        }
    }

    /**
     * Runs the contributors at the caret, on a PsiComment of the caret line's text from its "//" to the caret.
     * Empty when the line holds no "//" before the caret. Needs no display.
     */
    public static List<LookupElement> lookup(Editor editor, List<? extends CompletionContributor> contributors) {
        List<LookupElement> items = new ArrayList<>();
        Document document = editor.getDocument();
        int caret = editor.getCaretModel().getOffset();
        int lineStart = document.getLineStartOffset(document.getLineNumber(caret));
        String beforeCaret = document.getText().substring(lineStart, caret);
        int slashes = beforeCaret.indexOf("//");
        // Only text after // gets completion here; IntelliJ runs the contributors at any caret.
        if (slashes < 0) return items;
        // The position is a lone comment holding just the typed text; IntelliJ passes a leaf of a
        // file copy with a dummy identifier at the caret.
        PsiComment comment = comment(editor.getProject(), beforeCaret.substring(slashes));
        CompletionParameters parameters = new CompletionParameters(comment);
        for (CompletionContributor contributor : contributors) {
            contributor.fillCompletionVariants(parameters, new CompletionResultSet(items));
        }
        return items;
    }

    /** Runs the chosen item's insert handler in a write action, the start offset being the caret offset. Needs no display. */
    public static void insert(Editor editor, LookupElement item) {
        // Only the handler runs and the lookup string is never inserted; IntelliJ first puts it
        // over the typed prefix.
        ApplicationManager.getApplication().runWriteAction(
                () -> item.handleInsert(new InsertionContext(editor.getProject(), editor, editor.getCaretModel().getOffset())));
    }

    /** A PsiComment with that text and the project, alone: no parent, children, file or reference. */
    private static PsiComment comment(Project project, String text) {
        return (PsiComment) Proxy.newProxyInstance(PsiComment.class.getClassLoader(), new Class<?>[]{PsiComment.class},
                (self, method, args) -> switch (method.getName()) {
                    case "getText", "toString" -> text;
                    case "getProject" -> project;
                    case "equals" -> self == args[0];
                    case "hashCode" -> System.identityHashCode(self);
                    default -> null;
                });
    }
}
