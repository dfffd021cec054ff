/*
 * Builds the project's search-result tool window: a vertical splitter with a fragment list and
 * toolbars on top and a read-only preview editor with a title row below. Results arrive through
 * updateObrolinWindow, which sets the search text and rebuilds the list model from the results'
 * snippets and scenarios inside a write action on the UI thread. Selecting a row by single click
 * or Enter opens the preview pane and hands the fragment to an EditorUpdaterTask; a double click
 * opens the fragment in the browser. The preview editor is created here and released in dispose.
 */
package com.obrolin.csp.view;

import com.obrolin.csp.actions.ObrolinContextualToggle;
import com.obrolin.csp.actions.ObrolinLoginToggle;
import com.obrolin.csp.actions.ObrolinSearchBoxToggle;
import com.obrolin.csp.actions.ObrolinSearchFieldHandler;
import com.obrolin.csp.actions.CopySnippetAction;
import com.obrolin.csp.actions.GotoObrolinAction;
import com.obrolin.csp.actions.GotoOriginAction;
import com.obrolin.csp.tasks.EditorUpdaterTask;
import com.obrolin.csp.utils.BrowserUtils;
import com.obrolin.csp.utils.EditorUtils;
import com.obrolin.service.client.SearchResults;
import com.obrolin.service.model.CodeFragment;
import com.obrolin.service.model.Scenario;
import com.obrolin.service.model.Snippet;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.event.EditorMouseEvent;
import com.intellij.openapi.editor.event.EditorMouseEventArea;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.keymap.KeymapManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.SimpleToolWindowPanel;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.PopupHandler;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.EditorPopupHandler;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ObrolinCodeFragmentView extends SimpleToolWindowPanel implements Disposable {

    /**
     * Splitter proportion of the top pane: 1 gives the whole height to the list, so the preview
     * stays hidden until the first selection moves it to 0.6.
     */
    private static final float INITIAL_PROPORTION = 1;
    private static final float CLICKED_PROPORTION = 0.6f;
    private static final String EMPTY_TERM = "";
    /**
     * Accepts only Snippet objects, so scenario entries from SearchResults fail it.
     */
    public static final Condition BOX_ONLY = new Condition() {
        @Override
        public boolean value(Object o) {
            return o instanceof Snippet;
        }
    };

    private final Project project;

    private final ToolWindowManager toolWindowManager;
    private final KeymapManager keymapManager;
    private final String extension;

    /**
     * Shared by the title toolbar and every EditorUpdaterTask; it is hidden at creation and again
     * by clearTitle.
     */
    private final AnActionButton gotoOriginAction = new GotoOriginAction();

    private JBSplitter splitView;
    /**
     * Null only after dispose has released it.
     */
    @Nullable
    private Editor editor;
    private JLabel editorTitle;
    private Document document;
    private EditorListView listView;
    private ObrolinSearchFieldHandler searchAction;
    private RoundSearchTextField searchTerm;

    private final ObrolinCodeFragmentModel cfModel;

    /**
     * Private, so instances come from the project service lookup in getInstance; the extension
     * picks the file type the preview editor highlights with.
     */
    private ObrolinCodeFragmentView(ToolWindowManager toolWindowManager, KeymapManager keymapManager, Project project, String fileExtension) {
        super(true, true);
        this.toolWindowManager = toolWindowManager;
        this.keymapManager = keymapManager;
        this.project = project;
        this.extension = fileExtension;
        cfModel = new ObrolinCodeFragmentModel();
        setupUI();
    }

    private ObrolinCodeFragmentView(ToolWindowManager toolWindowManager, KeymapManager keymapManager, Project project) {
        // Defaults the preview highlighting to the java file type.
        this(toolWindowManager, keymapManager, project, "java");
    }

    /**
     * Returns the instance registered as a service for this project, so the static helpers below
     * all act on that one view.
     */
    public static ObrolinCodeFragmentView getInstance(@NotNull Project project) {
        return ServiceManager.getService(project, ObrolinCodeFragmentView.class);
    }

    /**
     * Callable from any thread: the work is moved to the UI thread if needed and run in a write
     * action, which setContent needs because it resets the preview Document's text.
     */
    public static void updateObrolinWindow(final String term, @NotNull final Project project, @NotNull final SearchResults items) {
        UIUtil.invokeLaterIfNeeded(new Runnable() {
            @Override
            public void run() {
                ApplicationManager.getApplication().runWriteAction(new Runnable() {
                    @Override
                    public void run() {
                        final ObrolinCodeFragmentView cv = ObrolinCodeFragmentView.getInstance(project);
                        assert cv != null;
                        cv.setSearchTerm(term);
                        cv.setContent(items);
                    }
                });
            }
        });
    }

    /**
     * Unlike updateObrolinWindow this does not switch threads, so it must be called on the UI
     * thread, where runWriteAction is allowed.
     */
    public static void clearObrolinWindow(@NotNull final Project project) {
        ApplicationManager.getApplication().runWriteAction(new Runnable() {
            @Override
            public void run() {
                final ObrolinCodeFragmentView cv = ObrolinCodeFragmentView.getInstance(project);
                assert cv != null;
                // clearList first empties the search text and list through setContent;
                // clearContent then swaps in a fresh model from cfModel and clears the document
                // and field again.
                cv.clearList();
                cv.clearContent();
                cv.clearTitle();
            }
        });

    }


    /**
     * Shared by click and Enter handling; a negative index, as returned when the list is empty or
     * nothing is selected, is ignored.
     */
    private void handleListSelection(int index){
            if(index < 0){
                return;
            }
            CodeFragment frag = (CodeFragment) listView.getModel().getElementAt(index);
            // The preview pane is opened only while the splitter is still at its initial full-list
            // setting; the first click moves 1 to 0.6, and later clicks keep whatever proportion
            // the user dragged to.
            if (splitView.getProportion() == INITIAL_PROPORTION) {
                splitView.setProportion(CLICKED_PROPORTION);
            }
            updateEditorDocument(frag);
    }

    private void setupUI() {
        // Vertical splitter, so the first component sits on top.
        splitView = new JBSplitter(true, INITIAL_PROPORTION);
        // The search field and handler must exist before installListActions calls
        // installSearchBox, and listView before createTitlePanel makes it the origin action's
        // context.
        searchTerm = new RoundSearchTextField();
        searchAction = new ObrolinSearchFieldHandler();
        listView = new EditorListView(project, cfModel.getFreshListModel());
        // Looked up only to copy its font size onto the preview editor; may be null when no
        // project editor is open.
        Editor defaultEditor = EditorUtils.getProjectEditor(project);
        listView.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(@NotNull MouseEvent evt) {
                JList list = (JList) evt.getSource();
                // A Swing double click also delivers a count-1 event first, so a double click both
                // previews the fragment and opens the browser.
                if (evt.getClickCount() == 1) {
                    // JList returns the nearest row for a point below the last one, and -1 only
                    // for an empty list.
                    int index = list.locationToIndex(evt.getPoint());
                    handleListSelection(index);
                }
                if (evt.getClickCount() == 2) {
                    int index = list.locationToIndex(evt.getPoint());
                    if(index < 0){
                        return;
                    }
                    CodeFragment s = (CodeFragment) list.getModel().getElementAt(index);
                    BrowserUtils.openBrowserAtCodeFragment(s);
                }
            }
        });
        listView.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(@NotNull KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER){
                    JList list = (JList) e.getSource();
                    int index = list.getSelectedIndex();
                    handleListSelection(index);
                }
            }
        });

        installListActions(listView);

        JBScrollPane scrollableList = new JBScrollPane(listView);

        JPanel titlePanel = createTitlePanel();

        EditorFactory editorFactory = EditorFactory.getInstance();

        document = editorFactory.createDocument("");
        // The last argument makes it a viewer, so the preview is read-only; it must be released in
        // dispose.
        editor = editorFactory.createEditor(document, project,	FileTypeManager.getInstance().getFileTypeByExtension(extension), true);
        assert editor != null;
        // Replaces the editor's context menu with a popup offering only Copy.
        editor.addEditorMouseListener(new MyEditorMouseListener());
        // Matches the preview's font size to the user's editor when one is open; otherwise the
        // scheme default is kept.
        if(defaultEditor != null){
            int defaultFontSize = defaultEditor.getColorsScheme().getEditorFontSize();
            editor.getColorsScheme().setEditorFontSize(defaultFontSize);
        }

        JPanel editorWithTitle = new JPanel();
        editorWithTitle.setLayout(new BoxLayout(editorWithTitle, BoxLayout.Y_AXIS));
        editorWithTitle.setBackground(UIUtil.getLabelBackground());
        Component rigidArea = Box.createRigidArea(new Dimension(0, 4));
        editorWithTitle.add(rigidArea);
        editorWithTitle.add(titlePanel);
        editorWithTitle.add(rigidArea);
        editorWithTitle.add(editor.getComponent());
        editorWithTitle.revalidate();

        splitView.setFirstComponent(scrollableList);
        splitView.setSecondComponent(editorWithTitle);
        add(splitView);
    }

    @NotNull
    private JPanel createTitlePanel() {
        JPanel titlePanel = new JPanel();
        titlePanel.setBorder(BorderFactory.createEmptyBorder());
        titlePanel.setBackground(UIUtil.getLabelBackground());
        titlePanel.setLayout(new FlowLayout());
        editorTitle = new JLabel("");
        editorTitle.setVerticalAlignment(SwingConstants.CENTER);

        DefaultActionGroup group = new DefaultActionGroup();
        group.add(gotoOriginAction);
        // The action resolves its context from the list, which setupUI creates before calling this
        // method.
        gotoOriginAction.setContextComponent(listView);
        ActionManager actionManager = ActionManager.getInstance();
        ActionToolbar actionToolBar = actionManager.createActionToolbar("Obrolin", group, true);
        actionToolBar.getComponent().setBackground(UIUtil.getLabelBackground());
        // Hidden until a fragment is shown; clearTitle hides it again.
        gotoOriginAction.setVisible(false);
        titlePanel.add(editorTitle);
        titlePanel.add(actionToolBar.getComponent());
        return titlePanel;
    }

    /**
     * Builds the main toolbar with copy, go-to and the two toggles, and reuses the same group as
     * the list's right-click menu; the login toggle sits in its own toolbar at the trailing edge,
     * with the search field filling the centre.
     */
    private void installListActions(JBList listView) {
        DefaultActionGroup group = new DefaultActionGroup();

        AnActionButton copyAction = new CopySnippetAction();
        AnActionButton gotoAction = new GotoObrolinAction();
        // The toggles receive this view so they can call back into it.
        ToggleAction limitToBox = new ObrolinSearchBoxToggle(this);
        ToggleAction contextualSearch = new ObrolinContextualToggle(this);
        AnActionButton loginToggle = new ObrolinLoginToggle(this);

        copyAction.setContextComponent(listView);
        gotoAction.setContextComponent(listView);

        group.addSeparator();
        group.add(copyAction);
        group.add(gotoAction);
        group.addSeparator();
        group.add(limitToBox);
        group.add(contextualSearch);

        ActionManager actionManager = ActionManager.getInstance();
        ActionToolbar actionToolBar = actionManager.createActionToolbar("Obrolin", group, true);


        DefaultActionGroup loginGroup = new DefaultActionGroup();
        ActionToolbar loginBar = actionManager.createActionToolbar("Login", loginGroup, true);
        loginGroup.addSeparator();
        loginGroup.add(loginToggle);
        loginToggle.setContextComponent(listView);

        JPanel buttonsPanel = new JPanel(new BorderLayout());
        buttonsPanel.add(actionToolBar.getComponent(), BorderLayout.BEFORE_LINE_BEGINS);
        installSearchBox(buttonsPanel);
        buttonsPanel.add(loginBar.getComponent(), BorderLayout.AFTER_LINE_ENDS);
        setToolbar(buttonsPanel);

        PopupHandler.installPopupHandler(listView, group, "Obrolin", actionManager);
    }

    /**
     * Needs searchAction and searchTerm from setupUI; binds the field to the handler, then places
     * it in the centre of the toolbar panel.
     */
    private void installSearchBox(@NotNull JPanel panel) {
        searchAction.setSearchField(searchTerm);
        searchAction.initSearchField(searchTerm);
        searchAction.initSearchFieldKeyListener(searchTerm);
        searchAction.updateListComponent();
        panel.add(searchTerm, BorderLayout.CENTER);
    }

    private void installEditorActions(@NotNull Editor editor) {
        DefaultActionGroup group = new DefaultActionGroup();
        PopupHandler.installPopupHandler(editor.getComponent(), group, "ObrolinViewEditor", ActionManager.getInstance());
    }

    /**
     * Run as a write action, as the task is given the preview Document to change along with the
     * title label and origin action.
     */
    private void updateEditorDocument(CodeFragment frag) {
        ApplicationManager.getApplication().runWriteAction(new EditorUpdaterTask(editorTitle, gotoOriginAction, editor, document, frag));
    }

    /**
     * Resets the search text and shows an empty result list, which also clears the preview and
     * title.
     */
    void clearList() {
        setSearchTerm(EMPTY_TERM);
        setContent(SearchResults.EMPTY);
    }

    void clearTitle() {
        editorTitle.setText("");
        gotoOriginAction.setVisible(false);
    }

    /**
     * Unlike setSearchTerm, the field is emptied here without disabling the handler's actions.
     */
    void clearContent() {
        listView.setModel(cfModel.getFreshListModel());
        document.setText("");
        searchTerm.setText("");
    }

    public String getSearchTerm() {
        return searchTerm.getText();
    }

    /**
     * The handler's actions are switched off while the text is set and switched back on
     * afterwards.
     */
    public void setSearchTerm(String term) {
        searchAction.disableActions();
        searchTerm.setText(term);
        searchAction.enableActions();
    }

    /**
     * Snippets are listed before scenarios, each in the order the results give them; the raw model
     * is passed through cfModel before display, and the old preview and title are cleared because
     * the previous selection no longer applies.
     */
    public void setContent(@NotNull SearchResults items) {
        DefaultListModel model = new DefaultListModel();
        for(Snippet s : items.userSnippets){
            model.addElement(s);
        }
        for(Scenario s : items.scenarios){
            model.addElement(s);
        }
        listView.setModel(cfModel.getModelFor(model));
        document.setText("");
        clearTitle();
    }

    /**
     * Releases the preview editor through EditorFactory, as platform editors must be released;
     * setting it to null makes a second dispose do nothing.
     */
    @Override
    public void dispose() {
        if (editor != null) {
            EditorFactory editorFactory = EditorFactory.getInstance();
            editorFactory.releaseEditor(editor);
            editor = null;
        }
    }

    /**
     * Replaces the empty-list placeholder; hideSearchingMessage restores the default text.
     */
    public void invalidTokenMessage() {
        listView.setEmptyText("invalid authorization token, please retry to obtain a valid token from Obrolin.");
    }

    public void showSearchingMessage() {
        listView.setEmptyText("Searching Obrolin...");
    }

    public void hideSearchingMessage() {
        listView.setEmptyText("Nothing to show");
    }


    /**
     * Opens the service's home page in the browser.
     */
    private class GotoObrolinHomeListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            BrowserUtils.openBrowserAtURL("https://www.code-search.example");
        }
    }

    /**
     * Delegates to cfModel; BOX_ONLY is one such condition.
     */
    public void setListFilter(Condition condition) {
        cfModel.setListFilter(condition);
    }

    /**
     * Builds a context menu holding only the platform Copy action, shown at the click point.
     */
    private final static class MyEditorMouseListener extends EditorPopupHandler {
        @Override
        public void invokePopup(@NotNull EditorMouseEvent event) {
            // Skips events already handled elsewhere and clicks outside the text area, such as in
            // the gutter.
            if (event.isConsumed() || event.getArea() != EditorMouseEventArea.EDITING_AREA) {
                return;
            }
            DefaultActionGroup group = new DefaultActionGroup();
            group.add(ActionManager.getInstance().getAction("EditorCopy"));
            ActionPopupMenu popupMenu = ActionManager.getInstance().createActionPopupMenu(ObrolinPlaces.EDITOR_POPUP, group);
            MouseEvent e = event.getMouseEvent();
            Component c = e.getComponent();
            // JPopupMenu.show fails on a component that is not on screen, so the menu is skipped
            // then; the event is consumed either way.
            if (c != null && c.isShowing()) {
                popupMenu.getComponent().show(c, e.getX(), e.getY());
            }
            e.consume();
        }
    }
}
