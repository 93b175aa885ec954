/*
 * Carries a conversation id and its numeric no-disturb flag. It is the JSON body sent by
 * setNoDisturb and the type of each item in a NoDisturbSimpleList, and unknown keys are ignored
 * when it is read.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbSimple {
    @JsonProperty("convid")
    public String convid;         // 会话id

    @JsonProperty("no_disturb")
    public int no_disturb;       // 是否激活，1:不激活 ；0:激活

    public NoDisturbSimple() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || convid == null) {
            return false;
        }

        if (!(o instanceof NoDisturbSimple)) {
            return false;
        }

        NoDisturbSimple simple = (NoDisturbSimple) o;
        // Unlike NoDisturbDetail, equality needs both the id and the flag to match. hashCode uses
        // the id only, so two entries that differ only in the flag share a hash.
        if (no_disturb != simple.no_disturb) {
            return false;
        }

        if (!convid.equals(simple.convid)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return convid != null ? convid.hashCode() : super.hashCode();
    }
}
