package com.nd.smartcan.frame.command;

/**
 * A command that fetches data, usually through a DAO.
 */
public abstract class RequestCommand<T> extends Command<T> {
}
