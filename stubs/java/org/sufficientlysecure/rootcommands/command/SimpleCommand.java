// Stand-in for RootCommands' org.sufficientlysecure.rootcommands.command.SimpleCommand, written
// from the app's callers: one or more shell command lines. Never executed here (see Shell).
package org.sufficientlysecure.rootcommands.command;

public class SimpleCommand extends Command {

    public SimpleCommand(String... commands) {
        super(commands);
    }
}
