package com.nd.android.voteui;

import android.app.Application;

import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * What the vote pages show when the vote service refuses a request (ErrMsgHelper, the toast of the list,
 * detail and vote pages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoteRulesTest {

    /**
     * Builds what a DAO call throws on a refusal: the HTTP status, plus the service's error body
     * only when a code is given; with a null code the exception carries no error body at all.
     */
    private static DaoException refused(int status, String code, String message) {
        return new DaoException(new ResourceException(new Status(status),
                code == null ? null : new ExtraErrorInfo(code, message, null, null, null, null)));
    }

    @Test
    public void refusalMessages() {
        Application app = RuntimeEnvironment.getApplication();
        String common = app.getString(R.string.vote_common_err);
        // the service out of order: its own message is shown
        assertEquals("Voting is paused for maintenance", ErrMsgHelper.getDaoExceptionErrMsg(app,
                refused(503, "POLL/OUT_OF_SERVICE", "Voting is paused for maintenance")));
        // a refusal with a code the app has no text for: the common text with the code
        assertEquals(common + "VOTE/EXCEED_LIMIT", ErrMsgHelper.getDaoExceptionErrMsg(app,
                refused(403, "VOTE/EXCEED_LIMIT", "more votes than allowed")));
        // The code comes back with its slash turned into an underscore, "VOTE/EXCEED_LIMIT" to
        // "VOTE_EXCEED_LIMIT", whatever the message (empty here).
        assertEquals("VOTE_EXCEED_LIMIT", ErrMsgHelper.getDaoExceptionErrCode(refused(403, "VOTE/EXCEED_LIMIT", "")));
        // no answer from the service: the network text
        assertEquals(app.getString(R.string.waf_status_network_connection_failed), ErrMsgHelper.getDaoExceptionErrMsg(app,
                new DaoException(new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED))));
        // A refusal without an error body gives the common text alone, with nothing appended.
        assertEquals(common, ErrMsgHelper.getDaoExceptionErrMsg(app, refused(500, null, null)));
    }
}
