/*
 * Base activity for the specialty pages. It injects the ClientApi from the module's component
 * before the superclass's onCreate runs, then sets getLayoutId() as the content view when that id
 * is non-zero, and afterCreate does nothing unless a subclass overrides it.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;
import com.nd.hy.android.elearning.specialtycourse.request.depend.ElSpecialtyCourseManagerComponent;

import javax.inject.Inject;

/**
 * Base activity of the specialty pages: shows getLayoutId() (0 for none) and receives the
 * ClientApi by injection.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Inject
    ClientApi mClientApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so mClientApi is already set for anything the
        // superclass's onCreate runs.
        ElSpecialtyCourseManagerComponent.Instance.get().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        // A subclass returning 0 builds its own content, for example with FragmentUtil's
        // container.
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

    protected void showMessage(CharSequence message) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
