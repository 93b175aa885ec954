/*
 * Base fragment for the module's pages. It injects the DataLayer in onCreate before the base class
 * runs, inflates the subclass's layout id and creates a lazy page delegate. View lookups go
 * through the fragment's current root view. There are two toast styles, plain and with an icon,
 * and both are skipped once the fragment has no activity.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

/**
 * Base fragment of the compulsory learning pages: inflates getLayoutId(), receives the DataLayer
 * by injection before afterCreate of the subclass runs, and waits for the module's lazy init.
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must stay before super.onCreate so mDataLayer is set before anything the base class
        // starts.
        LibsComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing true would return the container instead of the layout.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "eforcelearn2");
    }

    protected abstract int getLayoutId();

    /**
     * Finds a view of this page's root view; null before the view exists.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int resId) {
        View root = getView();
        // Also null after the view is destroyed, so callers in asynchronous callbacks must handle
        // null. T is an unchecked cast.
        return root == null ? null : (T) root.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return getViewWithoutButterKnife(resId);
    }

    protected void showMessage(int resId) {
        // getString needs the fragment to be attached, so call this overload only while it is. The
        // activity check comes afterward, in showMessage(String).
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast in the middle of the screen with an icon above the message.
     */
    protected void showMessageIcon(int iconRes, String message) {
        if (getActivity() == null) {
            return;
        }
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels: density 3.0 gives 48. The cast truncates, so density 1.33 gives
        // 21.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // An ARGB value: black at alpha 0xCC, about 80% opaque, behind white text.
        content.setBackgroundColor(0xCC000000);
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(iconRes);
        content.addView(icon);
        TextView text = new TextView(getActivity());
        text.setTextColor(0xFFFFFFFF);
        text.setText(message);
        content.addView(text);
        // Built on the application context rather than the activity. Unlike showMessage, an empty
        // message is not filtered out, so the toast can show only the icon.
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setView(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
