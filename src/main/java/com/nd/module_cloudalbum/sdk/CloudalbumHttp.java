/*
 * Builds and sends the cloud album REST requests, one static method per endpoint, and returns the
 * parsed response beans. Each method follows the same path: it takes the base URL from
 * CloudalbumConfig.INSTANCE, appends a path and then query parameters, wraps the URL in a new
 * ClientResource, passes it through ResourceConfigurer.configure, and only then issues GET, POST,
 * PATCH or DELETE. The private appendOwnerParam helper writes the owner's "u" parameter first and
 * reports whether it wrote anything, and callers use that flag to choose "?" or "&" for the next
 * parameter. A few methods page through results by calling a single-page method in a loop. Failed
 * requests surface as ResourceException to the caller.
 */
package com.nd.module_cloudalbum.sdk;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.model.RequestDeletePhotos;
import com.nd.module_cloudalbum.sdk.model.RequestViews;
import com.nd.module_cloudalbum.sdk.model.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.ResultGetCatalogs;
import com.nd.module_cloudalbum.sdk.model.ResultGetComments;
import com.nd.module_cloudalbum.sdk.model.ResultGetDownload;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoBulk;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotos;
import com.nd.module_cloudalbum.sdk.model.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.model.ResultGetTimeLine;
import com.nd.module_cloudalbum.sdk.model.ResultPatchAlbumInteractions;
import com.nd.module_cloudalbum.sdk.model.ResultPatchPhotoInteractions;
import com.nd.module_cloudalbum.sdk.model.ResultPostAlbumVersion;
import com.nd.module_cloudalbum.sdk.operation.ResourceConfigurer;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no request state: every endpoint method except getPortrayUrl is static and builds a fresh
 * ClientResource per call, so concurrent calls share nothing but the global config.
 */
public class CloudalbumHttp {
	
	/**
	 * Lazily created by getInstance; only needed for getPortrayUrl, the single instance method.
	 */
	private static CloudalbumHttp instance = null;
	
	private CloudalbumHttp() {
		// Boolean.FALSE unboxes to false, so this body never executes and construction has no
		// other effect.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Synchronized so that two threads calling at the same moment cannot both see null and create
	 * two instances.
	 */
	public static synchronized CloudalbumHttp getInstance() {
		if (null == instance) {
			instance = new CloudalbumHttp();
		}
		return instance;
	}
	
	/**
	 * <b>功能说明：</b>创建相册</br>
	 * <b>实现原理：</b>POST ../albums</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * album:相册，必填</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static Album createAlbum(Album album, AlbumOwner owner) throws ResourceException {
		// With an owner of type OWNER_TYPE_USER and uri "123" the URL ends "/albums?u=123";
		// without a usable owner it is just "/albums".
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");
        appendOwnerParam(requestUrl, "?", owner);

		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.post(album, Album.class);
	}
	
	/**
	 * <b>功能说明：</b>删除相册（包括相册内的内容）</br>
	 * <b>实现原理：</b>DELETE ../albums/_albumId_?recursive=true</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumId：相册ID</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static void deleteAlbum(String albumId, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		// The literal placeholder _albumId_ in the path is swapped for the id, e.g. "7" gives
		// "/albums/7".
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumId_".replaceAll("_albumId_", String.valueOf(albumId)));
		boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
		// recursive=true is always sent, so the album's contents are removed with it; the flag
		// from appendOwnerParam decides whether it follows "?u=..." with "&" or starts the query
		// with "?".
		requestUrl.append((hasParam ? "&" : "?") + "recursive=true");
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		resource.delete();
	}
	
	/**
	 * <b>功能说明：</b>创建照片人签</br>
	 * <b>实现原理：</b>POST ../portraits</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * portrait：人签对象
	 * </pre>
	 * @throws ResourceException 
	 */
	public static Portrait createPortrait(Portrait portrait) throws ResourceException {
		// No owner parameter is added here, unlike most other endpoints.
		String requestUrl = CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits";
		ClientResource resource = new ClientResource(requestUrl);
		ResourceConfigurer.configure(resource);
		return resource.post(portrait, Portrait.class);
	}
	
	/**
	 * <b>功能说明：</b>查询照片人签</br>
	 * <b>实现原理：</b>GET ../portraits</br>
	 * @throws ResourceException 
	 */
	public static PhotoExt getPortraitExt(AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits");
        appendOwnerParam(requestUrl, "?", owner);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        // The response body is mapped straight onto a PhotoExt bean.
        return resource.get(PhotoExt.class);
    }
	
	/**
	 * <b>功能说明：</b>人签替换</br>
	 * <b>实现原理：</b>PATCH ../portraits</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * photoIds：照片ID列表，必填
	 * </pre>
	 * @throws ResourceException 
	 */
	public static JSONObject patchPortraits(String[] photoIds) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits");
        Map<String, Object> requestBody = new HashMap<String, Object>();
        // The id array goes into the JSON body under the key "items".
        requestBody.put("items", photoIds);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);

        // The PATCH response text is parsed with fastjson into a generic JSONObject rather than a
        // typed bean, so callers read fields by name.
        return JSONObject.parseObject(resource.patch(requestBody));
    }
	
	/**
	 * <b>功能说明：</b>查询照片元数据列表</br>
	 * <b>实现原理：</b>GET ../photos/exts</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumId：相册ID</br>
	 * photoId：照片ID</br>
	 * photosType、orderType:结果排序方式</br>
	 * offset:偏移量</br>
	 * limit:记录数量</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetPhotoExts getPhotoExts(String albumId, String photoId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, int offset, int limit, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/exts");
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        // split tracks the separator for the next parameter: "?" until something has been written,
        // "&" afterwards.
        String split = hasParam ? "&" : "?";
		// Empty or null ids are left out entirely rather than sent as blank values.
		if (!TextUtils.isEmpty(albumId)) {
			requestUrl.append(split + "album_id=" + albumId);
			split = "&";
		}
        if (!TextUtils.isEmpty(photoId)) {
            requestUrl.append(split + "photo_id=" + photoId);
            split = "&";
        }
		// Sorting is sent only when both the photo type and the order are given; either one alone
		// is ignored.
		if (photosType != null && orderType != null) {
			requestUrl.append(split + "order_by=").append(OrderTypePhotos.combine(photosType, orderType));
			split = "&";
		}	
		// offset and limit are always sent. Because $offset always comes first, $limit can
		// hard-code "&". Example: no owner, albumId "a1", no photoId or sort, offset 0, limit 20
		// gives "/photos/exts?album_id=a1&$offset=0&$limit=20".
		requestUrl.append(split + "$offset=").append(offset);
        requestUrl.append("&$limit=").append(limit);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
       
        return resource.get(ResultGetPhotoExts.class);
    }
	
	/**
	 * <b>功能说明：</b>创建照片</br>
	 * <b>实现原理：</b>POST ../photos</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * photo：照片对象</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static Photo createPhoto(Photo photo, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");
		appendOwnerParam(requestUrl, "?", owner);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		// Sets a read timeout of 10000 on this resource only; other requests keep whatever
		// ResourceConfigurer sets.
		resource.setReadTimeout(10000);
		// Here the photo is attached with addField and the typed post is called without a body
		// argument, unlike createAlbum, which passes the body to post directly.
		resource.addField(photo);
		return resource.post(Photo.class);
	}
	
	/**
	 * <b>功能说明：</b>查询照片列表</br>
	 * <b>实现原理：</b>GET ../photos</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumId：相册ID</br>
	 * offset：偏移数量</br>
	 * limit：限制结果数量</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static List<Photo> getPhotos(String albumId, AlbumOwner owner, int offset, int limit) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        String split = hasParam ? "&" : "?";
        if (!TextUtils.isEmpty(albumId)) {
            requestUrl.append(split + "album_id=" + albumId);
            split = "&";
        }
		// offset and limit are always appended; with an owner and an album the URL looks like
		// "/photos?u=123&album_id=a1&$offset=40&$limit=20".
		requestUrl.append(split + "$offset=" + offset);
		requestUrl.append("&$limit=" + limit);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		ResultGetPhotos result = resource.get(ResultGetPhotos.class);
		// Returns null when the server gives no result object; otherwise returns its item list,
		// which may itself be null.
		return null != result ? result.getItems() : null;
	}
	
	/**
	 * <b>功能说明：</b>批量删除照片</br>
	 * <b>实现原理：</b>PATCH ../photos</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * photoIds：照片ID列表</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static void deletePhotos(List<String> photoIds, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");
		appendOwnerParam(requestUrl, "?", owner);
		// Deletion is a PATCH whose body carries the photo ids, not a DELETE per photo.
		RequestDeletePhotos requestBody = new RequestDeletePhotos();
		requestBody.setPhotoIds(photoIds);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		resource.patch(requestBody);
	}
	
	/**
     * <b>功能说明：</b>查询远程照片增量信息</br>
     * <b>实现原理：</b>PATCH ../photos/interactions</br>
     * <pre>
     * <b>参数说明：</b>
     * photoIds：照片ID列表</br>
     * </pre>
     * @throws ResourceException 
     */
	public static ResultPatchPhotoInteractions patchPhotoInteractions(List<String> photoIds, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/interactions");
        Map<String, Object> requestBody = new HashMap<String, Object>();
        // The body key is "photo_ids"; the body is built before the owner parameter, but the two
        // are independent, so the order does not matter.
        requestBody.put("photo_ids", photoIds);
        appendOwnerParam(requestUrl, "?", owner);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.patch(requestBody, ResultPatchPhotoInteractions.class);
	}
	
	/**
	 * 按每页20条分页拉取相册内的全部照片
	 */
	public static List<Photo> getAllPhotos(String albumId, AlbumOwner owner) throws ResourceException {
		// Pages of 20 are fetched at offsets 0, 20, 40 and so on until a page is null or shorter
		// than 20. For 45 photos the calls return 20, 20 and 5 items, so three requests are made.
		// For exactly 40 a third request returns an empty page before the loop stops.
		List<Photo> result =  new ArrayList<Photo>();
		int count = 0;
		List<Photo> temp = null;
		do {
			temp = getPhotos(albumId, owner, count, 20);
			// A null page adds nothing and also ends the loop through the while condition.
			if (temp != null) result.addAll(temp);
			count = count + 20;
		} while (temp != null && temp.size() >= 20);
		return result;
	}
	
	/**
	 * <b>功能说明：</b>查询远程相册增量信息</br>
	 * <b>实现原理：</b>PATCH ../albums/interactions</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumIds：相册ID列表
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultPatchAlbumInteractions patchAlbumInteractions(List<String> albumIds, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/interactions");
        Map<String, Object> requestBody = new HashMap<String, Object>();
        // The body key is "album_ids", mirroring the photo variant above.
        requestBody.put("album_ids", albumIds);
        appendOwnerParam(requestUrl, "?", owner);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.patch(requestBody, ResultPatchAlbumInteractions.class);
	}
	
	/**
	 * <b>功能说明：</b>查询远程相册增量信息</br>
	 * <b>实现原理：</b>PATCH ../albums/interactions</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumId：一个相册Id
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultPatchAlbumInteractions patchAlbumInteraction(String albumId, AlbumOwner owner) throws ResourceException {
		// Wraps the single id in a one-element list so the batch endpoint can be reused.
		List<String> albumIds = new ArrayList<String>();
		albumIds.add(albumId);
		return patchAlbumInteractions(albumIds, owner);
	}
	
	/**
	 * <b>功能说明：</b>按照相册ID，查询相册里面的照片变更</br>
	 * <b>实现原理：</b>GET ../albums/_albumId_/actions/bulk</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumId：相册ID</br>
	 * ver:版本号</br>
	 * limit:记录数量</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetPhotoBulk getPhotoBulk(String albumId, long ver, int limit, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		// Note the lowercase placeholder _albumid_ here, which must match the replaceAll pattern
		// exactly.
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + 
				        "/albums/_albumid_/actions/bulk".replaceAll("_albumid_", String.valueOf(albumId)));
		boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        // ver is always sent, followed by $limit. Example: owner uri "123", ver 100, limit 50
        // gives "?u=123&ver=100&$limit=50".
        requestUrl.append((hasParam ? "&" : "?") + "ver=" + ver);
        requestUrl.append("&").append("$limit=" + limit);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.get(ResultGetPhotoBulk.class);
    }
	
	/**
	 * 按每页50条拉取相册内从指定版本开始的全部照片变更
	 */
	public static List<PhotoBulk> getAllPhotoBulks(String albumId, long ver, AlbumOwner owner) throws ResourceException {
		// Fixes the page size at 50 and delegates the paging to getAllPhotoBulksLoop.
		return getAllPhotoBulksLoop(albumId, ver, 50, owner);
	}
	
	/**
	 * 循环拉取照片变更，每次以已拉到的最大版本号继续请求，直到没有下一页
	 */
	public static List<PhotoBulk> getAllPhotoBulksLoop(String albumId, long ver, int limit, AlbumOwner owner) throws ResourceException {
		List<PhotoBulk> result = new ArrayList<PhotoBulk>();
		// Starts false so that a null first response ends the loop after one request.
		boolean hasNext = false;
		do {
			ResultGetPhotoBulk photoBulk = getPhotoBulk(albumId, ver, limit, owner);
			if (photoBulk != null) {
				if (photoBulk.getItems() != null && !photoBulk.getItems().isEmpty()) {
					for (PhotoBulk bulk : photoBulk.getItems()) {
						if (bulk != null) {
							// ver is raised to the highest version seen so far, and the next
							// request starts from it. Example: starting at ver 100, a page with
							// versions 101 to 150 and hasNext true leads to a second request with
							// ver=150.
							if (bulk.getVer() > ver) {
								ver = bulk.getVer();
							}
							// Items are kept regardless of their version; only null entries are
							// skipped.
							result.add(bulk);
						}
					}
				}
				// Continuation is decided by the server's hasNext flag, not by the page size.
				hasNext = photoBulk.isHasNext();
			}
		} while (hasNext);
		return result;
	}
	
	/**
	 * <b>功能说明：</b>查询相册列表</br>
	 * <b>实现原理：</b>GET ../albums</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * category：相册类别
	 * catalog_id：分类ID
	 * offset：偏移量
	 * limit：返回结果最大数量
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetAlbums getAlbums(String ablumCategory, String catalogId, 
			int offset, int limit, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");
		boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
		String split = hasParam ? "&" : "?";
		// category and catalog_id are optional filters; offset and limit below are always
		// appended.
		if (!TextUtils.isEmpty(ablumCategory)) {
			requestUrl.append(split + "category=" + ablumCategory);
			split = "&";
		}
		if (!TextUtils.isEmpty(catalogId)) {
			requestUrl.append(split + "catalog_id=" + catalogId);
			split = "&";
		}
		requestUrl.append(split + "$offset=").append(offset);
		requestUrl.append("&$limit=").append(limit);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.get(ResultGetAlbums.class);
	}
	
	/**
	 * <b>功能说明：</b>按相册ID查询相册</br>
	 * <b>实现原理：</b>GET ../albums</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumId：相册ID</br>
	 * category：相册类别</br>
	 * catalogId：分类ID</br>
	 * </pre>
	 */
	public static ResultGetAlbums searchAlbums(String ablumId, String ablumCategory, String catalogId, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");
		boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
		String split = hasParam ? "&" : "?";
		// Same filters as getAlbums plus album_id, but no paging parameters are sent.
		if (!TextUtils.isEmpty(ablumCategory)) {
			requestUrl.append(split + "category=" + ablumCategory);
			split = "&";
		}
		if (!TextUtils.isEmpty(catalogId)) {
			requestUrl.append(split + "catalog_id=" + catalogId);
			split = "&";
		}
		// album_id is the last optional parameter, so split does not need updating after it.
		if (!TextUtils.isEmpty(ablumId)) {
			requestUrl.append(split + "album_id=" + ablumId);
		}
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.get(ResultGetAlbums.class);
	}
	
	/**
	 * <b>功能说明：</b>查询成员的相册</br>
	 * <b>实现原理：</b>GET ../member/albums</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * offset：偏移量
	 * limit：返回结果最大数量
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetAlbums getMemberAlbums(int offset, int limit, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/member/albums");
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
		// Example: an owner of type OWNER_TYPE_GROUP with uri "9", offset 0 and limit 10 gives
		// "/member/albums?u=G:9&$offset=0&$limit=10".
		requestUrl.append((hasParam ? "&" : "?") + "$offset=").append(offset);
		requestUrl.append("&$limit=").append(limit);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.get(ResultGetAlbums.class);
	}
	
	/**
     * <b>功能说明：</b>热拍更新专辑</br>
     * <b>实现原理：</b>GET ../pilot/albums/present</br>
     * <pre>
     * <b>参数说明：</b>
     * pilotAlbumId：热拍更新专辑ID</br>
     * </pre>
     * @throws ResourceException 
     */
    public static ResultGetPilotAlbumList getPilotAlbums(AlbumOwner owner, String pilotAlbumId) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/pilot/albums/present");
        
        // Both branches add the owner parameter; pilot_album_id is appended only when an id is
        // given, using the owner flag to choose its separator.
        if (!TextUtils.isEmpty(pilotAlbumId)) {
        	boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        	requestUrl.append((hasParam ? "&" : "?") + "pilot_album_id=").append(pilotAlbumId);
        } else {
        	appendOwnerParam(requestUrl, "?", owner);
        }
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.get(ResultGetPilotAlbumList.class);
    }
    
    /**
     * <b>功能说明：</b>查询自拍任务状态</br>
     * <b>实现原理：</b>GET ../tasks/selfie</br>
     * @throws ResourceException 
     */
    public static ResultGetTaskStatus getSelfieTaskStatus() throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        // Neither an owner nor any query parameters are sent.
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/tasks/selfie");
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.get(ResultGetTaskStatus.class);
    }
    
    /**
     * <b>功能说明：</b>查询时间轴</br>
     * <b>实现原理：</b>GET ../timeline</br>
     * <pre>
     * <b>参数说明：</b>
     * offsetId：起始ID</br>
     * limit：限制结果数量</br>
     * ext：扩展参数</br>
     * </pre>
     * @throws ResourceException 
     */
    public static ResultGetTimeLine getTimeLine(String offsetId, String limit, String ext, AlbumOwner owner) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/timeline");
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        String split = hasParam ? "&" : "?";
        if (!TextUtils.isEmpty(offsetId)) {
            requestUrl.append(split + "offset_id=" + offsetId);
            split = "&";
        }
        // limit is a String here, so an empty value omits the parameter instead of sending a
        // number.
        if (!TextUtils.isEmpty(limit)) {
            requestUrl.append(split + "$limit=" + limit);
            split = "&";
        }
        // ext is the last optional parameter, so split is not updated after it.
        if (!TextUtils.isEmpty(ext)) {
            requestUrl.append(split + "ext=" + ext);
        }
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.get(ResultGetTimeLine.class);
    }
    
    /**
     * <b>功能说明：</b>查询时间轴，返回原始JSON</br>
     * <b>实现原理：</b>GET ../timeline</br>
     * <pre>
     * <b>参数说明：</b>
     * offsetId：起始ID</br>
     * limit：限制结果数量</br>
     * ext：扩展参数</br>
     * </pre>
     * @throws ResourceException 
     */
    public static JSONObject getTimeLineJson(String offsetId, String limit, String ext, AlbumOwner owner) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        // Builds exactly the same URL as getTimeLine; the difference is below, where the untyped
        // response text is returned as a fastjson JSONObject.
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/timeline");
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        String split = hasParam ? "&" : "?";
        if (!TextUtils.isEmpty(offsetId)) {
            requestUrl.append(split + "offset_id=" + offsetId);
            split = "&";
        }
        if (!TextUtils.isEmpty(limit)) {
            requestUrl.append(split + "$limit=" + limit);
            split = "&";
        }
        if (!TextUtils.isEmpty(ext)) {
            requestUrl.append(split + "ext=" + ext);
        }
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        // resource.get() without a class returns the raw body, which fastjson then parses.
        return JSONObject.parseObject(resource.get());
    }
	
	/**
	 * <b>功能说明：</b>获取评论列表</br>
	 * <b>实现原理：</b>GET ../photos/_photoId_/comments</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * photoId：照片ID</br>
	 * offset：偏移量</br>
	 * limit：限制结果数量</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetComments getComments(String photoId, int offset, int limit, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		// The photo id is converted with TimeFormatUtil.toStringValue before replacing _photoId_,
		// unlike the endpoints that use String.valueOf.
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments".
				replaceAll("_photoId_", TimeFormatUtil.toStringValue((Object) photoId)));
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        // offset and limit are always sent after the optional owner parameter.
        requestUrl.append((hasParam ? "&" : "?") + "$offset=").append(offset);
        requestUrl.append("&$limit=").append(limit);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.get(ResultGetComments.class);
    }
	
	/**
     * <b>功能说明：</b>发表评论</br>
     * <b>实现原理：</b>POST ../photos/_photoId_/comments</br>
     * <pre>
     * <b>参数说明：</b>
     * photoId：照片ID</br>
     * comment：评论对象</br>
     * </pre>
     * @throws ResourceException 
     */
    public static Comment createComment(String photoId, Comment comment, AlbumOwner owner) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments".
                replaceAll("_photoId_", TimeFormatUtil.toStringValue((Object) photoId)));
        appendOwnerParam(requestUrl, "?", owner);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        // As in createPhoto, the comment is attached with addField and given its own read timeout
        // of 10000.
        resource.setReadTimeout(10000);
        resource.addField(comment);
        return resource.post(Comment.class);
    }
    
    /**
     * <b>功能说明：</b>删除评论</br>
     * <b>实现原理：</b>DELETE ../photos/_photoId_/comments/_commentId_</br>
     * <pre>
     * <b>参数说明：</b>
     * photoId：照片ID</br>
     * commentId：评论ID</br>
     * </pre>
     * @throws ResourceException 
     */
    public static void deleteComment(String photoId, String commentId, AlbumOwner owner) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        // Both placeholders are replaced in turn, first _photoId_ and then _commentId_, e.g.
        // "/photos/5/comments/8".
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments/_commentId_".
                replaceAll("_photoId_", TimeFormatUtil.toStringValue((Object) photoId)).
                replaceAll("_commentId_", TimeFormatUtil.toStringValue((Object) commentId)));
        appendOwnerParam(requestUrl, "?", owner);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        resource.delete();
    }
	
	/**
	 * <b>功能说明：</b>获取赞列表</br>
	 * <b>实现原理：</b>GET ../photos/_photoId_/likes</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * photoId：照片ID</br>
	 * offset：偏移数量</br>
	 * limit：每页条目个数</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetPraise getPraises(String photoId, int offset, int limit, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/likes".
				replaceAll("_photoId_", TimeFormatUtil.toStringValue((Object) photoId)));
		boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
		// Paging is always sent; with no owner the query starts "?$offset=".
		requestUrl.append((hasParam ? "&" : "?") + "$offset=").append(offset);
		requestUrl.append("&$limit=").append(limit);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.get(ResultGetPraise.class);
	}
	
	/** 
     * <b>功能说明：</b>赞或者取消赞</br>
     * <b>实现原理：</b>POST ../photos/_photoId_/likes</br>
     * <pre>
     * <b>参数说明：</b>
     * photoId：照片ID</br>
     * praiseAction：赞操作</br>
     * </pre>
     */
	public static void createPraise(String photoId, PraiseAction praiseAction, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/likes".
				replaceAll("_photoId_", TimeFormatUtil.toStringValue((Object) photoId)));
		appendOwnerParam(requestUrl, "?", owner);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		// The same POST both likes and unlikes, depending on the PraiseAction body; the parsed
		// response is discarded.
		resource.post(praiseAction, PraiseAction.class);
	}
	
	/**
	 * <b>功能说明：</b>修改照片</br>
	 * <b>实现原理：</b>PATCH ../photos/_photoId_</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * photo：照片对象</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static Photo updatePhoto(Photo photo, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		// The target id is read from the photo itself, so photo must be non-null and carry its id.
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_".
				replaceAll("_photoId_", String.valueOf(photo.getPhotoId())));
        appendOwnerParam(requestUrl, "?", owner);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		// The whole photo object is the PATCH body, and the server's version of it is returned.
		return resource.patch(photo, Photo.class);
	}
	
	/**
	 * <b>功能说明：</b>获取相册动态内的照片列表</br>
	 * <b>实现原理：</b>GET ../albums/_albumId_/interaction/photos</br>
	 * <pre>
	 * <b>参数说明：</b>
     * albumId：相册ID</br>
     * time：时间</br>
     * offset：偏移量</br>
     * limit：限制结果数量</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetPhotoExts getAlbumInteractionPhotos(String albumId, String time, int offset, int limit, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumId_/interaction/photos".
				replaceAll("_albumId_", String.valueOf(albumId)));
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        String split = hasParam ? "&" : "?";
		// time is optional; offset and limit are always appended after it.
		if (!TextUtils.isEmpty(time)) {
			requestUrl.append(split).append("time=").append(time);
			split = "&";
		}
		requestUrl.append(split + "$offset=").append(offset);
		requestUrl.append("&$limit=").append(limit);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.get(ResultGetPhotoExts.class);
	}
	
	/**
	 * <b>功能说明：</b>获取相册动态</br>
	 * <b>实现原理：</b>GET ../albums/_albumId_/interaction/actions/bulk</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * albumId：相册ID</br>
	 * time：时间</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static AlbumInteraction getAlbumInteraction(String albumId, String time, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumId_/interaction/actions/bulk".
				replaceAll("_albumId_", String.valueOf(albumId)));
		boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
		String split = hasParam ? "&" : "?";
		// time is the only optional parameter, so split is not updated afterwards.
		if (!TextUtils.isEmpty(time)) {
			requestUrl.append(split).append("time=").append(time);
		}
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.get(AlbumInteraction.class);
	}
	
	/**
	 * <b>功能说明：</b>获取某张照片的下载地址</br>
	 * <b>实现原理：</b>GET ../photos/_photoId_/actions/download</br>
	 * <pre>
	 * <b>参数说明：</b>
     * photoId：照片ID</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static ResultGetDownload getPhotoDownload(String photoId, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		// The response bean holds the download information for that single photo.
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/actions/download".
				replaceAll("_photoId_", String.valueOf(photoId)));
        appendOwnerParam(requestUrl, "?", owner);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.get(ResultGetDownload.class);
	}

	/**
	 * <b>功能说明：</b>上报照片浏览次数</br>
	 * <b>实现原理：</b>POST ../views</br>
	 * <b>参数说明：</b>
     * list：照片ID与浏览次数的列表</br>
	 * 
	 */
    public static void postViews(List<Pair<Long, Integer>> list, AlbumOwner owner) throws ResourceException {
    	StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/views");
        appendOwnerParam(requestUrl, "?", owner);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        // Each valid (photo id, count) pair is added to the builder; pairs with a null id or a
        // null count are skipped.
        RequestViews.RequestViewsBuilder body = new RequestViews.RequestViewsBuilder();
        // A null or empty list still leads to a POST, with whatever the builder produces when
        // nothing was added.
        if (list != null && !list.isEmpty()) {
        	for (Pair<Long, Integer> requestView : list) {
            	if (requestView.first != null && requestView.second != null) {
            		body.add(requestView.first, requestView.second);
                }
        	}
        }
        resource.post(body.build());
    }
    
    /**
     * 按相册所有者类型追加 u 参数，返回是否已追加
     */
    private static boolean appendOwnerParam(StringBuffer userBelong, String split, AlbumOwner owner) {
        // Writes nothing and returns false when the buffer or owner is null, the owner uri is
        // empty, or the type matches none of the three cases. owner.getType() must not be null
        // here, since switching on a null String throws NullPointerException.
        if (null != userBelong && null != owner && !TextUtils.isEmpty(owner.getUri())) {
            switch (owner.getType()) {
            // A user uri is sent as it is: uri "123" with split "?" appends "?u=123".
            case "OWNER_TYPE_USER":
                // An empty or null split appends the parameter with no separator before it.
                if (!TextUtils.isEmpty(split)) {
                    userBelong.append(split);
                }
                userBelong.append("u=" + owner.getUri());
            	return true;
            // Group owners get a "G:" prefix, e.g. "?u=G:123".
            case "OWNER_TYPE_GROUP":
                if (!TextUtils.isEmpty(split)) {
                    userBelong.append(split);
                }
                userBelong.append("u=G:" + owner.getUri());
            	return true;
            // Organisation owners get an "O:" prefix, e.g. "?u=O:123".
            case "OWNER_TYPE_ORG":
                if (!TextUtils.isEmpty(split)) {
                    userBelong.append(split);
                }
                userBelong.append("u=O:" + owner.getUri());
            	return true;
            default:
            	// Unknown types add nothing, so the caller must start its own query with "?".
            	return false;
            }
        }
        return false;
    }
    
    /**
	 * <b>功能说明：</b>修改相册</br>
	 * <b>实现原理：</b>PATCH ../albums/_albumId_</br>
	 * <pre>
	 * <b>参数说明：</b>
	 * album：相册对象</br>
	 * </pre>
	 * @throws ResourceException 
	 */
	public static Album updateAlbum(Album album, AlbumOwner owner) throws ResourceException {
		StringBuffer requestUrl = new StringBuffer();
		// The album's own id fills the path, so album must be non-null and carry its id.
		requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumId_".replaceAll("_albumId_", String.valueOf(album.getAlbumId())));
        appendOwnerParam(requestUrl, "?", owner);
		
		ClientResource resource = new ClientResource(requestUrl.toString());
		ResourceConfigurer.configure(resource);
		return resource.patch(album, Album.class);
	}
	/**
     * <b>功能说明：</b>查询相册分类列表</br>
     * <b>实现原理：</b>GET ../catalogs</br>
     * <pre>
     * <b>参数说明：</b>
     * catalogId：分类ID</br>
     * offset：偏移量</br>
     * limit：限制结果数量</br>
     * </pre>
     * @throws ResourceException 
     */
    public static ResultGetCatalogs getCatalogs(String catalogId, int offset, int limit, AlbumOwner owner) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/catalogs");
        boolean hasParam = appendOwnerParam(requestUrl, "?", owner);
        String split = hasParam ? "&" : "?";
        // catalog_id is optional; offset and limit are always appended after it.
        if (!TextUtils.isEmpty(catalogId)) {
            requestUrl.append(split + "catalog_id=" + catalogId);
            split = "&";
        }
		requestUrl.append(split + "$offset=").append(offset);
		requestUrl.append("&$limit=").append(limit);
        
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        return resource.get(ResultGetCatalogs.class);
    }
    
    /**
     * <b>功能说明：</b>查询相册版本</br>
     * <b>实现原理：</b>POST ../catalogs/_catalogId_/vers</br>
     * <pre>
     * <b>参数说明：</b>
     * catalogId：分类ID</br>
     * albumId：相册ID</br>
     * </pre>
     * @throws ResourceException 
     */
    public static AlbumVersions getAlbumUpdateVersion(String catalogId, String albumId, AlbumOwner owner) throws ResourceException {
    	
    	// Logs the inputs before validation, so calls that return early are still logged.
    	Log.i("CloudalbumHttpCom", "getAlbumUpdateVersions :: catalogId-->" + catalogId + " , albumId-->" + albumId);
        StringBuffer requestUrl = null;
        // Returns null without any request when either id is empty or the owner is missing.
        if (TextUtils.isEmpty(catalogId) || TextUtils.isEmpty(albumId) || null == owner) {
        	return null;
        }
        requestUrl = new StringBuffer();
        // The catalog id goes into the path; the album id goes into the body below.
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/catalogs/_catalog_id_/vers".replaceAll("_catalog_id_", String.valueOf(catalogId)));
        appendOwnerParam(requestUrl, "?", owner); 

        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        
        Map<String, Object> requestBody = new HashMap<String, Object>();
        List<Long> albumIds = new ArrayList<Long>();
        try {
        	// The album id must parse as a long after trimming: " 42 " becomes 42, while "abc" is
        	// logged and makes the method return null before anything is sent.
        	albumIds.add(Long.parseLong(albumId.trim()));
        } catch (NumberFormatException e) {
        	Log.e("CloudalbumHttpCom", "NumberFormatException: ", e);
        	return null;
        }
        // The body carries a one-element list under "album_ids", attached with addField before the
        // typed POST.
        requestBody.put("album_ids", albumIds);
	    resource.addField((Object) requestBody);
	    
	    ResultPostAlbumVersion result = resource.post(ResultPostAlbumVersion.class);
	    // Only the first returned version is used; a null result, null items or an empty list all
	    // give null.
	    return null != result && null != result.getItems()
	    		&& !result.getItems().isEmpty() ? result.getItems().get(0) : null;
    }
    
    /**
     * <b>功能说明：</b>查询相册容量</br>
     * <b>实现原理：</b>GET ../albums/_albumId_/actions/capacity</br>
     * <pre>
     * <b>参数说明：</b>
     * albumId：相册ID</br>
     * </pre>
     * @throws ResourceException 
     */
    public static Capacity getAlbumCapacity(String albumId, AlbumOwner owner) throws ResourceException {
        StringBuffer requestUrl = new StringBuffer();
        // Uses the lowercase _albumid_ placeholder, matching its replaceAll pattern.
        requestUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl()+ 
        				"/albums/_albumid_/actions/capacity".replaceAll("_albumid_", String.valueOf(albumId)));
        appendOwnerParam(requestUrl, "?", owner);
        ClientResource resource = new ClientResource(requestUrl.toString());
        ResourceConfigurer.configure(resource);
        
	    return resource.get(Capacity.class);
    }
    
    /**
     * 获取头像地址
     */
    public String getPortrayUrl(AlbumOwner owner, ImageSize size) {
    	// Builds a URL string only; no request is sent.
    	StringBuilder sb = new StringBuilder();
    	String uri = "";
    	// Only user and group owners fill the uri. A null owner, an empty uri, OWNER_TYPE_ORG or
    	// any other type leaves it empty, giving the path "/users//actions/portray".
    	if (owner != null && !TextUtils.isEmpty(owner.getUri())) {
            switch (owner.getType()) {
            case "OWNER_TYPE_USER":
            	uri = owner.getUri();
            	break;
            case "OWNER_TYPE_GROUP":
            	// A group is encoded into the path segment as "g=G:" plus the uri, e.g.
            	// "/users/g=G:9/actions/portray", while a user is just
            	// "/users/123/actions/portray".
            	uri = "g=G:" + owner.getUri();
            	break;
            default:
            	break;
            }
    	}
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/users/_uri_/actions/portray".replaceAll("_uri_", uri));
        // The size is added only for constants after the first in ImageSize's declaration order,
        // so the first constant (ordinal 0) and null both yield a URL with no size parameter.
        if (size != null && size.ordinal() > 0) {
        	sb.append("?size=");
        	sb.append(size.getTypeString());
        }
    	return sb.toString();
    }
}
