package com.nd.module_emotion.smiley.sdk.manager.process;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.dispatcher.EmotionMallHostDispatcher;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

/**
 * 提供表情包中表情的辅助方法
 */
public final class SmileyHelper {
    /**
     * Sub-folders of the install path that hold the full-size images and the thumbnails.
     */
    private static final String RES = "res";
    private static final String THUMBNAIL_RES = "thumbnail_res";

    private SmileyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据表情所在的包、表情的编码返回表情对象
     * @param emotionPkg 表情所在网络包
     * @param smileyId 表情编码
     */
    public static Smiley findSmiley(EmotionPackage emotionPkg, String smileyId) {
        // Scans the list in order and returns the first smiley whose id equals smileyId exactly,
        // with case counting. Null entries and entries without an id are skipped. The result is
        // null when nothing matches.
        if (emotionPkg == null || TextUtils.isEmpty(smileyId)) {
            return null;
        }
        List<Smiley> smileys = emotionPkg.getSmileys();
        if (smileys == null || smileys.isEmpty()) {
            return null;
        }
        Smiley returnSm = null;
        for (Smiley sm : smileys) {
            if (sm == null || TextUtils.isEmpty(sm.getId())) {
                continue;
            }
            if (sm.getId().equals(smileyId)) {
                returnSm = sm;
                break;
            }
        }
        return returnSm;
    }

    /**
     * 返回文件的本地路径：不判断文件是否存在
     */
    public static String getSmileyPath(EmotionPackage emotionPkg, String smileyId){
        // Stays "" when the smiley is not found. Otherwise the path is path/res/filename.ext. For
        // example, path "/data/pkg", filename "a1" and ext "gif" give "/data/pkg/res/a1.gif". A
        // null filename or extension is appended as the text "null".
        String ret = "";
        Smiley sm = findSmiley(emotionPkg, smileyId);
        if(sm != null && !TextUtils.isEmpty(sm.getId())){
            StringBuilder sb = new StringBuilder();
            sb.append(emotionPkg.getPath());
            sb.append(File.separator);
            sb.append(RES);
            sb.append(File.separator);
            sb.append(sm.getFilename());
            sb.append(".");
            sb.append(emotionPkg.getSmileyExt());
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * 返回文件的本地路径：不判断文件是否存在
     */
    public static String getSmileyThumbnailPath(EmotionPackage emotionPkg, String smileyId){
        // Built the same way as getSmileyPath, but from the thumbnail folder, the thumbnail name
        // and the thumbnail extension.
        String ret = "";
        Smiley sm = findSmiley(emotionPkg, smileyId);
        if(sm != null && !TextUtils.isEmpty(sm.getId())){
            StringBuilder sb = new StringBuilder();
            sb.append(emotionPkg.getPath());
            sb.append(File.separator);
            sb.append(THUMBNAIL_RES);
            sb.append(File.separator);
            sb.append(sm.getThumbnail());
            sb.append(".");
            sb.append(emotionPkg.getThumbExt());
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * 本地或网络地址
     *
     * smiley:"smiley":"file://aabbcc"
     * thumbnai:"thumbnai":"file://aabbcc"
     */
    public static String getSmileyResourcePath(EmotionPackage emotionPkg, String smileyId, String env) {
        String ret = "";
        Smiley sm = findSmiley(emotionPkg, smileyId);
        if(sm != null && !TextUtils.isEmpty(sm.getId())){

            JSONObject resJson = null;
            // These two paths are built exactly as in getSmileyPath and getSmileyThumbnailPath.
            String localSmileyFilePath = emotionPkg.getPath() + File.separator + RES + File.separator + sm.getFilename() + "." + emotionPkg.getSmileyExt();
            String localThumbnailFilePath = emotionPkg.getPath() + File.separator + THUMBNAIL_RES + File.separator + sm.getThumbnail() + "." + emotionPkg.getThumbExt();
            //先得到大图和小图的网络地址，如果本地地址有效，就覆盖网络地址
            resJson = getNetworkSmileyResourcePath(emotionPkg.getPkgId(), smileyId, env);
            //大图和小图分别判断，本地存在的各自替换网络地址
            if(isFileExists(localSmileyFilePath)){
                //本地资源有效，则使用本地的
                resJson.put("smiley", "file://" + localSmileyFilePath);
            }
            // Each key is checked on its own. A package can therefore return a local thumbnail
            // together with a network full-size image.
            if(isFileExists(localThumbnailFilePath)){
                resJson.put("thumbnail", "file://" + localThumbnailFilePath);
            }
            // Stays "" if the smiley is not in the package, even though a network URL could still
            // be built.
            ret = resJson.toJSONString();
        }
        return ret;
    }

    /**
     * 假设没有本地缓存资源，直接得到对应表情的网络地址
     * @param emotionId 表情包id
     * @param smileyId 具体表情的id
     */
    public static JSONObject getNetworkSmileyResourcePath(String emotionId, String smileyId, String env){
        //表情编码格式：[emotionId:smileyId]
        String srcCodeTmpl = "[" + emotionId + ":" + smileyId + "]";

        // An unknown env gives an empty base, so the URLs then start with "/emot".
        String baseUrl = EmotionMallHostDispatcher.getBaseUrl(env);

        String urlTmp = "/emot?code=_codeId_&platform=ANDROID";
        // The code is inserted without URL encoding. Because replaceAll reads the replacement as a
        // regex replacement string, a '$' or '\' in an id would be taken as a group reference or
        // an escape. For example, "p1", "s2" and env "FORMAL" give base +
        // "/emot?code=[p1:s2]&platform=ANDROID", and the thumbnail URL adds "&thumb=1".
        String codeIdUrl = urlTmp.replaceAll("_codeId_", srcCodeTmpl);

        String smileyFullUrl = baseUrl + codeIdUrl;
        String thumbnailFullUrl = smileyFullUrl + "&thumb=1";

        JSONObject resJson = new JSONObject();
        resJson.put("smiley", smileyFullUrl);
        resJson.put("thumbnail", thumbnailFullUrl);
        return resJson;
    }

    /**
     * 得到表情的基本信息
     * {"name":"fdsafs", "intro":"angw", "label":"abcdgagd"}
     * @param language def, cn, in, th, en, tw
     */
    public static String getEmotionDescribe(EmotionPackage emotionPkg, String language){
        //得到表情包的描述信息
        String descJSONStr = "";
        // A null package returns "" instead of a JSON object.
        if(emotionPkg == null){
            return descJSONStr;
        }
        EmotionLanguage emotionLanguage = getEmotionLanguage(emotionPkg, language);
        String emName = "";
        String emIntro = "";
        String emLabel = "";
        // A matching language supplies all three fields, even ones it left null. The package's own
        // fields are used only when no language entry, not even "def", is found.
        if (emotionLanguage != null) {
            emName = emotionLanguage.getName();
            emIntro = emotionLanguage.getIntro();
            emLabel = emotionLanguage.getLabel();
        } else {
            emName = emotionPkg.getPkgName();
            emIntro = emotionPkg.getIntro();
            emLabel = emotionPkg.getLabel();
        }
        JSONObject descJson = new JSONObject();
        descJson.put("name", emName);
        descJson.put("intro", emIntro);
        descJson.put("label", emLabel);

        descJSONStr = descJson.toJSONString();
        return descJSONStr;
    }

    /**
     * 得到表情分组的所有图片资源
     */
    public static String getEmotionImageResourcePath(EmotionPackage emotionPkg){
        if (emotionPkg == null) {
            return "";
        }

        String emNormalPath = "";
        String emSelectedPath = "";
        String emBannerPath = "";
        String emCoverPath = "";
        EmotionImgs emImgs = emotionPkg.getImgs();
        // Only non-empty names are joined to the install path. A missing image still appears in
        // the JSON as "". A package with no image info gives all four keys as "".
        if(emImgs != null){
            //{"normal_img":"fds", "selected_img":"fdasfd", "banner":"angw", "cover":"angw"}
            String emotionInstallPath = emotionPkg.getPath();
            if (!TextUtils.isEmpty(emImgs.getNormalImg())) {
                emNormalPath = new StringBuilder()
                        .append(emotionInstallPath)
                        .append(File.separator)
                        .append(emImgs.getNormalImg()).toString();
            }
            if (!TextUtils.isEmpty(emImgs.getSelectedImg())) {
                emSelectedPath = new StringBuilder()
                        .append(emotionInstallPath)
                        .append(File.separator)
                        .append(emImgs.getSelectedImg()).toString();
            }
            if (!TextUtils.isEmpty(emImgs.getBanner())) {
                emBannerPath = new StringBuilder()
                        .append(emotionInstallPath)
                        .append(File.separator)
                        .append(emImgs.getBanner()).toString();
            }
            if (!TextUtils.isEmpty(emImgs.getCover())) {
                emCoverPath = new StringBuilder()
                        .append(emotionInstallPath)
                        .append(File.separator)
                        .append(emImgs.getCover()).toString();
            }
        }
        JSONObject descJson = new JSONObject();
        descJson.put("normal_img", emNormalPath);
        descJson.put("selected_img", emSelectedPath);
        descJson.put("banner", emBannerPath);
        descJson.put("cover", emCoverPath);
        return descJson.toJSONString();
    }

    /**
     * 得到具体的国际化信息
     */
    public static EmotionLanguage getEmotionLanguage(EmotionPackage emotionPkg, String language){
        EmotionLanguage emotionLanguage = null;
        // A package that is null or has no languages returns null, and callers then use the
        // package's own fields.
        if(emotionPkg == null || emotionPkg.getLanguages() == null || emotionPkg.getLanguages().isEmpty()){
            return emotionLanguage;
        }

        EmotionLanguage defMallLanguage = null;
        EmotionLanguage currentLanguage = null;
        // An exact match, ignoring case, stops the scan. "def" is remembered as a fallback when it
        // is seen. For [def, cn], "CN" gives cn and "en" gives def. A null language never matches
        // and so gets def. Entries without a language are skipped.
        for (EmotionLanguage description : emotionPkg.getLanguages()) {
            if (!TextUtils.isEmpty(description.getLanguage())) {
                if (description.getLanguage().equalsIgnoreCase("def")) {
                    defMallLanguage = description;
                }
                if (description.getLanguage().equalsIgnoreCase(language)) {
                    currentLanguage = description;
                    break;
                }
            }
        }
        if (currentLanguage == null) {
            currentLanguage = defMallLanguage;
        }
        emotionLanguage = currentLanguage;
        return emotionLanguage;
    }

    /**
     * 判断文件或目录是否存在
     *
     * @return 不存在返回 false
     */
    private static boolean isFileExists(String filePath) {
        // A null or empty path counts as not existing, without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }
}
