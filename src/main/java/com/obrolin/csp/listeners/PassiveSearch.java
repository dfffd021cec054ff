/*
 * Registers an ObrolinCaretListener for caret events in all editors, through the editor factory's
 * multicaster, when the application component starts; disposal does nothing.
 */
package com.obrolin.csp.listeners;

import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.editor.EditorFactory;

import org.jetbrains.annotations.NotNull;

class PassiveSearch implements ApplicationComponent {
    public void initComponent() {
        EditorFactory.getInstance().getEventMulticaster().addCaretListener(new ObrolinCaretListener());
    }

    public void disposeComponent() {
    }

    @NotNull
    public String getComponentName() {
        return "Obrolin";
    }
}
