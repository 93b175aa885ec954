/*
 * Renders one box (card) message in the chat list as a LinearLayout that is inflated from a
 * caller-given layout. setData binds the time views and checkbox state, then calls setViewData
 * with empty text, which only hands the raw message to MultiLanguageItemPresenter. Actual
 * rendering happens when setRealContent brings non-empty text: setViewData then fills either the
 * full-width BoxView or the bubble BoxContent, depending on the message's display style. URL
 * clicks go through a PublishSubject that is subscribed only while attached. The sender name
 * lookup is cancelled before each new lookup and in reset.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ConfigBuilder;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnImageClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBoxStragedy;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Box消息view
 */
public class ChatItemView_Box extends LinearLayout implements ImageUrlGetter, OnImageClick, OnSpanClick, MultiLanguageItemPresenter.View
        , ChatItemView, CheckModeListener {
    private static final String TAG = ChatItemView_Box.class.getSimpleName();

    /**
     * Message bound by setData and returned by getData. It is null until setData runs, and
     * setViewData dereferences it.
     */
    IBoxMessage boxMessage;
    private MessageTimeView timeView;
    private BoxView boxView;
    private MessageTimeDivider timeDivider;
    private BoxContent boxContent;
    private CardView cardView;
    private RelativeLayout bubbleLayout;
    private ImageView avatarView;
    private View contentPlaceHolder;
    private LinearLayout boxContainer;

    /**
     * One checkbox sits in each layout mode (bubble and full-width box). Both are always given the
     * same checked state and visibility.
     */
    CheckBox multiForwardCheckBox;
    CheckBox multiForwardCheckBoxBoxView;
    private View multiForwardClickLayout;
    TextView nameText;

    /**
     * 是否被选中
     */
    boolean selected;
    /**
     * Receives URLs from onClick(String). A PublishSubject keeps nothing, so a URL clicked while
     * no throttled subscription exists is dropped.
     */
    private PublishSubject<String> clickSubject = PublishSubject.create();
    private Subscription throttleSubscription;
    /**
     * Display-name lookup for the current sender. It is cancelled before a new one starts and in
     * reset, so a result for an earlier message no longer reaches this view.
     */
    Subscription contactSubscription;

    /**
     * Default avatar click handler. setHeadClickListener replaces it.
     */
    private View.OnClickListener avatarClickListener = new AvatarClickListener(this);

    /**
     * Chosen once by the isSend flag in the constructor. Its getDataId is passed to
     * BoxContent.loadBoxData for bubble rendering.
     */
    private IBoxStragedy strategy;
    private MultiLanguageItemPresenter presenter;


    /**
     * layoutId must contain every id looked up in initView, or later calls on the missing views
     * throw.
     */
    public ChatItemView_Box(Context context, @LayoutRes int layoutId, boolean isSend) {
        super(context);
        LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        // attachToRoot true makes the inflated views children of this LinearLayout, which is what
        // lets initView find them with findViewById.
        inflater.inflate(layoutId, this, true);

        if (isSend) {
            strategy = new BoxSendStragedy();
        } else {
            strategy = new BoxReceiveStragedy();
        }

        // Must follow inflation, because initView only looks up views that already exist.
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void initView() {
        boxView = (BoxView) findViewById(R.id.chat_list_box);
        boxView.setCardElevation(0f);
        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        boxContent = (BoxContent) findViewById(R.id.bcMsg);
        cardView = (CardView) findViewById(R.id.cvMsg);
        bubbleLayout = (RelativeLayout) findViewById(R.id.rlBubble);
        nameText = (TextView) findViewById(R.id.tvName);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        contentPlaceHolder = findViewById(R.id.vContentPlaceHolder);
        boxContainer = (LinearLayout) findViewById(R.id.llBoxContainer);
        multiForwardCheckBox = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        multiForwardCheckBoxBoxView = (CheckBox) findViewById(R.id.multi_forward_checkbox_box_view);
        multiForwardClickLayout = findViewById(R.id.multi_forward_click_ln);

        // This local LinearLayout shadows the boxContent field, which keeps the BoxContent view.
        LinearLayout boxContent = (LinearLayout) findViewById(R.id.llBoxContent);
        // Weights inside both containers are shared out of 6. For example, in bubble mode a card
        // weight of 4 leaves 2 for the placeholder.
        boxContent.setWeightSum(6f);
        boxContainer.setWeightSum(6f);

        presenter = new MultiLanguageItemPresenter(this);

        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        setLongClickable(true);

        // Initial avatar listener. It is active until setHeadClickListener installs a forwarder.
        avatarView.setOnClickListener(avatarClickListener);
    }

    @Override
    public void setData(@NonNull ISDPMessage iMessageNew) {
        // The name line is visible only when MessageUtils.isNotificationHidden is true for this
        // message.
        nameText.setVisibility(
                MessageUtils.isNotificationHidden(iMessageNew) ? VISIBLE : GONE);
        boxMessage = (IBoxMessage) iMessageNew;
        timeDivider.setData(boxMessage);
        timeView.setData(boxMessage);

        // Empty text sends setViewData down the presenter branch; nothing is drawn until
        // setRealContent supplies text.
        setViewData("");


        // Any non-null "checked" extra counts as checked. Both branches set the boxes, so state
        // from an earlier setData call is overwritten.
        if (iMessageNew.getExtraValue("checked") != null) {
            multiForwardCheckBox.setChecked(true);
            multiForwardCheckBoxBoxView.setChecked(true);
        } else {
            multiForwardCheckBox.setChecked(false);
            multiForwardCheckBoxBoxView.setChecked(false);
        }
    }

    /**
     * Empty rawText only asks the presenter to replace the raw message. Non-empty text is parsed
     * and laid out in one of two modes chosen by the display style.
     */
    private void setViewData(CharSequence rawText) {
        //设置卡片区域是否有背景
        int bgColor = PartialSkinUtils.getColor(getContext(), R.color.chat_message_bg_color);
        //设置卡片按钮的分隔线颜色
        int hrColor = PartialSkinUtils.getColor(getContext(), R.color.chat_message_line_color);
        //设置卡片按钮的文字颜色
        int btnColor = PartialSkinUtils.getColor(getContext(), R.color.chat_message_btn_color);

        // This view serves as image URL getter, image-click handler and span-click handler for the
        // parsed box. Default background, divider and button colors come from the skin lookup.
        Config config = new ConfigBuilder()
                .setImageUrlGetter(this)
                .setOnImageClick(this)
                .setOnSpanClick(this)
                .setDefaultBgColor(bgColor)
                .setDefaultHrColor(hrColor)
                .setDefaultButtonColor(btnColor)
                .createConfig();

        config.setArrowResId(R.drawable.general_arrow_right_icon);
        config.setExtraDecoder(new LinkColorDecoder(this));

        IBoxMessage.BoxDisplay displayStyle = boxMessage.getDisplayStyle();
        if (TextUtils.isEmpty(rawText)) {
            presenter.replaceRawMessage(boxMessage, boxMessage.getRawMessage());
        } else {
            String rawString = rawText.toString();

            // A failure while loading or laying out is printed and logged with the raw text, and
            // the views keep whatever state they had reached.
            try {
                // MATCH_PARENT shows the full-width BoxView and hides the bubble with its avatar.
                if (displayStyle == IBoxMessage.BoxDisplay.MATCH_PARENT) {
                    boxContainer.setVisibility(VISIBLE);
                    boxView.setVisibility(VISIBLE);
                    bubbleLayout.setVisibility(GONE);
                    boxView.loadBoxData(rawString, config);

                    boxContainer.setWeightSum(6f);
                    LayoutParams layoutParams = (LayoutParams) boxView.getLayoutParams();
                    // The box's own weight sum sets its share of the 6-unit container width.
                    layoutParams.weight = boxView.getBoxWeightSum();
                    boxView.requestLayout();
                } else {

                    // DISPLAY_NO_BUBBLE draws the content with no bubble background or padding, on
                    // a rounded card without elevation. Any other style gets the themed
                    // receive-bubble background and a square card.
                    if (displayStyle == IBoxMessage.BoxDisplay.DISPLAY_NO_BUBBLE) {
                        boxContent.setBackgroundResource(0);
                        boxContent.setPadding(0, 0, 0, 0);

                        cardView.setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.boxview_radius));
                        cardView.setCardElevation(0f);
                    } else {
                        int bgRes = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_item_receive_bg_selector);
                        boxContent.setBackgroundResource(bgRes);

                        cardView.setRadius(0);
                        cardView.setCardElevation(0);
                    }

                    boxContainer.setVisibility(GONE);
                    boxView.setVisibility(GONE);
                    bubbleLayout.setVisibility(VISIBLE);

                    // The content must be loaded before getBoxWeightSum is read below for the card
                    // weight.
                    boxContent.loadBoxData(rawString, config, strategy.getDataId());
                    MessageEntity chatMessageEntity = MessageEntity.getType(boxMessage.getSender());
                    AvatarManger.instance.displayAvatar(chatMessageEntity,
                            boxMessage.getSender(), avatarView, true);

                    LayoutParams cardLp = (LayoutParams) cardView.getLayoutParams();
                    // The card takes the content's weight and the placeholder takes the rest of 6.
                    // For example, a box weight of 5 gives card 5 and placeholder 1.
                    cardLp.weight = boxContent.getBoxWeightSum();

                    cardView.requestLayout();

                    LayoutParams placeholderLp = (LayoutParams) contentPlaceHolder.getLayoutParams();
                    placeholderLp.weight = 6 - cardLp.weight;
                    contentPlaceHolder.requestLayout();

                    // Cancel the previous sender's lookup before starting a new one, so an older
                    // result cannot overwrite the name.
                    if (contactSubscription != null)
                        contactSubscription.unsubscribe();

                    String sender = boxMessage.getSender();
                    contactSubscription = ContactCacheManagerProxy.getInstance()
                            .getDisplayName(ContactCacheType.USER, sender)
                            .subscribe(new TextSubscriber(this, sender));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w(ChatItemView_Box.class, rawString);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // throttleFirst passes the first URL and drops others for 500 ms. For example, clicks at
        // 0, 200 and 600 ms deliver only the ones at 0 and 600. The subscription is rebuilt on
        // every attach.
        throttleSubscription = clickSubject.throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new UrlHandleAction(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Ending the subscription on detach stops UrlHandleAction from receiving clicks while the
        // view is off screen.
        if (throttleSubscription != null && !throttleSubscription.isUnsubscribed()) {
            throttleSubscription.unsubscribe();
        }
    }


    @Override
    public ISDPMessage getData() {
        return boxMessage;
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener onLongClickListener) {
        // Both views get the listener because either one may be the visible one, depending on the
        // display style.
        boxView.setOnLongClickListenerFix(onLongClickListener);
        boxContent.setOnLongClickListenerFix(onLongClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback callback) {

    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        // Replaces the default avatar listener set in initView.
        avatarView.setOnClickListener(new HeadClickForwarder(this, listener));
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate defaultTemplate) {
        return defaultTemplate.createBoxMenus(getData());
    }

    @Override
    public void reset() {
        if (contactSubscription != null)
            contactSubscription.unsubscribe();
    }


    @Override
    public String getImageUrl(String url, int position) {
        return IMStringUtils.getFullImageUrl(url, FileSizeLimits.MEDIUM_SIZE);
    }

    @Override
    public int getDefaultImg(String s) {
        if (IMStringUtils.isUserDentry(s)) {
            return R.drawable.contentservice_ic_circle_default;
        }


        return R.drawable.default_pic;
    }

    @Override
    public void onClick(int index, ArrayList<String> imgList) {
    }

    @Override
    public void onClick(String url) {
        clickSubject.onNext(url);
    }


    @Override
    public void setRealContent(CharSequence rawText) {
        if (!TextUtils.isEmpty(rawText))
            setViewData(rawText);
    }

    @Override
    public void setMultiCheckMode(boolean bMulti, MultiCheckView multiCheckView) {
        multiForwardCheckBox.setVisibility(bMulti ? VISIBLE : GONE);
        multiForwardCheckBoxBoxView.setVisibility(bMulti ? VISIBLE : GONE);
        multiForwardClickLayout.setVisibility(bMulti ? VISIBLE : GONE);

        CheckToggleListener checkToggleListener = new CheckToggleListener(this, multiCheckView);
        multiForwardClickLayout.setOnClickListener(checkToggleListener);


    }


}
