/*
 * Drives the settings page through showing, Restore Default and apply. It checks that apply writes
 * the host to ConnectorSettings and SettingsPersistence and the toggles to ObrolinProperties. The
 * test saves the annotation flag and turns the contextual-on-top flag on first. It resets host,
 * annotations and the contextual flag in finally, because other tests read them.
 */
package com.obrolin.csp.settings;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.utils.ObrolinProperties;
import com.obrolin.service.connector.ConnectorSettings;
import com.intellij.openapi.components.ServiceManager;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import static com.obrolin.csp.JobSupport.*;
import static com.obrolin.service.connector.ConnectorSettings.Host.*;
import static org.junit.jupiter.api.Assertions.*;

class SettingsJobsTest {
    @Test
    void settingsPageShowsRestoresAndAppliesTheSettings() throws Exception {
        StandInFixture.project();
        boolean annotations = ObrolinProperties.annotationsEnabled();
        ObrolinProperties.setContextualOnTopEnabled(true);
        try {
            ObrolinSettings settings = new ObrolinSettings();
            JComponent page = settings.createComponent();
            JComboBox<?> host = all(page, JComboBox.class).get(0);
            assertEquals(LOCALHOST, host.getSelectedItem());
            assertEquals(annotations, button(page, "Annotation").isSelected());
            assertTrue(button(page, "Contextual always on top").isSelected());
            // Restore Default is clicked through edt and puts the combo box back to DEFAULT_HOST
            // before the page is edited again.
            edt(button(page, "Restore Default")::doClick);
            assertEquals(DEFAULT_HOST, host.getSelectedItem());
            host.setSelectedItem(LOCALHOST);
            button(page, "Annotation").setSelected(!annotations);
            settings.apply();
            assertEquals(LOCALHOST, ConnectorSettings.getHost());
            assertEquals(LOCALHOST, ServiceManager.getService(SettingsPersistence.class).getHost());
            assertEquals(!annotations, ObrolinProperties.annotationsEnabled());
            // Apply leaves the contextual flag on, since its checkbox was shown selected and never
            // changed.
            assertTrue(ObrolinProperties.contextualAlwaysOnTop());
        } finally {
            ConnectorSettings.setHost(LOCALHOST);
            ObrolinProperties.setAnnotationsEnabled(annotations);
            ObrolinProperties.setContextualOnTopEnabled(false);
        }
    }
}
