package com.obrolin.csp.settings;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.utils.ObrolinProperties;
import com.obrolin.service.connector.ConnectorSettings;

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
        ObrolinSettings settings = new ObrolinSettings();
        JComponent page = settings.createComponent();
        JComboBox<?> host = all(page, JComboBox.class).get(0);
        assertEquals(LOCALHOST, host.getSelectedItem());
        assertEquals(annotations, button(page, "Annotation").isSelected());
        edt(button(page, "Restore Default")::doClick);
        assertEquals(DEFAULT_HOST, host.getSelectedItem());
        host.setSelectedItem(LOCALHOST);
        button(page, "Annotation").setSelected(!annotations);
        button(page, "Contextual always on top").setSelected(true);
        try {
            settings.apply();
            assertEquals(LOCALHOST, ConnectorSettings.getHost());
            assertEquals(!annotations, ObrolinProperties.annotationsEnabled());
            assertTrue(ObrolinProperties.contextualAlwaysOnTop());
        } finally {
            ConnectorSettings.setHost(LOCALHOST);
            ObrolinProperties.setAnnotationsEnabled(annotations);
            ObrolinProperties.setContextualOnTopEnabled(false);
        }
    }
}
