// Stand-in for the IntelliJ Platform enum ScrollType.
package com.intellij.openapi.editor;

public enum ScrollType {
    /**
     * Only CENTER exists here; the platform enum has more scroll types.
     */
    CENTER
}
