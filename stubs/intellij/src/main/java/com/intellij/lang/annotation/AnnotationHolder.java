// Stand-in for the IntelliJ Platform interface AnnotationHolder.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.TextRange;

public interface AnnotationHolder {
    Annotation createWeakWarningAnnotation(TextRange range, String message);
}
