/*
 * Builds 64-bit message sequence numbers by putting a random int into the low half of a long whose
 * high half comes from the current time.
 */
package nd.sdp.android.im.core.im.imUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Random;

/**
 * <pre>
 * desc   : utils about PubFunction
 * </pre>
 */
public final class PubFunction {

    private PubFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long combineInt2Long(int rigIvalue, long lvalue) {
        // Masking the int prevents sign extension. For example, lvalue 0x0000000123456789 with 5
        // gives 0x0000000100000005.
        long result = (lvalue & 0xffffffff00000000L) | (rigIvalue & 0xffffffffL);

        return result;
    }

    /**
     * 生成消息的seq
     * <p>低32位是随机数，高32位取自当前系统时间</p>
     *
     * @return seq
     */
    public static long getMsgSeq() {
        // nextInt(Integer.MAX_VALUE) keeps bit 31 of the low half clear, and translateMsgTime
        // later reads back the high half.
        return combineInt2Long(new Random().nextInt(Integer.MAX_VALUE), System.currentTimeMillis());
    }
}
