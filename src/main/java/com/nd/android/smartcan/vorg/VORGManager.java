/*
 * Process-wide singleton that sets up the client for one virtual organization and fronts its
 * directory queries. initVORGManager stores a name or id, binds the UCVORGBaseUrl gateway argument
 * from the current environment, and installs the VORG dao and manager proxy. It also registers a
 * before-send handler that adds a "vorg" header to outgoing requests. The organization id is
 * resolved lazily from the stored name and then cached, and the DAO classes and LoginImpl read it
 * through getInstance. The name should be set before the first id lookup, because that lookup
 * posts whatever name is stored.
 */
package com.nd.android.smartcan.vorg;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.dao.OrgNodeCacheDao;
import com.nd.android.smartcan.vorg.dao.OrganizationCacheDao;
import com.nd.android.smartcan.vorg.dao.UserCacheDao;
import com.nd.android.smartcan.vorg.dao.VORGNewDao;
import com.nd.android.smartcan.vorg.proxy.impl.UCManagerProxyVORGImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VOrg Access 管理类<br/>
 * <p/>
 * 用于设置各类的api网关的调用域名，获取基本组织架构信息
 */
public final class VORGManager {

	private static final String TAG = "VORGManager";

	/**
	 * Volatile, so the double-checked getInstance publishes a fully constructed instance to other
	 * threads.
	 */
	private static volatile VORGManager mManager;

	private String mVORGName;
	/**
	 * -1 means not resolved yet. getVOrganizationId refetches while the value is negative, and a
	 * lookup that finds nothing also returns -1, so the next call tries again.
	 */
	private long mVOrganizationId = -1;
	/**
	 * Once registered, adds a "vorg" header carrying the current name to requests passing through
	 * SecurityDelegate. It reads mVORGName at send time, so later name changes apply, and it adds
	 * nothing while the name is empty.
	 */
	private BeforeSendHandler mBeforeHandler = new BeforeSendHandler() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handle(IRequestDelegate request) throws ResourceException {
			if (!TextUtils.isEmpty(mVORGName)) {
				request.setRequestHead("vorg", mVORGName);
			}
		}
	};

	/**
	 * Guards only the lazy resolution of mVOrganizationId.
	 */
	private Object mLockVOrganizationId = new Object();

	public VORGManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static VORGManager getInstance() {
		if (mManager == null) {
			synchronized (VORGManager.class) {
				if (mManager == null) {
					mManager = new VORGManager();
				}
			}
		}
		return mManager;
	}

	@Deprecated
    /** @deprecated 已无存在的意义，请使用无 UserId 为参数的 initVORGManager() 方法进行初始化。*/
	public void initVORGManager(String vorgName, long currentUid) {
		Logger.i(TAG, "initVORGManager，vorgName=" + vorgName + ",=currentUid" + currentUid);
		initVORGManager(vorgName);
	}

	/**
	 * 初始化参数，主要是设置虚拟组名称
	 */
	public void initVORGManager(String vorgName) {
		Logger.i(TAG, "initVORGManager，vorgName=" + vorgName);
		if (TextUtils.isEmpty(vorgName)) {
            Logger.w(TAG, "initVORGManager，虚拟组织名不可为空");
		}

		// A new name drops the cached id so it is looked up again. Re-initialising with the same
		// name, for example "abc" twice, keeps the id resolved the first time.
		if (!TextUtils.equals(vorgName, mVORGName)) {
			mVORGName = vorgName;
			// 如果设置的虚拟组名称与之前的不同，重置虚拟组再跟据换的虚拟组名称获取虚拟组id
			mVOrganizationId = -1;
		}

		// Hands either -1 or the kept id to the id overload, which does the rest of the setup.
		initVORGManager(mVOrganizationId);
	}

	@Deprecated
	/** @deprecated 已无存在的意义，请使用无 UserId 为参数的 initVORGManager() 方法进行初始化。*/
	public void initVORGManager(long vOrganizationId, long currentUid) {
		Logger.i(TAG, "initVORGManager，vOrganizationId=" + vOrganizationId + ",=currentUid" + currentUid);
		initVORGManager(vOrganizationId);
	}

	/** 初始化参数，主要是设置虚拟组Id */
	public void initVORGManager(long vOrganizationId) {
		Logger.i(TAG, "initVORGManager，vOrganizationId=" + vOrganizationId);

		// Overwrites the id unconditionally, so passing a negative value forces a later lookup by
		// name.
		mVOrganizationId = vOrganizationId;
		setEnv(UCManager.getInstance().getEnv());
		UCDaoFactory.getInstance().setNewDao(new VORGNewDao());
		UCManager.getInstance().setUCManagerProxy(new UCManagerProxyVORGImpl());

		SecurityDelegate.getInstance().addBeforeSendHandler(mBeforeHandler);
	}

	/**
	 * 设置 API 网关的基本 URL
	 * 
	 * @param ucVORGServerUrl
	 *            基本 URL 地址
	 */
	public void setBaseUrl(String ucVORGServerUrl) {
		GlobalHttpConfig.bindArgument("UCVORGBaseUrl", ucVORGServerUrl);
	}

	/**
	 * 设置运行环境
	 * 
	 * @param env
	 */
	public void setEnv(UCEnv env) {
		Logger.i(TAG, "setEn=" + env);
		// Appends "v0.1/" so gateway templates such as "virtual_organizations/..." sit under the
		// versioned root. validToken relies on this segment when it cuts out the request path.
		setBaseUrl(VORGConstant.getUcVORGServerUrl(env) + "v0.1/");
	}

	/**
	 * 获取虚拟组织ID
	 * 
	 * @return 虚拟组织ID
	 * @throws DaoException
	 */
	public long getVOrganizationId() throws DaoException {
		// Unsynchronised fast path once an id is cached. The lock keeps concurrent first callers
		// from each querying the server.
		if (mVOrganizationId < 0) {
			synchronized (mLockVOrganizationId) {
				if (mVOrganizationId < 0) {
					mVOrganizationId = getVOrganizationId(mVORGName);
				}
			}
		}
		return mVOrganizationId;
	}

	/**
	 * 根据虚拟组名获取组织id
	 * 
	 * @param orgName
	 * @return 组织id，未找到时为 -1
	 */
	public long getVOrganizationId(String orgName) throws DaoException {
        Logger.d(TAG, "获取虚拟组织ID，虚拟组织名称：" + orgName);
		long vOrgId = -1;
		// The name query goes through the UCBaseUrl argument, not the VORG gateway.
		ClientResource cr = new ClientResource("${UCBaseUrl}organizations/actions/query");
		cr.addField("org_name", orgName);

		try {
			Organization organization = cr.post(Organization.class);
            // A null reply leaves -1, which is logged and returned rather than thrown.
            if (organization != null) {
                vOrgId = organization.getOrgId();
            }
			if (vOrgId == -1) {
                Logger.e(TAG, "没有找到虚拟组织，请确认配置是否正确。虚拟组织名称：" + orgName);
			}
			return vOrgId;
		} catch (ResourceException e) {
			/**
			 * 获取跟踪的traceId， 上报
			 */
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            Logger.e(TAG, "获取虚拟组织ID出错，请确认配置是否正确：" + e.getMessage());
			// Wrapped so callers see a DaoException; LoginImpl turns it back into a
			// ResourceException.
			throw new DaoException(e);
		}
	}

	/**
	 * 获取子节点的列表
	 * 
	 * @param parentOrgId
	 *            父节点Id
	 * @param size
	 *            请求列表长度
	 * @param pageNum
	 *            页码
	 * @return
	 */
	public List<Organization> getSubOrganization(long parentOrgId, int size, int pageNum) throws DaoException {
		return new OrganizationCacheDao().getSubOrganizations(parentOrgId, size, pageNum);
	}

	/**
	 * 搜索组织
	 * 
	 * @param key
	 *            搜索的名称
	 * @param size
	 *            分页大小
	 * @param pageNum
	 *            分页页码
	 */
	public List<Organization> searchOrganizations(String key, int size, int pageNum) throws DaoException {
		return new OrganizationCacheDao().searchSubOrganizations(key, size, pageNum);
	}

	public User getUserById(long uid, String realm, boolean force) throws DaoException {
		return new UserCacheDao().get(uid, realm, force);
	}

	public User getUserById(long uid, String realm) throws DaoException {
		return getUserById(uid, realm, false);
	}

	/**
	 * 获取子节点列表
	 * 
	 * @throws DaoException
	 */
	public List<OrgNode> getSubOrgNodes(long orgId, long parentNodeId, int size, int pageNum) throws DaoException {
		return new OrgNodeCacheDao().list(orgId, parentNodeId, size, pageNum);
	}

	/**
	 * 获取用户列表
	 * 
	 * @throws DaoException
	 */
	public List<User> getSubUsers(long orgId, long nodeId, int size, int pageNum) throws DaoException {
		return new UserCacheDao().list(orgId, nodeId, size, pageNum);
	}

	/**
	 * @deprecated 已无存在的意义。
	 */
	@Deprecated
	public void setCurrentUid(long uid) {
	}

	public long getCurrentUid() {
		// Returns 0 when there is no current user or that user has no User object.
		return UCManager.getInstance().getCurrentUser() != null
				&& UCManager.getInstance().getCurrentUser().getUser() != null ? UCManager.getInstance().getCurrentUser()
				.getUser().getUid() : 0;
	}

	public String getVORGName() {
		return mVORGName;
	}

	public Organization getOrganization(long orgId) throws DaoException {
		return new OrganizationCacheDao().get(orgId);
	}

	/**
	 * 验证token是否合法
	 */
	public boolean validToken() {
		boolean result = false;
		// With no current user or MAC token the result is false, and no request is made.
		if (null == UCManager.getInstance().getCurrentUser() 
				|| null == UCManager.getInstance().getCurrentUser().getMacToken()) {
			return false;
		}
		
		String tokenId = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
		String tokenUri =  "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/tokens/" + tokenId + "/actions/valid";
		ClientResource cr = new ClientResource(tokenUri);
		try {
			// Resolving the id here may itself call the server. Its DaoException is caught below
			// and yields false.
			cr.bindArgument("v_org_id", getVOrganizationId());
			tokenUri = cr.getURI();
			Uri uri = Uri.parse(tokenUri);
			String hostUrl = uri.getAuthority();
			String url = tokenUri.substring(tokenUri.indexOf("v0.1/") - 1);
			// The MAC is computed for this host and path, and its nonce and mac are echoed in the
			// body together with method POST.
			String macContent = SecurityDelegate.getInstance().calculateMACContent(1, hostUrl, url, false);
			JSONObject macObject = new JSONObject(macContent);
			String nonce = macObject.getString("nonce");
			String mac = macObject.getString("mac");
			String jsonBody = String.format(
					"{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}",
					mac, nonce, "POST", url, hostUrl);
			// A normal return counts as valid. A ResourceException, a JSON parse error or a failed
			// id lookup is logged and leaves the result false.
			cr.post(jsonBody);
			// 若未抛出异常，说明验证通过。
			result = true;
		} catch (ResourceException e) {
			/**
			 * 获取跟踪的traceId， 上报
			 */
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            Logger.w(TAG, "validToken:" + e.getMessage());
		} catch (JSONException e) {
            Logger.w(TAG, "validToken:" + e.getMessage());
		} catch (DaoException e) {
            Logger.w(TAG, "validToken:" + e.getMessage());
		}
		return result;
	}

	public void setLoginOnVORG(boolean isVorg) {
		// Registers LoginImpl under the TAG key, or passes null there when isVorg is false.
		UCManager.getInstance().setLogin(TAG, isVorg ? new LoginImpl() : null);
	}

	public User setCurrentNode(long orgId, long nodeId) throws DaoException {
		return new UserCacheDao().setCurrentNode(getCurrentUid(), orgId, nodeId);
	}

	public long getUserAmount() throws DaoException {
		OrgNodeCacheDao dao = new OrgNodeCacheDao();
		// An orgId of 0 makes OrgNodeCacheDao use the user-count endpoint for the whole virtual
		// organization.
		return dao.getUserAmount(0, 0);
	}
}
