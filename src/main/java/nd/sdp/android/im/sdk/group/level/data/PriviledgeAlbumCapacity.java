/*
 * Holds the album capacity privilege, with the type code ALBUM_CAPACITY kept by the base class, a
 * limit that may be fractional and an integer bound. GroupLevelInfo builds one from the matching
 * privilege entry and copies the limit without narrowing it.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 精品相册
 * @see LevelPrivilege
 *
 */
public class PriviledgeAlbumCapacity extends PriviledgeData
{
    public static final String TYPE = "ALBUM_CAPACITY";
    private double limit = 0;
    private int bound = 0;
    public PriviledgeAlbumCapacity(double limit, int bound) {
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
