// Stand-in for the IntelliJ Platform class com.intellij.openapi.actionSystem.Presentation.
package com.intellij.openapi.actionSystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;

public class Presentation {
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private String text;
    private String description;
    private Icon icon;
    private boolean visible = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        Object old = this.text;
        this.text = text;
        listeners.firePropertyChange("text", old, text);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // No change event fires here, unlike the IDE's Presentation, so a toolbar button keeps its
        // old tooltip.
        this.description = description;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        Object old = this.icon;
        this.icon = icon;
        listeners.firePropertyChange("icon", old, icon);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        boolean old = this.visible;
        this.visible = visible;
        listeners.firePropertyChange("visible", old, visible);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        listeners.addPropertyChangeListener(l);
    }
}
