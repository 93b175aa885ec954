/*
 * Shows a voice message that burns after reading as a chat row. It extends the plain audio row
 * with a fire icon and a countdown text. Each bound message goes to a PlayStatePresenter, which
 * drives those two views through the PlayStateView callbacks. On the sending side
 * DefaultBurnLayout places both views, and on the receiving side PictureBurnLayout does. reset()
 * runs the base reset first and then releases the presenter.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.PlayStatePresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.BurnLayoutStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.DefaultBurnLayout;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.PictureBurnLayout;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatItemViewBurn_Audio extends ChatItemView_Audio
        implements PlayStatePresenter.PlayStateView {

    /**
     * Created once per row. It gets every message in setData and calls back into this view.
     */
    private PlayStatePresenter burnController;
    /**
     * Holds the fire icon and the countdown text, both added to the content layout in the
     * constructor.
     */
    private BurnCountDown burnViews;

    public ChatItemViewBurn_Audio(Context context, boolean isSender) {
        super(context, isSender);

        setMultiForwardInvisible(View.VISIBLE);

        burnController = new PlayStatePresenter(this);
        burnViews = new BurnCountDownView(context);
        // The side decides the placement: the sender uses DefaultBurnLayout and the receiver uses
        // PictureBurnLayout.
        BurnLayoutStrategy strategy = isSender ? new DefaultBurnLayout() : new PictureBurnLayout();

        // Both extra views are placed against the id of the content view built by the base
        // constructor, so they must be created after super().
        burnViews.getFireView().setLayoutParams(strategy.createParams(context, getContentView().getId()));
        burnViews.getCountDownText().setLayoutParams(strategy.createAltParams(context, getContentView().getId()));

        // Layout params are set first so that they apply when the views are added.
        getContentLn().addView(burnViews.getFireView());
        getContentLn().addView(burnViews.getCountDownText());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The presenter gets the message before the base class binds it. Its state is set by the time
     * the base binding runs.
     */
    @Override
    public void setData(@NonNull ISDPMessage message) {
        burnController.setMessage(message);
        super.setData(message);     // 调用者保证message不为NULL，所以这里不加空指针检查
    }

    /**
     * GONE rather than INVISIBLE, so a hidden countdown takes no space in the row.
     */
    @Override
    public void setCountDownViewVisible(boolean bShow) {
        burnViews.getCountDownText().setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBurnIconVisible(boolean bShow) {
        burnViews.getFireView().setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The number is shown as plain text, for example 7 becomes "7", with no unit.
     */
    @Override
    public void setCountDown(int countDown) {
        burnViews.getCountDownText().setText(String.valueOf(countDown));
    }

    /**
     * Both the icon state and the countdown state make the audio bubble visible, so it shows in
     * either state.
     */
    @Override
    public void onBurnIconShown() {
        getContentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onCountDownShown() {
        getContentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void read() {
        super.read();
    }

    /**
     * The base reset runs before the presenter is released.
     */
    @Override
    public void reset() {
        super.reset();
        burnController.release();
    }
}
