/*
 * Demo screen that lists 100 generated course labels. Tapping one opens the component's evaluation
 * list page through the app factory, using an id derived from the tapped position.
 */
package com.nd.hy.android.ele.evaluation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.ele.evaluation.view.adapter.EvaluationAdapter;
import com.nd.hy.android.ele.evaluation.view.base.BaseActivity;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private RecyclerView rvQa;
    private EvaluationAdapter mAdapter;
    /**
     * Backing list handed to the adapter, filled once by initDatas.
     */
    private List<String> mDatas = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private TextView tvCenter;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views are found before the header and list use them, the data is filled
        // before the adapter wraps it, and the adapter exists before listeners are attached to it.
        findViews();
        initHeader();
        initDatas();
        initRecyclerView();
        bindListener();
    }

    private void initHeader() {
        tvCenter.setText("课程列表");
    }

    private void findViews() {
        rvQa = (RecyclerView) findViewById(R.id.rv_qa);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
    }

    private void initDatas() {
        // 初始化数据
        for (int i = 0; i < 100; i++) {
            // Labels are numbered 0 to 99, so every position passed to the click handler fits the
            // two-digit id suffix.
            mDatas.add(String.format("课程%s", i));
        }
    }

    private void initRecyclerView() {
        mAdapter = new EvaluationAdapter(mDatas);
        layoutManager = new LinearLayoutManager(this);
        rvQa.setLayoutManager(layoutManager);
        rvQa.setAdapter(mAdapter);
    }

    private void bindListener() {
        rvQa.setRecyclerListener(new RecyclerView.RecyclerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                //刷新 预留
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, int postition) {
                // Appends the position as two digits, so position 7 adds "07". The same id is sent
                // as both custom id and target id, with a fixed custom type.
                String id = String.format("a1592504-1234-40cf-a948-910d4fe700%02d", postition);
                AppFactory.instance().goPage(MainActivity.this,
                        "cmp://com.nd.sdp.component.elearning-appraise/evaluation_list?custom_type=business_course&custom_id="+id+"&target_id="+id);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit slide animations right after finishing, in place of the default close
        // transition.
        overridePendingTransition(R.anim.ele_evaluation_exit_slide_in, R.anim.ele_evaluation_exit_slide_out);
    }
}
