package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 音视频通话消息的接口定义
 */
public interface IBoxMessage extends ISDPMessage {
    /**
     * 获取音视频实时通话消息的显示样式
     * <ul>
     *     <li>{@link BoxDisplay#DISPLAY_IN_BUBBLE} 消息显示在气泡中。</li>
     *     <li>{@link BoxDisplay#DISPLAY_NO_BUBBLE} 消息不显示在气泡中。</li>
     *     <li>{@link BoxDisplay#MATCH_PARENT} 消息显示宽度为满屏。</li>
     * </ul>
     * @return 音视频消息的显示样式
     */
    BoxDisplay getDisplayStyle();

    /**
     * 音视频通话消息的显示样式
     */
    enum BoxDisplay {
        DISPLAY_IN_BUBBLE,
        DISPLAY_NO_BUBBLE,
        MATCH_PARENT;

        /**
         * The Boolean.FALSE branch is never taken; it only references Hack.
         */
        BoxDisplay() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
