/*
 * Tests the ele-exp rules for answers, errors, routes and presenters, using Robolectric.
 * ExpAnswerRestoreManager splits an answer JSON object into one sub per top-level key and joins
 * server subs back together; both the Qti and the Exp response managers judge a group answer;
 * BasicErrorHandler turns RetrofitErrors built by refusal into typed exceptions. The presenters
 * under test are package-private, so standIn builds proxies of their views and services by class
 * name, and make calls their single declared constructor. awaitCalls then pumps the main looper
 * until a proxy has recorded a call.
 */
package com.nd.ele.android.exp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerRestoreManager;
import com.nd.ele.android.exp.data.common.BasicErrorHandler;
import com.nd.ele.android.exp.data.common.JsonConverter;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.exception.NetworkException;
import com.nd.ele.android.exp.data.exception.ServerBizException;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.common.helper.ExpPlatformHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.measure.problem.view.widget.AddSubView;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that ele-exp's answering and pages rest on: how an answer is handed in and read back, how a group answer
 * is judged, how a subject answer's score is shown, what a page is told when the backend refuses, which links
 * open an exam or a PK, that a handed-in paper is reported on the main thread, and the points a PK opponent page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamRulesTest {

    @Test
    public void anAnswerIsHandedInOneResponseASubAndReadBackWhole() throws Exception {
        // One response key gives one sub whose answer is the input string unchanged; the
        // comparison is by string, so spacing and key order are kept.
        String one = "{\"RESPONSE_1-1\":{\"state\":\"SUBMIT\",\"value\":[\"B\"]}}";
        List<UserAnswerBody.Sub> single = ExpAnswerRestoreManager.restoreUserAnswerBodySubs(one);
        assertEquals(1, single.size());
        assertEquals(one, single.get(0).getAnswer());

        // Two keys give two subs in key order, each holding only its own response object.
        String two = "{\"RESPONSE_1-1\":{\"value\":[\"A\"]},\"RESPONSE_2-1\":{\"value\":[\"C\",\"D\"]}}";
        List<UserAnswerBody.Sub> split = ExpAnswerRestoreManager.restoreUserAnswerBodySubs(two);
        assertEquals(2, split.size());
        assertEquals("{\"RESPONSE_2-1\":{\"value\":[\"C\",\"D\"]}}", split.get(1).getAnswer());

        // the server's subs join back into the answer that was given
        List<UserAnswerInfo.Sub> kept = new ArrayList<>();
        // Each body sub is written to JSON and read back as the server-side UserAnswerInfo.Sub, so
        // only the fields the two types share carry over.
        for (UserAnswerBody.Sub sub : split) {
            kept.add(ObjectMapperUtils.getMapperInstance().readValue(
                    ObjectMapperUtils.getMapperInstance().writeValueAsString(sub), UserAnswerInfo.Sub.class));
        }
        // Compared as Maps, because key order and formatting of the joined JSON need not match the
        // input.
        String back = ExpAnswerRestoreManager.restoreUserAnswerJson(kept);
        assertEquals(ObjectMapperUtils.getMapperInstance().readValue(two, Map.class),
                ObjectMapperUtils.getMapperInstance().readValue(back, Map.class));

        // Input that is not JSON gives null rather than an empty list; joining an empty sub list
        // also gives null.
        assertNull(ExpAnswerRestoreManager.restoreUserAnswerBodySubs("not an answer"));
        assertNull(ExpAnswerRestoreManager.restoreUserAnswerJson(Collections.<UserAnswerInfo.Sub>emptyList()));
    }

    @Test
    public void anEmptySubAnswerFromTheServerIsLeftOutOfTheAnswerReadBack() throws Exception {
        List<UserAnswerInfo.Sub> subs = new ArrayList<>();
        // The first sub has an empty answer string; writeValueAsString quotes each answer, so both
        // build valid JSON.
        for (String answer : new String[]{"", "{\"RESPONSE_2-1\":{\"value\":[\"C\"]}}"}) {
            subs.add(ObjectMapperUtils.getMapperInstance().readValue("{\"answer\":"
                    + ObjectMapperUtils.getMapperInstance().writeValueAsString(answer) + "}", UserAnswerInfo.Sub.class));
        }
        // The joined answer holds only RESPONSE_2-1: the empty sub adds nothing and does not make
        // the join fail.
        String back = ExpAnswerRestoreManager.restoreUserAnswerJson(subs);
        assertEquals(ObjectMapperUtils.getMapperInstance().readValue("{\"RESPONSE_2-1\":{\"value\":[\"C\"]}}", Map.class),
                ObjectMapperUtils.getMapperInstance().readValue(back, Map.class));
    }

    @Test
    public void aRefusalShowsTheServersShortMessageElseAGenericOne() {
        // The handler's fallback messages are application string resources, so the context is set
        // first.
        AppContextUtil.init(RuntimeEnvironment.getApplication());
        BasicErrorHandler handler = new BasicErrorHandler();

        // A 403 whose body has a code and a short message becomes a ServerBizException carrying
        // both unchanged.
        Throwable refused = handler.handleError(refusal(403, "{\"code\":\"EXAM/NO_CHANCE\",\"message\":\"No chance left\"}"));
        assertTrue(refused instanceof ServerBizException);
        assertEquals("No chance left", refused.getMessage());
        assertEquals("EXAM/NO_CHANCE", ((ServerBizException) refused).getCode());

        // A 500 whose message reads like a Java exception text gets the generic unknown-error
        // resource instead of the server's message.
        Throwable wordy = handler.handleError(refusal(500,
                "{\"code\":\"EXAM/INTERNAL\",\"message\":\"java.lang.IllegalStateException: pool exhausted\"}"));
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.nd.ele.android.exp.data.R.string.ele_exp_data_unknown_error), wordy.getMessage());

        // A network-level failure maps to NetworkException with the network-error resource.
        Throwable offline = handler.handleError(RetrofitError.networkError("http://svc94.example/v1/x",
                new java.io.IOException("unreachable")));
        assertTrue(offline instanceof NetworkException);
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.nd.ele.android.exp.data.R.string.ele_exp_data_network_error), offline.getMessage());
    }

    @Test
    public void aGatewayPageInsteadOfAnErrorEntryStillYieldsARefusal() {
        AppContextUtil.init(RuntimeEnvironment.getApplication());
        // An HTML body cannot be read as an error entry, yet the result is still an
        // ExpBizException.
        Throwable refused = new BasicErrorHandler().handleError(refusal(502, "<html><body>Bad Gateway</body></html>"));
        assertTrue(refused instanceof ExpBizException);
    }

    @Test
    public void onlyAValidRivalOrExamIdOpensItsPage() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // A rival id of zero, a negative number, a non-number or an empty string starts no
        // activity.
        for (String rival : new String[]{"0", "-5", "abc", ""}) {
            ExpPlatformHelper.getInstance().goPage(app, new PageUri(
                    "cmp://com.nd.sdp.component.elearning-exam-player/pk_challenge?pk_id=pk1&rival_id=" + rival));
            assertNull("rival " + rival, shadowOf(app).getNextStartedActivity());
        }
        ExpPlatformHelper.getInstance().goPage(app, new PageUri(
                "cmp://com.nd.sdp.component.elearning-exam-player/pk_challenge?pk_id=pk1&rival_id=7"));
        Intent challenge = shadowOf(app).getNextStartedActivity();
        // The short class name is cut after its last dot, so only the simple name is compared.
        assertEquals("PkContainerActivity", challenge.getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // An empty periodic exam id starts nothing, while "pe1" opens PeriodPrepareActivity.
        ExpPlatformHelper.getInstance().goPage(app, new PageUri(
                "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id="));
        assertNull(shadowOf(app).getNextStartedActivity());
        ExpPlatformHelper.getInstance().goPage(app, new PageUri(
                "cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=pe1"));
        assertEquals("PeriodPrepareActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void aGroupAnswerWithAFieldBesideItsSubsIsRightWhenEverySubPassed() throws Exception {
        // A raw Map with two PASSED responses plus a "version" entry that matches no sub answer.
        Map answerMap = ObjectMapperUtils.getMapperInstance().readValue("{\"RESPONSE_1-1\":{\"state\":\"PASSED\"},"
                + "\"RESPONSE_2-1\":{\"state\":\"PASSED\"},\"version\":\"1.0\"}", Map.class);
        // One quiz in the context, judged at index 0 by both managers.
        ProblemContext context = new ProblemContext();
        context.setTotalQuizCount(1);

        // The measure-side manager, with two sub answers: the result is 1 although "version" has
        // no sub of its own.
        Answer measured = new Answer(new QtiUnknownQuizType());
        measured.addSubAnswer(0, new Answer(new QtiUnknownQuizType()));
        measured.addSubAnswer(1, new Answer(new QtiUnknownQuizType()));
        QtiAnswerResponseManager.updateUserAnswerResult(context, measured, answerMap, 0);
        assertEquals(1, measured.getResult());

        // The same answer map, judged by the exp-core manager using that package's own
        // QtiUnknownQuizType.
        Answer exercised = new Answer(new com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType());
        exercised.addSubAnswer(0, new Answer(new com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType()));
        exercised.addSubAnswer(1, new Answer(new com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType()));
        ExpAnswerResponseManager.updateUserAnswerResult(context, exercised, answerMap, 0);
        assertEquals(1, exercised.getResult());
    }

    @Test
    public void aMeasuredAnswerThatDoesNotReadAsJsonIsNotHandedInEmpty() {
        ProblemContext context = new ProblemContext();
        context.setTotalQuizCount(1);
        Answer cut = new Answer(new QtiUnknownQuizType());
        // The content lacks its closing brace, so it does not parse as JSON.
        cut.setContent("{\"RESPONSE_1-1\":{\"value\":[\"B\"]");
        context.updateAnswerByIndex(0, cut);

        // With true passed, the list of answers to submit is empty: the broken answer is left out
        // rather than handed in empty.
        assertTrue(QtiAnswerRestoreManager.getNeedSubmittedAnswerInfoList(context, true).isEmpty());
    }

    @Test
    public void aScoreWithThreeDecimalsIsShownAsGiven() {
        // the scorer of a subject answer: minimum 0, three decimals
        AddSubView score = new AddSubView(Robolectric.buildActivity(Activity.class).setup().get());
        // The minimum is set before initNum fills the field.
        score.setMinNum(0);
        // 12.345f is stored as about 12.3449997, so three-decimal formatting has to round rather
        // than truncate for the field to show "12.345".
        score.initNum(12.345f, 3);
        assertEquals("12.345", ((TextView) score.findViewById(
                com.nd.ele.android.measure.problem.R.id.et_input)).getText().toString());
    }

    @Test
    public void aHandedInPaperIsReportedOnTheMainThread() throws Exception {
        AppContextUtil.init(RuntimeEnvironment.getApplication());
        List<Thread> reported = Collections.synchronizedList(new ArrayList<Thread>());
        // Records the thread of each onSubmit call; boolean methods answer true and all others
        // null.
        Object view = standIn("com.nd.ele.android.exp.core.extra.submit.SubmitContract$View", (proxy, method, args) -> {
            if (method.getName().startsWith("onSubmit")) {
                reported.add(Thread.currentThread());
            }
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
        // The answer service returns an empty UserPaperAnswer, and the local answer store answers
        // true to every call.
        DataLayer.AnswerService answers = (DataLayer.AnswerService) standIn(DataLayer.AnswerService.class.getName(),
                (proxy, method, args) -> Observable.just(new UserPaperAnswer()));
        DataLayer.AnswerDbService marks = (DataLayer.AnswerDbService) standIn(DataLayer.AnswerDbService.class.getName(),
                (proxy, method, args) -> Observable.just(true));
        // The arguments must match the one constructor's order: view, DataLayer, scheduler
        // provider, a fresh ProblemContext, and a config with session id s1.
        Object presenter = make("com.nd.ele.android.exp.core.extra.submit.SubmitPresenter", view,
                new DataLayer(null, null, answers, marks, null), SchedulerProvider.getInstance(), new ProblemContext(),
                new ExpCoreConfig.Builder().setSessionId("s1").build());
        // Calls submitAnswerAndPaper with false reflectively, since it is not reachable from this
        // package.
        ReflectionHelpers.callInstanceMethod(presenter, "submitAnswerAndPaper",
                ClassParameter.from(boolean.class, false));
        awaitCalls(reported);
        // The first report must have come on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), reported.get(0));
    }

    @Test
    public void theOpponentPageShowsTheDefeatAndDrawPointsInTheirPlaces() throws Exception {
        AppContextUtil.init(RuntimeEnvironment.getApplication());
        // as the app's start does: the signed-in account is read from the app's database
        com.nd.smartcan.frame.util.AppContextUtils.init(RuntimeEnvironment.getApplication());
        // Keeps the argument array of each setPkRule call.
        List<Object[]> rules = Collections.synchronizedList(new ArrayList<Object[]>());
        Object view = standIn("com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentContract$View", (proxy, method, args) -> {
            if (method.getName().equals("setPkRule")) {
                rules.add(args);
            }
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
        // getPkDetailsV2 yields an empty PkDetailV2, and any other gateway call yields an empty
        // PkUser.
        DataLayer.PkGatewayService gateway = (DataLayer.PkGatewayService) standIn(DataLayer.PkGatewayService.class.getName(),
                (proxy, method, args) -> method.getName().equals("getPkDetailsV2") ? Observable.just(new PkDetailV2())
                        : Observable.just(new PkUser()));
        // Points of 3 for a win, -2 for a loss and 1 for a draw; the PK service returns this
        // prediction for every call.
        PkPrediction prediction = ObjectMapperUtils.getMapperInstance().readValue(
                "{\"win_pk_point\":3,\"lose_pk_point\":-2,\"drawn_pk_point\":1}", PkPrediction.class);
        DataLayer.PkService pk = (DataLayer.PkService) standIn(DataLayer.PkService.class.getName(),
                (proxy, method, args) -> Observable.just(prediction));
        // This uses the three-argument DataLayer constructor, unlike the five-argument one in the
        // submit test.
        Object presenter = make("com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentPresenter",
                new DataLayer(pk, gateway, null), view, SchedulerProvider.getInstance(), "pk1", "7");
        ReflectionHelpers.callInstanceMethod(presenter, "start");
        awaitCalls(rules);
        // victory, defeat, draw
        assertEquals(Arrays.<Object>asList("+3", "-2", "+1"), Arrays.asList(rules.get(0)).subList(1, 4));
    }

    /** A stand-in of the named interface (which may be package-private) that answers each call through the handler. */
    private static Object standIn(String type, InvocationHandler handler) throws ClassNotFoundException {
        // The proxy is defined in the interface's own class loader, which Proxy needs when the
        // interface is not public.
        Class<?> c = Class.forName(type);
        return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, handler);
    }

    /** Makes the named (package-private) presenter with its one constructor. */
    private static Object make(String type, Object... args) throws Exception {
        // Takes the first declared constructor, so the class must have exactly one. setAccessible
        // opens package-private access, and arguments that don't match the parameter types make
        // newInstance throw IllegalArgumentException.
        Constructor<?> constructor = Class.forName(type).getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /** Lets the main looper run until the list holds an entry, up to ten seconds. */
    private static void awaitCalls(List<?> calls) throws InterruptedException {
        // Waits until the list holds at least one entry, idling the main looper and sleeping 10 ms
        // per round. On timeout it returns silently, and the caller's assertion reports the
        // failure.
        for (long deadline = System.currentTimeMillis() + 10000; calls.isEmpty() && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds an HTTP error with the given status, no headers and the body as UTF-8 bytes typed
     * application/json. The JsonConverter on the shared mapper lets the handler read the body; no
     * success type is given.
     */
    private static RetrofitError refusal(int status, String body) {
        Response response = new Response("http://svc94.example/v1/x", status, "refused",
                Collections.<Header>emptyList(), new TypedByteArray("application/json",
                body.getBytes(StandardCharsets.UTF_8)));
        return RetrofitError.httpError(response.getUrl(), response,
                new JsonConverter(ObjectMapperUtils.getMapperInstance()), null);
    }
}
