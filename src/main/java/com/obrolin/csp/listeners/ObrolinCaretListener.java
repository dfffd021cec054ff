/*
 * Runs a passive search for the name under the caret on each caret move while the static switch is
 * on. It goes from the event's editor to its project, its PSI file, the element at the caret
 * offset, and a name from NameResolver, and it returns quietly at the first null. With the
 * contextual always-on-top setting it first brings the tool window forward, then starts a
 * SearchTask marked passive with the editor as owner.
 */
package com.obrolin.csp.listeners;

import com.obrolin.csp.psi.NameResolver;
import com.obrolin.csp.tasks.SearchTask;
import com.obrolin.csp.utils.ObrolinProperties;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.event.CaretEvent;
import com.intellij.openapi.editor.event.CaretListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

/**
 * Contextual search: while enabled, each caret move runs a passive search for the name at the
 * caret. One switch serves every editor.
 */
public class ObrolinCaretListener implements CaretListener {

    /**
     * Static and shared by every listener instance, so one call to enableListeners or
     * disableListeners switches all editors. It is false until enableListeners is called.
     */
    private static boolean enabled;

    public static void enableListeners() {
        enabled = true;
    }

    public static void disableListeners() {
        enabled = false;
    }

    @Override
    public void caretPositionChanged(@NotNull CaretEvent e) {
        if (!enabled) {
            return;
        }
        Editor editor = e.getEditor();
        Project project = editor.getProject();
        if (project == null) {
            return;
        }
        // Null for a document that has no PSI file behind it.
        PsiFile file = PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
        if (file == null) {
            return;
        }
        // Null when no PSI element sits at the caret offset.
        PsiElement element = file.findElementAt(editor.getCaretModel().getOffset());
        if (element == null) {
            return;
        }
        String name = NameResolver.get(element);
        if (name == null) {
            return;
        }
        // Without this setting the search still runs and updates the tool window, but does not
        // bring it forward.
        if (ObrolinProperties.contextualAlwaysOnTop()) {
            ToolWindow tw = ToolWindowManager.getInstance(project).getToolWindow("ObrolinView");
            if (tw != null) {
                tw.activate(null);
            }
        }
        // Passive with the editor as owner, unlike the two-argument constructor. These values are
        // handed to AbstractSearchTask.
        ApplicationManager.getApplication().executeOnPooledThread(new SearchTask(project, name, true, editor));
    }
}
