/*
 * Supplies the default course catalog list behaviour: for each ItemType it picks a row layout and
 * a matching view holder, and it answers the list's feature questions with fixed values (swipe
 * refresh on, every resource openable, no header). Each holder looks up its child views by the ids
 * in the layout of the same type, so the two switches must stay in step. Resource rows keep their
 * list item in the root view's tag so clicks and detach can read it back, and a click posts the
 * open-resource event on the EventBus.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;

public class SimpleCourseStudyPolicy implements ICourseStudyPolicy {

    /**
     * Only bit 0 is read here: it decides whether the last resource row of a group shows its
     * bottom divider, and the default 7 has that bit set.
     */
    protected int mCatalogVisibleFlag = 7;

    @Override
    public int getItemLayoutId(ItemType type) {
        // Types without a case fall through to the exception below, so a new ItemType needs a case
        // here and in getViewHolderFromType.
        switch (type) {
            case CHAPTER:
                return R.layout.ele_cs_list_item_study_chapter;
            case PART:
                return R.layout.ele_cs_list_item_study_part;
            case RESOURCE:
                return R.layout.ele_cs_list_item_study_res;
            case HEADER:
                return R.layout.ele_cs_list_item_study_header;
            case PLACEHOLDER:
                return R.layout.ele_cs_list_item_placeholder;
            default:
                break;
        }
        throw new IllegalArgumentException("error type");
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return true;
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return false;
    }

    @Override
    public boolean hasListHeader() {
        return false;
    }

    @Override
    public void setFragmentManager(FragmentManager childFragmentManager) {
    }

    @Override
    public void setCatalogVisibleFlag(int catalogVisibleFlag) {
        // Read only when a resource holder is created, so rows already built keep the divider
        // setting they got at that time.
        mCatalogVisibleFlag = catalogVisibleFlag;
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View view, ItemType itemType) {
        switch (itemType) {
            case CHAPTER:
                return new ChapterViewHolder(view);
            case PART:
                return new PartViewHolder(view);
            case RESOURCE:
                // Example: flag 7 gives 7 & 1 = 1, so the divider is allowed; flag 6 gives 0, so
                // it stays hidden.
                boolean showDivider = (mCatalogVisibleFlag & 1) == 1;
                return new ResourceViewHolder(view, showDivider);
            case HEADER:
                return new HeaderViewHolder(view);
            case PLACEHOLDER:
                return new PlaceholderViewHolder(view);
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    /**
     * Header rows bind and fill nothing, so the layout is shown as inflated.
     */
    public static class HeaderViewHolder extends BaseStudyViewHolder<PlatformResource> {

        public HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindView(View view) {

        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> info) {

        }
    }

    /**
     * Shows only the catalog title; a null data item leaves whatever text the row already had.
     */
    public static class ChapterViewHolder extends BaseStudyViewHolder<PlatformCatalog> {
        protected TextView mTvTitle;

        public ChapterViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindView(View view) {
            mTvTitle = (TextView) view.findViewById(R.id.tv_catalog_title);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformCatalog> info) {
            PlatformCatalog platformCatalog = info.getData();
            if (platformCatalog == null) {
                return;
            }
            mTvTitle.setText(platformCatalog.getTitle());
        }
    }

    /**
     * Part rows reuse the chapter binding, so the part layout must also contain tv_catalog_title.
     */
    public static class PartViewHolder extends ChapterViewHolder {

        public PartViewHolder(View view) {
            super(view);
        }
    }

    /**
     * onBindView must run before onPopulateView, since it fills the view fields and sets this
     * holder as the row's click listener.
     */
    public static class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> implements View.OnClickListener {
        private TextView mTvTitle;
        private ImageView mIvResourceType;
        private ImageView mIvResourceStatus;
        private View mTopLine;
        private View mBottomLine;
        private TextView mTvLength;
        /**
         * Set at construction; the one-argument constructor enables it.
         */
        private boolean mBottomDividerEnabled;
        private TextView mTvResLocal;
        private TextView mTvResCommonStatus;
        private View mDivider;
        private View mRootView;

        public ResourceViewHolder(View view) {
            this(view, true);
        }

        public ResourceViewHolder(View itemView, boolean bottomDividerEnabled) {
            super(itemView);
            mBottomDividerEnabled = bottomDividerEnabled;
        }

        @Override
        public void onBindView(View root) {
            this.mRootView = root;
            mTvTitle = (TextView) root.findViewById(R.id.tv_catalog_title);
            mIvResourceType = (ImageView) root.findViewById(R.id.iv_resource_type);
            mIvResourceStatus = (ImageView) root.findViewById(R.id.iv_catalog_progress);
            mTopLine = root.findViewById(R.id.v_top_line);
            mBottomLine = root.findViewById(R.id.v_bottom_line);
            mTvLength = (TextView) root.findViewById(R.id.tv_catalog_length);
            mTvResLocal = (TextView) root.findViewById(R.id.tv_res_dl_status);
            mTvResCommonStatus = (TextView) root.findViewById(R.id.tv_res_common_status);
            mDivider = root.findViewById(R.id.v_divider);

            root.setOnClickListener(this);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            PlatformResource resource = item.getData();
            ResourceType resourceType = resource.getType();

            // Storing the item on the root lets onClick and onViewDetachedFromWindow read it back
            // later without another field.
            mRootView.setTag(item);
            mTvTitle.setText(item.getTitle());
            if (resourceType != null) {
                mIvResourceType.getDrawable().setLevel(resourceType.getResLevel());
            }
            mTvLength.setText(formatLength(resource));
            mIvResourceStatus.setImageLevel(resource.getStatus().getResLevel());
            // Connector lines are hidden above the first child and below the last, so a group's
            // lines don't run past its ends.
            mTopLine.setVisibility(item.isFirstChild() ? View.INVISIBLE : View.VISIBLE);
            mBottomLine.setVisibility(item.isLastChild() ? View.INVISIBLE : View.VISIBLE);
            // The bottom divider appears only under the last child, and only when the flag bit
            // allowed it.
            mDivider.setVisibility(item.isLastChild() && mBottomDividerEnabled ? View.VISIBLE : View.INVISIBLE);
            // Both labels are reset first because a recycled row may still show them from its
            // previous item; then at most one is shown again, with the local label taking priority
            // over the subclass hook.
            mTvResLocal.setVisibility(View.GONE);
            mTvResCommonStatus.setVisibility(View.GONE);
            if (!refreshLocalShow(resource)) {
                refreshResCommonShow(mTvResCommonStatus, resource);
            }

            // Configuration.getLayoutDirection exists only from API 17, so older devices keep the
            // default alignment; in right-to-left locales the title aligns to its text end and the
            // length moves to the left.
            if (Build.VERSION.SDK_INT >= 17) {
                Resources resources = AppContextUtil.getContext().getResources();
                int layoutDirection = resources.getConfiguration().getLayoutDirection();
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    mTvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    mTvLength.setGravity(Gravity.LEFT);
                }
            }


        }

        /**
         * Returns true only after showing the local label, which tells onPopulateView to skip the
         * common-status hook.
         */
        private boolean refreshLocalShow(PlatformResource resource) {
            ResourceType resourceType = resource.getType();
            // When DownloadHelper.isSupportExercise() is true, every type passes this check, not
            // just the listed ones.
            if (resourceType == ResourceType.DOCUMENT
                    || resourceType == ResourceType.VIDEO
                    || resourceType == ResourceType.NDR_DOCUMENT
                    || resourceType == ResourceType.NDR_VIDEO
                    || resourceType == ResourceType.PANORAMA
                    || DownloadHelper.isSupportExercise()) {
                ResDownloadStatus downloadStatus = getResDownloadStatus(resource);
                // A missing status, or one not yet completed, leaves the label hidden.
                if (downloadStatus != null && downloadStatus.getStatus().isCompleted()) {
                    mTvResLocal.setVisibility(View.VISIBLE);
                    return true;
                }
            }
            return false;
        }

        /**
         * Empty hook for subclasses; it runs only when the local label is not shown, after the
         * label was set to GONE.
         */
        protected void refreshResCommonShow(TextView tvResCommonStatus, PlatformResource resource) {

        }

        /**
         * The provider lookup needs both the type and the uuid, so either being null yields null.
         */
        ResDownloadStatus getResDownloadStatus(PlatformResource resource) {
            if (resource.getType() == null) {
                return null;
            }
            String uuid = resource.getUuid();
            if (uuid == null) {
                return null;
            }
            return ResourceStatusProvider.INSTANCE.getDownloadStatus(resource.getType(), uuid);
        }

        @Override
        public CatalogListItem<PlatformResource> onViewDetachedFromWindow() {
            // Null if the row was never populated, since the tag is set only in onPopulateView.
            return (CatalogListItem<PlatformResource>) mRootView.getTag();
        }

        @Override
        public void onClick(View view) {
            // Reading the tag rather than a field means the click always sees the item most
            // recently bound to this row.
            CatalogListItem<PlatformResource> catalogListItem = (CatalogListItem<PlatformResource>) mRootView.getTag();
            if (catalogListItem != null) {
                PlatformResource res = catalogListItem.getData();
                if (res != null) {
                    // Course info comes through MethodBridge by this key; if it returns null, the
                    // analytics call is skipped but the resource is still opened.
                    PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
                    if (platformCourseInfo != null) {
                        String courseId = platformCourseInfo.getCourseId();
                        String resourceId = res.getResourceId();
                        String resourceTitle = res.getSubTitle();
                        //触发Ele2课程与节的桥
                        CourseCoreAnalyticsUtil.ele2CourseSection(courseId, resourceId, resourceTitle);
                    }

                }
                // Posted whenever the tag holds an item, even when its data is null, with the
                // resource as the event payload.
                EventBus.postEvent(StudyEvents.EVENT_ON_OPEN_RESOURCE, res);
            }
        }

        String formatLength(PlatformResource resource) {
            String length = "";
            ResourceType resourceType = resource.getType();
            // Switching on a null type throws a NullPointerException, so a resource without a
            // type shows an empty length.
            if (resourceType == null) {
                return length;
            }
            switch (resourceType) {
                case EXERCISE:
                case NDR_EXERCISE:
                    // Exercises and documents pass the duration value into a localized format
                    // string instead of formatting it as a time.
                    length = String.format(AppContextUtil.getString(R.string.ele_cs_exercise_question), resource.getDuration());
                    break;
                case DOCUMENT:
                case NDR_DOCUMENT:
                    length = String.format(AppContextUtil.getString(R.string.ele_cs_doc_page), resource.getDuration());
                    break;
                case VIDEO:
                case NDR_VIDEO:
                    // Duration is taken as seconds: 90 becomes 90000 ms before formatting, and the
                    // long literal keeps the product in long arithmetic.
                    length = TimeUtils.millisToString(resource.getDuration() * 1000L, false);
                    break;
                // Other types, such as PANORAMA, show an empty length.
                default:
                    break;
            }
            return length;
        }
    }

    /**
     * Placeholder rows bind and fill nothing.
     */
    public static class PlaceholderViewHolder extends BaseStudyViewHolder<PlatformResource> {

        public PlaceholderViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindView(View view) {

        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> info) {

        }
    }
}
