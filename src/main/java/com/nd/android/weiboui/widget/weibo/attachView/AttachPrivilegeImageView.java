/*
 * Shows an image attachment inside a FrameLayout that adds a stroke frame and lets the image
 * source be swapped after binding, with no delete button. setMicroblogInfo must come before
 * setAttachInfo, because setAttachInfo hands the microblog info held at that moment to a new
 * AttachSecretCoverHelper that drives the secret cover and lock checkbox. setAttachInfo also
 * resolves the image path, applies the size and scale from AttachViewConfig, sets the GIF badge
 * and loads the image with ImageLoader. updateUri later reuses the stored attachInfo and
 * viewConfig, and onClick sends root and cover clicks to the listener or to follow and reward
 * handling.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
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

public class AttachPrivilegeImageView extends FrameLayout implements View.OnClickListener,
        AttachActionable, MicroblogAttachTarget {
    protected ImageView contentImage, flagImage;
    /**
     * Frame shown around the image; it is toggled only through showStroke and hideStroke.
     */
    protected FrameLayout strokeContainer;
    protected AttachInfo attachInfo;
    protected AttachActionListener actionListener;
    protected AttachViewConfig viewConfig;
    /**
     * Read once from weibo_margin_xsmall; no method in this class reads it after that.
     */
    protected int marginXsmall;
    protected CheckBox secretCheckBox;
    private SecretCoverView coverView;
    /**
     * Set from the attachment on each bind and read by onClick for cover clicks.
     */
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;

    public AttachPrivilegeImageView(Context context) {
        this(context, null);
    }

    public AttachPrivilegeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachPrivilegeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only the root and the cover get this class as click listener, because this layout has no
     * delete button.
     */
    private void initViews(Context context) {
        inflate(getContext(), R.layout.weibo_view_attach_privilege_image, this);
        contentImage = (ImageView) findViewById(R.id.ivContent);
        flagImage = (ImageView) findViewById(R.id.ivFlag);
        strokeContainer = (FrameLayout)findViewById(R.id.stoke_container);
        setOnClickListener(this);
        marginXsmall = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

        coverView = (SecretCoverView) findViewById(R.id.view_coverage);
        secretCheckBox = (CheckBox) findViewById(R.id.iv_secret);
        coverView.setOnClickListener(this);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig attachViewConfig) {
        // Null arguments leave the previous binding unchanged.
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

        contentImage.setTag(path);

        // Only positive sizes override the layout XML size.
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
        // Replacing the params here discards any width and height set just above.
        if (viewConfig.fillParent) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentImage.setLayoutParams(lp);
        }
        // GIF detection uses the stored extension together with the uri.
        if (ImageFormatUtils.isGifImage(this.attachInfo.imageExt, this.attachInfo.getUri())) {
            flagImage.setVisibility(VISIBLE);
        } else {
            flagImage.setVisibility(GONE);
        }
        ImageLoader.getInstance().displayImage(path, contentImage, WeiboUtils.getImageOptions());

        visibility = this.attachInfo.getMicroblogVisibility();
        // A fresh cover helper is built on every bind from the current visibility and
        // microblogInfo, so setMicroblogInfo must be called before this method.
        AttachSecretCoverHelper multiMediaHandler = new AttachSecretCoverHelper(coverView, secretCheckBox, contentImage, visibility, microblogInfo, attachInfo, getContext());
        multiMediaHandler.updateVisibility();
    }

    /**
     * Must run after setAttachInfo, since it dereferences both attachInfo and viewConfig. An empty
     * or null path is ignored. Otherwise the uri is stored, but the picture reloads only for local
     * or deletable configs, so a remote binding keeps showing its old image while the GIF badge is
     * still recomputed from the new uri.
     */
    public void updateUri(String path) {

        if (!TextUtils.isEmpty(path)) {
            attachInfo.setUri(path);

            if (viewConfig.deletable || viewConfig.isLocal) {
                String uriPath = "file://" + path;
                ImageLoader.getInstance().displayImage(uriPath, contentImage, WeiboUtils.getImageOptions());
            }
            if (ImageFormatUtils.isGifImage(attachInfo.imageExt, attachInfo.getUri())) {
                flagImage.setVisibility(VISIBLE);
            } else {
                flagImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Makes the stroke frame around the image visible.
     */
    public void showStroke(){
        strokeContainer.setVisibility(VISIBLE);
    }

    /**
     * GONE also removes the frame from layout, not just from view.
     */
    public void hideStroke(){
        strokeContainer.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // No listener means every click, including cover clicks, is ignored.
        if (actionListener != null) {
            int id = v.getId();
            // The root has no id, so NO_ID marks a content click; onAttachClick runs only if the
            // listener returns false.
            if (id == View.NO_ID) {
                if (!actionListener.onContentClick(this, attachInfo)) {
                    onAttachClick();
                }
            } else if (id == R.id.view_coverage) {
                // A null visibility makes cover clicks do nothing. Type "follow" follows the
                // author by uid; any other type is passed to reward handling with the activity
                // unwrapped from the context and request code 257.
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
     * Empty hook for subclasses, called after an unconsumed content click.
     */
    public void onAttachClick() {
    }

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    /**
     * Replaces the field only; the displayed image, badge and cover are not refreshed, and
     * viewConfig is kept.
     */
    public void setAttachInfo(AttachInfo mAttachInfo) {
        attachInfo = mAttachInfo;
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Tagging before attaching the listener lets the listener identify the lock checkbox by
        // LOCK_CHECKBOX_TAG.
        secretCheckBox.setTag(MicroblogComposeActivity.LOCK_CHECKBOX_TAG);
        secretCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
