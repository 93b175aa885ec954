/*
 * Shows one image attachment of a microblog as a picture with an optional delete button, a GIF
 * badge, and a secret cover with a lock checkbox. The owner calls setMicroblogInfo and then
 * setAttachInfo with an AttachViewConfig. setAttachInfo picks the image path, sizes the image,
 * loads it through the shared ImageLoader, and builds an AttachSecretCoverHelper from the
 * microblog info held at that moment. Clicks on the root, the delete button and the cover all
 * reach onClick, which forwards them to the AttachActionListener or to follow and reward handling
 * in MicroblogUtils.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.utils.common.ImageFormatUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionable;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.MicroblogAttachTarget;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 删除按钮采用 {@link android.widget.ImageButton}
 */
public class AttachImageView extends RelativeLayout implements View.OnClickListener,
        AttachActionable, MicroblogAttachTarget {
    protected ImageView contentImage, flagImage;
    protected ImageButton deleteButton;
    protected AttachInfo attachInfo;
    protected AttachActionListener actionListener;
    protected AttachViewConfig viewConfig;
    /**
     * Pixel offset of weibo_margin_xsmall, read once in initViews and used only as the top margin
     * when withTopMargin is set.
     */
    protected int marginXsmall;
    protected CheckBox secretCheckBox;
    private SecretCoverView coverView;
    /**
     * Copied from the attachment in setAttachInfo; onClick reads it to choose what a cover click
     * does, and stays null until setAttachInfo has run.
     */
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;
    /**
     * Replaced by a new helper on every successful setAttachInfo call.
     */
    private AttachSecretCoverHelper multiMediaHandler;

    public AttachImageView(Context context) {
        this(context, null);
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view and caches the children; the root, delete button and
     * cover share this as click listener, so onClick tells them apart by view id.
     */
    private void initViews(Context context) {
        inflate(getContext(), R.layout.weibo_view_attch_image, this);
        coverView = (SecretCoverView) findViewById(R.id.view_coverage);
        contentImage = (ImageView) findViewById(R.id.ivContent);
        flagImage = (ImageView) findViewById(R.id.ivFlag);
        deleteButton = (ImageButton) findViewById(R.id.ibDelete);
        secretCheckBox = (CheckBox) findViewById(R.id.iv_secret);
        setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        marginXsmall = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

        coverView.setOnClickListener(this);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig attachViewConfig) {
        // If either argument is null, nothing changes and the previously shown attachment stays on
        // screen.
        if (attachInfo == null || attachViewConfig == null)
            return;
        this.attachInfo = attachInfo;
        this.viewConfig = attachViewConfig;

        String path = null;
        if (viewConfig.deletable || viewConfig.isLocal) {
            path = "file://" + attachInfo.getUri();
        } else if (viewConfig.preferThumb) {
            path = attachViewConfig.useOriginal ? attachInfo.getImageOriginal()
                    : attachInfo.getImageThumbUrlWithJpg();
        } else {
            path = attachInfo.getImageThumbUrlWithJpg();
        }
        deleteButton.setVisibility(viewConfig.deletable ? View.VISIBLE : View.GONE);

        // Records the resolved path as the image view's tag.
        contentImage.setTag(path);

        // A width or height of zero or less keeps the size from the layout XML.
        if (viewConfig.width > 0) {
            contentImage.getLayoutParams().width = attachViewConfig.width;
        }
        if (viewConfig.height > 0) {
            contentImage.getLayoutParams().height = attachViewConfig.height;
        }
        if (viewConfig.scaleType != null) {
            contentImage.setScaleType(attachViewConfig.scaleType);
        } else {
            contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Replaces this view's own layout params outright, so any params the parent assigned
        // earlier are lost; only the top margin is set.
        if (viewConfig.withTopMargin) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, marginXsmall, 0, 0);
            this.setLayoutParams(lp);
        }
        // New params replace the image's existing ones, undoing any width or height applied just
        // above.
        if (viewConfig.fillParent) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentImage.setLayoutParams(lp);
        }
        // The GIF badge depends on both the stored extension and the uri, so it is recomputed on
        // every bind.
        if (ImageFormatUtils.isGifImage(this.attachInfo.imageExt, this.attachInfo.getUri())) {
            flagImage.setVisibility(VISIBLE);
        } else {
            flagImage.setVisibility(GONE);
        }
        ImageLoader.getInstance().displayImage(path, contentImage, WeiboUtils.getImageOptions());

        // The helper receives the microblogInfo held now, so setMicroblogInfo must be called
        // before setAttachInfo for the cover to use the right microblog.
        visibility = this.attachInfo.getMicroblogVisibility();
        multiMediaHandler = new AttachSecretCoverHelper(coverView, secretCheckBox, contentImage, visibility, microblogInfo, attachInfo, getContext());
        multiMediaHandler.updateVisibility();
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored here, including cover clicks.
        if (actionListener != null) {
            int id = v.getId();
            // The root layout has no id, so a click with NO_ID is treated as a click on the
            // content.
            if (id == View.NO_ID) {
                // A listener that returns true consumes the click; otherwise the onAttachClick
                // hook runs.
                if (!actionListener.onContentClick(this, attachInfo)) {
                    onAttachClick();
                }
            } else if (id == R.id.ibDelete) {
                actionListener.onDelete(attachInfo);
            } else if (id == R.id.view_coverage) {
                // A null visibility makes cover clicks do nothing; type "follow" follows the
                // microblog's author by uid, and any other type goes to reward handling with the
                // activity unwrapped from the context and request code 257.
                if (visibility != null) {
                    if (visibility.getType().equals("follow")) {
                        MicroblogUtils.followUser(getContext(), microblogInfo.getUid(), null);
                    } else {
                        MicroblogUtils.handleReward(StyleUtils.contextThemeWrapperToActivity(getContext()), microblogInfo, visibility.getType(),
                                257);
                    }
                }
            }
        }
    }

    @Override
    public void setAttachActionListener(AttachActionListener attachActionListener) {
        actionListener = attachActionListener;
    }

    /**
     * Empty hook for subclasses; it runs only when the listener did not consume a content click.
     */
    public void onAttachClick() {
    }

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    /**
     * Only swaps the stored attachment; nothing is redrawn and viewConfig, visibility and the
     * cover helper keep their old values.
     */
    public void setAttachInfo(AttachInfo mAttachInfo) {
        attachInfo = mAttachInfo;
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The checkbox is tagged with LOCK_CHECKBOX_TAG before the listener is attached, so the
        // listener can recognise it by that tag.
        secretCheckBox.setTag(MicroblogComposeActivity.LOCK_CHECKBOX_TAG);
        secretCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
