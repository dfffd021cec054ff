// Stand-in for the IntelliJ Platform class com.intellij.ui.speedSearch.FilteringListModel.
package com.intellij.ui.speedSearch;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** Shows the elements of its source model that the filter accepts (all without a filter), following the source's changes. */
public class FilteringListModel<T> extends AbstractListModel<T> {
    private final ListModel<T> source;
    private final List<T> shown = new ArrayList<>();
    private Condition<? super T> filter;

    public FilteringListModel(ListModel<T> source) {
        this.source = source;
        source.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                refilter();
            }

            public void intervalRemoved(ListDataEvent e) {
                refilter();
            }

            public void contentsChanged(ListDataEvent e) {
                refilter();
            }
        });
        refilter();
    }

    public void setFilter(Condition<? super T> filter) {
        this.filter = filter;
        refilter();
    }

    public void refilter() {
        int old = shown.size();
        shown.clear();
        if (old > 0) fireIntervalRemoved(this, 0, old - 1);
        for (int i = 0; i < source.getSize(); i++) {
            T e = source.getElementAt(i);
            if (filter == null || filter.value(e)) shown.add(e);
        }
        if (!shown.isEmpty()) fireIntervalAdded(this, 0, shown.size() - 1);
    }

    @Override
    public int getSize() {
        return shown.size();
    }

    @Override
    public T getElementAt(int index) {
        return shown.get(index);
    }
}
