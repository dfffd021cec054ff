// Stand-in for the IntelliJ Platform class com.intellij.openapi.vcs.VcsNotifier (prints its notifications).
package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;

public class VcsNotifier {
    public static VcsNotifier getInstance(Project project) {
        return new VcsNotifier();
    }

    public void notifyInfo(String title, String message) {
        System.out.println("[notification] " + title + ": " + message);
    }
}
