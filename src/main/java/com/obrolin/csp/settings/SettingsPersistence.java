/*
 * Keeps the chosen connector host as application-level persistent state in other.xml. Until a
 * state is loaded or set, getHost returns the default host. The platform calls getState when it
 * saves and loadState when it restores. setState creates the holder lazily so that later reads see
 * the new host.
 */
package com.obrolin.csp.settings;

import com.obrolin.service.connector.ConnectorSettings;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Storage;

@com.intellij.openapi.components.State(name = "ObrolinConfiguration", storages = @Storage(id = "ObrolinID", file = "$APP_CONFIG$/other.xml"))
public class SettingsPersistence implements PersistentStateComponent<SettingsPersistence.State> {

    private State myState;

    public ConnectorSettings.Host getHost() {
        // A null holder means nothing has been loaded or set yet.
        if (myState == null) return ConnectorSettings.Host.DEFAULT_HOST;
        return myState.value;
    }

    @Override
    public State getState() {
        return myState;
    }

    public void setState(ConnectorSettings.Host host) {
        if (myState == null) {
            myState = new State();
            myState.value = host;
        } else {
            myState.value = host;
        }
    }

    @Override
    public void loadState(State state) {
        myState = state;
    }

    class State {
        public ConnectorSettings.Host value;

        public State() {
        }

        public State(ConnectorSettings.Host v) {
            value = v;
        }
    }
}
