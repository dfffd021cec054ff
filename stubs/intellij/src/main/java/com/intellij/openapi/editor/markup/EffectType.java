// Stand-in for the IntelliJ Platform enum EffectType.
package com.intellij.openapi.editor.markup;

/**
 * Only LINE_UNDERSCORE exists here; the platform enum has more effects.
 */
public enum EffectType {
    LINE_UNDERSCORE
}
