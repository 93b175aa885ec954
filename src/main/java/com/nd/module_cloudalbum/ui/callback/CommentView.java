/*
 * Comment screen contract: the listener receives commenter ids, single comments, full lists, an
 * enabled flag, errors and two kinds of empty state, and offers its own refresh hook.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.Comment;

import java.util.ArrayList;

public interface CommentView extends ViewCallback {

    // listener
    interface CommentListener extends OwnerProvider {

        /**
         * Takes user ids rather than Comment objects, so a separate lookup is needed to display
         * names.
         */
        void showCommentUsers(ArrayList<String> userIds);

        void showComment(Comment comment);

        // comments enabled
        void setCommentEnabled(boolean enabled);

        // comments
        void showComments(ArrayList<Comment> comments);

        // show empty
        void showCommentEmpty();

        // error
        void showError(String error);

        // show empty
        void showEmpty();

        /**
         * Separate from ViewCallback.onRefresh, because this listener extends only OwnerProvider.
         */
        void onRefreshComments();
    }
}
