// Stand-in for the IntelliJ Platform class ProcessingContext.
package com.intellij.util;

/** The stand-in's providers share nothing through it. */
public class ProcessingContext {
}
