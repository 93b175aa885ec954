/*
 * String constants naming sync-doc message kinds; the class holds no state and serves only as a
 * namespace for these values.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class SyncDocMessageType {
    /**
     * Values in this group are short lowercase words that do not follow the constant names, e.g.
     * QUERY_PAGE_RESPONSE is "sync_confirm" rather than "sync_query_response", so compare against
     * the constants instead of building strings.
     */
    public static final String START_SYNC_DOC_REQUEST="request";
    public static final String START_SYNC_DOC_RESPONSE="response";
    public static final String CLOSE_SYNC_DOC_REQUEST="close";
    public static final String CLOSE_SYNC_DOC_RESPONSE="close_confirm";
    public static final String PAGE_SYNC_REQUEST="sync";
    public static final String PAGE_SYNC_RESPONSE="sync_response";
    public static final String QUERY_PAGE_REQUEST="sync_query";
    public static final String QUERY_PAGE_RESPONSE="sync_confirm";
    public static final String EXIT_SYNC_DOC_NOTIFY="exit";
    public static final String ACCEPT_SYNC_DOC_NOTIFY="accepted";
    public static final String READY_SYNC_DOC_NOTIFY="ready";

    /**
     * These values repeat their own upper-case constant names, unlike the group above.
     */
    public static final String CNF_SYNC_START = "CNF_SYNC_START";
    public static final String CNF_SYNC_FINISH = "CNF_SYNC_FINISH";
    public static final String CNF_MB_ADDED = "CNF_MB_ADDED";
    public static final String CNF_MB_DELETED = "CNF_MB_DELETED";
    public static final String CNF_SYNC_CHANGE = "CNF_SYNC_CHANGE";
    public static final String CNF_PDF_TRANSFER_FAILED = "CNF_PDF_TRANSFER_FAILED";
    /**
     * These four break that pattern with lowercase values, e.g. CNF_MEMBER_CALL_NOTIFY is
     * "cnf_mb_call"; equals is case-sensitive, so the exact form matters.
     */
    public static final String ADD_FILES_NOTIFY = "addfiles_notify";
    public static final String DEL_FILES_NOTIFY = "delfiles_notify";
    public static final String CNF_MEMBER_CALL_NOTIFY = "cnf_mb_call";
    public static final String PDF_PROGRESS_NOTIFY = "pdf_dl_progress_notify";

    public SyncDocMessageType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
