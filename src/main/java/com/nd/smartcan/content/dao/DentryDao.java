package com.nd.smartcan.content.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.download.ContentFileDownLoader;
import com.nd.smartcan.content.download.PlatFormDataProcessorForDownFile;
import com.nd.smartcan.content.download.PlatFormFileDownLoader;
import com.nd.smartcan.content.download.SSLContentFileDownLoader;
import com.nd.smartcan.content.download.SSLPlatFormFileDownLoader;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.upload.ContentDataProcessor;
import com.nd.smartcan.content.upload.ExtraUploadParam;
import com.nd.smartcan.content.upload.PlatFormDataProcessor;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 节点服务
 */
public class DentryDao extends RestDao<Dentry>
{

	private static final String URL_SEPARATOR = "/";
	private static final String URI_SESSION = "?session=";
	private static final String LOG_NULL_DENTRY = "dentry为空";
	private static final String LOG_NULL_SESSION = "session为空";
	private static final String LOG_LOCAL_URI = "localUri为空";
	private static final String LOG_NULL_DENTRY_ID = "dentry_id为空";
	private static final String LOG_LOCAL_FILE="本地文件不存在";
	private static final String TAG = "DentryDao";

	@Override
	protected final String getResourceUri()
	{
		// Every dentry endpoint in this class is built on this base. The ${ContentBaseUrl}
		// placeholder is left in the string as it is.
		return "${ContentBaseUrl}dentries";
	}

	public DentryDao()
	{
		// Boolean.FALSE unboxes to false, so this print never runs. The statement still keeps a
		// compile-time reference to Hack.
		if (Boolean.FALSE)
			System.out.println(Hack.class);
	}

	/**
	 * 创建节点接口
	 * @param
	 * entry
	 * info包含name, 
	 * app_id,path,
	 * parent_id,is_dir,not_indexed,category 和extension。 
	 * @param capacity 对应dentry config 的capacity 
	 * @param expire_days 对应存储的过期时间。 
	 * @param session
	 *            用户的session
	 * @return Dentry对象
	 * @throws DaoException
	 */
	public final Dentry create(Dentry entry, int capacity, int expire_days, UUID session) throws DaoException
	{
		// A session is required here. The body is the serialized dentry with capacity and
		// expire_days added.
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String entryJson = null;
		ObjectMapper mapper = new ObjectMapper();
		try
		{
			entryJson = mapper.writeValueAsString(entry);
		}
		catch (JsonProcessingException e)
		{
			Log.e(TAG, e.getMessage());
		}
		// The serializer output ends with the closing brace of the JSON object. Dropping that last
		// character lets extra fields be appended and the object closed again. For example,
		// {"name":"a"} becomes {"name":"a","capacity":10,"expire_days":7}.
		StringBuffer data = new StringBuffer(entryJson);
		if (entryJson != null)
			data.delete(entryJson.length() - 1, entryJson.length());

		data.append(",\"capacity\":" + capacity + ",\"expire_days\":"
				+ expire_days + "}");

		String resourceUri = getResourceUri() + URI_SESSION + session;
		return post(resourceUri, data.toString(), null, Dentry.class);
	}

	/**
	 * 编辑节点接口
	 * @param
	 * entry
	 * 待编辑的节点，必须带有dentryId
	 * @param session
	 *            用户的session
	 * @return Dentry对象
	 * @throws DaoException
	 */
	public final Dentry edit(Dentry entry, UUID session) throws DaoException
	{
		// The id is read before the session is checked, so a null entry fails at this call rather
		// than with a DaoException.
		UUID dentryId = entry.getDentryId();
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String resourceUri = getResourceUri() + URL_SEPARATOR + dentryId + URI_SESSION + session;
		return put(resourceUri, entry, null, Dentry.class);
	}

	/**
	 * 删除节点接口，根据dentryId删除节点。
	 * @param entry
	 * @param session
	 * @throws DaoException
	 */
	public final void delete(Dentry entry, UUID session) throws DaoException
	{
		if (entry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		UUID dentryId = entry.getDentryId();
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		String resourceUri = getResourceUri() + URL_SEPARATOR + dentryId
				+ URI_SESSION + session;
		delete(resourceUri, null, null);
	}

	/**
	 * 查询节点接口
	 * @param
	 * 	 dentryId
	 * 参数说明: 节点ID
	 * @param session
	 * 参数说明: 用户的session 
	 * session为空时，表示为一个匿名访问
	 * @return Dentry对象
	 * @throws DaoException
	 */
	public final Dentry get(UUID dentryId, UUID session) throws DaoException
	{
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		StringBuffer resourceUri = new StringBuffer();
		resourceUri.append(getResourceUri() + URL_SEPARATOR + dentryId);
		// Without a session, the lookup goes out as an anonymous request with no session
		// parameter.
		if (session != null)
		{
			resourceUri.append(URI_SESSION + session);
		}
		return get(resourceUri.toString(), null, Dentry.class);
	}

	/**
	 * 移动接口
	 * 将源条目移动到目标条目下。
	 * @param src_dentry_id
	 * 参数说明: 源条目ID 
	 * @param dst_dentry_id
	 * 参数说明: 目标条目ID 
	 * @param session
	 * 参数说明: 用户的session
	 * @throws DaoException
	 */
	public final void move(UUID src_dentry_id, UUID dst_dentry_id, UUID session) throws DaoException{
		if (src_dentry_id == null)
		{
			throw new DaoException(1000, "src_dentry_id为空");
		}
		if (dst_dentry_id == null)
		{
			throw new DaoException(1000, "dst_dentry_id为空");
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		// The destination id goes in the request body, while the source id goes in the URL path.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("dst_dentry_id", dst_dentry_id);
		String resourceUri = getResourceUri() + URL_SEPARATOR + src_dentry_id
				+ "/actions/move" + URI_SESSION + session;
		put(resourceUri, paramMap, null, String.class);
	}

	/**
	 * 增加dentry下载量接口
	 * @param
	 * dentryId
	 * 参数说明: 节点ID 
	 * @param hits
	 * 参数说明:  增加的下载次数
	 * @throws DaoException
	 */
	public final void addHits(UUID dentryId, int hits) throws DaoException{
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		// hits must be positive. Zero and negative values are rejected before any request is made.
		if (hits <= 0)
		{
			throw new DaoException(1000, "不合法的hits");
		}

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("hits", hits);
		// This endpoint takes no session parameter.
		String resourceUri = getResourceUri() + URL_SEPARATOR + dentryId + "/actions/hits";
		put(resourceUri, paramMap, null, String.class);
	}

	/**
	 * 分享dentry。
	 * 密码为空时不提交密码属性
	 * @param dentryId
	 * 参数说明: dentry id
	 * @param password
	 * 参数说明: dentry访问密码
	 * @param session
	 * 参数说明: 用户的session
	 * @throws DaoException
	 */
	public final void share(UUID dentryId, String password, UUID session)
			throws DaoException{
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}

		String resourceUri = getResourceUri() + URL_SEPARATOR + dentryId + "/actions/share"
				+ URI_SESSION + session;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// A non-empty password is added to the body. An empty or null password sends an empty map
		// to the same endpoint.
		if (!TextUtils.isEmpty(password))
		{
			paramMap.put("password", password);
			post(resourceUri, paramMap, null, String.class);
		}
		else
		{
			post(resourceUri, paramMap, null, String.class);
		}
	}

	/**
	 * 取消分享dentry
	 * @param dentryId
	 * 参数说明: dentry id
	 * @param session
	 * 参数说明: 用户的session
	 * @throws DaoException
	 */
	public final void unShare(UUID dentryId, UUID session) throws DaoException{
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String resourceUri = getResourceUri() + URL_SEPARATOR + dentryId
				+ "/actions/unshare" + URI_SESSION + session;
		post(resourceUri, null, null, String.class);
	}

	/**
	 * 获得分享信息
	 * @param
	 * dentryId
	 * 参数说明: 节点ID
	 * @return Dentry
	 *        该节点的分享信息
	 * @throws DaoException
	 */
	public final Dentry getShare(UUID dentryId) throws DaoException{
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		// The share lookup uses a separate share resource with a dentryId query parameter, not a
		// path under dentries. No session is sent.
		String resourceUri = "${ContentBaseUrl}share?dentryId=" + dentryId;
		return get(resourceUri, null, Dentry.class);
	}

	/**
	 * 分享密码接口 
	 * @param
	 * dentryId
	 * 参数说明: 节点id 
	 * @param password
	 * 参数说明: 密码 
	 * @return Map
	 *        存储返回的key-value集合
	 * @throws DaoException
	 */
	public final Map<String, Object> checkPassword(UUID dentryId,String password) throws DaoException{
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		if (TextUtils.isEmpty(password))
		{
			throw new DaoException(1000, "password为空");
		}
		Map<String, Object> result=null;
		String resourceUri = "${ContentBaseUrl}share?dentryId=" + dentryId;
		if (!TextUtils.isEmpty(password))
		{
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("password", password);
			result=post(resourceUri, paramMap, null, Map.class);
		}
		else
		{
			result=post(resourceUri, null, null, Map.class);
		}
		return result;
	}

	/**
	 * 获得文件夹总大小和总个数
	 * @param
	 * dentryId
	 * 参数说明: 节点ID
	 * @param session
	 *            用户的session
	 * @return Map
	 *        存储key-value（总大小，总个数）
	 * @throws DaoException
	 */
	public final Map<String, Object> getCapacity(UUID dentryId, UUID session)
			throws DaoException{
		if (dentryId == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY_ID);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String resourceUri = getResourceUri() + URL_SEPARATOR + dentryId
				+ "/actions/capacity" + URI_SESSION + session;
		return get(resourceUri, null, Map.class);
	}

	/**
	 * 根据节点id或path列出子节点信息
	 * @param entry
	 *            参数说明: 节点，dentryId和path二选一，不可全为空
	 * @param filter
	 *            参数说明: 过滤条件
	 * @param limit
	 *            参数说明: 条数
	 * @param orderby
	 *            参数说明: 排序条件
	 * @param session
	 *            用户的session
	 * @return DentryList
	 *        存储返回的DentryList
	 * @throws DaoException
	 */
	public final DentryList list(Dentry entry, String filter, int limit, String orderby,
			UUID session) throws DaoException{
		if (entry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String path=entry.getPath();
		UUID dentryId=entry.getDentryId();
		// The query starts with '?', and the first parameter (dentryId or path) is written without
		// '&'. Every later parameter uses '&'.
		StringBuffer tempUri = new StringBuffer("?");
		// dentryId takes priority over path. The path is URL-encoded, and neither one being
		// present is an error.
		if (dentryId != null)
		{
			tempUri.append("dentryId=");
			tempUri.append(dentryId);
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				tempUri.append("path=");
				tempUri.append(Utils.urlEncode(path));
			}
		}
		if (!TextUtils.isEmpty(filter))
		{
			tempUri.append("&$filter=");
			tempUri.append(Utils.urlEncode(filter));
		}
		// limit is appended only when it is positive. Otherwise the server's default applies.
		if (limit > 0)
		{
			tempUri.append("&$limit=");
			tempUri.append(limit);
		}
		if (!TextUtils.isEmpty(orderby))
		{
			tempUri.append("&$orderby=");
			tempUri.append(Utils.urlEncode(orderby));
		}
		tempUri.append("&session=");
		tempUri.append(session);
		String resourceUri = getResourceUri() + tempUri.toString();
		return get(resourceUri, null, DentryList.class);
	}

	/**
	 * 查询接口
	 * 可根据path和parentId找到想要对象的子文件，对其进行模糊查找、过滤、排序
	 * @param path
	 *            参数说明: 文件路径,path和parentId二选一，不可全为空 
	 * @param parentId
	 *            参数说明: 文件夹ID，path和parentId二选一，不可全为空
	 * @param name
	 *            参数说明: 查询信息，用来模糊搜索文件夹及文件
	 * @param filter
	 *            参数说明: 过滤条件
	 * @param orderBy
	 *            参数说明: 排序条件
	 * @param top
	 *            参数说明: 条数，限制在5到1000之间
	 * @param session
	 *            参数说明: 用户的session，必要参数
	 * @param serviceName
	 *            参数说明: 应用标示
	 * @return DentryList
	 *        存储查询返回所有对象的dentry的DentryList
	 * @throws DaoException
	 */
	public final DentryList search(String path, String parentId, String name,
			String filter, String orderBy, int top, UUID session,String serviceName) 
					throws DaoException{
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String tempUri = "/actions/search?session=" + session;
		// A non-null parentId wins over path. If parentId is null, path must be non-empty.
		if(parentId!=null)
		{
			tempUri += "&parentId="+parentId;
		}
		else
		{
			if(TextUtils.isEmpty(path))
			{
				throw new DaoException(1000,"parentId和path二选一，不可全为空");
			}
			tempUri +="&path="+Utils.urlEncode(path);
		}
		// The name is sent as given: its caller (FileListService) passes it URL-encoded.
		if(!TextUtils.isEmpty(name))
		{
			tempUri += "&name="+name;
		}
		if (!TextUtils.isEmpty(filter))
		{
			tempUri += "&$filter=" + Utils.urlEncode(filter);
		}
		if (!TextUtils.isEmpty(orderBy))
		{
			tempUri += "&$orderby=" + Utils.urlEncode(orderBy);
		}
		// The limit is clamped into the range 5 to 1000 before it is sent. For example, 3 becomes
		// 5, 2000 becomes 1000 and 50 is kept. A value of exactly 5 or 1000 stays the same.
		if (top <= 5)
		{
			top = 5;
		}
		else if (top >= 1000)
		{
			top = 1000;
		}
		tempUri += "&$limit=" + top;
		if(!TextUtils.isEmpty(serviceName))
		{
			tempUri+="&serviceName="+Utils.urlEncode(serviceName);
		}
		String resourceUri = getResourceUri() + tempUri.toString();
		return get(resourceUri, null, DentryList.class);
	}
	
	/**
	 * 集合查询
	 * @param
	 * dentryIds
	 * 参数说明: 对象id集合
	 * @param paths
	 *            参数说明: 对象路径集合，dentryIds和path二选一，不可全为空
	 * @param orderIdsByPath
	 *            参数说明: 排序条件
	 * @param session
	 *            参数说明: 用户的session
	 * @return DentryList
	 * @throws DaoException
	 */
	public final DentryList multiGet(List<UUID> dentryIds, List<String> paths,
			String orderIdsByPath, UUID session) throws DaoException{
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String resourceUri = null;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// dentryIds take priority, and paths are used only when dentryIds is null. An empty list
		// passes validation and is sent as it is. Each element is checked for null or emptiness.
		if (dentryIds != null)
		{
			for (int i = 0; i < dentryIds.size(); i++)
			{
				if (dentryIds.get(i) == null)
				{
					throw new DaoException(1000, LOG_NULL_DENTRY_ID);
				}
			}
			paramMap.put("dentry_ids", dentryIds);
		}
		else if (paths != null)
		{
			for (int i = 0; i < paths.size(); i++)
			{
				if (TextUtils.isEmpty(paths.get(i)))
				{
					throw new DaoException(1000, "path为空");
				}
			}
			paramMap.put("paths", paths);
		}
		else
		{
			throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
		}
		resourceUri = getResourceUri() + URI_SESSION + session;
		// orderby is URL-encoded and added only when it is non-empty. The session is already the
		// first query parameter, so this uses '&'.
		if (!TextUtils.isEmpty(orderIdsByPath))
		{
			resourceUri += "&$orderby=" + Utils.urlEncode(orderIdsByPath);
		}
		return patch(resourceUri, paramMap, null, DentryList.class);
	}
	
	/**
	 * 集合查询
	 * @param
     * dentryIds
     * 参数说明: 对象id集合
     * @param paths
     *            参数说明: 对象路径集合，dentryIds和path二选一，不可全为空
     * @param orderIdsByPath
     *            参数说明: 排序条件
     * @param session
     *            参数说明: 用户的session
	 * @param isThrowE
	 *            参数说明: 作为exception参数随请求提交
     * @throws DaoException
     */
	public final DentryList multiGet(List<UUID> dentryIds, List<String> paths,
			String orderIdsByPath, UUID session, boolean isThrowE) throws DaoException
	{
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String resourceUri = null;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The id-or-path selection works the same as in the four-argument multiGet.
		if (dentryIds != null)
		{
			for (int i = 0; i < dentryIds.size(); i++)
			{
				if (dentryIds.get(i) == null)
				{
					throw new DaoException(1000, LOG_NULL_DENTRY_ID);
				}
			}
			paramMap.put("dentry_ids", dentryIds);
		}
		else if (paths != null)
		{
			for (int i = 0; i < paths.size(); i++)
			{
				if (TextUtils.isEmpty(paths.get(i)))
				{
					throw new DaoException(1000, "path为空");
				}
			}
			paramMap.put("paths", paths);
		}
		else
		{
			throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
		}
		resourceUri = getResourceUri() + URI_SESSION + session;
		if (!TextUtils.isEmpty(orderIdsByPath))
		{
			resourceUri += "&$orderby=" + Utils.urlEncode(orderIdsByPath);
		}
		// The exception flag is always sent, as true or false, unlike the optional orderby
		// parameter.
		if(isThrowE)
		{
			resourceUri+="&exception=true";
		}
		else
		{
			resourceUri+="&exception=false";
		}
		return patch(resourceUri, paramMap, null, DentryList.class);
	}

	/**
	 * 批量删除接口
	 * 
	 * @param parentId
	 *            参数说明: 父级目录id
	 * @param dentryIds
	 *            参数说明: 待删除对象id集合
	 * @param session
	 *            参数说明: 用户的session
	 * @throws DaoException
	 */
	public final void multiDelete(UUID parentId, List<UUID> dentryIds, UUID session) throws DaoException{
		// The parent and the ids are validated before the session, so a null parent is reported
		// first.
		if (parentId == null)
		{
			throw new DaoException(1000, "parent_id为空");
		}
		else if (dentryIds == null)
		{
			throw new DaoException(1000, "dentry_ids为空");
		}
		for (int i = 0; i < dentryIds.size(); i++)
		{
			if (dentryIds.get(i) == null)
			{
				throw new DaoException(1000, LOG_NULL_DENTRY_ID);
			}
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("parent_id", parentId);
		paramMap.put("dentry_ids", dentryIds);

		String tempUri = "/actions/delete?session=" + session;
		String resourceUri = getResourceUri() + tempUri;
		patch(resourceUri, paramMap, null, String.class);
	}

	/**
	 * 批量移动
	 * @param parentId
	 *            参数说明: 父级目录id
	 * @param dstDentryId
	 *            参数说明: 目标dentry对象id
	 * @param dentryIds
	 *            参数说明: 待移动对象id集合
	 * @param session
	 *            参数说明: 用户的session
	 * @throws DaoException
	 */
	public final void multiMove(UUID parentId, UUID dstDentryId,
			List<UUID> dentryIds, UUID session) throws DaoException{
		// All ids are checked before the session, and each list element must be non-null.
		if (parentId == null)
		{
			throw new DaoException(1000, "parent_id为空");
		}
		if (dstDentryId == null)
		{
			throw new DaoException(1000, "dst_dentry_id为空");
		}
		if (dentryIds == null)
		{
			throw new DaoException(1000, "dentry_ids为空");
		}
		for (int i = 0; i < dentryIds.size(); i++)
		{
			if (dentryIds.get(i) == null)
			{
				throw new DaoException(1000, LOG_NULL_DENTRY_ID);
			}
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("parent_id", parentId);
		paramMap.put("dst_dentry_id", dstDentryId);
		paramMap.put("dentry_ids", dentryIds);
		String tempUri = "/actions/move?session=" + session;
		String resourceUri = getResourceUri() + tempUri;
		patch(resourceUri, paramMap, null, String.class);
	}

	/**
	 * @param dentryIds
	 *            参数说明: 对象id集合
	 * @param hits
	 *            参数说明: 次数集合
	 * @throws DaoException
	 */
	public final void addMultiHits(List<UUID> dentryIds, List<Integer> hits) throws DaoException{
		if (dentryIds == null)
		{
			throw new DaoException(1000, "dentry_ids为空");
		}
		else
		{
			for (int i = 0; i < dentryIds.size(); i++)
			{
				if (dentryIds.get(i) == null)
				{
					throw new DaoException(1000, LOG_NULL_DENTRY_ID);
				}
			}
		}
		if (hits == null)
		{
			throw new DaoException(1000, "hits为空");
		}
		else
		{
			for (int i = 0; i < hits.size(); i++)
			{
				// Every hit count must be non-null and positive. The id list and the hits list are
				// sent as two separate parallel arrays.
				if (hits.get(i) == null || hits.get(i) <= 0)
				{
					throw new DaoException(1000, "不合法的hits");
				}
			}
		}

		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("dentry_ids", dentryIds);
		paramMap.put("hits", hits);
		// This endpoint takes no session parameter.
		String tempUri = "/actions/hits";
		String resourceUri = getResourceUri() + tempUri;
		patch(resourceUri, paramMap, null, String.class);
	}

	/**
	 * 快速上传
	 * @param localUri
	 *            参数说明: 本地文件地址
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param session
	 *            参数说明: 用户的session
	 * @return Dentry
	 *        dentry对象
	 * @throws DaoException
	 */
	public final Dentry quickUpload(String localUri, Dentry dentry, int expire_days, UUID session) throws DaoException{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, LOG_LOCAL_URI);
		}
		// The MD5 of the local file is what the server checks. Nothing else about the file is sent
		// from here.
		File file = new File(localUri);
		String md5 = Md5.getFileMD5(file);
		return quickUploadByMd5(md5, dentry, expire_days, session);
	}

	/**
	 * 快速上传
	 * @param bytes
	 *            参数说明: 字节数据
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param session
	 *            参数说明: 用户的session
	 * @return Dentry
	 *        dentry对象
	 * @throws DaoException
	 */
	public final Dentry quickUpload(byte[] bytes, Dentry dentry, int expire_days, UUID session) throws DaoException{
		if (bytes == null)
		{
			throw new DaoException(1000, "bytes为空");
		}
		// The bytes go to one fixed temp file name, "tempUpload", under the SD path. This is done
		// only so the MD5 can be computed from a file.
		String localUri = FileUtils.getSDPath().getAbsolutePath() + File.separator + "tempUpload";
		File file = new File(localUri);
		Utils.getFileFromBytes(bytes, localUri);
		String md5 = Md5.getFileMD5(file);
		Dentry result=quickUploadByMd5(md5, dentry, expire_days, session);
		// The temp file is removed only after quickUploadByMd5 returns. If that call throws, this
		// line is never reached.
		if(file.exists())
		{
			file.delete();
		}
		return result;
	}

	/**
	 * 快速上传
	 * @param md5
	 *            参数说明: 文件md5值
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param expire_days
	 *            参数说明: 文件过期时间,为负数时不提交该参数
	 * @param session
	 *            参数说明: 用户的session
	 * @return Dentry
	 *        dentry对象
	 * @throws DaoException
	 */
	public final Dentry quickUploadByMd5(String md5, Dentry dentry, int expire_days,
			UUID session) throws DaoException{
		if (TextUtils.isEmpty(md5))
		{
			throw new DaoException(1000, "md5为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		String entryJson = null;
		ObjectMapper mapper = new ObjectMapper();
		try
		{
			entryJson = mapper.writeValueAsString(dentry);
		}
		catch (JsonProcessingException e)
		{
			Log.e(TAG, e.getMessage());
		}
		// The last character of the serialized dentry is its closing brace. It is cut off so the
		// md5 and expiry fields can be spliced in before the object is closed again.
		StringBuffer data = new StringBuffer(entryJson);
		if (entryJson != null)
		{
			data.delete(entryJson.length() - 1, entryJson.length());
		}
		// A negative expire_days leaves the field out of the body entirely. Zero counts as a real
		// value and is sent as "expire_days":0.
		if(expire_days>=0)
		{
			data.append(",\"md5\":\"" + md5 + "\",\"expire_days\":" + expire_days
					+ "}");
		}
		else
		{
			data.append(",\"md5\":\"" + md5 + "\"}");
		}
		
		String resourceUri = getResourceUri() + "/actions/quick"
				+ URI_SESSION + session;
		return post(resourceUri, data.toString(), null, Dentry.class);
	}

	/**
	 * 上传文件
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param paramMap
	 *            参数说明: 请求属性
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param isUploadBytes
	 *            参数说明: 是否上传字节数据
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	private String upload(String localUri, Dentry dentry, Map<String, Object> paramMap, Context context, 
			UUID session, IDataProcessListener listener,boolean isUploadBytes) throws DaoException
	{
		String resourceUri =  "${ContentBaseUrl}upload" 
				+ URI_SESSION + session;
		// When the dentry has a path, it is sent URL-encoded as k. Otherwise the URL carries only
		// the session.
		if (dentry.getPath() != null)
		{
			resourceUri += "&k=" + Utils.urlEncode(dentry.getPath());
		}
		DataProcessOptions options = new DataProcessOptions.Builder().
				dataProcessor(new ContentDataProcessor(context, session, dentry)).
				requestPropertyHashMap(paramMap).build();
		String taskId = null;
		try
		{
			taskId = DataTransfer.getInstance().upFile(resourceUri, localUri, listener, options,isUploadBytes);
		}
		catch (IllegalStateException e)
		{
			// Only the no-network IllegalStateException is turned into a DaoException. Any other
			// IllegalStateException is swallowed, and the method returns a null task id.
			if (e.getMessage().equals("DataTransfer find not net work"))
			{
				throw new DaoException(1000,"DataTransfer find not net work");
			}
		}
		return taskId;
	}
	
	/**
	 * 上传文件
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param paramMap
	 *            参数说明: 请求属性
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param isUploadBytes
	 *            参数说明: 是否上传字节数据
	 * @param maxUploadLength
	 *            参数说明: 最大上传长度-单位byte
	 * @param maxConnectTime
	 *            参数说明: 最大连接时间-单位ms
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	private String upload(String localUri, Dentry dentry, Map<String, Object> paramMap, Context context, 
			UUID session, IDataProcessListener listener,boolean isUploadBytes,int maxUploadLength,
			int maxConnectTime) throws DaoException
	{
		String resourceUri =  "${ContentBaseUrl}upload" 
				+ URI_SESSION + session;
		if (dentry.getPath() != null)
		{
			resourceUri += "&k=" + Utils.urlEncode(dentry.getPath());
		}
		// The connect-time and length limits travel to the data processor through
		// ExtraUploadParam, not in the URL.
		ExtraUploadParam param=new ExtraUploadParam();
		param.maxConnectTime = maxConnectTime;
		param.maxUploadLength = maxUploadLength;
		DataProcessOptions options = new DataProcessOptions.Builder().extraForDataProcess(param).
				dataProcessor(new ContentDataProcessor(context, session, dentry)).
				requestPropertyHashMap(paramMap).build();
		String taskId = null;
		try
		{
			taskId = DataTransfer.getInstance().upFile(resourceUri, localUri, listener, options,isUploadBytes);
		}
		catch (IllegalStateException e)
		{
			// Only the no-network message is rethrown as DaoException. Other IllegalStateException
			// messages leave taskId null.
			if (e.getMessage().equals("DataTransfer find not net work"))
			{
				throw new DaoException(1000,"DataTransfer find not net work");
			}
		}
		return taskId;
	}
	
	/**
	 * 上传文件
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param paramMap
	 *            参数说明: 请求属性
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param isUploadBytes
	 *            参数说明: 是否上传字节数据
	 * @param maxUploadLength
	 *            参数说明: 最大上传长度-单位byte
	 * @param maxConnectTime
	 *            参数说明: 最大连接时间-单位ms
	 * @param maxReadTime
	 *            参数说明： 最大读时间-单位ms       
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	private String upload(String localUri, Dentry dentry, Map<String, Object> paramMap, Context context, 
			UUID session, IDataProcessListener listener,boolean isUploadBytes,int maxUploadLength,
			int maxConnectTime, int maxReadTime) throws DaoException
	{
		String resourceUri =  "${ContentBaseUrl}upload" 
				+ URI_SESSION + session;
		if (dentry.getPath() != null)
		{
		
			resourceUri += "&k=" + Utils.urlEncode(dentry.getPath());
		}
		// The read timeout is carried along with the connect-time and length limits in
		// ExtraUploadParam.
		ExtraUploadParam param=new ExtraUploadParam();
		param.maxConnectTime = maxConnectTime;
		param.maxUploadLength = maxUploadLength;
		param.readTime = maxReadTime;
		DataProcessOptions options = new DataProcessOptions.Builder().extraForDataProcess(param).
				dataProcessor(new ContentDataProcessor(context, session, dentry)).
				requestPropertyHashMap(paramMap).build();
		String taskId = null;
		try
		{
			taskId = DataTransfer.getInstance().upFile(resourceUri, localUri, listener, options,isUploadBytes);
		}
		catch (IllegalStateException e)
		{
			// Only the no-network message is rethrown as DaoException. Other IllegalStateException
			// messages leave taskId null.
			if (e.getMessage().equals("DataTransfer find not net work"))
			{
				throw new DaoException(1000,"DataTransfer find not net work");
			}
		}
		return taskId;
	}
	
	/**
	 * 上传文件
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI 
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String upload(String localUri, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session,
			IDataProcessListener listener) throws DaoException{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, LOG_LOCAL_URI);
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Both maps are merged into one, with the extend data added second. If a key appears in
		// both, the extend data value wins over the dentry value.
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		return upload(localUri, dentry, paramMap, context, session, listener, false);
	}
	
	/**
	 * 上传文件
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI 
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param maxUploadLength
	 *            参数说明: 最大上传长度
	 * @param maxConnectTime
	 *            参数说明: 最大连接时间
	 * @param maxReadTime
	 *            参数说明: 最大读时间
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String upload(String localUri, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session,
			IDataProcessListener listener,int maxUploadLength,int maxConnectTime, int maxReadTime) throws DaoException{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, LOG_LOCAL_URI);
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The extend data is merged after the dentry, so its values replace dentry values that
		// share the same key.
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		return upload(localUri, dentry, paramMap, context, session, listener, false,maxUploadLength,maxConnectTime, maxReadTime);
	}
	
	/**
	 * 上传文件(应用上下文)
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI 
	 * @param dentry
	 *            参数说明: dentry对象 
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param serviceName
	 *            参数说明: 应用标识
	 * @param direct
	 *            参数说明: 上传链路  0:默认链路 1:定义链路（表示直传平台）
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String upload(String localUri, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session, IDataProcessListener listener, String serviceName,
			int direct) throws DaoException{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, LOG_LOCAL_URI);
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		// Only the platform-capable overloads require a non-empty serviceName. The check runs
		// before direct is looked at, so it applies even when the default link is used.
		if(serviceName == null ||serviceName.equals("")){
			throw new DaoException(1000, "serviceName为空");
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The extend data is merged last, so on a key collision its value replaces the dentry's
		// value.
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		String taskId = null;
		// Only direct == 1 takes the platform path. Every other value, including 0 and unknown
		// values, falls through to the default upload.
		switch (direct) {
			case 1:
				// This branch builds its URL from the base URL returned by GlobalHttpConfig,
				// instead of the ${ContentBaseUrl} placeholder used by the private upload helpers.
				// It also sends the direct value as a query parameter.
				String resourceUri =  GlobalHttpConfig.getArgument("ContentBaseUrl") + "upload" 
				+ URI_SESSION + session + "&direct="+direct;
				if (dentry.getPath() != null)
				{
				
					resourceUri += "&k=" + Utils.urlEncode(dentry.getPath());
				}
				
				DataProcessOptions options = new DataProcessOptions.Builder().
						dataProcessor(new PlatFormDataProcessor(context, session, dentry, serviceName,direct)).
						requestPropertyHashMap(paramMap).build();
				try	{
					taskId = DataTransfer.getInstance().upFile(resourceUri, localUri, listener, options,false);
				}catch (IllegalStateException e)
				{
					// Only the no-network message is rethrown as DaoException. Otherwise the
					// caller gets a null task id.
					if (e.getMessage().equals("DataTransfer find not net work"))
					{
						throw new DaoException(1000,"DataTransfer find not net work");
					}
				}
				break;
			default:
				taskId = upload(localUri, dentry, paramMap, context, session, listener, false);
		}
		return taskId;
	}

	/**
	 * 上传文件(应用上下文)
	 * @param
	 * bytes
	 * 参数说明: 字节数据 
	 * @param dentry
	 *            参数说明: dentry对象 
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param serviceName
	 *            参数说明: 应用标识
	 * @param direct
	 *            参数说明: 上传链路  0:默认链路 1:定义链路（表示直传平台）
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session, IDataProcessListener listener, String serviceName,int direct)
			throws DaoException{
		if (bytes == null)
		{
			throw new DaoException(1000, "bytes为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		// The bytes are first written to a file named after the dentry, plus ".tmp", under the SD
		// path. The upload then reads from that path, which is why isUploadBytes is true below.
		// Two dentries with the same name share one temp path.
		String localUri = FileUtils.getSDPath().getAbsolutePath()
				+ File.separator + dentry.getName() + ".tmp";
		Utils.getFileFromBytes(bytes, localUri);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		String taskId = null;
		switch (direct) {
		case 1:
			// The platform branch builds its URL from the base URL returned by GlobalHttpConfig.
			// In this bytes variant, no &k= path parameter is added.
			String resourceUri =  GlobalHttpConfig.getArgument("ContentBaseUrl") + "upload" 
					+ URI_SESSION + session + "&direct="+direct;
			DataProcessOptions options = new DataProcessOptions.Builder().
					dataProcessor(new PlatFormDataProcessor(context, session, dentry, serviceName,direct)).
					requestPropertyHashMap(paramMap).build();
			try
			{
				taskId = DataTransfer.getInstance().upFile(resourceUri, localUri, listener, options,true);
			}
			catch (IllegalStateException e)
			{
				// Only the no-network message is rethrown as DaoException. Otherwise the caller
				// gets a null task id.
				if (e.getMessage().equals("DataTransfer find not net work"))
				{
					throw new DaoException(1000,"DataTransfer find not net work");
				}
			}
			break;
		default:
			taskId = upload(localUri, dentry, paramMap, context, session, listener, true);
		}
		return taskId;
	}

	/**
	 * 上传文件
	 * @param
	 * bytes
	 * 参数说明: 字节数据 
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session,
			IDataProcessListener listener) throws DaoException{
		if (bytes == null)
		{
			throw new DaoException(1000, "bytes为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		// The bytes are written to "<SD path>/<dentry name>.tmp" before upload, and the upload
		// reads the data from that file.
		String localUri = FileUtils.getSDPath().getAbsolutePath()
				+ File.separator + dentry.getName() + ".tmp";
		Utils.getFileFromBytes(bytes, localUri);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		return upload(localUri, dentry, paramMap, context, session, listener, true);
	}
	
	/**
	 * 上传文件
	 * @param
	 * bytes
	 * 参数说明: 字节数据 
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param maxUploadLength
	 *            参数说明: 最大上传长度
	 * @param maxConnectTime
	 *            参数说明: 最大连接时间
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session,
			IDataProcessListener listener, int maxUploadLength, int maxConnectTime) throws DaoException{
		if (bytes == null)
		{
			throw new DaoException(1000, "bytes为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		// The bytes are written to a temp file named after the dentry. The upload then reads them
		// from that path.
		String localUri = FileUtils.getSDPath().getAbsolutePath()
				+ File.separator + dentry.getName() + ".tmp";
		Utils.getFileFromBytes(bytes, localUri);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		return upload(localUri, dentry, paramMap, context, session, listener, true,maxUploadLength, maxConnectTime);
	}
	
	public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session,
			IDataProcessListener listener, int maxUploadLength, int maxConnectTime, int maxReadTime) throws DaoException{
		if (bytes == null)
		{
			throw new DaoException(1000, "bytes为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		// The bytes are written to a temp file named after the dentry. The upload then reads them
		// from that path.
		String localUri = FileUtils.getSDPath().getAbsolutePath()
				+ File.separator + dentry.getName() + ".tmp";
		Utils.getFileFromBytes(bytes, localUri);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		return upload(localUri, dentry, paramMap, context, session, listener, true,maxUploadLength, maxConnectTime, maxReadTime);
	}
	
	
	/**
	 * Https文件上传
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String uploadByHttps(String localUri, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session,
			IDataProcessListener listener) throws DaoException{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, LOG_LOCAL_URI);
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		return uploadByHttps(localUri, dentry, paramMap, context, session, listener, false);
	}

	/**
	 * Https文件上传
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param isUploadBytes
	 *            参数说明: 是否上传字节数据
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	private String uploadByHttps(String localUri, Dentry dentry, Map<String, Object> paramMap, Context context, UUID session,
			IDataProcessListener listener, boolean isUploadBytes) throws DaoException
	{
		// This is the same as the plain upload except that the base is the ContentUploadSSLUrl
		// placeholder.
		String resourceUri =  "${ContentUploadSSLUrl}upload" 
					+ URI_SESSION + session;
		if (dentry.getPath() != null)
		{
			resourceUri += "&k=" + Utils.urlEncode(dentry.getPath());
		}
		DataProcessOptions options = new DataProcessOptions.Builder().
				dataProcessor(new ContentDataProcessor(context, session, dentry)).
				requestPropertyHashMap(paramMap).build();
		String taskId = null;
		try
		{
			taskId = DataTransfer.getInstance().upFile(resourceUri, localUri, listener, options,isUploadBytes);
		}
		catch (IllegalStateException e)
		{
			// Only the no-network message is rethrown as DaoException. Other IllegalStateException
			// messages leave taskId null.
			if (e.getMessage().equals("DataTransfer find not net work"))
			{
				throw new DaoException(1000,"DataTransfer find not net work");
			}
		}
		return taskId;
	}
	
	/**
	 * Https文件上传
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param extendUploadData
	 *            参数说明: 额外的描述上传文件属性的数据
	 * @param context
	 *            参数说明: 上下文
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 上传文件进度监听器
	 * @param serviceName
	 *            参数说明: 应用标识
	 * @param direct
	 *            参数说明: 上传链路  0:默认链路 1:定义链路（表示直传平台）
	 * @return String
	 *        上传任务id
	 * @throws DaoException
	 */
	public final String uploadByHttps(String localUri, Dentry dentry, ExtendUploadData extendUploadData,Context context, UUID session, IDataProcessListener listener, 
			String serviceName,	int direct) throws DaoException{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, LOG_LOCAL_URI);
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (session == null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		if (context == null)
		{
			throw new DaoException(1000, "context为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		// serviceName must be non-empty even when direct selects the default link.
		if(serviceName == null ||serviceName.equals("")){
			throw new DaoException(1000, "serviceName为空");
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.putAll(Utils.toMap(dentry));
		paramMap.putAll(Utils.toMap(extendUploadData));
		String taskId = null;
		switch (direct) {
			case 1:
				// The HTTPS platform branch takes its base from the ContentUploadSSLUrl argument
				// and does not add a &k= path parameter.
				String resourceUri =  GlobalHttpConfig.getArgument("ContentUploadSSLUrl") + "upload" 
						+ URI_SESSION + session + "&direct="+direct;
				DataProcessOptions options = new DataProcessOptions.Builder().
						dataProcessor(new PlatFormDataProcessor(context, session, dentry, serviceName,direct)).
						requestPropertyHashMap(paramMap).build();
				try
				{
					taskId = DataTransfer.getInstance().upFile(resourceUri, localUri, listener, options,false);
				}
				catch (IllegalStateException e)
				{
					// Only the no-network message is rethrown as DaoException. Otherwise the
					// caller gets a null task id.
					if (e.getMessage().equals("DataTransfer find not net work"))
					{
						throw new DaoException(1000,"DataTransfer find not net work");
					}
				}
				break;
			default:
				taskId = uploadByHttps(localUri, dentry, paramMap, context, session, listener, false);
		}
		return taskId;
	}
	
	/**
	 * 下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param entry
	 *            参数说明: dentry对象
	 * @param size
	 *            参数说明: 获取图片裁剪的大小 
	 * @param attachment
	 *            参数说明: 是否强制下载文件 
	 * @param session
	 *            参数说明: 用户的session 
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @throws DaoException
	 */
	public final void download(String localUri, Dentry entry, int size, boolean attachment, UUID session, IDataProcessListener listener) throws DaoException{
		// Empty name and ext mean neither parameter is appended.
		download(localUri, entry, size, attachment, session, listener,"","");
	}



	/**
	 * 下载
	 * @param localUri
	 * 本地文件URI
	 * @param dentry
	 * dentry对象
	 * @param size
	 * 获取图片裁剪的大小
	 * @param attachment
	 * 是否强制下载文件
	 * @param session
	 * 用户的session
	 * @param listener
	 * 下载文件进度监听器
	 * @param gzip
	 * 是否 支持gzip压缩
	 * @throws DaoException
	 * @return 下载任务ID，取消下载使用
	 */
	public final String download(String localUri, Dentry dentry, int size, boolean attachment, UUID session, IDataProcessListener listener, boolean gzip , String version) throws DaoException{
		// Passing empty name and ext leaves those parameters out of the URL. gzip and version are
		// passed on unchanged.
		return  download(localUri, dentry, size, attachment, session, listener,"","", gzip , version);
	}
	 
	 
	/**
	 * 下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @param name
	 *            参数说明: 下载时文件的名字
	 * @param ext
	 *            参数说明: 客户端指定下载文件的格式
	 * @throws DaoException
	 */
	public final void download(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownBaseUrl}download?";
		UUID dentryId = dentry.getDentryId();
		String path = dentry.getPath();
		// dentryId takes priority. The path is used only when there is no id, and neither one
		// being present is an error. As in list(), the path is appended here with URL
		// encoding.
		if (dentryId != null)
		{
			resourceUri += "dentryId=" + dentryId;
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				resourceUri += "path=" + Utils.urlEncode(path);
			}
		}
		// The session is optional for downloads. Without it, the request goes out with no session
		// parameter.
		if (session != null)
		{
			resourceUri += "&session=" + session;
		}
		// size is appended only when it is positive, so zero or a negative value requests the file
		// as stored.
		if (size > 0)
		{
			resourceUri += "&size=" + size;
		}
		// name is sent only together with attachment=true. Without attachment, name is ignored.
		if (attachment)
		{
			resourceUri += "&attachment=true";
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		// ext is sent whether or not attachment is set.
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += "&ext=" + Utils.urlEncode(ext);
		}
		DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
				new DataProcessOptions.Builder().fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session)).
				dataProcessor(new DefaultDataProcessorForDownFile()).build());
	}
	
	/**
	 * 下载
	 * @param localUri
	 * 本地文件URI
	 * @param dentry
	 * dentry对象
	 * @param size
	 * 获取图片裁剪的大小
	 * @param attachment
	 * 是否强制下载文件
	 * @param session
	 * 用户的session
	 * @param listener
	 * 下载文件进度监听器
	 * @param name
	 * 下载时文件的名字
	 * @param ext
	 * 客户端指定下载文件的格式
	 * @param gzip
	 * 是否 支持gzip压缩
	 * @throws DaoException
	 * @return 下载任务ID，取消下载使用
	 */
	public final String download(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext , boolean gzip ,String version  ) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownBaseUrl}download?";
		UUID dentryId = dentry.getDentryId();
		String path = dentry.getPath();
		if (dentryId != null)
		{
			resourceUri += "dentryId=" + dentryId;
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				resourceUri += "path=" + Utils.urlEncode(path);
			}
		}
		if (session != null)
		{
			resourceUri += "&session=" + session;
		}
		if (size > 0)
		{
			resourceUri += "&size=" + size;
		}
		if (attachment)
		{
			resourceUri += "&attachment=true";
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += "&ext=" + Utils.urlEncode(ext);
		}
		// version is sent only when it is non-null and non-empty.
		if( version != null && !version.equals("")){
			resourceUri += "&version=" + version;
		}
		DataProcessOptions.Builder builder =   new DataProcessOptions.Builder();
		// With gzip, an Accept-Encoding: gzip request property is attached. Without it, the
		// builder carries no request properties.
		if( gzip ){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Accept-Encoding", "gzip");
			builder.requestPropertyHashMap(map);
		}
		return DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
				builder.fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session)).
				dataProcessor(new DefaultDataProcessorForDownFile()).build());
	}
	/**
	 * 下载
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @param name
	 *            参数说明: 下载时文件的名字
	 * @param ext
	 *            参数说明: 客户端指定下载文件的格式
	 * @param serviceName
	 *            参数说明: 应用标识
	 * @param fileSize
	 *            参数说明: 文件大小
	 * @param direct
	 *            参数说明: 下载链路  0:默认链路 1:定义链路（表示从平台下载）
	 * @throws DaoException
	 */
	public final String download(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext, String serviceName, long fileSize, int direct) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownBaseUrl}download?";
		UUID dentryId = dentry.getDentryId();
		String path = dentry.getPath();
		if (dentryId != null)
		{
			resourceUri += "dentryId=" + dentryId;
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				resourceUri += "path=" + Utils.urlEncode(path);
			}
		}
		if (session != null)
		{
			resourceUri += "&session=" + session;
		}
		if (size > 0)
		{
			resourceUri += "&size=" + size;
		}
		if (attachment)
		{
			resourceUri += "&attachment=true";
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += "&ext=" + Utils.urlEncode(ext);
		}
		if(!TextUtils.isEmpty(serviceName)){
			resourceUri += "&serviceName=" + serviceName;
		}
		// fileSize is sent only when it is positive. The same value is given to the platform data
		// processor as the total size.
		if(fileSize>0){
			resourceUri += "&fileSize=" + fileSize;
		}
		// direct is always appended, 0 included. serviceName and fileSize are appended only when
		// they are non-empty or positive.
		resourceUri += "&direct="+ direct;
		String taskId ="";
		switch (direct) {
		// direct == 1 switches both the downloader and the data processor to the platform ones.
		// All other values use the content pair.
		case 1:
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
					new DataProcessOptions.Builder().fileDownloader(new PlatFormFileDownLoader(AppContextUtils.getContext(), session)).
					dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(fileSize)).build());
			break;
		default:
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
					new DataProcessOptions.Builder().fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session)).
					dataProcessor(new DefaultDataProcessorForDownFile()).build());
		}
		return taskId;
	}
	
	/**
	 * 下载
	 * @param
	 * localUri
	 * 参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @param name
	 *            参数说明: 下载时文件的名字
	 * @param ext
	 *            参数说明: 客户端指定下载文件的格式
	 * @param serviceName
	 *            参数说明: 应用标识
	 * @param fileSize
	 *            参数说明: 文件大小
	 * @param direct
	 *            参数说明: 下载链路  0:默认链路 1:定义链路（表示从平台下载）
	 * @param gzip
	 * 是否 支持gzip压缩
	 * @throws DaoException
	 */
	public final String download(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext, String serviceName, long fileSize, int direct , boolean gzip , String version) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownBaseUrl}download?";
		UUID dentryId = dentry.getDentryId();
		String path = dentry.getPath();
		if (dentryId != null)
		{
			resourceUri += "dentryId=" + dentryId;
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				resourceUri += "path=" + Utils.urlEncode(path);
			}
		}
		if (session != null)
		{
			resourceUri += "&session=" + session;
		}
		if (size > 0)
		{
			resourceUri += "&size=" + size;
		}
		if (attachment)
		{
			resourceUri += "&attachment=true";
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += "&ext=" + Utils.urlEncode(ext);
		}
		if(!TextUtils.isEmpty(serviceName)){
			resourceUri += "&serviceName=" + serviceName;
		}
		if(fileSize>0){
			resourceUri += "&fileSize=" + fileSize;
		}
		// direct is always added to the query, even for the default link.
		resourceUri += "&direct="+ direct;
		
		
		// version is added only when it is non-null and non-empty, and it comes after direct in
		// the query.
		if( version != null && !version.equals("")){
			resourceUri += "&version=" + version;
		}
		
		String taskId ="";
		DataProcessOptions.Builder builder =   new DataProcessOptions.Builder();
		// The gzip header is set on the same builder before the downloader is chosen, so it
		// applies to both download links.
		if( gzip ){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Accept-Encoding", "gzip");
			builder.requestPropertyHashMap(map) ;
		}
		switch (direct) {
		// direct == 1 uses the platform downloader, and its data processor is told the expected
		// total size from fileSize. Any other value uses the content downloader.
		case 1:
			builder.fileDownloader(new PlatFormFileDownLoader(AppContextUtils.getContext(), session)).
			dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(fileSize));
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener,  builder.build());
			break;
		default:
			builder.fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session)).
			dataProcessor(new DefaultDataProcessorForDownFile()).build();
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener,  builder.build());
		}
		return taskId;
	}
	
	/**
	 * 下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象 
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件 
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @return String
	 *        下载任务id，用于任务取消
	 * @throws DaoException
	 */
	public final String downloadR(String localUri, Dentry dentry, int size, boolean attachment, UUID session, IDataProcessListener listener) throws DaoException{
		// Empty name and ext mean neither parameter is added. The download task id is returned so
		// the download can be cancelled.
		return downloadR(localUri, dentry, size, attachment, session, listener,"","");
	}

	/**
	 * 下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象 
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件 
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @param name
	 *            参数说明: 下载时文件的名字 
	 * @param ext
	 *            参数说明: 客户端指定下载文件的格式
	 * @return String
	 *        下载任务id，用于任务取消
	 * @throws DaoException
	 */
	public final String downloadR(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownBaseUrl}download?";
		UUID dentryId = dentry.getDentryId();
		String path = dentry.getPath();
		if (dentryId != null)
		{
			resourceUri += "dentryId=" + dentryId;
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				resourceUri += "path=" + Utils.urlEncode(path);
			}
		}
		if (session != null)
		{
			resourceUri += "&session=" + session;
		}
		if (size > 0)
		{
			resourceUri += "&size=" + size;
		}
		if (attachment)
		{
			resourceUri += "&attachment=true";
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += "&ext=" + Utils.urlEncode(ext);
		}
		return DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
				new DataProcessOptions.Builder().fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session)).
				dataProcessor(new DefaultDataProcessorForDownFile()).build());
	}
	
	/**
	 * Https文件下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象 
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 未使用
	 * @param session
	 *            参数说明: 用户的session 
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @return String
	 *        下载任务id，用于任务取消
	 * @throws DaoException
	 */
	public final String downloadByHttps(String localUri, Dentry dentry, int size, boolean attachment, UUID session, IDataProcessListener listener) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		// This variant reads from the SSL download base. It never appends attachment, name or ext,
		// so the attachment parameter has no effect here.
		String resourceUri = "${ContentDownSSLUrl}download?";
		UUID dentryId = dentry.getDentryId();
		String path = dentry.getPath();
		if (dentryId != null)
		{
			resourceUri += "dentryId=" + dentryId;
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				resourceUri += "path=" + Utils.urlEncode(path);
			}
		}
		if (session != null)
		{
			resourceUri += "&session=" + session;
		}
		if (size > 0)
		{
			resourceUri += "&size=" + size;
		}
		return DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
				new DataProcessOptions.Builder().fileDownloader(new SSLContentFileDownLoader(AppContextUtils.getContext(), session)).
				dataProcessor(new DefaultDataProcessorForDownFile()).build());
	}
	
	/**
	 * Https文件下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param dentry
	 *            参数说明: dentry对象 
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件 
	 * @param session
	 *            参数说明: 用户的session 
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @param name
	 *            参数说明: 下载时文件的名字 
	 * @param ext
	 *            参数说明: 客户端指定下载文件的格式
	 * @param serviceName
	 *            参数说明: 应用标识
	 * @param fileSize
	 *            参数说明: 文件大小
	 * @param direct
	 *            参数说明: 下载链路  0:默认链路 1:定义链路（表示从平台下载）
	 * @return String
	 *        下载任务id，用于任务取消
	 * @throws DaoException
	 */
	public final String downloadByHttps(String localUri, Dentry dentry, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext, String serviceName, long fileSize, int direct) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (dentry == null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownSSLUrl}download?";
		UUID dentryId = dentry.getDentryId();
		String path = dentry.getPath();
		if (dentryId != null)
		{
			resourceUri += "dentryId=" + dentryId;
		}
		else
		{
			if (TextUtils.isEmpty(path))
			{
				throw new DaoException(1000, "dentryId和path二选一,不可全为空");
			}
			else
			{
				resourceUri += "path=" + Utils.urlEncode(path);
			}
		}
		if (session != null)
		{
			resourceUri += "&session=" + session;
		}
		if (size > 0)
		{
			resourceUri += "&size=" + size;
		}
		if (attachment)
		{
			resourceUri += "&attachment=true";
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += "&ext=" + Utils.urlEncode(ext);
		}
		if(!TextUtils.isEmpty(serviceName)){
			resourceUri += "&serviceName=" + serviceName;
		}
		if(fileSize>0){
			resourceUri += "&fileSize=" + fileSize;
		}
		// direct is always added to the query, even for the default link.
		resourceUri += "&direct="+ direct;
		String taskId ="";
		DataProcessOptions.Builder builder =   new DataProcessOptions.Builder();
		switch (direct) {
		// direct == 1 uses the SSL platform downloader with the size-aware processor. Other values
		// use the SSL content downloader.
		case 1:
			builder.fileDownloader(new SSLPlatFormFileDownLoader(AppContextUtils.getContext(), session)).
			dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(fileSize));
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener, builder.build());
			break;
		default:
			builder.fileDownloader(new SSLContentFileDownLoader(AppContextUtils.getContext(), session)).
			dataProcessor(new DefaultDataProcessorForDownFile()).build();
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener, builder.build());
		}
		return taskId;
	}

	/**
	 * 静态资源下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param path
	 *            参数说明: 文件的外网路径
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @throws DaoException
	 */
	public final void resource(String localUri, String path, int size, boolean attachment, UUID session, IDataProcessListener listener) throws DaoException
	{
		// Empty name and ext mean neither parameter is added to the static resource URL.
		resource(localUri, path, size, attachment, session, listener,"","");
	}

	/**
	 * 静态资源下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param path
	 *            参数说明: 文件的外网路径
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @param name
	 *            参数说明: 下载时文件的名字
	 * @param ext
	 *            参数说明: 客户端指定下载文件的格式
	 * @return String
	 *        下载任务id，用于任务取消
	 * @throws DaoException
	 */
	public final String resource(String localUri, String path, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (TextUtils.isEmpty(path))
		{
			throw new DaoException(1000, "path为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownBaseUrl}";
		if (session != null)
		{
			// When there is a session, it becomes a path segment rather than a query parameter.
			// The result looks like ${ContentDownBaseUrl}<session>/static<path>.
			resourceUri +=session + URL_SEPARATOR;
		}
		resourceUri += "static" + path;
		// The size parameter, when present, is the first query parameter, so it opens the query
		// with '?'.
		if (size > 0)
		{
			resourceUri += "?size=" + size;
		}
		if (attachment)
		{
		    // The attachment flag opens the query with '?' only when no size was added before it.
		    // Otherwise it is joined with '&'. For example, size=0 gives
		    // static/a.png?attachment=true, and size=100 gives
		    // static/a.png?size=100&attachment=true.
		    if(size <= 0 ) {
		    	resourceUri += "?attachment=true";
		    }else {
		    	resourceUri += "&attachment=true";
		    }
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += querySeparator(resourceUri) + "ext=" + Utils.urlEncode(ext);
		}
		return DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
				new DataProcessOptions.Builder().fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session)).
				dataProcessor(new DefaultDataProcessorForDownFile()).build());
	}
	
	/**
	 * 静态资源下载
	 * @param localUri
	 *            参数说明: 本地文件URI
	 * @param path
	 *            参数说明: 文件的外网路径
	 * @param size
	 *            参数说明: 获取图片裁剪的大小
	 * @param attachment
	 *            参数说明: 是否强制下载文件
	 * @param session
	 *            参数说明: 用户的session
	 * @param listener
	 *            参数说明: 下载文件进度监听器
	 * @param name
	 *            参数说明: 下载时文件的名字
	 * @param ext
	 *            参数说明: 客户端指定下载文件的格式
	 * @param serviceName
	 *            参数说明: 应用标识
	 * @param fileSize
	 *            参数说明: 文件大小
	 * @param direct
	 *            参数说明: 下载链路  0:默认链路 1:定义链路（表示从平台下载）
	 * @return String
	 *        下载任务id，用于任务取消
	 * @throws DaoException
	 */
	public final String resource(String localUri, String path, int size, boolean attachment, UUID session,
			IDataProcessListener listener, String name, String ext, String serviceName, long fileSize, int direct) throws DaoException
	{
		if (TextUtils.isEmpty(localUri))
		{
			throw new DaoException(1000, "localUri为空");
		}
		if (TextUtils.isEmpty(path))
		{
			throw new DaoException(1000, "path为空");
		}
		if (listener == null)
		{
			throw new DaoException(1000, "listener为空");
		}
		String resourceUri = "${ContentDownBaseUrl}";
		if (session != null)
		{
			resourceUri +=session + URL_SEPARATOR;
		}
		resourceUri += "static" + path;
		// The query-string rules here are the same as in the shorter overload: size opens the
		// query, and attachment uses '?' or '&' depending on whether size was added.
		if (size > 0)
		{
			resourceUri += "?size=" + size;
		}
		if (attachment)
		{
		    if(size <= 0 ) {
		    	// This uses '?' because no size parameter came before it. The '&' branch follows
		    	// an appended size.
		    	resourceUri += "?attachment=true";
		    }else {
		    	resourceUri += "&attachment=true";
		    }
			if(!TextUtils.isEmpty(name))
			{
				resourceUri += "&name=" + Utils.urlEncode(name);
			}
		}
		if (!TextUtils.isEmpty(ext))
		{
			resourceUri += querySeparator(resourceUri) + "ext=" + Utils.urlEncode(ext);
		}
		if(!TextUtils.isEmpty(serviceName)){
			resourceUri += querySeparator(resourceUri) + "serviceName=" + serviceName;
		}
		if(fileSize>0){
			resourceUri += querySeparator(resourceUri) + "fileSize=" + fileSize;
		}
		// direct is always added to the query, even for the default link.
		resourceUri += querySeparator(resourceUri) + "direct="+ direct;
		String taskId ="";
		switch (direct) {
		// direct == 1 downloads through the platform downloader, and fileSize is passed as the
		// expected total.
		case 1:
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
					new DataProcessOptions.Builder().fileDownloader(new PlatFormFileDownLoader(AppContextUtils.getContext(), session)).
					dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(fileSize)).build());
			break;
		default:
			taskId = DataTransfer.getInstance().downFile(resourceUri, localUri, listener,
					new DataProcessOptions.Builder().fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session)).
					dataProcessor(new DefaultDataProcessorForDownFile()).build());
		}
		return taskId;
	}

	/**
	 * 查询文件分片上传状态
	 * @param entry
	 *            参数说明: dentry对象
	 * @param chunks
	 *            参数说明: 分片参数
	 * @param session
	 *            参数说明: 用户session
	 * @return Map
	 *        上传状态信息
	 * @throws DaoException
	 */
	public final Map<String, Object> uploadStatus(Dentry entry, int chunks,UUID session) throws DaoException
	{
		if(entry==null)
		{
			throw new DaoException(1000,"dentry为空");
		}
		else
		{
			String name=entry.getName();
			if(TextUtils.isEmpty(name))
			{
				throw new DaoException(1000,"name为空");
			}
			else
			{
				if(session==null)
				{
					throw new DaoException(1000, LOG_NULL_SESSION);
				}
				else
				{
					String resourceUri ="";
					String encodeName=Utils.urlEncode(name);
					// parentId takes priority over path. The name and the path are URL-encoded,
					// while chunks is sent as given.
					if(entry.getParentId()!=null)
					{
						resourceUri = "${ContentBaseUrl}upload/actions/status" + URI_SESSION + session
								+ "&parentId=" + entry.getParentId() + "&name=" + encodeName + "&chunks=" + chunks;
					}
					else
					{
						if(TextUtils.isEmpty(entry.getPath()))
						{
							throw new DaoException(1000, "parentId和path二选一,不可全为空");
						}
						else
						{
							resourceUri = "${ContentBaseUrl}upload/actions/status" + URI_SESSION + session
									+ "&path=" + Utils.urlEncode(entry.getPath()) + "&name=" + encodeName + "&chunks=" + chunks;
						}
					}
					return get(resourceUri,null,Map.class);
				}
			}
		}
	}
	
	/**
	 * 打包
	 * @param entry
	 *            参数说明: dentry对象
	 * @param filePath
	 *            参数说明: 打包生成的zip文件的完整path路径
	 * @param dentryIds
	 *            参数说明: 对象id的集合
	 * @param paths
	 *            参数说明: 对象path的集合
	 * @param expire_days
	 *            参数说明: 过期时间
	 * @param rename
	 *            参数说明: 文件名是否替换为uuid机制
	 * @param session
	 *            参数说明: 用户session信息
	 * @return Dentry
	 *        返回打包得到的dentry
	 * @throws DaoException
	 */
	@Deprecated
	public final Dentry pack(Dentry entry, String filePath,
			Map<UUID, String> dentryIds, Map<String, String> paths, int expire_days,
			boolean rename, UUID session) throws DaoException{
		
		return pack(entry, filePath, dentryIds, paths,expire_days,rename,session,false);
		
	}
	/**
	 * 将选中的对象打包成压缩文件
	 * @param entry
	 *            参数说明: dentry对象
	 * @param filePath
	 *            参数说明: 文件路径
	 * @param dentryIds
	 *            参数说明: 对象id的集合
	 * @param paths
	 *            参数说明: 对象path的集合
	 * @param expireDays
	 *            参数说明: 过期时间
	 * @param rename
	 *            参数说明: 文件名是否替换为uuid机制
	 * @param session
	 *            参数说明: 用户session信息
	 * @param isCoverZip
	 *            参数说明: 是否覆盖上传
	 * @return 打包后的Dentry
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public final Dentry pack(Dentry entry, String filePath, Map<UUID, String> dentryIds,Map<String, String> paths, int expireDays, boolean rename,
			UUID session,boolean isCoverZip) throws DaoException{
		if(entry==null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if(session==null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		Map<String, Object> paramMap=Utils.toMap(entry);
		// When overwriting, the target is identified either by dentryId or by file_path. The
		// parent, path and name keys are removed so that they do not also locate a target.
		if(isCoverZip)
		{
			if(entry.getDentryId()!=null)
			{
				paramMap.remove("parent_id");
				paramMap.remove("path");
				paramMap.remove("name");
			}
			else
			{
				if(TextUtils.isEmpty(filePath))
				{
					throw new DaoException(1000, "覆盖上传时，dentryId和filePath二选一 ,不可全为空");
				}
				else
				{
					paramMap.remove("parent_id");
					paramMap.remove("path");
					paramMap.remove("name");
					paramMap.put("file_path", filePath);
				}
			}
		}
		else
		{
			// When creating a new archive, any dentry_id is removed. Path takes priority over
			// parent_id, and at least one of them must be set.
			paramMap.remove("dentry_id");
			if(!TextUtils.isEmpty(entry.getPath()))
			{
				paramMap.remove("parent_id");
			}
			else
			{
				if(entry.getParentId()==null)
				{
					throw new DaoException(1000, "parentId和path二选一,不可全为空");
				}
				else
				{
					paramMap.remove("path");
				}
			}
		}
		
		// dentryIds take priority over paths. Paths are sent only when dentryIds is null.
		if (dentryIds != null)
		{
			paramMap.put("dentry_ids", dentryIds);
		}
		else
		{
			if(paths==null)
			{
				throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
			}
			else
			{
				paramMap.put("paths", paths);
			}
		}
		// expireDays is sent only when it is positive. Unlike quick upload, zero is omitted here.
		if(expireDays>0)
		{
			paramMap.put("expire_days", expireDays);
		}
		String resourceUri = getResourceUri() + "/actions/pack" + URI_SESSION + session;
		// rename only ever adds rename=uuid. Otherwise nothing is added to the query.
		if(rename==true)
		{
			resourceUri+="&rename=uuid";
		}
		return post(resourceUri, paramMap, null, Dentry.class);
	}
	/**
	 * 将选中的对象异步打包成压缩文件
	 * @param entry
	 *            参数说明: dentry对象
	 * @param filePath
	 *            参数说明: 文件路径
	 * @param dentryIds
	 *            参数说明: 对象id的集合
	 * @param paths
	 *            参数说明: 对象path的集合
	 * @param expireDays
	 *            参数说明: 过期时间
	 * @param rename
	 *            参数说明: 文件名是否替换为uuid机制
	 * @param session
	 *            参数说明: 用户session信息
	 * @param isCoverZip
	 *            参数说明: 是否覆盖上传
	 * @return 打包后的Dentry
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public final Dentry asynPack(Dentry entry, String filePath, Map<UUID, String> dentryIds,Map<String, String> paths, int expireDays, boolean rename,
			UUID session,boolean isCoverZip) throws DaoException{
		if(entry==null)
		{
			throw new DaoException(1000, LOG_NULL_DENTRY);
		}
		if(session==null)
		{
			throw new DaoException(1000, LOG_NULL_SESSION);
		}
		Map<String, Object> paramMap=Utils.toMap(entry);
		// The rules for which keys stay in the body are the same as in pack().
		if(isCoverZip)
		{
			if(entry.getDentryId()!=null)
			{
				paramMap.remove("parent_id");
				paramMap.remove("path");
				paramMap.remove("name");
			}
			else
			{
				if(TextUtils.isEmpty(filePath))
				{
					throw new DaoException(1000, "覆盖上传时，dentryId和filePath二选一 ,不可全为空");
				}
				else
				{
					paramMap.remove("parent_id");
					paramMap.remove("path");
					paramMap.remove("name");
					paramMap.put("file_path", filePath);
				}
			}
		}
		else
		{
			paramMap.remove("dentry_id");
			if(!TextUtils.isEmpty(entry.getPath()))
			{
				paramMap.remove("parent_id");
			}
			else
			{
				if(entry.getParentId()==null)
				{
					throw new DaoException(1000, "parentId和path二选一,不可全为空");
				}
				else
				{
					paramMap.remove("path");
				}
			}
		}
		
		// dentryIds take priority over paths, and having neither is an error.
		if (dentryIds != null)
		{
			paramMap.put("dentry_ids", dentryIds);
		}
		else
		{
			if(paths==null)
			{
				throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
			}
			else
			{
				paramMap.put("paths", paths);
			}
		}
		if(expireDays>0)
		{
			paramMap.put("expire_days", expireDays);
		}
		// The endpoint differs from pack() only in its action segment, asynpack.
		String resourceUri = getResourceUri() + "/actions/asynpack" + URI_SESSION + session;
		if(rename==true)
		{
			resourceUri+="&rename=uuid";
		}
		return post(resourceUri, paramMap, null, Dentry.class);
	}
	private static String querySeparator(String uri)
	{
		return uri.indexOf('?') < 0 ? "?" : "&";
	}

	public final String getRealUrl(String dentryId, String path,
			String session, String size,
			String attachment, String name,
			String ext) throws DaoException {
		// This delegates entirely to CsManager, and all arguments are passed as strings.
		return CsManager.getRealUrl(dentryId, path, session, size, attachment, name, ext);
	}
	
}
