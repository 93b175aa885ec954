/*
 * Groups official accounts under one registration type and a display name. The account list starts
 * as an empty ArrayList, so getSubOfficialAccount returns a list, not null, unless
 * setSubOfficialAccount is given null. The getter hands out the live list, so adding to it changes
 * this group. regType is a boxed Integer and stays null until set.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class OfficialAccountGroup {


    /**
     * 此分组的regtype
     */
    private Integer regType;
    /**
     * 此分组的名称
     */
    private String groupName = "";


    /**
     * 订阅号集合
     */
    private List<OfficialAccountDetail> subOfficialAccount = new ArrayList<>();

    public OfficialAccountGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getReg_type() {
        return regType;
    }

    public void setReg_type(Integer regType) {
        this.regType = regType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<OfficialAccountDetail> getSubOfficialAccount() {
        return subOfficialAccount;
    }

    public void setSubOfficialAccount(List<OfficialAccountDetail> subOfficialAccount) {
        this.subOfficialAccount = subOfficialAccount;
    }
}
