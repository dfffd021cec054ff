// Stand-in for the IntelliJ Platform class EditorMouseEventArea.
package com.intellij.openapi.editor.event;

/**
 * Only EDITING_AREA exists here; the platform also has gutter areas.
 */
public enum EditorMouseEventArea {
    EDITING_AREA
}
