package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.common.m3u8.proxy.M3u8Server;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class M3u8RebuildUtil {
    /**
     * The group captures the quoted URI of an EXT-X-KEY tag; because . does not cross line breaks
     * the match stays on one line, and the greedy .* picks the last URI= on that line.
     */
    public static final String REGEX_FORMAT = "#EXT-X-KEY:.*URI=\"([^\"]*)\"";
    public static String ROOT_PATH;

    public static String getKeyUrl(String m3u8Content) {
        Pattern pattern = Pattern.compile(REGEX_FORMAT);
        Matcher matcher = pattern.matcher(m3u8Content);
        // Only the first matching tag is used; a playlist without one gives the empty string,
        // which then fails the ndvideo-key check.
        String key = matcher.find() ? matcher.group(1) : "";
        return key;
    }

    public static String getRebuildFileName(Video video) {
        return String.format("%s.m3u8", getId(video));
    }

    public static String getNewKeyUrl(Video video) {
        return String.format("http://127.0.0.1:%s/%s.key", M3u8Server.getPort(), getId(video));
    }

    public static String getId(Video video) {
        // Example: video id "v1" with audio index 2 gives "v1_2", so the file is "v1_2.m3u8" and
        // the key path "v1_2.key".
        return String.format("%s_%d", video.getVideoId(), video.getAudioIndex());
    }

    public static String getRebuildFilePath(String filePath) {
        // filePath is inserted as given, and createM3u8Observable passes the full absolute path of
        // the saved file, not only its name.
        return String.format("http://127.0.0.1:%s/%s", M3u8Server.getPort(), filePath);
    }

    public static Observable<String> createM3u8Observable(final Context context, final Video video) {
        // defer postpones the download until subscription and repeats it for each subscriber; an
        // IOException is rethrown as a RuntimeException, which Rx delivers to onError.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                try {
                    return Observable.just(requestM3u8(video.getVideoUrl()));
                } catch (IOException e) {
                    throw new RuntimeException("request m3u8 content fail:" + e.getMessage());
                }
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String m3u8Content) {
                String keyUrl = getKeyUrl(m3u8Content);
                if (keyUrl.contains("ndvideo-key")) {
                    String rebuildFilePath;
                    try {
                        // String.replace swaps every occurrence of the key URI in the playlist,
                        // not only the first.
                        String rebuildM3u8Content = m3u8Content.replace(keyUrl, getNewKeyUrl(video));
                        File filesDir = context.getFilesDir();
                        // ROOT_PATH is static and assigned only here, so it stays null until a
                        // playlist has been rebuilt.
                        ROOT_PATH = filesDir.getPath() + File.separator + "m3u8";
                        File file = new File(ROOT_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        rebuildFilePath = ROOT_PATH + File.separator + getRebuildFileName(video);
                        FileOutputStream fileOutputStream = new FileOutputStream(rebuildFilePath);
                        fileOutputStream.write(rebuildM3u8Content.getBytes());
                        fileOutputStream.close();
                    } catch (IOException e) {
                        throw new RuntimeException("rebuild m3u8 fail:" + e.getMessage());
                    }
                    String redircetUrl = getRebuildFilePath(rebuildFilePath);
                    // The Video is changed in place, keeping the remote URL as the origin before
                    // its URL is replaced, so the caller's instance sees the local URL.
                    video.setOriginVideoUrl(video.getVideoUrl());
                    video.setVideoUrl(redircetUrl);
                }
                // Without an ndvideo-key URI nothing is saved and the Video's unchanged URL is
                // emitted.
                return Observable.just(video.getVideoUrl());
            }
        });
    }

    public static String requestM3u8(String m3u8Path) throws IOException {
        URL url = new URL(m3u8Path);
        InputStream in = url.openConnection().getInputStream();
        byte[] buffer = new byte[8192];
        StringBuilder buffStr = new StringBuilder();
        int len;
        while ((len = in.read(buffer)) != -1) {
            // Each chunk is decoded separately with the platform default charset, and the joined
            // text is trimmed before return.
            buffStr.append(new String(buffer, 0, len));
        }
        return buffStr.toString().trim();
    }
}
