/*
 * Models one entry of an article message as read from an item XML element. The annotated fields
 * take the item's link, title, subtitle and summary, plus the attributes of its img child. getImg
 * turns the img attributes into a picture file on first use.
 */
package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 类目 标题
 */
@XmlSerializable(root = "item")
public class ArticleItem implements Serializable {
    private final String titleTag = "title";
    private final String summaryTag = "summary";
    private final String subtitleTag = "subtitle";
    private final String imgTag = "img";

    private final String dataHrefAttr = "data-href";
    private final String srcAttr = "src";
    private final String mimeAttr = "mime";
    private final String widthAttr = "width";
    private final String heightAttr = "height";
    private final String sizeAttr = "size";
    private final String altAttr = "alt";
    private final String md5Attr = "md5";

    /**
     * Read from the item element's own data-href attribute and flagged isUrlEncode for the XML
     * utility.
     */
    @XmlAttribute(name = "data-href", tag = "item", parent = "item", isUrlEncode = true)
    public String href;
    @XmlAttribute(tag = "title", parent = "item")
    public String title;
    @XmlAttribute(tag = "subtitle", parent = "item")
    public String subTitle;
    @XmlAttribute(tag = "summary", parent = "item")
    public String summary;

    /**
     * The private img fields are never exposed directly. They are read only when getImg first
     * builds the picture.
     */
    @XmlAttribute(name = "src", tag = "img", parent = ("img"))
    private String src;

    @XmlAttribute(name = "mime", tag = "img", parent = ("img"))
    private String mimeType;

    @XmlAttribute(name = "width", tag = "img", parent = ("img"))
    private int width;

    @XmlAttribute(name = "height", tag = "img", parent = ("img"))
    private int height;

    @XmlAttribute(name = "size", tag = "img", parent = ("img"))
    private long size;

    @XmlAttribute(name = "alt", tag = "img", parent = ("img"))
    private String alt;

    @XmlAttribute(name = "md5", tag = "img", parent = ("img"))
    private String md5;


    /**
     * Carries no XmlAttribute annotation, so it is filled only lazily by getImg and not by XML
     * mapping.
     */
    private PictureFileImpl picture;

    public ArticleItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the picture once and caches it, so changes to the img fields after the first call are
     * not reflected. It never returns null. If img attributes are absent, the numbers stay 0 and
     * the strings null. alt becomes the file name.
     */
    @NonNull
    public IPictureFile getImg() {
        if (picture == null) {
            picture = new PictureFileImpl();
            picture.setHeight(height);
            picture.setWidth(width);
            picture.setUrl(src);
            picture.setFilesize(size);
            picture.setMd5(md5);
            picture.setMimeType(mimeType);
            picture.setName(alt);
        }
        return picture;
    }

}
