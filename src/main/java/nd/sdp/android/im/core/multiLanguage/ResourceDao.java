/*
 * Builds request URLs for the agent service's language endpoints and fetches resources or
 * templates over REST. Each URI getter puts the configured agent URL in front of an endpoint path
 * and an "ids=" query. The fetch methods append the requested ids separated by commas and let
 * ClientResource turn the response into a result object.
 */
package nd.sdp.android.im.core.multiLanguage;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

public class ResourceDao implements IResourceDao {

    public ResourceDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回Agent地址
     *
     * @return Agent地址
     */
    private String getAgentUrl() {
        return EnvironmentConfig.getAgentUrl();
    }

    /**
     * 返回多语言业务消息获取接口地址
     *
     * @return 多语言业务消息获取接口地址
     */
    @Override
    public String getResourceUri() {
        // The result ends with "?ids=", meaning the agent URL plus "/agents/langs/resources?ids=",
        // so callers append ids directly.
        StringBuilder mResourceUri = new StringBuilder();
        mResourceUri.append(getAgentUrl());
        mResourceUri.append("/agents/langs/resources");
        mResourceUri.append("?");
        mResourceUri.append("ids=");
        return mResourceUri.toString();
    }

    @Override
    public String getTemplateResourceUri() {
        StringBuilder mTemplateResourceUri = new StringBuilder();
        mTemplateResourceUri.append(getAgentUrl());
        mTemplateResourceUri.append("/agents/langs/templates");
        mTemplateResourceUri.append("?");
        mTemplateResourceUri.append("ids=");
        return mTemplateResourceUri.toString();
    }

    @Override
    public LanguageResourceResult getLanguageResource(String[] resIds) throws ResourceException {
        LanguageResourceResult languageResourceResult = null;
        // A null or empty id array skips the request and returns null.
        if (resIds != null && resIds.length > 0) {
            StringBuilder uri = new StringBuilder(getResourceUri());

            for (String resId : resIds) {
                uri.append(resId).append(",");
            }

            // Drops the trailing comma left by the loop, so ids {"a","b"} give
            // "...resources?ids=a,b".
            String resUri = uri.substring(0, uri.length() - 1);
            ClientResource clientResource = new ClientResource(resUri);
            // Performs a GET and maps the response body to LanguageResourceResult; a
            // ResourceException from the request propagates to the caller.
            languageResourceResult = clientResource.get(LanguageResourceResult.class);
        }
        return languageResourceResult;
    }

    @Override
    public LanguageTemplateResult getLanguageTemplate(String[] templateIds) throws ResourceException {
        LanguageTemplateResult languageTemplateResult = null;
        // Null or empty templateIds return null without a request.
        if (templateIds != null && templateIds.length > 0) {
            StringBuilder uri = new StringBuilder(getTemplateResourceUri());

            for (String templateId : templateIds) {
                uri.append(templateId).append(",");
            }

            // Same trimming as for resources: templateIds {"t1"} give "...templates?ids=t1".
            String templateUri = uri.substring(0, uri.length() - 1);
            ClientResource clientResource = new ClientResource(templateUri);
            languageTemplateResult = clientResource.get(LanguageTemplateResult.class);
        }
        return languageTemplateResult;
    }
}
