/*
 * Supplies transfer tokens for a group's file space: getToken copies its arguments into a
 * TransmitTokenRequest and posts it through GetGroupFileTokenDao to that group's get_token
 * endpoint, returning the decoded TokenInfo.
 */
package nd.sdp.android.im.common.transmit.request.groupFile;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.common.transmit.request.TransmitTokenRequest;
import nd.sdp.android.im.common.transmit.request.groupFile.dao.GetGroupFileTokenDao;

public class GetGroupFileTokenImpl implements IGetToken {

	private String groupId;

	public GetGroupFileTokenImpl(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public TokenInfo getToken(TokenType type, String path, String rootDentryId, String params) throws Exception {
		// 创建传输token请求对象，赋值
		TransmitTokenRequest reqInfo = new TransmitTokenRequest();
		reqInfo.dentryId = rootDentryId;
		reqInfo.params = params;
		reqInfo.path = path;
		// Replaces the default "UPLOAD_NORMAL" with the constant name of the requested token type;
		// biz is not set here, so it is sent as 0.
		reqInfo.tokenType = type.name();

		TokenInfo tokenInfo = null;
		// A DaoException is printed and swallowed, so the method then returns null instead of
		// throwing.
		try {
			GetGroupFileTokenDao GetGroupFileTokenDao = new GetGroupFileTokenDao(groupId);
			tokenInfo = GetGroupFileTokenDao.post(reqInfo);
		} catch (DaoException e) {
			e.printStackTrace();
		}

		return tokenInfo;
	}

}
