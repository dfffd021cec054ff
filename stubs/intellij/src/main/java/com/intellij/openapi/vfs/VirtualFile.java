// Stand-in for the IntelliJ Platform class com.intellij.openapi.vfs.VirtualFile.
package com.intellij.openapi.vfs;

public abstract class VirtualFile {
}
