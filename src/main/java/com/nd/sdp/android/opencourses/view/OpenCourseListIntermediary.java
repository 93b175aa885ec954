/*
 * Binds open-course list entries to RecyclerView rows for a header/footer adapter. getItemViewType
 * chooses between an empty-state layout and a course row, and getViewHolder inflates the matching
 * layout. populateViewHolder fills a course row with title, cover, description, a study-info line,
 * enrolment count, a free-trial badge and a click handler that logs analytics and opens the
 * course. The list is held by reference, so changes made by its owner show up on the next bind.
 */
package com.nd.sdp.android.opencourses.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.OpenCourseListItem;
import com.nd.sdp.android.opencourses.utils.OpenCourseAnalyticsUtil;
import com.nd.sdp.android.opencourses.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class OpenCourseListIntermediary implements RecyclerViewHeaderFooterAdapter
        .IRecyclerViewIntermediary<OpenCourseListIntermediary.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and getViewHolder; they must stay distinct.
     */
    private static final int LIST = 2;
    private static final int EMPTY = 1;
    /**
     * Course id that marks a placeholder entry standing for an empty list; such entries get the
     * empty layout and no binding.
     */
    public static final String NO_ITEM = "no_item";
    private List<OpenCourseListItem> mList;

    private Context mContext;

    /**
     * Keeps the caller's list and context; the context is used for Glide, resources and starting
     * the course screen.
     */
    public OpenCourseListIntermediary(List<OpenCourseListItem> list, Context context) {
        mList = list;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 课程的学习信息：学习人次、时间、几份资源
     */
    private int PERIOD_DISPLAY_TYPE_TIMES  = 0;
    private int PERIOD_DISPLAY_TYPE_PERCENT  = 1;
    private int PERIOD_DISPLAY_TYPE_AMOUNT  = 2;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout itemRootView;
        protected TextView courseTitle;
        protected TextView courseDescription;
        protected TextView courseBasicInfo;
        protected ImageView itemCoverImage;
        protected TextView attendCount;
        protected TextView freeExperience;

        public ViewHolder(View itemView) {
            super(itemView);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_name);
            courseDescription = (TextView) itemView.findViewById(R.id.tv_description);
            courseBasicInfo = (TextView) itemView.findViewById(R.id.tv_course_basic_info);
            attendCount = (TextView) itemView.findViewById(R.id.tv_attend_count);
            itemCoverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            itemRootView = (RelativeLayout) itemView.findViewById(R.id.ll_course_item);
            freeExperience = (TextView) itemView.findViewById(R.id.tv_free_experience);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Inflates without attaching to parent (false), leaving RecyclerView to add the row itself.
     */
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case EMPTY:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(com.nd.sdp.android.module.opencourse.R.layout
                                             .ele_oc_empty_view, parent, false);

                break;

            case LIST:
                view = LayoutInflater.from(parent.getContext())
                                     .inflate(com.nd.sdp.android.module.opencourse.R.layout
                                             .ele_oc_list_item_open_course, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        final OpenCourseListItem item;

        // A placeholder entry keeps the empty layout exactly as inflated, so none of the course
        // fields below are touched.
        if (mList.get(position).getCourseId() == NO_ITEM) {
            return;
        }
        item = mList.get(position);
        viewHolder.courseTitle.setText(item.getCourseTitle());

        // Glide shows the default icon until the cover loads and then cross-fades it in.
        Glide.with(mContext)
                .load(FixedEbpUrl.from(item.getCoverUrl()))
                .placeholder(com.nd.sdp.android.module.opencourse.R.drawable
                        .ele_oc_item_list_defaut_icon)
                .crossFade()
                .into(viewHolder.itemCoverImage);

        viewHolder.courseDescription.setText(item.getDescription());
        // In this configuration the info line always shows the effective resource count with the
        // task unit, whatever the period display type; for example, 3 gives "3 " followed by the
        // unit string.
        if(AppFactoryConf.isVrLanLearn()){
            viewHolder.courseBasicInfo.setText(item.getEffective_resource_count()+" "+AppContextUtil
                    .getString(R.string.ele_oc_unit_task));
            // getLayoutDirection exists only from API 17, and the && short-circuits so older
            // devices never call it. In right-to-left layouts the icon is set on the right side,
            // otherwise on the left, so it stays at the start of the text.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (mContext.getResources()
                                                                                  .getConfiguration()
                                                                                  .getLayoutDirection()
                    == View.LAYOUT_DIRECTION_RTL)){
                viewHolder.courseBasicInfo.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable
                        .ele_oc_period_icon,0);
            }else{
                viewHolder.courseBasicInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                        .ele_oc_period_icon,0,0,0);
            }
        } else {
            // 0 shows the period with the study-hours unit, 1 hides the line, 2 shows the resource
            // total with the resource unit, and any other value hides it; for example, type 2 with
            // 8 resources reads "8 " plus the unit.
            int displayType = item.getPeriodDisplayType();
            if (displayType == PERIOD_DISPLAY_TYPE_TIMES) {
                viewHolder.courseBasicInfo.setText(item.getPeriod() + " " + AppContextUtil.getString(com.nd.sdp.android.module.opencourse.R.string.ele_oc_study_hours_unit));
                viewHolder.courseBasicInfo.setCompoundDrawablesWithIntrinsicBounds(com.nd.sdp.android.module.opencourse.R.drawable
                        .ele_oc_course_study_hours_icon, 0, 0, 0);
                // Rows are recycled, so the visible branches must reset visibility that a
                // hidden-type row may have left GONE.
                viewHolder.courseBasicInfo.setVisibility(View.VISIBLE);
            } else if (displayType == PERIOD_DISPLAY_TYPE_PERCENT) {
                viewHolder.courseBasicInfo.setVisibility(View.GONE);
            } else if (displayType == PERIOD_DISPLAY_TYPE_AMOUNT) {
                viewHolder.courseBasicInfo.setText(item.getResourceTotalCount() + " " + AppContextUtil.getString(com.nd.sdp.android.module.opencourse.R.string.ele_oc_study_resource_unit));
                viewHolder.courseBasicInfo.setCompoundDrawablesWithIntrinsicBounds(com.nd.sdp.android.module.opencourse.R.drawable
                        .ele_oc_period_icon, 0, 0, 0);
                viewHolder.courseBasicInfo.setVisibility(View.VISIBLE);

            } else {
                viewHolder.courseBasicInfo.setVisibility(View.GONE);
            }
        }
        // Enrolment count followed by a space and the localized study-count label.
        viewHolder.attendCount.setText(Integer.toString(item.getEnrolmentCount())+ " " + AppContextUtil.getString
                (com.nd.sdp.android.module.opencourse.R.string.ele_oc_study_num));

        // A new listener is attached on every bind and replaces the one from the row's previous
        // item, so clicks always refer to the item bound here.
        viewHolder.itemRootView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String id = item.getCourseId();
                String title = item.getCourseTitle();
                // Logs the course id and title as an analytics event, then opens the course study
                // screen with the same id.
                OpenCourseAnalyticsUtil.ele2CourseList(id, title);
                ECourseManager.startCourseStudy(mContext, item.getCourseId());
            }
        });

        //设置免费体验标识
        if (item.getExperienceType() == 1) {
            // Both branches set visibility, so a recycled row never keeps a badge from an earlier
            // item.
            viewHolder.freeExperience.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.freeExperience.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the entry at position minus one; a placeholder entry there selects the empty
     * layout, and anything else selects the course row.
     */
    @Override
    public int getItemViewType(int position) {

        if (mList.get(position-1).getCourseId() == NO_ITEM) {
            return EMPTY;
        }
        return LIST;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Indexes the list directly, with no placeholder check.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

}
