/*
 * Hands the save of a titled code snippet with its description and tags to a SaveTask on an IDE
 * pooled thread, so the caller returns without waiting.
 */
package com.obrolin.csp.core;

import com.obrolin.csp.tasks.SaveTask;
import com.obrolin.csp.utils.ObrolinUtils;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.util.List;

public class Save {

    public static void performSave(Project project, String title, String code, String description, List<String> tags) {

        ObrolinUtils.LOG.info("ObrolinSearchAction: Starting performSearch");

        ApplicationManager.getApplication().executeOnPooledThread(
                new SaveTask(project, title, code, description, tags));
    }

}
