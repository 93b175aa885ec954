/*
 * Asks the IM service for the online status of the given user ids, sent as a string list under
 * "UIDS".
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 获取指定人员的在线状态
 */
public class QueryUserOnlineInfo extends BaseOperation {
	private ArrayList<String> uids = null;

	public QueryUserOnlineInfo(Context context, ArrayList<String> uids) {
		super(context);

		// A null or empty list is rejected here, so doRequest always has at least one uid to send;
		// the caller's list object is kept, so changes made to it before doRequest runs are sent
		// too.
		if (uids == null || uids.size() <= 0) {
			throw new IllegalArgumentException(
					"Can not Query Online Info with Empty UID");
		}

		this.uids = uids;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {
		Intent it = genIntent();
		Bundle bd = genBundle(10024);
		bd.putStringArrayList("UIDS", uids);
		it.putExtras(bd);
		mContext.startService(it);
	}
}
