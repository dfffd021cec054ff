package com.obrolin.csp.auth;

import com.obrolin.csp.StandInFixture;
import com.obrolin.csp.utils.ObrolinProperties;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AuthTokenHandlerTest {
    /** A fresh handler, as on an IDE start with that token stored (null: none). */
    static AuthTokenHandler startWith(Field instance, String stored) throws Exception {
        ObrolinProperties.setToken(stored);
        instance.set(null, null);
        return AuthTokenHandler.instance();
    }

    @Test
    void storedTokenIsNewThenValidOrInvalidAndClears() throws Exception {
        StandInFixture.project();
        Field f = AuthTokenHandler.class.getDeclaredField("instance");
        f.setAccessible(true);
        Object saved = f.get(null);
        String savedToken = ObrolinProperties.getToken();
        try {
            AuthTokenHandler h = startWith(f, null);
            assertTrue(h.shouldPromptUser());
            assertFalse(h.hasNewToken());

            h = startWith(f, "demo-token");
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

            h = startWith(f, "not-a-token");
            assertTrue(h.hasNewToken());
            h.validateToken();
            assertTrue(h.hasInvalidToken());
            assertFalse(h.hasValidToken());
            assertTrue(h.shouldPromptUser());
        } finally {
            ObrolinProperties.setToken(savedToken);
            f.set(null, saved);
        }
    }
}
