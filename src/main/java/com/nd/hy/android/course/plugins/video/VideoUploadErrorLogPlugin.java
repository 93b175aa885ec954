/*
 * Adds a tap-to-upload control to the video error-log plugin. Each tap sends an analytics event,
 * cancels any upload still subscribed, and starts manualUpload with a fresh observer. A non-null
 * result marks the log as uploaded and changes the control's text; a null result or an error shows
 * a failure toast. onCreated must find the view before the listener and the label can be set.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.VideoErrorLogPlugin;

import rx.Observer;
import rx.Subscription;

/**
 * 视频上传日志插件
 */
public class VideoUploadErrorLogPlugin extends VideoErrorLogPlugin {

    private TextView mTvUploadError;

    /**
     * Set only after a successful upload; setView shows the success label when it is already true
     * at creation.
     */
    private Boolean isUpload = false;

    private Subscription mSubscription;

    public VideoUploadErrorLogPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        initListener();
        setView();
    }

    private void initView() {
        mTvUploadError = (TextView) findViewById(R.id.tv_error_upload);
    }

    private void initListener() {
        mTvUploadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                CourseAnalyticsUtil.ele2CourseFeedback();
                // 防止重复提交
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    // Unsubscribing drops the earlier request's result, so only the latest tap
                    // reports.
                    mSubscription.unsubscribe();
                }
                mSubscription = manualUpload(getUploadResultObserver());
            }
        });
    }

    /**
     * 初始视图
     */
    private void setView() {
        if (isUpload) {
            showUploadSuccessToast();
        }

    }

    /**
     * 上传结果监听器
     */
    private Observer<String> getUploadResultObserver() {
        return new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showUploadFailToast();
            }

            @Override
            public void onNext(String result) {
                // A null result counts as a failure.
                if (result != null) {
                    isUpload = true;
                    showUploadSuccessToast();
                    // Cleared after success, so the next tap has nothing to cancel.
                    mSubscription = null;
                } else {
                    showUploadFailToast();
                }
            }
        };
    }

    /**
     * 上传失败吐司提示
     */
    private void showUploadFailToast() {
        Toast.makeText(getContext(), StringUtil.getAppContextString(R.string.course_vd_error_upload_fail),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 上传成功提示
     */
    private void showUploadSuccessToast() {
        mTvUploadError.setText(StringUtil.getAppContextString(R.string.course_vd_error_upload_success));
    }
}
