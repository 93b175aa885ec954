/*
 * Exposes the connection state to the app by translating the transport-layer status, and passes
 * state changes to the message dispatcher.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.util.Log;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;

public enum IMConnectionStatus {
    /**
     * 正常连上, 正常接收到消息
     */
    CONNECT(1),
    /**
     * 正在重连
     */
    CONNECTING(2),
    /**
     * 正在接收消息，此时在线，且全量消息拉取中未结束
     */
    RECEIVING(3),
    /**
     * 没有连接上
     */
    DISCONNECT(4);

    /**
     * Numeric codes 1 to 4, returned by getValue.
     */
    private int value;

    IMConnectionStatus(int value) {
        this.value = value;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void notifyConnectStatus() {
        // Passes this constant to the status-change callback of the shared MessageDispatcher
        // instance.
        MessageDispatcher.instance.onIMConnectionStatusChanged(this);
    }

    /**
     * 转换内部状态为外部状态（暴露应用）
     */
    public static IMConnectionStatus translateStatus(IMConnectionLayerStatus status) {
        Log.d(IMConnectionStatus.class.getSimpleName(), "status:" + status);
        switch (status) {
            case Connected:
                // A live link counts as CONNECT only after the complete-message pull has finished;
                // until then it reports RECEIVING.
                if (MessageCompleteManager.INSTANCE.isCompleteFinished()){
                    return CONNECT;
                }else {
                    return RECEIVING;
                }
            case Connecting:
                return CONNECTING;
            case Disconnected:
                return DISCONNECT;
            // Any other transport status is treated as disconnected.
            default:
                return DISCONNECT;
        }
    }

    public int getValue() {
        return this.value;
    }
}
