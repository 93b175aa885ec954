/*
 * Maps the statistics response, where items holds TotalQuestionItem pairs of a target string and
 * an int count. ClientApi.getSpecialTrainTotalCount emits it for a given project, groupby value
 * and filter.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 试题资源List
 */
public class TotalQuestionList implements Serializable {

    @JsonProperty("items")
    private List<TotalQuestionItem> items;

    public TotalQuestionList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItems(List<TotalQuestionItem> items) {
        this.items = items;
    }

    public List<TotalQuestionItem> getItems() {
        return items;
    }


    /**
     * Holds one counted group; because count is an int, it reads 0 when the key is missing, and a
     * JSON number above Integer.MAX_VALUE cannot be bound to it.
     */
    public static class TotalQuestionItem implements Serializable{
        @JsonProperty("target")
        private String target;

        @JsonProperty("count")
        private int count;

        public TotalQuestionItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTarget() {
            return target;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
