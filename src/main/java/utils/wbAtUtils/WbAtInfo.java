/*
 * Plain holder for one @-mention in a post text box: the user's uid, the name (empty by default)
 * and the offset where the name starts.
 */
package utils.wbAtUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博文本框里@用户的信息
 */
public class WbAtInfo {

    //@用户的uid
    public long atUid;
    //@用户的名字
    public String atName = "";
    //@用户的名字在微博文本框的起始位置
    public int beginIndex;

    public WbAtInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
