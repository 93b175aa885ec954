/*
 * Formats an elapsed count as a localized string, either with minutes and seconds or with seconds
 * only, using string resources from the app context.
 */
package com.nd.ele.android.exp.pk.common.utlis;

import com.nd.ele.android.exp.pk.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class DateUtils {
    public DateUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The count is split by 60. For example, 125 gives m=2 and s=5, so the two-argument template
     * is used. 45 gives m=0, so only the seconds template is used.
     */
    public static String formatCostTime(long costTime) {
        int s = (int) (costTime % 60);
        int m = (int) (costTime / 60);
        String result;
        if (m > 0) {
            result = String.format(
                    AppContextUtil.getString(R.string.ele_exp_pk_time_m_s),
                    m, s);
        } else {
            result = String.format(
                    AppContextUtil.getString(R.string.ele_exp_pk_time_s),
                    s);
        }
        return result;
    }
}
