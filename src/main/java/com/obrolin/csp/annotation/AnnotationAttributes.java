package com.obrolin.csp.annotation;

import com.obrolin.csp.view.ObrolinColors;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.TextAttributes;

import org.jetbrains.annotations.NotNull;

/**
 * One shared TextAttributes instance is handed to every annotation, so changing it here changes
 * all Obrolin highlights at once.
 */
class AnnotationAttributes {

  @NotNull
  private static final TextAttributes OBROLIN_ANNOTATIONS = new TextAttributes();

  static {
    // Only an underline effect is set; no foreground or background is given, so marked tokens keep
    // their normal colours.
    OBROLIN_ANNOTATIONS.setEffectType(EffectType.LINE_UNDERSCORE);
    OBROLIN_ANNOTATIONS.setEffectColor(ObrolinColors.MARKER_COLOR);
  }

  @NotNull
  public static TextAttributes getAttributes() {
    return OBROLIN_ANNOTATIONS;
  }
}
