/*
 * Request body for raising the view counts of several photos in one call. RequestViewsBuilder
 * collects one JSON object per add call, and build() copies them into the items list that Jackson
 * serializes.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestViews {
    @JsonProperty("items")
    List<JSONObject> items = new ArrayList<>();

    public RequestViews() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构建器
     */
    public static class RequestViewsBuilder {
        List<JSONObject> list = new ArrayList<>();

        public RequestViewsBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 添加照片浏览量参数
         *
         * @param photoId photo id
         * @param views   photo views
         * @return RequestViewsBuilder requestViewsBuilder
         */
        public RequestViewsBuilder add(long photoId, int views) {
            JSONObject item = new JSONObject();
            // Each entry has exactly the keys photo_id and view. For example, add(42, 3) appends
            // {"photo_id":42,"view":3}. Adding the same photo twice gives two separate entries;
            // nothing merges them.
            item.put("photo_id", photoId);
            item.put("view", views);

            list.add(item);
            return this;
        }

        /**
         * 构建批量增长照片浏览的请求参数
         *
         * @return RequestViews requestViews
         */
        public RequestViews build() {
            RequestViews params = new RequestViews();
            // Copies the entries instead of sharing the builder's list, so build can be called
            // again after more add calls. A request that was already built keeps only the entries
            // it had.
            params.items.addAll(this.list);
            return params;
        }
    }
}
