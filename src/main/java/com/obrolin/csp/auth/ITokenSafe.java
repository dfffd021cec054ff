package com.obrolin.csp.auth;

import org.jetbrains.annotations.NotNull;

/**
 * Determines where the authentication token is stored.
 */

interface ITokenSafe {
    /**
     * Callers treat null as meaning no token is stored.
     */
    public String getSafeToken();

    public void setSafeToken(@NotNull String t);

    /**
     * Removes only the stored token; in-memory copies are handled by the caller.
     */
    public void clearToken();
}
