/*
 * Static entry points for the add-friend flow, built from dialogs and RxJava chains in this
 * package. startAddFriend rejects the current user's own id, shows a progress dialog and fetches
 * the add-friend policy on io. AddFriendPolicySubscriber then opens either the confirm dialog or
 * the note dialog. The positive button of either dialog calls addFriend, which sends the request
 * through AddFriendCall. AddFriendResultSubscriber reports the outcome to the OnAddFriendListener.
 * A person picked in the contact selector goes through SearchAddFriendClickListener, which checks
 * the local friend list before calling startAddFriend.
 */
package com.nd.module_im.friend.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.search_v2.a.ItemClickListener;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加好友管理类
 *
 */
@Keep
public class AddFriendManager {

    public AddFriendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从好友列表开始添加好友
     *
     * @param activity
     */
    public static void startAddFriendActivity(Activity activity) {
        // A null activity does nothing. Otherwise the contact selector opens with the add-friend
        // label and the SearchAddFriendClickListener class, which handles the person picked there.
        if (activity != null) {
            SelectContactManager.startSelectContactActivityWithAction(activity, activity.getString(R.string.im_chat_add_friend),
                    AddFriendManager.SearchAddFriendClickListener.class);
        }
    }

    public static void addFriend(Context context, final String userId, final String note, final OnAddFriendListener listener) {
        // A null context skips the request, and the listener is never called. The progress dialog
        // can't be cancelled and is closed by AddFriendResultSubscriber. The request runs on io,
        // and the result is delivered on the main thread.
        if (context != null) {

            MaterialDialog dialog = new MaterialDialog.Builder(context).progress(true, 0).cancelable(false).
                    content(R.string.im_chat_add_friend_wait).show();
            Observable.create(new AddFriendCall(userId, note)).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddFriendResultSubscriber(dialog, context, listener));
        }
    }

    /**
     * 弹出填写备注对话框
     *
     * @param context
     */
    public static void addFriendWithNote(final Context context, final String userId, final String friendName, OnAddFriendListener listener) {

        if (context != null) {

            String tips = context.getString(R.string.im_chat_add_friend_note_hint);

            // The input field starts empty, and EmptyInputCallback ignores typing. The note is
            // read from the field only when the positive button is pressed, in
            // AddFriendWithNoteCallback.
            MaterialDialog addFriendDialog = new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_add_friend_note)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                    .contentColor(Color.BLACK)
                    .input(tips, "", new EmptyInputCallback()).positiveText(R.string.im_chat_agree)
                    .negativeText(R.string.im_chat_button_cancel).callback(new AddFriendWithNoteCallback(context, userId, listener)).build();

            addFriendDialog.show();
        }
    }

    /**
     * 弹出确认添加好友对话框
     *
     * @param context
     * @param userId
     * @param friendName
     * @param listener
     */
    public static void addFriendWithoutNote(Context context, String userId, String friendName, OnAddFriendListener listener) {

        if (context != null) {
            // friendName fills the format placeholder in the resource; for example, a pattern "Add
            // %s?" with name "X" gives "Add X?".
            String confirm = String.format(context.getString(R.string.im_chat_sure_add_friend), friendName);

            MaterialDialog addFriendDialog = new MaterialDialog.Builder(context).
                    title(R.string.im_chat_add_friend).
                    content(confirm).positiveText(R.string.im_chat_agree).negativeText(R.string.im_chat_button_cancel).
                    callback(new AddFriendNoNoteCallback(context, userId, listener)).build();

            addFriendDialog.show();
        }
    }

    /**
     * 开始加好友，先获取加好友策略，再根据策略决定弹框填写备注或弹框确认
     *
     * @param context
     * @param userId
     * @param friendName
     * @param listener
     */
    public static void startAddFriend(Context context, final String userId, final String friendName, final OnAddFriendListener listener) {

        EventAspect.triggerEvent("IM_fren_add", "列表添加好友");

        // A null context or an empty userId does nothing, and the listener is not called.
        if (context != null && !TextUtils.isEmpty(userId)) {
            //如果要加好友的是自己，则提示并返回，不进行加好友操作
            try {
                // The target id is compared with the current account's uid as a decimal string. If
                // the user lookup throws, the error is printed and the flow goes on as if the ids
                // differ.
                String myUri = Long.toString(UCManager.getInstance().getCurrentUser().getUser().getUid());
                if (userId.equals(myUri)) {
                    Toast.makeText(context, R.string.im_chat_friend_canot_add_self, Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // This dialog covers only the policy lookup. AddFriendPolicySubscriber dismisses it on
            // completion or on error.
            final MaterialDialog dialog = new MaterialDialog.Builder(context).progress(true, 0).cancelable(false)
                    .content(R.string.im_chat_add_friend_wait).show();

            Observable.create(new AddFriendPolicyCall()).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new AddFriendPolicySubscriber(dialog, listener, context, userId, friendName));
        }
    }

    @Keep
    public interface OnAddFriendListener {
        void onSuccess();

        void onFaild(Exception exception);

        void onCancel();
    }

    /**
     * Handles a person picked in the contact selector. It passes null as the listener, so the
     * outcome shows only through toasts and dialogs.
     */
    public static class SearchAddFriendClickListener implements ItemClickListener<PersonSearchItem> {
        public SearchAddFriendClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, PersonSearchItem searchItem, Bundle args) {
            handleSearchClick(view, (PersonSearchItem) searchItem, args);
        }

        public void handleSearchClick(final View view, final PersonSearchItem searchItem, Bundle args) {
            //先判断是否是好友


            Observable.create(new LocalFriendCheckCall(this, searchItem))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FollowCheckSubscriber(this, view, searchItem));
        }

    }
}
