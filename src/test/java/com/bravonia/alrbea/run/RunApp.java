package com.bravonia.alrbea.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as a user would, under Robolectric (the Android host here):
 * {@code RunApp <seconds> <outDir>}. See {@link LaunchSession}.
 */
public class RunApp {
    public static void main(String[] args) {
        // The session runs in Robolectric's sandbox class loader: hand it the parameters as properties.
        System.setProperty("run.seconds", args.length > 0 ? args[0] : "20");
        System.setProperty("run.out", args.length > 1 ? args[1] : "target/run");
        // Without a third argument run.code stays unset, LaunchSession reads it as empty, and no
        // code is typed.
        if (args.length > 2) System.setProperty("run.code", args[2]);
        // The host is up before the device starts: the app builds its HTTP clients at start.
        stubserver.StubServer.ensureStarted();
        Result result = new JUnitCore().run(Request.method(LaunchSession.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
