/*
 * Handles taps on another member's avatar in an anonymous chat room. After role checks it resolves
 * the sender's display name on the io scheduler, then shows a popup offering kick or
 * kick-and-blacklist. Each option opens a confirmation dialog whose positive button calls
 * kickMember, and results return as toasts. targetSender is shared state read by the dialog text
 * and the result toasts, so it must hold the display name before those run.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomHeadClickHelper implements BaseChatItemViewHelper.HeadClickListener {
    private String roomId;
    private PopupWindow popupWindow;
    /**
     * Set to the raw sender id on click and replaced by the display name before the popup shows.
     * It is package-private so the callbacks in this package can use it.
     */
    String targetSender;

    public ChatRoomHeadClickHelper(String roomId) {
        this.roomId = roomId;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v, ISDPMessage msg) {
        // Own messages are ignored, and a room missing from the cache makes the tap do nothing.
        if (!msg.isFromSelf()) {
            IChatRoom chatRoom = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache().getChatRoomFromCache(roomId);
            if (chatRoom == null) {
                return;
            }

            ChatRoomMemberRole myRole = chatRoom.getRole();
            if (myRole == ChatRoomMemberRole.MEMBER) {
                return;
            }

            IChatRoomMember targetMember = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache().getChatMemberFromCache(roomId, msg.getSender());
            // A role other than OWNER or MEMBER may act only on plain members or on targets absent
            // from the member cache; the owner passes for any target.
            if (myRole != ChatRoomMemberRole.OWNER && targetMember != null && targetMember.getRole() != ChatRoomMemberRole.MEMBER) {
                return;
            }

            // Seeded with the raw id so it has a value before the lookup returns.
            this.targetSender = msg.getSender();
            // SenderNameResolver reduces the lookup to one name, and HeadPopupNameCallback opens
            // the popup on the main thread.
            ContactCacheManager.getInstance().getCache(ContactCacheType.ANONYMOUS)
                    .getDisplayName(msg.getSender())
                    .flatMap(new SenderNameResolver(this, msg))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HeadPopupNameCallback(this, v, msg), new ErrorLogCallback(this));
        }
    }

    /**
     * Builds a fresh popup on each call and stores it in popupWindow so the option handlers can
     * dismiss it.
     */
    final void showPopup(View v, ISDPMessage msg) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(v.getContext());
        View popupView = mLayoutInflater.inflate(R.layout.chatroom_view_head_click_popup, null);
        bindPopupActions(popupView, msg);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // The popup sits 16 pixels right of the view's right edge, level with its top: a view at
        // window x=40 with width 100 gives x=156.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() + 16, location[1]);

    }

    /**
     * Each action captures the message, so the sender id to kick is fixed when the popup opens.
     */
    private void bindPopupActions(View popupView, ISDPMessage msg) {
        TextView out = (TextView) popupView.findViewById(R.id.head_click_out);
        TextView black = (TextView) popupView.findViewById(R.id.head_click_black);

        black.setOnClickListener(new KickAndBlackMemberAction(popupView.getContext(), msg));
        out.setOnClickListener(new KickMemberAction(popupView.getContext(), msg));
    }

    /**
     * Confirm-then-kick flow for one sender. The subclass changes the dialog text and the
     * requests, while the result handlers read context and owner from this object.
     */
    class KickMemberAction implements View.OnClickListener {
        final ChatRoomHeadClickHelper owner = ChatRoomHeadClickHelper.this;
        Context context;
        /**
         * Holds only the one sender id added in the constructor.
         */
        List<String> memberIds = new ArrayList<>();
        private ISDPMessage message;

        KickMemberAction(Context context, ISDPMessage message) {
            this.context = context;
            this.message = message;
            memberIds.add(message.getSender());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            showConfirmDialog();
        }

        private void showConfirmDialog() {
            // The positive button leads to kickMember and the negative to onCancel through the
            // callback classes.
            new MaterialDialog.Builder(context)
                    .content(getDialogContent())
                    .negativeText("\u53d6\u6d88")
                    .positiveText("\u786e\u5b9a")
                    .negativeColor(context.getResources().getColor(R.color.chatroom_room_out_dialog_button_color))
                    .positiveColor(context.getResources().getColor(R.color.chatroom_room_out_dialog_button_color))
                    .onPositive(new KickConfirmDialogCallback(this))
                    .onNegative(new KickCancelDialogCallback(this))
                    .build()
                    .show();
        }

        /**
         * Read when the dialog is built, so it shows targetSender as it is at that moment.
         */
        protected String getDialogContent() {
            return context.getString(R.string.chatroom_chat_kick_dialog_content, targetSender);
        }

        /**
         * When offline, only a toast shows. Otherwise the kick runs on io and KickResultSubscriber
         * reports on the main thread.
         */
        protected void kickMember() {
            if (!showNetworkErrorIfOffline(context)) {
                createKickObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new KickResultSubscriber(this));
            }
        }

        Observable<List<Boolean>> createKickObservable() {
            return ChatRoomManagerFactory.INSTANCE
                    .getChatRoomManager(ChatRoomType.ANONYMOUS)
                    .getChatRoomUserOperator()
                    .kick(roomId, memberIds);
        }

        /**
         * Empty, so cancelling only closes the dialog.
         */
        protected void onCancel() {

        }

    }

    /**
     * Returns true after a connection-failure toast when the network is unavailable; callers skip
     * the request on true.
     */
    private boolean showNetworkErrorIfOffline(Context context) {
        boolean retValue = false;
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            Toast.makeText(context, R.string.im_chat_connect_failuer_toast, Toast.LENGTH_SHORT).show();
            retValue = true;
        }
        return retValue;
    }

    /**
     * Confirming sends both a kick and a blacklist request for the same member.
     */
    class KickAndBlackMemberAction extends KickMemberAction {
        KickAndBlackMemberAction(Context context, ISDPMessage message) {
            super(context, message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected String getDialogContent() {
            return context.getResources().getString(R.string.chatroom_chat_kick_and_black_dialog_content, targetSender);
        }

        @Override
        protected void kickMember() {
            if (!showNetworkErrorIfOffline(context)) {
                IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE
                        .getChatRoomManager(ChatRoomType.ANONYMOUS);
                Observable<List<Boolean>> removeObservable = createKickObservable();
                Observable<List<Boolean>> addBlacklistObservable = manager.getChatRoomUserOperator().addBlacklist(roomId, memberIds);
                // combineLatest emits once both requests have emitted, then
                // BlacklistResultCombiner reduces the pair to one Boolean. An error from either
                // request goes to BlacklistResultSubscriber.onError.
                Observable.combineLatest(removeObservable, addBlacklistObservable, new BlacklistResultCombiner(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BlacklistResultSubscriber(this));
            }
        }

        @Override
        protected void onCancel() {
            super.onCancel();
        }
    }
}
