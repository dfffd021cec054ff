// Stand-in for the IntelliJ Platform class LookupElementPresentation.
package com.intellij.codeInsight.lookup;

public class LookupElementPresentation {
    private String itemText;

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String text) {
        itemText = text;
    }
}
