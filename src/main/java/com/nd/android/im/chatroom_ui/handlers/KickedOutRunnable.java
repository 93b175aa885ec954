package com.nd.android.im.chatroom_ui.handlers;

/**
 * The user was put out of the room (by an admin, by themself elsewhere, or because the room was
 * dismissed): the reason is shown, when there is a message for it, and the chat closes.
 */
final class KickedOutRunnable implements Runnable {

    final ChatRoomPresenter presenter;
    /**
     * A string resource id, or -1 for closing without a message.
     */
    final int kickedMessage;

    KickedOutRunnable(ChatRoomPresenter presenter, int kickedMessage) {
        this.presenter = presenter;
        this.kickedMessage = kickedMessage;
    }

    @Override
    public void run() {
        // Nothing is done when the screen is already gone or finishing, so no toast shows after it
        // closed.
        if (presenter.view.getHostActivity() == null || presenter.view.getHostActivity().isFinishing()) {
            return;
        }
        // -1 means there is nothing to tell the user.
        if (kickedMessage != -1) {
            presenter.view.toast(kickedMessage);
        }
        presenter.view.finishActivity();
    }
}
