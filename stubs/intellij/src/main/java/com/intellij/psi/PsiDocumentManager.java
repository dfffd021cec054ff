// Stand-in for the IntelliJ Platform class PsiDocumentManager.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in parses no Java: a document has a PSI file only when one was attached to it, and no PSI file has a document. */
public class PsiDocumentManager {
    private static final PsiDocumentManager INSTANCE = new PsiDocumentManager();
    private final Map<Document, PsiFile> files = new ConcurrentHashMap<>();

    public static PsiDocumentManager getInstance(Project project) {
        // One instance serves all projects, whereas the platform keeps one per project.
        return INSTANCE;
    }

    /** Null unless a PSI file was attached to the document. */
    public PsiFile getPsiFile(Document document) {
        return files.get(document);
    }

    /** Stand-in only: gives a document a PSI file that its maker built (e.g. a test). */
    public void attachPsiFile(Document document, PsiFile file) {
        files.put(document, file);
    }

    public Document getDocument(PsiFile file) {
        return null;
    }
}
