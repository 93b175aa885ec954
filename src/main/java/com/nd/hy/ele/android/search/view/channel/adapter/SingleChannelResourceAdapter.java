/*
 * Supplies the rows of a mixed search result list of channel resources to a RecyclerView through
 * the IRecyclerViewIntermediary contract of RecyclerViewHeaderFooterAdapter. Each item's type
 * string is mapped to view type 1, 2 or 3 by getTypeFromChannelType. getViewHolder inflates the
 * matching layout and holder for that number. populateViewHolder repeats the mapping to pick which
 * holder class to cast to and fill. Every holder remembers the position it was last bound to and
 * hands it to the single shared OnSelectItemClickListener when its content layout is tapped.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Acts as the intermediary that a header/footer RecyclerView adapter delegates to, so positions
 * here count only data rows.
 */
public class SingleChannelResourceAdapter implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts, resolve string and color resources and start Glide loads.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so later changes to the caller's list show up here. May be
     * null, which only getItemCount guards against.
     */
    private List<ChannelResourceItem> mDatas;
    /**
     * Channel type string that selects the course row, view type 1.
     */
    private static final String OPEN_COURSE = "open-course";//公开课
    /**
     * Channel type string that selects the training row, view type 2. Any other type string falls
     * through to the exam row.
     */
    private static final String AUXO_TRAIN = "auxo-train";//培训
    /**
     * Shared by every holder's click handler. While it is null, taps are ignored.
     */
    private OnSelectItemClickListener onSelectItemClickListener;

    /**
     * Receives the position the tapped row was bound to, which indexes mDatas.
     */
    public interface OnSelectItemClickListener{
        void onSelectItemClick(int pos);
    }

    /**
     * Stores both references as given. The list may be replaced later through setmDatas.
     */
    public SingleChannelResourceAdapter(Context context,List<ChannelResourceItem> data){
        this.mContext = context;
        this.mDatas = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = null;
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == 1){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search,null);
            viewHolder = new ChannelCoureseViewHolder(convertView);
        }else if(viewType == 2){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train,null);
            viewHolder = new ChannelTrainViewHodler(convertView);
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam1,null);
            viewHolder = new ChannelExamViewHolder(convertView);
        }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(getTypeFromChannelType(mDatas.get(i).getType()) == 1){
            ((ChannelCoureseViewHolder)viewHolder).populateView(mDatas.get(i), i);
        }else if(getTypeFromChannelType(mDatas.get(i).getType()) == 2){
            ((ChannelTrainViewHodler)viewHolder).populateView(mDatas.get(i), i);
        }else{
            ((ChannelExamViewHolder)viewHolder).populateView(mDatas.get(i), i);
        }
    }

    @Override
    public int getItemViewType( int i) {
        return getTypeFromChannelType(mDatas.get(i).getType());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no view type or bind calls follow.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }


    /**
     * Row for open courses: title, description, total hours, user count and cover image.
     */
    class ChannelCoureseViewHolder extends RecyclerView.ViewHolder{

        ImageView mIvCourseLogo;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        TextView mTvCourseTotalHour;
        ImageView mIvSearchHours;
        TextView mTvUserCount;
        ImageView mIvUserCount;
        RelativeLayout layoutContent;
        /**
         * Position from the latest populateView. The click handler reads it at tap time, so a
         * recycled holder reports its current row.
         */
        int itemPosition;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;

        public ChannelCoureseViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initView(View view) {
            mIvCourseLogo = (ImageView) view.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) view.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) view.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) view.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) view.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView)view.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView)view.findViewById(R.id.ic_course_search_hours);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            layoutContent = (RelativeLayout)view.findViewById(R.id.rl_job_job);
            bindListener();
            // The holder is tagged on its root view so code holding only the view can get the
            // holder back.
            view.setTag(ChannelCoureseViewHolder.this);
        }

        public void populateView(ChannelResourceItem item, int postion){
            this.itemPosition = postion;
            mTvCourseTitle.setText(item.getTitle());
            // The description goes through TextUtil with the context, unlike the title, which is
            // set directly.
            TextUtil.setTextView(mContext,mTvCourseDescription,item.getDescription());
            mIvUserCount.setVisibility(View.VISIBLE);
            mIvSearchHours.setVisibility(View.VISIBLE);

            // The item's period is formatted by HourUtil and TextUtil, then put into the
            // total-hours template string. getExtra() must not return null.
            final String totalHour = String.format(mContext.getString(R.string.ele_mysearch_total_hour),
                    TextUtil.replaceString(2,HourUtil.doubleFormat(item.getExtra().getPeriod())));

            mTvCourseTotalHour.setText(totalHour);
            mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count),
                    TextUtil.replaceString(2,String.valueOf(item.getUserCount()))));

            // The cover is loaded asynchronously from a URL wrapped by FixedEbpUrl. The
            // placeholder shows until the load ends, so a recycled row never keeps an old cover.
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_3)
                    .crossFade()
                    .into(mIvCourseLogo);
        }

        public void bindListener(){
            // One listener per holder is made at creation, not per bind. It relies on itemPosition
            // to know which row was tapped.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if(onSelectItemClickListener != null){
                        onSelectItemClickListener.onSelectItemClick(itemPosition);
                    }
                }
            });
        }
    }

    /**
     * Row for training items: cover, title, description, user count and total course count.
     */
    class ChannelTrainViewHodler extends RecyclerView.ViewHolder{

        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;

        TextView mTvUserCount;
        TextView mTvCourseCount;
        ImageView mIvMan;

        ImageView mIvClass;
        RelativeLayout layoutContent;
        int itemPosition;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;

        public ChannelTrainViewHodler(View itemView) {
            super(itemView);
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View view) {
            mIvLogo = (ImageView)view.findViewById(R.id.ele_train_logo);

            mTvTitle = (TextView)view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView)view.findViewById(R.id.ele_train_desc);

            mTvUserCount = (TextView)view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView)view.findViewById(R.id.ele_train_course_count);

            mIvMan = (ImageView)view.findViewById(R.id.ele_mystudy_icon_man);

            mIvClass = (ImageView)view.findViewById(R.id.ele_mystudy_icon_class);
            // Kept hidden until the first populateView makes it visible.
            mIvClass.setVisibility(View.INVISIBLE);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            layoutContent = (RelativeLayout)view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(ChannelTrainViewHodler.this);


        }

        public void populateView(ChannelResourceItem item,int position){
            this.itemPosition = position;

            Glide.with(mContext)
                    .load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_1)
                    .crossFade()
                    .into(mIvLogo);

            TextUtil.setTextView(mContext,mTvTitle,item.getTitle());
            TextUtil.setTextView(mContext,mTvDesc,item.getDescription());
            mIvMan.setVisibility(View.VISIBLE);
            mIvClass.setVisibility(View.VISIBLE);

            // The raw int user count is passed straight to the resource formatter, with no
            // TextUtil step as in the course row.
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count,
                    item.getUserCount()));

            // The total is the sum of optional and required course counts, turned into a string.
            // For example, 3 optional and 5 required give "8".
            String courseCount = "" + (item.getExtra().getOptionCourseCount() + item.getExtra().getRequireCourseCount());
            mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num, courseCount));
        }

        public void bindListener(){
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if(onSelectItemClickListener != null){
                        onSelectItemClickListener.onSelectItemClick(itemPosition);
                    }
                }
            });
        }
    }

    /**
     * Row for every type other than open course and training: name, a status label and a time that
     * depend on the time status, and participant count.
     */
    class ChannelExamViewHolder extends RecyclerView.ViewHolder{

        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamPeriodic;
        private TextView tvExamineeCount;
        private View vDivider;
        int itemPosition;
        private RelativeLayout layoutContent;


        public ChannelExamViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View view){
            // itemView is the same view passed in, since the ViewHolder constructor stored it
            // before initView runs.
            tvExamName = (TextView)itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView)itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView)itemView.findViewById(R.id.tv_exam_time);
            tvExamPeriodic = (TextView)itemView.findViewById(R.id.tv_periodic);
            tvExamineeCount = (TextView)itemView.findViewById(R.id.tv_examinee_count);
            vDivider = itemView.findViewById(R.id.v_divider);
            layoutContent = (RelativeLayout)itemView.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(ChannelExamViewHolder.this);
        }

        public void populateView(ChannelResourceItem item,int postion){
            this.itemPosition = postion;
            tvExamName.setText(item.getTitle());
            // Status 1 shows the end time with the in-progress label and color 14. Status 0 shows
            // the start time with the upcoming label. Status 2 shows the end time with the
            // completed label. Any other value sets neither the time nor the status views.
            int status = item.getTimeStatus();
            //考试正在进行时
            if (status == 1) {
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                        TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));
            } else if(status == 0) {
                //考试为开始时
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix),
                        TimeUtil.transData(item.getStartTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }else if(status == 2){
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                        TimeUtil.transData(item.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }
            // The count is the user count followed directly by the participated-people string,
            // with no format template.
            tvExamineeCount.setText(String.valueOf(item.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
        }

        public void bindListener(){
            // Works like the other holders' listeners: taps report the last bound position only
            // when a listener is set.
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if(onSelectItemClickListener != null){
                        onSelectItemClickListener.onSelectItemClick(itemPosition);
                    }
                }
            });
        }


    }


    /**
     * Only swaps the reference. The caller must refresh the RecyclerView so counts and bound rows
     * match the new list.
     */
    public void setmDatas(List<ChannelResourceItem> datas){
        this.mDatas = datas;
    }

    public int getTypeFromChannelType(String channelType){
        // For example, "open-course" gives 1 and "auxo-train" gives 2. Any other string, or null,
        // gives 3, because equals is called on the constant and so a null argument is safe.
        return  OPEN_COURSE.equals(channelType) ? 1 : (AUXO_TRAIN.equals(channelType) ? 2 :3);
    }

    /**
     * Replaces the listener used by all holders, including ones already created, because each
     * reads the field at tap time.
     */
    public void setOnSelectItemListener(OnSelectItemClickListener onSelectItemClickListener){
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

}
