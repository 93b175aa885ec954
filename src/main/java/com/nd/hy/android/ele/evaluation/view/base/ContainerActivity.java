/*
 * Hosts one feature fragment chosen by a MenuFragmentTag. start() packs the caller's extras and
 * the tag into an Intent, and onBaseCreate reads the tag back, reuses a fragment already in the
 * container or builds one through ModuleFragmentGenerator, and adds it. If that fragment
 * implements DispatchFragment, each back press is offered to it before the activity handles it.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 备注：
 * 功能模块Fragment的容器Activity
 */
public class ContainerActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private static final String KEY_TAG = "ContainerActivity";
    private MenuFragmentTag fragmentTag;//功能模块标记
    private DispatchFragment mDispatchFragment;//功能模块Fragment接口实例

    public ContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Activity的启动入口
     *
     * @param context 上下文
     * @param tag     标记
     */
    public static void start(Context context, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        // The tag is put after args, so it overwrites any entry in args under the same key.
        bundle.putSerializable(KEY_TAG, tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_evaluation_activity_container);
        fragmentTag = (MenuFragmentTag) getIntent().getSerializableExtra(KEY_TAG);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the manager already holds the fragment in the container, so looking it
        // up first avoids adding a second copy.
        Fragment fragment = fragmentManager.findFragmentById(R.id.vg_container_content);
        if (fragment == null) {
            // A null tag, such as one from an Intent not built by start(), makes the switch in
            // getTargetFragment throw.
            fragment = ModuleFragmentGenerator.getTargetFragment(fragmentTag, null);
        }
        // This also runs for a reused fragment, so the back-press hook is restored after
        // recreation.
        if (fragment instanceof DispatchFragment) {
            mDispatchFragment = (DispatchFragment) fragment;
        }
        if (fragment == null) {
            Log.e(KEY_TAG, "fragment is null," + "forget defined in ModuleFragmentGenerator.getTargetFragment()");
        } else if (!fragment.isAdded()) {
            transaction.add(R.id.vg_container_content, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * 按需决定是否使用，灵活实现方式很多
     */
    public interface DispatchFragment {
        boolean handlerBackPressed();//activity的onBackPressed事件传递一次到fragment，防止fragment非父容器无法收到传递事件
    }

    /**
     * 按需决定是否使用，灵活实现方式很多
     */
    public void setDispatchFragment(DispatchFragment dispatchFragment) {
        // Replaces the handler picked in onBaseCreate, and null sends back presses straight to the
        // activity.
        mDispatchFragment = dispatchFragment;
    }

    /**
     * 拦截返回事件，把activity的返回事件传递至需要处理的fragment
     */
    @Override
    public void onBackPressed() {
        // The fragment sees the press first: true consumes it, and otherwise the default handling
        // runs, which finishes the activity when nothing else takes the press.
        if (mDispatchFragment != null && mDispatchFragment.handlerBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


}
