package com.nd.smartcan.frame.command;

/**
 * A piece of work that runs off the main thread and reports to a {@link CommandCallback} on the
 * main thread.
 */
public abstract class Command<T> {

    /**
     * The work itself; it runs on a background thread.
     */
    public abstract T execute() throws Exception;

    /**
     * Runs this command in the background; the callback (may be null) hears the result.
     */
    public final void post(CommandCallback<T> callback) {
        // Posting twice runs execute twice; nothing here records that the command was already
        // posted.
        CommandHandler.postCommand(this, callback);
    }
}
