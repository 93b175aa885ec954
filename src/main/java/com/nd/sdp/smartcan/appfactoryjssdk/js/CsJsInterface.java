/*
 * Exposes content-service operations to JavaScript: synchronous calls return upload, download or
 * avatar URLs, and asynchronous calls upload or download a file. Each method reads its arguments
 * from the JSONObject the bridge passes in and checks the required keys. It then either returns a
 * protocol message string or reports through the INativeContext. Transfers rebuild a Dentry from
 * nested JSON strings through getDentryFromJson and readJson2Map, then hand over a
 * DataProcessListener that relays progress, completion and failure back to the calling script.
 * Numeric sizes are mapped onto CsManager.CS_FILE_SIZE by getCsFileSize.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.utils.ImageUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, only static constants, so every value a call needs travels in its
 * param or its listener.
 */
public class CsJsInterface implements IJsModule
{
    /**
     * 对外提供服务的模块名称
     */
    private static final String MODULE_NAME = "sdp.cs,cs";

    /**
     * log 标识
     */
    private static final String TAG = "CsJsInterface";

    public CsJsInterface()
    {
        super();
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取上传内容连接的方法，带返回对象
     *
     * @param nativeContext CallContext
     * @param param         参数
     * @return 是否成功信息
     */
    @JsMethod(sync = true)
    public String getUpLoadUrl(INativeContext nativeContext, JSONObject param)
    {
        // A null param gives an error message string instead of throwing, so the synchronous
        // caller always gets a protocol message back.
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        // A missing session becomes an empty string through optString and is passed on unchecked;
        // only the URL lookup decides whether it is acceptable.
        String session = param.optString("session");
        try
        {
            String url = CsManager.getUploadCsUrl(session);
            // On success the URL is wrapped in a success message under the key "returnMessage";
            // any exception in the lookup becomes an error message carrying the exception text.
            return ProtocolUtils.getSuccessMessage(true, "returnMessage", url);
        } catch (Exception e)
        {
            Logger.e(TAG, "getUpLoadUrl" + e.getMessage());
            return ProtocolUtils.getErrorMessage(false, "调用出错:" + e.getMessage());
        }
    }

    /**
     * 根据文件路径获取下载连接
     *
     * @param nativeContext CallContext
     * @param param         参数，包含 path、session、size
     * @return 返回文件下载的连接，失败时返回空字符串
     */
    @JsMethod(sync = true)
    public String getDownLoadUrlByPath(INativeContext nativeContext, JSONObject param)
    {
        // Unlike getUpLoadUrl, every failure here returns a plain empty string rather than an
        // error message, so scripts must test for "" to detect failure.
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            return "";
        }
        String path = param.optString("path");
        if (TextUtils.isEmpty(path))
        {
            Logger.w(TAG, "path param is null");
            return "";
        }
        String session = param.optString("session");
        // A missing or non-numeric size reads as 0, which getCsFileSize maps to SIZE_160; an
        // unlisted value such as 100 falls to SIZE_160 as well.
        int sizeInt = param.optInt("size");
        String url = "";
        try
        {
            url = CsManager.getDownCsUrlByRangePath(path, session, getCsFileSize(sizeInt));
        } catch (Exception e)
        {
            // The exception is only logged; url keeps its initial empty string, so the caller sees
            // "" exactly as for bad input.
            Logger.e(TAG, "getDownLoadUrlByPath" + e.getMessage());
        }
        return url;
    }

    /**
     * Asynchronous: the method returns nothing, and the script learns the outcome only through
     * nativeContext.fail or through the DataProcessListener callbacks.
     */
    @JsMethod(sync = false)
    public void downLoadFile(INativeContext nativeContext, JSONObject param)
    {
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String localUrl = param.optString("localUrl");
        if (TextUtils.isEmpty(localUrl))
        {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "localUrl param  is null"));
            return;
        }
        // detailParam is expected as a JSON string, not a nested object; it is parsed into its own
        // JSONObject inside the try block.
        String str = param.optString("detailParam");
        if (TextUtils.isEmpty(str))
        {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try
        {
            JSONObject js = new JSONObject(str);
            // The empty check comes before UUID.fromString so that a missing session gets a clear
            // "session is null" failure instead of a parse attempt on "".
            if (TextUtils.isEmpty(js.optString("session")))
            {
                nativeContext.fail(ProtocolUtils.getErrorMessage(false, "session is null"));
                return;
            }
            UUID session = UUID.fromString(js.optString("session"));
            // The dentry is also carried as a string; if it is absent, optString yields "" and new
            // JSONObject("") throws JSONException, which is reported through the first catch.
            JSONObject dJs = new JSONObject(js.optString("dentry"));
            Dentry dentry = getDentryFromJson(dJs);
            // size, attachment, name and ext fall back to 0, false and empty strings when absent,
            // and are passed to Dentry.download unchanged.
            int size = js.optInt("size");
            boolean i_attachment = js.optBoolean("attachment");
            String i_sAsName = js.optString("name");
            String i_sWithExt = js.optString("ext");
            // The one-argument listener keeps changeData true, so completion reaches the script as
            // a wrapped success message with quotes rewritten.
            Dentry.download(localUrl, dentry, size, i_attachment, session, new DataProcessListener(nativeContext), i_sAsName, i_sWithExt);
        } catch (JSONException e)
        {
            Logger.w(TAG, "Json 解析失败，所给字符串并不是json字符串 " + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "which str you give is not a json string") + e.getMessage());
        } catch (IOException e)
        {
            Logger.w(TAG, "readJson2Map json转map 失败" + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        } catch (DaoException e)
        {
            Logger.w(TAG, "download 下载失败" + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * 拼装Dentry对象
     *
     * @return Dentry
     * @throws IOException
     * @throws JSONException
     */
    private Dentry getDentryFromJson(JSONObject dJs) throws IOException, JSONException
    {
        // Returns null only when dJs is null; every caller in this class passes a freshly parsed
        // object, so a Dentry is always built on those paths.
        Dentry dentry = null;
        if (dJs == null)
        {

        } else
        {
            dentry = new Dentry();
            dentry.setPath(dJs.optString("path"));
            // Each UUID field is set only when its string is non-empty, so an absent id leaves
            // whatever default Dentry has instead of failing on UUID.fromString("").
            if (!TextUtils.isEmpty(dJs.optString("dentryId")))
            {
                dentry.setDentryId(UUID.fromString(dJs.optString("dentryId")));
            }
            if (!TextUtils.isEmpty(dJs.optString("parentId")))
            {
                dentry.setParentId(UUID.fromString(dJs.optString("parentId")));
            }
            if (!TextUtils.isEmpty(dJs.optString("serviceId")))
            {
                dentry.setServiceId(UUID.fromString(dJs.optString("serviceId")));
            }
            if (!TextUtils.isEmpty(dJs.optString("inodeId")))
            {
                dentry.setINodeId(UUID.fromString(dJs.optString("inodeId")));
            }
            dentry.setName(dJs.optString("name"));
            dentry.setOtherName(dJs.optString("otherName"));
            // Numeric fields read as 0 when missing, so a dentry JSON holding only a path still
            // produces an object with zeroed timestamps, flag and counters.
            dentry.setCreateAt(dJs.optLong("createAt"));
            dentry.setExpireAt(dJs.optLong("expireAt"));
            dentry.setFlag(dJs.optInt("flag"));
            // The JSON key read here is "hit", not "hits", so scripts must send it under that
            // name.
            dentry.setHits(dJs.optInt("hit"));
            // info is itself a JSON string; readJson2Map turns it into a shallow map, or into null
            // when the string is empty.
            Map<String, Object> i_info = readJson2Map(dJs.optString("info"));
            dentry.setInfo(i_info);
            dentry.setScope(dJs.optInt("scope"));
            dentry.setType(dJs.optInt("type"));
            dentry.setUpdateAt(dJs.optLong("updateAt"));
            dentry.setUid(dJs.optLong("uid"));
            // The inode is built only when its nested JSON string is present; otherwise the Dentry
            // is left without an INode.
            String str = dJs.optString("inode");
            if (!TextUtils.isEmpty(str))
            {
                JSONObject inodeJ = new JSONObject(str);
                INode inode = new INode();
                if (!TextUtils.isEmpty(inodeJ.optString("inodeId")))
                {
                    inode.setINodeId(UUID.fromString(inodeJ.optString("inodeId")));
                }
                inode.setMd5(inodeJ.optString("md5"));
                inode.setCreateAt(inodeJ.optLong("createAt"));
                inode.setExt(inodeJ.optString("ext"));
                inode.setIP(inodeJ.optString("ip"));
                inode.setLinks(inodeJ.optInt("links"));
                // meta follows the same rule as info: an empty string gives a null map, and nested
                // objects stay as JSONObject values.
                Map<String, Object> meta = readJson2Map(inodeJ.optString("meta"));
                inode.setMeta(meta);
                inode.setMIME(inodeJ.optString("mime"));
                inode.setSize(inodeJ.optLong("size"));
                dentry.setINode(inode);
            }
        }
        return dentry;
    }

    /**
     * Validates localUrl, detailParam and session exactly as downLoadFile does, then uploads the
     * local file through the rebuilt Dentry.
     */
    @JsMethod(sync = false)
    public void upLoadFile(INativeContext nativeContext, JSONObject param)
    {
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String localUrl = param.optString("localUrl");
        if (TextUtils.isEmpty(localUrl))
        {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "localUrl param  is null"));
            return;
        }
        String str = param.optString("detailParam");
        if (TextUtils.isEmpty(str))
        {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try
        {
            JSONObject js = new JSONObject(str);
            if (TextUtils.isEmpty(js.optString("session")))
            {
                nativeContext.fail(ProtocolUtils.getErrorMessage(false, "session is null"));
                return;
            }
            UUID session = UUID.fromString(js.optString("session"));
            JSONObject dJs = new JSONObject(js.optString("dentry"));
            Dentry dentry = getDentryFromJson(dJs);
            // maxUploadLength and maxConnectTime come from detailParam and default to 0 when
            // absent.
            int maxUploadLength = js.optInt("maxUploadLength");
            int maxConnectTime = js.optInt("maxConnectTime");
            // maxReadTime is read from the top-level param rather than from detailParam, so a
            // script must put it beside localUrl for it to take effect.
            int maxReadTime = param.optInt("maxReadTime");
            // When extendUploadData is absent, an empty ExtendUploadData is still passed, so
            // upload always receives a non-null data object.
            ExtendUploadData data = new ExtendUploadData();
            String extendUploadData = js.optString("extendUploadData");
            if (!TextUtils.isEmpty(extendUploadData))
            {
                JSONObject extendJs = new JSONObject(extendUploadData);
                if (!TextUtils.isEmpty(extendJs.optString("dentryId")))
                {
                    data.setDentryId(UUID.fromString(extendJs.optString("dentryId")));
                }
                data.setExpireDays(extendJs.optInt("expireDays"));
                data.setFilePath(extendJs.optString("filePath"));
                data.setOtherName(extendJs.optString("otherName"));
                if (!TextUtils.isEmpty(extendJs.optString("parentId")))
                {
                    data.setParentId(UUID.fromString(extendJs.optString("parentId")));
                }
                // infoJson and metaJson arrive as strings and are parsed into JSONObjects; a
                // malformed one throws JSONException and aborts the whole upload before it starts.
                if (!TextUtils.isEmpty(extendJs.optString("infoJson")))
                {
                    data.setInfoJson(new JSONObject(extendJs.optString("infoJson")));
                }
                if (!TextUtils.isEmpty(extendJs.optString("metaJson")))
                {
                    data.setMetaJson(new JSONObject(extendJs.optString("metaJson")));
                }
            }
            // Uploads from localUrl using the application context taken from nativeContext;
            // progress and completion flow back through a listener with changeData true.
            dentry.upload(localUrl, data, nativeContext.getContext(), session, new DataProcessListener(nativeContext), maxUploadLength, maxConnectTime, maxReadTime);
        } catch (JSONException e)
        {
            Logger.w(TAG, "JSON 解析失败 " + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "what you give is not a json string") + e.getMessage());
        } catch (IOException e)
        {
            Logger.w(TAG, "readJson2Map json转map 失败 " + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        } catch (DaoException e)
        {
            Logger.w(TAG, "upload 上传失败 " + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * Registers or looks up the given path in JsTempFileManager and returns its uuid inside a
     * success message; upLoadFileByUUID later resolves that uuid back to the path.
     */
    @JsMethod(sync = true)
    public String getUUIDbyPath(INativeContext nativeContext, JSONObject param)
    {
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String path = param.optString("path");
        if (TextUtils.isEmpty(path))
        {
            // An empty path returns an error message here, while a null param returns the same
            // message shape, so callers can treat both alike.
            return ProtocolUtils.getErrorMessage(false, "path is null");
        }
        return ProtocolUtils.getSuccessMessage(true, "returnMessage", JsTempFileManager.instance().getUUid(path,0,0));
    }

    /**
     * Uploads a file known only by the uuid from getUUIDbyPath, optionally compressing it first as
     * an image, and returns the raw upload result instead of a wrapped message.
     */
    @JsMethod(sync = false)
    public void upLoadFileByUUID(INativeContext nativeContext, JSONObject param)
    {
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String uuid = param.optString("uuid");
        if (TextUtils.isEmpty(uuid))
        {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "uuid is null"));
            return;
        }
        // An unknown uuid yields an empty path, which ends the call with "file path is not exist"
        // before any parsing.
        String localFilePath = JsTempFileManager.instance().getFilePathByUUid(uuid);
        if (TextUtils.isEmpty(localFilePath))
        {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "file path is not exist"));
            return;
        }

        int x = 0;
        int y = 0;
        JSONObject compressSize = null;
        String compressPicTempFilePath = null;
        try
        {
            // compressSize is a JSON string such as {"x":800,"y":600}, which leads to
            // compressPicture(context, path, 800, 600); if it is absent, optString gives "" and
            // the parse throws, leaving compressSize null so no compression happens.
            compressSize = new JSONObject(param.optString("compressSize"));
            x = compressSize.optInt("x");
            y = compressSize.optInt("y");
        } catch (JSONException e)
        {
            Logger.e(TAG, "Get compress size exception " + e.getMessage());
        }
        // Compression runs before detailParam is checked, so it is attempted even for calls that
        // then fail on a missing detailParam or session.
        if (compressSize != null)
        {
            compressPicTempFilePath = ImageUtils.compressPicture(nativeContext.getContext(), localFilePath, x, y);
        }
        String str = param.optString("detailParam");
        if (TextUtils.isEmpty(str))
        {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "detailParam param  is null"));
            return;
        }
        try
        {
            JSONObject js = new JSONObject(str);
            if (TextUtils.isEmpty(js.optString("session")))
            {
                nativeContext.fail(ProtocolUtils.getErrorMessage(false, "session is null"));
                return;
            }
            UUID session = UUID.fromString(js.optString("session"));
            JSONObject dJs = new JSONObject(js.optString("dentry"));
            Dentry dentry = getDentryFromJson(dJs);
            int maxUploadLength = js.optInt("maxUploadLength");
            int maxConnectTime = js.optInt("maxConnectTime");
            // As in upLoadFile, maxReadTime comes from the top-level param while the other two
            // limits come from detailParam.
            int maxReadTime = param.optInt("maxReadTime");
            ExtendUploadData data = new ExtendUploadData();
            String extendUploadData = js.optString("extendUploadData");
            if (!TextUtils.isEmpty(extendUploadData))
            {
                JSONObject extendJs = new JSONObject(extendUploadData);
                if (!TextUtils.isEmpty(extendJs.optString("dentryId")))
                {
                    data.setDentryId(UUID.fromString(extendJs.optString("dentryId")));
                }
                data.setExpireDays(extendJs.optInt("expireDays"));
                data.setFilePath(extendJs.optString("filePath"));
                data.setOtherName(extendJs.optString("otherName"));
                if (!TextUtils.isEmpty(extendJs.optString("parentId")))
                {
                    data.setParentId(UUID.fromString(extendJs.optString("parentId")));
                }
                if (!TextUtils.isEmpty(extendJs.optString("infoJson")))
                {
                    data.setInfoJson(new JSONObject(extendJs.optString("infoJson")));
                }
                if (!TextUtils.isEmpty(extendJs.optString("metaJson")))
                {
                    data.setMetaJson(new JSONObject(extendJs.optString("metaJson")));
                }
            }
            // When compressPicture produced a path, that temporary file is uploaded; otherwise the
            // resolved original file is sent. Both use changeData false, so the script receives
            // the upload result itself.
            if(compressPicTempFilePath!=null){
                dentry.upload(compressPicTempFilePath, data, nativeContext.getContext(), session, new DataProcessListener(nativeContext,false), maxUploadLength, maxConnectTime, maxReadTime);
            }else{
                dentry.upload(localFilePath, data, nativeContext.getContext(), session, new DataProcessListener(nativeContext,false), maxUploadLength, maxConnectTime, maxReadTime);
            }
        } catch (JSONException e)
        {
            Logger.w(TAG, "Json 解析失败" + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "which str you give is not a json string") + e.getMessage());
        } catch (IOException e)
        {
            Logger.w(TAG, "json转map失败" + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        } catch (DaoException e)
        {
            Logger.w(TAG, "上传失败" + e.getMessage());
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    @Override
    public String getEntryName()
    {
        // Returns the comma-joined module name string unchanged.
        return MODULE_NAME;
    }

    /**
     * Converts a JSON object string into a one-level HashMap: "{\"a\":1,\"b\":{\"c\":2}}" gives
     * a=1 and b=JSONObject; an empty or null string returns null instead of an empty map.
     */
    private Map<String, Object> readJson2Map(String jsonString) throws IOException, JSONException
    {
        if (TextUtils.isEmpty(jsonString))
        {
            return null;
        } else
        {
            Map<String, Object> result = new HashMap<String, Object>();
            JSONObject jobj = new JSONObject(jsonString);
            for (Iterator iter = jobj.keys(); iter.hasNext(); )
            {

                // keys() returns a raw Iterator, so each key is turned into a String with
                // String.valueOf before lookup.
                String key = String.valueOf(iter.next());
                Object value = jobj.get(key);
                result.put(key, value);
            }
            return result;
        }
    }


    /**
     * 根据 dentryId 获取下载连接
     *
     * @param nativeContext CallContext
     * @param param         参数，包含 dentryId、session、size
     * @return 返回文件下载的连接，失败时返回空字符串
     */
    @JsMethod(sync = true)
    public String getDownLoadUrlByDentryId(INativeContext nativeContext, JSONObject param)
    {
        // Mirrors getDownLoadUrlByPath but identifies the file by dentryId; every failure,
        // including a missing param or id, returns an empty string.
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            return "";
        }
        String dentryId = param.optString("dentryId");
        if (TextUtils.isEmpty(dentryId))
        {
            Logger.w(TAG, "dentryId param is null");
            return "";
        }
        String session = param.optString("session");
        // size goes through getCsFileSize, so a missing or unlisted size gives SIZE_160.
        int sizeInt = param.optInt("size");
        String url = "";
        try
        {
            url = CsManager.getDownCsUrlByRangeDen(dentryId, session, getCsFileSize(sizeInt), null);
        } catch (Exception e)
        {
            // Only the exception message is logged, with no method prefix; url stays "" for the
            // caller.
            Logger.e(TAG, "" + e.getMessage());
        }
        return url;
    }

    /**
     * 获取指定用户的头像连接
     *
     * @param nativeContext CallContext
     * @param param         参数，包含 uid、realm、size
     * @return 头像连接，失败时返回空字符串
     */
    @JsMethod(sync = true)
    public String getAvatarWithUid(INativeContext nativeContext, JSONObject param)
    {
        if (param == null)
        {
            Logger.w(TAG, "param is null");
            return "";
        }
        // optLong returns 0 for a missing or non-numeric uid, so 0 is treated as "not given" and
        // returns "".
        long uid = param.optLong("uid");
        if (uid == 0)
        {
            Logger.w(TAG, "uid param is null");
            return "";
        }
        String realm = param.optString("realm");
        // Unlike the download URL methods, the raw size integer is passed straight to
        // getRealAvatar without mapping through getCsFileSize.
        int sizeInt = param.optInt("size");
        String url = "";
        try
        {
            // Any exception from getRealAvatar is logged and swallowed, leaving the empty url as
            // the result.
            url = CsManager.getRealAvatar(uid, realm, sizeInt);

        } catch (Exception e)
        {
            Logger.e(TAG, "" + e.getMessage());
        }
        return url;
    }

    /**
     * Maps only the exact values 80, 120, 160, 240, 320, 480, 640 and 960 to their enum constants;
     * anything else, including 0 and negatives, falls back to SIZE_160, for example 200 gives
     * SIZE_160.
     */
    private CsManager.CS_FILE_SIZE getCsFileSize(int size)
    {
        switch (size)
        {
            case 80:
                return CsManager.CS_FILE_SIZE.SIZE_80;
            case 120:
                return CsManager.CS_FILE_SIZE.SIZE_120;
            case 160:
                return CsManager.CS_FILE_SIZE.SIZE_160;
            case 240:
                return CsManager.CS_FILE_SIZE.SIZE_240;
            case 320:
                return CsManager.CS_FILE_SIZE.SIZE_320;
            case 480:
                return CsManager.CS_FILE_SIZE.SIZE_480;
            case 640:
                return CsManager.CS_FILE_SIZE.SIZE_640;
            case 960:
                return CsManager.CS_FILE_SIZE.SIZE_960;
            default:
                return CsManager.CS_FILE_SIZE.SIZE_160;
        }
    }

    /**
     * Relays transfer callbacks to one INativeContext: progress goes to callListener, completion
     * to success, failure to fail. Each transfer gets its own instance, so callbacks reach only
     * the call that started it.
     */
    private class DataProcessListener implements IDataProcessListener
    {
        private INativeContext mNativeContext;
        /**
         * true (the one-argument constructor) wraps completion in a success message with quotes
         * rewritten; false hands the raw result to success.
         */
        private boolean changeData = true;

        public DataProcessListener(INativeContext context)
        {
            mNativeContext = context;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        public DataProcessListener(INativeContext context, boolean change)
        {
            mNativeContext = context;
            changeData = change;
        }

        /**
         * Start of a transfer is ignored; the script hears nothing until the first progress or
         * final callback.
         */
        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile)
        {

        }

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total)
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("progress", progress);
                json.put("total", total);
            } catch (JSONException e)
            {
                mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
            }
            // Example: progress 50 of 100 serializes to {"progress":50,"total":100}, which after
            // removing backslashes and turning double quotes into single quotes becomes
            // {'progress':50,'total':100} inside the success message.
            mNativeContext.callListener(ProtocolUtils.getSuccessMessage(true, "returnMessage", json.toString().replace("\\", "").replace("\"", "'")));
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result)
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("remoteUrl", remoteUrl);
                json.put("localFilePath", localFilePath);
                json.put("isDownFile", isDownFile);
                // result is stored as-is; org.json drops the key when the value is null, so a null
                // result makes the "result" field absent rather than null.
                json.put("result", result);
            } catch (JSONException e)
            {
                mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
            }
            if(changeData){
                // The same backslash removal and quote swap as for progress is applied, so any
                // double quotes inside remoteUrl, localFilePath or result also become single
                // quotes.
                mNativeContext.success(ProtocolUtils.getSuccessMessage(true, "returnMessage", json.toString().replace("\\", "").replace("\"", "'")));
            }else{
                if(result != null){
                    // A JSONObject result goes to the JSONObject overload of success; any other
                    // object is sent as its toString text.
                    if(result instanceof JSONObject){
                        mNativeContext.success((JSONObject) result);
                    }else{
                        mNativeContext.success(result.toString());
                    }
                }else{
                    // A null result still completes the call, with an empty string, so the
                    // script's success handler always runs once.
                    mNativeContext.success("");
                }
            }
        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e)
        {
            // The failure reaches the script as an error message built from the exception's
            // message only.
            mNativeContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }
}
