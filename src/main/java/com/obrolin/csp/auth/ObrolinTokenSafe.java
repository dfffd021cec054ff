/*
 * Implements ITokenSafe by handing each call to the static token methods of ObrolinProperties, so
 * every instance reads and writes the same stored token whatever key it was made with.
 */
package com.obrolin.csp.auth;

import com.obrolin.csp.utils.ObrolinProperties;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the token in the application properties, so it outlives the IDE session.
 */
class ObrolinTokenSafe implements ITokenSafe {

    /**
     * The key names the safe only; ObrolinProperties stores the token under its own property name.
     */
    ObrolinTokenSafe(String key) {
    }

    @Override
    public String getSafeToken() {
        return ObrolinProperties.getToken();
    }

    @Override
    public void setSafeToken(@NotNull String t) {
        ObrolinProperties.setToken(t);
    }

    @Override
    public void clearToken() {
        ObrolinProperties.unsetToken();
    }
}
