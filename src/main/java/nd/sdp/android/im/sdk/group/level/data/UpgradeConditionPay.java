/*
 * Holds the PAY upgrade condition as two doubles, an amount and an expires value, which
 * GroupLevelInfo copies from the matching condition entry. Unlike the other condition classes its
 * setters are public, so both values can change after construction.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 付费量
 * @see LevelUpgradeCondition
 *
 */
public class UpgradeConditionPay extends UpgradeConditionData
{
    public static final String TYPE = "PAY";
    private double amount = 0;
    private double expires = 0;
    public UpgradeConditionPay(double amount, double expires){
        super(TYPE);
        setAmount(amount);
        setExpires(expires);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public double getExpires() {
        return expires;
    }
    public void setExpires(double expires) {
        this.expires = expires;
    }
}
