/*
 * Asks the IM service to stop by starting it with an intent whose bundle is built from code 10002
 * and carries no other data.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 停止IM
 */
public class StopIM extends BaseOperation {
	public StopIM(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {
		Intent it = genIntent();
		Bundle bd = genBundle(10002);
		it.putExtras(bd);

		getContext().startService(it);
	}
}
