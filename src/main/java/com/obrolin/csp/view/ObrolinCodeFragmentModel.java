/*
 * Wraps list models in a FilteringListModel and remembers the last filter, so each new wrapper
 * starts out filtered the same way.
 */
package com.obrolin.csp.view;

import com.obrolin.service.model.CodeFragment;
import com.intellij.openapi.util.Condition;
import com.intellij.ui.speedSearch.FilteringListModel;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

public class ObrolinCodeFragmentModel {
  private FilteringListModel<CodeFragment> listFilteringModel;
  private Condition listCondition;

  /**
   * Requires one of the model methods to have been called first, since it filters the current
   * wrapper.
   */
  public void setListFilter(Condition cond){
    listCondition = cond;
    listFilteringModel.setFilter(cond);
  }

  public ListModel getFreshListModel(){
    DefaultListModel model = new DefaultListModel();
    listFilteringModel = new FilteringListModel<CodeFragment>(model);
    // Carries the remembered condition over to the new wrapper. Before any setListFilter call,
    // this is null.
    listFilteringModel.setFilter(listCondition);
    return listFilteringModel;
  }

  public ListModel getModelFor(DefaultListModel model){
    listFilteringModel = new FilteringListModel<CodeFragment>(model);
    listFilteringModel.setFilter(listCondition);
    return listFilteringModel;
  }
}
