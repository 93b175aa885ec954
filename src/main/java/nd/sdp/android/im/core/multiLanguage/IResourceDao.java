package nd.sdp.android.im.core.multiLanguage;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

/**
 *  私有业务消息Dao接口
 */

public interface IResourceDao {

    /**
     * 返回多语言业务消息获取接口地址
     *
     * @return 多语言业务消息获取接口地址
     */
    String getResourceUri();

    /**
     * 返回多语言业务消息模板获取接口地址
     *
     * @return 多语言业务消息模板获取接口地址
     */
    String getTemplateResourceUri();

    /**
     * 根据资源id获取多语言业务消息，直接从服务端获取
     *
     * @param resIds 资源id列表
     * @return 多语言业务消息
     * @throws ResourceException 网络错误
     */
    LanguageResourceResult getLanguageResource(String[] resIds) throws ResourceException;

    /**
     * 根据资源id获取多语言业务消息模板，直接从服务端获取
     *
     * @param templateIds 资源id列表
     * @return 多语言业务消息
     * @throws ResourceException 网络错误
     */
    LanguageTemplateResult getLanguageTemplate(String[] templateIds) throws ResourceException;
}
