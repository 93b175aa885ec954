/*
 * A floating home icon that shows an image for an EleFloatIconInfo and opens that info's cmp page
 * when tapped. Every constructor inflates the same layout into this view and wires the image
 * click. updateIcon then stores the info, toggles visibility and loads the icon with Glide.
 * gotoPage reads the stored info on each click.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.smartcan.appfactory.AppFactory;

public class HomeFloatingView extends FrameLayout {

    private Context mContext;
    private ImageView mDvFloatImg;
    private ImageView mDvImgLoading;
    /** 用于跳转模块的info */
    private EleFloatIconInfo mFloatIconInfo;
    public HomeFloatingView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ele_mf_layout_float_view, this, true);
        initView();
    }

    public HomeFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ele_mf_layout_float_view, this, true);
        initView();
    }

    public HomeFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ele_mf_layout_float_view, this, true);
        initView();
    }


    private void initView() {
        mDvFloatImg = (ImageView) findViewById(R.id.mf_dv_float_img);
        mDvImgLoading = (ImageView) findViewById(R.id.mf_dv_loading);
        mDvFloatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPage();
            }
        });
    }

    public void bindInfo(EleFloatIconInfo info) {
        this.mFloatIconInfo = info;
    }

    public void updateIcon(EleFloatIconInfo info) {
        bindInfo(info);
        // Only a show type of 1 makes the view visible. Any other value hides the view but still
        // keeps the info bound.
        if (info.getShowType() == 1) {
            setVisibility(VISIBLE);
            // With a null icon URL the image view keeps whatever it showed before. The default
            // drawable covers both loading and load failure.
            if (info.getIconUrl() != null) {
                Glide.with(mContext).load(Uri.parse(info.getIconUrl())).placeholder(R.drawable.ele_mf_icon_float_default)
                        .error(R.drawable.ele_mf_icon_float_default).crossFade().into(mDvFloatImg);
                // The tag is set only when a URL was loaded, so after a null URL it still holds
                // the earlier one.
                mDvFloatImg.setTag(info.getIconUrl());
            }
        }else {
            setVisibility(GONE);
        }
    }

    /**
     * 根据cmp页面跳转
     */
    public void gotoPage() {
        // Does nothing until info with a non-null cmp URL has been bound.
        if (mFloatIconInfo != null && mFloatIconInfo.getCmpUrl() != null) {
            // The cmp URL is passed on as given, so any '%' escapes in it are kept.
            String cmpUrl = mFloatIconInfo.getCmpUrl();
            AppFactory.instance().goPage(mContext, cmpUrl);
        }
    }




}
