/*
 * Registers one completion provider for Java comments and Javadoc. When the comment text at the
 * caret begins with "//.", the rest is sent as a typeahead query to the SearchClient, and each
 * result becomes a lookup item. Each item carries a TypeaheadElement built from the result's task
 * id and the cleaned query, and ObrolinInsertHandler runs when one is chosen.
 */
package com.obrolin.csp.completion;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.typeahead.TypeaheadElement;
import com.obrolin.service.client.ObrolinConnectionException;
import com.obrolin.service.client.ObrolinHttpException;
import com.obrolin.service.client.SearchClient;
import com.obrolin.service.client.TypeaheadResult;
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementDecorator;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.javadoc.PsiDocComment;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Offers Obrolin typeahead suggestions inside Java comments whose text starts with "//.".
 */
class ObrolinCompletion extends CompletionContributor {

    private static final String OBROLIN_COMPLETION_PREFIX = "//.";

    /**
     * IntelliJ puts this dummy identifier at the caret while computing completions, so it appears
     * inside the comment text and must be stripped before the query is sent.
     */
    private static final String INTELLIJ_TOKEN = "IntellijIdeaRulezzz";

    private static final LookupElementRenderer<LookupElement> OBROLIN_MATCH_RENDERER = new LookupElementRenderer<LookupElement>() {
        @Override
        public void renderElement(LookupElement element, LookupElementPresentation presentation) {
        }
    };

    private static final ObrolinCompletionProvider cp = new ObrolinCompletionProvider();

    private static final SearchClient sc = ObrolinMain.getSearchClient();

    private static final ObrolinInsertHandler insertHandler = new ObrolinInsertHandler();


    /**
     * Javadoc gets its own pattern because the element at the caret there is a child inside the
     * PsiDocComment rather than the comment itself. Both patterns share the provider, which
     * ignores text without the prefix.
     */
    public ObrolinCompletion() {
        // javadoc comments
        extend(CompletionType.BASIC, PsiJavaPatterns.psiElement().inside(PsiDocComment.class), cp);

        // all comments
        extend(CompletionType.BASIC, PsiJavaPatterns.psiElement(PsiComment.class), cp);

    }

    private static class ObrolinCompletionProvider extends CompletionProvider<CompletionParameters> {

        @Override
        public void addCompletions(@NotNull CompletionParameters parameters,
                                   ProcessingContext context, @NotNull CompletionResultSet resultSet) {

           PsiElement position = parameters.getPosition();

            String text = position.getText();

            if (!text.startsWith(OBROLIN_COMPLETION_PREFIX)) { //only handle comments beginning with OBROLIN_COMPLETION_PREFIX
                return;
            }

            if (text.length() < 2) {
                return;
            }

            // For example, "//. sort listIntellijIdeaRulezzz " loses the dummy identifier, then
            // every "//.", then the surrounding spaces, leaving "sort list".
            text = text.replace(INTELLIJ_TOKEN, "");
            text = text.replace(OBROLIN_COMPLETION_PREFIX, "");
            text = text.trim();

            try {
                List<TypeaheadResult> items = sc.typeahead(text);
                for (TypeaheadResult thr : items) {
                    TypeaheadElement  ce = new TypeaheadElement(thr.taskId,text);
                    // ALWAYS_TRUE stops IntelliJ from filtering server suggestions against the
                    // typed comment text, which would hide results that do not start with it.
                    resultSet.withPrefixMatcher(PrefixMatcher.ALWAYS_TRUE).addElement(
                            LookupElementDecorator.withInsertHandler(LookupElementBuilder.create(ce, thr.text), insertHandler));
                }

            } catch (ObrolinHttpException e) {
                // HTTP or connection failures only print a stack trace and offer no items; other
                // exceptions from the client propagate.
                e.printStackTrace();
            } catch (ObrolinConnectionException e) {
                e.printStackTrace();
            }

        }
    }

}
