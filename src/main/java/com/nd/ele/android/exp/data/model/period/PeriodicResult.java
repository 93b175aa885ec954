/*
 * Maps a JSON object combining a user exam session, its periodic exam session, module settings, a
 * total session count, share links and an analysis flag. All of these are read-only through
 * getters. The nested ShareLink holds two link strings.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PeriodicResult {

    /**
     * The JSON key user_exam_session fills mPeriodUserExamSession, which is read back by
     * getPeriodUserExamSession; the annotation fixes the key, so renaming the field leaves parsing
     * unchanged.
     */
    @JsonProperty("user_exam_session")
    private UserExamSession mPeriodUserExamSession;
    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;
    /**
     * Null, not an empty list, when the key is absent.
     */
    @JsonProperty("module_settings")
    private List<NewModuleSetting> moduleSettings;
    @JsonProperty("total_session_number")
    private int totalSessionNumber;
    @JsonProperty("share_link")
    private ShareLink shareLink;
    /**
     * Primitive boolean, so an absent key reads as false.
     */
    @JsonProperty("can_analysis")
    private boolean canAnalysis;

    public PeriodicResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ShareLink getShareLink() {
        return shareLink;
    }

    public UserExamSession getPeriodUserExamSession() {
        return mPeriodUserExamSession;
    }

    public int getTotalSessionNumber() {
        return totalSessionNumber;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public boolean isCanAnalysis() {
        return canAnalysis;
    }

    /**
     * Static, so Jackson can create it on its own; both strings stay null when their keys are
     * absent.
     */
    public static class ShareLink {
        @JsonProperty("cmp_link")
        private String cmpLink;
        @JsonProperty("web_link")
        private String webLink;

        public ShareLink() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCmpLink() {
            return cmpLink;
        }

        public String getWebLink() {
            return webLink;
        }
    }

}
