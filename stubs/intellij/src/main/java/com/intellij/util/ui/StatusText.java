// Stand-in for the IntelliJ Platform class com.intellij.util.ui.StatusText.
package com.intellij.util.ui;

import java.awt.Component;

public class StatusText {
    public static final String DEFAULT_EMPTY_TEXT = "Nothing to show";
    private final Component owner;
    private volatile String text = DEFAULT_EMPTY_TEXT;

    public StatusText(Component owner) {
        this.owner = owner;
    }

    public String getText() {
        return text;
    }

    public StatusText setText(String text) {
        this.text = text;
        owner.repaint();
        return this;
    }
}
