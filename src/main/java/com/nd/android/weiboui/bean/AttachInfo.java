/*
 * Describes one image, audio or video attachment and builds fixed-size download URLs from its
 * content-service dentry id through CsManager. Instances are serialized with Jackson: unknown
 * properties are ignored on reading, and the @JsonIgnore URL getters are left out of the JSON. The
 * static helpers work on a whole MicroblogInfoExt. They decrypt its cipher and store the parsed
 * result on it, use that cipher to tell cover images from real ones and to hide a locked video,
 * and split its attachments into an image list and an audio-video list through
 * MicroblogAttachUtils.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogAttachUtils;
import com.nd.smartcan.content.CsManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One attachment of a microblog: type 0 image, 1 audio, 2 video. uri is the content-service
 * dentry id, or the local file path while the microblog is being written or sent. The secret
 * fields say whether the attachment is hidden behind a cover until unlocked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachInfo implements Serializable {

    private static final long serialVersionUID = 2607117804420986141L;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * One of TYPE_IMAGE, TYPE_AUDIO or TYPE_VIDEO; it is public and is set directly as well as
     * through the constructors.
     */
    public int type;

    private String uri;

    /**
     * Image file extension such as ".gif", as the server reports it.
     */
    public String imageExt;

    /**
     * Audio or video length in seconds.
     */
    public int duration;

    public long size;

    /**
     * Dentry id (or local path) of the video's thumbnail.
     */
    public String videoThumbUri;

    public int width;

    public int height;

    private int index;

    private String audioOrVideoLocalStorageUri;

    private boolean needSecretCover;

    private boolean deblocked;

    private boolean unlock;

    private boolean secretVisible;

    private MicroblogVisibility microblogVisibility;

    /**
     * For the JSON copies of a microblog being sent (its post parameters hold its attachments).
     */
    private AttachInfo() {
    }

    public AttachInfo(int type) {
        this.type = type;
    }

    public AttachInfo(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public AttachInfo(int type, String uri, String imageExt) {
        this.type = type;
        this.uri = uri;
        this.imageExt = imageExt;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAudioOrVideoLocalStorageUri() {
        return audioOrVideoLocalStorageUri;
    }

    public void setAudioOrVideoLocalStorageUri(String audioOrVideoLocalStorageUri) {
        this.audioOrVideoLocalStorageUri = audioOrVideoLocalStorageUri;
    }

    public boolean isNeedSecretCover() {
        return needSecretCover;
    }

    public void setNeedSecretCover(boolean needSecretCover) {
        this.needSecretCover = needSecretCover;
    }

    public boolean isDeblocked() {
        return deblocked;
    }

    public void setDeblocked(boolean deblocked) {
        this.deblocked = deblocked;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isSecretVisible() {
        return secretVisible;
    }

    public void setSecretVisible(boolean secretVisible) {
        this.secretVisible = secretVisible;
    }

    public MicroblogVisibility getMicroblogVisibility() {
        return microblogVisibility;
    }

    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
        this.microblogVisibility = microblogVisibility;
    }

    private boolean isGif() {
        // The suffix check ignores case, so ".GIF" and "gif" both count; a null imageExt means not
        // a gif.
        return imageExt != null && imageExt.toLowerCase().endsWith("gif");
    }

    /**
     * Original image: gif keeps its unsized file, other images ask for the 960 size.
     */
    @JsonIgnore
    public String getImageOriginal() {
        if (isGif()) {
            return CsManager.getDownCsUrlByRangeDen(uri);
        }
        return CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_960);
    }

    @JsonIgnore
    public String getImageThumbUrl() {
        return CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_480);
    }

    /**
     * Thumbnail converted to jpg, so a gif shows its first frame in lists.
     */
    @JsonIgnore
    public String getImageThumbUrlWithJpg() {
        return CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_480, CsManager.CS_FILE_TYPE.JPG);
    }

    @JsonIgnore
    public String getVideoImageOriginal() {
        // These two read videoThumbUri rather than uri, so they return the video's cover image at
        // 960 and 480 sizes.
        return CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_960);
    }

    @JsonIgnore
    public String getVideoImageThumbUrl() {
        return CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_480);
    }

    /**
     * The decrypted content of a secret microblog: the one decrypted with the list, or parsed
     * from the stored value. Null for a plain microblog.
     */
    public static MicroBlogCipher getMicroBlogCipher(MicroblogInfoExt microblog) {
        if (microblog == null || TextUtils.isEmpty(microblog.getMicroBlogCipher())) {
            return null;
        }
        // A cipher already stored on the microblog is reused, so decryption and parsing run once
        // per microblog as long as they produce a result.
        MicroBlogCipher cipher = microblog.getDecriptedCipher();
        if (cipher == null) {
            String content = com.nd.android.weiboui.MicroblogCipher.decryptContent(microblog);
            if (!TextUtils.isEmpty(content)) {
                // JsonUtils returns null on bad JSON, and that null is stored too, so a later call
                // decrypts and parses again.
                cipher = JsonUtils.fromJson(content, MicroBlogCipher.class);
                microblog.setDecriptedCipher(cipher);
            }
        }
        return cipher;
    }

    /**
     * An image of a secret microblog is a fake (the public cover) when the real image list in
     * the cipher does not hold it.
     */
    public static boolean isFakeImage(MicroblogInfoExt microblog, String uri) {
        MicroBlogCipher cipher = getMicroBlogCipher(microblog);
        // With no cipher, no image list or no uri, every image counts as real.
        if (cipher == null || TextUtils.isEmpty(cipher.getImageList()) || TextUtils.isEmpty(uri)) {
            return false;
        }
        // The image list is comma separated and each id is trimmed before comparing, so "a, b"
        // matches the uri "b".
        for (String id : cipher.getImageList().split(",")) {
            if (uri.equals(id.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The video of a secret microblog stays hidden until the microblog is unlocked.
     */
    public static boolean isVideoHidden(MicroblogInfoExt microblog) {
        MicroBlogCipher cipher = getMicroBlogCipher(microblog);
        // The video is hidden only when the cipher names one through vcrId and the microblog is
        // not yet deblocked.
        return cipher != null && !TextUtils.isEmpty(cipher.getVcrId()) && !microblog.isDeblocked();
    }

    /**
     * The images of a microblog, in order.
     */
    public static ArrayList<AttachInfo> generateAttchInfoList(MicroblogInfoExt microblog) {
        // One call fills both lists; only pics is returned and avs is dropped.
        ArrayList<AttachInfo> pics = new ArrayList<AttachInfo>();
        ArrayList<AttachInfo> avs = new ArrayList<AttachInfo>();
        if (microblog != null) {
            MicroblogAttachUtils.fillAttachLists(microblog, MicroblogUtils.isNotSent(microblog), pics, avs);
        }
        return pics;
    }

    /**
     * The audio and video of a microblog.
     */
    public static ArrayList<AttachInfo> generateAVattchInfoList(MicroblogInfoExt microblog) {
        ArrayList<AttachInfo> pics = new ArrayList<AttachInfo>();
        ArrayList<AttachInfo> avs = new ArrayList<AttachInfo>();
        if (microblog != null) {
            // Same single fill as above, but only the audio and video list is returned.
            MicroblogAttachUtils.fillAttachLists(microblog, MicroblogUtils.isNotSent(microblog), pics, avs);
        }
        return avs;
    }
}
