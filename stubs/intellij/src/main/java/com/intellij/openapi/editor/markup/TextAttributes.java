// Stand-in for the IntelliJ Platform class TextAttributes.
package com.intellij.openapi.editor.markup;

import java.awt.Color;

public class TextAttributes {
    private EffectType effectType;
    private Color effectColor;

    public EffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(EffectType effectType) {
        this.effectType = effectType;
    }

    public Color getEffectColor() {
        return effectColor;
    }

    public void setEffectColor(Color effectColor) {
        this.effectColor = effectColor;
    }
}
