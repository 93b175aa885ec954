// Stand-in for android.databinding.DynamicUtil of the data binding library, not the original library.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Resource look-ups that generated bindings make against the context of a bound view.
 */
public class DynamicUtil {

    public static Drawable getDrawableFromResource(View view, int resourceId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return view.getContext().getDrawable(resourceId);
        }
        return view.getResources().getDrawable(resourceId);
    }
}
