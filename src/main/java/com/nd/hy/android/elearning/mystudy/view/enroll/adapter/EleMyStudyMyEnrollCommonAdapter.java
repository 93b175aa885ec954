/*
 * Shows a user's registrations in a RecyclerView as rows with a cover image, title, date range,
 * price and status label, followed by one footer row that reports paging state. The host hands
 * over the list with setmDataList, moves the footer between states with setBottomState, and
 * registers two callbacks. Tapping a row's info icon passes its status, unit id and active status
 * to the status listener. Tapping the footer calls the load-more listener, and tapping the rest of
 * the row opens a page chosen by the registration's object type. The footer state field is written
 * by setBottomState and read by the footer holder's bindView.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Map;

public class EleMyStudyMyEnrollCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Compared against Registration.getStatus(); codes 0 and 2 get a label only while the
     * registration's active status is underway, and codes 1, 3 and 4 only when it is not.
     */
    public static final int ENROLL_STATUS_CHECK_PENDING = 0;//待审核
    private static final int ENROLL_STATUS_PENDING_REFUSED = 1;//已拒绝
    public static final int ENROLL_STATUS_NON_PAYMENT = 2;//待支付
    private static final int ENROLL_STATUS_CANCELED = 3;//已取消
    public static final int ENROLL_STATUS_ENROLL_SUCCESS = 4;//报名成功


    /**
     * Only this active-status value takes the underway branch in bindEnrollView; every other value
     * falls to the branch for ended registrations.
     */
    public static final int ENROLL_ACTIVE_STATUS_UNDER_WAY = 1;//报名进行中

    /**
     * Matched against Registration.getObjectType() in navigation to choose which page URI to
     * build.
     */
    private static final String OBJECT_TYPE_BUSINESS_COURSE = "business_course";
    private static final String OBJECT_TYPE_AUXO_TRAIN = "auxo-train";
    private static final String OBJECT_TYPE_EXAM = "exam";
    private static final String OBJECT_TYPE_AUXO_SPECIALTY = "auxo-specialty";


    private Context mCtx;
    private List<Registration> mDataList;
    // 3 = footer hidden
    private int mBottomState = 3;
    private LayoutInflater mLayoutInflater;
    private IOnStatusClickListener iOnStatusClickListener;

    private IOnBottomLoadMoreClick iOnBottomLoadMoreClick;

    /**
     * Returned by getItemViewType: the position equal to the data list size is the footer, and
     * every lower position is a registration row.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;

    public interface IOnBottomLoadMoreClick
    {
        void onBottomLoadMoreClick();
    }

    public interface IOnStatusClickListener
    {
        void onStatusClick(int status,String unitId,int activeStatus);
    }



    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick iOnBottomLoadMoreClick) {
        this.iOnBottomLoadMoreClick = iOnBottomLoadMoreClick;
    }

    public void setiOnStatusClickListener(IOnStatusClickListener iOnStatusClickListener) {
        this.iOnStatusClickListener = iOnStatusClickListener;
    }

    public EleMyStudyMyEnrollCommonAdapter(Context ctx)
    {
        mCtx = ctx;
        mLayoutInflater = LayoutInflater.from(mCtx);
    }


    /**
     * Stores the caller's list reference as is and notifies nothing, so the caller must trigger a
     * notify call for the new data to appear.
     */
    public void setmDataList(List<Registration> mDataList)
    {
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A view type other than the two constants leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType)
        {
            case VIEW_TYPE_ITEM:
                holder = new MyEnrollViewHolder(mLayoutInflater.inflate(R.layout.ele_mystudy_my_enroll_list_item, parent, false));
                break;
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(mLayoutInflater.inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // Dispatches on the type the holder was created with, which getItemViewType derived from
        // the position.
        int viewType = holder.getItemViewType();
        switch (viewType)
        {
            case VIEW_TYPE_ITEM:
                bindEnrollView((MyEnrollViewHolder) holder,position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadMoreHolder = (BottomLoadMoreHolder)holder;
                loadMoreHolder.bindView(mBottomState);
                break;
        }
    }

    private void bindEnrollView(MyEnrollViewHolder holder,int position)
    {
        MyEnrollViewHolder myEnrollViewHolder = (MyEnrollViewHolder) holder;
        // Data rows occupy positions 0 to size-1 because the footer is always last, so the
        // position indexes the list directly.
        final Registration registration = mDataList.get(position);
        String beginTime = TimeUtil.formatDataToYmd(registration.getStartTime());
        String endTime = TimeUtil.formatDataToYmd(registration.getEndTime());
        Glide.with(mCtx).load(FixedEbpUrl.from(registration.getCoverUrl())).placeholder(mCtx.getResources().getDrawable(R.drawable.ele_mystudy_default_2)).into(myEnrollViewHolder.mIvLogo);
        myEnrollViewHolder.mTvName.setText(registration.getTitle());
        myEnrollViewHolder.mTvRemainTime.setText("");
        myEnrollViewHolder.mTvPrice.setText(String.format(mCtx.getString(R.string.ele_mystudy_my_enroll_price), registration.getPrice()));
        // The label starts empty, so a combination not matched below (for example active status 1
        // with status 4) shows no label. In that case the price visibility and text color keep
        // whatever the recycled view last had.
        String enrollObjectStatus = "";
        // Example: active status 1 with status 2 shows the price and a go-pay label in color_14,
        // while active status 0 with status 3 hides the price and shows the canceled label in
        // color_2.
        if(registration.getActiveStatus() == ENROLL_ACTIVE_STATUS_UNDER_WAY){
            if(registration.getStatus() == ENROLL_STATUS_CHECK_PENDING){
                myEnrollViewHolder.mTvPrice.setVisibility(View.GONE);
                myEnrollViewHolder.mTvStatus.setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                enrollObjectStatus = mCtx.getString(R.string.ele_mystudy_my_enroll_status_pending);
            }else if(registration.getStatus() == ENROLL_STATUS_NON_PAYMENT){
                myEnrollViewHolder.mTvPrice.setVisibility(View.VISIBLE);
                myEnrollViewHolder.mTvStatus.setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_14));
                enrollObjectStatus = mCtx.getString(R.string.ele_mystudy_my_enroll_status_go_pay);
            }
        }else{
            if(registration.getStatus() == ENROLL_STATUS_CANCELED){
                myEnrollViewHolder.mTvPrice.setVisibility(View.GONE);
                myEnrollViewHolder.mTvStatus.setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                enrollObjectStatus = mCtx.getString(R.string.ele_mystudy_my_enroll_status_has_cancel);
            }else if(registration.getStatus() == ENROLL_STATUS_ENROLL_SUCCESS){
                myEnrollViewHolder.mTvPrice.setVisibility(View.GONE);
                myEnrollViewHolder.mTvStatus.setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                enrollObjectStatus = mCtx.getString(R.string.ele_mystudy_my_enroll_status_has_enrolled);
            }else if(registration.getStatus() == ENROLL_STATUS_PENDING_REFUSED){
                myEnrollViewHolder.mTvPrice.setVisibility(View.GONE);
                myEnrollViewHolder.mTvStatus.setTextColor(mCtx.getResources().getColor(R.color.ele_mystudy_color_2));
                enrollObjectStatus = mCtx.getString(R.string.ele_mystudy_my_enroll_status_pending_failed);
            }
        }
        myEnrollViewHolder.mTvRemainTime.setText(formatTimeHorizon(beginTime,endTime));
        myEnrollViewHolder.mTvStatus.setText(enrollObjectStatus);
        // Returning false leaves the touch unconsumed, so the click listener set next still fires.
        myEnrollViewHolder.mIvCheckInfo.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });
        // Each bind replaces this listener, so a click always reports the registration currently
        // bound to the row.
        myEnrollViewHolder.mIvCheckInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(iOnStatusClickListener != null){
                    iOnStatusClickListener.onStatusClick(registration.getStatus(),registration.getUnitId(),registration.getActiveStatus());
                }
            }
        });

        // A tap on the row root outside the info icon opens the registration's detail page through
        // navigation.
        myEnrollViewHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigation(registration.getObjectType(), registration.getUnitId(), registration);
            }
        });
    }

    /**
     * Builds a cmp URI for the object type with unitId as the query value and opens it through
     * AppFactory. An empty or unrecognized type leaves the URI empty, so nothing opens.
     */
    private void navigation(String objectType, String unitId, Registration registration)
    {
        if(!TextUtils.isEmpty(objectType)){
            String cmp = "";
            if (OBJECT_TYPE_BUSINESS_COURSE.equals(objectType)) {
                cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + unitId;
            } else if (OBJECT_TYPE_AUXO_TRAIN.equals(objectType)) {
                cmp = "cmp://com.nd.elearning.train/etraincert?trainId=" + unitId;
            } else if (OBJECT_TYPE_EXAM.equals(objectType)) {
                cmp = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + unitId;
            } else if (OBJECT_TYPE_AUXO_SPECIALTY.equals(objectType)) {
                // Specialty pages use node_id and start_year from the display info's extra map
                // instead of unitId. If the display info is null or node_id is empty, no page
                // opens.
                DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
                if(displayInfoVo != null){
                    Map<String, Object> extraMap = displayInfoVo.getExtra();
                    String nodeId = (String) extraMap.get("node_id");
                    String startYear = (String) extraMap.get("start_year");
                    if(!TextUtils.isEmpty(nodeId)){
                        cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + nodeId + "&startYear=" + startYear;
                    }
                }
            }

            if(!TextUtils.isEmpty(cmp)){
                AppFactory.instance().goPage(mCtx, cmp);
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated layout so that rebinding does not search
     * the view tree again.
     */
    class MyEnrollViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout mRlRoot;
        ImageView mIvLogo;
        TextView mTvName;
        TextView mTvRemainTime;
        TextView mTvPrice;
        TextView mTvStatus;
        ImageView mIvCheckInfo;

        public MyEnrollViewHolder(View itemView)
        {
            super(itemView);
            mRlRoot = (RelativeLayout)itemView.findViewById(R.id.rl_enroll_item_root);
            mIvLogo = (ImageView)itemView.findViewById(R.id.iv_enroll_object_logo);
            mTvName = (TextView)itemView.findViewById(R.id.tv_enroll_object_name);
            mTvRemainTime = (TextView)itemView.findViewById(R.id.tv_enroll_object_time_horizon);
            mTvPrice  = (TextView)itemView.findViewById(R.id.tv_enroll_object_price);
            mTvStatus = (TextView)itemView.findViewById(R.id.tv_enroll_object_status);
            mIvCheckInfo = (ImageView)itemView.findViewById(R.id.iv_check_info);
        }
    }

    /**
     * The click listener is attached once at creation, but it reads iOnBottomLoadMoreClick only
     * when clicked, so a listener set after the footer exists still receives clicks.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder
    {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;
        public BottomLoadMoreHolder(View view)
        {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(iOnBottomLoadMoreClick != null){
                        iOnBottomLoadMoreClick.onBottomLoadMoreClick();
                    }
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
        }

        /**
         * 绑定页面显示
         * @param state 0 loading, 1 load failed, 2 no more data, 3 hidden
         */
        public void bindView(int state)
        {
            System.out.println("bottomState---" + state);
            // State 3 makes the container INVISIBLE rather than GONE, so the footer keeps its
            // space; any value outside 0 to 3 leaves the views as they were.
            switch (state) {
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
                default:
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one footer slot whenever a list is set, so an empty list yields one footer row and
        // a null list yields no rows at all.
        return mDataList == null ? 0 : mDataList.size() + 1;
    }

    public int getLoadState(){
        return mBottomState;
    }


    /**
     * Rebinds only the last position, which is the footer, and only when the state actually
     * changes. Example: with 5 registrations the count is 6, so position 5 is refreshed.
     */
    public void setBottomState(int state)
    {
        if(mBottomState != state){
            mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == mDataList.size()) ? VIEW_TYPE_LOAD_MORE: VIEW_TYPE_ITEM;
    }

    /**
     * Picks a format by which dates are non-empty: both gives a range, only begin gives a start
     * prefix, only end gives an end prefix, and neither returns an empty string.
     */
    private String formatTimeHorizon(String beginTime,String endTime)
    {
        String timeHorizon = "";
        if(!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
            timeHorizon = String.format(mCtx.getString(R.string.ele_mystudy_enroll_time_horizon_fmt), beginTime, endTime);;
        }else if(!TextUtils.isEmpty(beginTime) && TextUtils.isEmpty(endTime)){
            timeHorizon = String.format(mCtx.getString(R.string.ele_mystudy_enroll_begin_time_prefix), beginTime);
        }else if(TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
            timeHorizon = String.format(mCtx.getString(R.string.ele_mystudy_enroll_end_time_prefix),endTime);
        }

        return timeHorizon;
    }

}
