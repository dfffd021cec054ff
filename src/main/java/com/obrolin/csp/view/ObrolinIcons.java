/*
 * Loads the plugin's icons once from classpath resources when the class is first used.
 * IconLoader.findIcon returns null for a missing resource, so a field marked nullable may hold
 * null and callers must check it. The static block fills the ROLLER array with twelve numbered
 * animation frames.
 */
package com.obrolin.csp.view;

import com.intellij.openapi.util.IconLoader;
import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public class ObrolinIcons {

    @Nullable
    public static final Icon GOTO_ORIGIN = IconLoader.findIcon("/icons/link.png");
    @Nullable
    public static final Icon GOTO_OBROLIN = IconLoader.findIcon("/icons/link.png");
    @Nullable
    public static final Icon COPY = IconLoader.findIcon("/icons/copy.png");

    @Nullable
    public static final Icon LOGO_SMALL = IconLoader.findIcon("/icons/logo_small.png");
    @Nullable
    public static final Icon LOGO_TINY = IconLoader.findIcon("/icons/logo_tiny.png");
    @Nullable
    public static final Icon WINDOW_LOGO = IconLoader.findIcon("/icons/favicon_13.png");
    public static final Icon GUTTER_MARKER = IconLoader.findIcon("/icons/currentLine.png");

    /**
     * Frames sit at indices 1 to 12 so a frame number maps straight to its slot; index 0 is never
     * assigned and stays null.
     */
    public static final Icon[] ROLLER = new Icon[13];

    @Nullable
    public static final Icon BOX = IconLoader.findIcon("/icons/codebox_16_blue.png");
    @Nullable
    public static final Icon BOX_GRAY = IconLoader.findIcon("/icons/codebox_16_gray.png");
    @Nullable
    public static final Icon EYE_OPEN = IconLoader.findIcon("/icons/eye_open.png");
    @Nullable
    public static final Icon EYE_CLOSED = IconLoader.findIcon("/icons/eye_closed.png");
    /**
     * A blank 16x16 icon for places that need an icon of the usual size with nothing drawn.
     */
    public static final Icon EMPTY_ICON = new EmptyIcon(16, 16);

    @Nullable
    public static final Icon GITHUB = IconLoader.findIcon("/icons/github_16.png");
    @Nullable
    public static final Icon GITHUB_WHITE = IconLoader.findIcon("/icons/github_white_16.png");
    @Nullable
    public static final Icon OCTOCAT = IconLoader.findIcon("/icons/octocat_16.png");
    @Nullable
    public static final Icon LOGGED_OUT = IconLoader.findIcon("/icons/login.png");
    @Nullable
    public static final Icon LOGGED_IN = IconLoader.findIcon("/icons/login-blue.png");

    static {
        for (int i = 1; i <= 12; i++) {
            ROLLER[i] = IconLoader.findIcon("/icons/step_" + i + "@2x.png");
        }
    }
}
