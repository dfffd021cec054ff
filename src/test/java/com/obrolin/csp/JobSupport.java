/*
 * Collects static helpers the UI tests share: walking a Swing tree for parts by type or label,
 * running work on the Swing thread, and firing key presses straight at listeners. Others read
 * private fields, build PSI nodes from dynamic proxies, reset the stored login token, and capture
 * standard output while a step runs. The helpers keep no state of their own, but the token helpers
 * change process-wide settings and a singleton field that later tests see.
 */
package com.obrolin.csp;

import com.obrolin.csp.auth.AuthTokenHandler;
import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.utils.ObrolinProperties;
import com.obrolin.csp.view.EditorListView;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.intellij.psi.PsiType;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * What the tests share: the Swing parts of the plugin's windows, keys, private fields, PSI nodes, captured stdout.
 */
public final class JobSupport {
    /**
     * Like Runnable but allowed to throw checked exceptions, so printed can run steps that do.
     */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Depth-first with the parent before its children, so get(0) is the first match in tree order;
     * the root counts too when it matches.
     */
    public static <T> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) found.addAll(all(c, type));
        }
        return found;
    }

    public static AbstractButton button(Component root, String text) {
        // First button in that order whose text is exactly equal; orElseThrow raises
        // NoSuchElementException when none is, failing the test.
        return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    public static ListModel<?> results(ObrolinCodeFragmentView view) {
        // Needs at least one EditorListView inside the view, otherwise get(0) throws
        // IndexOutOfBoundsException.
        return all(view, EditorListView.class).get(0).getModel();
    }

    public static void edt(Runnable r) throws Exception {
        // Blocks until r has run; called from the Swing thread itself, invokeAndWait throws an
        // Error, so only the test thread calls this.
        SwingUtilities.invokeAndWait(r);
    }

    public static void press(Component c, int keyCode) throws Exception {
        // The event goes straight to c's own listeners, not through the event queue, with
        // modifiers and time 0.
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        edt(() -> {
            for (KeyListener l : c.getKeyListeners()) l.keyPressed(e);
        });
    }

    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // gives NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A PSI node answering the named getters with the values given (others null), equal only to itself. */
    public static <T> T psi(Class<T> type, Object... answers) {
        Map<String, Object> m = new HashMap<>();
        // Answers come in pairs, name then value, e.g. ("getName", "add") makes getName() return
        // "add"; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < answers.length; i += 2) m.put((String) answers[i], answers[i + 1]);
        // Methods not named return null; such a method with a primitive return type would make the
        // proxy call throw NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, meth, a) ->
                switch (meth.getName()) {
                    // Identity equality and hash keep two proxies with the same answers apart,
                    // e.g. as map keys.
                    case "equals" -> p == a[0];
                    case "hashCode" -> System.identityHashCode(p);
                    case "toString" -> type.getSimpleName();
                    default -> m.get(meth.getName());
                }));
    }

    /** A PSI type with its canonical and presentable texts. */
    public static PsiType type(String canonical, String presentable) {
        return new PsiType() {
            public String getCanonicalText() { return canonical; }
            public String getPresentableText() { return presentable; }
        };
    }

    /** The token handler as on an IDE start with that token stored (null: none). */
    public static AuthTokenHandler startWithToken(String stored) throws Exception {
        ObrolinProperties.setToken(stored);
        // Clearing the static instance field makes the next instance() call build a new handler
        // rather than return the earlier one.
        Field f = AuthTokenHandler.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return AuthTokenHandler.instance();
    }

    /** No token stored, in the token handler or in the shared clients. */
    public static void forgetToken() throws Exception {
        startWithToken(null);
        // The clients hold their own copy of the token, so resetting the handler alone would not
        // clear them.
        ObrolinMain.getSearchClient().clearToken();
        ObrolinMain.getBoxClient().clearToken();
    }

    /** Runs the step with System.out captured until it shows the text; returns what was printed. */
    public static String printed(Step step, String text) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches buf at once and the polling in await sees it.
        System.setOut(new PrintStream(buf, true));
        try {
            step.run();
            // await fails the test after ten seconds if the text never appears; the finally still
            // restores System.out.
            StandInFixture.await(() -> buf.toString().contains(text));
            return buf.toString();
        } finally {
            System.setOut(out);
            // Replays the captured text onto the real stdout so it still appears in the test log.
            out.print(buf);
        }
    }
}
