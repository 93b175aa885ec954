/*
 * Keeps one subtitle player per app id in a static map. It loads the subtitle list from a
 * provider, parses the selected subtitle's text into timed cues on an io thread, and reports which
 * cue text covers a given playback time. open asks the provider for the list, and the first entry
 * is selected. select clears the cues at once and replaces them when the background parse
 * finishes, unless another subtitle has been selected in the meantime.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Subtitles of the player of one app id: the provider's subtitles, of which the first is read
 * (SRT or WebVTT, from its local file when there is one, else from its url) and looked up by the
 * playing time.
 */
public class SubtitlePlayer {

    /**
     * Access is guarded by synchronizing on the map itself. close removes the entry, so a later
     * get for the same id creates a fresh player.
     */
    private static final Map<String, SubtitlePlayer> sPlayers = new HashMap<>();
    /**
     * Matches a timing line in SRT form (comma) or WebVTT form (dot), such as 00:01:02,500 -->
     * 00:01:04,250. Groups 1-4 hold the start and groups 5-8 the end. Because find() is used,
     * anything after the end time, such as cue settings, is ignored.
     */
    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})");

    private List<Subtitle> mSubtitles = Collections.emptyList();
    /**
     * Volatile because the parse result is written from the io thread while getText reads it on
     * the caller's thread. The list is only ever swapped whole.
     */
    private volatile List<Cue> mCues = Collections.emptyList();
    private Subtitle mSelected;

    private SubtitlePlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SubtitlePlayer get(String appId) {
        synchronized (sPlayers) {
            SubtitlePlayer player = sPlayers.get(appId);
            if (player == null) {
                player = new SubtitlePlayer();
                sPlayers.put(appId, player);
            }
            return player;
        }
    }

    public static void close(String appId) {
        synchronized (sPlayers) {
            sPlayers.remove(appId);
        }
    }

    public void open(Context context, SubtitleProvider provider) {
        provider.load(new SubtitleProvider.OnSubtitleGetterListener() {
            @Override
            public void onSubtitleGetFinish(List<Subtitle> subtitles) {
                // The provider's list is copied, so later changes the provider makes to its own
                // list are not seen here.
                mSubtitles = subtitles == null ? Collections.<Subtitle>emptyList() : new ArrayList<>(subtitles);
                select(mSubtitles.isEmpty() ? null : mSubtitles.get(0));
            }
        });
    }

    public List<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    public Subtitle getSelected() {
        return mSelected;
    }

    /**
     * Reads the subtitle in the background; null shows none.
     */
    public void select(final Subtitle subtitle) {
        mSelected = subtitle;
        // Clearing before the parse starts makes getText return "" until the new cues arrive,
        // instead of showing the previous subtitle's lines.
        mCues = Collections.emptyList();
        if (subtitle == null) {
            return;
        }
        Observable.fromCallable(() -> parse(read(subtitle)))
                .subscribeOn(Schedulers.io())
                .subscribe(cues -> {
                    // Keeps a slow parse of an earlier selection from overwriting the cues of a
                    // later one.
                    if (mSelected == subtitle) {
                        mCues = cues;
                    }
                }, Logger::printStackTrace);
    }

    /**
     * The text shown at the time (ms), "" when none.
     */
    public String getText(long timeMs) {
        // Linear scan with both ends inclusive. The first match wins, so when cues overlap the one
        // listed earlier is shown.
        for (Cue cue : mCues) {
            if (timeMs >= cue.start && timeMs <= cue.end) {
                return cue.text;
            }
        }
        return "";
    }

    private static String read(Subtitle subtitle) throws IOException {
        InputStream in;
        // Uses the local file only when the path is non-empty and names an existing regular file.
        // Otherwise the url is opened.
        if (!TextUtils.isEmpty(subtitle.getLocalUrl()) && new File(subtitle.getLocalUrl()).isFile()) {
            in = new FileInputStream(subtitle.getLocalUrl());
        } else {
            in = new URL(subtitle.getUrl()).openStream();
        }
        StringBuilder sb = new StringBuilder();
        // The content is decoded as UTF-8, whichever source it came from.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            // Closing the reader also closes the underlying stream, including after a read error.
            reader.close();
        }
        return sb.toString();
    }

    static List<Cue> parse(String content) {
        List<Cue> cues = new ArrayList<>();
        // Removes the byte order mark character and splits on either LF or CRLF line ends.
        String[] lines = content.replace("\uFEFF", "").split("\r?\n");
        Cue current = null;
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            Matcher m = TIME_LINE.matcher(line);
            // A new timing line closes the cue in progress, even when no blank line came between
            // them.
            if (m.find()) {
                if (current != null) {
                    current.text = text.toString().trim();
                    cues.add(current);
                }
                current = new Cue(toMillis(m, 1), toMillis(m, 5));
                text.setLength(0);
            } else if (current != null) {
                // A blank line ends the cue. Lines seen while no cue is open, such as cue numbers
                // or a WEBVTT header, are skipped because current is null.
                if (line.trim().isEmpty()) {
                    current.text = text.toString().trim();
                    cues.add(current);
                    current = null;
                    text.setLength(0);
                } else {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    // Tags such as <i> are stripped from each text line, and a cue with several
                    // lines keeps its line breaks.
                    text.append(line.replaceAll("<[^>]+>", ""));
                }
            }
        }
        if (current != null) {
            current.text = text.toString().trim();
            cues.add(current);
        }
        return cues;
    }

    private static long toMillis(Matcher m, int group) {
        long hours = Long.parseLong(m.group(group));
        long minutes = Long.parseLong(m.group(group + 1));
        long seconds = Long.parseLong(m.group(group + 2));
        String fraction = m.group(group + 3);
        // Scales the fraction by its digit count: "5" means 500 ms, "25" means 250 ms, and "250"
        // stays 250.
        long millis = Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
        // For example, 01:02:03,5 gives ((1*60+2)*60+3)*1000+500 = 3723500 ms.
        return ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis;
    }

    static class Cue {
        final long start;
        final long end;
        /**
         * Defaults to "" so a cue created without any text lines still returns non-null text.
         */
        String text = "";

        Cue(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
