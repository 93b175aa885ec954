package com.nd.conference.bean;

/**
 * One queued social action animation: who sent it, from which device type, and the action.
 */
public class ConfSocialAnimTask {
    private String user_id;
    private int fromtype;
    private int action;

    /**
     * There are no setters, so the values given here stay for the life of the task.
     */
    public ConfSocialAnimTask(String user_id, int fromtype, int action) {
        this.user_id = user_id;
        this.fromtype = fromtype;
        this.action = action;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getFromtype() {
        return fromtype;
    }

    public int getAction() {
        return action;
    }
}
