// Stand-in for the IntelliJ Platform interface com.intellij.ui.content.ContentFactory (here a class).
package com.intellij.ui.content;

import javax.swing.JComponent;

public class ContentFactory {
    private static final ContentFactory INSTANCE = new ContentFactory();

    public static class SERVICE {
        public static ContentFactory getInstance() {
            return INSTANCE;
        }
    }

    /**
     * isLockable is ignored; in IntelliJ it lets the tab be pinned.
     */
    public Content createContent(JComponent component, String displayName, boolean isLockable) {
        return new Content() {
            @Override
            public JComponent getComponent() {
                return component;
            }

            @Override
            public String getDisplayName() {
                return displayName;
            }
        };
    }
}
