/*
 * Describes one petal effect as read from JSON: its image paths, trigger keywords, spawn zoom, an
 * optional validity window and a cap value. Keyword and image objects are flattened into plain
 * string lists as they are deserialized. PetalInfoRepository uses isExpire and isTrigger to choose
 * which effect a message fires, and PetalSource uses the image list, scheme and zoom to build
 * bitmaps.
 */
package com.nd.module_im.im.widget.lift;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PetalInfo {
    /**
     * Defaults to 3, which PetalSource loads as an asset path because its switch only handles 1
     * (file) and 2 (drawable name) specially.
     */
    private int mImageScheme = 3;
    @JsonProperty("maxCount")
    private int mMaxCount;
    @JsonProperty("zoom")
    private int mZoom;
    private List<String> mLiftResPaths;
    private List<String> mTriggerTexts;
    private Date mBegin;
    private Date mEnd;

    public int getImageScheme() {
        return mImageScheme;
    }

    public void setImageScheme(int imageScheme) {
        mImageScheme = imageScheme;
    }

    @JsonProperty("maxCount")
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    @JsonProperty("zoom")
    public void setZoom(int zoom) {
        mZoom = zoom;
    }

    /**
     * Replaces the list only when JSON supplies one; each Keyword object contributes its keyword
     * string, so a null list leaves mTriggerTexts unset.
     */
    @JsonProperty("keywords")
    @JsonDeserialize(contentAs = Keyword.class)
    public void setTriggerTexts(List<Keyword> triggerTexts) {
        if (triggerTexts != null) {
            mTriggerTexts = new ArrayList<>();
            for (Keyword text : triggerTexts) {
                mTriggerTexts.add(text.keyWord);
            }
        }
    }

    @JsonProperty("images")
    @JsonDeserialize(contentAs = Image.class)
    public void setLiftResPaths(List<Image> liftResPaths) {
        if (liftResPaths != null) {
            mLiftResPaths = new ArrayList<>();
            for (Image image : liftResPaths) {
                mLiftResPaths.add(image.image);
            }
        }
    }

    /**
     * The string is parsed as year-month-day, giving midnight in the default time zone; a null or
     * unparsable value leaves mBegin null, which makes isExpire return false.
     */
    @JsonProperty("begin")
    public void setBegin(String begin) {
        if (begin == null) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            mBegin = format.parse(begin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JsonProperty("end")
    public void setEnd(String end) {
        if (end == null) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            mEnd = format.parse(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getTriggerTexts() {
        return mTriggerTexts;
    }

    public List<String> getLiftResIds() {
        return mLiftResPaths;
    }

    /**
     * The match is case-insensitive and by substring: for example, "Happy Birthday!" fires a
     * trigger "birthday", because both sides are lowercased before contains is checked.
     */
    public boolean isTrigger(String text) {
        text = text.toLowerCase();
        for (String trigger : mTriggerTexts) {
            if (text.contains(trigger.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Without both dates the config never expires; a moment exactly at either boundary also counts
     * as expired, since both comparisons include equality.
     */
    public boolean isExpire() {
        if (mBegin == null || mEnd == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now <= mBegin.getTime() || now >= mEnd.getTime();
    }

    public int getZoom() {
        return mZoom;
    }

    /**
     * Mirrors an object of the form {"image": path} inside the images array; only the string is
     * kept.
     */
    public static class Image {
        @JsonProperty("image")
        public String image;
    }

    public static class Keyword {
        @JsonProperty("keyword")
        public String keyWord;
    }
}
