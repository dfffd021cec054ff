// Stand-in for the IntelliJ Platform interface com.intellij.openapi.ui.popup.BalloonBuilder.
package com.intellij.openapi.ui.popup;

public interface BalloonBuilder {
    BalloonBuilder setFadeoutTime(long fadeoutTime);

    Balloon createBalloon();
}
