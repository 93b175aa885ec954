/*
 * Row that hands group ownership to another member. A click opens GroupMemberChooseActivity with
 * request code 4097. Its result arrives through onActivityResult, and a successful pick carrying a
 * RESULT_KEY_UID extra starts transferGroup. That shows progress, runs TransferGroupOnSubscribe on
 * an IO thread and passes the outcome to TransferGroupSubscriber on the main thread, which toasts
 * and notifies listener.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.module_im.group.setting.listener.ActivityResultListener;
import com.nd.module_im.group.setting.listener.ItemClickListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群设置-转让群
 */
public class TransferGroupItem extends SimpleSettingItem implements ActivityResultListener {
    /**
     * Called by TransferGroupSubscriber with this item after a successful transfer. When it is
     * null, only the toast appears.
     */
    ItemClickListener listener;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public TransferGroupItem(Activity activity, ItemClickListener listener) {
        super(activity);
        this.listener = listener;
        //引用Hack类，此分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_transfer_group);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "转让群");
        GroupMemberChooseActivity.startActivity(activity, groupId,
                4097, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4097, the one used by onClick, is handled. Results for other requests
        // are ignored.
        switch (requestCode) {
            case 4097:
                if (resultCode == Activity.RESULT_OK){ //选择了转让的新群主
                    Bundle bundle = data.getExtras();
                    // Without the uid extra, nothing happens and no progress is shown.
                    if (bundle.containsKey("RESULT_KEY_UID")) {
                        String result = bundle.getString("RESULT_KEY_UID");
                        transferGroup(result);  //转让群主
                    }
                }
                break;
        }
    }

    private void transferGroup(String newOwnerUid) {
        showProgress(R.string.im_chat_dealing);
        // The chosen uid is captured in the source, so each pick starts its own request.
        Observable<Boolean> observable = Observable.create(new TransferGroupOnSubscribe(this, newOwnerUid));
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransferGroupSubscriber(this)));
    }

    @Override
    public void release() {
        subscriptions.clear();
    }
}
