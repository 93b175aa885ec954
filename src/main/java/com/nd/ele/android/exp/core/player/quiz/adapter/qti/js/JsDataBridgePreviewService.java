/*
 * Answers JavaScript calls from a WebView with data read from a ProblemContext and an
 * ExpCoreConfig held from construction; it differs from JsDataBridgeService only in reporting
 * false from showCompositeSeparate. Each @JavascriptInterface method reads state at the moment of
 * the call and caches nothing, so results follow whatever the context holds then. Quiz and answer
 * lookups return null for a position outside 0 to getCurrentQuizCount() minus 1, or when no object
 * is stored there. The explanation lookup is handed to ExpExplainManager as is.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class JsDataBridgePreviewService implements JsDataBridgeApi {

	public static final String TAG = "JsDataBridgePreviewService";

	private ProblemContext mProblemContext;
	private ExpCoreConfig mExpCoreConfig;

	public JsDataBridgePreviewService(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
		ExpLog.d(TAG, "JsDataBridgePreviewService create");
		mProblemContext = problemContext;
		mExpCoreConfig = expCoreConfig;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@JavascriptInterface
	public String getRefPath() {
		return ExpCacheManager.getInstance().getRefPath();
	}

	@Override
	@JavascriptInterface
	public String getQtiType() {
		return String.valueOf(mProblemContext.getProblemType());
	}

	@Override
	@JavascriptInterface
	public boolean showCompositeSeparate() {
		return false;
	}

	@Override
	@JavascriptInterface
	public String getQuizPositionIndicator(int position) {
		// Builds a 1-based label: if getQuizIndexByPosition returns 2 and the total count is 10,
		// the result is "3/10"; a config that hides the indicator gives null instead.
		return mExpCoreConfig.isHidePositionIndicator() ? null : (mProblemContext.getQuizIndexByPosition(position) + 1)
				+ "/" + mProblemContext.getQuizTotalCount();
	}

	@Override
	@JavascriptInterface
	public String getQuizJson(int position) {
		// The bound is the current quiz count, so position 5 with 5 quizzes returns null before
		// getQuiz is reached.
		if (position < 0 || position >= mProblemContext.getCurrentQuizCount()) {
			return null;
		}
		Quiz quiz = mProblemContext.getQuiz(position);
		String quizJson = null;
		if (quiz != null) {
			quizJson = quiz.getContent();
		}
		return quizJson;
	}
	
	@Override
	@JavascriptInterface
	public String getUserAnswerJson(int position) {
		if (position < 0 || position >= mProblemContext.getCurrentQuizCount()) {
			return null;
		}
		// An in-range position with no stored answer yields null rather than an empty string.
		Answer answer = mProblemContext.getUserAnswer(position);
		String userAnswerJson = null;
		if (answer != null) {
			userAnswerJson = answer.getContentStr();
		}
		return userAnswerJson;
	}
	@Override
	@JavascriptInterface
	public String getExplainJson(int position) {
		String explainJson = ExpExplainManager.getExplainJson(mProblemContext, position);
		return explainJson;
	}
}
