/*
 * Receives JavaScript callbacks from a quiz WebView and turns them into changes on the shared
 * ProblemContext and posts on EventBus, with the position as payload. onLoadQuizFinish stores two
 * flags on the quiz and then announces the load. onUserAnswerChange acts only for response-type
 * positions that are in range and carry non-empty JSON; it stores the answer through
 * updateUserAnswer and may then post a next-quiz or auto-submit event.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Map;

public class JsNotifyService implements JsNotifyApi {

	public static final String TAG = "JsNotifyService";

	private ExpCoreConfig mExpCoreConfig;
	private ProblemContext mProblemContext;

	public JsNotifyService(ProblemContext problemContext, ExpCoreConfig config) {
		ExpLog.d(TAG, "JsNotifyService create");
		mProblemContext = problemContext;
		mExpCoreConfig = config;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@JavascriptInterface
	public void onLoadQuizFinish(final int position, boolean isSupportQuizType, boolean autoChangePage) {
		ExpLog.d(TAG + "#onLoadQuizFinish()", "position=" + position + "; isSupportQuizType=" + isSupportQuizType);
		// When getQuiz returns null, the flags are not stored and no load event is posted, so
		// listeners hear only of quizzes that exist.
		Quiz quiz = mProblemContext.getQuiz(position);
		if (quiz != null) {
			quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
			quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);
			EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", position);
		}
	}

	@Override
	@JavascriptInterface
	public void onUserAnswerChange(final int position, final String answerJson, final boolean autoChangePage) {
		ExpLog.d(TAG + "#onUserAnswerChange()", "position=" + position + "; userAnswerJson=" + answerJson);
		boolean isResponseType = mProblemContext.isResponseType(position);
		if (isResponseType) {
			ExpLog.d(TAG + "#onUserAnswerChange()", "need update user answer position=" + position);
			// A null or empty answerJson, or a position outside 0 to getCurrentQuizCount() minus
			// 1, leaves the stored answer untouched and posts nothing.
			if (position >= 0 && position < mProblemContext.getCurrentQuizCount() && !TextUtils.isEmpty(answerJson)) {
				updateUserAnswer(answerJson, position);
				if (autoChangePage) {
					// Problem type 1 moves to the next quiz; types 3 and 4 auto-submit only when
					// getShowSubmitAnswerBtn() is 2; any other type posts nothing. This happens
					// only after the answer has been stored.
					switch (mProblemContext.getProblemType()) {
					case 1:
						EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", position);
						break;
					case 3:
					case 4:
						int showSubmitAnswerBtn = mExpCoreConfig.getShowSubmitAnswerBtn();
						if (showSubmitAnswerBtn == 2) {
							EventBus.postEvent("ele.exp.core.AUTO_SUBMIT_ANSWER", position);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 
	 * @Title updateUserAnswer
	 * @Description 更新用户答案到答题器
	 * @param qtiAnswerJson
	 *            用户答案json
	 * @param position
	 *            位置
	 */
	private void updateUserAnswer(String qtiAnswerJson, int position) {
		if (qtiAnswerJson != null) {
			Map answerMap = null;
			try {
				// A parse failure is printed and leaves answerMap null; the raw JSON is still
				// stored below, and the null map is passed on to updateUserAnswerResult.
				answerMap = ObjectMapperUtils.getMapperInstance().readValue(qtiAnswerJson, Map.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Answer myAnswer = mProblemContext.getUserAnswerIfNullCreate(position);
			if (myAnswer != null) {
				// The result is updated from the parsed map before the content is replaced; then
				// updateDataChange marks the answer and updateAnswerByIndex writes it back at the
				// same position.
				ExpAnswerResponseManager.updateUserAnswerResult(mProblemContext, myAnswer, answerMap, position);
				myAnswer.setContent(qtiAnswerJson);
				myAnswer.updateDataChange();
				mProblemContext.updateAnswerByIndex(position, myAnswer);
			}
		}
	}
}
