/*
 * Hosts one fragment chosen by a MenuFragmentTag. start packs the tag and the caller's extras into
 * the Intent, and onBaseCreate reads them back, reuses a fragment already in the container or
 * builds one through ModuleFragmentGenerator, and adds it. If that fragment implements
 * DispatchFragment, it handles the back key first.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.sdp.qa.R;
import com.nd.sdp.imapp.fix.Hack;

public class ContainerActivity extends BaseEleCompatActivity implements ISkinDelegate{

    private static final String KEY_TAG = "ContainerActivity";
    private MenuFragmentTag fragmentTag;

    public ContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, MenuFragmentTag fragmentTag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        Bundle intentBundle = new Bundle();
        if (bundle != null) {
            intentBundle.putAll(bundle);
        }
        // This is written after putAll, so a caller entry under the same key is replaced by the
        // tag.
        intentBundle.putSerializable(KEY_TAG, fragmentTag);
        intent.putExtras(intentBundle);
        context.startActivity(intent);
    }


    @Override
    protected void onBaseCreate(Bundle bundle) {
        setContentView(R.layout.ele_qa_activity_container);
        fragmentTag = (MenuFragmentTag) getIntent().getSerializableExtra(KEY_TAG);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // After recreation the restored fragment is already in the container, so no second copy is
        // built.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.vg_container_content);
        if (fragment == null) {
            // All the extras, including the tag entry, become the fragment's arguments. A missing
            // tag extra makes the switch in getTargetFragment throw a NullPointerException.
            fragment = ModuleFragmentGenerator.getTargetFragment(fragmentTag, getIntent().getExtras());
        }
        if (fragment instanceof DispatchFragment) {
            mDispatchFragment = (DispatchFragment) fragment;
        }
        // This is reached for tags with no mapping, such as AnswerReplyListFragment, and the
        // transaction that was begun is never committed.
        if (fragment == null) {
            Log.e(KEY_TAG, "fragment is null,forget " +
                    "defined in ModuleFragmentGenerator.getTargetFragment()");
            return;
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.vg_container_content, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }

    public interface DispatchFragment {

        /**
         * 子Fragment来处理事件，否则就返回false
         */
        boolean handlerBackPressed();
    }

    private DispatchFragment mDispatchFragment;

    public void setDispatchFragment(DispatchFragment dispatchFragment) {
        mDispatchFragment = dispatchFragment;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs when no fragment is registered or the registered one returns
        // false.
        if (mDispatchFragment == null ||
                !mDispatchFragment.handlerBackPressed()) {
            super.onBackPressed();
        }
    }
}
