/*
 * Shows a favorite's video attachment as a thumbnail with a play button and a formatted duration.
 * setAttachInfo stores the favorite and rebuilds the thumbnail, which ImageUtils loads with
 * VideoImageLoadListener as the callback. That listener adjusts the layout and reveals the
 * controls once the image arrives. Taps on the thumbnail or play button go to the action listener
 * together with the tapped view.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class AttachVideoView extends RelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView {
    private static final String TAG = "AttachVideoView";
    ImageView mIvContent;
    ImageView mIvPlay;
    TextView mTvVideoTime;
    Favorite mFavorite;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private NdLoading mNdLoading;
    /**
     * Kept for VideoImageLoadListener, which casts it to the detail activity.
     */
    Context mContext;

    /**
     * One callback instance is reused for every thumbnail load of this view.
     */
    ImageUtils.ImageLoadCallback mImgLoadingLintener = new VideoImageLoadListener(this);

    public AttachVideoView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        inflate(getContext(), R.layout.collections_view_attch_video, this);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIvPlay = (ImageView) findViewById(R.id.ivPlay);
        mTvVideoTime = (TextView) findViewById(R.id.tv_video_time);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);

        mIvContent.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the thumbnail and the play button have this listener set. Without an action
        // listener the tap goes to this view's own onAttachItemClick.
        if (v.getId() == R.id.ivContent || v.getId() == R.id.ivPlay) {
            if (mAttachActionListener == null) {
                onAttachItemClick();
            } else {
                // The listener's return value is not used here.
                mAttachActionListener.onAttachItemClick(v, mFavorite);
            }
        }
    }

    @Override
    public void setAttachInfo(Favorite fat) {
        // A null favorite is ignored and the current display stays as it is.
        if (fat != null) {
            mFavorite = fat;
            resetView();
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
        this.mAttachActionListener = listener;
    }

    @Override
    public void onAttachItemClick() {

    }

    private void resetView() {
        mIvPlay.setVisibility(View.VISIBLE);
        showThumb();
        // Ends a loading animation still showing from an earlier binding.
        if (mNdLoading.getVisibility() == VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }

    private void showThumb() {
        mIvContent.setScaleType(ImageView.ScaleType.FIT_START);
        // Known capture dimensions set the thumbnail size directly in pixels. When either value is
        // zero or negative, the layout stays as it is and VideoImageLoadListener sizes the
        // container from the loaded bitmap instead.
        if (mFavorite.content.capture.width > 0 && mFavorite.content.capture.height > 0) {
            mIvContent.getLayoutParams().width = mFavorite.content.capture.width;
            mIvContent.getLayoutParams().height = mFavorite.content.capture.height;
        }
        // Requests the capture image at the 480 size from the content service.
        String url = ContentService.instance.getDownloadPictureUrl(mFavorite.content.capture.image,
                CsManager.CS_FILE_SIZE.SIZE_480.getSize());
        ImageUtils.displayImageWithCallback(mIvContent, url, mImgLoadingLintener);
        mTvVideoTime.setText("" + CommonUtils.formatClockTime(mFavorite.content.dura));
    }
}
