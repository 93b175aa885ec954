/*
 * Converts between a flat list of videos and a map of lists keyed by
 * VideoCategoryHelper.getMapKey, with keys ordered by VideoCategoryHelper.compare. mapToList walks
 * the keys in the map's own order to flatten the map back into one list.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * description:格式转化
 */
public class VideoFormat {

    public static List<Video> mapToList(Map<String, List<Video>> mapList) {
        // A null map gives an empty list. Entries follow the order of the map's keys and, within
        // each key, the order of its list.
        List<Video> list = new ArrayList<Video>();
        if (mapList != null) {
            for (String quality : mapList.keySet()) {
                list.addAll(mapList.get(quality));
            }
        }
        return list;
    }

    public static Map<String, List<Video>> listToMap(List<Video> videoList) {
        // The TreeMap treats keys that VideoCategoryHelper.compare reports as 0 as the same key,
        // even if the strings differ.
        Map<String, List<Video>> mapList = new TreeMap<String, List<Video>>(new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return VideoCategoryHelper.compare(lhs, rhs);
            }
        }
        );
        // Records keys already seen; within each key, videos keep their input order.
        List<String> qualityList = new ArrayList<String>();
        for (Video item : videoList) {
            String key = VideoCategoryHelper.getMapKey(item);
            if (qualityList.contains(key)) {
                List<Video> tempList = mapList.get(key);
                tempList.add(item);
            } else {
                qualityList.add(key);
                List<Video> tempList = new ArrayList<Video>();
                tempList.add(item);
                mapList.put(key, tempList);
            }
        }
        return mapList;
    }
}
