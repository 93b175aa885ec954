/*
 * Starts an asynchronous lookup of the video's local file. A result goes to
 * VideoDiskFileLoadedAction, which also receives the clicked view, and a failure goes to
 * VideoDiskFileErrorAction. Both get this action as their parent, which is how they reach the
 * video item.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 视频本地流指令
 *
 */
class VideoDiskFileAction implements Action1 {
    final ChatItemView_Video video;

    VideoDiskFileAction(ChatItemView_Video chatItemView_video) {
        video = chatItemView_video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loadDiskFile((View) o);
    }

    public void loadDiskFile(View v) {
        Subscription subscription = video.fileManager.getDiskFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(
                        new VideoDiskFileLoadedAction(this, v),
                        new VideoDiskFileErrorAction(this)
                );
        // The subscription joins the item's subscription set, so it can be unsubscribed together
        // with the item's other work.
        video.subscriptions.add(subscription);
    }
}
