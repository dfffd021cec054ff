// Stand-in for the IntelliJ Platform class com.intellij.openapi.ui.popup.JBPopupFactory (balloons print their text).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.MessageType;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.event.HyperlinkListener;

public class JBPopupFactory {
    public static JBPopupFactory getInstance() {
        return new JBPopupFactory();
    }

    public BalloonBuilder createHtmlTextBalloonBuilder(String htmlContent, MessageType messageType, HyperlinkListener listener) {
        Balloon balloon = new Balloon() {
            @Override
            public void show(RelativePoint target, Position preferredPosition) {
                // Prints the text instead of showing a balloon at the target.
                System.out.println("[balloon " + messageType + "] " + htmlContent);
            }

            @Override
            public void hide() {
            }
        };
        return new BalloonBuilder() {
            @Override
            public BalloonBuilder setFadeoutTime(long fadeoutTime) {
                // Fadeout time ignored.
                return this;
            }

            @Override
            public Balloon createBalloon() {
                return balloon;
            }
        };
    }
}
