// Stand-in for the IntelliJ Platform class com.intellij.openapi.ui.MessageType.
package com.intellij.openapi.ui;

public final class MessageType {
    public static final MessageType INFO = new MessageType("INFO");
    public static final MessageType WARNING = new MessageType("WARNING");
    public static final MessageType ERROR = new MessageType("ERROR");
    private final String name;

    private MessageType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
