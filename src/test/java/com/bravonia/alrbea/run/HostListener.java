package com.bravonia.alrbea.run;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in servers before any test builds the app: the application object sets up its
 * HTTP clients, with the trust store of that moment, before a test method runs.
 */
public class HostListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        stubserver.StubServer.ensureStarted();
    }
}
