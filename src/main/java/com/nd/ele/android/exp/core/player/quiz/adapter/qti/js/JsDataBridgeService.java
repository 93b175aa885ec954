/*
 * Serves JavaScript calls from a WebView with quiz data from a ProblemContext and display settings
 * from an ExpCoreConfig, both kept from construction. Each method reads live state when called and
 * keeps no cache. Every method except showCompositeSeparate takes its result from those two
 * objects, ExpCacheManager or ExpExplainManager.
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

public class JsDataBridgeService implements JsDataBridgeApi {

	public static final String TAG = "JsDataBridgeService";

	private ProblemContext mProblemContext;
	private ExpCoreConfig mExpCoreConfig;

	public JsDataBridgeService(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
		ExpLog.d(TAG, "JsDataBridgeService create");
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
		// Always true here, while the preview bridge returns false; the value does not depend on
		// the problem or the position.
		return true;
	}

	@Override
	@JavascriptInterface
	public String getQuizPositionIndicator(int position) {
		// Adds 1 to the quiz index for display: index 0 of 4 quizzes gives "1/4", and null comes
		// back when the config hides the indicator.
		return mExpCoreConfig.isHidePositionIndicator() ? null : (mProblemContext.getQuizIndexByPosition(position) + 1)
				+ "/" + mProblemContext.getQuizTotalCount();
	}

	@Override
	@JavascriptInterface
	public String getQuizJson(int position) {
		// A position outside 0 to getCurrentQuizCount() minus 1 returns null, as does a position
		// whose quiz is null.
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
		// Same bounds as getQuizJson; a missing answer gives null, not an empty string.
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
