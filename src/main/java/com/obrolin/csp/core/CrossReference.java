/*
 * Starts a cross-reference search for a class and method pair on a pooled background thread, first
 * asking the user for an auth token when AuthTokenHandler says one is needed.
 */
package com.obrolin.csp.core;

import com.obrolin.csp.auth.AuthTokenHandler;
import com.obrolin.csp.psi.XRefPair;
import com.obrolin.csp.tasks.CrossReferenceTask;
import com.obrolin.csp.utils.ObrolinUtils;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CrossReference {

    private static void performSearch(final Project project, @NotNull final XRefPair xref,
                                      final boolean headless, final Editor owner) {

        ObrolinUtils.LOG.info("ObrolinCrossReference: Starting performSearch");
        if (AuthTokenHandler.instance().shouldPromptUser()) {
            ObrolinUtils.LOG.info("ObrolinCrossReference: No existing token, or invalid token, prompting user for token");
            // The browser and the prompt run on the calling thread before the task is queued, and
            // the task is queued whatever the prompt's outcome.
            AuthTokenHandler.openBrowserGenerateToken();
            AuthTokenHandler.instance().promptUserForToken(project);
        }

        ApplicationManager.getApplication().executeOnPooledThread(
                new CrossReferenceTask(project, xref.className, xref.methodName, headless, owner));
    }

    @Nullable
    private static PsiElement getElementAtLine(@NotNull PsiFile file, final int line) {
        final Document document = PsiDocumentManager.getInstance(file.getProject()).getDocument(file);
        if (document == null) return null;
        final int offset = document.getLineStartOffset(line);
        PsiElement element = file.getViewProvider().findElementAt(offset);
        if (element == null) return null;
        // The element found at a line's start can begin on an earlier line, such as whitespace
        // spanning the break; its text offset then maps to that earlier line, so the next sibling,
        // which may be null, is taken instead.
        if (document.getLineNumber(element.getTextOffset()) != line) {
            element = element.getNextSibling();
        }
        return element;
    }

    public static void performSearch(Project project, @NotNull XRefPair xref) {
        performSearch(project, xref, false, null);
    }
}
