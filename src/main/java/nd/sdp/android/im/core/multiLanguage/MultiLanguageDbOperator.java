/*
 * Static helpers that read and write language resources and templates in the database obtained
 * from IMDbUtils.createDefaultIM. Each method checks its inputs first. On empty input, a null
 * DbUtils or a DbException it returns a neutral value (0, an empty list, false or null), printing
 * the exception rather than rethrowing it.
 */
package nd.sdp.android.im.core.multiLanguage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/**
 * 多语言资源数据库操作类
 */

public class MultiLanguageDbOperator {
    public MultiLanguageDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 批量保存或更新多语言资源
     *
     * @param mLanguageResourceInfos 资源列表
     * @return 保存或更新多语言资源成功数
     */
    public static int saveOrUpdate(List<LanguageResourceInfo> mLanguageResourceInfos) {
        // Holds the count reported by saveAllAndReturnSuccess; it stays 0 for a null or empty
        // list, a missing DbUtils or a DbException.
        int result = 0;
        if (mLanguageResourceInfos != null && mLanguageResourceInfos.size() != 0) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    result = dbUtils.saveAllAndReturnSuccess(mLanguageResourceInfos, "LanguageResourceInfo");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 根据语言和已给定过滤条件查询全部数据
     *
     * @param language 语言
     * @param idList   资源id列表
     * @return 过滤后的多语言资源
     */
    @NonNull
    public static List<LanguageResourceInfo> getLanguageResourceInfo(String language, String[] idList) {
        // Starts as an empty list so callers never get null: a blank language, a null or empty id
        // array, a missing DbUtils or a DbException all return it empty.
        List<LanguageResourceInfo> result = new ArrayList<>();
        if (!TextUtils.isEmpty(language) && idList != null && idList.length != 0) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    // Selects rows whose language equals the given one and whose resId is in
                    // idList. For "en" and {"a","b"} that means language = "en" and resId in
                    // ("a","b"), and ids that have no row are simply absent from the result.
                    result = dbUtils.findAll(Selector.from(LanguageResourceInfo.class).where("language", "=", language).and("resId", "in", idList), "LanguageResourceInfo");
                    // A null from findAll becomes an empty list, which keeps the non-null return.
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 根据语言查询全部多语言模板
     *
     * @param language 语言
     * @return 多语言模板列表
     */
    public static List<LanguageTemplate> getAllLanguageTemplate(String language) {
        // Same non-null contract: a blank language, a missing DbUtils or a DbException give an
        // empty list.
        List<LanguageTemplate> result = new ArrayList<>();

        if (!TextUtils.isEmpty(language)) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    WhereBuilder b = WhereBuilder.b("language", "=", language);
                    result = dbUtils.findAll(Selector.from(LanguageTemplate.class).where(b), "LanguageTemplate");
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 批量保存或更新多语言模板信息
     *
     * @param languageTemplates 模版列表
     * @return true or false
     */
    public static boolean saveOrUpdateTemplate(List<LanguageTemplate> languageTemplates) {
        boolean result = false;

        // An empty but non-null list still passes through saveOrUpdateAll and returns true. Only a
        // null list, a missing DbUtils or a DbException give false.
        if (languageTemplates != null) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    dbUtils.saveOrUpdateAll(languageTemplates, "LanguageTemplate");
                    // True means only that saveOrUpdateAll did not throw, not that any row
                    // changed.
                    result = true;
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 根据模板id和语言查询多语言模板
     *
     * @param templateId 模板id
     * @param language   语言
     * @return 多语言模板，查不到返回null
     */
    public static LanguageTemplate getLanguageTemplate(String templateId, String language) {
        // Both arguments must be non-empty. Otherwise, and also when DbUtils is missing or a
        // DbException occurs, null is returned.
        if (!TextUtils.isEmpty(templateId) && !TextUtils.isEmpty(language)) {
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils != null) {
                try {
                    WhereBuilder builder = WhereBuilder.b("template_id", "=", templateId).and("language", "=", language);
                    // Matches on the template_id and language columns and returns whatever
                    // findFirst gives for that pair.
                    return dbUtils.findFirst(Selector.from(LanguageTemplate.class).where(builder), "LanguageTemplate");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
