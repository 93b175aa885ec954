/*
 * Holds the ACCEDED upgrade condition with one integer amount, which GroupLevelInfo fills from the
 * matching condition entry after an int cast.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 被赞量
 * @see LevelUpgradeCondition
 *
 */
public class UpgradeConditionAcceded extends UpgradeConditionData
{
    public static final String TYPE = "ACCEDED";
    private int	amount = 0;
    public UpgradeConditionAcceded(int amount)
    {
        super(TYPE);

        setAmount(amount);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public int getAount() {
        return amount;
    }
    /**
     * The setter is private, so the amount is fixed once the object is constructed.
     */
    private void setAmount(int amount) {
        this.amount = amount;
    }
}
