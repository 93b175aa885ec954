/*
 * Runs comment operations for an activity on a background thread through the comment service, with
 * mCode selecting fetch, send, delete or report. doInBackground dispatches to one private helper
 * per code. Each helper unpacks the untyped params array in the order the code constants describe,
 * builds the service request and returns either the service result or the caught exception. The
 * outer catch turns any other exception into the result as well, so failures come back as the
 * returned object instead of being thrown.
 */
package com.nd.sdf.activityui.business.task;

import android.content.Context;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.IActProcessView4Task;
import com.nd.sdf.activityui.business.model.ActCommentListWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 评论/交互项处理任务
 */
public class ActCommentProcessTask extends ActBaseTask {
	public static final String TAG = ActCommentProcessTask.class
			.getSimpleName();
	/** 任务code，获取评论集合列表 ，参数1，活动id */
	public static final int TASK_CODE_GET_COMMENT = 18;
	/** 任务code，发送评论 ，参数1，用户id，参数2，活动id，参数3，评论内容 */
	public static final int TASK_CODE_SEND_COMMENT = 19;
	/** 任务code，删除评论， 参数1 评论对象 */
	public static final int TASK_CODE_DELETE_COMMENT = 20;
	/** 任务code，举报评论 ，参数1 评论id */
	public static final int TASK_CODE_REPORT_COMMENT = 21;

	/**
	 * Maximum id used by getCommentList when the caller passes only the activity id.
	 */
	public static final long PARAM_CONST_DEFAULT_ID = Long.MAX_VALUE;
	/**
	 * Page size used by getCommentList when the caller passes only the activity id.
	 */
	public static final int PARAM_CONST_DEFAULT_SIZE = 5;

	/**
	 * 评论异步任务处理类 构造方法
	 * 
	 * @param ctx
	 * @param processView
	 * @param code
	 * @param actCallStyle
	 * @param callback
	 */
	public ActCommentProcessTask(Context ctx, IActProcessView4Task processView,
			int code, ActCallStyle actCallStyle,
			ActAsyncTaskCallback callback) {
		super(ctx, processView, code, actCallStyle, callback);
	}

	@Override
	protected String getSubTag() {
		return TAG;
	}

	/**
	 *  后台任务处理
	 * @param params
	 * @return
	 */
	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		try {
			switch (mCode) {
				case TASK_CODE_GET_COMMENT:
					result = getCommentList(params);
					break;
				case TASK_CODE_SEND_COMMENT:
					result = createComment(params);
					break;
				case TASK_CODE_DELETE_COMMENT:
					result = deleteComment(params);
					break;
				case TASK_CODE_REPORT_COMMENT:
					result = reportComment(params);
					break;
				default:
					// An unknown code is logged and yields a null result.
					Logger.v(TAG, "your task code is undefined!");
					break;
			}

		} catch (Exception e) {
			// This catches what the helpers let through, for example a ClassCastException, an
			// index past the end of params, or a NumberFormatException from the paging values.
			e.printStackTrace();
			result = e;
		}

		return result;
	}

	private Object deleteComment(Object[] params) {
		Object result = null;
		try {
			// params[0] must be the comment object itself, not its id, and only getId is read from
			// it. The object type is fixed to "ACTIVITY".
			CmtIrtComment comment = (CmtIrtComment) params[0];
			String objType = "ACTIVITY";
			result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
					.deleteComment(objType, comment.getId());

		} catch (DaoException e) {
			result = e;
			e.printStackTrace();
			Logger.e(TAG, "error : " + e.toString());
		}
		return result;
	}

	private Object reportComment(Object[] params) {
		Object result = null;
		try {
			// Unlike delete, report takes the comment id as a String. The report always goes out
			// with type 0 and description "other". Because it catches every Exception, a bad cast
			// is returned from here.
			String commentID = (String) params[0];
			CmtIrtPostReportComment comment = new CmtIrtPostReportComment();
			comment.setBizType("ACTIVITY");
			comment.setCommentId(commentID);
			comment.setType(0);
			comment.setDesc("other");
			result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
					.reportComment(comment);

		} catch (Exception e) {
			result = e;
			e.printStackTrace();
			Logger.e(TAG, "error : " + e.toString());
		}
		return result;
	}

	private Object getCommentList(Object... params) {
		Object result = null;
		try {
			String activityId = String.valueOf(params[0]);
			long maxID = PARAM_CONST_DEFAULT_ID;
			int num = PARAM_CONST_DEFAULT_SIZE;
			// Paging applies only with exactly three params. For example, ("a1", 120, 10) fetches
			// with maxID 120 and num 10, while ("a1") uses Long.MAX_VALUE and 5. With two params
			// the second is ignored.
			if (params.length == 3) {
				maxID = Long.parseLong(String.valueOf(params[1]));
				num = Integer.parseInt(String.valueOf(params[2]));
			}
			// The raw list returned by the service is wrapped in ActCommentListWrapper before it
			// is returned.
			result = new ActCommentListWrapper(
					CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
							.getCommentList("ACTIVITY",
									activityId, maxID, num, false));
		} catch (DaoException e) {
			result = e;
			e.printStackTrace();
			Logger.e(TAG, "error : " + e.toString());
		}

		return result;
	}

	private Object createComment(Object... params) {
		Object result = null;
		try {
			// String.valueOf turns null into "null". A null uid therefore fails at parseLong, and
			// a null activity id or text is sent as the text "null".
			String mUid = String.valueOf(params[0]);
			String mActivityId = String.valueOf(params[1]);
			String mText = String.valueOf(params[2]);
			CmtIrtPostComment comment = new CmtIrtPostComment();
			comment.setObjectId(mActivityId);
			comment.setContent(mText);
			comment.setBizType("ACTIVITY");
			comment.setObjectType("OBJECT");
			// The uid from params[0] becomes the comment's object uid, and a non-numeric uid
			// throws NumberFormatException.
			comment.setObjectUid(Long.parseLong(mUid));
			comment.setClientType("Android");
			result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
					.createComment(comment);

		} catch (DaoException e) {
			result = e;
			e.printStackTrace();
			Logger.e(TAG, "error : " + e.toString());
		}

		return result;
	}

}
