/*
 * Maps one match record from JSON, pairing each challenger field with the same defender field:
 * display user, answer object and points. Every field is read-only after parsing except status,
 * the one field with a setter, so a caller can change a record's status locally without a new
 * fetch.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * PK对战记录: the two sides (challenger and defender), their answers and points, and the record status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkRecord implements Serializable {
    /**
     * The JSON key id is read into pkRecordId as a long, separate from pkId, which is a string
     * naming the PK itself.
     */
    @JsonProperty("id")
    private long pkRecordId;
    @JsonProperty("pk_id")
    private String pkId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("status")
    private int status;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("challenger")
    private UcUserDisplay challenger;
    @JsonProperty("defender")
    private UcUserDisplay defender;
    @JsonProperty("challenger_pk_answer")
    private PkAnswer challengerPkAnswer;
    @JsonProperty("defender_pk_answer")
    private PkAnswer defenderPkAnswer;
    /**
     * Points default to 0 when absent, so a 0 cannot tell a missing value from a real zero.
     */
    @JsonProperty("challenger_pk_point")
    private int challengerPkPoint;
    @JsonProperty("defender_pk_point")
    private int defenderPkPoint;

    public PkRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getPkRecordId() {
        return pkRecordId;
    }

    public String getPkId() {
        return pkId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this in-memory copy; nothing here sends the new status anywhere.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public UcUserDisplay getChallenger() {
        return challenger;
    }

    public UcUserDisplay getDefender() {
        return defender;
    }

    public PkAnswer getChallengerPkAnswer() {
        return challengerPkAnswer;
    }

    public PkAnswer getDefenderPkAnswer() {
        return defenderPkAnswer;
    }

    public int getChallengerPkPoint() {
        return challengerPkPoint;
    }

    public int getDefenderPkPoint() {
        return defenderPkPoint;
    }

}
