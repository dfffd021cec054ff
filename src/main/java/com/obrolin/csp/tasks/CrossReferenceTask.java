/*
 * Records an anonymous cross-reference statistic for a class and method and checks any pending
 * auth token. Then it opens the browser at the cross-reference page, or shows the invalid-token
 * message instead.
 */
package com.obrolin.csp.tasks;

import com.obrolin.csp.utils.BrowserUtils;
import com.obrolin.csp.utils.ObrolinAnonymousStats;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class CrossReferenceTask extends AbstractSearchTask {
    private final String className;
    private final String methodName;


    /**
     * Non-passive with no owning editor, so focus is never returned afterwards.
     */
    public CrossReferenceTask(Project p, String className, String methodName){
        this(p, className, methodName, false, null);
    }

    public CrossReferenceTask(Project p, String className, String methodName, boolean isPassive, Editor owner){
        super(p, isPassive, owner);
        this.className = className;
        this.methodName = methodName;
    }


    @Override
    public void run(){
        try {
            ObrolinAnonymousStats.xref(className + methodName, isPassive);
            if (!validateRequestToken()) {
                messageValidationFailed();
                return;
            }
            BrowserUtils.openBrowserAtCrossRef(className, methodName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
