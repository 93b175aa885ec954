package nd.sdp.android.im.sdk.psp;

import nd.sdp.android.im.sdk.psp.sysMsg.PspSysMsgProcessorFactory;

/**
 * Eagerly created singleton; init sets up the official account (psp) system message processors.
 */
public class PspManager {
    private static PspManager instance = new PspManager();

    private PspManager() {
    }

    public static PspManager getInstance() {
        return instance;
    }

    /**
     * Each call runs the factory's init again.
     */
    public void init() {
        //初始化系统消息模块
        PspSysMsgProcessorFactory.getInstance().init();
    }
}
