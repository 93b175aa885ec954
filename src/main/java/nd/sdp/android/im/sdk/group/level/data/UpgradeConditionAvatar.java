/*
 * Marks the AVATAR upgrade condition. It carries only its type code, so getting one back only
 * shows that a level lists this condition.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群头像通过率
 * @see LevelUpgradeCondition
 *
 */
public class UpgradeConditionAvatar extends UpgradeConditionData
{
    public static final String TYPE = "AVATAR";
    public UpgradeConditionAvatar(){
        super(TYPE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
