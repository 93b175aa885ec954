/*
 * Eagerly created singleton whose init call starts the friend system-message handling by
 * initializing the processor factory singleton; callers reach it through getInstance().
 */
package nd.sdp.android.im.sdk.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.sysMsg.FriendSysMsgProcessorFactory;

public class FriendManager {

    private static FriendManager instance = new FriendManager();

    private FriendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FriendManager getInstance() {
        return instance;
    }

    public void init(){
        //初始化系统消息模块
        FriendSysMsgProcessorFactory.getInstance().init();
    }
}
