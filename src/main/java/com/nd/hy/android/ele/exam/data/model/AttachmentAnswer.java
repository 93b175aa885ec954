/*
 * Builds the JSON for image attachments given as an answer: a type string and a list of data
 * items, each pairing a sub-question key with its image entries. Callers add images through
 * addDataItem, which creates the list lazily and drops unusable input. Jackson reads and writes
 * the same fields under the names data, type, q, sub_data, id and url.
 */
package com.nd.hy.android.ele.exam.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAnswer implements Serializable {
    /**
     * One entry of the data array: q holds the sub-question key as a String, and sub_data holds
     * the images for it.
     */
    public static class DataItem {
        public static class SubDataItem {
            @JsonProperty("id")
            private String imageId;
            @JsonProperty("url")
            private String url;

            public SubDataItem() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Sets only the id, leaving url null; addDataItem builds entries this way.
             */
            public SubDataItem(String imageId) {
                this.imageId = imageId;
            }

            public String getImageId() {
                return this.imageId;
            }

            public void setImageId(String imageId) {
                this.imageId = imageId;
            }

            public String getUrl() {
                return this.url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        @JsonProperty("q")
        private String subQuizIndex;
        @JsonProperty("sub_data")
        private List<SubDataItem> subDataItemList;

        public DataItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DataItem(String subQuizIndex, List<SubDataItem> subDataItemList) {
            this.subQuizIndex = subQuizIndex;
            this.subDataItemList = subDataItemList;
        }

        public String getSubQuizIndex() {
            return this.subQuizIndex;
        }

        public void setSubQuizIndex(String subQuizIndex) {
            this.subQuizIndex = subQuizIndex;
        }

        public List<SubDataItem> getSubDataItemList() {
            return this.subDataItemList;
        }

        public void setSubDataItemList(List<SubDataItem> subDataItemList) {
            this.subDataItemList = subDataItemList;
        }
    }

    @JsonProperty("data")
    private List<DataItem> dataItems;
    @JsonProperty("type")
    private String type;

    public AttachmentAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends one DataItem for subQuizIndex built from the non-empty ids in imageIdList; for
     * example, ids a, an empty string and b give two sub entries. A null or empty list changes
     * nothing. A list whose ids are all empty still creates dataItems as an empty list but adds no
     * item. Two calls with the same subQuizIndex add two separate items.
     */
    public void addDataItem(String subQuizIndex, List<String> imageIdList) {
        if (imageIdList != null && !imageIdList.isEmpty()) {
            if (this.dataItems == null) {
                this.dataItems = new ArrayList<>();
            }
            List<DataItem.SubDataItem> subDataItemList = new ArrayList<>();
            for (String imageId : imageIdList) {
                if (!TextUtils.isEmpty(imageId)) {
                    DataItem.SubDataItem subDataItem = new DataItem.SubDataItem(imageId);
                    subDataItemList.add(subDataItem);
                }
            }
            if (!subDataItemList.isEmpty()) {
                this.dataItems.add(new DataItem(subQuizIndex, subDataItemList));
            }
        }
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the live list, or null until setData runs or addDataItem is called with a non-empty
     * list.
     */
    public List<DataItem> getData() {
        return this.dataItems;
    }

    public void setData(List<DataItem> data) {
        this.dataItems = data;
    }
}
