/*
 * Base for tasks that query the search service for a project and its editor. The helpers post
 * messages to the code fragment view inside write actions on the event dispatch thread. They block
 * the calling thread until that work is done. Other helpers check a pending authentication token
 * before a request and, for passive invocations, give focus back to the originating editor. All
 * instances share one search client.
 */
package com.obrolin.csp.tasks;

import com.obrolin.csp.auth.AuthTokenHandler;
import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.service.client.SearchClient;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.util.ui.UIUtil;

abstract class AbstractSearchTask implements Runnable {
	
	/**
	 * Built once from the main connector when the class loads; validateRequestToken installs newly
	 * validated tokens on it.
	 */
	final static SearchClient sc = SearchClient.client(ObrolinMain.getConnector());

	
	final boolean isPassive;
    private final Editor owner;
    final ObrolinCodeFragmentView cv;
    private final IdeFocusManager focusManager;


    AbstractSearchTask(Project p, boolean isPassive, Editor owner){
        this.isPassive = isPassive;
        this.owner = owner;
        this.cv = ObrolinCodeFragmentView.getInstance(p);
        this.focusManager = IdeFocusManager.getInstance(p);
    }
    
    void messageSearching() {
        // invokeAndWaitIfNeeded runs the body on the event dispatch thread and waits, so the
        // searching message is in place before the caller continues.
        UIUtil.invokeAndWaitIfNeeded(new Runnable() {
            @Override
            public void run() {
                ApplicationManager.getApplication().runWriteAction(new Runnable() {  //runs in event dispatch thread
                    @Override
                    public void run() {
                        cv.showSearchingMessage();
                    }
                });

            }
        });
    }

    void messageValidationFailed(){
        UIUtil.invokeAndWaitIfNeeded(new Runnable() {
            @Override
            public void run() {
                ApplicationManager.getApplication().runWriteAction(new Runnable() {  //runs in event dispatch thread
                    @Override
                    public void run() {
                        cv.invalidTokenMessage();
                    }
                });

            }
        });
    }


    /**
     * Returns true when no new token is pending, or when a new one validates, in which case it is
     * set on the shared client first. A new token that proves invalid, or whose validation gives
     * neither result, returns false.
     */
    boolean validateRequestToken() {
        if (AuthTokenHandler.instance().hasNewToken()) {
            AuthTokenHandler.instance().validateToken();
            if (AuthTokenHandler.instance().hasValidToken()) {
                sc.setToken(AuthTokenHandler.instance().getToken());
                return true;
            }
            if (AuthTokenHandler.instance().hasInvalidToken()) {
                ObrolinUtils.LOG.info("Token was invalid");
                return false;
            }
            return false; //validation of token failed
        }
        return true;
    }


    void returnFocusToEditor() {
        // Only passive tasks move focus; non-passive tasks may have a null owner, as
        // CrossReferenceTask's short constructor passes.
        if(isPassive){
            UIUtil.invokeAndWaitIfNeeded(new Runnable() {
                @Override
                public void run() {
                    focusManager.requestFocus(owner.getContentComponent(), true);
                }
            });
        }
    }
    
    
    
}
