/*
 * Jackson bean pairing the nested user_enroll_form with the setting_files list; unknown keys are
 * ignored, and either part is null when its key is absent. The files come as a separate list, so
 * linking a picture answer to its SettingFile is left to the caller.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A user's form answers together with the files the picture answers refer to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollFormDetail implements Serializable {

    @JsonProperty("user_enroll_form")
    private UserEnrollForm userEnrollForm;
    @JsonProperty("setting_files")
    private List<SettingFile> settingFiles;

    public UserEnrollFormDetail() {
    }

    public UserEnrollForm getUserEnrollForm() {
        return userEnrollForm;
    }

    public void setUserEnrollForm(UserEnrollForm userEnrollForm) {
        this.userEnrollForm = userEnrollForm;
    }

    public List<SettingFile> getSettingFiles() {
        return settingFiles;
    }

    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }

}
