/*
 * Shows a user's in-progress enrolments as a RecyclerView list of registration rows, optionally
 * followed by a single load-more footer. setData copies the list, setCanPage decides whether
 * getItemCount adds a footer slot, and getItemViewType treats the position equal to the data size
 * as that footer. For each row, populateView reads the registration's object type and the display
 * info's extra map to pick a count, hours or score and a cmp link. It then wires a click that
 * opens the link through AppFactory and a long click that passes the unit id to an optional
 * listener. setBottomState redraws only the footer, whose taps go to the click listener given at
 * construction.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EleStudyMineEnrollUnderwayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the two values must differ or rows and footer would share holders.
     */
    final int VIEW_TYPE_OBLIGATIONS_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    private final String TAG = "EleStudyMineEnrollUnderwayAdapter";

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Registration> dataList;
    private IOnLongClick iOnLongClick;

    /**
     * Footer mode read by BottomLoadMoreHolder.bindView: 0 loading, 1 load error, 2 no more data,
     * 3 hidden; it starts hidden.
     */
    private int mBottomState = 3; // 底部的ui模式
    /**
     * When true, getItemCount reserves one extra slot after the data for the footer.
     */
    private boolean isCanPage = false;  // 是否可以页面
    /**
     * Receives footer taps through onBottomLoadMoreClick; the footer holder calls it with no null
     * check.
     */
    private EleStudyMineOnClickListener click;

    public EleStudyMineEnrollUnderwayAdapter(Context context, EleStudyMineOnClickListener click) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.click = click;
    }

    /**
     * Callback for long presses on a row, given that registration's unit id.
     */
    public interface IOnLongClick {
        void onLongClick(String unitId);
    }

    public void setiOnLongClick(IOnLongClick iOnLongClick) {
        this.iOnLongClick = iOnLongClick;
    }

    /**
     * Copies the list so later changes to the caller's list do not change what is shown. It sends
     * no notify, so the caller refreshes the view afterwards; a null argument throws from the
     * ArrayList constructor.
     */
    public void setData(List<Registration> items) {
        dataList = new ArrayList<>(items);
    }

    /**
     * Redraws only the last position, which is the footer when paging is on, and skips the notify
     * when the state is unchanged. Example: with 10 rows and paging on, going from state 0 to 2
     * notifies position 10.
     */
    public void setBottomState(int bottomState) {
        if (mBottomState != bottomState) {
            mBottomState = bottomState;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_OBLIGATIONS_ITEM: {
                holder = new ViewHolder(mLayoutInflater.inflate(R.layout.ele_mystudy_item_study_mine_obligations, parent, false));
                break;
            }
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(mLayoutInflater.inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
        }

        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int holderId = holder.getItemViewType();
        switch (holderId) {
            case VIEW_TYPE_OBLIGATIONS_ITEM:
                populateView(holder, position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder bottomLoadMoreHolder = (BottomLoadMoreHolder) holder;
                bottomLoadMoreHolder.bindView(mBottomState);
                break;
        }
    }


    // 填充item的数据
    private void populateView(RecyclerView.ViewHolder holder, final int position) {
        // Fills one row from dataList at this position; a null registration leaves the recycled
        // holder's views as they were. The single-element arrays hold the count, hours and score
        // that the type branches set, each starting at zero, and the flag for an unmatched type.
        ViewHolder viewHolder = (ViewHolder) holder;
        final Registration registration = dataList.get(position);
        if (registration != null) {
            DisplayInfoVo vo = registration.getDisplayInfoVo();
            String coverUrl = "";
            Map<String, Object> extra_map = null;
            final int[] courseCount = {0};
            final double[] courseHour = {0.0};
            final double[] courseParams = {0.0};
            String cmp = "";
            final boolean[] isUnkownType = {false};
            // With no display info the cover url stays empty and the extra map stays null, so
            // every type branch below keeps its zero defaults.
            if (vo != null) {
                coverUrl = vo.getCoverUrl();
                extra_map = vo.getExtra();
            }
            Glide.with(mContext).load(FixedEbpUrl.from(coverUrl)).placeholder(R.drawable.ele_mystudy_default_2).into(viewHolder.mIvLogo);

            viewHolder.mTvTitle.setText(registration.getTitle());

            // A null or empty price hides the price field.
            if (!TextUtils.isEmpty(registration.getPrice())) {
                viewHolder.mTvPrice.setVisibility(View.VISIBLE);
                viewHolder.mTvPrice.setText(registration.getPrice());
            } else {
                viewHolder.mTvPrice.setVisibility(View.GONE);
            }

                final String unitType = registration.getObjectType();
                // Training rows add the required and optional course counts, each parsed from a
                // string; for example "3" and "2" give 5. A non-numeric string throws
                // NumberFormatException from the parse.
                if ("auxo-train".equals(unitType)) {
                    if (extra_map != null) {
                        int rq_count = 0;
                        int op_count = 0;
                        String require_course_count = (String) extra_map.get("require_course_count");
                        String option_course_count = (String) extra_map.get("option_course_count");
                        String total_period = (String) extra_map.get("total_period");
                        if (!TextUtils.isEmpty(require_course_count)) {
                            rq_count = Integer.parseInt(require_course_count);
                        }
                        if (!TextUtils.isEmpty(option_course_count)) {
                            op_count = Integer.parseInt(option_course_count);
                        }
                        courseCount[0] = rq_count + op_count;
                        if (!TextUtils.isEmpty(total_period)) {
                            courseHour[0] = Double.parseDouble(total_period);
                        }
                    }
                    // Training link carries the unit id as trainId.
                    cmp = "cmp://com.nd.elearning.train/etraincert?" + "trainId" + "=" + registration.getUnitId();
                } else if (CommonUtils.isExam(unitType)) {
                    // Exam types get their link from CommonUtils by type and unit id.
                    cmp = CommonUtils.getExamCmpByUnitType(unitType,registration.getUnitId());
                } else if ("auxo-specialty".equals(unitType)) { // 专业
                    if (extra_map != null) {
                        if (!TextUtils.isEmpty((String) extra_map.get("course_count"))) {
                            courseCount[0] = Integer.parseInt((String) extra_map.get("course_count"));
                        }
                        if (!TextUtils.isEmpty((String) extra_map.get("total_course_score"))) {
                            courseParams[0] = Double.parseDouble((String) extra_map.get("total_course_score"));
                        }
                    }
                    // A specialty row with no extra map has no node_id. Without a node_id the link
                    // stays empty and a tap only logs.
                    String   nodeId = extra_map != null ? (String)extra_map.get("node_id") : null;
                    String   startYear = extra_map != null ? (String)extra_map.get("start_year") : null;
                    if(!TextUtils.isEmpty(nodeId)){
                        cmp ="cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId="+nodeId+"&startYear="+startYear;
                    }
                } else if("plan".equals(unitType)){
                    // Plan rows read a course count and a pass score; the score is later shown in
                    // the hours field.
                    if (extra_map != null) {
                        if (!TextUtils.isEmpty((String) extra_map.get("course_count"))) {
                            courseCount[0] = Integer.parseInt((String) extra_map.get("course_count"));
                        }
                        if (!TextUtils.isEmpty((String) extra_map.get("pass_score"))) {
                            courseParams[0] = Double.parseDouble((String) extra_map.get("pass_score"));
                        }
                    }
                    cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId="+registration.getUnitId();
                } else if ("open-course".equals(unitType) || "offline_course".equals(unitType)) {
                    // Open and offline courses carry only a period, shown as hours; the two differ
                    // only in the link built below.
                    if (extra_map != null) {
                        if (!TextUtils.isEmpty((String) extra_map.get("period"))) {
                            courseHour[0] = Double.parseDouble((String) extra_map.get("period"));
                        }
                    }
                    if("offline_course".equals(unitType)){
                        cmp =  "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?"+"&course_id="+registration.getUnitId();
                    }else {
                        cmp =  "cmp://com.nd.sdp.component.elearning-course/ecourse?" + "courseId" + "=" + registration.getUnitId();
                    }

                } else if ("mooc-gradecourse".equals(unitType)) {
                    // A missing map or score leaves the score at zero. It sets no cmp, so tapping
                    // the row does nothing.
                    if (extra_map != null && !TextUtils.isEmpty((String) extra_map.get("total_course_score"))) {
                        courseParams[0] = Double.parseDouble((String) extra_map.get("total_course_score"));
                    }
                } else if ("mooc-gradecourse".equals(unitType) || "mooc-exercise".equals(unitType)) {
                    // 已知类型，无需额外处理
                } else if ("business_course".equals(unitType)) {
                    // Business courses use the same course link as open courses and count
                    // resources rather than courses.
                    cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse?" + "courseId" + "=" + registration.getUnitId();
                    if (extra_map != null) {
                        if (!TextUtils.isEmpty((String) extra_map.get("resource_total_count"))) {
                            courseCount[0] = Integer.parseInt((String) extra_map.get("resource_total_count"));
                        }
                        if (!TextUtils.isEmpty((String) extra_map.get("period"))) {
                            courseHour[0] = Double.parseDouble((String) extra_map.get("period"));
                        }
                    }
                } else {
                    // Any other object type is flagged so the count field shows the unknown-type
                    // text instead of being hidden.
                    isUnkownType[0] = true;
                }

            // Stored on the holder and handed to the click listener created below.
            viewHolder.mCMPUri = cmp;
            // The count field shows the count with an icon when it is non-zero, the unknown-type
            // text when the type matched no branch, and is hidden otherwise.
            if (courseCount[0] != 0) {
                viewHolder.mTvCourseCount.setVisibility(View.VISIBLE);
                viewHolder.mTvCourseCount.setText(String.format(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_count), courseCount[0]));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ele_mystudy_icon_course);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
                // sized to its minimum dimensions first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.mTvCourseCount.setCompoundDrawablePadding(10);
                viewHolder.mTvCourseCount.setCompoundDrawables(drawable, null, null, null);
            } else if (isUnkownType[0]) {
                viewHolder.mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_vt_unknown_type));
                viewHolder.mTvCourseCount.setCompoundDrawables(null, null, null, null);
            } else {
                viewHolder.mTvCourseCount.setVisibility(View.GONE);
            }
            // Specialty and plan rows reuse the hours field for a score with a score icon, while
            // all other types show hours there; both values go through CommonUtils.formatDecimal,
            // and a zero value clears and hides the field.
            if ("auxo-specialty".equals(unitType) || "plan".equals(unitType)) {
                if (courseParams[0] != 0.0) {
                    viewHolder.mTvCourseHours.setVisibility(View.VISIBLE);
                    viewHolder.mTvCourseHours.setText(String.format(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_score), CommonUtils.formatDecimal(courseParams[0])));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.el_mystudy_score_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.mTvCourseHours.setCompoundDrawablePadding(10);
                    viewHolder.mTvCourseHours.setCompoundDrawables(drawable, null, null, null);
                } else {
                    viewHolder.mTvCourseHours.setText("");
                    viewHolder.mTvCourseHours.setVisibility(View.GONE);
                }
            }
            else {
                if (courseHour[0] != 0) {
                    viewHolder.mTvCourseHours.setVisibility(View.VISIBLE);
                    viewHolder.mTvCourseHours.setText(String.format(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_course_hour), CommonUtils.formatDecimal(courseHour[0])));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ele_mystudy_obligations_icon_hours);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.mTvCourseHours.setCompoundDrawablePadding(10);
                    viewHolder.mTvCourseHours.setCompoundDrawables(drawable, null, null, null);
                } else {
                    viewHolder.mTvCourseHours.setText("");
                    viewHolder.mTvCourseHours.setVisibility(View.GONE);
                }
            }

            // Only statuses 0, 1, 2 and 5 show a label, each with its own text and color; any
            // other status hides it.
            int status = registration.getStatus();
            if (status == 0) {// 审核中
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_review));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_2));
            } else if (status == 1) { // 审核不通过
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_review_refuse));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_16));
            } else if (status == 2) { // 待付款
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_wait_pay));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
            } else if (status == 5) { // 补全数据
                viewHolder.mTvStatus.setVisibility(View.VISIBLE);
                viewHolder.mTvStatus.setText(mContext.getResources().getString(R.string.ele_mystudy_enroll_underway_status_perfect_data));
                viewHolder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_2));
            } else {
                viewHolder.mTvStatus.setVisibility(View.GONE);
            }

            // A new listener on each bind captures this row's link, so a recycled holder does not
            // open the page of the row it showed before.
            viewHolder.mRlItemRoot.setOnClickListener(new ItemClickListener(viewHolder.mCMPUri));
            viewHolder.mRlItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (iOnLongClick != null) {
                        iOnLongClick.onLongClick(registration.getUnitId());
                        return true;
                    }
                    // With no long-click handler the press is left unconsumed, so other handlers
                    // can still react to it.
                    return false;
                }
            });
        }
    }

    // 是否允许分页
    public void setCanPage(boolean isCanPage) {
        // Sends no notify; the footer slot appears or disappears on the next refresh.
        this.isCanPage = isCanPage;
    }

    @Override
    public int getItemCount() {
        // Null data gives zero items even with paging on; otherwise paging adds one slot. Example:
        // 10 rows with paging give 11, the last being the footer.
        return dataList == null ? 0 : isCanPage ? (dataList.size() + 1) : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data size is the footer slot, which exists only when paging
        // adds it.
        if (position == dataList.size()) {
            return VIEW_TYPE_LOAD_MORE;
        } else {
            return VIEW_TYPE_OBLIGATIONS_ITEM;
        }
    }

    // 条目视图
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up the row's views once so each bind reuses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mRlItemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvCourseCount = (TextView) itemView.findViewById(R.id.tv_course_count);
            mTvCourseHours = (TextView) itemView.findViewById(R.id.tv_course_hours);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }

        /**
         * Link for the row as of the last bind.
         */
        String mCMPUri;
        RelativeLayout mRlItemRoot;
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvCourseCount;
        TextView mTvCourseHours;
        TextView mTvPrice;
        TextView mTvStatus;
    }

    // 加载更多视图
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        /**
         * The footer's click handler is set once when the holder is created and forwards each tap
         * to the adapter's listener.
         */
        public BottomLoadMoreHolder(View view) {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
        }

        /**
         * Maps the bottom state to visibility: loading shows spinner and text, error and
         * no-more-data show text without the spinner, and 3 hides the footer but keeps its space
         * (INVISIBLE, not GONE). Any other value changes nothing.
         */
        public void bindView(int loadState) {
            switch (loadState) {
                case 0: // 正在加载
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1: // 加载出错
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Opens the row's cmp link through AppFactory when it has text; a null or blank link is only
     * written to the debug log.
     */
    class ItemClickListener implements View.OnClickListener {
        private String cmpUri = null;
        public ItemClickListener(String cmpUri) {
            this.cmpUri = cmpUri;
        }
        @Override
        public void onClick(View v) {
            // Trimmed so a link made only of spaces counts as empty.
            if(null!=cmpUri&&cmpUri.trim().length()>0){
                AppFactory.instance().goPage(mContext, cmpUri);
            }else{
                Ln.d("cmpUri is :["+cmpUri+"]");
            }

        }
    }
}
