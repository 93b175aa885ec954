/*
 * Holds the top-level buttons array of an account menu, each element parsed as
 * OfficialAccountMenu. OfficialAccountDetail both parses this type from its cached menu text and
 * serializes it back into that text. If the buttons key were renamed, stored rows would parse with
 * null buttons.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号菜单信息
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultOfficialAccountMenu {
    /**
     * 一级菜单列表
     */
    @JsonProperty("buttons")
    @JsonDeserialize(contentAs = OfficialAccountMenu.class)
    private List<OfficialAccountMenu> buttons;

    public ResultOfficialAccountMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OfficialAccountMenu> getButtons() {
        return buttons;
    }

    public void setButtons(List<OfficialAccountMenu> buttons) {
        this.buttons = buttons;
    }
}
