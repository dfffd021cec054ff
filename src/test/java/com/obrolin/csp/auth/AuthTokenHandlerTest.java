/*
 * Walks the token handler through its states: no token, a new token, then validated as valid or
 * invalid, and checks that clearing empties both the handler and ObrolinProperties. Each state
 * starts from a fresh handler built by startWithToken. The finally block calls forgetToken so
 * later tests begin with no stored token.
 */
package com.obrolin.csp.auth;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.utils.ObrolinProperties;

import org.junit.jupiter.api.Test;

import static com.obrolin.csp.JobSupport.forgetToken;
import static com.obrolin.csp.JobSupport.startWithToken;
import static org.junit.jupiter.api.Assertions.*;

class AuthTokenHandlerTest {
    @Test
    void storedTokenIsNewThenValidOrInvalidAndClears() throws Exception {
        StandInFixture.project();
        try {
            AuthTokenHandler h = startWithToken(null);
            assertTrue(h.shouldPromptUser());
            assertFalse(h.hasNewToken());

            h = startWithToken("demo-token");
            assertTrue(h.hasNewToken());
            assertFalse(h.shouldPromptUser());
            assertEquals("demo-token", h.getToken());
            h.validateToken();
            assertTrue(h.hasValidToken());
            h.clearToken();
            assertFalse(h.hasValidToken());
            assertTrue(h.shouldPromptUser());
            assertNull(h.getToken());
            assertNull(ObrolinProperties.getToken());

            // An unknown token still counts as new before validation; afterwards it is invalid,
            // not valid, and the user is prompted again.
            h = startWithToken("not-a-token");
            assertTrue(h.hasNewToken());
            h.validateToken();
            assertTrue(h.hasInvalidToken());
            assertFalse(h.hasValidToken());
            assertTrue(h.shouldPromptUser());
        } finally {
            forgetToken();
        }
    }
}
