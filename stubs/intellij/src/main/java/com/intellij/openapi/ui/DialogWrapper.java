// Stand-in for the IntelliJ Platform class com.intellij.openapi.ui.DialogWrapper (its exit codes).
package com.intellij.openapi.ui;

public abstract class DialogWrapper {
    public static final int OK_EXIT_CODE = 0;
    public static final int CANCEL_EXIT_CODE = 1;
}
