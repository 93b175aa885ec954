/*
 * Renders one resource card in the task detail list and opens the matching page when it is tapped.
 * onUpdateViews reads a TaskResourceV2 from the row's ResourceBase, keeps it in currentResource
 * and fills the cover, title, channel tag, hours, progress and an optional continue line. Both
 * clickable areas use this item as their listener. onClick records the channel and id in
 * CurrentTaskProvider, logs an analytics event and builds a page address from the channel,
 * choosing the address form by the new or old page mode. The adapter passed in is used only to
 * find the last position, so that row's divider can be hidden.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.CmpConstant;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AnalyticsUtils;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.sp.views.adapter.item.impl.AbsAdapterItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

public class TaskResourceItem extends AbsAdapterItem<ResourceBase> implements View.OnClickListener {

    ImageView ivCover;
    TextView tvTitle;
    TextView tvTag;
    ProgressBar progressbar;
    TextView tvStudyHour;
    LinearLayout llResource;
    TextView tvStudyLastName;
    TextView tvContinue;
    ImageView eleStudyMineActionIcon;
    LinearLayout llLastCourse;
    LinearLayout llDivider;
    private Context mContext;
    /**
     * Set on each onUpdateViews and read by onClick and the jump methods, so a click acts on the
     * resource last bound to this item.
     */
    TaskResourceV2 currentResource;

    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";
    private static final String E_LEARNING_OTHER_MAIN = "cmp://com.nd.hy.elearning/courseInfo";
    private static final String E_LEARNING_TRAIN_MAIN = "cmp://com.nd.hy.elearning/trainInfo";
    private static final String E_LEARNING_CONTINUE_LEARNING = "cmp://com.nd.hy.elearning/continueLearn";
    private static final String E_LEARNING_PARAM = "?targetId=%1$s&targetType=%2$s&courseId=%3$s&courseName=%4$s";
    /**
     * Old-mode train detail address; its only argument is the resource id, used as trainId.
     */
    private static final String CMP_ETRAINCERT = "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s";
    private final CommonRcvAdapter<ResourceBase> adapter;

    public TaskResourceItem(CommonRcvAdapter<ResourceBase> adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindViews(View root) {
        ivCover = getViewWithoutButterKnife(root, R.id.iv_cover);
        tvTitle = getViewWithoutButterKnife(root, R.id.tv_title);
        tvTag = getViewWithoutButterKnife(root, R.id.tv_tag);
        progressbar = getViewWithoutButterKnife(root, R.id.progressbar);
        tvStudyHour = getViewWithoutButterKnife(root, R.id.tv_study_hour);
        llResource = getViewWithoutButterKnife(root, R.id.ll_resource);
        tvStudyLastName = getViewWithoutButterKnife(root, R.id.tv_study_last_name);
        tvContinue = getViewWithoutButterKnife(root, R.id.tv_continue);
        eleStudyMineActionIcon = getViewWithoutButterKnife(root, R.id.ele_study_mine_action_icon);
        llLastCourse = getViewWithoutButterKnife(root, R.id.ll_last_course);
        llDivider = getViewWithoutButterKnife(root, R.id.ll_divider);
        // Kept for Glide, analytics and page navigation, so binding must happen before any update
        // or click.
        mContext = root.getContext();

    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(ResourceBase model, int position) {
        currentResource = (TaskResourceV2) model.getData();
        // Only a non-blank logo URL is parsed into the uri passed to Glide, and the placeholder
        // drawable is set for the load.
        Uri uri = Uri.parse("");
        if (StringUtil.isNotBlank(currentResource.getLogoUrl())) {
            uri = Uri.parse(currentResource.getLogoUrl());
        }
        Glide.with(mContext.getApplicationContext())
                .load(FixedEbpUrl.from(uri.toString()))
                .placeholder(R.drawable.ele_fnew_bg_task_resource)
                .into(ivCover);
        tvTitle.setText(currentResource.getTitle());
        tvTag.setText(getChannelName(currentResource.getChannel()));
        // While user hours do not exceed pass hours, the text shows both through the string
        // resource, user hours first, each passed through doubleFormat. For example, user 1.5 with
        // pass 2 takes this branch, while user 3 with pass 2 shows 100%.
        if (currentResource.getPassHour() >= currentResource.getUserHour()) {
            tvStudyHour.setText(String.format(AppContextUtil.getString(R.string.ele_fnew_task_resource_study_hours), StringUtil.doubleFormat(currentResource.getUserHour()), StringUtil.doubleFormat((currentResource.getPassHour()))));
        } else {
            tvStudyHour.setText("100%");
        }
        int progress = getProgress();
        progressbar.setProgress(progress);
        // Because && binds tighter than ||, the continue line shows when either the last resource
        // or the last course exists with a non-blank id, and it is hidden otherwise.
        if (currentResource.getLastLearnResourceVo() != null && StringUtil.isNotBlank(currentResource.getLastLearnResourceVo().getId())
                || currentResource.getLastLearnCourceVo() != null && StringUtil.isNotBlank(currentResource.getLastLearnCourceVo().getId())) {
            llLastCourse.setVisibility(View.VISIBLE);

            // A non-null last resource takes precedence and clears the label, even when a last
            // course is also present; only a course alone gets the continue prefix plus its title.
            if (currentResource.getLastLearnResourceVo() != null) {
                tvStudyLastName.setText("");
            } else if (currentResource.getLastLearnCourceVo() != null) {
                tvStudyLastName.setText(AppContextUtil.getString(R.string.ele_fnew_task_resource_continue) + currentResource.getLastLearnCourceVo().getTitle());
            }

        } else {
            llLastCourse.setVisibility(View.GONE);
        }
        // Listeners are set on every bind, and both point at this item, which tells the two areas
        // apart by view id in onClick.
        llLastCourse.setOnClickListener(this);
        llResource.setOnClickListener(this);
        hideLastDivider(position);

    }

    /**
     * Returns user hours as a whole percentage of pass hours, truncated by the int cast: user 1.5
     * with pass 2 gives 75, and user 0.5 with pass 3 gives 16. Zero user hours return 0 without
     * dividing.
     */
    public int getProgress() {
        return currentResource.getUserHour() == 0 ? 0 : (int) (currentResource.getUserHour() * 100.0f / currentResource.getPassHour());
    }

    /**
     * Maps the channel train, job or other to its string resource and anything else to the default
     * one; contentEquals on a null channel throws NullPointerException.
     */
    public String getChannelName(String channel) {
        return channel.contentEquals("train") ? AppContextUtil.getString(R.string.ele_fnew_channel_train) :
                channel.contentEquals("job") ? AppContextUtil.getString(R.string.ele_fnew_channel_job) :
                        channel.contentEquals("other") ? AppContextUtil.getString(R.string.ele_fnew_channel_other) :
                                AppContextUtil.getString(R.string.ele_fnew_channel_default);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_resource;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A click that arrives before any bind does nothing, because currentResource is still
        // null.
        if (currentResource != null) {
            // Stores the channel and resource id joined by an underscore; for example, train and
            // 42 give train_42.
            CurrentTaskProvider.INSTANCE.setChannelAndId(currentResource.getChannel() + "_" + currentResource.getResourceId());
            // The last-course area resumes learning; any other view id, such as ll_resource, opens
            // the details.
            if (viewId == R.id.ll_last_course) {
                AnalyticsUtils.eventCourseConSelect(mContext);
                jumpCmpContinue();
            } else {
                AnalyticsUtils.eventCourseSelect(mContext);
                jumpCmp();
            }
        }
    }

    /**
     * 跳转到资源详情
     */
    private void jumpCmp() {
        // In the new mode, train opens the train certificate page and other opens the course page,
        // each with the resource id; job and any other channel open nothing.
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            if (currentResource.getChannel().contentEquals("train")) {
                String cmpParam = String.format("cmp://com.nd.elearning.train/etraincert?trainId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
                return;
            }
            if (currentResource.getChannel().contentEquals("job")) {

            }
            if (currentResource.getChannel().contentEquals("other")) {
                String cmpParam = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        } else {
            // The old mode keeps the same channel split but uses the etraincert address, with the
            // resource id as trainId, for train and the course main page for other.
            if (currentResource.getChannel().contentEquals("train")) {
                String cmpParam = String.format(CMP_ETRAINCERT, currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);

                return;
            }
            if (currentResource.getChannel().contentEquals("job")) {

            }
            if (currentResource.getChannel().contentEquals("other")) {
                String cmpParam = String.format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s", currentResource.getResourceId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        }
    }

    /**
     * 跳转到继续学习
     */
    private void jumpCmpContinue() {
        // "train" resumes using the id of the last course. "other" uses the resource id plus the
        // id of the last resource. A branch does nothing when the object it needs is null. "job"
        // does nothing.
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            // New-mode addresses open the course page with auto_play=false; for train, the last
            // course id goes in as courseId.
            if (currentResource.getChannel().contentEquals("train") && currentResource.getLastLearnCourceVo() != null) {
                String cmpParam = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&auto_play=false", currentResource.getLastLearnCourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
                return;
            }
            if (currentResource.getChannel().contentEquals("job")) {

            }
            if (currentResource.getChannel().contentEquals("other") && currentResource.getLastLearnResourceVo() != null) {
                String cmpParam = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&resource_id=%2$s&auto_play=false", currentResource.getResourceId(), currentResource.getLastLearnResourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        } else {
            // Old mode uses the course main page address for train and the CmpConstant format for
            // other, with the resource id first and the last resource id second.
            if (currentResource.getChannel().contentEquals("train") && currentResource.getLastLearnCourceVo() != null) {
                String cmpParam = String.format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s&auto_play=false", currentResource.getLastLearnCourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);

                return;
            }
            if (currentResource.getChannel().contentEquals("job")) {

            }
            if (currentResource.getChannel().contentEquals("other") && currentResource.getLastLearnResourceVo() != null) {
                String cmpParam = String.format(CmpConstant.CMP_COURSE_LAUN_CONTINUE_RESOURCE_OLD, currentResource.getResourceId(), currentResource.getLastLearnResourceVo().getId());
                Ln.d("cmpParam:" + cmpParam);
                AppFactory.instance().goPage(mContext, cmpParam);
            }
        }
    }


    /**
     * Hides the divider only on the final row: with 5 items, position 4 hides it. The else branch
     * restores it, because a view hidden for the last row may be reused for another position.
     */
    private void hideLastDivider(int position) {
        if (position == adapter.getItemCount() - 1) {
            llDivider.setVisibility(View.GONE);
        } else {
            llDivider.setVisibility(View.VISIBLE);
        }
    }

}
