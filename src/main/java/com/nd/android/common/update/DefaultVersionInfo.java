/*
 * Holds the new-version data returned by the update check; Jackson fills it from JSON and callers
 * read it through the IVersionInfo getters. Each field takes a snake_case key through
 * @JsonProperty and camelCase or other spellings through @JsonAlias. Unknown keys are ignored, so
 * extra server fields do not fail parsing. Every value except the force flag stays the string the
 * server sent, and a missing key leaves that field null.
 */
package com.nd.android.common.update;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认解析的版本信息（检查更新接口返回的 data）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultVersionInfo implements IVersionInfo {

    /**
     * A fixed serial version, because IVersionInfo instances travel through Intents as
     * Serializable and must read back as this class.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("version_code")
    @JsonAlias({"versionCode"})
    private String versionCode;
    @JsonProperty("version_name")
    @JsonAlias({"versionName"})
    private String versionName;
    @JsonProperty("version_describe")
    @JsonAlias({"versionDescribe", "describe"})
    private String versionDescribe;
    @JsonProperty("download_url")
    @JsonAlias({"downloadUrl"})
    private String downloadUrl;
    /**
     * size and checksum have no alias, so only these exact keys fill them.
     */
    @JsonProperty("size")
    private String size;
    @JsonProperty("checksum")
    private String checksum;
    @JsonProperty("patch_download_url")
    @JsonAlias({"patchDownloadUrl"})
    private String patchDownloadUrl;
    @JsonProperty("patch_size")
    @JsonAlias({"patchSize"})
    private String patchSize;
    @JsonProperty("patch_checksum")
    @JsonAlias({"patchChecksum"})
    private String patchChecksum;
    /**
     * Three spellings are accepted for one flag; an absent key leaves the default false, meaning
     * the update is not forced.
     */
    @JsonProperty("force_update")
    @JsonAlias({"forceUpdate", "is_force_update"})
    private boolean forceUpdate;

    public DefaultVersionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getVersionDescribe() {
        return versionDescribe;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    @Override
    public String getPatchDownloadUrl() {
        return patchDownloadUrl;
    }

    @Override
    public String getPatchSize() {
        return patchSize;
    }

    @Override
    public String getPatchChecksum() {
        return patchChecksum;
    }

    @Override
    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
