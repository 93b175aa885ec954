/*
 * Looks up a person-to-person group over REST by contact URI, gid or conversation id. Each lookup
 * appends one query parameter to the main group base URL plus /group_p2p. It hands that URL to
 * requestP2PEntityGroup, which performs the GET and returns the first item or null. A
 * ResourceException from the request reaches the caller.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

/**
 * @brief 获取P2P会话ID
 */
public class P2PEntityGroupCom {

	public P2PEntityGroupCom() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @brief 通过联系人ID获取实体组Entity对象
	 *
	 * @param uri 联系人ID
	 *
	 * @return P2P实体组
	 * 
	 * @throws ResourceException 网络请求错误
	 */
	public static P2PEntityGroup getP2PEntityGroupByUri(String uri) throws ResourceException {
		long begin = System.currentTimeMillis();
		// The uri is concatenated as given, so it must already be valid inside a query string. The
		// same holds for gid and convid below.
		String strUrl = GroupFactory.getMainGroupBaseUrl() + "/group_p2p?to_uri=" + uri;
		try {
			return requestP2PEntityGroup(strUrl);
		} finally {
			long interval = System.currentTimeMillis() - begin;
			if (interval >= 1000L) {
				Logger.w(P2PEntityGroupCom.class, "handleRequest end, time=" + interval + ", uri=" + strUrl);
			}
		}
		
	}

	/**
	 * @brief 通过GID获取实体组Entity对象
	 *
	 * @param gid 实体组ID
	 *
	 * @return P2P实体组
	 *
	 * @throws ResourceException 网络请求错误
	 */
	public static P2PEntityGroup getP2PEntityGroupByGid(String gid) throws ResourceException {
	    String strUrl = GroupFactory.getMainGroupBaseUrl() + "/group_p2p?gid=" + gid;
		return requestP2PEntityGroup(strUrl);
	}

	/**
	 * @brief 通过会话ID获取实体组Entity对象
	 *
	 * @param convid 会话ID
	 *
	 * @return P2P实体组
	 *
	 * @throws ResourceException 网络请求错误
	 */
	public static P2PEntityGroup getP2PEntityGroupByConversation(String convid) throws ResourceException {
	    String strUrl = GroupFactory.getMainGroupBaseUrl() + "/group_p2p?convid=" + convid;
		return requestP2PEntityGroup(strUrl);
	}

	/**
	 * @brief 通过请求获取实体组详情
	 *
	 * @param strUrl URL请求地址
	 *
	 * @return P2P实体组
	 *
	 * @throws ResourceException 网络请求错误
	 */
	private static P2PEntityGroup requestP2PEntityGroup(String strUrl) throws ResourceException {
	    ClientResource cr = new ClientResource(strUrl);
        ClientResourceTool.addContactHeader(cr);
		P2PEntityGroup request = null;
        P2PEntityGroupInfo entityGroup = cr.get(P2PEntityGroupInfo.class);

		// A null body, a null item list and an empty list all yield null. When there are several
		// items, only the first is returned.
		if (entityGroup == null) {
			return request;
		}
		List<P2PEntityGroup> member = entityGroup.getMembers();
		if (member == null || member.isEmpty()) {
			return request;
		}
		request = member.get(0);
		
		return request;
	}

}
