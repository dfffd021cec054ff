// Stand-in for the IntelliJ Platform interface com.intellij.openapi.ui.popup.Balloon.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

public interface Balloon {
    enum Position { atRight }

    void show(RelativePoint target, Position preferredPosition);

    void hide();
}
