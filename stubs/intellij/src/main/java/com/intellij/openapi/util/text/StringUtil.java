// Stand-in for the IntelliJ Platform class StringUtil.
package com.intellij.openapi.util.text;

public class StringUtil {
    /** Replaces each \r\n, \r and \n by newSeparator. */
    public static String convertLineSeparators(String text, String newSeparator) {
        return text.replaceAll("\r\n|\r|\n", java.util.regex.Matcher.quoteReplacement(newSeparator));
    }
}
