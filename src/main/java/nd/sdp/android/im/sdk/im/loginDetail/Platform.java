/*
 * Maps integer platform codes from login records to named platforms, each with a lowercase
 * description, and falls back to UNKNOWN for codes it does not recognise.
 */
package nd.sdp.android.im.sdk.im.loginDetail;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 登录端
 */
public enum Platform {
    ANDROID(3,"android"),
    IOS(2,"ios"),
    WEB(4,"web"),
    PC(1,"pc"),
    UNKNOWN(-1,"unknown");

    private int code;
    private String desc;

    Platform(int code,String desc){
        this.code = code;
        this.desc = desc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. For
     * example, 3 gives ANDROID, while 5 matches none and so gives the UNKNOWN default.
     */
    public static Platform getType(int code){
        Platform returnType = UNKNOWN;
        for(Platform type : Platform.values()){
            if(type.code == code){
                returnType = type;
                break;
            }
        }
        return returnType;
    }

    public String getDesc() {
        return desc;
    }
}
