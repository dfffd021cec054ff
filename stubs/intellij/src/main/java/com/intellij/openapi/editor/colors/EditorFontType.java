// Stand-in for the IntelliJ Platform enum EditorFontType.
package com.intellij.openapi.editor.colors;

/**
 * Only PLAIN exists here; the platform enum also has bold and italic kinds.
 */
public enum EditorFontType {
    PLAIN
}
