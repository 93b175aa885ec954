/*
 * Jackson-mapped request body that pairs an action string with a nested params object, which holds
 * a single id serialized under the key "pk_id".
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ActionRuleBody {
    @JsonProperty("action")
    private String action;
    @JsonProperty("params")
    private Params params;

    public ActionRuleBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Always builds a fresh Params around pkId, so the JSON becomes {"action": action, "params":
     * {"pk_id": pkId}}. A null pkId still creates a Params object, whose pk_id is then null.
     */
    public ActionRuleBody(String action, String pkId) {
        this.action = action;
        this.params = new Params(pkId);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Nested object under "params". Its no-arg constructor lets Jackson create it when reading
     * JSON.
     */
    public static class Params {
        @JsonProperty("pk_id")
        private String pkId;

        public Params() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Params(String pkId) {
            this.pkId = pkId;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }
    }
}
