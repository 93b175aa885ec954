/*
 * Holds the ACTIVED upgrade condition with a double amount, which GroupLevelInfo copies unchanged
 * from the matching condition entry.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活跃度
 * @see LevelUpgradeCondition
 *
 */
public class UpgradeConditionActived extends UpgradeConditionData
{
    public static final String TYPE = "ACTIVED";
    private double amount = 0;
    public UpgradeConditionActived(double amount){
        super(TYPE);

        setAmount(amount);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getAount() {
        return amount;
    }

    /**
     * The setter is private, so the amount cannot change after construction.
     */
    private void setAmount(double amount) {
        this.amount = amount;
    }
}
