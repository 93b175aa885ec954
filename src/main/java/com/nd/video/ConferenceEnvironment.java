/*
 * Holds the conference server, charge host and box icon URLs as static values that start from
 * built-in defaults and can be overridden from the app factory configuration. init reads the
 * service's config bean, replaces each value whose property is non-empty, and then pushes the
 * conference server URL to the conference, force, vote and account managers. The getters return
 * whatever is current, so callers see the defaults until init has run.
 */
package com.nd.video;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.vote.VoteNetTool;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.language.StringUtils;

public class ConferenceEnvironment{
private static final String TAG = "ConferenceEnvironment";
    /**
     * The conference server URL has no getter; it leaves this class only through the base URLs set
     * at the end of init.
     */
    private static String confServer = "http://conference.example".trim();
    private static String confChargeHostUrl = "http://charge.example".trim();
    private static String boxIconAudioUrl = "http://content.example/v0.1/download?dentryId=611c53f0-cf0b-44ba-84a8-86de693e3221".trim();
    private static String boxIconVideoUrl = "http://content.example/v0.1/download?dentryId=5a4f4322-7f1a-40c9-a46f-104db27e8349".trim();
    private static String boxIconConferenceUrl = "http://content.example/v0.1/download?dentryId=aaec2e0b-f729-4c48-b41d-71b35e74b94f".trim();
    
    /**
     * Property names looked up in the service's config bean; each maps to one of the static URLs
     * above.
     */
    private static final String PROPERTY_CONFERENCE_SERVER = "ConferenceHostURL";
    private static final String PROPERTY_BOX_ICON_AUDIO_URL = "BOX_ICON_AUDIO_URL";
    private static final String PROPERTY_BOX_ICON_VIDEO_URL = "BOX_ICON_VIDEO_URL";
    private static final String PROPERTY_BOX_ICON_CONFERENCE_URL = "BOX_ICON_CONFERENCE_URL";
    private static final String PROPERTY_CONFERENCE_CHARGE_HOST_URL = "ConferenceChargeHostURL";


    public static void init(String ServiceId){
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(ServiceId);
            if (configBean != null) {
                // Each property defaults to null when absent, and only non-empty values replace a
                // URL, so a partial configuration keeps the current values for the rest.
                String tempConfServer = configBean.getProperty(PROPERTY_CONFERENCE_SERVER, null);
                String tempConferenceChargeHostURL = configBean.getProperty(PROPERTY_CONFERENCE_CHARGE_HOST_URL, null);
                String tempBoxIconAudioUrl = configBean.getProperty(PROPERTY_BOX_ICON_AUDIO_URL, null);
                String tempBoxIconVideoUrl = configBean.getProperty(PROPERTY_BOX_ICON_VIDEO_URL, null);
                String tempBoxIconConferenceUrl = configBean.getProperty(PROPERTY_BOX_ICON_CONFERENCE_URL, null);

                if(!StringUtils.isEmpty(tempConfServer)){
                    synchronized (confServer) {
                        confServer = tempConfServer;
                    }
                }

                if(!StringUtils.isEmpty(tempBoxIconAudioUrl)){
                    synchronized (boxIconAudioUrl) {
                        boxIconAudioUrl = tempBoxIconAudioUrl;
                    }
                }

                if(!StringUtils.isEmpty(tempBoxIconVideoUrl)){
                    synchronized (boxIconVideoUrl) {
                        boxIconVideoUrl = tempBoxIconVideoUrl;
                    }
                }

                if(!StringUtils.isEmpty(tempBoxIconConferenceUrl)){
                    synchronized (boxIconConferenceUrl) {
                        boxIconConferenceUrl = tempBoxIconConferenceUrl;
                    }
                }

                if(!StringUtils.isEmpty(tempConferenceChargeHostURL)){
                    synchronized (confChargeHostUrl) {
                        confChargeHostUrl = tempConferenceChargeHostURL;
                    }
                }
            } else {
                DebugUtils.loges(TAG, "getServiceBean return null");
            }
        } else {
            DebugUtils.loges(TAG, "setBaseURL configManager is null");
        }

        // Runs even when the config manager or bean is missing, so the four managers always
        // receive a base URL, the built-in default in that case; a repeated init pushes the latest
        // value again.
        ConferenceManager.setEvnBaseUrl(confServer);
        ForceManager.setEvnBaseUrl(confServer);
        VoteNetTool.setEvnBaseUrl(confServer);
        ConfAccountManager.setEvnBaseUrl(confServer);
    }

    /**
     * Returns the configured charge host, or the default when init has not run or the property was
     * empty.
     */
    public static String getConfChargeHostUrl() {
        return confChargeHostUrl;
    }

    public static String getBoxIconAudioUrl() {
        return boxIconAudioUrl;
    }


    public static String getBoxIconVideoUrl() {
        return boxIconVideoUrl;
    }


    public static String getBoxIconConferenceUrl() {
        return boxIconConferenceUrl;
    }

}
