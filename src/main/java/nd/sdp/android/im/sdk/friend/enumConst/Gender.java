/*
 * Maps genders to integer codes 1, 2 and 0. getGenderByValue scans values() in order and returns
 * the first match, falling back to GenderUnKnow for any other code, so 5 or -1 yields
 * GenderUnKnow, just as 0 does.
 */
package nd.sdp.android.im.sdk.friend.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum Gender {
    GenderMale(1), GenderFemale(2), GenderUnKnow(0);

    private int intValue = 0;

    Gender(int value) {
        this.intValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIntValue() {
        return intValue;
    }

    public static Gender getGenderByValue(int value) {
        Gender[] genders = values();
        for (Gender g : genders) {
            if (g.getIntValue() == value) {
                return g;
            }
        }
        return Gender.GenderUnKnow;
    }
}
