// Stand-in for the IntelliJ Platform class com.intellij.ui.JBSplitter (here a JSplitPane).
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/** The proportion is the first component's share; it is applied at the next layout. */
public class JBSplitter extends JSplitPane {
    private float proportion;
    private boolean pending;

    public JBSplitter(boolean vertical, float proportion) {
        super(vertical ? VERTICAL_SPLIT : HORIZONTAL_SPLIT);
        setProportion(proportion);
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
        pending = true;
        setResizeWeight(proportion);
        revalidate();
    }

    public void setFirstComponent(JComponent component) {
        setLeftComponent(component);
    }

    public void setSecondComponent(JComponent component) {
        setRightComponent(component);
    }

    @Override
    public void doLayout() {
        if (pending && getWidth() > 0 && getHeight() > 0) {
            pending = false;
            setDividerLocation((double) proportion);
        }
        super.doLayout();
    }
}
