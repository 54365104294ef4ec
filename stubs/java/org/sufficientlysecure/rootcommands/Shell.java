// Stand-in for RootCommands' org.sufficientlysecure.rootcommands.Shell, written from the app's
// callers. This machine stands for an unrooted device: asking for a root shell fails with an
// IOException, as when su is refused, so the callers' catch paths run. Nothing is ever executed.
package org.sufficientlysecure.rootcommands;

import org.sufficientlysecure.rootcommands.command.Command;

import java.io.IOException;

public class Shell {

    private Shell() {
    }

    public static Shell startRootShell() throws IOException {
        throw new IOException("Root access denied: su is not available on this device");
    }

    public Command add(Command command) {
        return command;
    }

    public void close() {
    }
}
