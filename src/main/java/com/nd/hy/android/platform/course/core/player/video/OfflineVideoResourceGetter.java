/*
 * Builds playable content from a completed download task. It turns the task's downloaded files
 * into local Video entries, an image-page Document and a subtitle list, and it reads the
 * VideoResource metadata that goes with them out of the first repository's extra JSON. The
 * document, exercise and subtitle side players for the app id are opened before the video list is
 * handed to the loading listener. Each local video path is passed to FileCryptHelper.decode first;
 * SimpleVideoPlayer later passes the same paths, recognised by the IS_LOCAL_FILE flag, to
 * FileCryptHelper.encode when playback stops. Missing resources or unreadable metadata are
 * reported through onContentLoadingFailed.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.HwAcceleration;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineVideoResourceGetter {

    private ResourceProvider mResourceProvider;
    private String mAppId;
    private String mUserId;
    private Context mContext;
    /**
     * Flag set to true on every offline Video; SimpleVideoPlayer.stopAndEncrypt passes a video's
     * URL to FileCryptHelper.encode only when this flag is true.
     */
    public static final String IS_LOCAL_FILE = "isLocalFile";

    /**
     * Keeps the values used to label videos (the user id, plus the platform resource uuid read
     * through the provider) and to look up the per-app side players; nothing is loaded until load
     * is called.
     */
    public OfflineVideoResourceGetter(String appId, String userId, Context context, ResourceProvider resourceProvider) {
        this.mAppId = appId;
        this.mUserId = userId;
        this.mResourceProvider = resourceProvider;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called by VideoContentProvider once the download task is completed; on every shown path the
     * listener is called before this returns.
     */
    public void load(OnContentLoadingListener onContentLoadingListener, DownloadTask downloadTask) {
        loadFromLocal(onContentLoadingListener, downloadTask);
    }

    private void loadFromLocal(OnContentLoadingListener onContentLoadingListener, DownloadTask downloadTask) {
        List<DownloadResource> downloadResources = downloadTask.getResources();
        // An empty resource list fails at once with "not found resource!", and the metadata is not
        // read.
        if (downloadResources.size() > 0) {
            // May return null when the repository extra data fails to parse; loading then fails.
            VideoResource videoResource = genVideoResource(downloadTask);
            if (videoResource == null) {
                onContentLoadingListener.onContentLoadingFailed(new Exception("video resource not found!"));
                return;
            }
            List<Video> videos = new ArrayList<>();
            Document document = null;
            List<Subtitle> subtitles = null;
            // Each downloaded file is routed by its extra-data tag: "video", "document" or
            // "subtitle". Files with any other tag are ignored, and because the tags are compared
            // with equals the case must match exactly.
            for (final DownloadResource downloadResource : downloadResources) {
                if (downloadResource.getExtraData().equals("video")) {
                    Video video = new Video();
                    video.setVideoUrl(downloadResource.getLocalPath());
                    // The id is user id, underscore, platform resource uuid; for example, user
                    // "u1" and uuid "abc" give "u1_abc", and every offline video of the task
                    // shares it.
                    video.setVideoId(mUserId + "_" + mResourceProvider.getPlatformResource().getUuid());
                    video.setQuality(Quality.Standard);
                    video.setType(VideoTypeUtil.getTypeFromUrl(downloadResource.getUri()));
                    video.setTitle(downloadResource.getTitle());
                    video.setHwAcceleration(HwAcceleration.HW_ACCELERATION_DECODING);
                    video.putBoolean(IS_LOCAL_FILE, true);
                    // A non-negative provider location is an explicit start point and is applied
                    // with type Manual. A negative one, such as -1, leaves lastPosition unset and
                    // sets the type to Auto.
                    if (mResourceProvider.getLocation() >= 0) {
                        video.setLastPosition(mResourceProvider.getLocation());
                        video.setLastPositionType(Video.LastPositionType.Manual);
                    } else {
                        video.setLastPositionType(Video.LastPositionType.Auto);
                    }
                    videos.add(video);
                }

                if (downloadResource.getExtraData().equals("document")) {
                    // The document is created from the first "document" file and takes that file's
                    // title. Later document files only add pages, in download-resource order,
                    // which is the order the relations are matched against further down.
                    if (document == null) {
                        document = new Document(downloadResource.getTitle());
                        document.setId(mResourceProvider.getPlatformResource().getUuid());
                        document.setDocType(Document.Type.IMAGE);
                    }
                    VideoDocPage videoDocPage = new VideoDocPage();
                    videoDocPage.setPageUrl(downloadResource.getLocalPath());
                    document.addPage(videoDocPage);
                }

                if (downloadResource.getExtraData().equals("subtitle")) {
                    // The list stays null when there is no subtitle file, and that null is what
                    // keeps the subtitle player from being opened further down.
                    if (subtitles == null) {
                        subtitles = new ArrayList<>();
                    }
                    Subtitle subtitle = new Subtitle();
                    subtitle.setTitle(downloadResource.getTitle());
                    subtitle.setLocalUrl(downloadResource.getLocalPath());
                    subtitles.add(subtitle);
                }
            }

            // The side document player is opened only when the metadata carries a video document.
            // The Document built above may still be null; in that case loading fails inside the
            // provider.
            if (videoResource.getVideoDocument() != null) {
                // Copied to a final local so the anonymous provider can capture it.
                final Document finalDocument = document;
                VideoDocPlayer.get(mAppId).open(new ContentProvider(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void load(OnDocLoadingListener onDocLoadingListener) {
                        VideoDocument videoDocument = videoResource.getVideoDocument();
                        if (finalDocument == null) {
                            onDocLoadingListener.onDocLoadingFailed(new Exception());
                        } else {
                            List<Page> pages = finalDocument.getPageList();
                            List<VideoDocRelation> videoDocRelationList = videoDocument.getRelations();
                            // Relations are paired with pages by index only when the counts match.
                            // For example, 3 relations for 3 pages give page i the duration and
                            // page number of relation i, both narrowed to int.
                            if (videoDocRelationList.size() == pages.size()) {
                                for (int i = 0; i < pages.size(); i++) {
                                    VideoDocPage videoDocPage = (VideoDocPage) pages.get(i);
                                    videoDocPage.setDuration(Long.valueOf(videoDocRelationList.get(i).getDuration()).intValue());
                                    videoDocPage.setNumber(Long.valueOf(videoDocRelationList.get(i).getPageNum()).intValue());
                                }
                            } else {
                                // On a count mismatch, such as 2 relations for 3 pages, the
                                // relations are ignored: the pages are numbered 1, 2, 3 in order
                                // and each one gets Integer.MAX_VALUE as its duration.
                                Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
                                for (int i = 0; i < pages.size(); i++){
                                    VideoDocPage videoDocPage = (VideoDocPage) pages.get(i);
                                    videoDocPage.setDuration(Integer.MAX_VALUE);
                                    videoDocPage.setNumber(i + 1);
                                }
                            }
                            onDocLoadingListener.onDocLoadingComplete(finalDocument);
                        }
                    }
                });
            }

            // Exercises come only from the metadata relations, never from downloaded files.
            if (videoResource.getVideoWord() != null) {
                VideoExercisePlayer.get(mAppId).open(new VideoExerciseProvider(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void load(OnVideoExerciseLoadListener onVideoExerciseLoadListener) {
                        VideoWord videoWord = videoResource.getVideoWord();
                        if (videoWord != null) {
                            List<VideoWordRelation> wordRelationList = videoWord.getRelations();
                            // When the relation list is null or empty, neither onLoadComplete nor
                            // any failure callback is called.
                            if (wordRelationList != null && wordRelationList.size() > 0) {
                                VideoExercise videoExercise = new VideoExercise();
                                for (int i = 0; i < wordRelationList.size(); i ++) {
                                    VideoWordRelation wordRelation = wordRelationList.get(i);
                                    VideoQuestion videoQuestion = new VideoQuestion();
                                    // All question ids of one relation are grouped under a single
                                    // VideoQuestion that has a single in-time, which is the
                                    // relation's duration narrowed to int.
                                    for (String questionId : wordRelation.getQuestionIds()) {
                                        videoQuestion.addQuestionId(questionId);
                                    }
                                    videoQuestion.setQuestionInTime(Long.valueOf(wordRelation.getDuration()).intValue());
                                    videoQuestion.setIsAnswered(wordRelation.isAnswered());
                                    videoExercise.addVideoQuestions(videoQuestion);
                                }
                                onVideoExerciseLoadListener.onLoadComplete(videoExercise);
                            }
                        }
                    }
                });
            }

            // The list is handed to the subtitle provider as it is; each entry has only its title
            // and local path set.
            if (subtitles != null && !subtitles.isEmpty()) {
                final List<Subtitle> finalSubtitleList = subtitles;
                SubtitlePlayer.get(mAppId).open(mContext, new SubtitleProvider() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void load(OnSubtitleGetterListener onSubtitleGetterListener) {
                        onSubtitleGetterListener.onSubtitleGetFinish(finalSubtitleList);
                    }
                });
            }

            // Each local video path goes through FileCryptHelper.decode before the listener
            // receives the list; SimpleVideoPlayer.stopAndEncrypt passes these same flagged paths
            // to encode on stop, so the two calls stay paired.
            for (Video video : videos) {
                FileCryptHelper.decode(video.getVideoUrl());
            }
            onContentLoadingListener.onContentLoadingComplete(videos);
        } else {
            onContentLoadingListener.onContentLoadingFailed(new Exception("not found resource!"));
        }

    }

    /**
     * Takes the task's first repository, parses its extra data as JSON, turns the
     * "repoExtraDataVideo" value back into a string and maps that string to VideoResource with the
     * shared Jackson mapper from DownloadHelper.
     */
    private VideoResource genVideoResource(DownloadTask downloadTask) {
        ResourceRepository resourceRepository = (ResourceRepository) downloadTask.getRepositories().get(0);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(resourceRepository.getExtraData());
            String videoStr = jsonObject.get("repoExtraDataVideo").toString();
            VideoResource videoResource = DownloadHelper.getMapperInstance().readValue(videoStr, VideoResource.class);
            return videoResource;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
