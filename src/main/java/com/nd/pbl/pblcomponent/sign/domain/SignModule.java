/*
 * Groups two small JSON shapes used by the monthly sign-in data: a page background given by a url,
 * and an info row with an icon and a text. The outer class has no fields of its own and only
 * serves as a namespace for them.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 签到页的背景与信息列表模块
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignModule {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Background {
        @JsonProperty("url")
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InfoList {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("text")
        private String text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
