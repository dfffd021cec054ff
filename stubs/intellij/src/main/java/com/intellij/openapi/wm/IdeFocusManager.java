// Stand-in for the IntelliJ Platform class com.intellij.openapi.wm.IdeFocusManager.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;

import java.awt.Component;

public class IdeFocusManager {
    public static IdeFocusManager getInstance(Project project) {
        return new IdeFocusManager();
    }

    public ActionCallback requestFocus(Component c, boolean forced) {
        c.requestFocusInWindow();
        // Done at once even when the component refused focus, unlike the platform's callback.
        ActionCallback done = new ActionCallback();
        done.setDone();
        return done;
    }
}
