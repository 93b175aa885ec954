/*
 * Pages a list of banner items in a ViewPager, inflating one view per page up front, loading each
 * image with Glide and passing clicks to an ImageCycleViewListener. With more than one item, the
 * views are padded with a copy of the last item in front and of the first item behind, so n items
 * give n+2 pages for looped paging. getCount follows the same rule, and instantiateItem hands out
 * the stored views by position. setData rebuilds the views, and getItemPosition lets
 * notifyDataSetChanged show them.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图adpter
 */
public class RecommendPagerAdapter extends PagerAdapter {

    /**
     * Pre-inflated pages whose index matches the pager position; null until a non-empty list is
     * given.
     */
    private List<View> mViews;
    Context mContext;
    List<RecommendsBannerItemV2> mCourseList;
    ImageCycleViewListener mImageCycleViewListener;

    /**
     * A null or empty list leaves the old views in place, but getCount then returns 0.
     */
    public void setData(List<RecommendsBannerItemV2> courseList) {
        mCourseList = courseList;
        if (mCourseList == null || mCourseList.isEmpty()) {
            return;
        }
        if (mViews == null) {
            mViews = new ArrayList<View>();
        } else {
            mViews.clear();
        }
        if (1 == mCourseList.size()) {
            addView(mCourseList.get(0));
            return;
        }
        //前后各添加一页，用于循环轮播
        addView(mCourseList.get(mCourseList.size() - 1));
        for (RecommendsBannerItemV2 course : mCourseList) {
            addView(course);
        }

        // Closing copy of the first item: A,B,C gives views C,A,B,C,A, five pages with the real
        // items at positions 1 to 3.
        addView(mCourseList.get(0));

    }


    /**
     * Context and listener are stored before any addView call, because addView needs both.
     */
    public RecommendPagerAdapter(Context context, List<RecommendsBannerItemV2> courseList,
                                 ImageCycleViewListener imageCycleViewListener) {
        mContext = context;
        mCourseList = courseList;
        mImageCycleViewListener = imageCycleViewListener;
        if (mCourseList == null || mCourseList.isEmpty()) {
            return;
        }
        // Must exist before addView, which appends to it.
        mViews = new ArrayList<View>();
        if (1 == mCourseList.size()) {
            addView(mCourseList.get(0));
            return;
        }
        //前后各添加一页，用于循环轮播
        addView(mCourseList.get(mCourseList.size() - 1));
        for (RecommendsBannerItemV2 course : mCourseList) {
            addView(course);
        }

        addView(mCourseList.get(0));
    }

    /**
     * 圖片輪播接口
     */
    public interface ImageCycleViewListener<T> {
        void onImageClick(T course);
    }


    @Override
    public int getCount() {
        // 0 pages for a null or empty list, 1 for a single item, otherwise the list size plus the
        // two padding pages.
        if(mCourseList != null && mCourseList.size() == 1)
            return 1;
        else
            return mCourseList==null || mCourseList.size()==0?0:mCourseList.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so the key and the view are compared
        // directly.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A stored view is reused, so it is first detached from any pager still holding it;
        // Android refuses to add a view that already has a parent.
        if (mViews.get(position % mViews.size()).getParent() != null) {
            ((ViewPager) mViews.get(position % mViews.size()).getParent()).removeView(mViews.get(position % mViews.size()));
        }
        ((ViewPager) container).addView(mViews.get(position % mViews.size()), 0);
        return mViews.get(position % mViews.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so views rebuilt by setData get shown.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Inflates without a parent and appends the page to mViews; a null item or empty URL skips the
     * image load.
     */
    private void addView(final RecommendsBannerItemV2 course) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_fnew_list_item_recommend_course, null);
        ImageView mIvRecommend = (ImageView) view.findViewById(R.id.iv_recommend);
        LinearLayout mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);

        if (course != null && !TextUtils.isEmpty(course.getAppStoreObjectUrl())) {
            Uri uri = Uri.parse(course.getAppStoreObjectUrl());
            Glide.with(mContext.getApplicationContext())
                    .load(FixedEbpUrl.from(course.getAppStoreObjectUrl()))
                    .placeholder(R.drawable.ele_fnew_recommend_default)
                    .into(mIvRecommend);
        }
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null when a page is tapped; the item passed may be
                // null.
                mImageCycleViewListener.onImageClick(course);
            }
        });
        mViews.add(view);
    }

}
