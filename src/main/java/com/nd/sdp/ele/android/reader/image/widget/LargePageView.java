/*
 * Shows one page image in a zoomable LargeImageView, swapping in loading and retry views as a
 * Glide bitmap load progresses. setImageUri turns the page and optional thumbnail locations into
 * URIs and starts the load, passing the thumbnail as a Glide thumbnail request when present. A
 * failed load is repeated once automatically, after which the retry view is shown for a manual
 * attempt. While attached, image taps go to the parent if it handles view taps, and on detach the
 * Glide target is cleared.
 */
package com.nd.sdp.ele.android.reader.image.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.android.ele.large.image.view.ImageSource;
import com.nd.sdp.android.ele.large.image.view.LargeImageView;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.image.R;

public class LargePageView extends FrameLayout {
    protected LargeImageView mImageView;
    protected View mLoadingView;
    protected View mRetryView;
    protected String mUri, mThumbnailUri;
    protected SimpleTarget<Bitmap> mSimpleTarget;
    protected int mPosition;
    protected String mAppId;
    /**
     * False until the first failure for the current URI; setImageUri resets it, so each new page
     * gets one automatic retry.
     */
    protected boolean retry;

    public LargePageView(Context context) {
        super(context);
        createView(context);
    }

    private void createView(Context context) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.hy_rd_image_page_view, this, true);
        mImageView = (LargeImageView) contentView.findViewById(R.id.pv_image);
        mLoadingView = contentView.findViewById(R.id.ll_loading);
        mRetryView = contentView.findViewById(R.id.tv_reload);

        mSimpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // With a thumbnail, the first delivery is the thumbnail while the full request
                // still runs, so the loading view stays until the full image arrives.
                Request request = getRequest();
                if (!request.isRunning()) {
                    mLoadingView.setVisibility(GONE);
                }
                mImageView.setVisibility(VISIBLE);
                mImageView.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                mImageView.setVisibility(GONE);
                mLoadingView.setVisibility(VISIBLE);
                mRetryView.setVisibility(GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // The retry button calls loadImage without resetting this flag, so any later
                // failure goes straight back to the retry view.
                if (retry) {
                    mImageView.setVisibility(GONE);
                    mLoadingView.setVisibility(GONE);
                    mRetryView.setVisibility(VISIBLE);
                } else {
                    retry = true;
                    loadImage();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                mImageView.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                mRetryView.setVisibility(GONE);
            }
        };

        mImageView.setMaxScale(5f);
        mRetryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage();
            }
        });
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the image and the surrounding frame report a click as a single-tap gesture,
                // guarded against a missing service for this app id.
                if (NotificationService.get(mAppId) != null) {
                    NotificationService.get(mAppId).onGestureSingleTapUp(null);
                }
            }
        });
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotificationService.get(mAppId) != null) {
                    NotificationService.get(mAppId).onGestureSingleTapUp(null);
                }
            }
        });
    }

    public void setImageUri(int position, String uri, String thumbnailUri) {
        mPosition = position;
        String finalUriString = uri;
        String finalBackupUriString = thumbnailUri;
        if (!uri.startsWith("https://") && !uri.startsWith("http://") && !uri.startsWith("file://")) {
            finalUriString = "file://" + uri;
        }
        // A null thumbnail stays null, which makes loadImage skip the thumbnail request.
        if (thumbnailUri != null && !thumbnailUri.startsWith("https://") && !thumbnailUri.startsWith("http://") && !thumbnailUri.startsWith("file://")) {
            finalBackupUriString = "file://" + thumbnailUri;
        }
        mThumbnailUri = finalBackupUriString;
        mUri = finalUriString;

        retry = false;
        loadImage();
    }

    private void loadImage() {
        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = null;
        if (!TextUtils.isEmpty(mThumbnailUri)) {
            thumbnailRequest = Glide.with(getContext()).load(mThumbnailUri).asBitmap();
        }

        // Both branches load into the same target, so a new load replaces the one Glide already
        // has running for this view.
        if (thumbnailRequest != null) {
            Glide.with(getContext())
                    .load(mUri)
                    .asBitmap()
                    .thumbnail(thumbnailRequest)
                    .into(mSimpleTarget);
        } else {
            Glide.with(getContext())
                    .load(mUri)
                    .asBitmap()
                    .into(mSimpleTarget);
        }
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When hosted by ImageAdapter the parent is the HackyViewPager, which then receives image
        // taps for edge navigation.
        if (getParent() instanceof LargeImageView.OnViewTapListener) {
            mImageView.setOnViewTapListener((LargeImageView.OnViewTapListener) getParent());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mImageView.setOnViewTapListener(null);
        // Cancels any pending load and triggers onLoadCleared, which hides all three views.
        Glide.clear(mSimpleTarget);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the image after a configuration change such as a rotation.
        loadImage();
    }
}
