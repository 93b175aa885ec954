/*
 * Checks the rules behind the certificate list rows and the paging of the my certificates list,
 * using Robolectric. The row helper reads a JSON certificate with Jackson, hands it to a list
 * intermediary as its only item, and binds a fresh view holder so the tests can read its text
 * views. historyStatus builds on row to read the status text of a history row. The paging test
 * drives a presenter whose remote source and view are java.lang.reflect proxies, and it lets
 * callbacks run through awaitCalls. The last test follows a sample route and reads the config the
 * started activity received.
 */
package com.nd.ele.android.coin;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.data.service.DataLayer;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.coin.certificate.main.inject.component.AppComponent;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.HistoryCoinCertificateIntermediary;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateContract;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificateIntermediary;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.base.BaseCoinCertificatePresenter;
import com.nd.ele.android.coin.certificate.main.viewpresenter.sample.SampleCmpFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the certificate lists' rows (BaseCoinCertificateIntermediary, HistoryCoinCertificateIntermediary,
 * DateUtil) that the my certificates job rests on: the validity term and use range of a row, and the state a
 * certificate of the history list shows; and the sample screen's route to the usable certificates of an object.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinCertificateRulesTest {

    /**
     * End of the allowed-use term, shared by the validity row and every history row;
     * historyStatus's "after" time lies beyond it and "inTerm" lies inside it.
     */
    private static final String END = "2020-06-30T23:59:59.000+0800";

    /**
     * Binds one certificate, given as JSON, into a row of the given intermediary and returns the
     * bound holder.
     */
    private static BaseCoinCertificateIntermediary.SimpleViewHolder row(BaseCoinCertificateIntermediary list, String json)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Initialised on each call, so any test that builds a row has the context set whatever
        // order the tests run in.
        AppContextUtil.init(app);
        // setData replaces the list with a single item, so position 0 in the next two calls is
        // this certificate.
        list.setData(Collections.singletonList(new ObjectMapper().readValue(json, UserCoinCertificate.class)));
        // The holder must be created before populateViewHolder fills it; the FrameLayout only
        // serves as the parent for inflation.
        BaseCoinCertificateIntermediary.SimpleViewHolder holder = list.getViewHolder(new FrameLayout(app), 0);
        list.populateViewHolder(holder, 0);
        return holder;
    }

    /**
     * certificateUse goes into the certificate's own use_status, userUse into the learner's outer
     * use_status, and serverTime into server_time; the term end is always END.
     */
    private static String historyStatus(int certificateUse, int userUse, String serverTime) throws Exception {
        return row(new HistoryCoinCertificateIntermediary(), "{\"use_status\":" + userUse + ",\"server_time\":\"" + serverTime
                + "\",\"coin_certificate_vo\":{\"name\":\"V\",\"use_status\":" + certificateUse
                + ",\"allow_use_end_time\":\"" + END + "\"}}").mTvStatus.getText().toString();
    }

    @Test
    public void rowShowsValidityTermAndUseRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A row with start, end and a limit object name. The validity term is expected as only the
        // date part of each timestamp, with time and offset dropped.
        BaseCoinCertificateIntermediary.SimpleViewHolder limited = row(new BaseCoinCertificateIntermediary(),
                "{\"coin_certificate_vo\":{\"name\":\"Ten\",\"allow_use_start_time\":\"2020-01-01T08:00:00.000+0800\","
                        + "\"allow_use_end_time\":\"" + END + "\",\"limit_object_name\":\"Physics course\"}}");
        assertEquals(app.getString(R.string.ele_coin_validity_term_section, "2020-01-01", "2020-06-30"),
                limited.mTvValidityTerm.getText().toString());
        assertEquals("Physics course", limited.mTvUseRange.getText().toString());
        // The range line is shown when limit_object_name is present.
        assertEquals(View.VISIBLE, limited.mTvUseRange.getVisibility());
        // a certificate for any use has no range line
        assertEquals(View.GONE, row(new BaseCoinCertificateIntermediary(),
                "{\"coin_certificate_vo\":{\"name\":\"Any\"}}").mTvUseRange.getVisibility());
    }

    @Test
    public void historyStateRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String inTerm = "2020-03-01T10:00:00.000+0800";
        String after = "2020-07-01T00:00:00.000+0800";
        // a certificate withdrawn by its issuer shows as invalid, even when the learner had used it
        assertEquals(app.getString(R.string.ele_coin_status_invalid), historyStatus(1, 1, after));
        // Not withdrawn (0) but used by the learner (1) shows as used, even though the server time
        // is past the term end. Together with the line above, withdrawal outranks use, and use
        // outranks expiry.
        assertEquals(app.getString(R.string.ele_coin_status_use), historyStatus(0, 1, after));
        // expiry is judged by the server's time against the end of the term
        assertEquals(app.getString(R.string.ele_coin_status_overdue), historyStatus(0, 0, after));
        // Neither withdrawn nor used, with the server time inside the term: the status text is
        // empty.
        assertEquals("", historyStatus(0, 0, inTerm));
    }

    @Test
    public void failedMorePageIsAskedForAgain() throws Exception {
        // Synchronized lists, because the proxies record calls from the presenter's callbacks
        // while the test thread polls their sizes.
        final List<Integer> pagesAsked = Collections.synchronizedList(new ArrayList<Integer>());
        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        final DataLayer.RemoteDataSource remote = (DataLayer.RemoteDataSource) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DataLayer.RemoteDataSource.class}, (proxy, method, args) -> {
                    // The second argument is read as the page number, and each call is logged in
                    // order. Only the second call fails; every other call returns an empty
                    // MyCoinCertificate with a total of 40.
                    int page = (Integer) args[1];
                    pagesAsked.add(page);
                    if (pagesAsked.size() == 2) {
                        return Observable.error(new RuntimeException("no network"));
                    }
                    MyCoinCertificate certificates = new MyCoinCertificate();
                    certificates.setTotal(40);
                    return Observable.just(certificates);
                });
        BaseCoinCertificateContract.View view = (BaseCoinCertificateContract.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BaseCoinCertificateContract.View.class}, (proxy, method, args) -> {
                    // Only setLoading calls with false are counted, one per finished load, whether
                    // it succeeded or failed. Methods returning boolean answer false; all others
                    // get null.
                    if (method.getName().startsWith("setLoading") && Boolean.FALSE.equals(args[0])) {
                        done.add(method.getName());
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // the list's data comes from the stand-in above, so nothing is injected
        AppComponent component = AppComponent.Instance.get();
        AppComponent.Instance.init(instance -> { });
        BaseCoinCertificatePresenter presenter;
        try {
            // The anonymous subclass routes every remote call to the proxy above.
            presenter = new BaseCoinCertificatePresenter(view, 0) {
                @Override
                public DataLayer.RemoteDataSource getRemoteDataSource() {
                    return remote;
                }
            };
        } finally {
            AppComponent.Instance.init(component);
        }
        // start asks for page 0; awaitCalls waits for the first finished load before the next
        // step.
        presenter.start();
        awaitCalls(done, 1);
        // the second page fails (no network); the next scroll asks for that page again
        presenter.onLoadingMore(10);
        awaitCalls(done, 2);
        // Asking again repeats page 1, so the expected log is 0, 1, 1: a failed page does not move
        // the page counter on.
        presenter.onLoadingMore(10);
        awaitCalls(done, 3);
        assertEquals(Arrays.asList(0, 1, 1), pagesAsked);
    }

    @Test
    public void theSampleRouteOpensTheUsableCertificatesOfTheObjectAsGiven() {
        // A plain activity serves as the origin, so its shadow can report the intent that the
        // route starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // CMP_AVAILABLE is a format string filled with the sample's object id, type and name, in
        // that order.
        String route = String.format(SampleCmpFragment.CMP_AVAILABLE, SampleCmpFragment.OBJECT_ID,
                SampleCmpFragment.OBJECT_TYPE, SampleCmpFragment.OBJECT_NAME);
        CoinCertificatePlatformHelper.getInstance().goPage(from, new PageUri(route), "available");
        // The config travels as a serializable extra under the key COIN_CERTIFICATE_CONFIG.
        CoinCertificateConfig config = (CoinCertificateConfig) shadowOf(from).getNextStartedActivity()
                .getSerializableExtra("COIN_CERTIFICATE_CONFIG");
        assertEquals(SampleCmpFragment.OBJECT_ID, config.getObjectId());
        // The type is checked against the literal "train", not against OBJECT_TYPE.
        assertEquals("train", config.getObjectType());
        assertEquals(SampleCmpFragment.OBJECT_NAME, config.getObjectName());
    }

    /** Lets the main looper run until the view was told of the given number of finished loads, up to ten seconds. */
    private static void awaitCalls(List<String> done, int count) throws InterruptedException {
        // Polls for up to ten seconds. Idling the main looper runs posted callbacks, and the 10 ms
        // sleep lets background threads move on. On timeout it returns without error, so only a
        // later assertion notices.
        for (long deadline = System.currentTimeMillis() + 10000; done.size() < count
                && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
