/*
 * Renders a merged-forward chat bubble: a title, an emoji-decoded summary and an optional
 * thumbnail, all read from an IAssociateMessage. Tapping the bubble opens MultiForwardMsgActivity
 * for that message. The layout, the stored message, read status, multi-select and the failure icon
 * are handled by a BaseChatItemViewHelper built in the constructor, and initViews looks up child
 * views only after that helper has been given the send or receive layout. setData must run before
 * onClick or getData, since both read the message the helper stored.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.viewmodel.MultMsgMenuProvider;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 合并转发
 */
public class ChatItemView_MultiForward extends LinearLayout
        implements View.OnClickListener, ChatItemView, ConversationIdSetter, RefreshCallback, CheckModeListener {
    /**
     * Shared helper that holds the bound message and drives the common bubble parts; it is final,
     * so one helper serves the view for its whole life.
     */
    final BaseChatItemViewHelper helper;

    private TextView titleView; // 标题
    private TextView contentView;
    private View contactLayout;
    /**
     * Fixed at construction; it selects the send or receive layout and is passed on with the
     * conversation id for read status.
     */
    private boolean isSend;
    private ImageView imageView;

    public ChatItemView_MultiForward(Context context, boolean isSend){
        super(context);
        this.isSend = isSend;
        helper = new BaseChatItemViewHelper(context,
                isSend? R.layout.im_chat_list_item_multi_forward_send: R.layout.im_chat_list_item_multi_forward_receive, this);
        helper.setMultiCheckVisibility(View.VISIBLE);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_multi_forward_title);
        contentView = (TextView) findViewById(R.id.tv_multi_forward_content);
        contactLayout = findViewById(R.id.contact_ln);
        imageView = (ImageView) findViewById(R.id.ivImage);
        // A tap on the send-failure icon goes to a ForwardClickListener that keeps a reference to
        // this item.
        helper.setFailedIconClick(new ForwardClickListener(this));
        // A tap on the bubble body lands in onClick below, which opens the forwarded-message list.
        contactLayout.setOnClickListener(this);
    }

    /**
     * Stores the message in the helper first, so getData and onClick see it, then casts it to
     * IAssociateMessage; any other message type throws ClassCastException here. A null or empty
     * summary clears the text, so a reused view does not keep the previous summary.
     */
    @Override
    public void setData(@NonNull ISDPMessage data) {

        helper.setData(data);
        IAssociateMessage message = (IAssociateMessage)data;
        titleView.setText(message.getTitle());

        // The text size in pixels, truncated to int, is used as both the width and the height of
        // each decoded emoji image.
        int textSize=(int) contentView.getTextSize();
        String opmContent = message.getSummary();
        if(!TextUtils.isEmpty(opmContent)){
            CharSequence text = EmotionManager.getInstance().decode(opmContent, textSize, textSize);
            contentView.setText(text);
        }else{
            contentView.setText(null);
        }

        IPictureFile mPictureFile = message.getImg();

        String imageUri = null;
        if(mPictureFile == null){
            // No picture hides the image view, so a reused item does not show an earlier
            // thumbnail.
            imageView.setVisibility(View.GONE);
        }else{
            if(!TextUtils.isEmpty(mPictureFile.getUrl())){
                imageUri = IMStringUtils.getFullImageUrl(mPictureFile.getUrl(), FileSizeLimits.MEDIUM_SIZE);
            }else{
                imageUri = "file://" + mPictureFile.getPath();
            }
            if(!TextUtils.isEmpty(imageUri)){
                ChatImageLoader.getInstance().displayImage(imageUri,imageView, IMGlobalVariable.chatDisplayOptions);
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }


    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        // The long press is bound to the bubble body only, not to the whole item view.
        contactLayout.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback longClickListener) {
        helper.setChatItemHeadLongClick(longClickListener);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template){
      // Menus come from the template's multi-forward set, built for the currently bound message.
      return template.createMultiForwardMenus(getData());
    }

    @Override
    public void reset() {
        // quitView on the helper is the only teardown; this item holds no other resources of its
        // own.
        helper.quitView();
    }

    @Override
    public void setConversationId(String conversationId) {
        // The read-status presenter gets the conversation id together with the send direction
        // fixed at construction.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void setMultiCheckMode(boolean checkMode, MultiCheckView checkView) {
        helper.setMultiCheck(checkMode, checkView);
    }

    @Override
    public void onClick(View v) {
        // The helper's message is cast again, so a click needs an associate message to have been
        // bound. The menu flag stays false unless the context unwraps to an activity that
        // implements MultMsgMenuProvider and returns true; the title is passed separately
        // alongside the whole message.
        IAssociateMessage message = ((IAssociateMessage)helper.getMessage());
        boolean mayEnableMenu = false;
        // The view's context may be a theme wrapper rather than the activity itself, so it is
        // unwrapped first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
        if(activity instanceof MultMsgMenuProvider){
            mayEnableMenu = ((MultMsgMenuProvider)activity).enableMultMsgActivityMenu();
        }
        MultiForwardMsgActivity.startWithMenu(v.getContext(),message.getTitle(), message, mayEnableMenu);
    }

    @Override
    public void refresh() {
        // Refresh only re-enables the helper's delayed time text; the title, summary and image are
        // not rebuilt.
        helper.enableDelayText();
    }
}
