/*
 * Offers an intention on a name; when invoked it brings the ObrolinView tool window forward and
 * runs a SearchTask for that name on a pooled thread.
 */
package com.obrolin.csp.annotation;

import com.obrolin.csp.tasks.SearchTask;
import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

/**
 * The Alt+Enter fix on an underlined call: searches Obrolin for its name.
 */
class ObrolinIntentionAction implements IntentionAction {

  private final String name;

  ObrolinIntentionAction(String name) {
    this.name = name;
  }

  @NotNull
  @Override
  public String getText() {
    return "Search Obrolin for " + name;
  }

  @NotNull
  @Override
  public String getFamilyName() {
    return "Obrolin";
  }

  @Override
  public boolean isAvailable(@NotNull Project project, Editor editor, PsiFile file) {
    // Makes no check of its own, so it is offered wherever it has been attached.
    return true;
  }

  @Override
  public void invoke(@NotNull Project project, Editor editor, PsiFile file) {
    // Looks the window up by the id "ObrolinView", as ObrolinCaretListener does; an unknown id
    // gives null and the search still runs.
    ToolWindow tw = ToolWindowManager.getInstance(project).getToolWindow("ObrolinView");
    if (tw != null) {
      tw.activate(null);
    }
    // The search goes to a pooled thread, so the network call stays off the event thread the
    // intention is invoked on.
    ApplicationManager.getApplication().executeOnPooledThread(new SearchTask(project, name));
  }

  /**
   * The search changes no document.
   */
  @Override
  public boolean startInWriteAction() {
    return false;
  }
}
