/*
 * Contract for an IM plug-in: it is set up once with a Context, may be handed environment
 * configuration, and can be told to clear its data.
 */
package nd.sdp.android.im.plugin;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public interface IIMPluginEntry {

    void init(Context context);

    /**
     * Initialize environment
     *
     * @param configBean configuration
     */
    @Deprecated
    void initEnvironment(@Nullable IConfigBean configBean);

    /**
     * Clear data
     */
    void clear();
}
