package com.nd.sdp.android.module.mutual.base;

import android.text.TextUtils;

import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.model.StudyTypeItem;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.List;

/**
 * State of the study main page: the project read from the organisation key
 * ("projectId:clientId:appKey"), the backend addresses of the elearning component and which
 * generation of the study channels (the new "2" modules or the old elearning module) is used.
 */
public class Config {

    /** Component property holding a backend address: key + "_host", e.g. "echannel_host". */
    private static final String HOST_SUFFIX = "_host";

    /**
     * These fields are read and written without synchronisation.
     */
    public static long sProjectId = 0L;
    public static long sClientId = 0L;
    public static String sAppKey = "";

    /** Whether the header shows its menu (search, questions, downloads) button. */
    public static boolean sShowSearchBtn = true;

    /** The forced-study tab uses the new compulsory module ("eforcelearn") when it is present. */
    public static boolean isForceStudy2 = ChannelFactory.isContainChannel("eforcelearn");

    /** The my-study tab uses the new my-study module ("emylearn") when it is present. */
    public static boolean isMyStudy2 = ChannelFactory.isContainChannel("emylearn");

    /**
     * Backend addresses, read from the elearning component's properties each time so that a
     * changed configuration is seen: the channel service (types and channels of a project), the
     * old elearning service (float icon, user check), the tag service and the recommend service.
     */
    public static IPlatform PLATFORM = new ComponentPlatform(null);

    public static long getProjectId() {
        return sProjectId;
    }

    public static long getClientId() {
        return sClientId;
    }

    /**
     * Takes the backend addresses from the component's properties.
     */
    public static void init(ComponentBase component) {
        // This replaces the platform. Before it runs, and with a null component, every address is
        // null.
        PLATFORM = new ComponentPlatform(component);
    }

    /**
     * Applies the channels of the project: a project that still lists the old study pages
     * ("forcestudy", "mystudy") keeps them on the old module; otherwise the new modules are used
     * where they are present.
     */
    public static void ChannelConfig(List<StudyTypeItem> items) {
        // A null or empty list counts as no old pages, so the new modules are used wherever they
        // are present.
        boolean oldForceStudy = false;
        boolean oldMyStudy = false;
        if (items != null) {
            for (StudyTypeItem item : items) {
                // Null items and items without a channel are skipped.
                if (item == null || item.getChannel() == null) {
                    continue;
                }
                if ("forcestudy".equals(item.getChannel())) {
                    oldForceStudy = true;
                } else if ("mystudy".equals(item.getChannel())) {
                    oldMyStudy = true;
                }
            }
        }
        // isContainChannel builds the channel table on first use and creates every helper. The two
        // field initialisers above do the same when Config is first loaded.
        isForceStudy2 = !oldForceStudy && ChannelFactory.isContainChannel("eforcelearn");
        isMyStudy2 = !oldMyStudy && ChannelFactory.isContainChannel("emylearn");
    }

    private static class ComponentPlatform implements IPlatform {

        private final ComponentBase mComponent;

        ComponentPlatform(ComponentBase component) {
            // A null component gives a platform with no addresses.
            mComponent = component;
        }

        private String host(String key) {
            if (mComponent == null) {
                return null;
            }
            // Missing and empty properties both come back as null, so callers check only for null.
            String host = mComponent.getProperty(key + HOST_SUFFIX, "");
            return TextUtils.isEmpty(host) ? null : host;
        }

        @Override
        public String getBaseUrl() {
            return host("echannel");
        }

        @Override
        public String getOldBaseUrl() {
            return host("eforcelearn");
        }

        @Override
        public String getTagBaseUrl() {
            return host("etag");
        }

        @Override
        public String getRecommendBaseUrl() {
            return host("erecommend");
        }
    }
}
