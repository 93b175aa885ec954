/*
 * Backs a RecyclerView that lists the courses and exams of a specialty plan, followed by one
 * footer row that reports paging state. The host supplies rows through setmDataList and the footer
 * state through setBottomState, which rebinds only the footer. getItemCount and getItemViewType
 * both depend on the list size, so the footer sits at index size. Item rows load a cover with
 * Glide and show required, score and type markers. On click they either ask the user to enroll
 * first or open the course or exam page through AppFactory, depending on the flag set by
 * setHasEnrolled. Tapping the footer forwards to the IOnBottomLoadMoreClick listener.
 */
package com.nd.hy.android.elearning.specialtycourse.view.adapter;

import android.content.Context;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.impl.IOnBottomLoadMoreClick;
import com.nd.hy.android.elearning.specialtycourse.module.SpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.utils.CommonUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class CourseCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mCtx;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty rather than null, so getItemViewType can read its size before setmDataList is
     * called. setmDataList stores the caller's reference itself, so later changes the caller makes
     * to that list are seen here.
     */
    private List<SpecialtyPlanCourseDetailVo> mDataList = new ArrayList<>();
    // bottom states: 0 loading, 1 load fail, 2 no more data, 3 gone
    private int mBottomState = 3;
    /**
     * getItemViewType returns only these two values, so onCreateViewHolder always takes one of its
     * two named branches.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    private IOnBottomLoadMoreClick iOnBottomLoadMoreClick;
    /**
     * Gates both row click handlers: while false, a tap only shows the enroll-first toast. The
     * field is read when the click happens, so changing it takes effect without rebinding rows.
     */
    private boolean hasEnrolled = false;

    public void setHasEnrolled(boolean hasEnrolled) {
        this.hasEnrolled = hasEnrolled;
    }

    public CourseCatalogAdapter(Context ctx) {
        mCtx = ctx;
        mLayoutInflater = LayoutInflater.from(mCtx);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new CourseCatalogViewHolder(
                        mLayoutInflater.inflate(R.layout.el_epec_course_catalog_item, parent, false)
                );
                break;
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(
                        mLayoutInflater.inflate(R.layout.el_spec_lv_bottom_loading_layout, parent, false)
                );
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read back from the holder rather than recomputed, so each cast below matches
        // what onCreateViewHolder built for this position.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                CourseCatalogViewHolder courseCatalogViewHolder = (CourseCatalogViewHolder)holder;
                // position is below the list size here, because only index mDataList.size() is
                // typed as the footer.
                SpecialtyPlanCourseDetailVo specialtyPlanCourseDetailVo = mDataList.get(position);
                bindCourseCatalog(courseCatalogViewHolder, specialtyPlanCourseDetailVo);
                break;
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadMoreHolder = (BottomLoadMoreHolder)holder;
                // The footer always draws the adapter's current mBottomState, so rebinding this
                // one row is how setBottomState refreshes it.
                loadMoreHolder.bindView(mBottomState);
                break;
        }

    }

    /**
     * Fills one course row. A null element leaves the recycled holder showing whatever it
     * displayed before, including its old click listener.
     */
    private void bindCourseCatalog(CourseCatalogViewHolder courseCatalogViewHolder,
            final SpecialtyPlanCourseDetailVo specialtyPlanCourseDetailVo) {

        if (specialtyPlanCourseDetailVo != null) {
            // The cover URL is wrapped by FixedEbpUrl before Glide loads it, and the placeholder
            // drawable stays until the image arrives.
            Glide.with(mCtx)
                    .load(FixedEbpUrl.from(specialtyPlanCourseDetailVo.getCoverUrl()))
                    .placeholder(R.drawable.el_spec_default_2)//占位图
                    .into(courseCatalogViewHolder.ivLogo);//图片

            // Any isRequired value other than 0 shows the required icon.
            if (specialtyPlanCourseDetailVo.getIsRequired() == 0) {
                courseCatalogViewHolder.ivRequiredIcon.setVisibility(View.GONE);
            } else {
                courseCatalogViewHolder.ivRequiredIcon.setVisibility(View.VISIBLE);
            }

            courseCatalogViewHolder.tvCourseName.setText(specialtyPlanCourseDetailVo.getTitle());
            // The score goes through CommonUtil.formatDecimal and is then inserted into the
            // el_spec_course_score template with String.format.
            courseCatalogViewHolder.tvCourseScore.setText(
                    String.format(mCtx.getString(R.string.el_spec_course_score),
                            CommonUtil.formatDecimal(specialtyPlanCourseDetailVo.getScore()))
            );

            // Only the unit types business_course and plan_exam are handled. For any other type,
            // the type label, hour text and visibility, and click listener stay as the recycled
            // holder last had them.
            if ("business_course".equals(specialtyPlanCourseDetailVo.getUnitType())) {

                courseCatalogViewHolder.tvUnitType.setVisibility(View.VISIBLE);
                courseCatalogViewHolder.tvUnitType.setText(mCtx.getString(R.string.el_spec_courese));

                courseCatalogViewHolder.tvCourseHour.setVisibility(View.VISIBLE);
                // Without extra data, the hour template receives the literal 0 instead of a
                // formatted period.
                if (specialtyPlanCourseDetailVo.getExtra() != null) {

                    courseCatalogViewHolder.tvCourseHour.setText(
                            String.format(mCtx.getString(R.string.el_spec_course_hour),
                                    CommonUtil.formatDecimal(specialtyPlanCourseDetailVo.getExtra().getPeriod()))
                    );
                } else {
                    courseCatalogViewHolder.tvCourseHour.setText(
                            String.format(mCtx.getString(R.string.el_spec_course_hour), "0")
                    );
                }

                // A new listener is attached on each bind and captures this row's item, so a click
                // opens the page for the item currently bound rather than an earlier one.
                courseCatalogViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if(!hasEnrolled) {
                            Toast.makeText(mCtx, R.string.el_spec_please_enroll_first, Toast.LENGTH_SHORT).show();
                        }else{
                            String cmp_mutual = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=";
                            if (!TextUtils.isEmpty(cmp_mutual)) {
                                // The page address is the fixed component prefix with the item's
                                // unitId appended as the courseId parameter. For example, unitId
                                // 42 ends the address in courseId=42.
                                AppFactory.instance().goPage(mCtx, cmp_mutual + specialtyPlanCourseDetailVo.getUnitId());
                            }
                        }
                    }
                });

            } else if("plan_exam".equals(specialtyPlanCourseDetailVo.getUnitType())) {

                courseCatalogViewHolder.tvUnitType.setVisibility(View.VISIBLE);
                courseCatalogViewHolder.tvUnitType.setText(mCtx.getString(R.string.el_spec_exam));

                // INVISIBLE rather than GONE keeps the hour view's space in the layout while
                // hiding it for exam rows.
                courseCatalogViewHolder.tvCourseHour.setVisibility(View.INVISIBLE);

                courseCatalogViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if(!hasEnrolled) {
                            Toast.makeText(mCtx, R.string.el_spec_please_enroll_first, Toast.LENGTH_SHORT).show();
                        }else{
                            String cmp_mutual = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=";
                            if (!TextUtils.isEmpty(cmp_mutual)) {
                                // Same pattern as the course branch, but the unitId fills the
                                // exam_id parameter of the exam preparation page.
                                AppFactory.instance().goPage(mCtx, cmp_mutual + specialtyPlanCourseDetailVo.getUnitId());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        int allItemCount = 0;

        // A null or empty list yields zero rows, so even the footer is hidden. Otherwise one extra
        // row holds the footer; for example, 5 items give 6 rows with the footer at position 5.
        if (mDataList == null || mDataList.size() == 0) {
            allItemCount = 0;
        } else {
            allItemCount = mDataList.size() + 1;
        }

        return allItemCount;
    }

    public void setmDataList(List<SpecialtyPlanCourseDetailVo> mDataList) {
        this.mDataList = mDataList;
    }

    public void setiOnBottomLoadMoreClick(IOnBottomLoadMoreClick iOnBottomLoadMoreClick) {
        this.iOnBottomLoadMoreClick = iOnBottomLoadMoreClick;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the extra footer row that getItemCount adds.
        if (position == mDataList.size()) {
            return VIEW_TYPE_LOAD_MORE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Returns the last code passed to setBottomState, using the same 0 to 3 meanings, and 3 before
     * any call.
     */
    public int getLoadState() {
        return mBottomState;
    }

    public void setBottomState(int state) {
        // An unchanged state skips the rebind. Otherwise only the last row, getItemCount() - 1, is
        // refreshed; for example, with 5 items that is position 5, the footer.
        if (mBottomState != state) {
            mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Looks up its child views once when the holder is created, so each bind only sets values on
     * the cached references.
     */
    class CourseCatalogViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlRoot;
        ImageView ivLogo;
        TextView tvCourseName;
        TextView tvCourseHour;
        TextView tvCourseScore;
        ImageView ivRequiredIcon;
        TextView tvUnitType;

        public CourseCatalogViewHolder(View itemView) {
            super(itemView);

            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_spec_course_catalog_root);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_spec_course_logo);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_spec_course_name);
            tvCourseHour = (TextView) itemView.findViewById(R.id.tv_spec_course_hour);
            tvCourseScore = (TextView) itemView.findViewById(R.id.tv_spec_course_score);
            ivRequiredIcon = (ImageView)itemView.findViewById(R.id.iv_required_icon);
            tvUnitType = (TextView)itemView.findViewById(R.id.tv_unit_type);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The footer's click listener is set once at creation but reads the adapter's
     * iOnBottomLoadMoreClick field at click time, so the listener may be supplied after holders
     * exist.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {

        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View view) {
            super(view);
            this.mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);

            this.mBottomView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    iOnBottomLoadMoreClick.onBottomLoadMoreClick();
                }
            });

            this.progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            this.stateTv = (TextView) view.findViewById(R.id.state);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Maps state codes to views: 0 shows the progress bar and loading text, 1 hides the
         * progress bar and sets the fail text, 2 shows the no-more-data text, and 3 makes the
         * footer INVISIBLE, so its row still keeps its height. Values outside 0 to 3 leave the
         * views unchanged.
         */
        public void bindView(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            switch (bottomState) {
                case 0:
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.el_spec_lv_loading);
                    break;
                case 1:
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setText(R.string.el_spec_lv_load_fail);
                    break;
                case 2:
                    this.mBottomView.setVisibility(View.VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setVisibility(View.VISIBLE);
                    this.stateTv.setText(R.string.el_spec_lv_no_more_data);
                    break;
                case 3:
                    this.mBottomView.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    this.stateTv.setVisibility(View.GONE);
                    break;
            }
            return;
        }
    }
}
