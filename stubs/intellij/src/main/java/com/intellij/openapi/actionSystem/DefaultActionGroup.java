// Stand-in for the IntelliJ Platform class com.intellij.openapi.actionSystem.DefaultActionGroup.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DefaultActionGroup {
    /** The actions in order; null is a separator. */
    final List<AnAction> actions = new ArrayList<>();
    /** Told of each action added later (a toolbar made from this group). */
    Consumer<AnAction> listener;

    public void add(AnAction action) {
        actions.add(action);
        if (listener != null) listener.accept(action);
    }

    public void addSeparator() {
        // Stored as null, whereas the IDE adds a Separator action.
        add(null);
    }
}
