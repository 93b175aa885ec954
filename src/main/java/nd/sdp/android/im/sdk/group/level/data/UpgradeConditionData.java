/*
 * Base of the upgrade condition classes: it stores only the type code that each subclass passes
 * in.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础升级条件
 * @param type			条件码
 * */
public class UpgradeConditionData
{
    public UpgradeConditionData(String type){
        setType(type);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This field is declared below the constructor, but its initializer still runs before the
     * constructor body, so the empty string never overwrites the type that was passed in.
     */
    private	String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
