// Stand-in for the IntelliJ Platform class com.intellij.openapi.application.ApplicationManager.
package com.intellij.openapi.application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ApplicationManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    /** Write actions running on each thread. */
    private static final ThreadLocal<Integer> WRITING = ThreadLocal.withInitial(() -> 0);

    private static final Application APPLICATION = new Application() {
        @Override
        public Future<?> executeOnPooledThread(Runnable action) {
            return POOL.submit(() -> {
                try {
                    action.run();
                } catch (RuntimeException | Error e) {
                    e.printStackTrace();
                    throw e;
                }
            });
        }

        @Override
        public void runReadAction(Runnable action) {
            // No read lock is taken, unlike the IDE.
            action.run();
        }

        @Override
        public void runWriteAction(Runnable action) {
            // Only counts nesting for assertWriteAccess: no lock is taken and no event-thread
            // check is made, unlike the IDE.
            WRITING.set(WRITING.get() + 1);
            try {
                action.run();
            } finally {
                WRITING.set(WRITING.get() - 1);
            }
        }
    };

    public static Application getApplication() {
        return APPLICATION;
    }

    /** Stand-in only: as in the IDE, a document changes only inside a write action. */
    public static void assertWriteAccess() {
        if (WRITING.get() == 0) throw new IllegalStateException("Write access is allowed inside write-action only");
    }
}
