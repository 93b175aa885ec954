/*
 * Shows a video attachment as a thumbnail with a play icon, a file size label, an optional delete
 * button, and a secret cover with a lock checkbox. setAttachInfo stores the attachment and config,
 * refreshes the display, asks TimeFormatter for a local file path that it writes back into the
 * attachment, and builds an AttachSecretCoverHelper without an image view. A long press offers a
 * save dialog only when TimeFormatter reports the video as cached. Taps go to onClick, which calls
 * delete, content-click or cover handling. setMicroblogInfo must be called before setAttachInfo so
 * the cover helper gets the right microblog.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.AttachUrlUtils;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionable;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.MicroblogAttachTarget;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 删除按钮采用 {@link ImageButton}
 */
public class AttachVideoView extends RelativeLayout implements View.OnClickListener,
        AttachActionable, MicroblogAttachTarget {
    private ImageView contentImage;

    private ImageView playImage;

    private ImageButton deleteButton;
    private TextView sizeText;
    /**
     * Loading indicator; updateDisplay finishes it if it is still visible when content is bound.
     */
    private NdLoading loadingView;
    private AttachInfo attachInfo;
    private AttachActionListener actionListener;
    private AttachViewConfig viewConfig;
    private CheckBox secretCheckBox;
    private SecretCoverView coverView;
    /**
     * Copied from the attachment in setAttachInfo; onClick uses it for cover clicks, and it is
     * null before the first bind.
     */
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;

    public AttachVideoView(Context context) {
        this(context, null);
    }

    public AttachVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout, then registers this class for root, delete and cover clicks, plus a
     * long-press handler whose result comes from showSaveDialog.
     */
    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_attch_video, this);

        contentImage = (ImageView) findViewById(R.id.ivContent);
        playImage = (ImageView) findViewById(R.id.ivPlay);
        deleteButton = (ImageButton) findViewById(R.id.ibDelete);
        sizeText = (TextView) findViewById(R.id.tv_vedio_size);
        loadingView = (NdLoading) findViewById(R.id.ndLoading);
        secretCheckBox = (CheckBox)findViewById(R.id.iv_secret);
        coverView = (SecretCoverView)findViewById(R.id.view_coverage);
        setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        coverView.setOnClickListener(this);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return showSaveDialog();
            }
        });
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig attachViewConfig) {
        // A null attachment or config leaves the current content as is.
        if (attachInfo == null || attachViewConfig == null)
            return;
        this.attachInfo = attachInfo;
        this.viewConfig = attachViewConfig;

        if (viewConfig.deletable) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // The tag and the later thumbnail load both call getVideoImageUrl with the same arguments,
        // so they name the same URL.
        contentImage.setTag(AttachUrlUtils.getVideoImageUrl(this.attachInfo, viewConfig));
        updateDisplay();
        // Capturing the attachment in a local final means the callback writes the local path into
        // the attachment bound at this call, even if a later bind replaces this.attachInfo.
        final AttachInfo queriedInfo = this.attachInfo;
        TimeFormatter.queryLocalPath(queriedInfo.getUri(), new TimeFormatter.PathCallback() {
            @Override
            public void onPathReady(String path) {
                queriedInfo.setAudioOrVideoLocalStorageUri(path);
            }
        });

        visibility = this.attachInfo.getMicroblogVisibility();
        // Null is passed for the image view, so the helper works only with the cover and the
        // checkbox for videos; it gets the microblogInfo held now.
        AttachSecretCoverHelper multiMediaHandler = new AttachSecretCoverHelper(coverView, secretCheckBox, null, visibility, microblogInfo, attachInfo, getContext());
        multiMediaHandler.updateVisibility();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Deleting needs a listener; without one, delete taps are ignored.
        if (id == R.id.ibDelete) {
            if (actionListener != null) {
                actionListener.onDelete(attachInfo);
            }
        } else if (v == this) {
            if (actionListener == null || !actionListener.onContentClick(this, attachInfo)) {
                onAttachClick();
            }
        } else if (id == R.id.view_coverage) {
            // Cover clicks work even without a listener. Type "follow" follows the author; any
            // other non-null type goes to reward handling with request code 257.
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

    @Override
    public void setAttachActionListener(AttachActionListener attachActionListener) {
        actionListener = attachActionListener;
    }

    /**
     * Empty hook for subclasses, reached on unconsumed content clicks.
     */
    public void onAttachClick() {
    }

    /**
     * Needs setAttachInfo to have run, because it reads viewConfig. It returns true only when the
     * dialog was shown, so an uncached video leaves the long press unconsumed. The dialog's single
     * item saves the video with the same isLocal and deletable flags used for the cache check.
     */
    public boolean showSaveDialog() {
        boolean showed = false;
        if (TimeFormatter.isVideoCached(attachInfo, viewConfig.isLocal, viewConfig.deletable)) {
            final String saveAction = getContext().getString(R.string.weibo_save);
            final String[] longClickActions = { saveAction };
            new MaterialDialog.Builder(getContext())
                    .items(longClickActions)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view,
                                                int position, CharSequence itemName) {
                            // The item is matched by its text against the save label, which is the
                            // only item in the list.
                            if (itemName.equals(saveAction)) {
                                TimeFormatter.saveVideo(getContext(), attachInfo,
                                        viewConfig.isLocal, viewConfig.deletable);
                            }
                        }
                    })
                    .negativeText(R.string.weibo_cancel)
                    .build()
                    .show();

            showed = true;
        }
        return showed;
    }

    /**
     * Always shows the play icon, loads the thumbnail, formats attachInfo.size as text, and ends a
     * visible loading indicator with finishLoading(false, null).
     */
    private void updateDisplay() {
        playImage.setVisibility(View.VISIBLE);
        displayThumbnail();
        sizeText.setText(TimeFormatter.formatFileSize(attachInfo.size));
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.finishLoading(false, null);
        }
    }

    private void displayThumbnail() {
        // FIT_CENTER is the default; a non-null scaleType in the config replaces it below.
        contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Non-positive width or height keeps the size from the layout.
        if (viewConfig.width > 0) {
            contentImage.getLayoutParams().width = viewConfig.width;
        }
        if (viewConfig.height > 0) {
            contentImage.getLayoutParams().height = viewConfig.height;
        }
        if (viewConfig.scaleType != null) {
            contentImage.setScaleType(viewConfig.scaleType);
        }
        ImageLoader.getInstance().displayImage(AttachUrlUtils.getVideoImageUrl(attachInfo,
                viewConfig), contentImage, WeiboUtils.getImageOptions());
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The lock checkbox is tagged with LOCK_CHECKBOX_TAG so the shared listener can recognise
        // it.
        secretCheckBox.setTag(MicroblogComposeActivity.LOCK_CHECKBOX_TAG);
        secretCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
