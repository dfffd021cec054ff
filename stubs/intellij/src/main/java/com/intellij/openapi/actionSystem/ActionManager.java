// Stand-in for the IntelliJ Platform class com.intellij.openapi.actionSystem.ActionManager.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;
import com.intellij.openapi.ide.CopyPasteManager;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.datatransfer.StringSelection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

/** Toolbars of Swing buttons and popup menus, which run their actions with the data context of their component. */
public class ActionManager {
    private static final ActionManager INSTANCE = new ActionManager();
    private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

    private ActionManager() {
        registerAction("EditorCopy", new AnAction("Copy", null, null) {
            @Override
            public void actionPerformed(AnActionEvent e) {
                Component c = e.getData(PlatformDataKeys.CONTEXT_COMPONENT);
                if (c instanceof JTextComponent && ((JTextComponent) c).getSelectedText() != null) {
                    CopyPasteManager.getInstance().setContents(new StringSelection(((JTextComponent) c).getSelectedText()));
                }
            }
        });
    }

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public void registerAction(String id, AnAction action) {
        actions.put(id, action);
    }

    public AnAction getAction(String id) {
        return actions.get(id);
    }

    private static AnActionEvent perform(AnAction action, Component source, String place) {
        AnActionEvent e = AnActionEvent.createFromDataContext(place, action.getTemplatePresentation(),
                DataManager.getInstance().getDataContext(source));
        action.actionPerformed(e);
        return e;
    }

    /**
     * The horizontal flag is ignored, so buttons always flow left to right, whereas the IDE lays
     * out a vertical toolbar when it is false.
     */
    public ActionToolbar createActionToolbar(String place, DefaultActionGroup group, boolean horizontal) {
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        group.listener = a -> {
            bar.add(a == null ? Box.createHorizontalStrut(6) : button(a, place));
            bar.revalidate();
        };
        group.actions.forEach(group.listener);
        return () -> bar;
    }

    private static AbstractButton button(AnAction a, String place) {
        AbstractButton b = a instanceof ToggleAction ? new JToggleButton() : new JButton();
        Presentation p = a.getTemplatePresentation();
        Runnable show = () -> {
            b.setIcon(p.getIcon());
            b.setText(p.getText());
            b.setToolTipText(p.getDescription());
            b.setVisible(p.isVisible());
        };
        show.run();
        p.addPropertyChangeListener(ev -> show.run());
        b.setMargin(new Insets(1, 2, 1, 2));
        b.addActionListener(ev -> {
            AnActionEvent e = perform(a, b, place);
            if (a instanceof ToggleAction) b.setSelected(((ToggleAction) a).isSelected(e));
        });
        return b;
    }

    /**
     * Items are read once when the menu is made, so later additions to the group and later
     * visibility changes never reach it, unlike the IDE, which updates the actions each time the
     * menu shows.
     */
    public ActionPopupMenu createActionPopupMenu(String place, DefaultActionGroup group) {
        JPopupMenu menu = new JPopupMenu();
        for (AnAction a : group.actions) {
            if (a == null) menu.addSeparator();
            else if (a.getTemplatePresentation().isVisible()) {
                menu.add(a.getTemplatePresentation().getText()).addActionListener(ev -> perform(a, menu.getInvoker(), place));
            }
        }
        return () -> menu;
    }
}
