/*
 * Launches either the multi-photo picker or the crop screen for a JS caller, then turns the
 * activity result into a small result map. The constructor fixes the mode and sizes, and
 * startPhotoPicker registers activityResultCallback before starting the activity. When the result
 * arrives, a worker thread runs handlePhoto, which delegates to selectPhoto or cutPhoto. Those
 * write a JSON document to a temp txt file and return its path. compressHandler shows and
 * dismisses a progress dialog on the main looper around that work. The stored PhotoPickerCallback
 * receives the map on the worker thread.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPickerHandle 
{
	private static final String TAG = PhotoPickerHandle.class.getSimpleName();
	
	/**
	 * Receives the map built by handlePhoto, holding STATE and RESULT, and is called from the
	 * worker thread rather than the main thread.
	 */
	public interface PhotoPickerCallback
	{
		void sendData(HashMap<String, String> data);
	}
		
	private INativeContext mContext;
	/**
	 * Select-mode preview size, read through keys x and y and passed to Utils.bitmap2Base64; set
	 * only when mode is select.
	 */
	private Map<String, Integer> mPreviewZoom; 
    /**
     * Cut-mode sizes, holding only the x value of each map; cutPhoto uses each number for both
     * width and height.
     */
    private int mZoomInt;
    private int mPreviewZoomInt;
    private Map<String, Integer> mZoom;
	private String mode;
	private PhotoPickerCallback mPickerCallback;
	private int mMulti;
	/**
	 * File paths resolved from the caller's selected UUIDs and handed to the picker as already
	 * chosen images.
	 */
	private ArrayList<String> mSelectedFile;
	
	public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Map<String, Integer> zoom, int multi)
	{
	    this(context, mode, previewZoom, zoom, multi, null);
	}
	
	/**
	 * Validation here only logs problems and never throws on bad values. An early return skips the
	 * JsTempFileManager call, and an unrecognised mode leaves every size unset, so
	 * startPhotoPicker then launches nothing.
	 */
	public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Map<String, Integer> zoom, int multi, ArrayList<String> selectedUUid)
	{
		this.mContext = context;
	    this.mode = mode;
	    if(mode!=null&&mode.equals(Constants.SELECT)){
	        this.mPreviewZoom = previewZoom;
	        this.mZoom = zoom;
	        this.mMulti = multi;
	        mSelectedFile = Utils.getFilePathByUUID(selectedUUid);
	        if(this.mPreviewZoom == null){
	            Logger.w(TAG, "参数previewZoom值 为null，未传入参数previewZoom， 或参数名previewZoom错误");
	        }else{
	            // Both keys must be positive, or selectPhoto later omits the base64 previews.
	            if(this.mPreviewZoom.get("x") <=0 || this.mPreviewZoom.get("y") <= 0){
	                Logger.w(TAG, "参数previewZoom:"+this.mPreviewZoom+"    参数previewZoom值 <=0 ,或参数previewZoom值为空，或参数previewZoom值类型非int ");
	            }
	            
	        }
	        
	        if(this.mMulti<=0){
	            Logger.w(TAG, "参数mMulti为" + mMulti +" ,不能小于等于0");
	            return;
	        }
	        
	    } else if(mode!=null&&mode.equals(Constants.CUT)){
	        // Only x is read; for example, previewZoom {x:120} makes cutPhoto encode a 120 by 120
	        // preview.
	        this.mPreviewZoomInt = previewZoom.get("x");
	        this.mZoomInt = zoom.get("x");
	        if(this.mPreviewZoomInt <= 0){
	            Logger.w(TAG, "参数previewZoom:"+mPreviewZoomInt+"    参数previewZoom值<=0，或参数previewZoom值为空，或参数previewZoom值类型非int");
	            return;
	        }
	        if(mZoomInt <= 0){
	            Logger.w(TAG, "参数zoom:"+mZoomInt+"   参数zoom值<=0，或参数zoom值为空，或参数zoom值类型非int");
	            return;
	        }
	    } else {
	        return;
	    }
		if(mContext == null)
		{
			Logger.w(TAG, "INativeContext is null");
		}else{
	        // Obtains the shared manager that selectPhoto and cutPhoto later use to turn result
	        // paths into UUIDs.
	        JsTempFileManager.instance();
		}
	}
	
	
	/**
	 * Stores the callback, then registers activityResultCallback on the activity proxy before
	 * launching, so the result returns through it with the request code chosen here. If the
	 * activity or the context is null, nothing is launched and the callback is never invoked.
	 */
	public void startPhotoPicker(PhotoPickerCallback callback)
	{
	    this.mPickerCallback = callback;
		IActivityProxy activity = mContext.getActivity();
		if(activity == null)
		{
			Logger.w(TAG, "INativeContext.getActivity() is null");
		}
		else
		{
			activity.setActivityResultCallback(activityResultCallback);
			Context context = mContext.getContext();
			if(context == null)
			{
				Logger.w(TAG, "INativeContext.getContext() is null");
			}
			else
			{
			    if(Constants.SELECT.equals(mode))
			    {
			    	// The max count comes from multi, videos are excluded, and mSelectedFile
			    	// pre-checks earlier choices.
			    	PickerConfig pickerConfig = new PickerConfig.Builder()
			    	 						   .setMaxCount(mMulti).setDoneTextRes(R.string.photopicker_js_confirm)
			    	 						   .setVideo(false)
			    	 						   .setChooseImages(mSelectedFile)
			    	 						   .build();
			    	Intent intent = new Intent(context, PhotoPickerActivity.class);
			    	intent.putExtra("CONFIG", pickerConfig);
		            activity.startActivityForResult(intent, Constants.REQUEST_JS_PHOTO_SELECTOR);
			    }
			    else if(Constants.CUT.equals(mode))
			    {
			        // Extras read by ChooseACropImageActivity; cutPhoto expects the cropped file
			        // path back under crop_image_path.
			        Intent intent = new Intent(context, ChooseACropImageActivity.class);
                    Bundle bundle=new Bundle();  
                    bundle.putInt("aspectX", -1);  
                    bundle.putInt("aspectY", -1);
                    bundle.putInt("outputX", -1);  
                    bundle.putInt("outputY", -1);
                    bundle.putBoolean("FACEDETECTION", true);
                    intent.putExtras(bundle);
			        activity.startActivityForResult(intent, Constants.REQUEST_JS_PHOTO_SELECTOR_WITH_CUT);
			    }
			}
		}
	}
	
	
	/**
	 * The dialog is created on the thread delivering the result, while decoding, encoding and file
	 * writing run on a new thread. Show and dismiss are posted to compressHandler because dialog
	 * calls belong on the main looper.
	 */
	ActivityResultCallback activityResultCallback = new ActivityResultCallback()
	{

		@Override
		public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
		{
			final ProgressDialog progressDialog = new ProgressDialog(mContext.getContext());
			progressDialog.setMessage(mContext.getContext().getResources().getString(R.string.loading));
			new Thread(new Runnable()
			{
				
				@Override
				public void run()
				{
					Message msg_start = new Message();
					msg_start.obj = progressDialog;
					msg_start.arg1 = OPEN_DIALOG;
					compressHandler.sendMessage(msg_start);
					LogHandler.d(TAG, "开启进度条 ");
		            // sendData runs on this worker thread. An empty map, which arises when the
		            // request code matches neither launch, only logs a warning and never reaches
		            // the callback.
		            HashMap<String, String> result = handlePhoto(requestCode, resultCode, data);
		            if(result!=null && result.size()>0){
		                mPickerCallback.sendData(result);
		            }else{
		                Logger.w(TAG, "处理图片发生错误 ");
		            }
		            // Posted only after sendData returns, so the dialog stays visible until the
		            // callback finishes.
		            Message msg = new Message();
	                msg.arg1 = CLOSE_DIALOG;
	                msg.obj = progressDialog;
		            compressHandler.sendMessage(msg);
				}
			}).start();
			
		}
	};
	
	
	/**
	 * Bound to the main looper; arg1 selects the action and obj carries the dialog created in
	 * onActivityResult.
	 */
	Handler compressHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ProgressDialog dialog = (ProgressDialog) msg.obj;
            int isClose = msg.arg1;
            // Any arg1 other than OPEN_DIALOG dismisses the dialog.
            if(isClose==OPEN_DIALOG){
                dialog.show();
            }else{
                dialog.dismiss();
                
            }
            Logger.d(TAG, "关闭进度条 ");

            
        }
	    
	};
	
	private static final int OPEN_DIALOG = 0;
    private static final int CLOSE_DIALOG = 1;
	
	/**
	 * Dispatches on the result code, then on the request code. A non-OK result, or OK with null
	 * data, yields STATE cancel with an error message; for example, resultCode 0 gives
	 * RESULTCODE_ERROR. OK with an unknown request code returns the empty map.
	 */
	private HashMap<String,String> handlePhoto(int requestCode, int resultCode, Intent data)
	{
		HashMap<String, String> resultMap = new HashMap<String, String>();
        if (resultCode == Constants.RESULT_OK)
        {
			if(data !=null)
			{
				if (requestCode == Constants.REQUEST_JS_PHOTO_SELECTOR)
				{
				        resultMap =  selectPhoto(data);
				        
				}
				else if(requestCode == Constants.REQUEST_JS_PHOTO_SELECTOR_WITH_CUT)
				{
				        resultMap = cutPhoto(data);
				        
				}
			}
			else
			{
				//没有返回结果
			    resultMap.put(Constants.STATE, Constants.CANCELED);
			    resultMap.put(Constants.RESULT,Utils.getErrorMessage(false,  Constants.DATA_NULL, "未知错误"));
			    
			}
        }
        else
        {
            //用户没有选择图片
            resultMap.put(Constants.STATE, Constants.CANCELED);
            resultMap.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.RESULTCODE_ERROR, "未知错误"));
        }
        return resultMap;
	}
	
	
	/**
	 * Builds a JSON object with two entries: data, an array of base64 previews present only when
	 * previewZoom has positive x and y, and file, an array of UUIDs in the order the paths were
	 * picked. The JSON is written to a new txt file, and that file's path becomes RESULT.
	 */
	private HashMap<String, String> selectPhoto(Intent data)
	{
	        HashMap<String,String> selectResult = new HashMap<String, String>();
	        if(data==null){
	            selectResult.put(Constants.STATE, Constants.CANCELED);
                selectResult.put(Constants.RESULT, Utils.getErrorMessage(false, Constants.DATA_NULL , "未知错误"));
                
	        }else{
	            // The picker activity returns its selection as a PhotoPickerResult under this
	            // extra key.
	            PhotoPickerResult selectedPhotoResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
		        if(selectedPhotoResult != null){
		            ArrayList<String> selectedPhotoPaths = selectedPhotoResult.getPathList();
		            if(selectedPhotoPaths!= null && selectedPhotoPaths.size()> 0){
		                //需要返回的结果集
		                JSONObject result = new JSONObject();
		                JSONArray previewZoomData;
		                if(this.mPreviewZoom!=null && this.mPreviewZoom.size()>0){
                            int x = this.mPreviewZoom.get("x");
                            int y = this.mPreviewZoom.get("y");
                            if(x > 0 && y > 0){
                                previewZoomData = new JSONArray();
                                // One unreadable photo aborts the whole selection with
                                // FILE_NOTFOUND, and previews already encoded are discarded.
                                for(int i = 0; i < selectedPhotoPaths.size(); i ++){
                                    String base64;
                                    try {
                                        base64 = Utils.bitmap2Base64(selectedPhotoPaths.get(i), x, y);
                                        previewZoomData.put(base64);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        selectResult.put(Constants.STATE, Constants.CANCELED);
                                        selectResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.FILE_NOTFOUND ,  "未知错误"));
                                        return selectResult;
                                    }
                                }
                                try {
                                    result.put("data", previewZoomData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    selectResult.put(Constants.STATE, Constants.CANCELED);
                                    selectResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.JSONEXCEPTION, "未知错误"));
                                    return selectResult;
                                }
                            }
                            
                        }
		                
		                JSONArray zoomData = new JSONArray();
		                for(int i = 0; i < selectedPhotoPaths.size(); i ++){
		                    // Each picked path is registered with JsTempFileManager, and only the
		                    // UUID, not the path, goes back to JS.
		                    String uuid = JsTempFileManager.instance().getUUid(selectedPhotoPaths.get(i));
		                    zoomData.put(uuid);
		                }
		                
		                try {
                            result.put("file",zoomData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            selectResult.put(Constants.STATE, Constants.CANCELED);
                            selectResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.JSONEXCEPTION, "未知错误"));
                            return selectResult;
                            
                        }
		                // The JSON goes to a temp file rather than into the map; the JS interface
		                // reads that file and then deletes it. For example, two photos with
		                // previewZoom {x:100,y:100} give data with two base64 strings and file
		                // with two UUIDs.
		                File file = MafFileUtil.fileInputNewGenerateFile(new ByteArrayInputStream(result.toString().getBytes()), "txt");
		                selectResult.put(Constants.STATE, Constants.OK);
		                selectResult.put(Constants.RESULT, file.getPath());
		            }
		            else{
		                selectResult.put(Constants.STATE, Constants.CANCELED);
		                selectResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.SELECTED_PHOTO_PATH_NULL, "选择图片出错"));
		                
		            }
		        }else{
		            selectResult.put(Constants.STATE, Constants.CANCELED);
                    selectResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.SELECTED_PHOTO_RESULT_NULL, "选择图片出错"));
                    
                }
	        }
		return selectResult;
		
	}
	
	/**
	 * Handles a single cropped image. data is a one-element base64 array when mPreviewZoomInt is
	 * positive, and file is a single UUID string rather than an array.
	 */
	private HashMap<String, String> cutPhoto(Intent data)
	{
	    String path;
	    HashMap<String,String> cutResult = new HashMap<String, String>();
	    JSONArray previewZoomData;
	    if(data==null){
            cutResult.put(Constants.STATE, Constants.CANCELED);
            cutResult.put(Constants.RESULT, Utils.getErrorMessage(false, Constants.DATA_NULL , "未知错误"));
        }else{
          path = data.getStringExtra("crop_image_path");
          if(TextUtils.isEmpty(path)){
              cutResult.put(Constants.STATE, Constants.CANCELED);
              cutResult.put(Constants.RESULT, Utils.getErrorMessage(false, Constants.CUT_IMAGE_FILEPATH_NULL , "裁剪图片出错"));
              
          }else{
              //需要返回的结果集
              JSONObject result = new JSONObject();
              if(this.mPreviewZoomInt > 0){
                  
                      previewZoomData = new JSONArray();
                      String base64;
                      try {
                          // The same number is used for width and height, giving a square preview
                          // of the unresized crop.
                          base64 = Utils.bitmap2Base64(path, this.mPreviewZoomInt, this.mPreviewZoomInt);
                          previewZoomData.put(base64);
                          result.put("data", previewZoomData);
                      } catch (FileNotFoundException e) {
                          e.printStackTrace();
                          cutResult.put(Constants.STATE, Constants.CANCELED);
                          cutResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.FILE_NOTFOUND, "未知错误"));
                          return cutResult;
                      } catch (JSONException e) {
                          e.printStackTrace();
                          cutResult.put(Constants.STATE, Constants.CANCELED);
                          cutResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.JSONEXCEPTION, "未知错误"));
                          return cutResult;
                      }
                  
                  
                  
              }
              // When zoom is positive, the path is replaced by the resized copy, so the UUID below
              // refers to that copy instead of the raw crop output.
              if(this.mZoomInt > 0){
                  try {
                      path = Utils.getZoomFilePath(path, this.mZoomInt, this.mZoomInt);
                  } catch (IOException e) {
                      e.printStackTrace();
                      cutResult.put(Constants.STATE, Constants.CANCELED);
                      cutResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.IOEXCEPTION, "未知错误"));
                      return cutResult;
                  }
                  
              }
                  String uuid = JsTempFileManager.instance().getUUid(path);
                  try {
                      result.put("file",uuid);
                  } catch (JSONException e) {
                      e.printStackTrace();
                      cutResult.put(Constants.STATE, Constants.CANCELED);
                      cutResult.put(Constants.RESULT, Utils.getErrorMessage(false,  Constants.JSONEXCEPTION, "未知错误"));
                      return cutResult;
                  }
                  
                  File file = MafFileUtil.fileInputNewGenerateFile(new ByteArrayInputStream(result.toString().getBytes()), "txt");
                  cutResult.put(Constants.STATE, Constants.OK);
                  cutResult.put(Constants.RESULT, file.getPath());
              
              
          }
      }
        return cutResult;
	    
	}

}
