/*
 * Marks the PROFILED upgrade condition. It holds only the type code, so a returned instance only
 * signals that the condition is present.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群成员头像
 * @see LevelUpgradeCondition
 *
 */
public class UpgradeConditionProfiled extends UpgradeConditionData
{
    public static final String TYPE = "PROFILED";
    public UpgradeConditionProfiled(){
        super(TYPE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
