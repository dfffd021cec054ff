// Stand-in for the IntelliJ Platform class com.intellij.openapi.actionSystem.AnActionEvent.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
    private final Presentation presentation;
    private final DataContext dataContext;

    private AnActionEvent(Presentation presentation, DataContext dataContext) {
        this.presentation = presentation;
        this.dataContext = dataContext;
    }

    public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
        // The place is dropped, whereas the IDE's event keeps it for getPlace.
        return new AnActionEvent(presentation, dataContext);
    }

    public <T> T getData(DataKey<T> key) {
        return key.getData(dataContext);
    }

    public DataContext getDataContext() {
        return dataContext;
    }

    public Presentation getPresentation() {
        return presentation;
    }
}
