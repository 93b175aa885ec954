/*
 * Converts between epoch milliseconds and the server's time string, which carries a numeric zone
 * offset; the Jackson time serializers both delegate here. Each call builds its own
 * SimpleDateFormat with the device's default time zone.
 */
package nd.sdp.android.im.contact.group.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 群组模块的时间转换工具类
 *
 */
public class GroupTimeUtils {

    /**
     * 服务器的时间格式
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * 服务器接受到的-1时间
     */
    public static final String MAX_DEAD_TIME = "2222-01-01T00:00:00.000+0800";

    public GroupTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据服务器时间字符串
     *
     * @param time 字符串时间
     * @return 毫秒时间 - ms
     */
    public static long getTimeByServerString(String time) {
        long mSecond = 0;
        // Null or empty input skips parsing and returns 0; a string that fails to parse is logged
        // and also returns 0, so callers cannot tell these cases apart.
        if (!TextUtils.isEmpty(time)) {
            //2015-08-07T01:01:21.000+0800
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            try {
                mSecond = format.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mSecond;
    }

    /**
     * 获取服务器时的时间格式
     *
     * @param mSecond 毫秒数
     * @return 服务器 时间格式
     */
    public static String getServerTimeString(long mSecond) {
        // Any negative value, not just -1, maps to MAX_DEAD_TIME; 0 and above are formatted, e.g.
        // 0 gives 1970-01-01T08:00:00.000+0800 on a device in a +0800 zone.
        if (mSecond <= -1) {
            return MAX_DEAD_TIME;
        } else {
            //2015-08-07T01:01:21.000+0800
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            return format.format(new Date(mSecond));
        }
    }
}
