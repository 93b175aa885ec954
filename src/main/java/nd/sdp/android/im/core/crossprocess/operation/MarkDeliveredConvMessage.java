/*
 * Asks the IM service, through a started-service intent, to mark a set of messages in one
 * conversation as delivered. The constructor rejects an empty conversation id and a null or empty
 * message list with IllegalArgumentException, so doRequest can put both into the bundle without
 * further checks. Nothing is sent until doRequest is called.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记消息已送达会话
 */
public class MarkDeliveredConvMessage extends BaseOperation {
	private String convId;
	private List<ConvMsgInfo> convMsgInfos;

	public MarkDeliveredConvMessage(Context context, String convId,
			List<ConvMsgInfo> convMsgInfos) {
		super(context);

		if (TextUtils.isEmpty(convId)) {
			throw new IllegalArgumentException(
					"Param convId can not be empty.");
		}

		if (null == convMsgInfos || convMsgInfos.isEmpty()) {
			throw new IllegalArgumentException(
					"Param convMsgInfos can not be empty.");
		}
		
		this.convId = convId;
		this.convMsgInfos = convMsgInfos;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void doRequest() {
		Intent it = genIntent();
		Bundle bd = genBundle(10032);
		bd.putString("CONV_ID", convId);
		// The list is copied into an ArrayList, so any List implementation the caller passed
		// can be put into the bundle.
		bd.putParcelableArrayList("CONV_MSG_INFOS", new ArrayList<ConvMsgInfo>(convMsgInfos));
		it.putExtras(bd);

		// startService only hands the intent to Android and returns before the service has marked
		// anything; no result comes back to this object.
		getContext().startService(it);
	}
}
