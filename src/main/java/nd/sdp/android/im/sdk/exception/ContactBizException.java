/*
 * Unchecked exception for contact SDK business errors. It can carry an int code such as
 * ERROR_ADD_SELF or ERROR_MODIFY_DEFAULT_VALUE, which callers read through getCode.
 */
package nd.sdp.android.im.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 联系人sdk业务错误
 *
 */
public class ContactBizException extends RuntimeException{

    /**
     * 添加自己为联系人错误
     */
    public static final int ERROR_ADD_SELF = 100;

    /**
     * 修改默认特殊分组的信息
     */
    public static final int ERROR_MODIFY_DEFAULT_VALUE = 101;

    /**
     * Stays 0 in every constructor that takes no code, so getCode returns 0 for those instances.
     */
    int code;

    public ContactBizException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContactBizException(int code,String message) {
        super(message);
        this.code = code;
    }

    public ContactBizException(int code) {
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    public ContactBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public ContactBizException(Throwable cause) {
        super(cause);
    }

    public ContactBizException(ResourceException exception) {
    }
}
