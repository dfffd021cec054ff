// Stand-in for the IntelliJ Platform class LookupElement.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertionContext;

public abstract class LookupElement {
    public abstract String getLookupString();

    public Object getObject() {
        return this;
    }

    public void handleInsert(InsertionContext context) {
    }

    public void renderElement(LookupElementPresentation presentation) {
        presentation.setItemText(getLookupString());
    }
}
