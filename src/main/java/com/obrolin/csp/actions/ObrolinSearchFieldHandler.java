/*
 * Connects a search text field to a dropdown of typeahead suggestions and to searches run in the
 * background. Each edit cancels the running ObrolinCalcThread and starts a new one, which fills
 * myList and asks on the Swing thread for myPopup to show under the field. Arrow keys and Enter
 * from the key listener, and clicks on the list, move the selection or call search. search reads
 * the selected suggestion or the field text and starts a SearchByIdTask or SearchTask on a pooled
 * thread. setSearchField must come before any typeahead or search, since the project lookup and
 * the popup's position use searchField, and updateListComponent must run once so that the list
 * sits in the popup.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.tasks.SearchByIdTask;
import com.obrolin.csp.tasks.SearchTask;
import com.obrolin.csp.typeahead.TypeaheadElement;
import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.Project;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jetbrains.annotations.Nullable;

/**
 * Drives the tool window's search field: typing fills a dropdown of typeahead suggestions, Enter
 * searches. Nothing runs while actions are disabled, e.g. while the view sets the field's text.
 */
public class ObrolinSearchFieldHandler {

    /**
     * The calc thread fills this list, and hidePopup empties it by swapping in a new model, so its
     * size and selection are the state the keys and search read.
     */
    private final JBList myList = new JBList();
    private final JPopupMenu myPopup = new JPopupMenu();
    private JTextField searchField;
    /**
     * The typeahead now running, or null. startTypeahead cancels it before replacing it, so at
     * most one runs at a time.
     */
    private ObrolinCalcThread calcThread;
    /**
     * Gates both startTypeahead and search. Key and mouse listeners still fire while it is false
     * but do nothing.
     */
    private boolean actionsEnabled = true;

    public void setSearchField(JTextField field) {
        searchField = field;
    }

    /**
     * Each change of the text starts a fresh typeahead, cancelling the one before.
     */
    public void initSearchField(final JTextField field) {
        // Both insert and remove events restart the typeahead. Replacing the whole text fires a
        // remove then an insert, so the first thread is cancelled at once by the second.
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                startTypeahead(field.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                startTypeahead(field.getText());
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /**
     * Up and down move through the suggestions, Enter searches, Escape closes the dropdown.
     */
    public void initSearchFieldKeyListener(JTextField field) {
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Read once per key press. It is 0 after hidePopup, so Down does nothing while the
                // dropdown is empty.
                int size = myList.getModel().getSize();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DOWN:
                        if (size > 0) {
                            // Down from no selection (-1) goes to row 0 and stops at the last row:
                            // with 3 rows and row 2 selected, min(3, 2) keeps row 2.
                            myList.setSelectedIndex(Math.min(myList.getSelectedIndex() + 1, size - 1));
                        }
                        break;
                    case KeyEvent.VK_UP:
                        // Up stops at row 0 and never clears the selection, so Enter after that
                        // still searches the chosen suggestion.
                        if (myList.getSelectedIndex() > 0) {
                            myList.setSelectedIndex(myList.getSelectedIndex() - 1);
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        // Enter searches whether or not the dropdown is visible; with nothing
                        // selected search falls back to the field text.
                        search();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        hidePopup();
                        break;
                }
            }
        });
    }

    /**
     * Sets up the dropdown list: one suggestion per row, a click searches it.
     */
    public void updateListComponent() {
        myList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        myList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
                // Shows a TypeaheadElement by its originalText and any other value as it is.
                Object text = value instanceof TypeaheadElement ? ((TypeaheadElement) value).originalText : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, hasFocus);
            }
        });
        // The list selects the row under the pointer on press, so by the time the click arrives
        // the clicked suggestion is the selected value search reads.
        myList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                search();
            }
        });
        // A non-focusable popup leaves keyboard focus in the field, so typing and the arrow keys
        // keep reaching the listeners above.
        myPopup.setFocusable(false);
        myPopup.add(new JBScrollPane(myList));
    }

    public void disableActions() {
        actionsEnabled = false;
    }

    public void enableActions() {
        actionsEnabled = true;
    }

    @Nullable
    private Project getProject() {
        // May be null, for example when the field is not inside a project frame. Both callers then
        // hide the dropdown and stop.
        return PlatformDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(searchField));
    }

    private void startTypeahead(String text) {
        if (!actionsEnabled) {
            return;
        }
        // Cancelled before the checks below, so clearing the field also stops a typeahead already
        // under way.
        cancelTypeahead();
        Project project = getProject();
        // Text that is empty or only whitespace closes the dropdown instead of asking for
        // suggestions.
        if (project == null || text.trim().length() == 0) {
            hidePopup();
            return;
        }
        calcThread = new ObrolinCalcThread(project, text, myList) {
            @Override
            protected void check() {
                // Throwing ProcessCanceledException unwinds the thread's work as soon as a newer
                // edit or a search has cancelled it.
                if (isCanceled()) {
                    throw new ProcessCanceledException();
                }
            }

            @Override
            protected void updatePopup() {
                // Swing components are touched only on the event thread, so the popup update is
                // queued there.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Checked again on the event thread because a cancel can land between the
                        // request and this run. An empty list shows nothing, and a field that is
                        // not showing cannot anchor a popup.
                        if (isCanceled() || myList.getModel().getSize() == 0 || !searchField.isShowing()) {
                            return;
                        }
                        // An open popup is only repacked to fit the new rows; a closed one opens
                        // at y equal to the field's height, right under its bottom edge.
                        if (myPopup.isVisible()) {
                            myPopup.pack();
                        } else {
                            myPopup.show(searchField, 0, searchField.getHeight());
                        }
                    }
                });
            }
        };
        calcThread.start();
    }

    private void cancelTypeahead() {
        if (calcThread != null) {
            // Flags the old thread as cancelled; its own check() then stops it.
            calcThread.cancel();
            calcThread = null;
        }
    }

    /**
     * The chosen suggestion searches by its task; otherwise the field's text is searched.
     */
    private void search() {
        if (!actionsEnabled) {
            return;
        }
        // Text and selection are read before hidePopup, which swaps the list model and so drops
        // the selection.
        Project project = getProject();
        String text = searchField.getText();
        TypeaheadElement chosen = (TypeaheadElement) myList.getSelectedValue();
        cancelTypeahead();
        hidePopup();
        if (project == null) {
            return;
        }
        Runnable task;
        // A suggestion without a taskId is treated like no suggestion and the typed text is
        // searched. For example, with no selection and the text "  ", nothing is searched.
        if (chosen != null && chosen.taskId != null) {
            task = new SearchByIdTask(project, chosen.taskId, chosen.originalText);
        } else if (text.trim().length() > 0) {
            task = new SearchTask(project, text);
        } else {
            return;
        }
        // Runs on a pooled thread so the network call never blocks the event thread.
        ApplicationManager.getApplication().executeOnPooledThread(task);
    }

    private void hidePopup() {
        myPopup.setVisible(false);
        // A fresh empty model clears both the rows and the selection, so a later Enter searches
        // the typed text.
        myList.setModel(new DefaultListModel());
    }
}
