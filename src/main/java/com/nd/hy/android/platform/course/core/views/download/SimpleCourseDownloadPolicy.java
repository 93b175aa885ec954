/*
 * Builds the catalog list rows for a course download screen. Part and chapter rows reuse holders
 * from SimpleCourseStudyPolicy, while resource rows show a selection checkbox, a lock icon, type
 * and length text, and download progress. Whether a row is selected is read and written through an
 * outside OnResourceCheckedBridge. Download state comes from the ResourceStatusProvider singleton,
 * and tapping a row either toggles its checkbox or pauses or resumes its task through
 * DownloadManager. The bridge is transient and is called without null checks, so it must be set
 * before any resource row is populated, and set again after the policy is deserialized.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.core.views.widget.CircleProgressBar;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;

import java.io.Serializable;

/**
 * 基于可下载资源的默认课程学习界面构造策略项
 */

public class SimpleCourseDownloadPolicy implements Serializable {

    /**
     * 外部选择资源的桥接
     */
    transient OnResourceCheckedBridge mOnResourceCheckedBridge;

    /**
     * 外部处理资源选择的桥接
     * 向外暴露资源选择/反选的UI操作
     */
    public interface OnResourceCheckedBridge{

        /**
         * 判断资源列表项是否渲染checkbox控件
         *
         * @param resource 可下载资源
         * @return 返回true表示渲染checkbox并可操作，否则不显示checkbox
         */
        boolean isCheckBoxEnabled(PlatformResource resource);

        /**
         * 查询可下载资源是否已选择
         *
         * @param resource 可下载资源
         * @return 返回true表示该资源项已选择，相应checkbox渲染为选择状态
         */
        boolean isResourceChecked(PlatformResource resource);

        /**
         * 选择/反选可下载资源
         *
         * @param resource 可下载资源
         * @param isChecked 该可下载资源项是否已选择
         */
        void onCheckedChanged(PlatformResource resource, boolean isChecked);
    }

    /**
     * 设置外部选择资源的桥接
     *
     * @param onResourceCheckedBridge 外部选择资源的桥接
     */
    public void setOnResourceCheckedBridge(OnResourceCheckedBridge onResourceCheckedBridge) {
        // Because the field is transient, a policy restored from serialization has no bridge until
        // this is called again, and resource rows would then fail on their first bridge call.
        mOnResourceCheckedBridge = onResourceCheckedBridge;
    }

    /**
     * 获取列表项的布局资源id
     *
     * @param payload 项目类型
     * @return 列表项的布局资源id
     */
    public int getItemLayoutId(ItemType payload) {
        // getViewHolderFromType must be given the same ItemType, so that the holder's findViewById
        // calls match the ids in this layout. Any value other than the three listed throws instead
        // of falling back to a default layout.
        switch (payload) {
            case PART:
                return R.layout.ele_cs_list_item_study_part;
            case CHAPTER:
                return R.layout.ele_cs_list_item_study_chapter;
            case RESOURCE:
                return R.layout.ele_cs_list_item_study_dl_res;
            default:
                throw new IllegalArgumentException("error type");
        }
    }

    /**
     * 获取列表项的ViewHolder
     *
     * @param rootView 列表项UI
     * @param payload 当前列表项的类型
     * @return BaseStudyViewHolder
     */
    public BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType payload) {

        // The initial null is never returned: every case either assigns a holder or throws.
        BaseStudyViewHolder result = null;

        // Only resource rows use the inner holder. It is a non-static inner class, so each
        // instance reads this policy's current bridge rather than a copy of it.
        switch (payload) {
            case PART:
                result = new SimpleCourseStudyPolicy.PartViewHolder(rootView);
                break;
            case CHAPTER:
                result = new SimpleCourseStudyPolicy.ChapterViewHolder(rootView);
                break;
            case RESOURCE:
                result = new ResourceViewHolder(rootView);
                break;
            default:
                throw new IllegalArgumentException("error type");
        }
        return result;
    }

    /**
     * 课程资源下载列表项ViewHolder
     */
    public class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource>
            implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        /**
         * The current CatalogListItem is stored as this view's tag, and onClick and
         * onCheckedChanged read it back from there. The tag therefore always points at the item
         * this recycled row last displayed.
         */
        View mRootView;
        CheckBox mCbCheckbox;

        ImageView mIvResLock;           // 资源是否锁定的标识UI
        TextView mTvResTitle;
        TextView mTvResTypeInfo;        // 资源类型与时长/页数信息

        TextView mTvResDlSize;          // 资源已下载/总大小信息
        CircleProgressBar mCpbProgressBar;

        ImageView mIvStatus;            // 资源等待或错误状态的标识UI
        ImageView mIvStatusPause;       // 资源暂停时的标识UI

        public ResourceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(View rootView) {
            // This caches every child view once per holder, and onPopulateView relies on all of
            // these fields being set before it runs.
            mRootView = rootView;

            mCbCheckbox = (CheckBox)rootView.findViewById(R.id.cb_checkbox);
            mIvResLock = (ImageView)rootView.findViewById(R.id.iv_lock);

            mTvResTitle = (TextView)rootView.findViewById(R.id.tv_res_title);
            mTvResTypeInfo = (TextView)rootView.findViewById(R.id.tv_res_type_info);

            mTvResDlSize = (TextView)rootView.findViewById(R.id.tv_res_dl_size);
            mCpbProgressBar = (CircleProgressBar)rootView.findViewById(R.id.cpb_progressBar);

            mIvStatus = (ImageView)rootView.findViewById(R.id.iv_status);
            mIvStatusPause = (ImageView)rootView.findViewById(R.id.iv_status_pause);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            // 支持以下类型的资源可下载，其他类型的资源不显示选择框与下载信息。
            // <ResourceType.DOCUMENT>
            // <ResourceType.VIDEO>
            // <ResourceType.VR>
            // <ResourceType.PANORAMA>
            // <ResourceType.NDR_DOCUMENT>
            // <ResourceType.NDR_VIDEO>
            // <ResourceType.NDR_VR>

            mRootView.setTag(item);
            mTvResTitle.setText(item.getTitle());

            // A null type skips the icon, the checkbox and the download info entirely and falls
            // through to the warning branch below.
            if (item.getData().getType() != null) {
                final ResourceType resType = item.getData().getType();

                // 资源类型级别图标
                int resTypeIcon = R.drawable.ele_cs_ic_res_type_levels;
                // Compound drawables are indexed left, top, right, bottom. In a right-to-left
                // layout on API 17 or later, the type icon goes at index 2; otherwise it goes at
                // index 0. The level is set on the drawable read back from that same index, so the
                // two indexes must stay paired.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) &&
                        AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    // Note this is from right to left
                    mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, resTypeIcon, 0);
                    mTvResTypeInfo.getCompoundDrawables()[2].setLevel(item.getData().getType().getResLevel()); // 指定级别图标
                } else {
                    // Note this is from left to right
                    mTvResTypeInfo.setCompoundDrawablesWithIntrinsicBounds(resTypeIcon, 0, 0, 0);
                    mTvResTypeInfo.getCompoundDrawables()[0].setLevel(item.getData().getType().getResLevel()); // 指定级别图标
                }

                // Only these seven types get a checkbox and download status. Any other type takes
                // the else branch, which hides the lock, the checkbox and all download views.
                if (resType == ResourceType.DOCUMENT
                        || resType == ResourceType.VIDEO
                        || resType == ResourceType.VR
                        || resType == ResourceType.NDR_DOCUMENT
                        || resType == ResourceType.NDR_VIDEO
                        || resType == ResourceType.NDR_VR
                        || resType == ResourceType.PANORAMA) {

                    // When the bridge allows selection the lock icon is always hidden, even for a
                    // locked resource.
                    if (getCheckBoxEnabled(item.getData())) {
                        mIvResLock.setVisibility(View.GONE);

                        // This reads back the tag set at the top of this method, so it is the same
                        // item that is being populated.
                        final CatalogListItem<PlatformResource> catalogListItem = (CatalogListItem)mRootView.getTag();
                        if (catalogListItem != null) {
                            // The listener is detached while the saved selection is applied.
                            // Otherwise, restoring the state of a recycled row would report a
                            // change to the bridge that the user never made.
                            mCbCheckbox.setOnCheckedChangeListener(null);
                            mCbCheckbox.setChecked(mOnResourceCheckedBridge.isResourceChecked(catalogListItem.getData()));
                            mCbCheckbox.setOnCheckedChangeListener(this);
                            mCbCheckbox.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the checkbox's space in the row.
                            // onClick treats any state other than VISIBLE as a request to act on
                            // the download task.
                            mCbCheckbox.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mCbCheckbox.setVisibility(View.INVISIBLE);
                        // With selection disabled, the lock shows only for status LOCK. A null
                        // status counts as unlocked.
                        if (item.getData().getStatus() != null && item.getData().getStatus() == ResourceStatus.LOCK) {
                            mIvResLock.setVisibility(View.VISIBLE);
                        } else {
                            mIvResLock.setVisibility(View.GONE);
                        }
                    }

                    // A locked resource never queries the provider. It gets null, which hides
                    // every download view the same way an unknown download does.
                    final ResDownloadStatus resDownloadStatus = (item.getData().getStatus() == null || item.getData().getStatus() != ResourceStatus.LOCK) ? getResDownloadStatus(item.getData().getType(), item.getData().getUuid()) : null;
                    if (resDownloadStatus == null) {
                        hideDownloadInfo();
                    } else {
                        // 资源的已下载的字节数/总字节数
                        if (resDownloadStatus.getFileSize() > 0) {
                            // The downloaded size is derived from the percentage. For example, a
                            // size of 2097152 at progress 50 gives 1048576 bytes, shown as "1.00M
                            // / 2.00M". A size of zero or less hides this text.
                            final String fileSize = formatSize2Str((resDownloadStatus.getFileSize() * resDownloadStatus.getProgress()) / 100f) + " / " + formatSize2Str(resDownloadStatus.getFileSize());
                            mTvResDlSize.setText(fileSize);
                            mTvResDlSize.setVisibility(View.VISIBLE);
                        } else {
                            mTvResDlSize.setVisibility(View.GONE);
                        }

                        // For these four states a progress ring is drawn, with the pause overlay
                        // added only when paused. Waiting and error states instead replace the
                        // ring with a single status icon, and any other state shows nothing.
                        if (resDownloadStatus.getStatus().isPause()     // 已暂停
                                || resDownloadStatus.getStatus().isPreparing()  // 准备下载
                                || resDownloadStatus.getStatus().isDownloading()    // 正在下载
                                || resDownloadStatus.getStatus().isCompleted()      // 已完成下载
                        ) {
                            mCpbProgressBar.setVisibility(View.VISIBLE);
                            mIvStatusPause.setVisibility(resDownloadStatus.getStatus().isPause() ? View.VISIBLE : View.GONE);
                            mIvStatus.setVisibility(View.GONE);

                            mCpbProgressBar.setProgress(resDownloadStatus.getProgress());
                        } else {
                            mCpbProgressBar.setVisibility(View.GONE);
                            mIvStatusPause.setVisibility(View.GONE);

                            if (resDownloadStatus.getStatus().isWaiting()) {    // 排队等待下载
                                mIvStatus.setVisibility(View.VISIBLE);
                                mIvStatus.setBackgroundResource(R.drawable.ele_cs_ic_dl_page_res_waiting);
                            } else if (resDownloadStatus.getStatus().isError()) {   // 下载错误
                                mIvStatus.setVisibility(View.VISIBLE);
                                mIvStatus.setBackgroundResource(R.drawable.ele_cs_ic_dl_page_res_wrong);
                            } else {
                                mIvStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // This holds for any non-null type outside the downloadable set, for example
                    // EXERCISE. Such a row still gets its length text below.
                    mIvResLock.setVisibility(View.GONE);
                    mCbCheckbox.setVisibility(View.INVISIBLE);
                    hideDownloadInfo();
                }
            } else {
                // With no type, the lock icon keeps whatever visibility the recycled row last had.
                // The call to formatLength below returns empty text for a null type.
                Log.w("DownloadPolicy", "ResourceType is null");
                // As in the other no-download paths, the checkbox stays INVISIBLE, so a row click
                // goes to onClick's download branch. That branch then asks the provider about a
                // null type.
                mCbCheckbox.setVisibility(View.INVISIBLE);
                hideDownloadInfo();
            }

            // 文档资源时一共x页，视频资源时显示视频时长
            mTvResTypeInfo.setText(formatLength(item.getData()));

            // The same holder is the listener for every item it shows. onClick finds the current
            // item through the tag rather than through a captured reference.
            mRootView.setOnClickListener(this);

            // 文档标题:(布局方向为从右到左时)对齐到文本末端
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    AppContextUtil.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // The alignment is only ever set to TEXT_END here, under the same API and
                // layout-direction test used for the icon side.
                mTvResTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            }
        }

        /**
         * 外部桥接判断是否渲染checkbox
         */
        boolean getCheckBoxEnabled(PlatformResource platformResource) {
            // This passes the question straight to the bridge. It is used only for the seven
            // downloadable types.
            return mOnResourceCheckedBridge.isCheckBoxEnabled(platformResource);
        }

        /**
         * 隐藏所有与下载状态相关的UI
         */
        void hideDownloadInfo() {
            // Only the four download views are hidden here. Callers set the checkbox and lock icon
            // themselves.
            mCpbProgressBar.setVisibility(View.GONE);
            mIvStatusPause.setVisibility(View.GONE);
            mIvStatus.setVisibility(View.GONE);
            mTvResDlSize.setVisibility(View.GONE);
        }

        /**
         * 获取资源的下载状态
         *
         * @param resType     资源类型
         * @param resourceId  资源ID
         * @return            可下载资源的下载状态
         */
        ResDownloadStatus getResDownloadStatus(ResourceType resType, String resourceId) {
            return ResourceStatusProvider.INSTANCE.getDownloadStatus(resType, resourceId);
        }

        @Override
        public void onClick(View v) {
            // 资源下载状态的点击事件处理
            if (v == mRootView) {
                // Toggling the checkbox fires onCheckedChanged, because the listener was
                // reattached during populate, so a row tap and a checkbox tap both reach the
                // bridge in the same way.
                if (mCbCheckbox.getVisibility() == View.VISIBLE) {
                    mCbCheckbox.setChecked(!mCbCheckbox.isChecked());
                } else {
                    final CatalogListItem<PlatformResource> catalogListItem = (CatalogListItem)mRootView.getTag();
                    // Locked resources, identified by status LOCK, ignore the tap. A null status
                    // is treated as unlocked, matching onPopulateView.
                    if (catalogListItem != null && (catalogListItem.getData().getStatus() == null || catalogListItem.getData().getStatus() != ResourceStatus.LOCK)) {
                        // 获取可下载资源的下载状态
                        final ResDownloadStatus resourceStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(catalogListItem.getData().getType(), catalogListItem.getData().getUuid());
                        if (resourceStatus != null) {
                            // The task id is looked up with the same type and uuid pair as the
                            // status, so both refer to the same download.
                            final long taskId = ResourceStatusProvider.INSTANCE.getDownloadTaskId(catalogListItem.getData().getType(), catalogListItem.getData().getUuid());
                            final DownloadStatus status = resourceStatus.getStatus();
                            // Active states (waiting, preparing, downloading) are paused, and
                            // paused or failed tasks are started again. A completed download, or
                            // any other state, makes the tap do nothing.
                            if (status.isWaiting() || status.isPreparing() || status.isDownloading()) {
                                // 如果资源正在下载，则点击时暂停此资源下载
                                DownloadManager.getInstance().pause(taskId);
                            } else if (status.isPause() || status.isError()) {
                                // 如果资源暂停或下载错误，则点击时重新下载此资源
                                DownloadManager.getInstance().start(taskId);
                            }
                        }
                    }
                }
            }
        }

        /**
         * This runs for direct taps and for toggles made by onClick, but not while onPopulateView
         * applies the saved state, since the listener is detached then.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 资源的选择/反选状态更新
            mOnResourceCheckedBridge.onCheckedChanged(((CatalogListItem<PlatformResource>)mRootView.getTag()).getData(), isChecked);
        }

        /**
         * 显示类型信息
         * 视频显示时长，文档显示页数，练习显示题数
         *
         * @param resource 可下载资源
         * @return 资源类型信息
         */
        String formatLength(PlatformResource resource) {
            // A null type returns the empty string. Types other than the three cases also return
            // it.
            String typeDesc = "";
            if (resource.getType() == null) {
                return typeDesc;
            }
            switch (resource.getType()) {
                case VIDEO:
                    // Here duration is taken as seconds and converted to milliseconds, so 90
                    // becomes 90000 before formatting.
                    typeDesc = TimeUtils.millisToString(resource.getDuration() * 1000L, false);
                    break;
                case DOCUMENT:
                    // For documents the same duration field is passed as the page count into the
                    // localized format string. Exercises below pass it as the question count.
                    typeDesc = String.format(AppContextUtil.getString(R.string.ele_cs_doc_page), resource.getDuration());
                    break;
                case EXERCISE:
                    typeDesc = String.format(AppContextUtil.getString(R.string.ele_cs_exercise_question), resource.getDuration());
                    break;
                default:
                    break;
            }
            return typeDesc;
        }

        /**
         * 将文件大小转换为字符串表示
         *
         * eg: 比如1048576字节，相当于1M，所以我们得到的字符串就是｛1.00M｝。
         *
         * @param fileS 文件大小(字节)
         * @return 转换格式后的文件大小
         */
        public String formatSize2Str(double fileS) {
            String fileSizeString;
            // Ranges use binary units: below 1024 is bytes, then K, M and G, each with two
            // decimals. For example, 1536 gives "1.50K". String.format uses the default locale, so
            // the decimal separator can differ by locale.
            long bit = 1024L;
            long mb = 1024L * bit;
            long gb = 1024L * mb;
            if (fileS < bit) {
                fileSizeString = String.format("%.2fB", fileS);
            } else if (fileS >= bit && fileS < mb) {
                fileSizeString = String.format("%.2fK", fileS / bit);
            } else if (fileS >= mb && fileS < gb) {
                fileSizeString = String.format("%.2fM", fileS / mb);
            } else if (fileS >= gb) {
                fileSizeString = String.format("%.2fG", fileS / gb);
            } else {
                // Every finite or infinite double matches one of the ranges above, so only NaN
                // reaches this branch.
                fileSizeString = String.format("%.2fbytes", fileS);
            }

            return fileSizeString;
        }
    }
}
