/*
 * Asks the IM service for the current user's login details; the intent carries no parameters
 * beyond the bundle genBundle builds from code 10035.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取登录详情
 */

public class QuerySelfLoginDetail extends BaseOperation {

	public QuerySelfLoginDetail(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {
		Intent it = genIntent();
		Bundle bd = genBundle(10035);
		it.putExtras(bd);

		getContext().startService(it);
	}
}
