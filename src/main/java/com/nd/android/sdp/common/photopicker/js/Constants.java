/*
 * Shared keys, request codes and result strings for the JavaScript photo picker bridge. The
 * request codes tag each picker launch, STATE and RESULT key the result map that is passed back,
 * and the KEY_ constants name fields of the incoming JSON parameters.
 */
package com.nd.android.sdp.common.photopicker.js;

public class Constants
{
    /**启动选择图片窗口的请求码*/
    public static final int REQUEST_JS_PHOTO_SELECTOR = 1;
    
    /**启动选择图片窗口的请求码，带图片剪切功能*/
    public static final int REQUEST_JS_PHOTO_SELECTOR_WITH_CUT = 2;
    
    /**用户选择的结果*/
    public static final String STATE = "state";
    /**取消*/
    public static final String CANCELED = "cancel";
    /**确定*/
    public static final String OK = "ok";
    public static final String RESULT = "result";
    /**返回的结果码不是 RESULT_OK 时的错误码*/
    public static final String RESULTCODE_ERROR = "UNKNOW_ERROR";
    
    /**
     * These equal Android's Activity.RESULT_OK and RESULT_CANCELED, so they compare directly with
     * the resultCode delivered to onActivityResult.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    
    /**
     * These three share one code string with RESULTCODE_ERROR, so the JS side cannot tell a
     * missing file, an I/O failure and a JSON failure apart.
     */
    public static final String FILE_NOTFOUND = "UNKNOW_ERROR";
    public static final String IOEXCEPTION = "UNKNOW_ERROR";
    public static final String JSONEXCEPTION = "UNKNOW_ERROR";
    /** 图片没有找到或选择出错*/
    public static final String DATA_NULL = "PHOTO_SELECT_FAILED";
    /** 切割图片失败*/
    public static final String CUT_IMAGE_FILEPATH_NULL = "PHOTO_CUT_FAILED";
    public static final String SELECT = "select";
    public static final String CUT = "cut";
    
    
    /**找不到图片路径*/
    public static final String SELECTED_PHOTO_PATH_NULL = "PHOTO_SELECT_FAILED";
    /**没有接收到选中的图片结果*/
    public static final String SELECTED_PHOTO_RESULT_NULL = "PHOTO_SELECT_FAILED";
    public static final String KEY_PREVIEW_ZOOM = "previewZoom";
    public static final String KEY_ZOOM = "zoom";
    public static final String KEY_MODE = "mode";
    public static final String KEY_MULTI = "multi";
    public static final String KEY_SELECTED_UUID = "selected_uuid";
}
