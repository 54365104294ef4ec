// Stand-in for RootCommands' org.sufficientlysecure.rootcommands.command.Command, written from the
// app's callers: shell command lines for a root shell. No root shell ever starts here (see Shell),
// so no command is ever run.
package org.sufficientlysecure.rootcommands.command;

public abstract class Command {
    final String[] commands;

    protected Command(String... commands) {
        this.commands = commands;
    }

    /** Returns at once: a command can only be added to a Shell, and none ever starts here. */
    public void waitForFinish() {
    }
}
