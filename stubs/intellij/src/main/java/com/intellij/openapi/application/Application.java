// Stand-in for the IntelliJ Platform interface com.intellij.openapi.application.Application.
package com.intellij.openapi.application;

import java.util.concurrent.Future;

public interface Application {
    Future<?> executeOnPooledThread(Runnable action);

    void runReadAction(Runnable action);

    void runWriteAction(Runnable action);
}
