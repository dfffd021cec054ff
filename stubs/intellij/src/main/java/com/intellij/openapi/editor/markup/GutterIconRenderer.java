// Stand-in for the IntelliJ Platform class GutterIconRenderer.
package com.intellij.openapi.editor.markup;

import javax.swing.Icon;

public abstract class GutterIconRenderer {
    public abstract Icon getIcon();

    public String getTooltipText() {
        return null;
    }

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
