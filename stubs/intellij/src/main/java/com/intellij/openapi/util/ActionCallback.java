// Stand-in for the IntelliJ Platform class com.intellij.openapi.util.ActionCallback.
package com.intellij.openapi.util;

/** Done or rejected, whichever comes first; later calls change nothing. */
public class ActionCallback {
    private volatile int state; // 0 pending, 1 done, 2 rejected

    public synchronized void setDone() {
        if (state == 0) state = 1;
    }

    public synchronized void setRejected() {
        if (state == 0) state = 2;
    }

    public boolean isRejected() {
        return state == 2;
    }

    public boolean isProcessed() {
        return state != 0;
    }
}
