// Stand-in for the IntelliJ Platform class com.intellij.openapi.diagnostic.Logger (writes to stderr).
package com.intellij.openapi.diagnostic;

import org.apache.log4j.Level;

public class Logger {
    private final String name;
    private volatile Level level = Level.INFO;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getInstance(String category) {
        // A new logger per call, so setLevel on one does not reach others of the same category, as
        // it would in the IDE.
        return new Logger(category);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void info(String message) {
        log(Level.INFO, message, null);
    }

    public void error(String message) {
        log(Level.ERROR, message, null);
    }

    public void error(Throwable t) {
        log(Level.ERROR, String.valueOf(t), t);
    }

    private void log(Level l, String message, Throwable t) {
        if (!l.isGreaterOrEqual(level)) return;
        System.err.println(l + " - " + name + " - " + message);
        if (t != null) t.printStackTrace();
    }
}
