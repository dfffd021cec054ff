// Stand-in for the IntelliJ Platform class CompletionContributor.
package com.intellij.codeInsight.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public abstract class CompletionContributor {
    private record Registration(ElementPattern<? extends PsiElement> place, CompletionProvider<CompletionParameters> provider) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    /** The stand-in completes BASIC only, so the type is not kept. */
    public final void extend(CompletionType type, ElementPattern<? extends PsiElement> place,
                             CompletionProvider<CompletionParameters> provider) {
        registrations.add(new Registration(place, provider));
    }

    /** Runs, in order, each provider whose pattern accepts the parameters' position. */
    public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
        for (Registration r : registrations) {
            if (r.place().accepts(parameters.getPosition())) {
                // This stub passes a fresh, empty ProcessingContext, while IntelliJ passes the
                // context the pattern filled during matching.
                r.provider().addCompletions(parameters, new ProcessingContext(), result);
            }
        }
    }
}
