package nd.sdp.android.im.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * IM应用层对外异常类
 * 
 */
public class IMException extends Exception
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0, which no IMExceptionCode constant uses, so 0 means no code was given.
     */
    private int code = 0;

    /**
     * Constructor
     * @param code          - error code　from IMExceptionCode
     * @param detailMessage - error msg detail
     */
    public IMException(int code, String detailMessage)
    {
        super(detailMessage);
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves code at 0.
     */
    public IMException(String message) {
        super(message);
    }

    /**
     * Get error code
     * @return error code
     */
    public int getCode()
    {
        return code;
    }
}
