/*
 * Carries a role-reset push message for one group, with only cmd and gid bound by Jackson. cmd
 * defaults to empty and gid to 0 when their keys are absent.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class DispatchRoleReset {
    @JsonProperty("cmd")
    private String cmd = "";
    @JsonProperty("gid")
    private long gid = 0;

    public DispatchRoleReset() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
