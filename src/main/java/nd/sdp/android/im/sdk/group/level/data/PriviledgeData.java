/*
 * Base of the privilege classes: it stores only the type code, which each subclass passes in from
 * its own TYPE constant.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础权益
 * @param type			权限码
 * */
public class PriviledgeData {
    private	String	type = "";
    public PriviledgeData(String type){
        setType(type);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
