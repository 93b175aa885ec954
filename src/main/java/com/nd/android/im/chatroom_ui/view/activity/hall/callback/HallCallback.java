package com.nd.android.im.chatroom_ui.view.activity.hall.callback;

/**
 * Told by the hall's room lists when their content is being reloaded (hidden) and when it is
 * shown again, with rooms or with an error.
 */
public interface HallCallback {

    /**
     * Content shown again, with rooms or an error.
     */
    void onHallShown();

    /**
     * Content is being reloaded.
     */
    void onHallHidden();
}
