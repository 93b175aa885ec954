/*
 * Drives a voice-message bubble. setData sizes the bubble and shows the length in whole seconds,
 * then loads the file from disk asynchronously. The result and any error go to separate action
 * classes that are given this presenter. Play and stop delegate to a send or receive strategy
 * chosen at construction and also toggle the view's animation. Each load subscription is collected
 * so that destroy can cancel pending loads.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.AudioReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.AudioSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IAudioStragedy;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.subscriptions.CompositeSubscription;

/**
 * View的实现:
 * <p>
 * 发送
 * 1. 修改Widget的宽度
 * 2. 修改时长
 * 3. 为控件设置图片资源
 * 4. 默认是有未读标记
 *
 * <p>
 * 接收
 * 1. 修改Widget的宽度
 * 2. 修改时长
 * 3. 为控件设置图片资源
 * 4. 点击接收时不再显示亮点
 *
 * 播放逻辑策略： presenter这里都统一调用接口， 然后逻辑通过策略模式决定，其实最主要是控制有无未读
 */
public class AudioPresenter {

    /**
     * Divisor used by getDuration to turn the file's duration into whole seconds, e.g. 3500 gives
     * floor(3.5) = 3.
     */
    public static final float DURA = 1000f;
    /**
     * 语音条控件的操作接口
     */
    public interface View {
        /**
         * 按时长调整宽度
         */
        void resetWidgetWidth(int width);

        /**
         * 设置时长
         */
        void setDuration(String string);

        /**
         * 设置动画图片资源
         */
        void setAnimationViewResource(@DrawableRes int drawable);

        /**
         * 该音频文件已读状态
         * 此方法主要用于在接收到消息的情况下，用于树立语音消息的已读状态
         */
        void read();

        /**
         * Counterpart of read, marking the voice message as not yet listened to.
         */
        void unRead();

        /**
         * startPlay casts this to AnimationDrawable without a check, so it must return one before
         * playback starts; stopPlay tolerates other types.
         */
        Drawable getAnimationDrawable();
    }

    private View mView;
    private IAudioStragedy mAudioStragedy;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * The strategy is fixed for the presenter's lifetime. Both variants receive the same view, so
     * they can update its read state themselves.
     */
    public AudioPresenter(View view, boolean isSend) {
        mView = view;
        if (isSend) {
            mAudioStragedy = new AudioSendStragedy(view);
        } else {
            mAudioStragedy = new AudioReceiveStragedy(view);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void setData(Context context, final ISDPMessage message, IBaseItemFileManager fileManager, ISDPFile iFile) {
        int duration = getDuration(iFile);
        // The view receives the length in seconds, not pixels, and maps it to a width itself.
        mView.resetWidgetWidth(duration);

        // A 3-second clip shows as 3 followed by a double quote.
        mView.setDuration(String.format("%d\"", duration));

        // Keeping the subscription in the composite lets destroy cancel it if the item goes away
        // before the disk file arrives.
        mCompositeSubscription.add(fileManager.getDiskFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new AudioPresenterDiskFileAction(this, message, context, fileManager),
                        new AudioPresenterDiskFileErrorAction(this))
        );
    }

    /**
     * The strategy starts before the animation. A drawable that is not an AnimationDrawable throws
     * ClassCastException after playback has already begun.
     */
    public void startPlay(ISDPMessage message, Context context) {
        mAudioStragedy.start(message, context);
        ((AnimationDrawable) mView.getAnimationDrawable()).start();
    }

    /**
     * Stops the animation before the strategy, and checks the drawable's type so that stopping
     * never throws on it.
     */
    public void stopPlay(Context context) {
        Drawable drawable = mView.getAnimationDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        mAudioStragedy.stop(context);
    }

    /**
     * clear unsubscribes pending loads but leaves the composite usable, so the presenter can take
     * new data afterwards.
     */
    public void destroy() {
        mCompositeSubscription.clear();
    }

    /**
     * A file that is not an audio file gets a fixed 2 seconds. Audio durations are truncated, so
     * 999 gives 0 seconds.
     */
    private int getDuration(ISDPFile iFile) {
        if (iFile instanceof IAudioFile) {
            return (int) Math.floor(((IAudioFile) iFile).getDuration() / DURA);
        } else {
            return 2;
        }
    }

}
