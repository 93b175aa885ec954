/*
 * Handles the Content-At header: a comma-separated list of user URIs, or the special value "all".
 * While parsing it works out whether the current user is mentioned. setValue and setAtUids fill
 * the list, getHeaderString turns it back into the wire form, and isAtMe reports the mention flag.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * @ 消息头
 */
public class MessageHeader_At extends BaseMessageHeader {
    public static final String KEY = "Content-At";

    private String[] atUids;          //@的人员URI列表（数组）
    /**
     * Set to true when the header says "all" or names the current user's URI.
     */
    private boolean atMe = false;

    public MessageHeader_At() {
        super();
        mKey = KEY;
        mIsAddOnSend = true;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // A null or empty value leaves the earlier atUids and atMe untouched.
        if (!TextUtils.isEmpty(value)) {
            //特殊值处理
            if (value.equalsIgnoreCase("all")) {
                atMe = true;
                atUids = new String[1];
                atUids[0] = "all";
            }
            //单个值处理
            else {
                // For example, "u1,u2" splits into ["u1","u2"]; atMe becomes true if any entry
                // equals the current URI, ignoring case.
                atUids = value.split(",");
                for (String uri : atUids) {
                    if (uri != null && uri.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri())) {
                        atMe = true;
                        break;
                    }
                }
            }
        }
    }

    public String[] getAtUids() {
        return atUids;
    }

    public void setAtUids(String[] atUids) {
        this.atUids = atUids;
        // Only an "all" first entry sets atMe here; the current URI is not checked, and atMe is
        // never reset to false.
        if (this.atUids.length > 0) {
            if ("all".equalsIgnoreCase(this.atUids[0])) {
                atMe = true;
            }
        }
    }

    @Override
    protected String getHeaderString() {
        String result = null;
        // Returns null when there are no URIs. A first entry of "all" yields just "all", whatever
        // follows it. Otherwise entries are joined with commas, so ["a","b"] gives "a,b".
        if (atUids != null && atUids.length > 0) {
            if ("all".equalsIgnoreCase(atUids[0])) {
                result = "all";
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < atUids.length; i++) {
                    if (i > 0) {
                        builder.append(",");
                    }
                    builder.append(atUids[i]);
                }
                result = builder.toString();
            }
        }
        return result;
    }

    public boolean isAtMe() {
        return atMe;
    }

}
