// Stand-in for the IntelliJ Platform class com.intellij.openapi.util.IconLoader.
package com.intellij.openapi.util;

import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {

    public static Icon findIcon(String path) {
        URL url = IconLoader.class.getResource(path);
        return url == null ? null : findIcon(url);
    }

    public static Icon findIcon(URL url) {
        ImageIcon icon = new ImageIcon(url);
        return icon.getImageLoadStatus() == MediaTracker.COMPLETE ? icon : null;
    }
}
