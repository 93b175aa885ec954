/*
 * Renders one activity as a list row inflated from act_item_activity: a poster scaled to the
 * screen width, a title with an optional recommend icon, address, time range, status, distance and
 * an optional delete control. setData binds an ActivityModule and must run before the row is
 * clicked, because the delete and address listeners read the bound module. Delete clicks pass the
 * activity id to the inherited mListener, and address clicks open a map through LBSService when
 * both coordinates are present. destroy only drops the view references.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.LBSService;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.utils.ScreenUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Date;

/**
 * 普通活动的列表项视图类
 */
@SuppressLint("ViewConstructor")
public class ActNormalActivityItemView extends ActBaseActivityItemView {
    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvTime;
    private ImageView mIvPoster;
    private TextView mTvArea;
    private TextView mTvDistance;
    private TextView mTvDelete;
    private ActivityModule mINormalActModule = null;
    /**
     * Used for inflation, screen width, image loading and string lookup.
     */
    private final Activity mActivity;

    public ActNormalActivityItemView(@NonNull Activity pActivity) {
        super(pActivity);
        mActivity = pActivity;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children are added straight into this view.
        LayoutInflater.from(mActivity).inflate(R.layout.act_item_activity, this, true);

        mTvTitle = (TextView)findViewById(R.id.tvActivityTitle);
        mIvPoster = (ImageView)findViewById(R.id.ivActivityPic);
        mTvArea = (TextView)findViewById(R.id.tvActivityArea);
        mTvTime = (TextView)findViewById(R.id.tvActivityTime);
        mTvStatus = (TextView)findViewById(R.id.tvActivityStatus);
        mTvDelete = (TextView)findViewById(R.id.txt_delete);
        // 活动距离
        mTvDistance = (TextView)findViewById(R.id.tvActivityDistance);

        mTvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A delete click does nothing when there is no listener or no bound activity.
                if (mListener != null && mINormalActModule != null) {
                    mListener.onDelete(mINormalActModule.getActivityId());
                }
            }
        });

        mTvArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String latString = mINormalActModule.getGeo_lat();
                String lngString = mINormalActModule.getGeo_lng();

                // Both coordinates must be non-empty before they are parsed; an ActLBSException
                // from the map call is only logged.
                if (!TextUtils.isEmpty(latString) && !TextUtils.isEmpty(lngString)) {
                    try {
                        LBSService.instance().goToMap(Double.valueOf(latString), Double.valueOf(lngString),
                                mINormalActModule.getGeo_name(), getContext());
                    } catch (ActLBSException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void setData(ActivityModule actModule, final boolean isShowDelete) {
        this.mINormalActModule = actModule;

        // 设置活动海报
        int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        // Width divided by 2.5 gives a 5:2 poster; for example a 1080 px screen gives 432 px.
        int height = (int) (screenWidth / 2.5);
        ViewGroup.LayoutParams para = mIvPoster.getLayoutParams();
        para.height = height;
        para.width = screenWidth;
        mIvPoster.setLayoutParams(para);

        DisplayImageOptions options = ActImageLoaderUtils.getInstance()
                .getDefaultImageOptions(R.drawable.act_activity_list_icon_picture_default, true);
        ActImageLoaderUtils.loadImageByDentryId(mActivity, mIvPoster, actModule.getPoster(), options);

        // 设置活动标题名称
        mTvTitle.setText(mINormalActModule.getName());
        // 设置活动地址
        ActivityUiUtil.setViewText(mTvArea, mINormalActModule.getGeo_name());

        // A failure while reading or formatting the dates is logged, and the rest of the row is
        // still bound.
        try {
            // 设置活动开始结束时间
            Date starDate = mINormalActModule.getBegin_date();
            Date endDate = mINormalActModule.getEnd_date();
            ActivityUiUtil.handleTime(mActivity, mTvTime, starDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置活动状态
        ActivityUiUtil.handleAtyStatus(mTvStatus, mINormalActModule.getStatus());

        // 活动距离
        mTvDistance.setText(ActivityUiUtil.handleActDistance(mINormalActModule.getDistance()));

        // 处理推荐标志, icon为1表示推荐
        if (mINormalActModule.getIcon() == 1) {
            // Icon 1 adds the recommend drawable; any other value clears it, so a reused row does
            // not keep the previous item's icon.
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.act_activity_list_icon_recommend, 0, 0, 0);
        } else {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // 是否显示删除按钮
        if (!isShowDelete) {
            // Both branches set visibility, so a reused row reflects this item's flag.
            mTvDelete.setVisibility(View.GONE);
        } else {
            mTvDelete.setVisibility(View.VISIBLE);
        }

    }

    public String getJoin_limit_Show() {
        // A positive limit is shown as a number (50 gives "50"); zero or a negative value shows
        // the unlimited string.
        return (mINormalActModule.getJoin_limit() > 0 ? String.valueOf(mINormalActModule.getJoin_limit()) : mActivity
                .getString(R.string.act_str_act_join_num_unlimited));
    }

    @Override
    public void destroy() {
        // Only the view references are dropped; the bound module and activity stay referenced.
        mTvTitle = null;
        mTvStatus = null;
        mTvTime = null;
        mIvPoster = null;
        mTvArea = null;
        mTvDistance = null;
        mTvDelete = null;
    }
}
