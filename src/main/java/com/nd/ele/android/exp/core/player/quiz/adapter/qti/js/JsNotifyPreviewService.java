/*
 * Takes the same JavaScript notifications as JsNotifyService but only logs quiz-load completion
 * and ignores answer changes, so nothing is written to the ProblemContext and no event is posted.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class JsNotifyPreviewService implements JsNotifyApi {

	public static final String TAG = "JsNotifyPreviewService";

	private ProblemContext mProblemContext;

	public JsNotifyPreviewService(ProblemContext problemContext) {
		ExpLog.d(TAG, "JsNotifyPreviewService create");
		mProblemContext = problemContext;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@JavascriptInterface
	public void onLoadQuizFinish(final int position, boolean isSupportQuizType, boolean autoChangePage) {
		// Only the position is logged; the support and auto-page flags are dropped.
		ExpLog.d(TAG + "#onLoadQuizFinish()", "position=" + position);
	}

	@Override
	@JavascriptInterface
	public void onUserAnswerChange(final int position, final String answerJson, final boolean autoChangePage) {
	}

}
