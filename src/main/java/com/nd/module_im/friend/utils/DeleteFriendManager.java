/*
 * Static entry points for deleting a friend. When a name is given, deleteFriendByName shows the
 * confirm dialog at once. Otherwise it looks up the user's display name in the contact cache on io
 * and passes the result to RemarkSubscriber. FriendDialogCallback handles the confirm dialog's
 * buttons. deleteFriend shows a progress dialog that can't be cancelled while
 * RemoveFriendOnSubscribe runs on io. DeleteFriendSubscriber then reports on the main thread to
 * the DeleteFriendListener.
 */
package com.nd.module_im.friend.utils;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除好友管理类
 *
 */
public final class DeleteFriendManager {

    public DeleteFriendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除好友
     *
     * @param context
     * @param userId
     * @param listener
     */
    public static void deleteFriend(Context context, final String userId, final DeleteFriendListener listener) {
        // A null context does nothing, and the listener is never called.
        if (context != null) {

            MaterialDialog dialog = new MaterialDialog.Builder(context).progress(true, 0).cancelable(false).
                    content(R.string.im_chat_deleting_friend).show();

            Observable.create(new RemoveFriendOnSubscribe(userId)).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteFriendSubscriber(dialog, context, listener));
        }
    }

    /**
     * Needs a non-null context, unlike the public methods; deleteFriendByName checks this before
     * calling. name fills the format placeholder of the confirm text.
     */
    static void showDeleteConfirm(final Context context, final String userId, String name, final DeleteFriendListener listener) {

        String confirm = String.format(context.getString(R.string.im_chat_sure_delete_friend), name);

        MaterialDialog removeFriendDialog = new MaterialDialog.Builder(context).
                title(R.string.im_chat_delete_friend).
                content(confirm).positiveText(R.string.im_chat_agree).negativeText(R.string.im_chat_button_cancel).
                callback(new FriendDialogCallback(context, userId, listener)).build();

        removeFriendDialog.show();
    }

    public static void deleteFriendByName(final Context context, final String userId, String name, final DeleteFriendListener listener) {
        // A null context or an empty userId does nothing. A null or empty name triggers the
        // contact-cache lookup instead of the dialog.
        if (context != null && !TextUtils.isEmpty(userId)) {
            if (!TextUtils.isEmpty(name)) {
                showDeleteConfirm(context, userId, name, listener);

            } else {
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, userId).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RemarkSubscriber(context, userId, listener));
            }
        }
    }

    /**
     * The same three outcomes as OnAddFriendListener, for the delete flow.
     */
    public interface DeleteFriendListener {
        void onSuccess();

        void onFaild(Exception exception);

        void onCancel();
    }
}
