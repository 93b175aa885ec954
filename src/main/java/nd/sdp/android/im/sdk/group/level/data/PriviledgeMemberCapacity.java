/*
 * Holds the group member capacity privilege under the type code MEMBER_CAPACITY, with an integer
 * limit and an integer bound. GroupLevelInfo fills it from the first matching privilege entry and
 * narrows the limit to int with a cast.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群成员数
 * @see LevelPrivilege
 *
 */
public class PriviledgeMemberCapacity extends PriviledgeData
{
    public static final String TYPE = "MEMBER_CAPACITY";
    private int limit = 0;
    private int bound = 0;

    public PriviledgeMemberCapacity(int limit, int bound) {
        super(TYPE);
        setLimit(limit);
        setBound(bound);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getBound() {
        return bound;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }
}
