/*
 * Reads an installed sticker package from its directory. hasEmotionInstalledPathAvailable checks
 * that the directory is non-empty and holds smiley.xml. parserLocal then streams that file through
 * a pull parser into an EmotionPackage. While parsing it records which tags are open, so that
 * language elements go either to the current smiley's tips or to the package's i18n list.
 * parserEmotCode separately splits a "[pkg:res]" code into its two ids.
 */
package com.nd.module_emotion.smiley.sdk.manager.process;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Tip;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 表情包管理工具类
 */
public class EmotionParser {

    private static final String LOG_TAG = "EmotionMallOperator";
    /**
     * Joined to the install path both by the availability check and by parserLocal, so the two
     * always look at the same file.
     */
    private static final String CONFIG_FILE_SMILEY = "smiley.xml";

    public EmotionParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only for an existing directory that has at least one entry and a smiley.xml
     * directly inside it. A path that does not exist gives false. A null installPath throws
     * NullPointerException from the File constructor.
     */
    public static final boolean hasEmotionInstalledPathAvailable(String installPath) {
        File file = new File(installPath);
        boolean available = false;
        //确认目录是否存在，且目录不为空，且有包含的文件
        if (file.exists()
                && file.isDirectory()
                && file.list() != null
                && file.list().length > 0) {
            available = true;
        }
        // The config file is checked only once the directory test has passed. Otherwise the result
        // stays false.
        if (available) {
            available = false;
            //确认配置文件存在
            File xmlFile = new File(file.getAbsolutePath() + File.separator + CONFIG_FILE_SMILEY);
            if (xmlFile.exists()) {
                available = true;
            }
        }
        return available;
    }

    /**
     * 解析本地资源的思路
     */
    public static EmotionPackage parserLocal(String installPath) {
        // Stays null if the path check fails or the file cannot be opened. It is created right
        // after the stream opens, so a later parse error returns a partly filled package instead
        // of null.
        EmotionPackage emotionMallInfo = null;
        if (hasEmotionInstalledPathAvailable(installPath)) {
            int event = 0;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(installPath + File.separator + CONFIG_FILE_SMILEY);
                emotionMallInfo = new EmotionPackage();
                emotionMallInfo.setPath(installPath);

                // smileyList and languageList are created lazily on the first smiley or i18n tag.
                // smileyItem is the last smiley, and a following tip attaches to it. mallLanguage
                // is the last language block, and message tags write into it.
                List<EmotionLanguage> languageList = null;
                EmotionLanguage mallLanguage = null;
                List<Smiley> smileyList = null;
                Smiley smileyItem = null;
                List<Tip> tipList = null;
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fis, "UTF-8");

                // Maps each tag name to true while it is open and to false after its end tag. It
                // is looked up by the lowercase keys "tip" and "i18n" to decide where language
                // tags go.
                HashMap<String, Boolean> tag2State = new HashMap<>();
                // When nextText is called on a start tag, the parser moves to that element's end
                // tag, and the loop's next() then skips past it. Elements read this way never
                // reach the END_TAG case.
                for (event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            tag2State.put(tagName, true);
                            // Each group tag overwrites the package fields, so with several group
                            // tags the last one wins. Missing attributes come back as null from
                            // getAttributeValue.
                            if (tagName.equalsIgnoreCase("group")) {
                                String groupId = parser.getAttributeValue(null, "id");
                                String groupName = parser.getAttributeValue(null, "name");
                                String groupType = parser.getAttributeValue(null, "type");
                                String groupSmileyExt = parser.getAttributeValue(null, "smiley_ext");
                                String groupThumbExt = parser.getAttributeValue(null, "thumb_ext");
                                String groupVisable = parser.getAttributeValue(null, "visable");
                                String groupVersion = parser.getAttributeValue(null, "version");
                                String groupOrder = parser.getAttributeValue(null, "order");
                                String groupIntro = parser.getAttributeValue(null, "intro");
                                String groupLabel = parser.getAttributeValue(null, "label");
                                String groupNormalImg = parser.getAttributeValue(null, "normal_img");
                                String groupSelectedImg = parser.getAttributeValue(null, "selected_img");
                                String groupBannerImg = parser.getAttributeValue(null, "banner");
                                String groupCoverImg = parser.getAttributeValue(null, "cover");
                                emotionMallInfo.setPkgId(groupId);
                                emotionMallInfo.setPkgName(groupName);
                                emotionMallInfo.setType(groupType);
                                emotionMallInfo.setSmileyExt(groupSmileyExt);
                                emotionMallInfo.setThumbExt(groupThumbExt);
                                emotionMallInfo.setVisable(groupVisable);
                                emotionMallInfo.setVersion(groupVersion);
                                emotionMallInfo.setOrder(groupOrder);
                                emotionMallInfo.setIntro(groupIntro);
                                emotionMallInfo.setLabel(groupLabel);

                                // Image names are stored exactly as written in the file.
                                // SmileyHelper.getEmotionImageResourcePath later joins them to the
                                // install path.
                                EmotionImgs emotionImgs = new EmotionImgs();
                                emotionImgs.setNormalImg(groupNormalImg);
                                emotionImgs.setSelectedImg(groupSelectedImg);
                                emotionImgs.setBanner(groupBannerImg);
                                emotionImgs.setCover(groupCoverImg);
                                emotionMallInfo.setImgs(emotionImgs);
                            } else if (tagName.equalsIgnoreCase("smiley")) {
                                // The list is attached to the package as soon as it is created, so
                                // smileys added later appear in the package without a second set
                                // call.
                                if (smileyList == null) {
                                    smileyList = new ArrayList<Smiley>();
                                    emotionMallInfo.setSmileys(smileyList);
                                }
                                // Kept in smileyItem so that a nested tip tag can attach its list
                                // to this smiley.
                                smileyItem = new Smiley();
                                String smileyId = parser.getAttributeValue(null, "id");
                                String smileyFileName = parser.getAttributeValue(null, "filename");
                                String smileyThumbNail = parser.getAttributeValue(null, "thumbnail");
                                String smileyShortCuts = parser.getAttributeValue(null, "shortcuts");
                                smileyItem.setId(smileyId);
                                smileyItem.setFilename(smileyFileName);
                                smileyItem.setThumbnail(smileyThumbNail);
                                smileyItem.setShortcuts(smileyShortCuts);
                                smileyList.add(smileyItem);
                            } else if (tagName.equalsIgnoreCase("tip")) {
                                // Each tip tag replaces the smiley's tip list with a new one. A
                                // tip tag that comes before any smiley leaves smileyItem null, and
                                // the exception from this line ends parsing through the catch
                                // below.
                                tipList = new ArrayList<Tip>();
                                smileyItem.setTips(tipList);
                            } else if (tagName.equalsIgnoreCase("i18n"))  {
                                if(languageList == null) {
                                    languageList = new ArrayList<EmotionLanguage>();
                                    emotionMallInfo.setLanguages(languageList);
                                }
                            } else if(tagName.equalsIgnoreCase("def")
                                    || tagName.equalsIgnoreCase("cn")
                                    || tagName.equalsIgnoreCase("tw")
                                    || tagName.equalsIgnoreCase("en")
                                    || tagName.equalsIgnoreCase("th")
                                    || tagName.equalsIgnoreCase("in")) {
                                // Inside an open tip, a language tag becomes a Tip whose content
                                // is the element's text.
                                if (tag2State.containsKey("tip") && tag2State.get("tip") && tipList != null) {
                                    Tip tip = new Tip();
                                    tip.setLanguage(tagName);
                                    tip.setContent(parser.nextText());
                                    tipList.add(tip);
                                }
                                // Inside an open i18n, the same tag starts a new language entry
                                // that later message tags fill. For example, <i18n><cn><message
                                // id="name">X</message></cn></i18n> gives a language "cn" named
                                // "X".
                                if (tag2State.containsKey("i18n") && tag2State.get("i18n") && languageList != null) {
                                    mallLanguage = new EmotionLanguage();
                                    mallLanguage.setLanguage(tagName);
                                    languageList.add(mallLanguage);
                                }
                            }else if (tagName.equalsIgnoreCase("message")) {
                                // A message that comes before any language block is ignored.
                                // mallLanguage is not cleared at a language end tag, so a later
                                // message still writes into the last block.
                                if (mallLanguage != null) {
                                    String id = parser.getAttributeValue(null, "id");
                                    if (TextUtils.isEmpty(id)) {
                                        // This break leaves only the switch, so the loop goes on
                                        // with the next event.
                                        break;
                                    }
                                    // Ids other than name, intro and label are skipped, and their
                                    // text is not read.
                                    if ("name".equalsIgnoreCase(id)) {
                                        mallLanguage.setName(parser.nextText());
                                    } else if ("intro".equalsIgnoreCase(id)) {
                                        mallLanguage.setIntro(parser.nextText());
                                    } else if ("label".equalsIgnoreCase(id)) {
                                        mallLanguage.setLabel(parser.nextText());
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String currentTag = parser.getName();
                            tag2State.put(currentTag, false);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception, including malformed XML, is logged and not rethrown. The caller
                // gets whatever was built up to that point.
                Log.e(LOG_TAG, "parserInstallEmName error -->", e);
            } finally {
                // The stream is closed on success and on failure alike. A failing close is only
                // printed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return emotionMallInfo;
    }

    /**
     * 解析表情编码
     * @param emotCode  表情代码 格式 [packageId:resId]
     */
    public static String[] parserEmotCode(String emotCode){
        // Always returns a two-element array. Both entries stay null when nothing matches: "abc"
        // gives {null, null}. \w* allows empty ids, so "[:]" gives {"", ""}. Only the first match
        // counts, so "hi [p1:s2] [p3:s4]" gives {"p1", "s2"}. A null emotCode throws
        // NullPointerException from matcher.
        String[] emotIds = new String[2];
        String regEx= "\\[(\\w*):(\\w*)\\]";
        Pattern pattern=Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(emotCode);
        if (matcher.find()) {
            emotIds[0] = matcher.group(1);
            emotIds[1] = matcher.group(2);
        }
        return emotIds;
    }
}
