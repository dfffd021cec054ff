/*
 * Resets the host combo box to the connector's default host when the button fires, then asks the
 * look-and-feel manager to refresh the UI.
 */
package com.obrolin.csp.settings;

import com.obrolin.service.connector.ConnectorSettings;
import com.intellij.ide.ui.LafManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class RestoreDefaultsButtonListener implements ActionListener {

    /**
     * Must be assigned before the first action event, since actionPerformed dereferences it.
     */
    public JComboBox hostName;


    @Override
    public void actionPerformed(ActionEvent e) {
        final LafManager lafManager = LafManager.getInstance();
        hostName.setSelectedItem(ConnectorSettings.Host.DEFAULT_HOST);
        lafManager.updateUI();
    }
}
