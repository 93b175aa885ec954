/*
 * Shows a countdown of remaining required reading time under the document reader. After a document
 * loads, page requirement, page count and time already read come from the player arguments, or
 * from a store request when the arguments lack them. initCountDown computes the remainder and
 * starts a main-looper-style Handler. The Handler ticks once per second until the remainder
 * reaches zero, then shows the completion text. The countDownHandle field is shared with the
 * Handler: nulling it stops the ticks.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.TimeUtil;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.store.CourseDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrDocStore;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.bar.CtrlBarPlugin;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 阅读器下方拓展插件
 * <p> 倒计时
 */
public class CourseReaderCtrlBarPlugin extends CtrlBarPlugin {

    /**
     * Countdown label; every update checks it for null, so a countdown before onBindView changes
     * no view.
     */
    private TextView requireTime;

    private CountDownHandle countDownHandle;

    /**
     * Remaining time; decremented by one per 1000 ms tick, so it is counted in seconds.
     */
    private int lastTime;

    public static final int REFRESH_TIME = 1; // 刷新
    public static final int REFRESH_TIME_MILLIS = 1000; // 每1s

    private DocumentResource mDocumentResource;

    public CourseReaderCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View pluginView) {
        super.onBindView(pluginView);
        requireTime = (TextView) findViewById(R.id.ele_course_require_time);
    }

    /**
     * 获取所需学习时间信息，用于倒计时
     *
     * @param document
     */
    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        // Without a player or arguments, no countdown starts.
        ReaderPlayer player = getReaderPlayer();
        if (player != null) {
            Bundle bundle = player.getArguments();
            if (bundle != null) {
                mDocumentResource = (DocumentResource) bundle.getSerializable("repoExtraDataDocument");
                if (mDocumentResource != null) {
                    int pageRequiredTime = mDocumentResource.getPageRequireTime();      // 每页所需要的时间
                    int pageCount = mDocumentResource.getPageCount();                   // 总页数
                    int realTime = mDocumentResource.getRealTime();                     // 已学习时间
                    initCountDown(pageRequiredTime, pageCount, realTime);
                } else {  //    重新获取
                    // Fallback: fetch the document data only when both resource and course info
                    // are present, since request dereferences both.
                    PlatformResource platformResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
                    PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                    if (platformResource != null && platformCourseInfo != null) {
                        request(bundle);
                    }
                }
            }
        }
    }

    /**
     * Picks the store by resource type; types other than DOCUMENT and NDR_DOCUMENT make no
     * request.
     */
    private void request(Bundle bundle) {
        PlatformResource platformResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
        PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        String courseId = platformCourseInfo.getCourseId();
        String documentId = platformResource.getResourceId();
        ResourceType resourceType = platformResource.getType();
        if (resourceType == ResourceType.DOCUMENT) {
            observableDocumentResource(CourseDocStore.get(courseId, documentId, true)
                    .network());
        } else if (resourceType == ResourceType.NDR_DOCUMENT) {
            observableDocumentResource(CourseNdrDocStore.get(courseId, documentId, true)
                    .network());
        }
    }

    /**
     * Result is handled on the main thread; a null document or an error leaves the label
     * untouched.
     */
    private void observableDocumentResource(Observable<CourseDoc> observableCourseDoc) {
        observableCourseDoc
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseDoc>() {
                    @Override
                    public void call(CourseDoc courseDoc) {
                        if (courseDoc != null){
                            int pageRequiredTime = courseDoc.getPageRequireTime();      // 每页所需要的时间
                            int pageCount = courseDoc.getPageCount();                   // 总页数
                            int realTime = courseDoc.getRealTime();                     // 已学习时间
                            initCountDown(pageRequiredTime, pageCount, realTime);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 所需学习的总时间-已学习的时间
     *
     * @param pageRequiredTime 每页所需要的时间
     * @param pageCount        总页数
     * @param realTime         已学习时间
     */
    private void initCountDown(int pageRequiredTime, int pageCount, int realTime) {


        // 累计时间
        int allTime = pageRequiredTime * pageCount;
        // Zero total (no required time or no pages) returns early, leaving the label and lastTime
        // as they were.
        if (allTime != 0) {
            // For example, 30 per page times 10 pages is 300; with 120 already read the countdown
            // starts at 180.
            lastTime = allTime - realTime;
        } else {
            return;
        }

        if (requireTime != null) {
            requireTime.setVisibility(View.GONE);
            // A positive remainder shows the time and schedules the first tick one second later;
            // zero or less, such as 300 minus 320, shows completion at once.
            if (lastTime > 0) {
                requireTime.setVisibility(View.VISIBLE);
                requireTime.setText(TimeUtil.formatRemainTime(lastTime));
                // The Handler is reused if present; each call queues another delayed message.
                if (countDownHandle == null) {
                    countDownHandle = new CountDownHandle();
                }
                countDownHandle.sendEmptyMessageDelayed(0, REFRESH_TIME_MILLIS);
            } else {
                requireTime.setVisibility(View.VISIBLE);
                requireTime.setText(R.string.ele_course_complete);
            }
        }
    }

    /**
     * 刷新
     */
    private class CountDownHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {


            // A tick that arrives after countDownHandle was nulled does nothing.
            if (CourseReaderCtrlBarPlugin.this.countDownHandle != null) {
                lastTime--;
                if (requireTime != null) {
                    if (lastTime > 0) {
                        requireTime.setVisibility(View.VISIBLE);
                        requireTime.setText(TimeUtil.formatRemainTime(lastTime));
                        if (countDownHandle != null) {
                            countDownHandle.sendEmptyMessageDelayed(0, REFRESH_TIME_MILLIS);
                        }
                    } else {

                        // Nulling the Handler field stops the chain; the label already visible now
                        // shows the completion text.
                        countDownHandle = null;
                        requireTime.setText(R.string.ele_course_complete);
                    }
                }
            }


        }
    }
}
