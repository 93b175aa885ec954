/*
 * Holds the arguments of a collect event sent by another component, filled from the message JSON.
 * The top level describes the item and its tags, and content nests a ContentBean that holds one
 * optional bean per attached media kind. Every accessor is a plain getter or setter with no checks
 * or conversion, so values keep the form the JSON carried. Fields never set keep Java defaults
 * (null for objects and lists, 0 for margintop, false for tagview_enable), so readers must
 * null-check before walking into content or any nested bean.
 */
package com.nd.module_collections.sdk.bean;

import java.util.List;

/**
 * 其它组件发来的收藏事件参数（message 的 JSON），由 fastjson 解析：
 * 来源、来源ID、标题、图标、内容类型、标签及内容（文本、链接、图片、音频、视频、文件与视频截图）
 */
public class CollectionsEvent {
    /**
     * Source and source_id together say where the collected item came from; both are stored as
     * given, with no check that either is present.
     */
    private String source;
    private String source_id;
    private String title;
    private String icon;
    /**
     * The content type is kept as a free string; nothing here ties it to which nested bean inside
     * content is filled, so readers must check the beans themselves.
     */
    private String content_type;
    /**
     * The tag list is held by reference: getTags returns this same list and setTags stores the
     * caller's list without copying, so changes made on either side are shared.
     */
    private List<String> tags;
    /**
     * The score is a string, not a number; any parsing is left to the reader.
     */
    private String score;
    private int margintop;
    private boolean tagview_enable;
    /**
     * Null when the event carries no content object; getContent does not create one.
     */
    private ContentBean content;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getMargintop() {
        return margintop;
    }

    public void setMargintop(int margintop) {
        this.margintop = margintop;
    }

    public boolean isTagview_enable() {
        return tagview_enable;
    }

    public void setTagview_enable(boolean tagview_enable) {
        this.tagview_enable = tagview_enable;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Content of the collected item: text-like fields (title, text, link, link_web), descriptive
     * media fields, and up to five nested beans, one per media kind, any of which may be null.
     */
    public static class ContentBean {
        private String title;
        private String text;
        private String link;
        private String link_web;
        private String mime;
        /**
         * Width, height, size and dura are all strings, so numeric use needs parsing, and a bad or
         * missing value must be handled by the reader.
         */
        private String width;
        private String height;
        private String size;
        private String dura;
        private String alt;
        /**
         * Each nested media bean is independent; nothing here requires exactly one to be set, so
         * several or none may be present.
         */
        private ImageBean image;
        private AudioBean audio;
        private VideoBean video;
        private FileBean file;
        private CaptureBean capture;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink_web() {
            return link_web;
        }

        public void setLink_web(String link_web) {
            this.link_web = link_web;
        }

        public String getMime() {
            return mime;
        }

        public void setMime(String mime) {
            this.mime = mime;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDura() {
            return dura;
        }

        public void setDura(String dura) {
            this.dura = dura;
        }

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public FileBean getFile() {
            return file;
        }

        public void setFile(FileBean file) {
            this.file = file;
        }

        public CaptureBean getCapture() {
            return capture;
        }

        public void setCapture(CaptureBean capture) {
            this.capture = capture;
        }

        /**
         * An image reference made of the content's md5, a local path and a dentryid. ImageBean,
         * AudioBean, VideoBean and FileBean carry exactly these three string fields and differ
         * only by type.
         */
        public static class ImageBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }

        }

        /**
         * Same three fields as ImageBean, kept as a separate type for the audio slot of
         * ContentBean.
         */
        public static class AudioBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }

        }

        /**
         * Same shape as ImageBean, for the video slot.
         */
        public static class VideoBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }

        }

        /**
         * Same shape as ImageBean, for the file slot.
         */
        public static class FileBean {
            private String md5;
            private String local_path;
            private String dentryid;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }

        }

        /**
         * The video screenshot: the three reference fields of the other media beans plus its own
         * mime, width, height, size and alt. These mirror ContentBean's descriptive fields rather
         * than sharing them.
         */
        public static class CaptureBean {
            private String md5;
            private String local_path;
            private String dentryid;
            /**
             * These descriptive fields are strings like their ContentBean counterparts, so width,
             * height and size need parsing before numeric use.
             */
            private String mime;
            private String width;
            private String height;
            private String size;
            private String alt;

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getDentryid() {
                return dentryid;
            }

            public void setDentryid(String dentryid) {
                this.dentryid = dentryid;
            }

            public String getMime() {
                return mime;
            }

            public void setMime(String mime) {
                this.mime = mime;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getAlt() {
                return alt;
            }

            public void setAlt(String alt) {
                this.alt = alt;
            }

        }
    }
}
