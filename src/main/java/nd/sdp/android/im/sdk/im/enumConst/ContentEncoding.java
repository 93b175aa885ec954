/*
 * Maps the wire names "identity" and "gzip" to encoding constants; getType looks a name up and
 * getValue gives the same name back.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum  ContentEncoding {
    /**
     * 不编码
     */
    IDENTITY("identity"),

    /**
     * gzip压缩
     */
    GZIP("gzip"),
    ;
    private String value;

    ContentEncoding(String value) {
        this.value = value;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    public static ContentEncoding getType(String v) {
        ContentEncoding result = null;

        if (v != null) {
            for (ContentEncoding type : values()) {
                // The match is case-sensitive, so "GZIP" finds nothing, and null or unmatched
                // input returns null.
                if (v.equals(type.value)) {
                    return type;
                }
            }
        }

        return result;
    }
}
