package com.nd.ele.android.coin;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.HistoryCoinCertificateIntermediary;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateIntermediary;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The rules of the certificate lists' rows (BaseCoinCertificateIntermediary, HistoryCoinCertificateIntermediary,
 * DateUtil) that the my certificates job rests on: the validity term and use range of a row, and the state a
 * certificate of the history list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinCertificateRulesTest {

    /**
     * End of the term in the +0800 offset of the JSON times; a row shows it as "2020-06-30".
     */
    private static final String END = "2020-06-30T23:59:59.000+0800";

    private static BaseCoinCertificateIntermediary.SimpleViewHolder row(BaseCoinCertificateIntermediary list, String json)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Done on every row, as each test runs on a new Application.
        AppContextUtil.init(app);
        list.setData(Collections.singletonList(new ObjectMapper().readValue(json, UserCoinCertificate.class)));
        // One item, so position 0 both makes and fills the row.
        BaseCoinCertificateIntermediary.SimpleViewHolder holder = list.getViewHolder(new FrameLayout(app), 0);
        list.populateViewHolder(holder, 0);
        return holder;
    }

    /**
     * certificateUse is the certificate's own use_status, userUse the learner's; the term always
     * ends at END.
     */
    private static String historyStatus(int certificateUse, int userUse, String serverTime) throws Exception {
        return row(new HistoryCoinCertificateIntermediary(), "{\"use_status\":" + userUse + ",\"server_time\":\"" + serverTime
                + "\",\"coin_certificate_vo\":{\"name\":\"V\",\"use_status\":" + certificateUse
                + ",\"allow_use_end_time\":\"" + END + "\"}}").mTvStatus.getText().toString();
    }

    @Test
    public void rowShowsValidityTermAndUseRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseCoinCertificateIntermediary.SimpleViewHolder limited = row(new BaseCoinCertificateIntermediary(),
                "{\"coin_certificate_vo\":{\"name\":\"Ten\",\"allow_use_start_time\":\"2020-01-01T08:00:00.000+0800\","
                        + "\"allow_use_end_time\":\"" + END + "\",\"limit_object_name\":\"Physics course\"}}");
        // Only the dates show: 2020-01-01T08:00 and 2020-06-30T23:59:59, both at +0800, give
        // "2020-01-01" and "2020-06-30".
        assertEquals(app.getString(R.string.ele_coin_validity_term_section, "2020-01-01", "2020-06-30"),
                limited.mTvValidityTerm.getText().toString());
        assertEquals("Physics course", limited.mTvUseRange.getText().toString());
        assertEquals(View.VISIBLE, limited.mTvUseRange.getVisibility());
        // a certificate for any use has no range line
        assertEquals(View.GONE, row(new BaseCoinCertificateIntermediary(),
                "{\"coin_certificate_vo\":{\"name\":\"Any\"}}").mTvUseRange.getVisibility());
    }

    @Test
    public void historyStateRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String inTerm = "2020-03-01T10:00:00.000+0800";
        // The first moment after END's day, so a history row judged at this time falls after the
        // term.
        String after = "2020-07-01T00:00:00.000+0800";
        // a certificate withdrawn by its issuer shows as invalid, even when the learner had used it
        assertEquals(app.getString(R.string.ele_coin_status_invalid), historyStatus(1, 1, after));
        // Not withdrawn and used: shows as used, even after the term.
        assertEquals(app.getString(R.string.ele_coin_status_use), historyStatus(0, 1, after));
        // expiry is judged by the server's time against the end of the term
        assertEquals(app.getString(R.string.ele_coin_status_overdue), historyStatus(0, 0, after));
        // In term and unused: the status text is empty.
        assertEquals("", historyStatus(0, 0, inTerm));
    }
}
