/*
 * Renders an official-account article message as one chat list row. setData picks a layout by
 * article count: none shows an error title, one fills the top card, and more fill the bottom area
 * with a main article plus sub-rows. For a single card, the title and summary pass through
 * MultiLanguageItemPresenter, which calls back setRealTitle and setRealContent. Article clicks
 * open the item's link in a web view. In multi-check mode, CheckClickListener toggles selection by
 * writing the package-visible data, checked and checkBox fields.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 公众号的图文消息类型
 *
 */
public class ChatListItemView_PspArticle extends LinearLayout implements MultiLanguageItemPresenter.ITitleView,
        MultiLanguageItemPresenter.View, ChatItemView, CheckModeListener {

    /**
     * Kept for building sub-article rows, showing toasts and opening links from the click
     * listeners.
     */
    private Context context;

    private TextView titleView;

    protected MessageTimeView timeView;
    private TextView contentView;
    private ImageView imageView;
    private TextView goDetailView;

    private TextView mainTitleView;
    private ImageView mainImageView;


    private MessageTimeDivider timeDivider;

    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private LinearLayout moreLayout;
    private RelativeLayout mainLayout;
    private MultiLanguageItemPresenter presenter;

    /**
     * Package-visible so CheckClickListener can set it after toggling selection.
     */
    CheckBox checkBox;
    private View checkClickView;

    /**
     * The message last bound by setData; package-visible because CheckClickListener adds or
     * removes its "checked" extra.
     */
    ISDPMessage data;

    /**
     * Selection flag flipped by CheckClickListener; setData does not touch it and sets the
     * checkbox from the message's "checked" extra instead.
     */
    boolean checked;

    public ChatListItemView_PspArticle(Context context) {
        super(context);
        initView(context);
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {

        this.context = context;
        LayoutInflater mInflater = StyleUtils.getThemeInflater(context,
                R.style.im_chat_IMModuleTheme);

        mInflater.inflate(R.layout.im_chat_list_item_psparticle, this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        contentView = (TextView) findViewById(R.id.tvContent);
        goDetailView = (TextView) findViewById(R.id.go_detail);
        imageView = (ImageView) findViewById(R.id.img);

        mainTitleView = (TextView) findViewById(R.id.tvMain);
        mainImageView = (ImageView) findViewById(R.id.imgMain);
        topLayout = (LinearLayout) findViewById(R.id.llTop);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        checkBox = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        checkClickView = findViewById(R.id.multi_forward_click_ln);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        // This view is passed as both the title view and the content view, so the presenter's
        // replace calls end in setRealTitle and setRealContent.
        presenter = new MultiLanguageItemPresenter(this, this);
    }


    @Override
    public void setData(ISDPMessage data) {
        // Any other message type is ignored, leaving whatever the row showed before.
        if (data instanceof IArticleMessage) {
            this.data = data;
            IArticleMessage articleMessage = (IArticleMessage) data;

            timeDivider.setData(data);
            timeView.setData(data);
            // With a null item list neither layout is switched, but the checkbox below is still
            // updated.
            if (articleMessage.getItems() != null) {
                int headLength = articleMessage.getItems().size();
                // Zero items returns early, so the checkbox keeps its previous state.
                if (headLength == 0) {
                    bottomLayout.setVisibility(GONE);
                    topLayout.setVisibility(VISIBLE);
                    titleView.setText("error!!!");
                    return;
                } else if (headLength == 1) {
                    bottomLayout.setVisibility(GONE);
                    topLayout.setVisibility(VISIBLE);
                    showSingleItem(articleMessage);
                } else {
                    bottomLayout.setVisibility(VISIBLE);
                    topLayout.setVisibility(GONE);
                    showMultiItems(articleMessage);
                }
            }
            // The box is on exactly when the message carries the "checked" extra that
            // CheckClickListener adds and removes.
            checkBox.setChecked(data.getExtraValue("checked")!=null);
        }
    }

    private void showSingleItem(IArticleMessage articleMessage) {
        ArrayList<ArticleItem> heads = articleMessage.getItems();
        if (heads != null && !heads.isEmpty()) {
            ArticleItem article = heads.get(0);
            // Both views are made visible again because setRealContent may have hidden contentView
            // during an earlier bind.
            titleView.setVisibility(VISIBLE);
            contentView.setVisibility(VISIBLE);

            // getData() already returns this message, since setData stored it before calling here.
            presenter.replaceTitle(getData(), article.title);
            presenter.replaceRawMessage(getData(), article.summary);
            OfficialAccountUtils.displayPicture(article.getImg(), imageView, FileSizeLimits.LARGE_SIZE);
            // The whole row opens the single article.
            setOnClickListener(new ArticleClickListener(article));
        }
    }

    private void showMultiItems(IArticleMessage articleMessage) {
        ArrayList<ArticleItem> heads = articleMessage.getItems();
        if (heads != null && !heads.isEmpty()) {
            ArticleItem article = heads.get(0);
            // The main entry sets its title directly, without the presenter's replacement step.
            mainTitleView.setText(article.title);
            OfficialAccountUtils.displayPicture(article.getImg(), mainImageView, FileSizeLimits.LARGE_SIZE);
            setOnClickListener(new ArticleClickListener(article));

            // Cleared first so sub-rows from an earlier bind do not pile up.
            moreLayout.removeAllViews();

            // Starts at 1 because item 0 is shown as the main entry above.
            for (int i = 1, len = heads.size(); i < len; i++) {
                article = heads.get(i);


                // A fresh sub-row is built for each extra article on every bind.
                ChatListItemView_PspArticleItem moreItemView = new ChatListItemView_PspArticleItem(context);


                moreItemView.setData(article);
                moreItemView.setOnClickListener(new ArticleClickListener(article));

                moreLayout.addView(moreItemView);
            }
        }
    }


    @Override
    public ISDPMessage getData() {
        return data;
    }

    public android.view.View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(android.view.View.OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    /**
     * Left empty: this row registers no head callbacks.
     */
    @Override
    public void setChatItemHeadLongClick(TextCallback headLongClick) {
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickMenuTemplate) {
        // The menu set comes from the template's article-specific factory for the bound message.
        return longClickMenuTemplate.createSystemPsPArticleMenus(getData());
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRealTitle(java.lang.CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setRealContent(java.lang.CharSequence titleContent) {
        // An empty summary hides the content text and shows the go-to-detail label instead.
        if (TextUtils.isEmpty(titleContent)) {
            contentView.setVisibility(GONE);
            goDetailView.setVisibility(VISIBLE);
        } else {
            // Only hides the label; contentView's visibility was set by showSingleItem.
            goDetailView.setVisibility(GONE);
            contentView.setText(titleContent);

        }
    }

    @Override
    public void setMultiCheckMode(boolean enable, MultiCheckView callback) {

        checkBox.setVisibility(enable ? View.VISIBLE : View.GONE);
        checkClickView.setVisibility(enable ? View.VISIBLE : View.GONE);

        // A new listener is built on each call with the given callback; it is installed even when
        // disabled, while the click area is hidden.
        CheckClickListener checkClickListener = new CheckClickListener(this, callback);
        checkClickView.setOnClickListener(checkClickListener);

    }

    /**
     * Opens one article's link; each article in the row gets its own instance.
     */
    private class ArticleClickListener implements OnClickListener {
        private ArticleItem article;

        public ArticleClickListener(ArticleItem article) {
            this.article = article;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(android.view.View v) {
            // The event is recorded before the URL check, so clicks on articles without a link are
            // counted too.
            EventAspect.triggerEvent("IM_public_detail", "阅读全文");
            String url = article.href;
            if (TextUtils.isEmpty(url)) {
                ToastUtils.display(context, R.string.im_chat_goto_web_with_null_url);
            } else {
                Map<String, String> extraInfo = new HashMap<>();
                // When the article has an image URL, its 120-size real URL is Base64-encoded and
                // passed under key_image_url along with the link.
                if (article.getImg() != null && !TextUtils.isEmpty(article.getImg().getUrl())) {
                    extraInfo.put("key_image_url", Base64.encodeToString(CsManager.getRealUrl(article.getImg().getUrl(), null, null, CsManager.CS_FILE_SIZE.SIZE_120.toString(), null, null, null).getBytes(), Base64.DEFAULT));
                }
                WebViewManager.openUrl(context, url, extraInfo);
            }
        }
    }
}
