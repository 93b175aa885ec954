/*
 * Exposes select and cut to JavaScript as asynchronous methods. Each reads size options from the
 * JSON parameter, builds a PhotoPickerHandle in the matching mode and starts it. Its callback
 * reads the JSON text file named in RESULT, passes the text to context.success and deletes the
 * file; error strings and missing results go to context.fail. The two callbacks have the same
 * logic.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PhotoPickerJsInterface 
{
    private static final String TAG = PhotoPickerJsInterface.class.getSimpleName();
    
	@JsMethod(sync=false)
	public void select(final INativeContext context, JSONObject param)
	{
	        JSONObject previewZoom = param.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
            JSONObject zoom = param.optJSONObject(Constants.KEY_ZOOM);
            // multi defaults to 1 when absent, which allows a single photo.
            int mMulti = param.optInt(Constants.KEY_MULTI, 1);
	        // previewZoom is required for select; zoom may be missing, and then it reaches the
	        // handle as null.
	        if(previewZoom!=null){
        		HashMap<String,Integer> mPreviewZoom = JsonToMap(previewZoom);
        		HashMap<String,Integer> mZoom = JsonToMap(zoom);
        		ArrayList<String> selectedUUID = null;
                // A parse failure is only logged; selectedUUID stays null and is passed on that
                // way.
                try {
                    selectedUUID = (ArrayList<String>) JsonUtils.json2list(param.optString(Constants.KEY_SELECTED_UUID));
                } catch (IOException e) {
                    Logger.e(TAG, "get sellect_uuid fail " + e.getMessage());
                }
        	    PhotoPickerHandle photoPickerHandle = new PhotoPickerHandle(context, Constants.SELECT, mPreviewZoom, mZoom, mMulti, selectedUUID);
        	    photoPickerHandle.startPhotoPicker(new PhotoPickerHandle.PhotoPickerCallback() {
                    
                    @Override
                    public void sendData(HashMap<String, String> data) {
                        if(data != null){
                            String result = (String) data.get(Constants.RESULT);
                            if(!TextUtils.isEmpty(result)){
                                // This is a reference comparison. It matches because
                                // PhotoPickerHandle stores the Constants.OK instance itself; in
                                // every other state, RESULT holds the error message sent to fail.
                                if(data.get(Constants.STATE) == Constants.OK){
                                    String str = Tools.getFileString(result);
                                    // If the file reads back empty, neither success nor fail is
                                    // called, and the file is left in place.
                                    if(!TextUtils.isEmpty(str)){
                                        context.success(str);
                                        //删除txt文件
                                        File file = new File(result);
                                        if(file.exists()){
                                            file.delete();
                                        }
                                    }
                                    
                                }else{
                                    context.fail(result);
                                }
                            }else{
                                context.fail("no data return!");
                            }
                            
                        }else{
                            context.fail("no data return!");
                        }
                        
                    }
                });
        	}else{
                context.fail("参数错误");
            }
	    
	}
	
	
	@JsMethod(sync=false)
    public void cut(final INativeContext context, JSONObject param)
    {
	    // Both previewZoom.x and zoom.x must be positive, for example previewZoom {x:80} with zoom
	    // {x:400}. A missing object or key leaves 0 and ends in the parameter-error fail.
	    int previewZoomInt = 0;
	    int zoomInt = 0;
        JSONObject previewZoom = param.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
        JSONObject zoom = param.optJSONObject(Constants.KEY_ZOOM);
        if(previewZoom != null){
            previewZoomInt = previewZoom.optInt("x");
        } 
        if(zoom != null){
            zoomInt = zoom.optInt("x");
        }
        if(zoomInt > 0 && previewZoomInt > 0){
            // The values are wrapped back into single-key maps because the handle constructor
            // reads x from maps.
            HashMap<String,Integer> previewZoomIntMap = new HashMap<String, Integer>();
            previewZoomIntMap.put("x", previewZoomInt);
            HashMap<String,Integer> zoomIntMap = new HashMap<String, Integer>();
            zoomIntMap.put("x", zoomInt);
            PhotoPickerHandle photoHandler = new PhotoPickerHandle(context, Constants.CUT, previewZoomIntMap, zoomIntMap, 1);
            photoHandler.startPhotoPicker(new PhotoPickerHandle.PhotoPickerCallback() {
                
                @Override
                public void sendData(HashMap<String, String> data) {
                    if(data != null){
                        String result = (String) data.get(Constants.RESULT);
                        if(!TextUtils.isEmpty(result)){
                            if(data.get(Constants.STATE) == Constants.OK){
                                String str = Tools.getFileString(result);
                                if(!TextUtils.isEmpty(str)){
                                    context.success(str);
                                    //删除txt文件
                                    File file = new File(result);
                                    if(file.exists()){
                                        file.delete();
                                    }
                                }
                            }else{
                                context.fail(result);
                            }
                        }else{
                            context.fail("no data return!");
                        }
                        
                    }else{
                        context.fail("no data return!");
                    }
                }
            });
        }else{
            context.fail("参数错误");
        }
	}
	/**
	 * Null input gives null, and missing keys become 0 through optInt. For example, {"x":200} maps
	 * to x 200 and y 0, and selectPhoto then skips previews.
	 */
	private HashMap<String,Integer> JsonToMap(JSONObject jsonObject){
		HashMap<String, Integer> map=null;
		if(jsonObject!=null){
			map = new HashMap<String, Integer>();
			map.put("x", (Integer) jsonObject.optInt("x"));
			map.put("y", (Integer) jsonObject.optInt("y"));
		}
		return map;
		
	}
	
}
