/*
 * Supplies transfer tokens for a conversation's files by posting a TransmitTokenRequest, which
 * also carries a business code, through GetTokenDao for the conversation id.
 */
package nd.sdp.android.im.common.transmit.request.normal;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import nd.sdp.android.im.common.transmit.request.TransmitTokenRequest;
import nd.sdp.android.im.common.transmit.request.normal.dao.GetTokenDao;

public class GetTokenImpl implements IGetToken {

	private String conversationId;
	private int biz;
	public GetTokenImpl(String conversationId, int bizToken){
		this.conversationId = conversationId;
		// Stored and copied into every request's biz field.
		this.biz = bizToken;
	}

	@Override
	public TokenInfo getToken(TokenType type, String path, String rootDentryId, String params) throws Exception {
		// 创建传输token请求对象，赋值
		TransmitTokenRequest reqInfo = new TransmitTokenRequest();
		reqInfo.dentryId = rootDentryId;
		reqInfo.params = params;
		reqInfo.path = path;
		// Uses the requested type's constant name instead of the default.
		reqInfo.tokenType = type.name();
		reqInfo.biz = biz;

		// Unlike the group version, any DaoException from the post propagates to the caller.
		return new GetTokenDao(conversationId).post(reqInfo);
	}
}
