/*
 * A test screen that lists ten sample courses and links to the Q&A pages and a skin switch.
 * afterCreate runs a fixed sequence: find the views, set the header title, fill the course lists,
 * attach the adapter, then wire the listeners. Tapping row n opens the Q&A fragment in
 * ContainerActivity with a course name and id built from n. The right header text opens the
 * qacenter page through AppFactory, and the left one loads a skin package from device storage,
 * only logging the loader's progress.
 */
package com.nd.hy.android.sdp.qa;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.sdp.qa.view.adapter.QaAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * The log tag used by the skin loader callbacks.
     */
    public static final String TAG = "testskin";
    private RecyclerView rvQa;
    private TextView tvCenter;
    private TextView tvRight;
    private TextView tvLeft;
    /**
     * Display titles handed to QaAdapter; they are filled by initDatas.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * ModuleItem list built in step with mDatas, one item per index.
     */
    private List<ModuleItem> moduleItemList = new ArrayList<>();
    private QaAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initHeader();
        // initDatas must run before initRecyclerView, because the adapter is built from mDatas.
        // bindListener comes last because it needs mAdapter.
        initDatas();
        initRecyclerView();
        bindListener();
    }

    private void findViews() {
        rvQa = (RecyclerView) findViewById(R.id.rv_qa);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft = (TextView) findViewById(R.id.tv_left);

    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_test_course_list));
    }

    private void initDatas() {
        // Builds courses 0 to 9. For i = 3 the title is the course_x format string filled with 3,
        // and the id is the fixed prefix followed by the digit 3.
        for (int i = 0; i < 10; i++) {
            mDatas.add(String.format(getString(R.string.ele_qa_test_course_x), i));

            ModuleItem moduleItem = new ModuleItem();
            moduleItem.setTargetId("a1592504-6a12-40cf-a948-910d4fe7008" + i);
            moduleItem.setTargetName(String.format(getString(R.string.ele_qa_test_course_x), i));

            moduleItemList.add(moduleItem);
        }
    }

    private void initRecyclerView() {
        mAdapter = new QaAdapter(mDatas);
        layoutManager = new LinearLayoutManager(this);
        rvQa.setLayoutManager(layoutManager);
        rvQa.setAdapter(mAdapter);
    }

    private void bindListener() {
        // The recycler listener is empty, so recycled holders get no extra work.
        rvQa.setRecyclerListener(new RecyclerView.RecyclerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder view) {
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The name and custom_id are rebuilt from position with the same formulas as
                // initDatas instead of being read from moduleItemList. For position 4, both match
                // the entry built for index 4.
                bundle.putString("course_name",String.format(getString(R.string.ele_qa_test_course_x), position));
                bundle.putBoolean("is_from_course", true);
                bundle.putString("custom_id", "a1592504-6a12-40cf-a948-910d4fe7008" + position);
                bundle.putString("custom_type", "business_course");
                ContainerActivity.start(MainActivity.this, MenuFragmentTag.QaFragment, bundle);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // qacenter is the page name that SdkComponent.goPage maps to MineQaActivity.
                AppFactory.instance().goPage(MainActivity.this, "cmp://com.nd.sdp.component.ele-qa/qacenter");
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The skin file path is fixed. The listener only logs start, success or failure,
                // so the outcome shows nowhere but the log.
                Skin.changeSkin(MainActivity.this, "/storage/emulated/0/download/skin.apk", new ILoaderListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        Log.d(TAG, "onFailed");
                    }
                });
            }
        });
    }
}
