/*
 * Base for a room card in the hall list. Construction inflates the subclass layout, finds the
 * shared child views, attaches the click listener and subscribes to room updates from
 * ChatRoomEventBus. setData binds an IChatRoom to the cover, name, owner badge, theme, lock
 * overlay and online count. RoomInfoSubscriber calls setData again when an update equal to the
 * bound room arrives. unsubscribe stops those updates, and the next setData subscribes again, so a
 * recycled view resumes receiving them.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;

public abstract class ChatroomListItemBaseView extends RelativeLayout {

    protected ImageView cover;
    protected TextView nameText;
    protected TextView onlineCountText;
    protected View bottomLayout;
    protected TextView themeText;
    protected View lockView;

    /**
     * Subscription to room updates; null or unsubscribed means no updates reach this view.
     */
    protected Subscription subscription;

    /**
     * Room last bound by setData; stays null until the first non-null call, and both the click
     * listener and the update subscriber read it.
     */
    protected IChatRoom room;

    public ChatroomListItemBaseView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatroomListItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs from this constructor before subclass field initializers, so subclass
     * overrides of inflateLayout and getLayoutId may use only constants and resources.
     */
    public ChatroomListItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        bindListeners();
        // Lets the card itself take focus before its children.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    protected void initViews() {
        inflateLayout();

        cover = (ImageView) findViewById(R.id.iv_chatroom_cover);
        onlineCountText = (TextView) findViewById(R.id.tv_online_count);
        nameText = (TextView) findViewById(R.id.tv_chatroom_name);
        themeText = (TextView) findViewById(R.id.tv_theme);
        bottomLayout = findViewById(R.id.layout_bottom);
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    protected void bindListeners() {
        setOnClickListener(new ChatroomItemClickListener(this));
        subscribeRoomUpdates();
    }

    /**
     * The lock overlay is a ViewStub inflated on first use and cached in lockView; while it is
     * shown, the bottom info bar's background is made transparent.
     */
    private void showLock() {
        if (lockView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vs_lock);
            lockView = viewStub.inflate();
        }

        lockView.setVisibility(View.VISIBLE);
        bottomLayout.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Works even if the stub was never inflated, and always restores the info bar's background
     * color.
     */
    private void hideLock() {
        if (lockView != null && lockView.getVisibility() != View.GONE) {
            lockView.setVisibility(View.GONE);
        }

        bottomLayout.setBackgroundResource(R.color.chatroom_list_item_info_bg);
    }

    public void setData(IChatRoom room) {
        // A null room is ignored and the previously bound data stays on screen.
        if (room == null) {
            return;
        }

        // Re-subscribes if unsubscribe was called earlier; while the subscription is active this
        // does nothing, so calls from the update subscriber add no extra subscriptions.
        subscribeRoomUpdates();

        this.room = room;

        loadAvatar();
        String themeStr = null;
        // Without room info the theme text is hidden, and the lock overlay keeps whatever state
        // the previous room left.
        if (this.room.getRoomInfo() != null) {
            themeStr = this.room.getRoomInfo().getSubjectName();
            if (ChatRoomPolicy.DENIED == this.room.getRoomInfo().getJoinPolicy()) {
                showLock();
            } else {
                hideLock();
            }
        }

        if (TextUtils.isEmpty(themeStr)) {
            themeText.setVisibility(View.GONE);
        } else {
            themeText.setText(themeStr);
            themeText.setVisibility(View.VISIBLE);
        }

        // Owners get an admin icon to the right of the name; for others the icon is cleared, which
        // matters when a view is reused for another room.
        if (ChatRoomMemberRole.OWNER == this.room.getRole()) {
            Drawable drawable = getResources().getDrawable(R.drawable.chatroom_list_item_icon_admin);
            int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_horizantal);
            nameText.setCompoundDrawablePadding(padding);
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Shows an empty name when room info is null.
        nameText.setText(this.room.getRoomInfo() != null ? this.room.getRoomInfo().getName() : "");

        // The resource format string receives the online count as its only argument.
        String onlineCountTextContent = String.format(getResources().getString(R.string.chatroom_list_item_online_count),
                this.room.getOnlineCount());
        onlineCountText.setText(onlineCountTextContent);
    }

    private void loadAvatar() {
        if (cover != null) {
            AvatarManger.instance.displayAvatar(EntityGroupType.CHATROOM, room.getRoomId(), cover, false);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    private void subscribeRoomUpdates() {
        // Creates a new subscription only when none is active, so repeated calls keep a single
        // subscriber; updates arrive on the schedulers chosen by
        // RxJavaUtils.applyDefaultSchedulers.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = ChatRoomEventBus.INSTANCE.observeRoom()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new RoomInfoSubscriber(this));
        }
    }

    public void unsubscribe() {
        // Afterwards subscription is null, which lets subscribeRoomUpdates or setData subscribe
        // again later.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
