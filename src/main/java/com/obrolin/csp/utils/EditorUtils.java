/*
 * Looks up the text editor selected in a project and the plain font of its colour scheme.
 */
package com.obrolin.csp.utils;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorFontType;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;

import java.awt.Font;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditorUtils {

  /**
   * The text editor selected in the project, or null when none is open.
   */
  @Nullable
  public static Editor getProjectEditor(@NotNull Project project) {
    return FileEditorManager.getInstance(project).getSelectedTextEditor();
  }

  @Nullable
  public static Font getProjectDefaultFont(@NotNull Project project) {
    // Null when no text editor is open, so callers of this method need a font of their own for
    // that case.
    Editor editor = getProjectEditor(project);
    // Taken from the editor's colour scheme, so it follows the user's editor font settings.
    return editor != null ? editor.getColorsScheme().getFont(EditorFontType.PLAIN) : null;
  }
}
