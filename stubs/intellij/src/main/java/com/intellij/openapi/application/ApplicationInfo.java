// Stand-in for the IntelliJ Platform class com.intellij.openapi.application.ApplicationInfo.
package com.intellij.openapi.application;

public class ApplicationInfo {
    public static ApplicationInfo getInstance() {
        return new ApplicationInfo();
    }

    public String getVersionName() {
        // Fixed names, not those of a running IDE.
        return "IdeStandIn";
    }

    public String getFullVersion() {
        return "IdeStandIn 1.0";
    }
}
