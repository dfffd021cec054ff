// Stand-in for the IntelliJ Platform interface com.intellij.openapi.actionSystem.DataContext.
package com.intellij.openapi.actionSystem;

public interface DataContext {
    Object getData(String dataId);
}
