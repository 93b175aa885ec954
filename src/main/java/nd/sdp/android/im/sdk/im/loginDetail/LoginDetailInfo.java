/*
 * Holds one login session of the current account, with its platform, timing, network, address,
 * device and flags, as public fields. It can render itself as JSON through Jackson and can check
 * whether the session's platform is Android.
 */
package nd.sdp.android.im.sdk.im.loginDetail;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

public class LoginDetailInfo {
    /**
     * 登录端
     */
    public Platform platform;
    /**
     * 点ID
     */
    public long pointId;
    /**
     * 登录时间
     */
    public long loginTime;
    /**
     * 最近活跃时间
     */
    public long lastActiveTime;
    /**
     * 网络类型
     */
    public String networkType;
    /**
     * 登录地址
     */
    public String loginAddress;
    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * 版本号
     */
    public String version;
    /**
     * 是否是代理登录
     */
    public String isAgent;
    /**
     * 是否加密（0：未加密，1：加密）
     */
    public String encrypt;

    public LoginDetailInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Jackson serializes the public fields. If serialization fails, the stack trace is printed and
     * null is returned instead of throwing.
     */
    @Override
    public String toString() {
        ObjectMapper mapper = new ObjectMapper();
        String result = null;
        try {
            result = mapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否为当前设备
     * @return 是否为当前设备
     */
    public boolean isCurrentDevice() {
        // Only the platform field is compared. A null platform or any other platform gives false.
        return platform == Platform.ANDROID;
    }

}
