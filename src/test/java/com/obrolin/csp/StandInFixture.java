/*
 * Lazily starts both parts on the first project() call and hands the same project to every later
 * caller; synchronized keeps two test classes from starting them twice. await polls a condition,
 * flushing the Swing queue before each check.
 */
package com.obrolin.csp;

import com.intellij.openapi.project.Project;
import com.intellij.standin.IdeStandIn;
import com.obrolin.stub.ObrolinServiceStub;

import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the service stand-in on this machine and loads the plugin into the IDE stand-in, once per test run, as the
 * launcher does.
 */
public final class StandInFixture {
    public static ObrolinServiceStub service;
    private static Project project;

    public static synchronized Project project() {
        if (project == null) {
            try {
                // 8765 is the port of the LOCALHOST host in ConnectorSettings.
                service = ObrolinServiceStub.start(8765);
            } catch (Exception e) {
                // A failed start leaves project null, so the next call tries again.
                throw new IllegalStateException(e);
            }
            project = IdeStandIn.start();
        }
        return project;
    }

    /**
     * Waits up to ten seconds for the pooled threads and the Swing thread to make the condition true.
     */
    public static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // An empty invokeAndWait returns only after every event already queued has run, so
            // updates posted from pooled threads are in place before the check.
            SwingUtilities.invokeAndWait(() -> { });
            if (condition.getAsBoolean()) return;
            // Once the deadline passes this fails with "timed out"; the condition was still
            // checked once more just before.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
    }
}
