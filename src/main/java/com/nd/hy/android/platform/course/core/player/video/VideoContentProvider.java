/*
 * Supplies the video list to the plugin for one course resource, taken either from the downloaded
 * copy or from the server. When the resource's download task is completed,
 * OfflineVideoResourceGetter builds the list from local files, and a separate background request
 * fetches only the saved playback position, which is published as a sticky EventBus event.
 * Otherwise the VideoResource is fetched from the data manager and turned into one Video per URL,
 * and document, exercise and subtitle side players are opened from its metadata. The player is
 * held only through a weak reference and is used to store the fetched resource in its arguments.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoDocumentProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoSubtitleProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoWordProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoContentProvider extends ContentProvider {

    private WeakReference<VideoPlayer> mVideoPlayerWeakRef;
    private ResourceProvider mResourceProvider;
    private String mAppId;
    private String mUserId;
    private Context mContext;

    public VideoContentProvider(VideoPlayer videoPlayer, String appId, String userId, Context context, ResourceProvider resourceProvider) {
        this.mVideoPlayerWeakRef = new WeakReference<>(videoPlayer);
        this.mAppId = appId;
        this.mUserId = userId;
        this.mResourceProvider = resourceProvider;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(final OnContentLoadingListener onContentLoadingListener) {
        // onContentLoadingStart is reported first, before either branch is taken.
        onContentLoadingListener.onContentLoadingStart();
        DownloadTask downloadTask = mResourceProvider.getDownloadTask();
        // A task that exists but is not completed falls back to the network, the same as having no
        // task.
        if (downloadTask != null && downloadTask.isCompleted()) {
            OfflineVideoResourceGetter offlineVideoResourceGetter = new OfflineVideoResourceGetter(mAppId, mUserId, mContext, mResourceProvider);
            offlineVideoResourceGetter.load(onContentLoadingListener, downloadTask);
            // Starts after the local list has already been delivered; its result arrives only as
            // the sticky event, not through this listener.
            requestLastPositionFromRemote();
        } else {
            loadFromRemote(onContentLoadingListener);
        }
    }

    /**
     * lastOrDefault(null) reduces the stream to its final VideoResource, or to null when the
     * stream completes without items; loadFromRemote treats that null as a failure.
     */
    private Observable<VideoResource> getVideoResourceFromRemote() {
        return mResourceProvider.getDataManager().getVideo(
                mResourceProvider.getPlatformCourseInfo().getCourseId(),
                mResourceProvider.getPlatformResource().getResourceId(),
                true,
                mResourceProvider.getPlatformResource().getType()
        ).lastOrDefault(null);
    }

    private void requestLastPositionFromRemote() {
        // The work is subscribed on the io scheduler and the result is observed on the main
        // thread. A null resource or any error is dropped, so this request does not change the
        // outcome of the offline load.
        getVideoResourceFromRemote()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoResource>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(VideoResource videoResource) {
                        if (videoResource != null) {
                            // Because the event is sticky, a subscriber that registers after the
                            // response still receives the last position.
                            EventBus.postEventSticky("get_video_last_position", Long.valueOf(videoResource.getLastPosition()));
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void loadFromRemote(final OnContentLoadingListener onContentLoadingListener) {
        getVideoResourceFromRemote().subscribe(new Action1<VideoResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(VideoResource videoResource) {
                if (videoResource == null) {
                    onContentLoadingListener.onContentLoadingFailed(new Exception());
                } else {
                    List<Video> videos = new ArrayList<Video>();
                    // Each URL of each file item becomes its own Video, so an item with two URLs
                    // yields two entries with the same quality.
                    for (VideoFileItem videoFileItem : videoResource.getFileItems()) {
                        // Skip file items of type "2" when the VLC engine is used
                        if (EngineType.VLC == VideoEngineManager.getEngineType() && videoFileItem.getType().equals("2")) {
                            continue;
                        }

                        for (String url : videoFileItem.getUrls()) {
                            Video video = new Video();
                            video.setVideoUrl(url);
                            video.setType(VideoTypeUtil.getTypeFromUrl(url));
                            // The id is platform uuid, underscore, user id; for example, uuid
                            // "abc" and user "u1" give "abc_u1".
                            video.setVideoId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                            video.setQuality(Quality.map(videoFileItem.getQuality()));
                            video.setTitle(mResourceProvider.getPlatformResource().getTitle());
                            String audioLanguage = videoFileItem.getAudioLanguage();
                            // The audio track index and language are set only when the item names
                            // a non-empty language.
                            if (audioLanguage != null && audioLanguage.length() > 0) {
                                video.setAudioIndex(videoFileItem.getAudioIndex());
                                video.setLanguage(videoFileItem.getAudioLanguage());
                            }
                            // A non-negative provider location takes priority over the server's
                            // saved position. Either way the type is Manual, whereas the offline
                            // path uses Auto when no location is given.
                            if (mResourceProvider.getLocation() >= 0) {
                                video.setLastPosition(mResourceProvider.getLocation());
                            } else {
                                video.setLastPosition(videoResource.getLastPosition());
                            }
                            video.setLastPositionType(Video.LastPositionType.Manual);
                            videos.add(video);
                        }
                    }

                    if (videoResource.getVideoDocument() != null) {
                        VideoDocPlayer.get(mAppId).open(new VideoDocumentProvider(videoResource.getVideoDocument()));
                    }

                    if (videoResource.getVideoWord() != null) {
                        VideoExercisePlayer.get(mAppId).open(new VideoWordProvider(videoResource.getVideoWord()));
                    }

                    if (videoResource.getSubtitleItems() != null) {
                        SubtitlePlayer.get(mAppId).open(mContext, new VideoSubtitleProvider(videoResource.getSubtitleItems()));
                    }

                    // Put the VideoResource into the player's arguments
                    if (mVideoPlayerWeakRef != null && mVideoPlayerWeakRef.get() != null) {
                        VideoPlayer videoPlayer = mVideoPlayerWeakRef.get();
                        Bundle bundle = videoPlayer.getArguments();
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putSerializable(VideoResource.class.getSimpleName(), videoResource);
                    }

                    // The side players are opened before the video list is delivered.
                    onContentLoadingListener.onContentLoadingComplete(videos);
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Throwable throwable) {
                // The failure is delivered on the main thread 100 ms later and carries only the
                // throwable's message, not its type or stack.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        onContentLoadingListener.onContentLoadingFailed(new Exception(throwable.getMessage()));
                    }
                }, 100);
            }
        });
    }

    /**
     * 获取视频类型
     *
     * @param url url
     * @return 类型
     */
    public static Video.Type getVideoType(String url) {
        // The checks run in order and look for a bare ending or the extension followed by a query.
        // For example, "a.mp3?t=1" gives mp3, "x.mp4?y.mp3" gives Mp4 because mp4 is tested first,
        // and anything else, such as "a.m3u8", falls back to f4v. Matching is case-sensitive, and
        // url must not be null.
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            return Video.Type.Mp4;
        } else if (url.endsWith(".f4v") || url.contains(".f4v?")) {
            return Video.Type.f4v;
        } else if (url.endsWith(".mp3") || url.contains(".mp3?")) {
            return Video.Type.mp3;
        }

        return Video.Type.f4v;
    }
}
