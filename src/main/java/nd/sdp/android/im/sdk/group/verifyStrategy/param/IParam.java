/*
 * Implementations are Serializable and convert to and from a map of string keys and values;
 * isValid lets callers check fields before use, and getOritention returns a direction constant.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param;

import java.io.Serializable;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;

/**
 * 业务参数的封装
 * 负责与 Map 之间的转化，以及合法性校验
 */
public interface IParam extends Serializable {
    void initParam(Map<String, String> param);
    Map<String, String> toParam();

    /** 返回参数的方向*/
    ParamOrientationType getOritention();

    /** 判读参数是否合法*/
    boolean isValid();
}
