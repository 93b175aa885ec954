/*
 * Switch row that turns no-disturb on or off for the group's conversation. bindContent registers
 * this item with NoDisturbManager, resolves the conversation id and shows its current state. A
 * toggle runs SetNoDisturbOnSubscribe on an IO thread with a timeout, and three actions update the
 * switch and progress on the main thread. Manager callbacks for the same conversation are
 * mirrored, and release unsubscribes and unregisters.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SwitchSettingItem;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群设置-消息免打扰开关
 */
public class NoDisturbSettingItem extends SwitchSettingItem
        implements INoDisturbObserver {

    /**
     * Stays null when bind finds no conversation, so onNoDisturbStatusChanged then matches no
     * conversation.
     */
    private String conversationId;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public NoDisturbSettingItem(Activity activity) {
        super(activity);
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_friend_detail_no_disturb);

        //注册免打扰监听器
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);
        IConversation conv = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        if (conv != null) {
            conversationId = conv.getConversationId();
            applyNoDisturbState(ConversationUtils.isNoDisturb(conversationId));
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setNoDisturb(isChecked);
    }

    private void setNoDisturb(boolean isChecked) {
        this.showProgress(R.string.im_chat_friend_detail_setting_no_disturb);

        // The requested state is captured in the source now, so each toggle builds its own
        // request.
        Observable<Boolean> observable = Observable.create(new SetNoDisturbOnSubscribe(this,isChecked));

        // If no value or error arrives within 10 seconds, a TimeoutException reaches
        // NoDisturbErrorAction, which reverts the switch.
        subscriptions.add(observable
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoDisturbResultAction(this), new NoDisturbErrorAction(this),
                        new NoDisturbCompleteAction(this)));
    }

    /**
     * Records an analytics event for the direction of newState, then sets the switch from code. It
     * is called on bind, on success and on observer updates.
     */
    final void applyNoDisturbState(boolean newState) {
        if (newState) {
            EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—关到开");
        } else {
            EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—开到关");
        }
        switchView.setCheckedFromCode(newState);
    }

    /**
     * Inverts whatever the switch shows now. For example, after a failed tap from off to on, the
     * switch goes back to off.
     */
    final void revertChecked() {
        switchView.setCheckedFromCode(!switchView.isChecked());
    }

    @Override
    public void onNoDisturbStatusChanged(String conversationId, boolean isNoDisturb) {
        if (conversationId != null && conversationId.equals(this.conversationId)){
            applyNoDisturbState(isNoDisturb);
        }
    }

    @Override
    public void release() {
        // Clearing stops pending results, and unregistering stops manager callbacks, so neither
        // reaches an item that has been released.
        subscriptions.clear();
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
    }
}
