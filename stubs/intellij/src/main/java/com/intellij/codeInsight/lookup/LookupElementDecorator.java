// Stand-in for the IntelliJ Platform class LookupElementDecorator.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;

/** The delegate with another insert handler. */
public class LookupElementDecorator<T extends LookupElement> extends LookupElement {
    private final T delegate;
    private final InsertHandler<? super LookupElementDecorator<T>> insertHandler;

    private LookupElementDecorator(T delegate, InsertHandler<? super LookupElementDecorator<T>> insertHandler) {
        this.delegate = delegate;
        this.insertHandler = insertHandler;
    }

    public static <T extends LookupElement> LookupElementDecorator<T> withInsertHandler(
            T element, InsertHandler<? super LookupElementDecorator<T>> insertHandler) {
        return new LookupElementDecorator<>(element, insertHandler);
    }

    @Override
    public String getLookupString() {
        return delegate.getLookupString();
    }

    @Override
    public Object getObject() {
        return delegate.getObject();
    }

    @Override
    public void renderElement(LookupElementPresentation presentation) {
        delegate.renderElement(presentation);
    }

    @Override
    public void handleInsert(InsertionContext context) {
        // This stub always calls the handler; IntelliJ falls back to the delegate's own insert
        // when no handler is set.
        insertHandler.handleInsert(context, this);
    }
}
