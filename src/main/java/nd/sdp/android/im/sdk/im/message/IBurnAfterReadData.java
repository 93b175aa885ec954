package nd.sdp.android.im.sdk.im.message;

/**
 * 阅后即焚消息的附加数据（{@link ISDPMessage#getExtraData()}）。
 */
public interface IBurnAfterReadData {
    /**
     * 阅后即焚
     */
    int BURN_AFTER_READ = 1;

    /**
     * @return 焚毁方式，阅后即焚为 {@link #BURN_AFTER_READ}
     */
    int getBurnType();
}
