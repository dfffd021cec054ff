/*
 * Runs one typeahead search for a pattern on a pooled thread and feeds the results into the
 * dropdown list's model. start() submits run(), which installs the model on the event dispatch
 * thread, computes suggestions inside a read action and appends them there, calling the subclass
 * hooks check() and updatePopup() between steps. cancel() cancels the progress indicator and
 * rejects myDone, and isCanceled() then stops pending UI updates. myDone ends rejected on
 * cancellation or error and done otherwise.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.core.Typeahead;
import com.obrolin.csp.typeahead.TypeaheadElement;
import com.obrolin.csp.utils.ObrolinUtils;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.util.ProgressIndicatorBase;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.components.JBList;
import com.intellij.util.ui.StatusText;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public abstract class ObrolinCalcThread implements Runnable {

    private static final int MAX_ITEMS = 10;
    final String pattern;
    final ProgressIndicator myProgressIndicator = new ProgressIndicatorBase();
    final ActionCallback myDone = new ActionCallback();
    final SearchListModel myListModel = new SearchListModel();
    /**
     * Elements this thread has already suggested, so a repeat from the typeahead set is not added
     * twice.
     */
    final ArrayList<TypeaheadElement> myAlreadyAddedObrolinEntries = new ArrayList<TypeaheadElement>();
    private final Project project;
    private final JBList dropdownlist;

    public ObrolinCalcThread(Project project, String pattern, JBList myList) {
        this.project = project;
        this.pattern = pattern;
        this.dropdownlist = myList;
    }


    boolean isCanceled() {
        return myProgressIndicator.isCanceled() || myDone.isRejected();
    }

    @NotNull
    public ActionCallback cancel() {
        myProgressIndicator.cancel();
        myDone.setRejected();
        return myDone;
    }

    @NotNull
    public ActionCallback start() {
        ApplicationManager.getApplication().executeOnPooledThread(this);
        return myDone;
    }

    void runReadAction(@NotNull final Runnable action) {
        // While the project is in dumb mode, both the action and the popup update after it are
        // skipped.
        if (!DumbService.getInstance(project).isDumb()) {
            ApplicationManager.getApplication().runReadAction(action);
            updatePopup();
        }
    }


    protected abstract void check();

    protected abstract void updatePopup();

    /**
     * Synchronized so two calls on one instance don't interleave updates to
     * myAlreadyAddedObrolinEntries.
     */
    synchronized void buildObrolinTypeahead(String pattern) {
        final Set<TypeaheadElement> elements = Typeahead.typeahead(pattern);
        // The counter grows for every element not already in the list model, and the loop breaks
        // once it exceeds MAX_ITEMS. For example, with 15 new elements it stops after the
        // eleventh, so items holds 11.
        int itemCounter = 0;
        final List<TypeaheadElement> items = new ArrayList<TypeaheadElement>();
        for (TypeaheadElement object : elements) {
            if (itemCounter > MAX_ITEMS) {
                break;
            }

            if (myListModel.contains(object)) {
                continue;
            }

            // suggest obrolin entry
            if (!myAlreadyAddedObrolinEntries.contains(object)) {
                items.add(object);
                myAlreadyAddedObrolinEntries.add(object);
            }

            itemCounter++;
            if (itemCounter > MAX_ITEMS) {
                break;
            }
        }
        check();
        if (items.size() > 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // This runs later on the event dispatch thread, so a search canceled in
                    // between adds nothing.
                    if (isCanceled()) {
                        return;
                    }
                    // Marks where this batch starts: the model size before appending is the index
                    // of the first new item.
                    myListModel.myTitleIndexes.obrolin = myListModel.size();
                    for (TypeaheadElement item : items) {
                        myListModel.addElement(item);
                    }
                    // With 11 items appended to an empty model this is 10, the last row. Fewer
                    // than MAX_ITEMS items give -1.
                    myListModel.myMoreObrolinIndex = items.size() >= MAX_ITEMS ? myListModel.size() - 1 : -1;
                }
            });
        }
    }

    public void run() {
        try {

            ObrolinUtils.LOG.info("SearchFieldHandler : running calcThread " + pattern);

            // Returning here still passes through finally, which resets the empty text and
            // completes myDone.
            if (pattern == null) {
                return;
            }

            if (pattern.trim().length() == 0) {
                return;
            }
            check();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dropdownlist.getEmptyText().setText("Searching...");
                    dropdownlist.setModel(ObrolinCalcThread.this.myListModel);
                    myAlreadyAddedObrolinEntries.clear();
                }
            });

            if (pattern.trim().length() == 0) {
                updatePopup();
                return;
            }

            check();

            updatePopup();

            check();

            runReadAction(new Runnable() {
                public void run() {
                    buildObrolinTypeahead(pattern);
                }
            });

            updatePopup();
        } catch (ProcessCanceledException ignore) {
            myDone.setRejected();
            return;
        } catch (Exception e) {
            ObrolinUtils.LOG.error(e);
            myDone.setRejected();
            return;
        } finally {

            if (!isCanceled()) {
                dropdownlist.getEmptyText().setText(StatusText.DEFAULT_EMPTY_TEXT);
                updatePopup();
            }

            // Skipped when a catch has already rejected the callback, so it is not also marked
            // done.
            if (!myDone.isProcessed()) {
                myDone.setDone();
            }
        }
    }


}
