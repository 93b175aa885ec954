/*
 * Supplies one channel's search results to a search widget and renders them in a RecyclerView.
 * getSearchObservable turns the widget's keyword, offset and count into a ChannelResourceFind
 * request for the channel held by AggregationSearchHelper, and maps the response to a flat list of
 * ChannelResourceItem. Each item's type string is mapped to a view type (0 to 6), which picks one
 * of the inner ViewHolders and, in onBindViewHolder, the cast used to fill it. Every holder's
 * click listener passes its last bound item to openSearchItemPage, which maps the same type
 * strings to a component URI and opens it through AppFactory, or shows a toast when no URI
 * applies.
 */
package com.nd.hy.ele.android.search.view.aggregate.provider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 单频道搜索
 */
public class SingleChannelSearchProvider implements ISearchProvider<ChannelResourceItem> {

    /**
     * Log tag written by every holder's click handler before it opens the item page.
     */
    private static final String LOG = SingleChannelSearchProvider.class.getSimpleName();

    public SingleChannelSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fixed identifier this provider reports to the search widget; it does not depend on the
     * condition or the channel.
     */
    @Override
    public String getSearchSourceCode() {
        return "ele_single_provider_id";
    }

    /**
     * Builds a paged request from the condition and returns the API observable mapped to the item
     * list; nothing is sent until the widget subscribes.
     */
    @Override
    public Observable<List<ChannelResourceItem>> getSearchObservable(ISearchCondition condition) {
        int offset = condition.getOffset();
        int pageSize = condition.getCount();
        // Integer division turns the widget's item offset into a page index; with count 20, offset
        // 40 gives page 2 and offset 45 also gives page 2. The count must be non-zero, or this
        // line throws ArithmeticException.
        int pageNumber = offset / pageSize;
        String searchKeyWord = condition.getKeyword();

        ChannelResourceFind channelResourceFind = new ChannelResourceFind();
        channelResourceFind.setResourceName(searchKeyWord);
        // The channel id is read from the AggregationSearchHelper singleton at call time, so it
        // must be set there before a search starts; changing it later affects only later requests.
        channelResourceFind.setChannelId(AggregationSearchHelper.getInstance().getChannelId());
        channelResourceFind.setPageNumber(pageNumber);
        channelResourceFind.setPageSize(pageSize);
        // A fresh ClientApi is obtained for each search, and the mapping below unwraps the nested
        // response.
        return getClientApi()
            .getChannelResourceResult(channelResourceFind)
            .map(new Func1<List<ChannelResourceFindResult>, List<ChannelResourceItem>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public List<ChannelResourceItem> call(List<ChannelResourceFindResult> channelResourceFindResults) {
                    // A null or empty response, or a first result lacking its item or its item
                    // list, all map to null, not to an empty list, so subscribers receive null for
                    // "no data".
                    if (channelResourceFindResults == null
                        || channelResourceFindResults.isEmpty()
                        || channelResourceFindResults.get(0).getItem() == null
                        || channelResourceFindResults.get(0).getItem().getItems() == null) {
                        return null;
                    }
                    // Only the first result's items are used; any further entries in the response
                    // list are ignored.
                    return channelResourceFindResults.get(0).getItem().getItems();

                }
            });
    }

    /**
     * Builds a new EleSearchServiceManager on every call, so no client is cached between searches.
     */
    public ClientApi getClientApi() {
        EleSearchServiceManager eleSearchServiceManager = new EleSearchServiceManager();
        return eleSearchServiceManager.getClientApi();
    }

    /**
     * 0 is not a valid Android resource id, so no section header string is supplied.
     */
    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    /**
     * As for the header, 0 supplies no footer string resource.
     */
    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    /**
     * The widget's view type comes straight from the item's type string, so it always matches the
     * type onBindViewHolder computes again for the same item.
     */
    @Override
    public int getItemViewType(ChannelResourceItem data) {
        return getTypeFromChannelType(data.getType());
    }

    /**
     * exam=3；course=1； 证书=5；专业=4；计划=4；训练=2；讲师 = 6
     */
    public int getTypeFromChannelType(String type) {
        // Several type strings can share one view type, e.g. the four course kinds all give 1 and
        // both "auxo-specialty" and "plan" give 4, which is why their rows look alike.
        int viewType;
        // A String switch compares with equals, so matching is exact and case-sensitive; the type
        // must not be null, because switching on a null String throws NullPointerException.
        switch (type) {
            case "business_course":
            case "open-course":
            case "auxo-open-course":
            case "offline_course":
                viewType = 1;
                break;
            case "auxo-train":
                viewType = 2;
                break;
            case "competition":
            case "standard_exam":
            case "custom_exam":
            case "design_methodlogy_exam":
            case "design_methodlogy_exercise":
            case "pk":
            case "barrier":
            case "online_exam":
            case "offline_exam":
                viewType = 3;
                break;
            case "auxo-specialty":
            case "plan":
                viewType = 4;
                break;
            case "e-certificate":
                viewType = 5;
                break;
            case "lecturer":
                viewType = 6;
                break;
            // Any unlisted string, e.g. "video", gives 0, which onCreateViewHolder renders with
            // the unsupported-type layout.
            default:
                viewType = 0;
                break;
        }
        return viewType;
    }

    /**
     * Chooses a layout and holder class from the view type; each holder type here must match the
     * cast onBindViewHolder applies for the same type value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 1 (courses) and 4 (specialty and plan) share the course layout and holder; the
        // holder tells them apart later by the item's type string.
        if (viewType == 1 || viewType == 4) {
            View view1 = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ele_search_item_search, parent, false);
            viewHolder = new ChannelCoureseViewHolder(view1, parent.getContext());
        } else if (viewType == 2) {
            View view2 = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ele_search_item_search_train, parent, false);
            viewHolder = new ChannelTrainViewHodler(view2, parent.getContext());
        } else if (viewType == 3) {
            View view3 = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ele_search_item_search_exam1, parent, false);
            viewHolder = new ChannelExamViewHolder(view3, parent.getContext());
        } else if (viewType == 5) {
            View view4 = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ele_search_item_search_certificate, parent, false);
            viewHolder = new ChannelCertificateViewHolder(view4, parent.getContext());
        } else if (viewType == 6) {
            View view5 = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ele_search_item_search_lecturer, parent, false);
            viewHolder = new ChannelLecturerViewHolder(view5, parent.getContext());
        } else {
            // View type 0 and any value outside 1 to 6 fall through to the unsupported layout,
            // whose holder has no data to bind.
            View view0 = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ele_search_item_search_unsupport, parent, false);
            viewHolder = new UnsupportTypeViewHolder(view0);
        }
        return viewHolder;
    }

    /**
     * Recomputes the view type from the item and casts the holder accordingly; this works because
     * onCreateViewHolder built the matching holder class for that type. Type 0 matches no branch,
     * so unsupported rows are left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ChannelResourceItem data) {
        if (getTypeFromChannelType(data.getType()) == 1) {
            ((ChannelCoureseViewHolder) holder).populateView(data);
        } else if (getTypeFromChannelType(data.getType()) == 2) {
            ((ChannelTrainViewHodler) holder).populateView(data);
        } else if (getTypeFromChannelType(data.getType()) == 3) {
            ((ChannelExamViewHolder) holder).populateView(data);
        } else if (getTypeFromChannelType(data.getType()) == 4) {
            ((ChannelCoureseViewHolder) holder).populateView(data);
        } else if (getTypeFromChannelType(data.getType()) == 5) {
            ((ChannelCertificateViewHolder) holder).populateView(data);
        } else if (getTypeFromChannelType(data.getType()) == 6) {
            ((ChannelLecturerViewHolder) holder).populateView(data);
        }
    }

    /**
     * Holders keep no resources that need releasing, so recycling needs no cleanup here.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Returns null, so this provider supplies no custom empty-result view.
     */
    @Override
    public View getSearchNoneView(ViewGroup viewGroup, String s) {
        return null;
    }


    /**
     * Reports network mode, matching the remote request made in getSearchObservable.
     */
    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Works in two steps: the item's type string is first mapped to a local typeId (0 to 17), then
     * the typeId selects a URI template filled mainly with the item's resource id. An empty URI
     * shows a "cannot show" toast instead of navigating, and any exception is caught and printed,
     * so a click never crashes the list.
     */
    private void openSearchItemPage(Context context, ChannelResourceItem item) {
        try {
            // -1 is kept for a type string matched by no case, which then falls to the default
            // branch below and leaves the URI empty.
            int typeId = -1;
            String type = item.getType();
            switch (type) {
                case "competition":
                    typeId = 0;
                    break;
                case "standard_exam":
                    typeId = 1;
                    break;
                case "custom_exam":
                    typeId = 2;
                    break;
                case "design_methodlogy_exam":
                    typeId = 3;
                    break;
                case "design_methodlogy_exercise":
                    typeId = 4;
                    break;
                case "pk":
                    typeId = 5;
                    break;
                case "barrier":
                    typeId = 6;
                    break;
                case "online_exam":
                    typeId = 7;
                    break;
                case "offline_exam":
                    typeId = 8;
                    break;
                case "business_course":
                    typeId = 9;
                    break;
                case "open-course":
                    typeId = 10;
                    break;
                case "auxo-open-course":
                    typeId = 11;
                    break;
                case "offline_course":
                    typeId = 12;
                    break;
                case "auxo-train":
                    typeId = 13;
                    break;
                case "auxo-specialty":
                    typeId = 14;
                    break;
                case "plan":
                    typeId = 15;
                    break;
                case "e-certificate":
                    typeId = 16;
                    break;
                case "lecturer":
                    typeId = 17;
                    break;

            }
            // Starts empty so that only a matched typeId produces something to open; the emptiness
            // check further down depends on this.
            String uri = "";
            switch (typeId) {
                case 0:
                    uri = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id="
                        + item.getResourceId();
                    break;
                case 1:
                // The four standard, custom and design-method exam kinds (typeId 1 to 4) all open
                // the same exam preparation page.
                case 2:
                case 3:
                case 4:
                    uri = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id="
                        + item.getResourceId();
                    break;
                case 5:
                    uri = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id="
                        + item.getResourceId();
                    break;
                case 6:
                    // Positional placeholders fill id, title and two fixed page URIs in order; for
                    // resource id "r1" titled "T", barrier_project_id=r1 and
                    // barrier_project_name=T, and the exam_page and exam_analyse_page values are
                    // inserted as given, without encoding.
                    uri = String.format("cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s" +
                            "&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s", item.getResourceId(),
                        item.getTitle(),
                        "cmp://com.nd.hy.e-exam/exam_response", "cmp://com.nd.hy.e-exam/exam_analyse");
                    break;
                case 7:
                    uri = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id="
                        + item.getResourceId();
                    break;
                case 8:
                    uri = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id="
                        + item.getResourceId();
                    break;

                case 9:
                // Business, open and auxo-open courses (typeId 9 to 11) share one course page
                // keyed by courseId.
                case 10:
                case 11:
                    uri = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" +
                        item.getResourceId();
                    break;

                case 12:
                    uri = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?course_id=" +
                        item.getResourceId();
                    break;
                case 13:
                    uri = "cmp://com.nd.elearning.train/etraincert?trainId=" + item.getResourceId();
                    break;

                // Specialty items are opened by the node id and start year from the item's extra
                // data, not by the resource id, so that extra must be present.
                case 14:
                    uri = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId="
                        + item.getExtra().getNodeId()
                        + "&startYear=" + item.getExtra().getStartYear();
                    break;
                case 15:
                    uri = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + item.getResourceId();
                    break;
                case 16:
                    uri = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + item.getResourceId();
                    break;
                case 17:
                    uri = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId="
                        + item.getResourceId();
                    break;
                default:
                    break;
            }
            // Only a non-empty URI is navigated; typeId -1 reaches here with "" and produces the
            // toast.
            if (!TextUtils.isEmpty(uri)) {
                AppFactory.instance().goPage(context, uri);
            } else {
                Toast.makeText(context, R.string.ele_mysearch_cannot_show,
                    Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions, such as one from a null type string or missing extra data, are only
            // printed, so the click does nothing visible.
            e.printStackTrace();
        }
    }

    /**
     * Holder for view type 0; it keeps the inflated view only, and onBindViewHolder never casts to
     * it.
     */
    class UnsupportTypeViewHolder extends RecyclerView.ViewHolder {

        public UnsupportTypeViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Shared holder for view types 1 and 4 (courses, specialties and plans); populateView switches
     * its hour or point line on the item's type string.
     */
    class ChannelCoureseViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCourseLogo;
        TextView mTvCourseTitle;
        TextView mTvCourseDescription;
        TextView mTvCourseTotalHour;
        TextView mTvUserCount;
        ImageView mIvUserCount;
        ImageView mIvSearchHours;
        ImageView mIvRecommend;

        ImageView mIvHotRecommend;
        ImageView mIvHot;

        RelativeLayout layoutContent;
        /**
         * Last item passed to populateView; the click listener reads it when clicked, so one
         * listener set in initView serves every later binding of this recycled holder.
         */
        ChannelResourceItem mChannelResourceItem;

        /**
         * Context from the parent view group, used for strings, formatting and Glide.
         */
        Context mContext;

        public ChannelCoureseViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Looks up child views once per holder so binding does not search the view tree again; the
         * listener is attached here, after layoutContent is found.
         */
        private void initView(View view) {
            mIvCourseLogo = (ImageView) view.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) view.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) view.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) view.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) view.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView) view.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) view.findViewById(R.id.ic_course_search_hours);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);

            bindListener();
            // Tags the root view with this holder so code holding only the view can get back to
            // it.
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem data) {
            mChannelResourceItem = data;
            mTvCourseTitle.setText(data.getTitle());

            TextUtil.setTextView(mContext, mTvCourseDescription, data.getDescription());
            // Both icons are set visible on every bind, so a recycled row always shows them.
            mIvUserCount.setVisibility(View.VISIBLE);
            mIvSearchHours.setVisibility(View.VISIBLE);
            // The line's value comes from a different extra field per type: "auxo-specialty" shows
            // total course score with the total-hour string, "plan" shows pass score with the
            // total-point string, and other course types show the period with the total-hour
            // string. Extra data must be non-null here.
            if ("auxo-specialty".equals(data.getType()) ) {
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour),
                    TextUtil.replaceString(2, HourUtil.doubleFormat(data.getExtra().getTotalCourseScore()))));
            } else if ("plan".equals(data.getType())){
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_point),
                        TextUtil.replaceString(2, HourUtil.doubleFormat(data.getExtra().getPassScore()))));
            } else{
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour),
                        TextUtil.replaceString(2, HourUtil.doubleFormat(data.getExtra().getPeriod()))));
            }
            // The user count is formatted into the user-count string after passing through
            // TextUtil.replaceString with 2 as its first argument.
            mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count),
                TextUtil.replaceString(2, String.valueOf(data.getUserCount()))));

            // Loads the cover through FixedEbpUrl, showing a default drawable until it arrives and
            // cross-fading the image in.
            Glide.with(mContext)
                .load(FixedEbpUrl.from(data.getCoverUrl()))
                .placeholder(R.drawable.ele_search_default_3)
                .crossFade()
                .into(mIvCourseLogo);

        }

        /**
         * Opens the page for whichever item is in mChannelResourceItem when the row is clicked,
         * not the item bound when the listener was made.
         */
        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Holder for view type 2 (trainings), showing cover, title, description, user count and total
     * course count.
     */
    class ChannelTrainViewHodler extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvUserCount;
        TextView mTvCourseCount;
        ImageView mIvMan;
        ImageView mIvClass;

        ImageView mIvRecommend;

        ImageView mIvHotRecommend;
        ImageView mIvHot;

        RelativeLayout layoutContent;
        ChannelResourceItem mChannelResourceItem;

        Context mContext;

        public ChannelTrainViewHodler(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);
            mIvMan = (ImageView) view.findViewById(R.id.ele_mystudy_icon_man);
            mIvClass = (ImageView) view.findViewById(R.id.ele_mystudy_icon_class);
            // Hidden at creation; populateView makes it visible again, so the icon shows only once
            // data is bound.
            mIvClass.setVisibility(View.INVISIBLE);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);

            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem data) {
            mChannelResourceItem = data;
            Glide.with(mContext)
                .load(FixedEbpUrl.from(data.getCoverUrl()))
                .placeholder(R.drawable.ele_search_default_1)
                .crossFade()
                .into(mIvLogo);

            TextUtil.setTextView(mContext, mTvTitle, data.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, data.getDescription());

            // Both icons are set visible on each bind, so a recycled row never keeps the hidden
            // state set in initView.
            mIvMan.setVisibility(View.VISIBLE);
            mIvClass.setVisibility(View.VISIBLE);

            // getString with a format argument fills the user-count template directly, without the
            // replaceString step the course holder uses.
            mTvUserCount.setText(mContext.getResources().getString(
                R.string.ele_mysearch_user_count, String.valueOf(data.getUserCount())));
            // Optional and required course counts are added before becoming text; 3 optional plus
            // 5 required shows "8".
            String schedulesCount = String.valueOf(data.getExtra().getOptionCourseCount()
                + data.getExtra().getRequireCourseCount());
            mTvCourseCount.setText(mContext.getResources().getString(
                R.string.ele_mysearch_course_num, schedulesCount));

        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Holder for view type 3 (exams and competitions), showing name, a time-based status, a start
     * or end time, participant count and cover.
     */
    class ChannelExamViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivExamLogo;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamPeriodic;
        private TextView tvExamineeCount;
        private RelativeLayout layoutContent;

        Context mContext;

        ChannelResourceItem mChannelResourceItem;

        public ChannelExamViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View view) {
            // Views are looked up on the holder's itemView, the root passed to the constructor,
            // while the tag below is set on the view argument.
            ivExamLogo = (ImageView) itemView.findViewById(R.id.iv_exam_search_logo);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamPeriodic = (TextView) itemView.findViewById(R.id.tv_periodic);
            tvExamineeCount = (TextView) itemView.findViewById(R.id.tv_examinee_count);
            layoutContent = (RelativeLayout) itemView.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem data) {
            mChannelResourceItem = data;
            tvExamName.setText(data.getTitle());

            // Status 1 shows the start time with the about-to-begin label; statuses 2 and 3 show
            // the end time with the in-progress or completed label. Any other value changes
            // neither line, so they keep whatever an earlier binding of this holder set.
            int status = data.getTimeStatus();
            if (status == 2) {
                // Visibility is set from the raw time before the text is written, so a null end
                // time hides the line while its text is still set.
                resetTvExamTimeView(data.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                    TimeUtil.transData(data.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_doing));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));
            } else if (status == 1) {
                resetTvExamTimeView(data.getStartTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix),
                    TimeUtil.transData(data.getStartTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            } else if (status == 3) {
                resetTvExamTimeView(data.getEndTime(), tvExamTime);
                tvExamTime.setText(String.format(mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                    TimeUtil.transData(data.getEndTime())));
                tvExamStatus.setText(mContext.getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }
            // The count is joined directly to the participated-people string, e.g. 12 and that
            // string give "12" followed by its text.
            tvExamineeCount.setText(String.valueOf(data.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
            Glide.with(mContext)
                .load(FixedEbpUrl.from(data.getCoverUrl()))
                .placeholder(R.drawable.ele_search_default_3)
                .crossFade()
                .into(ivExamLogo);
        }

        /**
         * Hides the time line when the time is null and shows it otherwise; INVISIBLE keeps the
         * row's layout space.
         */
        private void resetTvExamTimeView(String time, TextView textView) {
            if (time == null) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Holder for view type 5 (certificates), showing cover, title, description and holder count.
     */
    public class ChannelCertificateViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCertificateLogo;
        private TextView tvCertificateTitle;
        private TextView tvCertificateDesc;
        private TextView tvCertificateCount;

        private RelativeLayout layoutContent;

        ChannelResourceItem mChannelResourceItem;

        Context mContext;

        public ChannelCertificateViewHolder(View itemView, Context context) {
            super(itemView);
            this.mContext = context;
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View view) {
            ivCertificateLogo = (ImageView) view.findViewById(R.id.iv_certificate_search_logo);
            tvCertificateTitle = (TextView) view.findViewById(R.id.tv_certificate_title);
            tvCertificateDesc = (TextView) view.findViewById(R.id.tv_certificate_desc);
            tvCertificateCount = (TextView) view.findViewById(R.id.tv_certificate_count);
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem data) {
            mChannelResourceItem = data;
            tvCertificateTitle.setText(data.getTitle());
            TextUtil.setTextView(mContext, tvCertificateDesc, data.getDescription());
            // Uses the same participated-people suffix as the exam rows, joined to the user count.
            tvCertificateCount.setText(String.valueOf(data.getUserCount()) + mContext.getString(R.string.ele_mysearch_exam_participated_people));
            Glide.with(mContext)
                .load(FixedEbpUrl.from(data.getCoverUrl()))
                .placeholder(R.drawable.ele_search_default_3)
                .crossFade()
                .into(ivCertificateLogo);

        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }

    /**
     * Holder for view type 6 (lecturers), showing cover, name, description and unit count.
     */
    public class ChannelLecturerViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivLogo;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvCount;

        private RelativeLayout layoutContent;

        ChannelResourceItem mChannelResourceItem;

        Context mContext;

        public ChannelLecturerViewHolder(View view, Context context) {
            super(view);
            this.mContext = context;
            initView(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void initView(View view) {
            ivLogo = (ImageView) view.findViewById(R.id.iv_search_logo);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem data) {

            mChannelResourceItem = data;
            tvTitle.setText(data.getTitle());
            TextUtil.setTextView(mContext, tvDesc, data.getDescription());
            // The unit count from the item's extra data fills the course-number string template,
            // so extra must be non-null.
            tvCount.setText(mContext.getString(
                    R.string.ele_mysearch_course_num, data.getExtra().getUnitCount()));
            // Uses its own default drawable as placeholder, unlike the course, exam and
            // certificate rows.
            Glide.with(mContext)
                    .load(FixedEbpUrl.from(data.getCoverUrl()))
                    .placeholder(R.drawable.ele_search_default_6)
                    .crossFade()
                    .into(ivLogo);

        }

        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Log.i(LOG, "title=" + mChannelResourceItem.getTitle());
                    openSearchItemPage(mContext, mChannelResourceItem);
                }
            });
        }
    }
}
