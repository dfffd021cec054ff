// Stand-in for the IntelliJ Platform class com.intellij.openapi.keymap.KeymapManager.
package com.intellij.openapi.keymap;

public class KeymapManager {
    /**
     * Makes a new object on every call, not one shared service as in the platform.
     */
    public static KeymapManager getInstance() {
        return new KeymapManager();
    }
}
