/*
 * Shows one image cell in an activity's image set: a local file while the upload runs or has
 * failed, and a server thumbnail once it has succeeded, with a pie overlay for upload progress.
 * setData compares the new module with the last one and reloads the image only when they differ,
 * but it updates the overlay on every call, so repeated progress updates do not restart the image
 * load. Images go through the shared loader with a static listener that hides the loading spinner
 * when a load ends. isEmptyData switches the cell between blank and populated, and destroy drops
 * the held references.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.ui.widget.ActPieProgress;
import com.nd.sdf.activityui.upload.ActImageManage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActActivityImageItemView extends RelativeLayout {
    private ImageView iv_act_image;
    private ProgressBar pb_loading;
    private ActPieProgress pp_upload;
    private View v_click_frame;
    private Context mContext;

    /**
     * The module from the last setData call; only used to decide whether the image has to be
     * loaded again.
     */
    private ActActivityImageModule mActActivityImageModule;

    public ActActivityImageItemView(Context context) {
        super(context);
        mContext = context;
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.act_activity_image_item_view, this, true);
        iv_act_image = (ImageView)this.findViewById(R.id.iv_act_image);
        pb_loading = (ProgressBar)this.findViewById(R.id.pb_loading);
        pp_upload = (ActPieProgress) this.findViewById(R.id.pp_upload);
        v_click_frame = (View) this.findViewById(R.id.v_click_frame);
    }

    public void setData(ActActivityImageModule actActivityImageModule) {
        boolean loadImage;
        // The same module given again, e.g. a progress update for the same upload, refreshes only
        // the overlay and leaves the shown image alone.
        if(actActivityImageModule.equals(mActActivityImageModule)){
            loadImage = false;
        }else{
            loadImage = true;
        }
        mActActivityImageModule = actActivityImageModule;
        initByState(loadImage);
    }

    /**
     * Hides all four children for a blank cell; the populated branch shows the upload overlay
     * whatever the state and leaves the spinner as it was.
     */
    public void isEmptyData(boolean isEmptyData){
        if(isEmptyData){
            iv_act_image.setVisibility(GONE);
            pb_loading.setVisibility(GONE);
            pp_upload.setVisibility(GONE);
            v_click_frame.setVisibility(GONE);
        }else {
            iv_act_image.setVisibility(VISIBLE);
            pp_upload.setVisibility(VISIBLE);
            v_click_frame.setVisibility(VISIBLE);
        }
    }

    private void initByState(boolean loadImage) {
        String uri = null;
        switch (mActActivityImageModule.getDataState()) {
            // Both upload states share one branch and both load the picture from the device.
            case 274:
                //上传失败
            case 273:
                //上传中
                uri = "file://" + mActActivityImageModule.getImage_id();
                if (pp_upload.getVisibility() != VISIBLE) {
                    pp_upload.setVisibility(VISIBLE);
                }
                // Progress comes from the module only while uploading; a failed upload resets the
                // overlay to 0.
                if (mActActivityImageModule.getDataState() == 273) {
                    pp_upload.setProgress(mActActivityImageModule.getProgress());
                }else {
                    pp_upload.setProgress(0);
                }
                break;
            case 275:
                if (pp_upload.getVisibility() != GONE) {
                    pp_upload.setVisibility(GONE);
                }
                //上传成功
                if(!TextUtils.isEmpty(mActActivityImageModule.getUid()) || !TextUtils.isEmpty(mActActivityImageModule.getActivity_id()) || mActActivityImageModule.getCreated_at() != null){
                    uri = CsManager.getDownCsUrlByRangeDen(mActActivityImageModule.getImage_id(), CsManager.CS_FILE_SIZE.SIZE_160);
                }else{
                    uri = "file://" + mActActivityImageModule.getImage_id();
                }
                break;
            // Any other state leaves uri null, and the overlay is not changed.
            default:
                break;
        }
        // When the module is unchanged only the overlay work above takes effect.
        if (loadImage) {
            ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mContext, null).displayImage(
                    uri, new ImageViewAware(iv_act_image),
                    ActImageLoaderUtils.getInstance().getDefaultImageOptions(R.color.act_common_dark_gray, true),
                    imageLoadingListener,
                    ActImageManage.getHttpHashMap()
            );
        }
    }

    /**
     * Null-checked because destroy may already have cleared pb_loading.
     */
    private void setLiv_loadingVisibility(int visibility) {
        if (pb_loading != null) {
            pb_loading.setVisibility(visibility);
        }
    }

    /**
     * After this, setData or isEmptyData would use cleared fields, so call it only once the cell
     * is out of use.
     */
    public void destroy() {
        mContext = null;
        iv_act_image = null;
        pb_loading = null;
        mActActivityImageModule = null;
    }

    /**
     * One listener is created per cell and passed to every load this cell starts.
     */
    private ImageLoadingListener imageLoadingListener = new ActImageLoadingListener(this);

    /**
     * A static nested class holds the cell through an explicit field that it clears, instead of
     * through an implicit outer reference.
     */
    private static class ActImageLoadingListener implements ImageLoadingListener {
        ActActivityImageItemView mView;

        public ActImageLoadingListener(ActActivityImageItemView mView) {
            this.mView = mView;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (mView != null) {
                mView.setLiv_loadingVisibility(View.GONE);
            }
            // mView is cleared after the first failure, completion or cancel; this listener
            // instance is shared by all loads of the cell, so only the first load to end hides the
            // spinner.
            mView = null;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mView != null) {
                mView.setLiv_loadingVisibility(View.GONE);
            }
            mView = null;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (mView != null) {
                mView.setLiv_loadingVisibility(View.GONE);
            }
            mView = null;
        }

        public void onLoadingProgress(long current, long total) {

        }
    }
}
