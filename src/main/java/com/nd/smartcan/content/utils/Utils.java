/*
 * Static helpers for content-service code cover several jobs: turning Dentry and ExtendUploadData
 * objects into maps holding only their set fields, reading and writing files, resolving a cache
 * directory, zipping one file, and uploading collected trace records. The two public upload entry
 * points pick a remote directory and a session from the configured "ContentBaseUrl" and call
 * uploadTraceData. That method reads up to 100 matching rows from dataCollectionTable and hands
 * them to upLogFile, which writes them to a text file in the cache directory, zips it and uploads
 * the zip through Dentry.upload. Rows are deleted only in the success callback, so a failed upload
 * leaves them for the next call.
 */
package com.nd.smartcan.content.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.dao.GetDownHostDao;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public final class Utils {
	public static final String TAG = "CsManager Utils";

	public static final String CHAR_SET_NAME = "UTF-8";
	public static final int BUFFER = 1024;

	/**
	 * Sentinel for an unset flag; toMap(Dentry) leaves out the "flag" key when the Dentry's flag
	 * equals this value.
	 */
	public static final int DEFAULT_VALUE_FLAG = -999;

	public static final String KEY_DENTRY_ID = "dentry_id";
	public static final String KEY_PARENT_ID = "parent_id";
	public static final String KEY_DENTRY_IDS = "dentry_ids";
	/**
	 * Column and value that select the cs_log trace rows in dataCollectionTable;
	 * uploadCsLogTraceData and getCsLogTraceDataCount both filter on this value.
	 */
	public static final String UPLOAD_TRACE_DATA_FIELD_FROM_DB = "traceName";
	public static final String UPLOAD_TRACE_DATA_VALUE_FROM_DB = "appfactoryfile";
	/**
	 * Remote directory prefixes for cs_log uploads; uploadTraceData appends a yyyyMMdd folder. The
	 * product and party-home prefixes are equal, so those environments differ only in the session
	 * they use.
	 */
	private static final String PRODUCT_UPLOAD_TRACE_DATA_PATH = "/cscommon/cs_log/android/";
	private static final String PRE_PRODUCT_UPLOAD_TRACE_DATA_PATH = "/preproduction_content_cscommon/cs_log/android/";
	private static final String AWS_UPLOAD_TRACE_DATA_PATH = "/test_sample/cs_log/android/";
	private static final String PARTY_HOME_UPLOAD_TRACE_DATA_PATH = "/cscommon/cs_log/android/";
	/**
	 * Sessions passed to Dentry.upload; uploadCsLogTraceData always picks a session together with
	 * the path of the same environment.
	 */
	private static final UUID PRODUCT_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("90fcb00f-dd21-4b96-9268-ea847614e575");
	private static final UUID PRE_PRODUCT_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("e674ce13-2b76-4c78-baf6-c166855c4bf2");
	private static final UUID AWS_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("98a54aa7-4ed2-4d9d-95b5-6270773d33ab");
	private static final UUID PARTY_HOME_UPLOAD_TRACE_DATA_SESSION = UUID.fromString("98a207d2-a7b1-4a86-b18a-3bc78275b289");

	/**
	 * The class has only static members, and the private constructor keeps it from being
	 * instantiated.
	 */
	private Utils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 
	 * @description 将DentryData转化为Map对象，该Map用于存储入数据库
	 * @param data
	 * @return
	 * 
	 */
	static public Map<String, Object> toMap(Dentry data) {
		// Each field goes into the map only when set: null objects, empty strings, -1 for type,
		// scope and hits, and DEFAULT_VALUE_FLAG for flag all count as unset. For example, a
		// Dentry with name "a.txt", type 0, scope -1, hits -1, flag -999 and null ids and times
		// yields just {name=a.txt, type=0}.
		final UUID dentry_id = data.getDentryId();
		final UUID service_id = data.getServiceId();
		final UUID parent_id = data.getParentId();
		final String path = data.getPath();
		final int type = data.getType();
		final String name = data.getName();
		final String other_name = data.getOtherName();
		final Map<String, Object> info = data.getInfo();
		final int scope = data.getScope();
		final Long uid = data.getUid();
		final int hits = data.getHits();
		final Long create_at = data.getCreateAt();
		final Long update_at = data.getUpdateAt();
		final Long expire_at = data.getExpireAt();
		final int flag = data.getFlag();

		final INode inode = data.getINode();
		final UUID inode_id = data.getINodeId();

		// Keys here are snake_case, unlike the camelCase keys built by toMap(ExtendUploadData), so
		// the two maps cannot be read with the same keys.
		final Map<String, Object> map = new HashMap<String, Object>();
		if (dentry_id != null) {
			map.put("dentry_id", dentry_id);
		}
		if (service_id != null) {
			map.put("service_id", service_id);
		}
		if (parent_id != null) {
			map.put("parent_id", parent_id);
		}
		if (!TextUtils.isEmpty(path)) {
			map.put("path", path);
		}
		if (type != -1) {
			map.put("type", type);
		}
		if (!TextUtils.isEmpty(name)) {
			map.put("name", name);
		}
		if (!TextUtils.isEmpty(other_name)) {
			map.put("other_name", other_name);
		}
		if (info != null) {
			map.put("info", info);
		}
		if (scope != -1) {
			map.put("scope", scope);
		}
		if (uid != null) {
			map.put("uid", uid);
		}
		if (hits != -1) {
			map.put("hits", hits);
		}
		if (create_at != null) {
			map.put("create_at", create_at);
		}
		if (update_at != null) {
			map.put("update_at", update_at);
		}
		if (expire_at != null) {
			map.put("expire_at", expire_at);
		}
        if (flag != DEFAULT_VALUE_FLAG) {
            map.put("flag", flag);
        }

		// Inode fields are flattened into the same map. A size or links value of 0 counts as
		// unset, so an inode reporting size 0 produces no "size" key.
		if (inode != null) {
			final String md5 = inode.getMd5();
			if (!TextUtils.isEmpty(md5)) {
				map.put("md5", md5);
			}

			final long size = inode.getSize();
			if (size != 0) {
				map.put("size", size);
			}

			final String mime = inode.getMIME();
			if (!TextUtils.isEmpty(mime)) {
				map.put("mime", mime);
			}

			final String ext = inode.getExt();
			if (!TextUtils.isEmpty(ext)) {
				map.put("ext", ext);
			}

			final Map<String, Object> meta = inode.getMeta();
			if (meta != null && meta.size() > 0) {
				map.put("meta", meta);
			}

			final int links = inode.getLinks();
			if (links != 0) {
				map.put("links", links);
			}

			final String ip = inode.getIP();
			if (!TextUtils.isEmpty(ip)) {
				map.put("ip", ip);
			}
		}

		// inode_id is checked on its own, so it can appear with or without the flattened inode
		// fields.
		if (inode_id != null) {
			map.put("inode_id", inode_id);
		}

		return map;
	}

	/**
	 * 
	 * @description 将ExtendUploadData对象转为Map对象
	 * @param data
	 * @return
	 * 
	 */
	static public Map<String, Object> toMap(ExtendUploadData data) {
		// Same skip-unset rule with camelCase keys. Only -1 marks expireDays as unset, so the 0
		// that upLogFile sets is kept as expireDays=0.
		final UUID dentryId = data.getDentryId();
		final String filePath = data.getFilePath();
		final UUID parentId = data.getParentId();
		final String otherName = data.getOtherName();
		final JSONObject infoJson = data.getInfoJson();
		final int expireDays = data.getExpireDays();
		final JSONObject metaJson = data.getMetaJson();

		final Map<String, Object> map = new HashMap<String, Object>();
		if (dentryId != null) {
			map.put("dentryId", dentryId);
		}
		if (!TextUtils.isEmpty(filePath)) {
			map.put("filePath", filePath);
		}
		if (parentId != null) {
			map.put("parentId", parentId);
		}
		if (!TextUtils.isEmpty(otherName)) {
			map.put("otherName", otherName);
		}
		if (infoJson != null) {
			map.put("infoJson", infoJson);
		}
		if (expireDays != -1) {
			map.put("expireDays", expireDays);
		}
		if (metaJson != null) {
			map.put("metaJson", metaJson);
		}

		return map;
	}

	/**
	 * 将byte[]存储到文件中，作为服务器返回的json格式字符串可能会过长，存为文件后，读取文件中的字符串
	 * 解决方案：对于返回的json字符串过长，超出系统的input buff超出的部分就丢失的问题
	 * 
	 * @param data
	 *            数据源
	 * @param local_uri
	 *            本地保存的文件地址
	 */
	public static File getFileFromBytes(byte[] data, String local_uri) {
		// An existing file at local_uri is overwritten. Write errors are only logged, and the File
		// object is returned either way, so a non-null result does not show that the bytes were
		// written. The result is null only if the File constructor itself throws.
		File file = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		try {
			file = new File(local_uri);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		} catch (FileNotFoundException e) {
			if (e != null) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		} catch (IOException e) {
			if (e != null) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					if (e != null) {
						Log.e(TAG, Log.getStackTraceString(e));
					}
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (e != null) {
						Log.e(TAG, Log.getStackTraceString(e));
					}
				}
			}
		}
		return file;
	}

	/**
	 * 从字符串文件中读取内容到byte[]
	 * 
	 * @param file
	 *            字符串文件
	 * @return 读取到的字符串
	 */
	public static byte[] getBytesFromFile(File file) {
		// Returns null for a null file or on any IOException. Otherwise it copies the file in
		// BUFFER-sized chunks, so a 2500-byte file takes three reads of 1024, 1024 and 452 bytes.
		byte[] buf = null;

		if (file == null) {
			return buf;
		}
		FileInputStream in = null;
		ByteArrayOutputStream out = null;

		try {
			in = new FileInputStream(file);
			out = new ByteArrayOutputStream(BUFFER);
			byte[] b = new byte[BUFFER];
			int length = 0;
			while ((length = in.read(b)) != -1) {
				out.write(b, 0, length);
			}
			in.close();
			out.close();
			// Reading the array after close works because closing a ByteArrayOutputStream leaves
			// its contents available.
			buf = out.toByteArray();
		} catch (IOException e) {
			if (e != null) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return buf;
	}

	/**
	 * 
	 * @description 字符串进行URL Encode
	 * @param strInput
	 * @return
	 * @throws DaoException
	 * 
	 */
	public static String urlEncode(String strInput) throws DaoException {
		String strUrlEncode = "";
		strUrlEncode = Uri.encode(strInput, CHAR_SET_NAME);
		return strUrlEncode;
	}

	/**
	 * 是否可连接外网
	 * 
	 * @param strUrl
	 * @return
	 */
	public static boolean isHttpOk(String strUrl) {
		// Each call creates a new GetDownHostDao and returns its answer for strUrl unchanged.
		return new GetDownHostDao().isHttpOk(strUrl);
	}

	// 将字符串写入到文本文件中
	public static File writeStringToFile(String data, String local_uri) {
		// FileWriter truncates any existing content and encodes with the platform default charset.
		// Only IOException is caught, so a null data string throws out of this method.
		File file = null;
		try {
			file = new File(local_uri);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter writer = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(writer);
			bw.write(data, 0, data.length());
			bw.close();
			writer.close();
		} catch (IOException e) {
			if (e != null) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		return file;
	}

	/**
	 * 获取缓存文件路径，对于有sd卡的机器为0x/Android/.../cache的形式, 路径高于2.2的放在外部存储的cache目录下<br>
	 * 其它情况为空字符串""<br>
	 * 
	 * 
	 * @param ctx
	 * @return 路径最后一个字符为//例如:"/storage/emulated/legacy/cache/"
	 */
	public static String getSDCardCacheDir(Context ctx) {
		String strSDcardPath = "";

		// On API 8 and above the system external cache dir is used; it can be null when external
		// storage is unavailable, and then "" is returned so getCacheDir falls back to internal
		// storage.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) { // 大于2.2的用getExternalCacheDir

			if (ctx.getExternalCacheDir() == null) {
				Log.i(TAG, "ctx.getExternalCacheDir() == null");
				strSDcardPath = "";
			} else {
				// The path gets a trailing separator so callers can append a file name directly.
				strSDcardPath = makesureFileSepInTheEnd(ctx.getExternalCacheDir().getPath());
			}

		} else {
			if (!isSdCardExist()) {
				Log.i(TAG, "!isSdCardExist()");
				strSDcardPath = "";
			} else {
				// Below API 8 the path is built by hand; for a package named x.y it becomes
				// <external storage>/Android/data/x.y/cache/, already ending in a slash.
				strSDcardPath = String.format(Locale.getDefault(),
						Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", ctx.getPackageName());
			}
		}
		return strSDcardPath;
	}

	/**
	 * 一般情况下使用的缓存目录，有外部路径外部路径上的，否则在内部存储空间
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getCacheDir(Context ctx) {
		String strCacheP = "";

		// External cache is tried first and internal cache is the fallback. Both branches end in a
		// separator, which upLogFile relies on when it appends a file name with no slash.
		strCacheP = getSDCardCacheDir(ctx);
		if (TextUtils.isEmpty(strCacheP)) {
			strCacheP = makesureFileSepInTheEnd(ctx.getCacheDir().getPath());
		}

		return strCacheP;
	}

	/**
	 * 判断SD卡是否已挂载
	 * 
	 * @return
	 */
	public static boolean isSdCardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 确保文件路径末尾含有文件分隔符
	 * @param strDir
	 * @return
	 */
	public static String makesureFileSepInTheEnd(String strDir){
		String strR = strDir;
		// Null or empty input is returned as is. "/a/cache" becomes "/a/cache/", while "/a/cache/"
		// is left unchanged.
		if (!TextUtils.isEmpty(strDir) && !strDir.endsWith(File.separator)) {
			strR += File.separator;
		}

		return strR;
	}
	
	/**
	 * 压缩文件
	 * 
	 * @param srcFilePath
	 *            源文件路径
	 * @param dstFilePath
	 *            存放压缩文件路径
	 */
	public static void compressFile(String srcFilePath, String dstFilePath) {
		// The output is a zip with one entry. An existing destination is overwritten, and all
		// failures are only logged, so callers cannot tell from this method whether the zip was
		// produced.
		if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(dstFilePath)) {
			Log.e(TAG, "文件路径为空！");
			return;
		}

		File srcFile = new File(srcFilePath);
		if (!srcFile.exists()) {
			Log.e(TAG, "源文件不存在！");
			return;
		}

		File dstFile = new File(dstFilePath);
		if (!dstFile.exists()) {
			try {
				dstFile.createNewFile();
			} catch (IOException e) {
				if(e != null) {
					Log.e(TAG, Log.getStackTraceString(e));
				}
			}
		}

		FileInputStream fis;

		try {
			fis = new FileInputStream(srcFile);

			FileOutputStream fos = new FileOutputStream(dstFile);

			// 输入源
			BufferedInputStream bis = new BufferedInputStream(fis);

			// 压缩,写入文件输出流
			ZipOutputStream zos = new ZipOutputStream(fos);

			// The entry is named with the bare file name, so "/cache/cs_log_x.txt" is stored as
			// "cs_log_x.txt" with no directories.
			ZipEntry entry = new ZipEntry(srcFile.getName());
			zos.putNextEntry(entry);

			/**
			 * 开始读取数据,并且写入
			 */
			byte[] data = new byte[BUFFER];
			int count = 0;
			while ((count = bis.read(data, 0, BUFFER)) != -1) {
				zos.write(data, 0, count);
			}

			// Closing the zip stream writes the zip's central directory; the file is only a
			// complete archive after this, which is why upLogFile zips before it uploads.
			bis.close();
			zos.close();
			fis.close();
			fos.close();
		} catch (FileNotFoundException e) {
			if(e != null) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		} catch (IOException e) {
			if(e != null) {
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}
	}
	public static void uploadCsLogTraceData() {
		// Environments are checked in order and the first substring match wins; any other
		// non-empty URL falls to the product path and session. When ContentBaseUrl is empty or
		// missing, path and session stay null and are still passed on.
		String uri = (String) GlobalHttpConfig.getArgument("ContentBaseUrl");
		UUID session = null;
		String path = null;
		if (!TextUtils.isEmpty(uri)) {
			if (uri.contains(CsManager.CS_SDK_URL.PRE_FORMAL.toString())) {
				path = PRE_PRODUCT_UPLOAD_TRACE_DATA_PATH;
				session = PRE_PRODUCT_UPLOAD_TRACE_DATA_SESSION;
			}else if(uri.contains("sdpcs.beta.web,sdp.101.com")) {
				path = PRE_PRODUCT_UPLOAD_TRACE_DATA_PATH;
				session = PRE_PRODUCT_UPLOAD_TRACE_DATA_SESSION;
			}else if (uri.contains(CsManager.CS_SDK_URL.AWS.toString())) {
				path = AWS_UPLOAD_TRACE_DATA_PATH;
				session = AWS_UPLOAD_TRACE_DATA_SESSION;
			}else if (uri.contains(CsManager.CS_SDK_URL.PARTY_HOME.toString())) {
				path = PARTY_HOME_UPLOAD_TRACE_DATA_PATH;
				session = PARTY_HOME_UPLOAD_TRACE_DATA_SESSION;
			} else {
				path = PRODUCT_UPLOAD_TRACE_DATA_PATH;
				session = PRODUCT_UPLOAD_TRACE_DATA_SESSION;
			}
		}
		uploadTraceData(session, path, UPLOAD_TRACE_DATA_VALUE_FROM_DB, "cs_log");
	}
	/**
	 * Follows the same selection for performance records under traceName "appfactoryDao", with its
	 * own paths and sessions. There is no party-home branch, so such URLs take the default branch.
	 */
	public static void uploadPerformanceTraceData() {
		String path = null;
		UUID session = null;
		String uri = (String) GlobalHttpConfig.getArgument("ContentBaseUrl");
		if (!TextUtils.isEmpty(uri)) {
			if (uri.contains(CsManager.CS_SDK_URL.PRE_FORMAL.toString())) {
				path = "/preproduction_content_cscommon/maf_log/android/";
				session = UUID.fromString("eeffb36a-2861-44d1-80fa-6698f03e176c");
			}else if(uri.contains("sdpcs.beta.web,sdp.101.com")) {
				path = "/preproduction_content_cscommon/maf_log/android/";
				session = UUID.fromString("eeffb36a-2861-44d1-80fa-6698f03e176c");
			}  else if (uri.contains(CsManager.CS_SDK_URL.AWS.toString())) {
				path = "/test_sample/maf_log/android/";
				session = UUID.fromString("7bc41955-da1f-4469-83a7-860327437eed");
			} else {
				path = "/cscommon/maf_log/android/";
				session = UUID.fromString("cb4a5c04-2505-4618-8082-61df2a63b744");
			}
		}
		// "mafLog" only prefixes the local temp file names; the remote location comes from path.
		uploadTraceData(session, path, "appfactoryDao", "mafLog");
	}

	/**
	 * 将表"dataCollectionTable"的打点追踪数据上传到网络 每100条上传一个文件上传,若打点失败,则下次还会继续上传.
	 */
	private static void uploadTraceData(UUID session, String path, String string, String tempPath) {

		// Each call uploads a single batch of at most 100 rows, so a backlog of 250 rows needs
		// three calls. Any exception is logged and swallowed, and the rows stay in the table.
		try {
			// 停止所有方法追踪
			DataCollection.stopAllMethodTracing();
			final EventBeanOrmDao mOrmDao = new EventBeanOrmDao();
			// 每次从数据库中查出100条数据上传
			final List<EventBean> data = mOrmDao.query("select * from dataCollectionTable where traceName=? limit " + 100,
					new String[] { string });
			// 健壮性校验
			if (data == null || data.size() == 0) {
				Logger.d(TAG, "------------- no data to upload -------------" + tempPath);
				return;
			}

			final Context context = AppContextUtils.getContext();

			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd"); // 设置日期格式
			String formatDateStr = df.format(new Date(System.currentTimeMillis()));
			final StringBuffer str = new StringBuffer();
			// Each row's toString becomes one line of the uploaded text.
			for (int i = 0; i < data.size(); i++) {
				str.append(data.get(i).toString() + "\n");
			}
			// The remote folder gets a date level, so the product path becomes
			// /cscommon/cs_log/android/yyyyMMdd/.
			path += (formatDateStr + "/"); // 文件放在时间目录下面
			Logger.d(TAG, "path = " + path);

			// The exact queried list is passed on so that the success callback deletes only the
			// rows that went into this file.
			upLogFile(mOrmDao, data, context, path, session, tempPath, str.toString());
		} catch (Exception e) {
			// 若打点失败,则不做任何处理,下次还会继续上传.
			Logger.w(TAG, "上传日志失败，没有影响，失败下次会再次上传" + e.getMessage());
		}
	}

	private static void upLogFile(final EventBeanOrmDao mOrmDao, final List<EventBean> data, final Context context,
			final String path, final UUID session, String tempPath, String str) {
		// Local files are named from tempPath, the date and the time down to milliseconds, as in
		// <cache>/cs_log_yyyyMMdd_HHmmssSSS.txt and a .zip of the same stem. The millisecond stamp
		// keeps files from separate calls apart.
		final String zipName;
		final String upTxtLocalPath;
		final String upZipLocalPath;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		String formatDateStr = df.format(new Date(System.currentTimeMillis()));
		SimpleDateFormat mdf = new SimpleDateFormat("HHmmssSSS");
		String formatTimeStr = mdf.format(new Date(System.currentTimeMillis()));
		upTxtLocalPath = getCacheDir(context) + tempPath + "_" + formatDateStr + "_" + formatTimeStr + ".txt";
		upZipLocalPath = getCacheDir(context) + tempPath + "_" + formatDateStr + "_" + formatTimeStr + ".zip";
		writeStringToFile(str, upTxtLocalPath);
		compressFile(upTxtLocalPath, upZipLocalPath);
		// 文件命名规则为: 时间 +"_"+ 设备唯一标识 + ".zip"
		zipName = formatTimeStr + "_" + Tools.getUniqueIdentification(AppContextUtils.getContext()) + ".zip";

		// 构建Dentry对象
		final Dentry trace = new Dentry.DentryBuilder().setName(zipName).setPath(path).build();

		// 构建扩展对象
		final ExtendUploadData data1 = new ExtendUploadData();
		// The remote file path is the dated folder plus zipName, which also holds the time stamp
		// and the device identifier from Tools.
		data1.setFilePath(path + zipName);
		// 0 is not the -1 sentinel, so toMap(ExtendUploadData) includes expireDays=0.
		data1.setExpireDays(0);

		// 进行打点的
		try {
			// On failure the callback removes only the local txt and zip, so the rows are uploaded
			// again next time. On success the rows are deleted and then the local files. If upload
			// throws DaoException, neither callback runs and the local files are left in the
			// cache.
			trace.upload(upZipLocalPath, data1, context, session, new IDataProcessListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
					LogHandler.d(TAG, "onNotifyPostFail, e = " + e.getMessage());
					File fileTxtTemp = new File(upTxtLocalPath);
					if (fileTxtTemp.exists()) {
						fileTxtTemp.delete();
					}

					File fileTemp = new File(upZipLocalPath);
					if (fileTemp.exists()) {
						fileTemp.delete();
					}
				}

				@Override
				public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile,
						Object results) {
					Logger.d(TAG, "onNotifyPostExecute");
					try {
						// 这样的打点方式可能会存在一部分重复打点
						// 打点成功,则从数据库中删除已经打点了的数据

						for (int i = 0; i < data.size(); i++) {
							EventBean eb = data.get(i);
							if (eb != null) {
								mOrmDao.delete(eb.getSaveId());
							}
						}
						File fileTxtTemp = new File(upTxtLocalPath);
						if (fileTxtTemp.exists()) {
							fileTxtTemp.delete();
						}

						File fileTemp = new File(upZipLocalPath);
						if (fileTemp.exists()) {
							fileTemp.delete();
						}
					} catch (Exception e) {
						Logger.w(TAG, "uploadTraceData:" + e.getMessage());
					}
				}

				// Start and progress events need no handling here; only the outcome matters for
				// cleanup.
				@Override
				public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

				}

				@Override
				public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile,
						long progress, long total) {

				}
			});
		} catch (DaoException e) {
			Logger.w(TAG, "uploadTraceData:" + e.getMessage());
		}
	}

	/**
	 * Counts the rows that uploadCsLogTraceData would pick from, across the whole table and not
	 * only the next batch of 100.
	 */
	public static Long getCsLogTraceDataCount() {
		OrmDatabaseHelper dbHelper = OrmHandler.getOrmDatabaseHelper();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from dataCollectionTable where traceName = '" + UPLOAD_TRACE_DATA_VALUE_FROM_DB + "'", null);
		// count(*) always returns exactly one row, so moving to the first row and reading column 0
		// gets the total, which is 0 for an empty table.
		cursor.moveToFirst();
		Long count = cursor.getLong(0);
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return count;
	}
}
