// Stand-in for the IntelliJ Platform class com.intellij.openapi.fileTypes.FileTypeManager.
package com.intellij.openapi.fileTypes;

public class FileTypeManager {
    public static FileTypeManager getInstance() {
        return new FileTypeManager();
    }

    public FileType getFileTypeByExtension(String extension) {
        // Any extension gives a fresh type that only echoes it; the platform gives one unknown
        // type for unregistered ones.
        return () -> extension;
    }
}
