// Stand-in for the IntelliJ Platform class com.intellij.ide.BrowserUtil (prints the URL instead of opening a browser).
package com.intellij.ide;

public class BrowserUtil {
    public static void browse(String url) {
        // Prints the URL to standard output instead of opening it in a browser as the IDE's
        // BrowserUtil.browse does.
        System.out.println("[browser] " + url);
    }
}
