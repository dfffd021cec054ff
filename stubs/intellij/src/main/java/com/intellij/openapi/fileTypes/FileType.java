// Stand-in for the IntelliJ Platform interface com.intellij.openapi.fileTypes.FileType.
package com.intellij.openapi.fileTypes;

public interface FileType {
    String getDefaultExtension();
}
