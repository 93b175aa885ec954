/*
 * Turns one content string into a vertical stack of views: a single rich-text view when no video
 * tag is present, or alternating rich-text pieces and media slots when tags are found. Each tag's
 * id gets a placeholder frame with a loading text, which an asynchronous chain then fills. The
 * chain looks up the resource locally or else over the network, queries play URLs from the local
 * store and the network at the same time, and swaps an audio or video player into the frame. A
 * per-slot MediaViewInfo carries the id, frame, tip text and a success flag that the two URL
 * queries share. Failures turn the tip text into a tap-to-retry control.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.hy.android.ele.exam.media.manager.UrlInfoManager;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.model.MediaViewInfo;
import com.nd.hy.android.ele.exam.media.view.base.SplitUtil;
import com.nd.hy.android.ele.exam.media.view.richtext.MediaRichTextView;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplayProxy;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.store.VideoQueryStore;
import com.nd.hy.android.ele.platform.data.store.VideoQueryUrlStore;
import com.nd.hy.ele.exam.media.R;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Instances are made only through the static create methods; each one serves a single content
 * string and stays referenced by the callbacks it subscribes.
 */
public class VideoContentView {

    private FragmentActivity mFragmentActivity;
    private LinearLayout    mLlContentContainer;

    // 视频模板的正则
    private static final String VIDEO_ID_PATTERN = "((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝))";
    // 完全匹配标签格式
    private static final String VIDEO_ID_MATCH   = "(?s:.*)" + VIDEO_ID_PATTERN + "(?s:.*)";
    /**
     * Set in onCreateView before the content is parsed; inflating slots and text views both rely
     * on it.
     */
    private LayoutInflater      mLayoutInflater;
    private VideoViewConfig     mVideoViewConfig;
    private RichTextDisplayProxy mRichTextDisplayProxy;

    private VideoContentView(VideoViewConfig config) {
        mFragmentActivity = config.getFragmentActivity();
        mVideoViewConfig = config;
        // The proxy gets the config's RichTextDisplay, which is null when the two-argument create
        // was used.
        mRichTextDisplayProxy = new RichTextDisplayProxy(mVideoViewConfig.getRichTextDisplay());
    }

    /**
     * 获取显示控件
     * 
     * @param fragmentActivity
     *            Activity
     * @param content
     *            内容
     */
    public static View create(FragmentActivity fragmentActivity, String content) {
        // Only the activity and content are set, so the load listener, audio plugin path and
        // rich-text display stay null.
        VideoViewConfig config = new VideoViewConfig.Builder()
                .setFragmentActivity(fragmentActivity)
                .setContent(content)
                .build();
        return create(config);
    }

    public static View create(VideoViewConfig config) {
        // A fresh instance per call; the returned root is filled at once with text and
        // placeholders, while players arrive later on the main thread.
        VideoContentView videoView = new VideoContentView(config);
        return videoView.onCreateView();
    }

    private View onCreateView() {
        mLayoutInflater = LayoutInflater.from(mFragmentActivity);
        // Inflated without a parent, so the caller decides where it is attached.
        View rootView = mLayoutInflater.inflate(R.layout.ele_exam_media_content_container, null);
        mLlContentContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
        hasMediaType(mVideoViewConfig);
        return rootView;
    }

    private void hasMediaType(VideoViewConfig viewConfig) {
    	String content = viewConfig.getContent();
        // matches needs the whole string to match, so the DOTALL wildcards around the tag pattern
        // make this true when a tag sits anywhere, even across line breaks; content must not be
        // null, since matches is called on it directly.
        if (content.matches(VIDEO_ID_MATCH)) {
            String[] splits = SplitUtil.split(content, VIDEO_ID_PATTERN, true);
            for (int i = 0; i < splits.length; i++) {
            	String split = splits[i];
                // Only pieces that contain a tag become media slots; every other piece, including
                // null entries, takes the text branch.
                if ( split!= null && split.matches(VIDEO_ID_MATCH)) {
                    // 获取mediaId
                    String videoId = split.trim().split(":|(\\}|｝)")[1];
                    Ln.d("videoId:%1$s",videoId);
                    // 把视频加入到容器中
                    FrameLayout flVideo = (FrameLayout) mLayoutInflater.inflate(R.layout.ele_exam_media_content_video, null);
                    // The frame is added before its content loads, so the slot keeps its place
                    // among the text pieces.
                    mLlContentContainer.addView(flVideo);
                    // 加载或提示
                    TextView tvMediaLoading = (TextView) flVideo.findViewById(R.id.tv_media_loading);
                    videoId = videoId.trim();
                    MediaViewInfo mediaViewInfo = new MediaViewInfo(videoId, flVideo, tvMediaLoading);
                    // An id that is empty after trimming, such as a tag whose id part is only
                    // whitespace, cannot be queried, so the slot shows the failure text and gets
                    // no retry listener.
                    if (!TextUtils.isEmpty(videoId)) {
                        // 获取视频信息
                        getVideoInfo(mediaViewInfo);
                    } else {
                        // 加载失败  					
                        showLoadingFail(mediaViewInfo);
                    }
                } else {
                    // 创建TextView放到container中
                    MediaRichTextView rtvContent = getContentRichTextView();
                    mLlContentContainer.addView(rtvContent);
                    // setRichText,当分割文本首或尾的时候进行还原处理
                    if (i == 0) {
                        mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, restoreBeforeContent(split), ContentType.FIRST);
                    } else if (i == splits.length - 1) {
                        mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, restoreAfterContent(split), ContentType.LAST);
                    } else {
                        mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, split, ContentType.MIDDLE);
                    }
                }
            }
        } else {
            // 创建TextView放到container中
            MediaRichTextView rtvContent = getContentRichTextView();
            mLlContentContainer.addView(rtvContent);
            mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, content, ContentType.NONE);
        }
    }

    /**
     * 显示文本
     */
    private MediaRichTextView getContentRichTextView() {
        // 创建TextView放到container中
        MediaRichTextView rtvContent = (MediaRichTextView) mLayoutInflater.inflate(R.layout.ele_exam_media_content_text, null);
        return rtvContent;
    }

    /**
     * 添加视频视图
     * 
     * @param mediaViewInfo
     * @param videoFileUrls
     */
    private void addVideoView(MediaViewInfo mediaViewInfo, List<VideoFileUrl> videoFileUrls) {
        // The flag is set first, so a later remote result or remote error for this slot is
        // ignored.
        mediaViewInfo.setGetVideoUrlSuccess(true);
        VideoResource videoResource = mediaViewInfo.getVideoResource();
        MediaResource mediaResource = new MediaResource.Builder()
                .setUrlInfoList(UrlInfoManager.transformUrlInfo(videoFileUrls, videoResource.getVideoType()))
                .setFrontCoverUrl(videoResource.getFrontCoverUrl())
                .setMediaId(videoResource.getVideoId())
                .build();

        View view;
        // 类型 1 为音频
        if (videoResource.getVideoType() == 1) {
            // Audio also gets the control-bar plugin path from the config; both creators get the
            // same load listener.
            view = ExamQuizAudioView.create(mFragmentActivity,mediaResource,mVideoViewConfig.getAudioCtrBarPluginPath(),mVideoViewConfig.getMediaViewLoadListener());
        } else {
            view = ExamQuizVideoView.create(mFragmentActivity,mediaResource,mVideoViewConfig.getMediaViewLoadListener());
        }

        // A null view from either creator leaves the loading text in place.
        if (view != null) {
            FrameLayout flVideo = mediaViewInfo.getVideoFrameLayout();
            if (flVideo != null) {
                // Clearing first removes the loading text, and it keeps a single player if both
                // URL queries reach this point.
                flVideo.removeAllViews();
                flVideo.addView(view);
            }
        }
    }

    /**
     * 获取视频信息
     * 
     * @param mediaViewInfo
     */
    private void getVideoInfo(final MediaViewInfo mediaViewInfo) {
        // 先查本地，没有再查网络
        final VideoQueryStore videoQueryStore = VideoQueryStore.get(mediaViewInfo.getVideoId());
        // query reads the local store, and flatMap falls back to network only when that emits
        // null. Work runs on the io scheduler and results arrive on the main thread, where views
        // may be touched.
        videoQueryStore.query()
        .flatMap(new Func1<VideoResource, Observable<VideoResource>>() {
            @Override
            public Observable<VideoResource> call(VideoResource videoResource) {
                return videoResource != null ? Observable.just(videoResource) : videoQueryStore.network();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<VideoResource>() {
            @Override
            public void call(VideoResource videoResource) {
                // A null resource ends the chain silently, leaving the slot's loading text shown.
                if (videoResource != null) {
                    mediaViewInfo.setVideoResource(videoResource);
                    // 获取播放链接
                    getLocalVideoUrls(mediaViewInfo);
                    getRemoteVideoUrls(mediaViewInfo);
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the local lookup and from the network lookup both end up here.
                showLoadingFail(mediaViewInfo, throwable);
            }
        });
    }

    /**
     * 获取本地视频链接
     * 
     * @param mediaViewInfo
     */
    private void getLocalVideoUrls(final MediaViewInfo mediaViewInfo) {
        VideoQueryUrlStore queryUrlStore = VideoQueryUrlStore.get(mediaViewInfo.getVideoId());
        // Errors and empty lists from the local store are ignored; the remote query running
        // alongside decides whether to show a failure.
        queryUrlStore.query()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    @Override
                    public void call(List<VideoFileUrl> videoFileUrls) {
                        if (videoFileUrls != null && !videoFileUrls.isEmpty()) {
                            addVideoView(mediaViewInfo, videoFileUrls);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 获取远程视频链接
     * 
     * @param mediaViewInfo
     */
    private void getRemoteVideoUrls(final MediaViewInfo mediaViewInfo) {
        VideoQueryUrlStore queryUrlStore = VideoQueryUrlStore.get(mediaViewInfo.getVideoId());
        queryUrlStore.network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    @Override
                    public void call(List<VideoFileUrl> videoFileUrls) {
                        // Skipped if a local list already built the player.
                        if (videoFileUrls != null && !videoFileUrls.isEmpty() && !mediaViewInfo.isGetVideoUrlSuccess()) {
                            addVideoView(mediaViewInfo, videoFileUrls);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A remote failure is shown only when no local list succeeded, so a player
                        // built from stored URLs is not replaced by the error text.
                        if (!mediaViewInfo.isGetVideoUrlSuccess()) {
                            showLoadingFail(mediaViewInfo, throwable);
                        }
                    }
                });
    }

    private void showLoadingFail(MediaViewInfo mediaViewInfo) {
        showLoadingFail(mediaViewInfo, null);
    }

    /**
     * 加载视频资源失败
     * 
     * @param mediaViewInfo
     */
    private void showLoadingFail(final MediaViewInfo mediaViewInfo, final Throwable throwable) {
        final TextView tvLoadingAndTip = mediaViewInfo.getLoadingAndTipTextView();
        // Does nothing when the slot has no tip text view.
        if (tvLoadingAndTip != null) {
            String videoId = mediaViewInfo.getVideoId();
            tvLoadingAndTip.setText(R.string.ele_exam_media_loading_fail);
            // 正常视频，才加点击事件
            if (!TextUtils.isEmpty(videoId)) {
                tvLoadingAndTip.setEnabled(true);

                tvLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap first shows loading. When offline, it shows a toast and
                        // restores the failure text with the original throwable, leaving the view
                        // enabled for another try. When online, the view is disabled to block
                        // repeat taps during the new lookup; a later failure calls this method
                        // again, which re-enables it.
                        tvLoadingAndTip.setText(R.string.ele_exam_media_loading);
                        if (!NetStateManager.onNet2()) {
                            Toast.makeText(mFragmentActivity, mFragmentActivity.getString(R.string.ele_exam_media_network_error), Toast.LENGTH_SHORT).show();
                            showLoadingFail(mediaViewInfo, throwable);
                        } else {
                            tvLoadingAndTip.setEnabled(false);
                            getVideoInfo(mediaViewInfo);
                        }
                    }
                });
            }

            if (throwable != null) {
                throwable.printStackTrace();
            }

        }
    }

    /**
     * 还原 在段首标签的后面
     * 
     * @param str
     * @return
     */
    private String restoreBeforeContent(String str) {
        // Strips one leading paragraph opener, e.g. "<p>Intro" becomes "Intro"; the plain "<p>"
        // prefix is checked first, and null passes through.
        if (str != null) {
            if (str.startsWith("<p>")) {
                return str.substring("<p>".length(), str.length());
            }
            if (str.startsWith("<span><p>")) {
                return str.substring("<span><p>".length(), str.length());
            }
        }
        return str;
    }

    /**
     * 还原 在段尾标签的前面
     * 
     * @param str
     * @return
     */
    private String restoreAfterContent(String str) {
        // Adds a matching opener to a piece that closes a paragraph, e.g. "outro</p>" becomes
        // "<p>outro</p>", and "x</p></span>" gets "<span><p>" in front; other strings and null are
        // returned as they are.
        if (str != null) {
            if (str.endsWith("</p>")) {
                return "<p>" + str;
            }
            if (str.endsWith("</p></span>")) {
                return "<span><p>" + str;
            }
        }
        return str;
    }

}
