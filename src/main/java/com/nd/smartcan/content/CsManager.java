package com.nd.smartcan.content;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollectionHandler;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.dao.GetDownHostDao;
import com.nd.smartcan.content.model.DataHosts;
import com.nd.smartcan.content.model.DownloadHost;
import com.nd.smartcan.content.model.Host;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;
import com.nd.smartcan.content.utils.StaticDownUrlBuild;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.tools.WorkerThread;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容服务地址管理类
 */
public final class CsManager{

    /** 日志输出 */
    private static final String TAG = "CsManager";

    /** 默认的 内容服务 下载服务SDK 域名前缀和上传服务SDK域名前缀 */
    private static String FIRST_CS_PRE_HOST = CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN.toString();
    /**
     * Default upload base used when CONTENT_BASEURL_KEY is unbound or the host query fails.
     * setContentBaseUrl overwrites it, and dealNetChange may rewrite its scheme to https in place.
     */
    private static String FIRST_CS_UPLOAD_PRE_HOST = CS_SDK_URL.FORMAL.toString();
    /**
     * Environment recorded by setContentBaseUrl(CS_SDK_URL); within this class it is only written,
     * never read.
     */
    private static String REAL_CS_PRE_HOST = CS_SDK_URL.PRE_FORMAL.toString();

    private static final String CS_HOST_VERSION = "v0.1";

    /**
     * A non-null value means the network listener is registered. initializeByAsyn checks it to
     * register only once, and onDestroy clears it so a later initialise can register again.
     */
    private static NetWorkMonitor.INetWorkStatusChangeListener listener;

    private static boolean IS_SSL = false; 
    
    /**
     * The four keys below name the prefixes stored in GlobalHttpConfig. Download, static and
     * realUrl building read the download key, and upload building reads this upload key.
     */
    public static final String CONTENT_BASEURL_KEY = "ContentBaseUrl";
    public static final String CONTENT_DOWN_BASEURL_KEY = "ContentDownBaseUrl";
    public static final String CONTENT_DOWN_SSLURL_KEY = "ContentDownSSLUrl";
    public static final String CONTENT_UPLOAD_SSLURL_KEY = "ContentUploadSSLUrl";

    /**
     * Plain-host lists from the last successful host query, written on the network executor
     * thread. Until that query succeeds it stays null, so getDownloadHost returns null and
     * getRealPreHost falls back to the bound download prefix.
     */
    private static DataHosts mDataHosts;
    /**
     * SSL-host lists from the last host query. They are read by getDownloadSSLHost and can also be
     * replaced from outside through setSslDataHosts.
     */
    private static DataHosts sslDataHosts;

	
    /**
     * 内容服务环境地址
     */
    public static enum CS_SDK_URL{
        @Deprecated
        DEV("http://content-dev.example"), 
        @Deprecated
        TEST("http://content-test.example"), 
        @Deprecated
        INTEGRATION("http://content-integration.example"),
        @Deprecated
        PRESSUER_TEST("http://content-pressure.example"), 
        /** 预生产环境 */
        PRE_FORMAL("http://content-beta.example"),
        /** 正式环境 */
        FORMAL("http://content.example"), 
        /** 正式环境，下载走CDN */
        FORMAL_HAVE_CDN_FOR_DOWN("http://content-cdn.example"),
        AWS("http://content-aws.example"),
        PARTY_HOME("http://content-partner.example"),
        /** 研发环境 */
        CS_DEV("http://content-qa.dev.example"),
        /** 测试环境 */
        CS_DEBUG("http://content-qa.debug.example");

        /**
         * The raw environment URL, with no trailing slash and no version. Callers append "/v0.1/"
         * themselves, as getCsDownPreHost does with the CDN entry as its fallback.
         */
        private String mUrl;

        /**
         *
         * @param url 构造链接前缀地址
         */
        CS_SDK_URL(String url) {
            mUrl = url;
        }

        @Override
        public String toString() {
            return mUrl;
        }
    }

    /**
     * <p>Description: 文件大小<p>
     */
    public static enum CS_FILE_SIZE{
        /**
         * 80 * 80
         */
        SIZE_80(80),
        /**
         * 120 * 120
         */
        SIZE_120(120),
        /**
         * 160 * 160
         */
        SIZE_160(160),
        /**
         * 240 * 240
         */
        SIZE_240(240),
        /**
         * 320 * 320
         */
        SIZE_320(320),
        /**
         * 480 * 480
         */
        SIZE_480(480),
        /**
         * 640 * 640
         */
        SIZE_640(640),
        /**
         * 960 * 960
         */
        SIZE_960(960);
        /**
         * Edge length in pixels, and the same number goes out as the size query value.
         */
        private int mSize;
        CS_FILE_SIZE(int size){
            mSize = size;
        }
        
        public int getSize(){
        	return mSize;
        }
        
        @Override
        public String toString() {
            // Decimal form used directly as the size parameter: SIZE_80 gives "80", so getUrlParam
            // appends "size=80".
            return "" + mSize;
        }
    }

    /**
     * <p>Description: 文件类型支持<p>
     */
    public static enum CS_FILE_TYPE{
        /**
         * Each constant's toString is the lowercase extension sent as the ext query parameter, for
         * example PNG gives "png".
         */
        JPG("jpg"), 
        PNG("png"), 
        BMP("bmp"),
        JPEG("jpeg"),
        GIF("gif");

        private String mtype;

        private CS_FILE_TYPE(String type) {
            mtype = type;
        }

        @Override
        public String toString() {
            return mtype;
        }
    }

    /**
     * Description:构造函数<br>
     */
    private CsManager(){

    }
    
    /**
     * 
     * Description:初始化（空实现）<br>
     */
    public static void initialize(){
    }

    /**
     * 注册网络变化监听并启动数据上报线程，SDK全局初始化调用
     */
    public static void initializeByAsyn(){
        // Registration happens only while no listener exists. dealNetChange(true) runs first, so
        // default prefixes are bound and a host query starts right away, before any network-change
        // event arrives.
        if(listener == null){
            dealNetChange(true);
            LogHandler.i(TAG, "CsManager.initialize 注册网络监听变化 可用状态 下载最初的值是 " + FIRST_CS_PRE_HOST);
            listener = new NetWorkMonitor.INetWorkStatusChangeListener(){
                @Override
                public void onNetWorkChange(boolean isConnect){
                    LogHandler.e(TAG, "触发网络变化 当前网络是" + isConnect);
                    dealNetChange(isConnect);
                }
            };

            NetWorkMonitor.instance().registerNetWorkStatusChangeInform(listener);
        }

            // These steps sit outside the listener guard, so each call to initializeByAsyn
            // installs the event saver and starts another "datacollection" worker.
            DataCollectionHandler.setEventSave(TAG, new EventSaveImpl());
            
            WorkerThread workerThread = WorkerThread.workerWithName("datacollection");
            workerThread.setJobEntry(new IActionInterface() {
                @Override
                public Object doAction() {

                    return null;
                }

                @Override
                public Object doAction(Map<String, Object> defaultParams) {
                    Log.d(TAG, "doAction : upload trace data");
                    Utils.uploadCsLogTraceData();
                    Utils.uploadPerformanceTraceData();
                    return null;
                }
            });
            Map<String, Object> defaultParam = new HashMap<String, Object>();
            workerThread.setDefaultParam(defaultParam);
            // The worker is set to need network and SD card access, and 1800 is passed as its
            // interval between runs; the unit of that interval is defined by WorkerThread.
            workerThread.setNeedNetwork(true);
            workerThread.setSdCard(true);
            workerThread.setTimeInterval(1800);
            workerThread.startThread();
    }

    public static DataHosts getSslDataHosts() {
        return sslDataHosts;
    }

    public static void setSslDataHosts(DataHosts sslDataHosts) {
        CsManager.sslDataHosts = sslDataHosts;
    }

    /**
     * Returns the private or public download host list from the last successful host query. It
     * returns null when no query has succeeded yet or the response had no download section.
     */
    public static List<String> getDownloadHost(boolean isPrivate) {
    	List<String> downHosts = null;
    	if (mDataHosts != null && mDataHosts.getDownload() != null) {
			return isPrivate ? mDataHosts.getDownload().getPrivate() : mDataHosts.getDownload().getPublic();
    	}
    	return downHosts;
    }

    /**
     * Same as getDownloadHost, but reads the SSL host lists set by the query or by
     * setSslDataHosts.
     */
    public static List<String> getDownloadSSLHost(boolean isPrivate) {
    	List<String> downHosts = null;
    	if (sslDataHosts != null && sslDataHosts.getDownload() != null) {
			return isPrivate ? sslDataHosts.getDownload().getPrivate() : sslDataHosts.getDownload().getPublic();
    	}
    	return downHosts;
    }
    
    /**
     * 处理网络变化
     */
    private static void dealNetChange(boolean isConnect){
        // A disconnect does nothing, so the prefixes bound last stay in use while offline.
        if(isConnect){
            LogHandler.i(TAG, "网络状态可用：" + isConnect);
            // 默认参数还没有绑定时，先绑定默认配置参数
            if (GlobalHttpConfig.getArgument(CONTENT_DOWN_BASEURL_KEY) == null) {
                LogHandler.i(TAG, " 内容服务的下载基本地址设置为: " + FIRST_CS_PRE_HOST);
                GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, FIRST_CS_PRE_HOST);
			}
            if (GlobalHttpConfig.getArgument(CONTENT_BASEURL_KEY) == null) {

                LogHandler.i(TAG, "内容服务的上传基本地址设置为：" + FIRST_CS_UPLOAD_PRE_HOST);
                GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CS_UPLOAD_PRE_HOST);
			}
            
            if (GlobalHttpConfig.getArgument(CONTENT_DOWN_SSLURL_KEY) == null) {
            	FIRST_CS_PRE_HOST = FIRST_CS_PRE_HOST.replace("http://", "https://");
				GlobalHttpConfig.bindArgument(CONTENT_DOWN_SSLURL_KEY, toPreSSLHost(FIRST_CS_PRE_HOST));
			}
            
            if (GlobalHttpConfig.getArgument(CONTENT_UPLOAD_SSLURL_KEY) == null) {
            	FIRST_CS_UPLOAD_PRE_HOST = FIRST_CS_UPLOAD_PRE_HOST.replace("http://", "https://");
				GlobalHttpConfig.bindArgument(CONTENT_UPLOAD_SSLURL_KEY, toPreSSLHost(FIRST_CS_UPLOAD_PRE_HOST));
			}

            // The host lookup runs on the network executor, so this method returns before any
            // server-supplied host is applied. The listener's network change can start another
            // lookup at any time.
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
				@Override
				public void run() {
					Host host = new GetDownHostDao().getHost();
					// Applying the response has three steps. SSL hosts set the two SSL keys, plain
					// hosts set the download key, and an upload host is chosen from the api list,
					// then the proxy, then the default entry.
					if (host != null && host.getData() != null) {
						DataHosts sslHosts = host.getData().getSslHosts();
						if (sslHosts != null) {
							setSslDataHosts(sslHosts);

							DownloadHost downloadHost = sslDataHosts.getDownload();
							if (downloadHost.getPrivate() != null && !downloadHost.getPrivate().isEmpty()) {
								String preHost = downloadHost.getPrivate().get(0);
								GlobalHttpConfig.bindArgument(CONTENT_DOWN_SSLURL_KEY, toPreSSLHost(preHost));
							}
							// This reads element 0 only when the upload list is not empty.
							if (sslDataHosts.getUpload() != null && !sslDataHosts.getUpload().isEmpty() && sslDataHosts.getUpload().get(0) != null) {
								String preHost = sslDataHosts.getUpload().get(0);
								GlobalHttpConfig.bindArgument(CONTENT_UPLOAD_SSLURL_KEY, toPreSSLHost(preHost));
							}
						}

						String newUpPreHost = null;

						DataHosts hosts = host.getData().getHosts();
						if (hosts != null) {
							mDataHosts = hosts;
							DownloadHost downloadHost = mDataHosts.getDownload();
							if (downloadHost.getPrivate() != null && !downloadHost.getPrivate().isEmpty()) {
								String preHost = downloadHost.getPrivate().get(0);
								setCsDownPreHost("WIFI 网络查询替换", preHost + "/" + CS_HOST_VERSION + "/");
							}

							List<String> apiData = mDataHosts.getApi();
							if (!apiData.isEmpty()) {
								// The loop does not break, so the last api entry that passes
								// Utils.isHttpOk wins. With entries a, b where both respond, b is
								// chosen.
								for (String ip : apiData) {
									if (Utils.isHttpOk(ip)) {
										newUpPreHost = ip;
									}
								}
							}
						}

						// The proxy upload host is tried only when no api entry passed the check.
						if (TextUtils.isEmpty(newUpPreHost) && host.getData().getProxy() != null) {
							String proxyUpload = host.getData().getProxy().getUpload();
							if (Utils.isHttpOk(proxyUpload)) {
								newUpPreHost = proxyUpload;
							}
						}

						// The default upload host is the last candidate. If it also fails the
						// check, the upload key keeps its current value.
						if (TextUtils.isEmpty(newUpPreHost) && host.getData().getDefault() != null) {
							String upHost = host.getData().getDefault().getUpload();
							if (Utils.isHttpOk(upHost)) {
								newUpPreHost = upHost;
							}
						}

						if (!TextUtils.isEmpty(newUpPreHost)) {
							CsManager.setCsUpPreHost("WIFI 网络查询替换", newUpPreHost + "/" + CS_HOST_VERSION + "/");
						}
					}
					else {
						// This fallback path runs when the query returns nothing usable. Unlike
						// the initial defaults it binds all four keys unconditionally, and the
						// plain keys get the current FIRST_* values, which may already be https
						// after an earlier pass.
						LogHandler.e(TAG, " 内容服务HOST获取异常，绑定默认地址");
						GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, FIRST_CS_PRE_HOST);
						GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, FIRST_CS_UPLOAD_PRE_HOST);
						FIRST_CS_PRE_HOST = FIRST_CS_PRE_HOST.replace("http://", "https://");
						GlobalHttpConfig.bindArgument(CONTENT_DOWN_SSLURL_KEY, toPreSSLHost(FIRST_CS_PRE_HOST));
						FIRST_CS_UPLOAD_PRE_HOST = FIRST_CS_UPLOAD_PRE_HOST.replace("http://", "https://");
						GlobalHttpConfig.bindArgument(CONTENT_UPLOAD_SSLURL_KEY, toPreSSLHost(FIRST_CS_UPLOAD_PRE_HOST));
					}
				}
			});
        }
    }

    /**
     * Unregisters the network listener and clears it. The data-collection worker started in
     * initializeByAsyn is left running.
     */
    public static void onDestroy() {
        if (listener != null) {
            NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(listener);
            listener = null;
        }
    }
    
    /******************************* 设置 动态获取设置前缀 **********************************/

    /**
     * 用服务器返回的值更新内容服务SDK下载链接前缀
     * @param who 修改的来源
     * @param preHost 链接前缀
     */
    private static void setCsDownPreHost(String who, String preHost){
        // An empty or null prefix is only logged, and the bound value is kept. Otherwise toPreHost
        // adds the scheme and applies IS_SSL.
        Logger.i(TAG, who + "准备修改了cs down sdk的域名前缀------只有不为null和空情况下才会设置---------------值是["+preHost + "]");
        if (!TextUtils.isEmpty(preHost)) {        	
        	GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, toPreHost(preHost));
		}
    }

    /**
     * 用服务器返回的值更新内容服务SDK上传链接前缀
     * @param who 修改的来源
     * @param preHost 链接前缀
     */
    private static void setCsUpPreHost(String who, String preHost){
        // Same rule as setCsDownPreHost, but for the upload key.
        Logger.i(TAG, who + "准备修改了cs up sdk的域名前缀------只有不为null和空情况下才会设置---------------值是["+preHost + "]");
        if (!TextUtils.isEmpty(preHost)) {
        	GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, toPreHost(preHost));
		}
    }

    public static String getCsDownPreHost(){
    	String result = null;
    	
    	Object preHost = GlobalHttpConfig.getArgument(CONTENT_DOWN_BASEURL_KEY);
        if(preHost == null || TextUtils.isEmpty(preHost.toString())){
            // 如果为空，统一走正式环境
            preHost = CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN.toString() + "/" + CS_HOST_VERSION + "/";
        }else{
        	preHost = preHost.toString();
        	
        	if(!((String)preHost).contains(CS_HOST_VERSION)){
        		if (((String)preHost).endsWith("/")) {
        			preHost = (String) preHost + CS_HOST_VERSION + "/";
				}else {					
        			preHost = (String) preHost + "/" + CS_HOST_VERSION + "/";
				}
        	}
        }
        
        result = preHost.toString();
        if (!result.startsWith("http")) {
        	result =  "http://"+result;
		}
        
        if (!result.endsWith("/")) {
        	result =  result+"/";
		}
        
        if (IS_SSL) {
        	result = result.replace("http://", "https://");
		}
        
        return result;
    }
    
    /** 获取缓存的服务器地址，没有则取默认地址 */
    public static String getRealPreHost(){
    	
    	// Starts from the download prefix, but when host lists are loaded, the last entry of their
    	// api list replaces it without any reachability check. The same normalisation as
    	// getCsDownPreHost then applies.
    	Object preHost = GlobalHttpConfig.getArgument(CONTENT_DOWN_BASEURL_KEY);
        
    	if (mDataHosts != null) {
    		List<String> apis = mDataHosts.getApi();
    		if (!apis.isEmpty()) {
				for (String api : apis) {
					preHost = api;
				}
			}
		}
    	
    	if (preHost == null || TextUtils.isEmpty(preHost.toString())) {
            // 如果为空，统一走正式环境
            preHost = CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN.toString() + "/" + CS_HOST_VERSION + "/";
        }else {
        	preHost = preHost.toString();
        	
            if(!((String)preHost).contains(CS_HOST_VERSION)){
            	if (((String)preHost).endsWith("/")) {
					preHost += CS_HOST_VERSION + "/";
				}else {
	            preHost += "/" + CS_HOST_VERSION + "/";
				}
            }
        }
        
    	String result = preHost.toString(); 
    	if (!result.startsWith("http")) {
			result = "http://"+result;
		}
        
        if (!result.endsWith("/")) {
        	result =  result+"/";
		}
        
        if (IS_SSL) {
        	result = result.replace("http://", "https://");
		}
        
    	return result;
    }
    
    /**
     * Same normalisation as getCsDownPreHost, but it reads the upload key and falls back to the
     * FORMAL entry rather than the CDN one.
     */
    public static String getCsUpPreHost(){
    	String result = null;
    	
    	Object preHost = GlobalHttpConfig.getArgument(CONTENT_BASEURL_KEY);
        if(preHost == null || TextUtils.isEmpty(preHost.toString())){
            // 如果为空，统一走正式环境
            preHost = CS_SDK_URL.FORMAL.toString() + "/" + CS_HOST_VERSION + "/";
        }else {
        	preHost = preHost.toString();
        	
            if(!((String)preHost).contains(CS_HOST_VERSION)){
            	if (((String)preHost).endsWith("/")) {
					preHost += CS_HOST_VERSION + "/";
				}else {
	            preHost += "/" + CS_HOST_VERSION + "/";
				}
            }
        }
        

        result = preHost.toString();
        if (!result.startsWith("http")) {        	
        	result =  "http://"+result;
		}
        
        if (!result.endsWith("/")) {
			result =  result+"/";
		}
        
        if (IS_SSL) {
        	result = result.replace("http://", "https://");
		}
        
    	return result;
    }

    
   /******************************* 获取下载链接地址 **********************************/
    
    /**
     * 构造内容服务SDK下载链接，根据范围参数 <RangeDownUrlBuild>（推荐）
     **/
    public static String getDownCsUrlByRange(RangeDownUrlBuild param){
        // A null builder yields null; otherwise the builder composes the URL itself.
        return param != null ? param.toDownUrl() : null;
    }

    /**
     * 构造内容服务SDK下载链接，根据范围参数，建议使用 <RangeDownUrlBuild>
     * @param dentryId
     * @param path 目录
     * @param session
     * @param size
     * @param attachment
     * @param name
     * @param ext
     */
    public static String getDownCsUrlByRange(String dentryId, String path, String session, String size, String attachment, String name, String ext){
        String preHost =  getCsDownPreHost();
        String old = preHost + "download";
        if (!TextUtils.isEmpty(preHost) && !preHost.endsWith("/")) {
            old = preHost + "/download";
        }
    	return getUrlParam(old,dentryId, path, session, size, attachment, name, ext);
    }

    /**
     * 一个参数限定下载请求参数构造URL
     * @param path 文件的路径
     */
    public static String getDownCsUrlByRangePath(String path){
        return getDownCsUrlByRange(null, path, null, null, null, null, null);
    }

    
    /**
     * 二个参数下载请求参数构造URL
     * @param path 文件的路径
     * @param session
     */
    public static String getDownCsUrlByRangePath(String path, String session){
    	return getDownCsUrlByRange(null, path, session, null, null, null, null);
    }
    
    
    /**
     * 三个参数下载请求参数构造URL
     * @param path 文件的路径
     * @param session
     * @param size 文件的大小，可为null
     */
    public static String getDownCsUrlByRangePath(String path, String session, CS_FILE_SIZE size){
        return getDownCsUrlByRangePath(path, session, size, null);
    }

    /**
     * 四个参数下载请求参数构造URL
     * @param path 文件的路径
     * @param session
     * @param size 文件的大小，可为null
     * @param ext 文件后缀
     */
    public static String getDownCsUrlByRangePath(String path, String session, CS_FILE_SIZE size, CS_FILE_TYPE ext){
    	// Null enums become null strings, and getUrlParam skips null or empty values, so the size
    	// or ext parameter is simply left out.
    	String _size = size == null ? null : size.toString();
        String _ext = ext == null ? null : ext.toString();
        return getDownCsUrlByRange(null, path, session, _size, null, null, _ext);
    }

    /**
     * 二个参数下载请求参数构造URL
     * @param path 文件的路径
     * @param size 文件的大小 {@link CS_FILE_SIZE}
     */
    public static String getDownCsUrlByRangePath(String path, CS_FILE_SIZE size){
    	return getDownCsUrlByRangePath(path, size, null);
    }

    /**
     * 三个参数下载请求参数构造URL
     * @param path 文件的路径
     * @param size 文件的大小 {@link CS_FILE_SIZE}
     * @param ext 文件类型 例如 png 
     */
    public static String getDownCsUrlByRangePath(String path, CS_FILE_SIZE size, CS_FILE_TYPE ext){
    	String _size = size == null ? null : size.toString();
        String _ext = ext == null ? null : ext.toString();
        return getDownCsUrlByRange(null, path, null, _size, null, null, _ext);
    }

    /**
     * 二个参数通过dentryId构造下载URL
     * @param dentryId
     * @param session
     */
    public static String getDownCsUrlByRangeDen(String dentryId, String session) {
        return getDownCsUrlByRange(dentryId, null, session, null, null, null, null);
    }

    /**
     * 一个参数通过dentryId构造下载URL
     * @param dentryId
     */
    public static String getDownCsUrlByRangeDen(String dentryId){
        return getDownCsUrlByRange(dentryId, null, null, null, null, null, null);
    }

    /**
     * 四个参数通过dentryId构造下载URL
     * @param dentryId
     * @param session
     * @param size 文件的大小，可为null
     * @param ext 文件后缀 例如 jpg
     */
    public static String getDownCsUrlByRangeDen(String dentryId, String session, CS_FILE_SIZE size, CS_FILE_TYPE ext){
    	String _size = size == null ? null : size.toString();
        String _ext = ext == null ? null : ext.toString();
        return getDownCsUrlByRange(dentryId, null, session, _size, null, null, _ext);
    }

    /**
     * 三个参数通过dentryId构造下载URL
     * @param dentryId
     * @param size 文件的大小，可为null
     * @param ext 文件后缀 例如 jpg
     */
    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size, CS_FILE_TYPE ext){
    	String _size = size == null ? null : size.toString();
        String _ext = ext == null ? null : ext.toString();
        return getDownCsUrlByRange(dentryId, null, null, _size, null, null, _ext);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size){
        return getDownCsUrlByRangeDen(dentryId, size, null);
    }
    /******************************* 获取头像链接地址 **********************************/
    
    /**
     * 构造内容服务realUrl请求地址
     * @param dentryId
     * @param path 目录
     * @param session
     * @param size 文件大小
     * @param attachment
     * @param name
     * @param ext
     */
    public static String getRealUrl(String dentryId, String path, String session, String size, String attachment, String name, String ext){
        // Builds the realUrl endpoint on the prefix from getRealPreHost, so it may use an api host
        // rather than the download host.
        String preHost =  getRealPreHost();
        String old = preHost + "realUrl";
        if (!TextUtils.isEmpty(preHost) && !preHost.endsWith("/")) {
            old = preHost + "/realUrl";
        }
    	return getUrlParam(old,dentryId, path, session, size, attachment, name, ext);
    }
    public static String getRealUrl(String userUrl, String dentryId, String path, String session, String size, String attachment, String name, String ext){
        String preHost =  userUrl + "realUrl";
        if (!TextUtils.isEmpty(userUrl) && !userUrl.endsWith("/")) {
            preHost = userUrl + "/realUrl";
        }
    	return getUrlParam(preHost,dentryId, path, session, size, attachment, name, ext);
    }
    
    /**
     * 获取用户头像的地址
     */
    public static String getRealAvatar(long userId, String realm, int size){
         // The avatar path comes from UserAvatarDao and is sent as the path parameter. The int
         // size is turned into text, so 160 adds "size=160".
         String path = new UserAvatarDao().getRealAvatar(userId, realm);
        return getRealUrl(null, path, null, size + "", null, null, null);
    }
    /**
     * 获取用户头像的地址
     */
    public static String getRealAvatar(String host, long userId, String realm, int size){
         String path = new UserAvatarDao().getRealAvatar(userId, realm);
        return getRealUrl(host, null, path, null, size + "", null, null, null);
    }
    
    /**
     * Returns null, after a warning, when both dentryId and path are empty. Otherwise it appends
     * the non-empty parameters in a fixed order: dentryId, path, size, session, attachment, name,
     * ext.
     */
    private static String getUrlParam(String preHost,String dentryId, String path, String session, String size, String attachment, String name, String ext){
    	StringBuilder builder = new StringBuilder();
    	String file = null;
        if (TextUtils.isEmpty(dentryId) && TextUtils.isEmpty(path)) {
            Logger.w(TAG, "getUrlParam 发现dentryId和path都是空，两个一定要有一个有值");
        }else{
        	builder.append(preHost);
        	// isHave marks a query started by dentryId or by a later parameter, and isHave1 marks
        	// one started by path. Either flag makes the following parameters use "&". For path
        	// "p" and size "80" the result is "pre?path=p&size=80".
        	boolean isHave1 = false;
            boolean isHave = false;
            if(!TextUtils.isEmpty(dentryId)){
    			builder.append("?dentryId=" + dentryId);
                isHave = true;
            }
            if(!TextUtils.isEmpty(path)){
            	// When dentryId is present, path follows it with "&", and the result is
            	// "pre?dentryId=d&path=p".
            	if (isHave) {
            		builder.append("&path=" + path);
				}else {        	            	
            		builder.append("?path=" + path);
                    isHave1 = true;
				}
            }
            if(!TextUtils.isEmpty(size)){
            	if (isHave) {
            		builder.append("&size=" + size);
				}else if (isHave1) {
            		builder.append("&size=" + size);
				}else {        	            	
            		builder.append("?size=" + size);
                    isHave = true;
				}
            }
            if(!TextUtils.isEmpty(session)){
            	if (isHave) {
            		builder.append("&session=" + session);
				}else if (isHave1) {
            		builder.append("&session=" + session);
				}else {        	            	
            		builder.append("?session=" + session);
                    isHave = true;
				}
            }
            if(!TextUtils.isEmpty(attachment)){
            	if (isHave) {
            		builder.append("&attachment=" + attachment);
				}else if (isHave1) {
            		builder.append("&attachment=" + attachment);
				}else {        	            	
            		builder.append("?attachment=" + attachment);
                    isHave = true;
				}
            }
            if(!TextUtils.isEmpty(name)){
            	if (isHave) {
            		builder.append("&name=" + name);
				}else if (isHave1) {
            		builder.append("&name=" + name);
				}else {        	            	
            		builder.append("?name=" + name);
                    isHave = true;
				}
            }
            if(!TextUtils.isEmpty(ext)){
            	if (isHave) {
            		builder.append("&ext=" + ext);
				}else if (isHave1) {
            		builder.append("&ext=" + ext);
				}else {        	            	
            		builder.append("?ext=" + ext);
                    isHave = true;
				}
            }
            
            file = builder.toString();
        }
        
        return file;
    }
    
   /****************************************** 构造获取内容服务SDK静态资源地址 ********************************************/
    
    /** 构造获取内容服务SDK静态资源地址，根据范围参数 <StaticDownUrlBuild>(建议使用该种类型） */
    public static String getDownCsUrlByStatic(StaticDownUrlBuild param){
        return param != null ? param.toDownUrl() : null;
    }
    
    /**
     * 构造内容服SDK 静态资源获取地址
     * @param path 例如：/avatar/1/ta.png
     */
    public static String getDownCsUrlByStatic(String path){
        return getDownCsUrlByStatic(path, null, null, null, null, null);
    }

    /**
     * 构造内容服SDK 静态资源获取地址
     * @param path 例如：/avatar/1/ta.png
     * @param session 例如 ucenter
     */
    public static String getDownCsUrlByStatic(String path, String session){
    	return getDownCsUrlByStatic(path, session, null, null, null, null);
    }

    /**
     * 构造内容服SDK 静态资源获取地址
     * @param path 例如：/avatar/1/ta.png
     * @param session 例如 ucenter
     * @param size 文件大小
     * @param ext 文件后缀
     */
    public static String getDownCsUrlByStatic(String path, String session, CS_FILE_SIZE size, CS_FILE_TYPE ext){
       // size and ext are dereferenced directly here, so both must be non-null for this overload
       // and for the one below.
       return getDownCsUrlByStatic(path, session, size.toString(), null, null, ext.toString());
    }

    /**
     * 构造内容服SDK 静态资源获取地址
     * @param path 例如：/avatar/1/ta.png
     * @param size 文件大小
     * @param ext 文件后缀
     */
    public static String getDownCsUrlByStatic(String path, CS_FILE_SIZE size, CS_FILE_TYPE ext){
    	return getDownCsUrlByStatic(path, null, size.toString(), null, null, ext.toString());
    }

    /**
     * 构造内容服SDK 静态资源获取地址，path为空时返回null
     */
    public static String getDownCsUrlByStatic(String path, String session, String size, String attachment, String name, String ext){
        String file = null;

        if(TextUtils.isEmpty(path)){
            Logger.i(TAG, "getDownCsUrlByStatic 发现path是空，这个一定要有值");
        }else{
        	String preHost = getCsDownPreHost();
        	StringBuilder builder = new StringBuilder();
        	builder.append(preHost);
        	if (!TextUtils.isEmpty(session)) {
        		builder.append(session + "/");
        	}
            builder.append("static");
            if (!TextUtils.isEmpty(path)) {
        		if (path.startsWith("/")) {        			
        			builder.append(path);
        		}else {
        			builder.append("/" + path);
				}
        	}
            
            boolean isHave = false;
            // size, when present, always opens the query because it is the first parameter
            // checked; attachment, name and ext follow with "&" once a parameter has been written.
            if(!TextUtils.isEmpty(size)){
            	builder.append("?size=" + size);
                isHave = true;
            }
            if(!TextUtils.isEmpty(attachment)){
            	if (isHave) {
            		builder.append("&attachment=" + attachment);
				}else {        	            	
            		builder.append("?attachment=" + attachment);
                    isHave = true;
				}
            }
            if(!TextUtils.isEmpty(name)){
            	if (isHave) {
            		builder.append("&name=" + name);
				}else {        	            	
            		builder.append("?name=" + name);
                    isHave = true;
				}
            }
            if(!TextUtils.isEmpty(ext)){
            	if (isHave) {
            		builder.append("&ext=" + ext);
				}else {        	            	
            		builder.append("?ext=" + ext);
				}
            }
            
            file = builder.toString();
        }
        
        return file;
    }

    /******************************* 获取上传的链接地址 **********************************/
    /**
     * 构造内容服SDK 上传链接地址
     * @param session 上传会话
     */
    public static String getUploadCsUrl(String session){
      String preHost =  getCsUpPreHost();
      StringBuilder builder = new StringBuilder();
      builder.append(preHost);
      builder.append("upload");
      if (!TextUtils.isEmpty(session)) {
    	  builder.append("?session=").append(session);
	}
      return builder.toString();
    }
    
    /******************** 切换环境接口 *****************************/
    public static void setAllCsSDKForFORMAL(){
        // Each switch sets the upload prefix first and the download prefix second. Both go through
        // the String setters, so an https environment URL would turn on IS_SSL.
        setContentBaseUrl(CS_SDK_URL.FORMAL); // 上传
        setContentDownBaseUrl(CS_SDK_URL.FORMAL_HAVE_CDN_FOR_DOWN); // 下载
    }

    public static void setAllCsSDKForPreFORMAL(){
        setContentBaseUrl(CS_SDK_URL.PRE_FORMAL); // 上传
        setContentDownBaseUrl(CS_SDK_URL.PRE_FORMAL); // 下载
    }

    public static void setAllCsSDKForAWS(){
        setContentBaseUrl(CS_SDK_URL.AWS); // 上传
        setContentDownBaseUrl(CS_SDK_URL.AWS);  // 下载
    }

    public static void setAllCsSDKForPartyHome(){
        setContentBaseUrl(CS_SDK_URL.PARTY_HOME); // 上传
        setContentDownBaseUrl(CS_SDK_URL.PARTY_HOME); // 下载
    }

    public static void setAllCsSDKForCsDev(){
        setContentBaseUrl(CS_SDK_URL.CS_DEV); // 上传
        setContentDownBaseUrl(CS_SDK_URL.CS_DEV); // 下载
    }

    public static void setAllCsSDKForCsDebug(){
        setContentBaseUrl(CS_SDK_URL.CS_DEBUG); // 上传
        setContentDownBaseUrl(CS_SDK_URL.CS_DEBUG); // 下载
    }

    /** 把内容服务【上传】域名路径指向其他环境 {@link CS_SDK_URL} */
    public static boolean setContentBaseUrl(CS_SDK_URL enumUrl){
        // FORMAL, AWS and PARTY_HOME are recorded as themselves. Every other value, including
        // null, is recorded as PRE_FORMAL.
        if (enumUrl != null && TextUtils.equals(enumUrl.toString(), CS_SDK_URL.FORMAL.toString())) {
        	REAL_CS_PRE_HOST = CS_SDK_URL.FORMAL.toString();
            Logger.i("换环境", "正式环境：" + REAL_CS_PRE_HOST);
        }else if (enumUrl != null && TextUtils.equals(enumUrl.toString(), CS_SDK_URL.AWS.toString())) {
        	REAL_CS_PRE_HOST = CS_SDK_URL.AWS.toString();
            Logger.i("换环境", "AWS：" + REAL_CS_PRE_HOST);
		}else if (enumUrl != null && TextUtils.equals(enumUrl.toString(), CS_SDK_URL.PARTY_HOME.toString())) {
        	REAL_CS_PRE_HOST = CS_SDK_URL.PARTY_HOME.toString();
            Logger.i("换环境", "定制环境：" + REAL_CS_PRE_HOST);
		}else {
			REAL_CS_PRE_HOST = CS_SDK_URL.PRE_FORMAL.toString();
            Logger.i("换环境", "其他都是预生产：" + REAL_CS_PRE_HOST);
		}
        // A null enum returns false without binding anything. Otherwise the String setter decides
        // the result.
        return enumUrl != null && enumUrl.toString() != null ? setContentBaseUrl(enumUrl.toString()) : false;
    }

    /** 把内容服务【上传】域名路径指向其他地址 */
    public static boolean setContentBaseUrl(String url){
        boolean flag = false;
        if(url != null){
        	// Null, empty or whitespace-only input returns false and changes nothing. Surrounding
        	// spaces are trimmed first.
        	String realUrl = url.trim();
    		if(!TextUtils.isEmpty(realUrl)){
    			String add = "/" + CS_HOST_VERSION + "/";
    			if (!realUrl.contains(add)) {
    				realUrl += add;
				}
    			
    			// Any https URL sets IS_SSL for the whole class. After that, this and every later
    			// prefix are forced to https, including one set back to an http environment.
    			if (realUrl.contains("https://")) {
    				IS_SSL = true;
				}
    			
    			if (IS_SSL) {
    				realUrl = realUrl.replace("http://", "https://");
				}
    			
    			GlobalHttpConfig.bindArgument(CONTENT_BASEURL_KEY, realUrl);
    		     Logger.i(TAG, "修改内容服务SDK基本地址 " + realUrl);
    			// Also replaces the fallback default, so a later failed host query re-binds this
    			// address rather than the FORMAL one.
    			FIRST_CS_UPLOAD_PRE_HOST = realUrl;
    			flag = true;
    		}
        }

        return flag;
    }
    
    /** 把内容服务【下载】域名路径指向其他环境 {@link #setContentDownBaseUrl(String)} */
    public static boolean setContentDownBaseUrl(CS_SDK_URL enumUrl){
        // enumUrl is dereferenced directly, so it must be non-null.
        return setContentDownBaseUrl(enumUrl.toString());
    }

    /**
     * 把内容服务【下载】域名路径指向其他地址
     */
    public static boolean setContentDownBaseUrl(String url){
        // Mirrors setContentBaseUrl(String) for the download key and updates FIRST_CS_PRE_HOST as
        // the download fallback.
        boolean flag = false;
        if(url != null){
        	String realUrl = url.trim();
        	if(!TextUtils.isEmpty(realUrl)){
        		String add = "/" + CS_HOST_VERSION + "/";
        		if (!realUrl.contains(add)) {
        			realUrl += add;
        		}
        		
        		if (realUrl.contains("https://")) {
    				IS_SSL = true;
				}
        		
        		if (IS_SSL) {
    				realUrl = realUrl.replace("http://", "https://");
    			}
        		
        		GlobalHttpConfig.bindArgument(CONTENT_DOWN_BASEURL_KEY, realUrl);
        		
        		FIRST_CS_PRE_HOST = realUrl;
        		Logger.i(TAG, "修改内容服务SDK基本地址下载 " + realUrl);
        		flag = true;
        	}
        }

        return flag;

    }

    
    /** 把域名转换为带协议和版本号的链接前缀 */
    public static String toPreHost(String url){
    	
    	String result = url;
    	
    	if (!TextUtils.isEmpty(result)) {
        	
        	String httpUnread = "http";
			if (!result.startsWith(httpUnread)) {
				result = "http://"+result;
			}
			
			if (!result.endsWith("/" + CS_HOST_VERSION + "/")) {
				result += "/" + CS_HOST_VERSION + "/";
			}
		}
    	
		if (IS_SSL) {
			result = result.replace("http://", "https://");
		}
    	
        return result;
    }
    
    public static String toPreSSLHost(String url){
    	
    	String result = url;
    	
    	if (!TextUtils.isEmpty(result)) {
        	
        	String httpsUnread = "https";
			if (!result.startsWith(httpsUnread)) {
				result = "https://"+result;
			}
			
			if (!result.endsWith("/" + CS_HOST_VERSION + "/")) {
				result += "/" + CS_HOST_VERSION + "/";
			}
		}
    	
        return result;
    }
}
