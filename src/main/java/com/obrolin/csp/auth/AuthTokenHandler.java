/*
 * Tracks the Obrolin authentication token through a small state machine kept in one lazily created
 * instance. A token typed into promptUserForToken, or one found in the token safe at construction,
 * enters as NEW_TOKEN. validateToken asks the SearchClient about it and moves it either to
 * VALID_TOKEN, storing it in the token safe, or to INVALID_TOKEN, dropping it from memory.
 * shouldPromptUser and hasNewToken report which of these steps is due.
 */
package com.obrolin.csp.auth;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.utils.BrowserUtils;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.service.client.SearchClient;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.ui.UIUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuthTokenHandler {
    private static final String TOKEN_KEY = "OBROLIN_TOKEN_BASED_AUTH";
    private static AuthTokenHandler instance;
    private static final SearchClient sc = ObrolinMain.getSearchClient();
    private ITokenSafe safe;
    @NotNull
    private final TokenHolder holder;

    private State state;

    /**
     * A token already in the token safe starts only as NEW_TOKEN, so it still goes through
     * validateToken before hasValidToken reports true.
     */
    private AuthTokenHandler() {
        try {
            safe = new ObrolinTokenSafe(TOKEN_KEY);
            state = State.NO_TOKEN;
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder = new TokenHolder();
        String storedToken = safe.getSafeToken();
        if (storedToken != null) {
            state = State.NEW_TOKEN;
            holder.setToken(storedToken);
        }
    }

    public static AuthTokenHandler instance() {
        if (instance == null) {
            instance = new AuthTokenHandler();
        }
        return instance;
    }

    public void promptUserForToken(final Project project) {
        // The dialog runs on the event dispatch thread, outside any write action, and state changes
        // only after the user closes it.
        UIUtil.invokeAndWaitIfNeeded(new Runnable() {
            @Override
            public void run() {
                Component parent = WindowManager.getInstance().suggestParentWindow(project);
                final String t = JOptionPane.showInputDialog(parent, "Enter the Obrolin authentication token obtained from your browser window. \n" +
                        "If your browser did not open automatically, visit " + getTokenGenerationUrl() + " to obtain a token.",
                        "Obrolin Authentication", JOptionPane.QUESTION_MESSAGE);
                ObrolinUtils.LOG.info("String from dialog received");
                // StringUtils.isEmpty also covers null, which the dialog returns on cancel, so
                // cancelling resets to NO_TOKEN; the token safe is left untouched.
                if (StringUtils.isEmpty(t)) {
                    ObrolinUtils.LOG.info("AuthTokenHandler: token was empty");
                    holder.clearToken();
                    state = State.NO_TOKEN;
                } else {
                    holder.setToken(t);
                    state = State.NEW_TOKEN;
                }
            }
        });
    }

    public static void openBrowserGenerateToken() {
        BrowserUtils.openBrowserAtURL(getTokenGenerationUrl());
    }

    /**
     * NEW_TOKEN is excluded because that token is waiting to be validated, not missing.
     */
    public boolean shouldPromptUser() {
        return state == State.NO_TOKEN || state == State.INVALID_TOKEN;
    }

    public boolean hasValidToken() {
        return state == State.VALID_TOKEN;
    }

    public boolean hasInvalidToken() {
        return state == State.INVALID_TOKEN;
    }

    public boolean hasNewToken() {
        return state == State.NEW_TOKEN;
    }

    /**
     * The token safe wins over the in-memory holder. In this class only a successful validateToken
     * writes to the token safe, so a token that has not yet been validated is read from the
     * holder.
     */
    @Nullable
    public String getToken() {
        if (safe.getSafeToken() != null) {
            ObrolinUtils.LOG.info("AuthTokenHandler: Getting token");
            return safe.getSafeToken();
        } else { // fall back to the in-memory holder
            ObrolinUtils.LOG.info("AuthTokenHandler:getToken got from holder");
            return holder.getToken();
        }

    }

    /**
     * Validation proceeds from any state, with only a log line outside NEW_TOKEN. It checks the
     * holder's token, not the token safe's, and a null token counts as invalid without contacting
     * the server.
     */
    public void validateToken() {
        if (state != State.NEW_TOKEN) {
            ObrolinUtils.LOG.info("AuthTokenHandler: you are validating a token that is not in NEW_TOKEN state, are you sure you know what you're doing?");
        }
        String token = holder.getToken();
        if ((token != null) && (sc.isTokenValid(token))) {
            ObrolinUtils.LOG.info("AuthTokenHandler: [Token Valid] Setting token");
            safe.setSafeToken(token);
            state = State.VALID_TOKEN;
        } else {
            ObrolinUtils.LOG.info("AuthTokenHandler: token was invalid clearing token");
            // On failure only the holder is cleared; a token already in the token safe stays
            // there, and getToken keeps returning it.
            holder.clearToken();
            state = State.INVALID_TOKEN;
        }
    }

    /**
     * Builds <base>/user/tokens/new?client=<version name> from the search client's base and the
     * plugin version name. The same address is opened in the browser and shown in the prompt text.
     */
    @NotNull
    private static String getTokenGenerationUrl() {
        String base = ObrolinMain.getSearchClient().getBase();
        String clientName = ObrolinUtils.getVersionName();

        return base + "/user/tokens/new?client=" + clientName;
    }

    /**
     * Unlike a failed validation, this also clears the token safe, so neither store keeps the
     * token.
     */
    public void clearToken() {
        ObrolinUtils.LOG.info("AuthTokenHandler: Clearing token");
        holder.clearToken();
        state = State.NO_TOKEN;
        safe.clearToken();
    }

    private static enum State {
        NO_TOKEN, NEW_TOKEN, INVALID_TOKEN, VALID_TOKEN
    }

    public static class TokenHolder {
        @Nullable
        String token;

        public void clearToken() {
            token = null;
        }

        @Nullable
        public String getToken() {
            return token;
        }

        public void setToken(String t) {
            token = t;
        }
    }
}
