/*
 * Runs after the user picks an Obrolin typeahead item. It activates the ObrolinView tool window,
 * shows a checking balloon, fetches results and hands them to ObrolinCodeFragmentView, then
 * deletes the query from the editor. Any exception during the search, the display or the deletion
 * shows an error balloon instead and leaves the text in place.
 */
package com.obrolin.csp.completion;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.typeahead.TypeaheadElement;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.service.client.SearchClient;
import com.obrolin.service.client.SearchResults;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

import org.jetbrains.annotations.NotNull;

/**
 * When a suggestion is chosen, shows the search results in the ObrolinView tool window and removes
 * the typed query from the comment.
 */
class ObrolinInsertHandler implements InsertHandler<LookupElement> {
    private static final SearchClient sc = ObrolinMain.getSearchClient();


    @Override
    public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
        TypeaheadElement ce = (TypeaheadElement) item.getObject();
        String lookupString = item.getLookupString();

        Project project = context.getProject();
        if (project == null) {
            return;
        }

        // Without the "ObrolinView" tool window nothing happens, and the typed text stays in place.
        ToolWindow tw = ToolWindowManager.getInstance(project).getToolWindow("ObrolinView");
        if (tw == null) return;
        tw.activate(null);

        Balloon checkingBalloon = ObrolinUtils.showBalloonPopup(tw.getComponent(), "checking with Obrolin",
                MessageType.INFO);

         try{

             SearchResults results;
             // An element without a task id falls back to a free-text search on the lookup string;
             // otherwise the task id selects the results directly.
             if(ce.taskId == null){
                    results = sc.search(lookupString);
             }else{
                    results = sc.searchByTask(ce.taskId);
             }


            ObrolinCodeFragmentView.updateObrolinWindow(lookupString, project, results);
            // Deletes the ce.originalText.length() characters ending at the completion start
            // offset and puts the caret there. For example, start offset 120 with originalText
            // "sort list" removes 111 to 120 and leaves the caret at 111.
            CaretModel caretModel = context.getEditor().getCaretModel();

            // remove the typed query text from the document
            int start  = context.getStartOffset() - ce.originalText.length();
            int end = context.getStartOffset();
            context.getEditor().getDocument().deleteString(start, end);
            caretModel.moveToOffset(start);
        }catch(Exception ex){
            ObrolinUtils.showBalloonPopup(tw.getComponent(), "***failed to connect Obrolin", MessageType.ERROR);
            return;
        }finally{
            // The checking balloon is hidden on success and on failure alike, since finally still
            // runs after the catch block returns.
            checkingBalloon.hide();
        }


    }
}
