/*
 * Toolbar button that logs the user into Obrolin with an auth token, or out of it, and shows the
 * current state. A token accepted by AuthTokenHandler is pushed to the shared search and box
 * clients, and logging out clears it from all three. The icon and texts depend on both the
 * loggedIn flag and the search client's user info. A click either prompts for a new token or asks
 * to confirm logout, as AuthTokenHandler decides.
 */
package com.obrolin.csp.actions;

import com.obrolin.csp.auth.AuthTokenHandler;
import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.csp.view.ObrolinCodeFragmentView;
import com.obrolin.csp.view.ObrolinIcons;
import com.obrolin.service.client.BoxClient;
import com.obrolin.service.client.SearchClient;
import com.obrolin.service.model.UserInfo;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogBuilder;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.IconLoader;
import com.intellij.ui.AnActionButton;
import com.intellij.util.ui.UIUtil;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ObrolinLoginToggle extends AnActionButton implements DumbAware {

    private final static String LOGIN_LONG = "login to Obrolin";
    private final static String LOGOUT_LONG = "logout from Obrolin";
    private final static String LOGIN = "login";
    private final static String LOGOUT = "logout";

    /**
     * Shared static clients from ObrolinMain. Every instance sets and clears tokens on these same
     * objects.
     */
    private final static SearchClient sc = ObrolinMain.getSearchClient();
    private final static BoxClient bc = ObrolinMain.getBoxClient();

    private final ObrolinCodeFragmentView cv;
    private boolean loggedIn;

    /**
     * Taken from the latest action event and read by logoutDialog(). It is null until the first
     * click.
     */
    @Nullable
    private Project project;

    public ObrolinLoginToggle(ObrolinCodeFragmentView ccfv) {
        super(LOGIN_LONG, LOGIN, ObrolinIcons.LOGGED_OUT);
        cv = ccfv;
        // With no new token pending, validateRequestToken() returns true, so the button starts
        // logged in. updateActionPresentation() then picks the look from the user info.
        loggedIn = validateRequestToken();
        updateActionPresentation(getTemplatePresentation());
    }

    private void updateActionPresentation(@NotNull Presentation presentation) {
        Icon icon = ObrolinIcons.LOGGED_OUT;
        String shortText = LOGIN;
        String longText = LOGIN_LONG;
        UserInfo userInfo = sc.userInfo();
        // Logout is shown only when loggedIn is true and the user info is known. A null or UNKNOWN
        // user info keeps the login look even when loggedIn is true.
        if (loggedIn && userInfo != null && userInfo != UserInfo.UNKNOWN) {
            shortText = LOGOUT;
            longText = LOGOUT_LONG;
            icon = ObrolinIcons.LOGGED_IN;
            if (userInfo.avatarUrl != null) {
                // Appends a size parameter with &, so an avatarUrl of the form base?id=7 becomes
                // base?id=7&size=20.
                String urlString = userInfo.avatarUrl + "&size=20";
                try {
                    URL url = new URL(urlString);
                    Icon avatarIcon = IconLoader.findIcon(url);
                    // The avatar replaces the LOGGED_IN icon only if it loads and is under 50
                    // pixels in both directions. Otherwise, or on a malformed URL, LOGGED_IN
                    // stays.
                    if (avatarIcon != null && avatarIcon.getIconHeight() < 50 && avatarIcon.getIconWidth() < 50) {
                        icon = avatarIcon;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        presentation.setIcon(icon);
        presentation.setText(shortText);
        presentation.setDescription(longText);
    }

    private void messageValidationFailed() {
        // Blocks the calling thread until the view has shown its invalid-token message on the
        // event dispatch thread, inside a write action.
        UIUtil.invokeAndWaitIfNeeded(new Runnable(){

            @Override
            public void run() {
                ApplicationManager.getApplication().runWriteAction(new Runnable() {

                    @Override
                    public void run() {
                        cv.invalidTokenMessage();
                    }
                });
            }
        });

    }

    private boolean validateRequestToken() {
        // Only a pending new token is validated, and if it is valid it is set on both clients. Any
        // other outcome for a new token returns false, and with none pending the method returns
        // true.
        if (AuthTokenHandler.instance().hasNewToken()) {
            AuthTokenHandler.instance().validateToken();
            if (AuthTokenHandler.instance().hasValidToken()) {
                String token = AuthTokenHandler.instance().getToken();
                sc.setToken(token);
                bc.setToken(token);
                return true;
            } else if (AuthTokenHandler.instance().hasInvalidToken()) {
                ObrolinUtils.LOG.info("Token was invalid");
                return false;
            }
            return false;
        }
        return true;
    }

    private void deleteRequestToken() {
        AuthTokenHandler.instance().clearToken();
        sc.clearToken();
        bc.clearToken();
    }

    private boolean logoutDialog() {
        DialogBuilder builder = new DialogBuilder(project);
        // The dimension service key lets the platform remember this dialog's size and position
        // between openings.
        builder.setDimensionServiceKey("Obrolin.LogoutDialog");
        builder.setTitle("Logout?");
        JPanel panel = new JPanel();
        panel.add(new JLabel("You are currently logged into obrolin, would you like to logout?"));
        builder.setCenterPanel(panel);
        builder.removeAllActions();
        builder.addOkAction();
        builder.addCancelAction();
        return builder.show() == DialogWrapper.OK_EXIT_CODE;
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        Presentation presentation = e.getPresentation();
        // Stored before either branch because logoutDialog() reads the field.
        project = e.getData(PlatformDataKeys.PROJECT);
        // The prompt branch validates the entered token and always refreshes the presentation. The
        // logout branch refreshes it only when the user confirms; on cancel it just keeps loggedIn
        // true.
        if (AuthTokenHandler.instance().shouldPromptUser()) {
            ObrolinUtils.LOG.info("ObrolinLoginAction: No existing token, or invalid token, prompting user for token");

            AuthTokenHandler.openBrowserGenerateToken();
            AuthTokenHandler.instance().promptUserForToken(project);
            if (validateRequestToken()) {
                loggedIn = true;
            } else {
                messageValidationFailed();
                loggedIn = false;
            }
            updateActionPresentation(presentation);
        } else {
            boolean shouldLogOut = logoutDialog();
            if (shouldLogOut) {
                deleteRequestToken();
                loggedIn = false;
                updateActionPresentation(presentation);
            } else {
                loggedIn = true;
            }
        }
    }
}
