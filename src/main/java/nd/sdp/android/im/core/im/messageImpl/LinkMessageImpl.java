/*
 * Models a shared link with URL, optional PC URL, title, summary, source and an optional preview
 * picture. newInstance rejects an empty URL, truncates the text fields, copies the picture's path
 * as the local path and packs the message. The picture counts as a pending upload only while its
 * URL is empty. That one test decides both what getUploadFile returns and whether the auto-resend
 * choice defers to the parent.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

public class LinkMessageImpl extends BaseTransmitMessageImpl implements ILinkMessage {
    @Transient
    private String url;
    @Transient
    private String pcUrl;
    @Transient
    private String title;
    @Transient
    private String summary;
    @Transient
    private IPictureFile pictureFile;
    @Transient
    private String from;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPictureFile(IPictureFile pictureFile) {
        this.pictureFile = pictureFile;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public LinkMessageImpl() {
        super();
        contentType = ContentType.LINK.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IPictureFile getPictureFile() {
        return pictureFile;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        // A picture with an empty URL is returned for upload; the cast requires such a picture to
        // be an SDPFileImpl instance.
        return pictureFile != null && TextUtils.isEmpty(pictureFile.getUrl()) ? (SDPFileImpl) pictureFile : null;
    }

    @Override
    public String getDisplayText() {
        // Title takes precedence over summary; if both are empty the result is the empty string,
        // never null.
        String displayText = "";
        if (!TextUtils.isEmpty(getTitle())) {
            displayText = getTitle();
        } else {
            if (!TextUtils.isEmpty(getSummary())) {
                displayText = getSummary();
            }
        }
        return displayText;
    }

    @Override
    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public static SDPMessageImpl newInstance(String url, String pcUrl, IPictureFile pictureFile, String title, String summary, String from) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL yields null instead of a message, so callers must check the
            // result.
            return null;
        }
        LinkMessageImpl message = new LinkMessageImpl();
        message.setUrl(url);
        message.setPcUrl(pcUrl);
        message.setPictureFile(pictureFile);
        // Length limits are title 100, summary 300 and source 100, as applied by
        // StringUtils.fitMaxLength.
        message.setTitle(StringUtils.fitMaxLength(title, 100));
        message.setSummary(StringUtils.fitMaxLength(summary, 300));
        message.setFrom(StringUtils.fitMaxLength(from, 100));
        if (pictureFile != null) {
            // The local path becomes whatever path the picture reports.
            message.setLocalPath(pictureFile.getPath());
        }
        message.packMessage();
        message.setRead(true);
        return message;
    }

    @Override
    public boolean equals(Object obj) {
        return null != obj && obj instanceof LinkMessageImpl && super.equals(obj);

    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void checkSearchText() {
        // Null parts are concatenated as the text "null"; for example, title "T" with a null
        // summary gives "T\r\nnull".
        this.searchText = title + "\r\n" + summary;
    }

    @Override
    public boolean isNeedAutoResend() {
        // With no pending picture upload the message is always eligible for auto-resend; with one,
        // the parent's rule decides.
        boolean isNeedAutoResend = true;
        if (getUploadFile() == null) {
            isNeedAutoResend = true;
        } else {
            isNeedAutoResend = super.isNeedAutoResend();
        }

        return isNeedAutoResend;
    }
}
