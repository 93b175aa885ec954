/*
 * Static calls for the netdisk REST API that create, move, rename and delete directories, and that
 * list, create, move, rename and delete files. Each method builds its URL as NetDiskConfig's base
 * URL plus a resource path and gets a ClientResource with default headers from RestClientHelper.
 * Where the call needs a body it attaches JSON through addField, then sends PATCH, POST, GET or
 * DELETE and maps the response into the named result class. The base URL is read on every call, so
 * NetDiskConfig must be set up first; if it is still null, string concatenation makes the URL
 * start with "null". The calls block and throw ResourceException when a request fails.
 */
package com.nd.android.sdp.netdisk.sdk.api;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultDelete;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPatchMove;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPatchRename;
import com.nd.android.sdp.netdisk.sdk.model.result.dir.ResultPostCreateDir;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultPostCreateFile;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网盘Api
 * 
 */
public class NetDiskFileApi{

//	/api/dirs/{id}/actions/move
	/**
	 * 
	 * @param id 当前目录的id
	 * @param toId 目标目录的id parentId
	 * @throws JSONException 
	 * @throws ResourceException 
	 */
	public static ResultPatchMove moveDir(long id, long toId) throws JSONException, ResourceException  {
		String pathTemplate = "/api/dirs/__id__/actions/move" ;
		// replaceAll treats its second argument as a regex replacement string, which does no harm
		// here because a long's text holds only digits and a minus sign.
		String path = pathTemplate.replaceAll("__id__", String.valueOf(id));
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		
		JSONObject json = new JSONObject();
		// Only parent_id is sent, so the move changes the directory's parent and nothing else; for
		// example, toId 12 gives the body {"parent_id":12}.
		json.put("parent_id", toId);
		
		clientResource.addField(json.toString());
		return clientResource.patch(ResultPatchMove.class);
	}
	
//	/api/dirs
	/**
	 * 
	 * @param parentId 父目录id
	 * @param name 目录名称
	 */
	public static ResultPostCreateDir createDir(long parentId, String name) throws ResourceException, JSONException {
		
		// The check runs before any request, so an empty or null name throws
		// IllegalArgumentException without touching the network.
		if( TextUtils.isEmpty(name)){
			throw new IllegalArgumentException("Name must NOT empty");
		}
		
		String path = "/api/dirs";
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		
		JSONObject json = new JSONObject();
		json.put("parent_id", parentId);
		json.put("name", name);
		
		clientResource.addField(json.toString());
		
		return clientResource.post(ResultPostCreateDir.class);
	}
	
//	/api/files
	/**
	 * 
	 * @param id 所在目录id，小于0时不传
	 * @param order 排序逻辑
	 * @param sort 排序方向
	 * @param offset 起始位置
	 * @param limit 最大长度
	 */
	public static ResultGetFileList getFileList(long id,GetFilesOrder order,GetFilesSort sort,int offset,int limit) throws ResourceException{
		String path = "/api/files";
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		// Records whether the query string has started, so the first included parameter gets '?'
		// and each later one gets '&'.
		boolean hasParams = false;
		// A negative id leaves parent_id out of the query altogether.
		if( id >= 0 ){
			relative.append("?"+"parent_id"+"="+id);
			hasParams = true;
		}
		if( order != null && !TextUtils.isEmpty(order.value)){
			if( hasParams){
				relative.append("&");
			}else{
				relative.append("?");
				hasParams = true;
			}
			relative.append("$order="+order.value);
		}
		if( sort != null && !TextUtils.isEmpty(sort.value)){
			if( hasParams){
				relative.append("&");
			}else{
				relative.append("?");
				hasParams = true;
			}
			relative.append("$sort="+sort.value);
		}
		// Zero is a valid offset and is sent; only negative offsets are left out.
		if( offset >= 0){
			if( hasParams){
				relative.append("&");
			}else{
				relative.append("?");
				hasParams = true;
			}
			relative.append("$offset="+offset);
		}
		// Positive limits are clamped to 5..200 and zero or negative ones are left out. For
		// example, id -1, no order or sort, offset 0 and limit 3 give
		// base/api/files?$offset=0&limit=5, while id 7, offset -1 and limit 500 give
		// ?parent_id=7&limit=200.
		if( limit > 0){
			if( limit < 5){limit = 5;} else if( limit > 200){limit = 200;}
			if( hasParams){
				relative.append("&");
			}else{
				relative.append("?");
				hasParams = true;
			}
			relative.append("limit="+limit);
		}
		
		 // No body is attached; every filter travels in the query string built above.
		 ClientResource clientResource = RestClientHelper.createResource(relative);
		return clientResource.get(ResultGetFileList.class);
	}
	
//	/api/files
	/**
	 * 
	 * @param objectId 文件上传后的id
	 * @param parentId 父目录id
	 * @param name 文件名称
	 */
	public static ResultPostCreateFile createFile(String objectId,long parentId,String name) throws JSONException, ResourceException{
		
		// Both objectId and name are checked before the request; parentId is sent as given, with
		// no range check.
		if( TextUtils.isEmpty(objectId)){
			throw new IllegalArgumentException("Dentry id must NOT empty");
		}
		if( TextUtils.isEmpty(name)){
			throw new IllegalArgumentException("Name must NOT empty");
		}
		
		String path = "/api/files";
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		JSONObject json = new JSONObject();
		json.put("object_id", objectId);
		json.put("parent_id", parentId);
		json.put("name", name);
		
		clientResource.addField(json.toString());
		return clientResource.post(ResultPostCreateFile.class);
		
	}
	
//	/api/files/{id}
	/**
	 * 
	 * @param id 主键，文件id
	 * @throws ResourceException 
	 */
	
	public static ResultDelete deleteFile(long id) throws ResourceException{
		String pathTemplate = "/api/files/__id__" ;
		String path = pathTemplate.replaceAll("__id__", String.valueOf(id));
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		// No body or query is sent; the id in the path alone selects the file.
		return clientResource.delete(ResultDelete.class);
		
	}
	
//	/api/files/{id}/actions/move
	/**
	 * 
	 * @param id 主键，文件id
	 * @param toId 目标id 即parentId
	 * @throws ResourceException
	 * @throws JSONException
	 */
	public static ResultPatchMove moveFile(long id,long toId) throws JSONException,ResourceException{
		String pathTemplate = "/api/files/__id__/actions/move" ;
		String path = pathTemplate.replaceAll("__id__", String.valueOf(id));
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		
		JSONObject json = new JSONObject();
		json.put("parent_id", toId);
		
		clientResource.addField(json.toString());
		return clientResource.patch(ResultPatchMove.class);
	}
	
//	/api/dirs/{id}
	/**
	 * 
	 * @param id 主键， 目录id
	 * @param name 新的目录名称
	 * @throws JSONException
	 * @throws ResourceException
	 */
	public static ResultPatchRename renameDir(long id,String name) throws JSONException,ResourceException{
		
		if( TextUtils.isEmpty(name)){
			throw new IllegalArgumentException("Name must NOT empty");
		}
		
		// Rename sends PATCH to the directory resource itself with only the name field, unlike
		// move, which goes to the actions/move sub-path.
		String pathTemplate = "/api/dirs/__id__" ;
		String path = pathTemplate.replaceAll("__id__", String.valueOf(id));
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		
		JSONObject json = new JSONObject();
		json.put("name", name);
		
		clientResource.addField(json.toString());
		return clientResource.patch(ResultPatchRename.class);
	}
	
//	/api/files/{id}
	/**
	 * 
	 * @param id 主键 文件id
	 * @param name 新的文件名称
	 * @throws JSONException
	 * @throws ResourceException
	 */
	public static ResultPatchRename renameFile(long id,String name) throws JSONException,ResourceException{
		
		if( TextUtils.isEmpty(name)){
			throw new IllegalArgumentException("Name must NOT empty");
		}
		
		// Same shape as renameDir but on /api/files/{id}; the name check again happens before any
		// request is sent.
		String pathTemplate = "/api/files/__id__" ;
		String path = pathTemplate.replaceAll("__id__", String.valueOf(id));
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		
		JSONObject json = new JSONObject();
		json.put("name", name);
		
		clientResource.addField(json.toString());
		return clientResource.patch(ResultPatchRename.class);
	}

	/**
	 * 
	 * @param id 主键，被删除目录的id
	 * @throws ResourceException
	 */
	public static ResultDelete deleteDir(long id) throws ResourceException{
		String pathTemplate = "/api/dirs/__id__" ;
		String path = pathTemplate.replaceAll("__id__", String.valueOf(id));
		StringBuffer relative = new StringBuffer(NetDiskConfig.INSTANCE.getBaseUrl() + path);
		ClientResource clientResource = RestClientHelper.createResource(relative);
		// Deletes by the path id alone, mirroring deleteFile for directories.
		return clientResource.delete(ResultDelete.class);
	}

}
