/*
 * Base view holder for every kind of favorite row. It binds the shared header, made of a circular
 * avatar, a date label, and a title with search matches colored. A click anywhere on the row goes
 * to setClickListener, which subclasses override to open their own screen. setData stores the
 * favorite so a later click can read it through getData. Subclasses run their own null checks
 * before calling super.setData, then fill their views.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 收藏 item 显示共有部分内容 包括头像和用户信息
 *
 */
public class RvItemBase extends RecyclerView.ViewHolder implements View.OnClickListener , ICollectionRvItem{
    /**
     * Intent extra key under which each subclass passes the clicked favorite to its detail screen.
     */
    public static final String EXTRA_FAVORITE = "favorite";
    public ImageView mIvAvatar;
    public TextView mTvUser;
    public TextView mTvDate;

    public View mConvertView;
    public Context mContext;
    public Favorite mFavorite;

    public RvItemBase(Context context, View convertView) {
        super(convertView);
        mContext = context;
        mConvertView = convertView;
        mConvertView.setOnClickListener(this);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(){
        mIvAvatar = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_user);
        mTvUser = (TextView) mConvertView.findViewById(R.id.tv_collections_item_user);
        mTvDate = (TextView) mConvertView.findViewById(R.id.tv_collections_item_date);
    }

    @Override
    public void setData(Favorite favorite,String key) {
        // A null favorite leaves the previous binding and mFavorite in place, so a click still
        // acts on the earlier item.
        if (favorite == null){
            return;
        }
        mFavorite = favorite;

        ImageUtils.displayCircleImage(mIvAvatar, mFavorite.icon);

        // The full formatted time is the default label; it is replaced by the today or yesterday
        // string below.
        String timeStr = DateUtil.getStringToDateStr(mFavorite.update_time, DateUtil.NOW_DATE);
        Calendar today = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        Date date = DateUtil.stringToDate(mFavorite.update_time, DateUtil.NOW_DATE);
        calendar2.setTime(date);
        // Day-of-year difference: today on day 45 and an update on day 44 give 1, which is
        // yesterday. Across New Year the year check stops these labels, so 31 Dec seen on 1 Jan
        // shows the full date.
        int diff = today.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR);
        // 只有同一年内才显示"今天"/"昨天"
        boolean sameYear = today.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        if (sameYear && diff == 0) {
            timeStr = mContext.getResources().getString(R.string.collections_today);
        } else if (sameYear && diff == 1) {
            timeStr = mContext.getResources().getString(R.string.collections_yesterday);
        }
        mTvDate.setText(timeStr);
        // 高亮标题中的搜索关键字
        int color = mContext.getResources().getColor(R.color.color3);
        mTvUser.setText(CommonUtils.colorAllMatches(mFavorite.title, key, color));
    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void setClickListener(View v){};

    @Override
    public void onClick(View v) {
        setClickListener(v);
    }
}
