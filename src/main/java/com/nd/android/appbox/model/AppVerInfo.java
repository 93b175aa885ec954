/*
 * Version details for an app entry: checksum, size, note link, version name, beta flag and force
 * flag, read from JSON.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppVerInfo extends AppBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * 普通更新
     */
    public static final int NORMAL_UPDATE = 0;
    /**
     * 正式版本
     */
    public static final int IS_FORMAL = 0;
    /**
     * 强制更新
     */
    public static final int FORCE_UPDATE = 1;
    /**
     * BETA测试版本
     */
    public static final int IS_BETA = 1;
    
    @JsonProperty("md5")
    public String md5;
    
    @JsonProperty("size")
    public int size;
    
    @JsonProperty("note_url")
    public String noteUrl;
    
    /**
     * note and patch are excluded from JSON and are only set in code.
     */
    @JsonIgnore
    public String note;
    
    @JsonIgnore
    public AppPatch patch;
    
    @JsonProperty("ver_name")
    public String verName;
    
    /**
     * Compared with IS_FORMAL (0) and IS_BETA (1); the update constants share these values, so the
     * field being read decides which pair applies.
     */
    @JsonProperty("is_beta")
    public int isBeta;
    
    @JsonProperty("is_force")
    public int isForce;

    public AppVerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
