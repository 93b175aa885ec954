/*
 * Holds the avatar effect privilege as two flags, enable and nop, under the type code
 * AVATAR_EFFECT set through the base class. GroupLevelInfo creates it from the first privilege
 * entry whose type matches this code, ignoring case.
 */
package nd.sdp.android.im.sdk.group.level.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 精品头像
 * @see LevelPrivilege
 *
 */
public class PriviledgeAvatarEffect extends PriviledgeData
{
    public static final String TYPE = "AVATAR_EFFECT";
    private boolean	enable = false;
    private boolean	nop = false;
    public PriviledgeAvatarEffect(boolean enable, boolean nop) {
        super(TYPE);
        setEnable(enable);
        setNop(nop);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isNop() {
        return nop;
    }

    public void setNop(boolean nop) {
        this.nop = nop;
    }
}
