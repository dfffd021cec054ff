// Stand-in for the IntelliJ Platform interface com.intellij.openapi.Disposable.
package com.intellij.openapi;

public interface Disposable {
    void dispose();
}
