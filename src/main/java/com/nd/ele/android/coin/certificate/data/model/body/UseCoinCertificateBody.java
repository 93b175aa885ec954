/*
 * Forms the JSON body of the request that spends a certificate. It names, under the use_object
 * keys, the course, chapter or train the certificate is used on. ClientApi sends it with PUT to
 * the certificate's use_status URL.
 */
package com.nd.ele.android.coin.certificate.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UseCoinCertificateBody {

    @JsonProperty("use_object_name")
    private String useObjectName;

    @JsonProperty("use_object_id")
    private String useObjectId;

    @JsonProperty("use_object_type")
    private String useObjectType;

    public UseCoinCertificateBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fills all three fields in one call. The argument order is name, id, type, so swapping id and
     * type still compiles but sends the values under the wrong keys.
     */
    public UseCoinCertificateBody(String useObjectName, String useObjectId, String useObjectType) {
        this.useObjectName = useObjectName;
        this.useObjectId = useObjectId;
        this.useObjectType = useObjectType;
    }

    public String getUseObjectName() {
        return useObjectName;
    }

    public void setUseObjectName(String useObjectName) {
        this.useObjectName = useObjectName;
    }

    public String getUseObjectId() {
        return useObjectId;
    }

    public void setUseObjectId(String useObjectId) {
        this.useObjectId = useObjectId;
    }

    public String getUseObjectType() {
        return useObjectType;
    }

    public void setUseObjectType(String useObjectType) {
        this.useObjectType = useObjectType;
    }
}
