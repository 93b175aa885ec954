/*
 * Holds the video meeting member capacity privilege under the type code MEET_MEMBER_CAPACITY, with
 * an integer limit and an integer bound. GroupLevelInfo builds it from the matching privilege
 * entry and narrows that entry's limit to int with a cast.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群视频-成员数量
 * @see LevelPrivilege
 *
 */
public class PriviledgeMeetingCapacity extends PriviledgeData
{
    public static final String TYPE = "MEET_MEMBER_CAPACITY";
    private int limit = 0;
    private int bound = 0;
    public PriviledgeMeetingCapacity(int limit, int bound){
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
