// Stand-in for the IntelliJ Platform interface com.intellij.openapi.progress.ProgressIndicator.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
    void cancel();

    boolean isCanceled();
}
