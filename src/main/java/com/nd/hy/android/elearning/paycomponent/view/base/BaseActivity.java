/*
 * Base of the pay activities. It injects the service API from the manager component when one
 * exists, sets the layout in onBaseCreate, and offers a toast helper. When no component is set,
 * injection is skipped and getClientApi falls back to the service manager.
 */
package com.nd.hy.android.elearning.paycomponent.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.elearning.paycomponent.request.ClientApi;
import com.nd.hy.android.elearning.paycomponent.request.ElPayComponentServiceManager;
import com.nd.hy.android.elearning.paycomponent.request.depend.ElPayCompoentManagerComponent;

import javax.inject.Inject;

/**
 * Base activity of the pay pages: shows getLayoutId() (0 for none) and receives the
 * ClientApi by injection.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Inject
    ClientApi mClientApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the field is set before any code that the super
        // call runs.
        if (ElPayCompoentManagerComponent.Instance.get() != null) {
            ElPayCompoentManagerComponent.Instance.get().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        // A subclass returning 0 sets its content itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected void afterCreate(Bundle state) {
    }

    protected abstract int getLayoutId();

    public ClientApi getClientApi() {
        // A new ElPayComponentServiceManager is built on each call while the field is null.
        return mClientApi != null ? mClientApi : new ElPayComponentServiceManager().getClientApi();
    }

    protected void showMessage(CharSequence message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
