/*
 * Lists the parent's children by nick name. Tapping one makes that child the current student in
 * MainInstance and passes the id on through sendStudentIdToStudy. It then opens the parent report
 * tab page when that component is known, and finishes.
 */
package com.nd.sdp.parentreport.children;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdp.appraise.performance.Dagger;
import com.nd.sdp.appraise.performance.base.BaseActivity;
import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.performance.entity.ChildEntity;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长有多个孩子时选择孩子：选中的孩子成为当前学生，然后打开家长报告的页签页面
 */
public class SelectChildrenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_select_children_activity);
        setTitle(R.string.report_select_child_title);
        ListView listView = (ListView) findViewById(R.id.report_children_list);
        // A null child list becomes an empty one, so the screen shows no rows instead of failing
        // in the loop below.
        final List<ChildEntity> children = MainInstance.instance().getChildEntityList() == null
                ? new ArrayList<ChildEntity>() : MainInstance.instance().getChildEntityList();
        List<String> names = new ArrayList<>();
        for (ChildEntity child : children) {
            names.add(child.getNickName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes children directly because names was built from children in the
                // same order, one name per child.
                ChildEntity child = children.get(position);
                MainInstance.instance().setCurrentStudentId(child.getStudentId());
                MainInstance.instance().setCurrentStudentName(child.getNickName());
                MainInstance.instance().sendStudentIdToStudy(SelectChildrenActivity.this);
                // Without a tab component no page is opened, but the student is still switched and
                // the screen still closes.
                if (MainInstance.instance().getParentReportTabCmp() != null) {
                    AppFactory.instance().goPage(SelectChildrenActivity.this,
                            MainInstance.instance().getParentReportTabCmp().getPageUrl());
                }
                finish();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // Fills this activity's injected members, such as mIError, from the performance component.
        Dagger.instance.performanceCmp().inject(this);
    }
}
