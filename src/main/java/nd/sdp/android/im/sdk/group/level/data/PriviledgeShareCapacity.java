/*
 * Holds the group share capacity privilege under the type code SHARE_CAPACITY, with a double limit
 * and an integer bound. GroupLevelInfo copies the matching entry's limit unchanged, so any
 * fractional part is kept.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群体群共享
 * @see LevelPrivilege
 *
 */
public class PriviledgeShareCapacity extends PriviledgeData
{
    public static final String TYPE = "SHARE_CAPACITY";
    private double limit = 0;
    private int bound = 0;
    public PriviledgeShareCapacity(double limit, int bound) {
        super(TYPE);
        setLimit(limit);
        setBound(bound);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public double getLimit() {
        return limit;
    }
    public void setLimit(double limit) {
        this.limit = limit;
    }
    public int getBound() {
        return bound;
    }
    public void setBound(int bound) {
        this.bound = bound;
    }
}
