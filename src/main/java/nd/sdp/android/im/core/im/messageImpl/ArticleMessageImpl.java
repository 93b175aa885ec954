/*
 * Models an article message whose content is serialized as an "article" root element with "ads"
 * and "ads-icon" attributes and a list of "item" children. The constructor sets the content type
 * to the article value. Readers reach the items through getItems, which turns a null list into an
 * empty one. The display text and the search text are both built from the first item: the display
 * text uses its title, and the search text adds its summary.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;

@XmlSerializable(root = "article")
public class ArticleMessageImpl extends SDPMessageImpl implements IArticleMessage {
    private final String itemTag = "item";
    @XmlAttribute(name = "ads-icon",parent = "article", tag = "article")
    private String adsIcon;
    @XmlAttribute(name = "ads",parent = "article",tag = "article")
    private String ads;
    private final String adsIconTag = "ads-icon";
    private final String adsTag = "ads";
    @Transient
    @XmlObject(parent = "article", tag = "item")
    private ArrayList<ArticleItem> items = new ArrayList<>();
    public ArticleMessageImpl() {
        this.contentType = ContentType.ARTICLE.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayList<ArticleItem> getItems() {
        // setItems can store null, so the getter replaces it with a new empty list. That list
        // stays in the field, so later additions through the returned list are kept.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public void setItems(ArrayList<ArticleItem> items){
         this.items=items;
    }

    /**
     * Falls back to the raw message when there are no items; this reads the list through getItems,
     * so a null list set through setItems counts as empty.
     */
    @Override
    public String getDisplayText() {
        return getItems().isEmpty() ? rawMessage : getItems().get(0).title;
    }

    @Override
    public boolean equals(Object object) {
        // Only ArticleMessageImpl instances can be equal, and the superclass makes the final
        // decision. hashCode delegates the same way, so the two stay consistent as long as the
        // superclass keeps that contract.
        return object != null && object instanceof ArticleMessageImpl && super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String getAdsIcon() {
        return adsIcon;
    }

    @Override
    public String getAds() {
        return ads;
    }

    @Override
    public void checkSearchText() {
        // This reads the field directly rather than through getItems. With items present, a first
        // item titled "News" with summary "Today" gives "News\r\nToday". Otherwise searchText
        // keeps whatever value it had before.
        if(!ArrayUtils.isEmpty(items)){
            searchText = (items.get(0).title+"\r\n"+items.get(0).summary);
        }
    }
}
