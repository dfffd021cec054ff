// Stand-in for the IntelliJ Platform enum CompletionType.
package com.intellij.codeInsight.completion;

public enum CompletionType {
    /**
     * IntelliJ also defines SMART and CLASS_NAME.
     */
    BASIC
}
