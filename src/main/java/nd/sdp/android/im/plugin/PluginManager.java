/*
 * Holds the IM plug-ins that could be created at startup and passes clear and
 * environment-configuration calls on to each of them, in the order they were added.
 */
package nd.sdp.android.im.plugin;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;

public final class PluginManager {
    /**
     * Filled only in the constructor, so its contents stay fixed afterwards.
     */
    private List<IIMPluginEntry> entries = new ArrayList<>();

    public PluginManager(Context context) {
        // The class is looked up by its fully qualified name; a null result leaves the list empty,
        // and every later call then does nothing.
        IIMPluginEntry roomSdkEntry = (IIMPluginEntry) IMReflectUtils.createInstanceByName("com.nd.android.im.chatroom_sdk.ChatRoomSdkEntry");
        if (roomSdkEntry != null) {
            roomSdkEntry.init(context);
            entries.add(roomSdkEntry);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Clear plug-ins
     */
    public synchronized void clear() {
        for (IIMPluginEntry iimPluginEntry : entries) {
            iimPluginEntry.clear();
        }
    }

    /**
     * Initialize plug-in environment
     *
     * @param configBean configuration
     */
    public void initEnvironment(@Nullable IConfigBean configBean) {
        // A null bean is dropped here, so plug-ins are never handed null.
        if (configBean != null) {
            for (IIMPluginEntry iimPluginEntry : entries) {
                iimPluginEntry.initEnvironment(configBean);
            }
        }
    }
}
