// Stand-in for the IntelliJ Platform class com.intellij.openapi.actionSystem.DataKeys.
package com.intellij.openapi.actionSystem;

public class DataKeys extends PlatformDataKeys {
}
