/*
 * Models one menu button parsed from JSON with the keys type, name, key, url and sub_buttons;
 * unknown keys are ignored. Buttons nest through subButtons, whose elements are again this class,
 * so a menu can form a tree of any depth. ResultOfficialAccountMenu holds the top-level list.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号菜单项
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountMenu {
    /**
     * view
     */
    public static final String TYPE_VIEW = "view";
    /**
     * click
     */
    public static final String TYPE_CLICK = "click";
    /**
     * 菜单类型 click或者view
     */
    @JsonProperty("type")
    private String type = "";
    /**
     * 显示的名称
     */
    @JsonProperty("name")
    private String name = "";
    /**
     * 附加字符
     */
    @JsonProperty("key")
    private String key = "";
    /**
     * 如果type为view，则为view打开的url
     */
    @JsonProperty("url")
    private String url = "";
    /**
     * 子菜单
     */
    @JsonProperty("sub_buttons")
    @JsonDeserialize(contentAs = OfficialAccountMenu.class)
    private List<OfficialAccountMenu> subButtons = null;

    public OfficialAccountMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * TYPE_VIEW and TYPE_CLICK give the known values, but any string is stored as sent; for a view
     * button, url holds the address to open.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null, not an empty list, when the JSON had no sub_buttons, so callers check it
     * before iterating.
     */
    public List<OfficialAccountMenu> getSub_buttons() {
        return subButtons;
    }

    public void setSub_buttons(List<OfficialAccountMenu> subButtons) {
        this.subButtons = subButtons;
    }
}
