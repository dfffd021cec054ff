// Stand-in for the IntelliJ IDE itself: loads the plugin from META-INF/plugin.xml as the IDE does and opens one project window.
package com.intellij.standin;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.ide.DataManager;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.openapi.wm.WindowManager;

import java.awt.BorderLayout;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class IdeStandIn {
    private static Project project;
    private static Editor editor;
    private static final List<String> toolWindows = new ArrayList<>();
    private static final List<String> actions = new ArrayList<>();
    private static final List<String> configurables = new ArrayList<>();
    private static final List<Annotator> annotators = new ArrayList<>();
    private static final List<CompletionContributor> contributors = new ArrayList<>();

    /**
     * Loads the plugin, opening no window: services, application components (initComponent, in file order), then one
     * project with its editor, tool windows, actions and extensions. Later calls return the same project.
     */
    public static synchronized Project start() {
        if (project != null) return project;
        try (InputStream in = IdeStandIn.class.getResourceAsStream("/META-INF/plugin.xml")) {
            Element xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            each(xml, "projectService", e -> ServiceManager.register(e.getAttribute("serviceImplementation")));
            each(xml, "applicationService", e -> ServiceManager.register(e.getAttribute("serviceImplementation")));
            each(xml, "implementation-class", e -> IdeStandIn.<ApplicationComponent>make(e.getTextContent().trim()).initComponent());
            // The project is a lambda whose one method gives the name "demo", not a project opened
            // from disk as in IntelliJ.
            Project p = () -> "demo";
            EditorFactory factory = EditorFactory.getInstance();
            editor = factory.createEditor(factory.createDocument("// Type a query after \"//.\" and press Ctrl+Space, e.g.\n"
                    + "//. read file\n// Select some code and run an action of the Actions menu on it.\n"
                    + "List<String> names = new ArrayList<>();\nnames.add(\"x\");\n"), p);
            FileEditorManager.getInstance(p).setSelectedTextEditor(editor);
            DataManager.getInstance().registerRoot(editor.getComponent(), p);
            each(xml, "toolWindow", e -> {
                ToolWindow window = ToolWindowManager.getInstance(p).registerToolWindow(e.getAttribute("id"));
                // Tool window content is built at start here; IntelliJ builds it when the window
                // is first shown.
                IdeStandIn.<ToolWindowFactory>make(e.getAttribute("factoryClass")).createToolWindowContent(p, window);
                DataManager.getInstance().registerRoot(window.getComponent(), p);
                toolWindows.add(e.getAttribute("id"));
            });
            each(xml, "action", e -> {
                AnAction action = make(e.getAttribute("class"));
                action.getTemplatePresentation().setText(e.getAttribute("text"));
                ActionManager.getInstance().registerAction(e.getAttribute("id"), action);
                actions.add(e.getAttribute("id"));
            });
            // The language attribute is ignored, so every annotator and contributor applies to all
            // text; IntelliJ registers each for its language.
            each(xml, "annotator", e -> annotators.add(make(e.getAttribute("implementationClass"))));
            each(xml, "completion.contributor", e -> contributors.add(make(e.getAttribute("implementationClass"))));
            each(xml, "applicationConfigurable", e -> configurables.add(e.getAttribute("instance")));
            return project = p;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load META-INF/plugin.xml", e);
        }
    }

    public static List<Annotator> annotators() {
        return annotators;
    }

    public static List<CompletionContributor> completionContributors() {
        return contributors;
    }

    /** Opens the project window: the editor, the tool windows, a menu of the actions and one of the settings. */
    public static void main(String[] args) throws Exception {
        Project p = start();
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("IdeStandIn - " + p.getName());
            JComponent text = editor.getContentComponent();
            JMenu actionMenu = new JMenu("Actions");
            for (String id : actions) {
                AnAction a = ActionManager.getInstance().getAction(id);
                actionMenu.add(a.getTemplatePresentation().getText()).addActionListener(ev -> a.actionPerformed(AnActionEvent
                        .createFromDataContext("MainMenu", a.getTemplatePresentation(), DataManager.getInstance().getDataContext(text))));
            }
            JMenu settings = new JMenu("Settings");
            for (String name : configurables) {
                settings.add(IdeStandIn.<Configurable>make(name).getDisplayName()).addActionListener(ev -> showSettings(frame, make(name)));
            }
            JMenuBar bar = new JMenuBar();
            bar.add(actionMenu);
            bar.add(settings);
            frame.setJMenuBar(bar);
            text.registerKeyboardAction(e -> CommentCompletion.show(editor, contributors), KeyStroke.getKeyStroke("control SPACE"),
                    JComponent.WHEN_FOCUSED);
            JTabbedPane side = new JTabbedPane();
            for (String id : toolWindows) side.addTab(id, ToolWindowManager.getInstance(p).getToolWindow(id).getComponent());
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, editor.getComponent(), side);
            split.setDividerLocation(480);
            frame.add(split, BorderLayout.CENTER);
            frame.add(WindowManager.getInstance().getStatusBar(p).getComponent(), BorderLayout.SOUTH);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(1280, 760);
            frame.setVisible(true);
        });
    }

    /** OK applies the settings. */
    private static void showSettings(JFrame frame, Configurable c) {
        JComponent component = c.createComponent();
        c.reset();
        if (JOptionPane.showConfirmDialog(frame, component, c.getDisplayName(), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            try {
                // Applies even when isModified would report no change; IntelliJ's settings dialog
                // applies only the configurables that were modified.
                c.apply();
            } catch (ConfigurationException e) {
                JOptionPane.showMessageDialog(frame, e.getMessage());
            }
        }
        c.disposeUIResources();
    }

    /**
     * Matches the tag at any depth, whatever its parent element, whereas IntelliJ reads each kind
     * only from its own section.
     */
    private static void each(Element xml, String tag, Consumer<Element> action) {
        NodeList nodes = xml.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) action.accept((Element) nodes.item(i));
    }

    /** As the IDE does: through the no-argument constructor, whatever its access. */
    @SuppressWarnings("unchecked")
    private static <T> T make(String className) {
        try {
            Constructor<?> c = Class.forName(className).getDeclaredConstructor();
            c.setAccessible(true);
            return (T) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + className, e);
        }
    }
}
