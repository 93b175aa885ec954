/*
 * Layout direction parameter for the invitation page: horizontal, vertical, or no fixed direction.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/*
        * 邀请页面参数类型
        */
public enum ParamOrientationType {
    /*
    * 选择水平布局
    */
    RIGHT,

    /*
    * 选择竖直布局
    */
    DOWN,

    /**
     * 不规定方向
     */
    NONE;

    ParamOrientationType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
