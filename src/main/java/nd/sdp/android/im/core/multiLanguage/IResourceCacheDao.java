/*
 * Contract for a per-language cache of message templates and resource strings: reset switches the
 * current language, the getters look up text by id, and the save methods store fetched entries.
 */
package nd.sdp.android.im.core.multiLanguage;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/**
 *  私有业务消息资源缓存接口
 */

public interface IResourceCacheDao {
    String getCurrentLanguage();

    void reset(String newLanguage);

    String getLanguageTemplate(String templateId);

    Map<String, String> getLanguageResources(String[] resIds);

    boolean saveLanguageTemplate(List<LanguageTemplate> languageTemplateList);

    int saveLanguageResources(List<LanguageResourceInfo> languageResourceInfos);
}
