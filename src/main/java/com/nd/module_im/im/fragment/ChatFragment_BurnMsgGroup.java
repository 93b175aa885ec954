/*
 * Group chat screen that reuses the parent group chat fragment, routing all of its logic through
 * one dedicated presenter and turning off several chat features. initPresenter creates that
 * presenter, attaches this view to it, and stores the same instance in both presenter fields the
 * parent uses. The presenter's message list feeds getMessagesWithPicture, which keeps only
 * messages that have a stored picture key with a valid URL. The empty-message tip is inflated into
 * mRlContent once, and removing it clears the field so it can be added again.
 */
package com.nd.module_im.im.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_BurnMsgGroup extends ChatFragment_Group implements IChatFragment_BurnMsgGroupPresenter.IView {
    private IChatFragment_BurnMsgGroupPresenter mBurnMsgGroupPresenter;
    private View mLayoutEmptyMessage;
    public ChatFragment_BurnMsgGroup()
    {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initPresenter()
    {
        this.mBurnMsgGroupPresenter = new ChatFragment_BurnMsgGroupPresenter();
        // The view is attached before the presenter is shared, so group and general chat calls
        // from the parent both reach this one attached instance.
        this.mBurnMsgGroupPresenter.onViewAttached(this);
        this.mGroupPresenter = this.mBurnMsgGroupPresenter;
        this.mChatPresenter = this.mBurnMsgGroupPresenter;
    }

    protected void initView()
    {
        super.initView();

        EditText editText = this.mBottomView.getEditText();
        editText.setHint(R.string.im_chat_burn_msg_group_chat_edit_tip);
        // The hint text color is read from the app resources, so it follows the color defined
        // there.
        editText.setHintTextColor(getContext().getResources().getColor(R.color.im_chat_burn_msg_group_empty_tip_color));
    }

    /**
     * 获取当前对话所有消息中的图片消息
     */
    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        // Stays null when the presenter has no messages, so callers get null rather than an empty
        // list; they get an empty list when messages exist but none qualify.
        List<PictureKeyMessage> lists = null;

        if (mBurnMsgGroupPresenter.getSdpMessages() != null && !mBurnMsgGroupPresenter.getSdpMessages().isEmpty()){
            lists = new ArrayList<>();
            for (ISDPMessage sdpMessage : mBurnMsgGroupPresenter.getSdpMessages()){

                //从数据库中获取该图片消息
                PictureKeyMessage keyMessage = PictureKeyTableOperator.getPictureKeyByMessage(sdpMessage);

                // Messages with no picture key record in the database are skipped.
                if(null == keyMessage ){
                    continue;
                }

                //验证图片是否有效
                String pictureUrl = keyMessage.getUrl();
                // A record whose URL fails the validity check is also left out, so only
                // displayable pictures are returned.
                if (!isPictureMessageValid(pictureUrl)) {
                    continue;
                }

                lists.add(keyMessage);
            }
        }
        return lists;
    }

    @Override
    public PluginPictureLongClickListener getLongClickListener() {
        // Each call builds a new listener whose only long-click item is QR code detection.
        return new PluginPictureLongClickListener.Builder().addLongClickItem(new QRDetectClickItem()).build();
    }

    @Override
    public boolean isNeedPicListButton() {
        return false;
    }

    @Override
    public boolean enableMultMsgActivityMenu() {
        return false;
    }

    @Override
    public boolean isEffectTextEnable() {
        return false;
    }

    @Override
    public int getEmotionType() {
        return 6;
    }

    @Override
    public void addEmptyMessageTip() {
        // The null check keeps repeated calls from stacking a second tip into the content layout.
        if (mLayoutEmptyMessage == null) {
            LayoutInflater inflater = StyleUtils.getThemeInflater(getContext(), R.style.im_chat_IMModuleTheme);
            mLayoutEmptyMessage = inflater.inflate(R.layout.im_layout_burn_msg_group_chat_empty, mRlContent, false);
            // Fresh wrap-content params replace those from inflation, and the tip is centered in
            // mRlContent.
            LayoutParams params =  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRlContent.addView(mLayoutEmptyMessage, params);
        }
    }


    @Override
    public void removeEmptyMessageTip() {
        if (mLayoutEmptyMessage != null) {
            mRlContent.removeView(mLayoutEmptyMessage);
            // Clearing the field lets a later addEmptyMessageTip inflate and add the tip again.
            mLayoutEmptyMessage = null;
        }
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        // The top menu comes from the shared menu manager, built for the BurnMsgGroup menu type.
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.BurnMsgGroup);
    }
}
