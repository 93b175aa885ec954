package com.elnerel.nd.social.settingui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer to a posted CsSessionInfo: a CsSession.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSessionResult extends CsSession {

    /**
     * Jackson builds it through this constructor; every field comes from CsSession.
     */
    public CsSessionResult() {
    }
}
