/*
 * Base activity for the search pages that injects the ClientApi before creation and shows short
 * toast messages; subclasses supply the layout through getLayoutId.
 */
package com.nd.hy.ele.android.search.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;

import javax.inject.Inject;

/**
 * Base activity of the search pages: shows getLayoutId() (0 for none) and receives the ClientApi by
 * injection once the search component has set up its graph.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Inject
    ClientApi mClientApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a set-up component, injection is skipped and mClientApi stays null.
        if (EleSearchManagerComponent.Instance.get() != null) {
            EleSearchManagerComponent.Instance.get().inject(this);
        }
        // Injection comes first, so mClientApi is already set while the base class's onCreate
        // runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        // A layout id of 0 means no content view is set here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected void afterCreate(Bundle state) {
    }

    protected abstract int getLayoutId();

    public ClientApi getClientApi() {
        return mClientApi;
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(CharSequence message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
