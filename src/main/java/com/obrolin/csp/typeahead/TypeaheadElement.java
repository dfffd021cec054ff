/*
 * Immutable value that pairs a task id with its original text; both fields are public and final.
 */
package com.obrolin.csp.typeahead;

public class TypeaheadElement {
  public final String taskId;
  public final String originalText;

  public TypeaheadElement(String taskId, String originalText) {
    this.taskId = taskId;
    this.originalText = originalText;
  }
}
