/*
 * Shows a toast built from the social_common_toast_view layout, placed at the bottom centre and
 * raised by the social_common_toast_bottom_margin dimension. The resource-id overload resolves the
 * string and delegates. Both overloads check for a null context at run time and then do nothing.
 */
package utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

public class SocialCommonToastUtil {

    public SocialCommonToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void display(@NonNull Context context, @NonNull String msg) {
        if (context == null) {
            return;
        }
        // Any failure while inflating, finding the text view or showing the toast is printed and
        // swallowed, so no toast appears and the caller is not told.
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.social_common_toast_view, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_toast_text);
            tv.setText(msg);
            Toast myToast = new Toast(context);
            myToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    context.getResources().getDimensionPixelOffset(R.dimen.social_common_toast_bottom_margin));
            myToast.setView(view);
            myToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void display(@NonNull Context context, int strResId) {
        if (context == null) {
            return;
        }
        // An unknown resource id makes getString throw here, outside the try block of the string
        // overload.
        display(context, context.getString(strResId));
    }

}
