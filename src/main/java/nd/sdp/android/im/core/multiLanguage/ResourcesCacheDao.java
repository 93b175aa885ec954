/*
 * Two-level lookup of language text for one current language, with in-memory maps in front of
 * MultiLanguageDbOperator. The constructor and reset load every template for the language into
 * memory. Resource strings are cached lazily, either when getLanguageResources falls back to the
 * database or when saveLanguageResources stores them. When reset gets a different language it
 * empties both maps before reloading.
 */
package nd.sdp.android.im.core.multiLanguage;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/**
 * 多语言资源数据库缓存类
 */

public class ResourcesCacheDao implements IResourceCacheDao {
    /**
     * Maps resource id to text for the current language. getFromDb caches only non-empty texts,
     * while saveLanguageResources caches whatever src it receives.
     */
    protected Map<String, String> mCachedRes = new HashMap<>();
    protected ConcurrentHashMap<String, String> mCachedTemplate = new ConcurrentHashMap<>();
    private String language;

    public ResourcesCacheDao(String language) {
        this.language = language;
        init(language);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化数据库缓存
     *
     * @param language 语言
     */
    protected void init(String language) {
        // The operator never returns null, so a blank language or a database failure just leaves
        // the template cache empty.
        List<LanguageTemplate> templates = MultiLanguageDbOperator.getAllLanguageTemplate(language);

        for (LanguageTemplate template : templates) {
            mCachedTemplate.put(template.getTemplateId(), template.getTemplate());
        }
    }

    /**
     * 根据语言和消息ID列表获取多语言消息
     *
     * @param resIds 消息ID列表
     * @return 消息ID和多语言消息内容
     */
    @Override
    public Map<String, String> getLanguageResources(String[] resIds) {
        Map<String, String> result = new HashMap<>();
        if (resIds == null || resIds.length == 0) {
            return result;
        }

        // Cache hits are written into result and the missed ids are returned, so only those go to
        // the database; ids found in neither place stay mapped to null.
        String[] ids = getFromCache(resIds, result);

        getFromDb(result, ids);

        return result;
    }

    /**
     * 从缓存中获取，获取不到的放回
     *
     * @param resIds 消息获取
     * @param result 结果
     * @return 未取到的消息ID
     */
    protected String[] getFromCache(String[] resIds, Map<String, String> result) {
        List<String> ids = new ArrayList<>();
        String[] id = new String[0];

        if (resIds == null || result == null || resIds.length == 0) {
            return id;
        }

        // Empty ids are skipped and get no key at all. For {"a","","b"} with only "a" cached,
        // result becomes {a=text, b=null} and the returned array is {"b"}.
        int length = resIds.length;
        for (int i = 0; i < length; i++) {
            String resId = resIds[i];
            if (!TextUtils.isEmpty(resId)) {
                String value = mCachedRes.get(resId);
                if (TextUtils.isEmpty(value)) {//not in cache
                    result.put(String.valueOf(resId), null);
                    ids.add(resId);
                } else {
                    result.put(String.valueOf(resId), value);
                }
                // The array is rebuilt from the miss list after each non-empty id, so it ends up
                // holding every miss. With no non-empty ids it stays the empty array.
                id = new String[ids.size()];
                ids.toArray(id);
            }
        }
        return id;
    }

    /**
     * 从数据库中获取
     *
     * @param result 结果map
     * @param ids    id列表
     */
    protected void getFromDb(Map<String, String> result, String[] ids) {
        if (result == null || ids == null || ids.length <= 0) {
            return;
        }
        List<LanguageResourceInfo> languageResourceInfos = MultiLanguageDbOperator.getLanguageResourceInfo(language, ids);
        Map<String, String> cachedRes = mCachedRes;
        // Rows with an empty src set the key to null and are not cached, so they are read from the
        // database again on the next lookup.
        for (LanguageResourceInfo resourceInfo : languageResourceInfos) {
            if (TextUtils.isEmpty(resourceInfo.getSrc())) {
                result.put(resourceInfo.getResId(), null);
            } else {
                result.put(resourceInfo.getResId(), resourceInfo.getSrc());
                cachedRes.put(resourceInfo.getResId(), resourceInfo.getSrc());
            }
        }
    }

    /**
     * 批量保存
     *
     * @param languageResourceInfos 消息列表
     * @return 保存成功数量
     */
    @Override
    public int saveLanguageResources(List<LanguageResourceInfo> languageResourceInfos) {
        if (languageResourceInfos == null || languageResourceInfos.size() == 0) {
            return 0;
        }
        List<LanguageResourceInfo> tList = new ArrayList<>();
        for (LanguageResourceInfo resourceInfo : languageResourceInfos) {
            // Keeps entries with a non-empty id and drops duplicates by
            // LanguageResourceInfo.equals. If none remain, nothing is written.
            if (!TextUtils.isEmpty(resourceInfo.getId()) && !tList.contains(resourceInfo)) {
                tList.add(resourceInfo);
            }
        }
        if (tList.size() == 0) {
            return 0;
        }
        for (LanguageResourceInfo resourceInfo : tList) {
            // Only entries in the current language enter the memory cache, but the whole filtered
            // list goes to the database.
            if (language.equals(resourceInfo.getLanguage())) {
                mCachedRes.put(resourceInfo.getResId(), resourceInfo.getSrc());
            }
        }
        return MultiLanguageDbOperator.saveOrUpdate(tList);
    }

    @Override
    public String getCurrentLanguage() {
        return language;
    }

    @Override
    public void reset(String language) {
        // A blank language or the one already in use is ignored. Otherwise both caches are cleared
        // and templates are reloaded, while resources refill on later lookups.
        if (!TextUtils.isEmpty(language) && !language.equals(this.language)) {
            this.language = language;
            mCachedRes.clear();
            mCachedTemplate.clear();
            init(language);
        }
    }

    @Override
    public String getLanguageTemplate(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }

        String template = mCachedTemplate.get(templateId);

        // On a miss, the database row for the current language is loaded and cached. Null comes
        // back when neither the cache nor the database has it.
        if (TextUtils.isEmpty(template)) {
            LanguageTemplate languageTemplate = MultiLanguageDbOperator.getLanguageTemplate(templateId, language);
            if (languageTemplate != null) {
                mCachedTemplate.put(languageTemplate.getTemplateId(), languageTemplate.getTemplate());
                template = languageTemplate.getTemplate();
            }
        }

        return template;
    }

    @Override
    public boolean saveLanguageTemplate(List<LanguageTemplate> languageTemplateList) {
        // A null or empty list returns false without touching the database.
        if (languageTemplateList == null || languageTemplateList.isEmpty()) {
            return false;
        }

        for (LanguageTemplate languageTemplate : languageTemplateList) {
            // Ids already in memory keep their cached text, even though the database row is
            // updated with the new one.
            if (!mCachedTemplate.containsKey(languageTemplate.getTemplateId())) {
                mCachedTemplate.put(languageTemplate.getTemplateId(), languageTemplate.getTemplate());
            }
        }

        return MultiLanguageDbOperator.saveOrUpdateTemplate(languageTemplateList);
    }
}
