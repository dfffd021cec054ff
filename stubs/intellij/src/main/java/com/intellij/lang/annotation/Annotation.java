// Stand-in for the IntelliJ Platform class Annotation.
package com.intellij.lang.annotation;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.ArrayList;
import java.util.List;

public class Annotation {
    public static class QuickFixInfo {
        public final IntentionAction quickFix;

        QuickFixInfo(IntentionAction quickFix) {
            this.quickFix = quickFix;
        }
    }

    private final int startOffset;
    private final int endOffset;
    private final List<QuickFixInfo> quickFixes = new ArrayList<>();
    private TextAttributes enforcedAttributes;

    /**
     * The message is dropped here, unlike the IDE's Annotation, which keeps it for getMessage.
     */
    public Annotation(int startOffset, int endOffset, String message) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public TextAttributes getEnforcedTextAttributes() {
        return enforcedAttributes;
    }

    public void setEnforcedTextAttributes(TextAttributes attributes) {
        enforcedAttributes = attributes;
    }

    public List<QuickFixInfo> getQuickFixes() {
        return quickFixes;
    }

    public void registerFix(IntentionAction fix) {
        quickFixes.add(new QuickFixInfo(fix));
    }
}
