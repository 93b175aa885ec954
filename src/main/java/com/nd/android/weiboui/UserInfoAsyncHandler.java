/*
 * Handler that turns request calls into messages and, when a message is handled on the handler's
 * looper, runs a new CounterLoadTask with the shared callback. The requestUsers, requestCounters
 * and requestFavorites methods wrap a non-empty id list in an AsyncRequest of type 0, 1 or 2,
 * which is also the message's what. A null or empty list sends nothing and returns false. The
 * Option overloads read ids from MicroblogExtOption and require it to be non-null.
 */
package com.nd.android.weiboui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

public class UserInfoAsyncHandler extends Handler {
	
	private CounterLoadTask.QueryCallback callback;
	
	public UserInfoAsyncHandler(CounterLoadTask.QueryCallback callback) {
		
		// The no-argument Handler constructor binds to the calling thread's Looper, so the handler
		// must be built on a thread that has one.
		super();
		
		this.callback = callback;
		
		// A null callback is rejected at construction, so handleMessage can always pass it to the
		// task.
		if (this.callback == null) {
			throw new NullPointerException("IGetUserCallback is nullpointer! must be initial!");
		}
		
	}
	
	public static class AsyncRequest {
		public int type;
		public Object data;
		public RequestToken token;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Messages not carrying an AsyncRequest are logged and ignored.
		if (msg.obj == null || (msg.obj instanceof AsyncRequest) == false) {
			WeiboLogger.debug("AsyncGetHandler", "handleMessage msg.obj="+msg.obj);
			return;
		}
		
		// A fresh task is made for every message, so a single handler can run several requests
		// concurrently.
		CounterLoadTask task = new CounterLoadTask<>(callback);
		BaseLoadingTask.executeTask(task, (AsyncRequest)msg.obj);
		
	}

	public boolean requestUsers(RequestToken token, List<Long> userIdList) {
		
		if ( (userIdList == null) || (userIdList.size() == 0) ) {
			return false;
		}
		
		AsyncRequest asyncObject = new AsyncRequest();
		
		asyncObject.token = token;
		asyncObject.type = 0;
		asyncObject.data = userIdList;
		
		Message message = obtainMessage(asyncObject.type , asyncObject);		
		message.sendToTarget();
		
		return true;
	}
	
	public boolean requestUsers(MicroblogExtOption option) {
		return requestUsers(null, option);
	}
	
	public boolean requestUsers(RequestToken token, MicroblogExtOption option) {
		// Users come from getUserIdList, while counters and favorites use getTagList.
		return requestUsers(token, option.getUserIdList());
	}
	
	public boolean requestCounters(RequestToken token, List<String> microblogIdList) {
		
		if ( (microblogIdList == null) || (microblogIdList.size() == 0) ) {
			return false;
		}
		
		AsyncRequest asyncObject = new AsyncRequest();
		asyncObject.token = token;
		asyncObject.type = 1;
		asyncObject.data = microblogIdList;
		
		Message message = obtainMessage(asyncObject.type , asyncObject);		
		message.sendToTarget();
		
		return true;
	}
	
	public boolean requestCounters(RequestToken token, MicroblogExtOption option) {
		return requestCounters(token, option.getTagList());
	}
	
	
	public boolean requestFavorites(RequestToken token, List<String> microblogIdList) {
		
		if ( (microblogIdList == null) || (microblogIdList.size() == 0) ) {
			return false;
		}
		
		AsyncRequest asyncObject = new AsyncRequest();
		asyncObject.token = token;
		asyncObject.type = 2;
		asyncObject.data = microblogIdList;
		
		Message message = obtainMessage(asyncObject.type , asyncObject);		
		message.sendToTarget();
		
		return true;
	}
	
	public boolean requestFavorites(RequestToken token, MicroblogExtOption option) {
		return requestFavorites(token, option.getTagList());
	}
}
