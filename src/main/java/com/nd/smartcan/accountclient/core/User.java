/*
 * A JSON-mapped user record. Jackson binds the fixed fields (id, user name, nicknames, realm and
 * org extra info), and every unbound JSON property goes into additionalProperties through the
 * any-setter and back out through the any-getter. Email, mobile, binding flags and source platform
 * exist only inside that map. getRealmExInfo and getOrgExInfo fill their maps lazily from
 * additionalProperties by key prefix. checkDetail copies name, nickname and both extra-info maps
 * from the user DAO until a lookup succeeds. Static helpers forward lookups to DAOs and caches,
 * and one static nickname proxy, shared by every instance, can override getNickName.
 */
package com.nd.smartcan.accountclient.core;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.accountclient.dao.UserCacheDao;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@JsonInclude(JsonInclude.Include.NON_NULL)
public final class User implements Serializable 
{
	/**
	 * Key prefix that marks organization entries in additionalProperties; getOrgExInfo strips it,
	 * so "org.node_id" becomes "node_id".
	 */
	public final static String ORG_PRE = "org.";
	private static final String TAG = "User";
	
	@JsonIgnore 
	public String getSourcePlat() {
		return MapHelper.getStringValueByKey(additionalProperties, "source_plat", "");
	}
	/**
	 * The getter is ignored by Jackson, so the value reaches JSON only through the any-getter,
	 * under the "source_plat" key of additionalProperties.
	 */
	@JsonIgnore 
	public void setSourcePlat(String sourcePlat) {
		if(null != additionalProperties)
		{
			additionalProperties.put("source_plat", sourcePlat);
		}
	}

	@JsonIgnore 
	public String getEmail() {
		return MapHelper.getStringValueByKey(additionalProperties, "email", "");
	}
	/**
	 * Incoming "email" JSON is routed through this setter into additionalProperties, and outgoing
	 * JSON carries it back via the any-getter, because the getter is ignored.
	 */
	@JsonProperty("email")
	public void setEmail(String email) {
		if(null != additionalProperties)
		{
			additionalProperties.put("email", email);
		}
	}

	@JsonIgnore 
	public String getMobile() {
		return MapHelper.getStringValueByKey(additionalProperties, "mobile", "");
	}
	@JsonIgnore 
	public void setMobile(String mobile) {
		if(null != additionalProperties)
		{
			additionalProperties.put("mobile", mobile);
		}
	}
	@JsonIgnore 
	public int getIsbindMobile() {
		return MapHelper.getIntValueByKey(additionalProperties, "isbind_mobile", 0);
	}
	/**
	 * Stored as a boxed Integer in additionalProperties and read back with getIntValueByKey, so it
	 * serializes as a plain "isbind_mobile" entry.
	 */
	@JsonIgnore 
	public void setIsbindMobile(int isbindMobile) {
		if(null != additionalProperties)
		{
			additionalProperties.put("isbind_mobile", isbindMobile);
		}
	}
	@JsonIgnore 
	public int getIsbindEmail() {
		return MapHelper.getIntValueByKey(additionalProperties, "isbind_email", 0);
	}
	@JsonIgnore 
	public void setIsbindEmail(int isbindEmail) {
		if(null != additionalProperties)
		{
			additionalProperties.put("isbind_email", isbindEmail);
		}
	}
	private static final long serialVersionUID = -3991189812381604284L;

	@JsonProperty("user_id")
	private long mUid;

	@JsonProperty("user_name")
	private String mUserName;

	@JsonProperty("nick_name")
	private String mNickName;
	@JsonProperty("nick_name_full")
	private String mNickNameFull;
	@JsonProperty("nick_name_short")
	private String mNickNameShort;
	
	/**
	 * Realm-scoped extra info; its keys may carry a "<realm>." prefix that getUserExInfo strips
	 * when mRealm is non-empty.
	 */
	@JsonProperty("realm_exinfo")
	private Map<String, Object> mRealmExInfo;
	@JsonProperty("org_exinfo")
	private Map<String, Object> mOrgExInfo;
	
	@JsonIgnore 
	private OrgNode mOrgNode;

	/**
	 * Set true only by checkDetail after a DAO hit (or by setHasDetail); cleared by
	 * getUserExInfo(realm) when the realm changes, which lets checkDetail query again.
	 */
	@JsonIgnore 
	private boolean mbHasDetail;
	
	/**
	 * Realm passed to the DAO lookups in checkDetail and used as the key prefix removed in
	 * getUserExInfo; starts empty.
	 */
	@JsonIgnore 
	private String mRealm;

	/**
	 * Receives every JSON property that has no bound field, and is the source from which the realm
	 * and org extra-info maps are derived on demand.
	 */
	@JsonIgnore 
	private Map<String, Object> additionalProperties;

	/**
	 * Starts with empty maps and a fresh OrgNode, so the lazy getters and getOrgNode find non-null
	 * containers on a new instance.
	 */
	public User()
	{
		mRealmExInfo = new HashMap<String, Object>();
		mOrgExInfo = new HashMap<String, Object>();
		mOrgNode = new OrgNode();
		mbHasDetail = false;
		mRealm = "";
		additionalProperties = new HashMap<String, Object>();
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public User(long uid)
	{
		// Chained first so the maps and OrgNode exist before the id is assigned.
		this();
		mUid = uid;
	}

	@JsonIgnore 
	public void setOrgNode(OrgNode on) {
		this.mOrgNode = on;
	}

	/**
	 * Setting true makes checkDetail skip the DAO lookup entirely.
	 */
	@JsonIgnore 
	@Deprecated
	public void setHasDetail(boolean hasDetail) {
		this.mbHasDetail = hasDetail;
	}

	@JsonIgnore 
	private void checkDetail() throws DaoException
	{
		// Runs at most until one lookup succeeds; if both DAOs return null the flag stays false
		// and the next caller queries again.
		if(!mbHasDetail)
		{
			User user = UCDaoFactory.getInstance().newUserDao().get(mUid, mRealm);
			
			if(null == user)
			{
				// Fallback DAO, created with a false argument, consulted only when the default DAO
				// has no record.
				user = UCDaoFactory.getInstance().newUserDao(false).get(mUid, mRealm);
			}
			
			if(null != user)
			{
				// Only user name and UC nickname are copied; the full and short nicknames keep
				// their current values.
				this.mUserName = user.getUserName();
				this.mNickName = user.getNickName();

				if(null == mOrgExInfo)
				{
					mOrgExInfo = new HashMap<String, Object>();
				}
				
				if(null == mRealmExInfo)
				{
					mRealmExInfo = new HashMap<String, Object>();
				}
				// Clear-then-putAll replaces the maps instead of merging them, so entries from an
				// earlier realm do not survive a reload.
				mRealmExInfo.clear();
				mRealmExInfo.putAll(user.mRealmExInfo);
				
				mOrgExInfo.clear();
				mOrgExInfo.putAll(user.mOrgExInfo);

				mbHasDetail = true;
			}
		}
	}

	@JsonIgnore 
	private long objectToLong(Object oj)
	{
		// Any failure yields 0: a null argument or a non-numeric text such as "abc" or "12.5"
		// throws inside and is swallowed, while Integer 42 or "42" gives 42.
		long l = 0;
		try
		{
			l = Long.valueOf(oj.toString());
		}
		catch (Exception e) {
		}
		return l;
	}

	/**
	 * 获取扩展信息
	 * 
	 * @return 用户扩展信息
	 * @exception DaoException
	 */
	@SuppressWarnings("rawtypes")
	@JsonIgnore 
	@Deprecated
	public Map getUserExInfo(final String realm) throws DaoException {
		// TextUtils.equals also counts two nulls as equal; only a real change of realm invalidates
		// the loaded detail.
		if(!TextUtils.equals(mRealm, realm))
		{
			mbHasDetail = false;
			mRealm = realm;
		}
		
		return getUserExInfo();
	}

	/**
	 * 获取扩展信息
	 * 
	 * @return 用户扩展信息
	 * @exception DaoException
	 */
	@SuppressWarnings("rawtypes")
	@JsonIgnore 
	@Deprecated
	public Map getUserExInfo() throws DaoException
	{
		Map<String, Object> map = null;
		// A reload happens only when org info is empty, so after a realm change with org entries
		// already present, the old realm data stays.
		if(null == mOrgExInfo || mOrgExInfo.isEmpty())
		{
			checkDetail();
		}
		map = new HashMap<String, Object>();
		if (null != mRealmExInfo)
		{
			// With mRealm "r1", the key "r1.score" becomes "score"; with an empty realm the keys
			// are copied unchanged.
			map.putAll(TextUtils.isEmpty(mRealm) ? mRealmExInfo : mapsReplaceFirstKeys(mRealmExInfo, mRealm + ".", ""));
		}

		if (null != mOrgExInfo)
		{
			// Org entries are added after realm entries, so on a duplicate key the org value
			// overwrites the realm value in the result.
			map.putAll(mOrgExInfo);
		}

		return map;
	}

	/**
	 * 获取扩展信息
	 * 
	 * @param realm
	 * @param paramArray
	 *            需要取出的参数数组
	 * @return 以paramArray内元素为key, 用户扩展信息内对应元素的内容为值的map
	 * @exception DaoException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@JsonIgnore 
	@Deprecated
	public Map getUserExInfo(final String realm, final String paramArray[]) throws DaoException {
		Map<String, Object> userExinfo = getUserExInfo(realm);
		return getUserExInfo(userExinfo, paramArray);
	}

	/**
	 * get user exinfo from map
	 * @param userExinfo
	 * @param paramArray
	 * @return
	 * @throws DaoException
	 */
	@SuppressWarnings("rawtypes")
	@JsonIgnore 
	@Deprecated
	public Map getUserExInfo(final Map userExinfo, final String paramArray[]) throws DaoException
	{
		Map<String, Object> map = new HashMap<String, Object>();

		// Requested keys that are absent are left out rather than mapped to null, so the result
		// can have fewer entries than paramArray.
		for (String key : paramArray) {
			if (userExinfo.containsKey(key)) {
				map.put(key, userExinfo.get(key));
			}
		}

		return map;
	}

	/**
	 * 当前用户自己服务的信息
	 * @return
	 */
	@JsonIgnore 
	public Map<String, Object> getRealmExInfo() {
		if(null == mRealmExInfo)
		{
			mRealmExInfo = new HashMap<String, Object>();
		}
		// Filled only while empty; once populated, later additions to additionalProperties are not
		// reflected here.
		if (mRealmExInfo.isEmpty())
		{
			Map<String, Object> realmExinfo = mapsFilterKeys(additionalProperties,
				new Predicate<String>() {
				{
					if (Boolean.FALSE)
					{
						System.out.println(Hack.class);
					}
				}

				@Override
				public boolean apply(String key) {
					// Keeps realm-style keys such as "r1.score" with their prefix intact, and
					// drops both "org." keys and dotless keys such as "email".
					return !key.startsWith(ORG_PRE) && key.contains(".");
				}
			});
			mRealmExInfo.putAll(realmExinfo);
		}
		
		return mRealmExInfo;
	}
	@JsonIgnore 
	private Map<String, Object> mapFilterStartWithKeys(Map<String, Object> map, final String key) {
		Map<String, Object> result = new HashMap<String, Object>();
		
		if(null != map && !map.isEmpty())
		{
			Map<String, Object> filterMap = mapsFilterKeys(map,
					new Predicate<String>() {
				{
					if (Boolean.FALSE)
					{
						System.out.println(Hack.class);
					}
				}

				@Override
				public boolean apply(String key1) {
					return key1.startsWith(key);
				}
			});
			
			result.putAll(filterMap);
		}
		
		return result;
	}

	/**
	 * 当前用户组织信息
	 * @return
	 */
	@JsonIgnore 
	public Map<String, Object> getOrgExInfo() {
		if(null == mOrgExInfo)
		{
			mOrgExInfo = new HashMap<String, Object>();
		}
		
		// Like the realm map, built once from additionalProperties while empty; afterwards it is
		// returned as is.
		if (mOrgExInfo.isEmpty())
		{
			String orgPre = ORG_PRE;
			Map<String, Object> orgExinfo = mapFilterStartWithKeys(additionalProperties, orgPre);
			mOrgExInfo.putAll(mapsReplaceFirstKeys(orgExinfo, orgPre, ""));
		}

		return mOrgExInfo;
	}
	
	@JsonIgnore 
	@Deprecated
	public Map<String, Object> getOrgExinfo() {
		return getOrgExInfo();
	}
	
	@JsonIgnore 
	@Deprecated
	public Map<String, Object> getRealmExinfo() {
		return getRealmExInfo();
	}
	
	/**
	 * Entries with null values are dropped even when the predicate accepts the key; the returned
	 * map is always new and never null.
	 */
	private static Map<String, Object> mapsFilterKeys(Map<String, Object> map, Predicate<? super String> predicate)
	{
		Map<String, Object> result = new HashMap<String, Object>();
		if(null != map && !map.isEmpty())
		{
			for (String key : map.keySet()) {
				Object obj = map.get(key);
				if (obj == null)
				{
					continue;
				}

				if (!predicate.apply(key))
				{
					continue;
				}

				result.put(key, obj);
			}
		}

		return result;
	}

	@JsonIgnore 
	private static Map<String, Object> mapsReplaceFirstKeys(Map<String, Object> map, final String pre, final String next)
	{
		Map<String, Object> result = new HashMap<String, Object>();
		if(null != map && !map.isEmpty())
		{
			for (String key : map.keySet()) {
				Object obj = map.get(key);
				String newKey = key.replaceFirst(pre, next);
				result.put(newKey, obj);
			}
		}

		return result;
	}

	/**
	 * 获取用户职位对象
	 * @return
	 */
	@JsonIgnore 
	public OrgNode getOrgNode() throws DaoException
	{
		// checkDetail runs first and may throw DaoException from the DAO before any org data is
		// read.
		checkDetail();

		// Reads mOrgExInfo directly, so "org." entries still sitting only in additionalProperties
		// count only once getOrgExInfo or additionalPropertyToUserExInfo has copied them; once a
		// node id above 0 is set, this block is skipped on later calls.
		if (mOrgNode.getNodeId() <= 0 && mOrgExInfo != null && !mOrgExInfo.isEmpty())
		{
			if (mOrgExInfo.containsKey("node_id"))
			{
				// objectToLong turns an unparsable value into 0, which keeps the DAO lookup below
				// from running.
				mOrgNode.setNodeId(objectToLong(mOrgExInfo.get("node_id")));
			}

			if (mOrgExInfo.containsKey("node_name"))
			{
				mOrgNode.setNodeName(String.valueOf(mOrgExInfo.get("node_name")));
			}

			if (mOrgExInfo.containsKey("org_id"))
			{
				mOrgNode.setOrgId(objectToLong(mOrgExInfo.get("org_id")));
			}

			if (mOrgExInfo.containsKey("node_full_name"))
			{
				mOrgNode.setNodeFullName(String.valueOf(mOrgExInfo.get("node_full_name")));
			}

			// With node_id 5 and org_id 3 the org-node DAO is queried, and its parent id, name and
			// full name overwrite those taken from the map.
			if (mOrgNode.getNodeId() >= 1 && mOrgNode.getOrgId() >= 1)
			{
				OrgNode parentOrg = UCDaoFactory.getInstance().newOrgNodeDao().get(mOrgNode.getOrgId(), mOrgNode.getNodeId());
				if (null != parentOrg)
				{
					mOrgNode.setParentId(parentOrg.getParentId());
					mOrgNode.setNodeName(parentOrg.getNodeName());
					mOrgNode.setNodeFullName(parentOrg.getNodeFullName());
				}
			}

		}

		return mOrgNode;
	}

	/**
	 * @return the mUid
	 */
	@JsonIgnore 
	public long getUid() {
		return mUid;
	}

	/**
	 * @param mUid
	 *            the this.mUid to set
	 */
	@JsonIgnore 
	public void setUid(long mUid) {
		this.mUid = mUid;
	}

	/**
	 * 获取用户登录名称
	 * 
	 * @return 用户登录名称
	 */
	@JsonIgnore 
	public String getUserName() {
		return mUserName;
	}

	/**
	 * 设置用户登录名称
	 * 
	 * @param mUserName 用户登录名称
	 */
	@JsonIgnore 
	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	/**
	 * 获取用户昵称
	 * 
	 * @return 用户昵称
	 */
	@JsonIgnore 
	public String getNickName() {
		String name = null;
		
		// The proxy is static, so one proxy set through setUserNicknameProxy applies to every User
		// instance.
		if(null != mUserNicknameProxy)
		{
            Logger.d(TAG, "getNickName start:" + mUserNicknameProxy.getClass().getName());
            long ms = System.currentTimeMillis();
            name = mUserNicknameProxy.getNickName(this);
            Logger.d(TAG, "getNickName end, time=" + (System.currentTimeMillis() - ms) + "ms");

			// A null or empty proxy result falls back to the UC nickname.
			if(TextUtils.isEmpty(name))
			{
				name = mNickName;
			}
		}
		else
		{
			name = mNickName;
		}
		
		return name;
	}
	
	/**
	 * 获取用户在uc上的昵称
	 * 
	 * @return 用户昵称
	 */
	@JsonIgnore 
	public String getUcNickName() {
		return mNickName;
	}

	/**
	 * 设置用户昵称
	 * 
	 * @param mNickName 用户昵称
	 */
	@JsonIgnore 
	public void setNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	@JsonIgnore 
	public String getNickNameFull() {
		return mNickNameFull;
	}

	@JsonIgnore 
	public void setNickNameFull(String mNickNameFull) {
		this.mNickNameFull = mNickNameFull;
	}

	@JsonIgnore 
	public String getNickNameShort() {
		return mNickNameShort;
	}

	@JsonIgnore 
	public void setNickNameShort(String mNickNameShort) {
		this.mNickNameShort = mNickNameShort;
	}

	/**
	 * 获取用户的组织信息
	 * @return
	 */
	@JsonIgnore 
	public Organization getOrganization() throws DaoException
	{
		Organization org = null;
		// Reads mOrgExInfo as it stands, without checkDetail or the lazy fill from
		// additionalProperties.
		if(null != mOrgExInfo)
		{
			org = new Organization();
			if(!mOrgExInfo.isEmpty())
			{
				if(mOrgExInfo.containsKey("org_name"))
				{
					org.setOrgName(MapHelper.getStringValueByKey(mOrgExInfo, "org_name", ""));
				}
				
				if(mOrgExInfo.containsKey("org_id"))
				{
					org.setOrgId(MapHelper.getLongValueByKey(mOrgExInfo, "org_id", 0L));
				}
			}
			// The Organization is discarded unless its id is above 0, so callers get either an
			// organization with a positive id or null.
			if(org.getOrgId() <= 0)
			{
				org = null;
			}
		}
		return org;
	}

	/**
	 * 批量获取用户信息
	 * @param realm
	 * @param userIds
	 * @return
	 * @throws DaoException
	 */
	@JsonIgnore 
	public static List<User> getUserInfo(final long[] userIds, final String realm) throws DaoException
	{
		return UCDaoFactory.getInstance().newUserDao().getUserInfo(userIds, realm);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param uid
	 *            用户id
	 * @param realm
	 * @param download
	 * @param listener
	 */
	@JsonIgnore 
	@Deprecated
	public static void getUserInfo(final long uid, final String realm, final boolean download, final IDataRetrieveListener<User> listener)
	{
        Logger.d(TAG, "getUserInfo start");
        long ms = System.currentTimeMillis();
		UCDaoFactory.getInstance().newUserDao().getUserInfo(uid, realm, download, listener);
        Logger.d(TAG, "getUserInfo end, time=" + (System.currentTimeMillis() - ms) + "ms");
	}

	/**
	 * 获取用户信息(先查详情缓存，再查列表缓存)
	 * 
	 * @param uid
	 *            用户id
	 * @return
	 */
	@JsonIgnore 
	public static User getUserInfoFromCache(long uid)
	{
        Logger.d(TAG, "getUserInfoFromCache start");
        long ms = System.currentTimeMillis();
		// The detail cache is tried first; the list cache is consulted only when the detail cache
		// has no entry for that uid.
		User user = new UserCacheDao().getDetailCache(String.valueOf(uid));
		if(null == user)
		{
			user = new UserCacheDao(String.valueOf(uid)).getFromListCache();
		}
        Logger.d(TAG, "getUserInfoFromCache end, time=" + (System.currentTimeMillis() - ms) + "ms");
		return user;
	}

	/**
	 * 根据用户id列表获取用户详情缓存
	 * 
	 * @param uids
	 * @return 如果uids为空，返回null
	 */
	@JsonIgnore 
	public static List<User> getUserInfoDetailCacheList(long[] uids)
	{
        Logger.d(TAG, "getUserInfoFromCache start");
        long ms = System.currentTimeMillis();
		List<User> listUser = null;
		
		// A null or empty id array returns null, not an empty list.
		if(null != uids && uids.length >= 1)
		{
			List<String> listUid = new ArrayList<String>();
			for(long uid : uids)
			{
				// The cache DAO is keyed by the decimal string form of each id.
				listUid.add(String.valueOf(uid));
			}
			listUser = new UserCacheDao().getDetailCacheList(listUid);
		}
		
        Logger.d(TAG, "getUserInfoFromCache end, time=" + (System.currentTimeMillis() - ms) + "ms");

		return listUser;
	}
	
	/**
	 * 只能从用户详情缓存中获取用户详情
	 * @param uid
	 * @param realm
	 * @return
	 */
	@JsonIgnore 
	public static User getUserDetailFromCache(long uid, final String realm) {
        Logger.d(TAG, "getUserDetailFromCache start");
        long ms = System.currentTimeMillis();
		User user = UCDaoFactory.getInstance().newUserDao().getUserDetailFromCache(uid, realm);
        Logger.d(TAG, "getUserDetailFromCache end, time=" + (System.currentTimeMillis() - ms) + "ms");
		return user;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Jackson calls this for each JSON property without a bound field; a repeated name overwrites
	 * the earlier value.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	
	/**
	 * 将附加属性拆分到组织扩展信息和服务扩展信息中
	 */
	@JsonIgnore 
	@Deprecated
	public void additionalPropertyToUserExInfo()
	{
		if(null != additionalProperties)
		{
			if(null == mOrgExInfo)
			{
				mOrgExInfo = new HashMap<String, Object>();	
			}
			
			if(null == mRealmExInfo)
			{
				mRealmExInfo = new HashMap<String, Object>();	
			}

			// Merges into the existing maps without clearing them, so keys already present are
			// overwritten and the rest are kept.
			for(String key : additionalProperties.keySet())
			{
				Object object = additionalProperties.get(key);
				if(null == object)
				{
					continue;
				}
				
				if(key.startsWith(ORG_PRE))
				{
					// String.replace removes every occurrence of "org.", not just the prefix, so
					// "org.node_id" becomes "node_id".
					mOrgExInfo.put(key.replace(ORG_PRE, ""), additionalProperties.get(key));
				}
				else if(!key.startsWith("_"))
				{
					// A "__" separator becomes a dot, so "r1__score" is stored as "r1.score".
					mRealmExInfo.put(key.replace("__", "."), additionalProperties.get(key));
				}
			}
		}
	}
	/**
	 * 获取头像地址
	 * @param realm
	 * @param size 头像尺寸
	 * @return 头像地址
	 */
	@JsonIgnore 
	public String getAvatar(String realm, int size)
	{
		// Each call creates a new UserAvatarDao and passes this user's id; the realm and size are
		// forwarded unchanged.
		return new UserAvatarDao().getAvatar(getUid(), realm, size);
	}
	
	/**
	 * 获取正式环境的头像地址
	 * @param realm
	 * @param size 头像尺寸
	 * @return 头像地址
	 */
	@JsonIgnore 
	public String getAvatarInEnvProduct(String realm, int size)
	{
		return new UserAvatarDao().getAvatarInEnvProduct(getUid(), realm, size);
	}

	/**
	 * 上传头像
	 * @throws ResourceException 
	 * @throws JSONException 
	 */
	@JsonIgnore 
	public String setAvatar(String realm, byte[] imgBuffer) throws ResourceException, JSONException
	{
		// Sends the image bytes for this user's id through a new UserAvatarDao and returns
		// whatever string that DAO returns.
		return new UserAvatarDao().setAvatar(getUid(), imgBuffer, realm);
	}
	
	@JsonIgnore 
	private static UserNicknameProxy mUserNicknameProxy;
	
	@JsonIgnore 
	public static void setUserNicknameProxy(UserNicknameProxy proxy)
	{
		mUserNicknameProxy = proxy;
	}
}
