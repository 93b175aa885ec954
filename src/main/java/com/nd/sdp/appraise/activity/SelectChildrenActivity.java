/*
 * Lets a guardian pick one of the children held in AppraiseInstance. Names are listed in the order
 * of the children list. A tap stores that child's id and name as the current student, opens the
 * summary screen and finishes this one, so back does not return here.
 */
package com.nd.sdp.appraise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.appraise.AppraiseInstance;
import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.activity.base.BaseAppraiseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长选择孩子：选中后打开该孩子的评价汇总
 */
public class SelectChildrenActivity extends BaseAppraiseActivity {

    private static final String USER_ID_KEY = "user_id";
    private static final String NICK_NAME = "nick_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_activity_select_children);
        ListView listView = (ListView) findViewById(R.id.appraise_children_list);
        // A missing list is treated as empty, giving an empty screen instead of a crash.
        final List<Map> children = AppraiseInstance.instance().getChildrenList() == null
                ? new ArrayList<Map>() : AppraiseInstance.instance().getChildrenList();
        List<String> names = new ArrayList<>();
        for (Map child : children) {
            // String.valueOf turns a missing nick_name into the text "null".
            names.add(String.valueOf(child.get(NICK_NAME)));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up because names were built from children in the same order.
                Map child = children.get(position);
                Object userId = child.get(USER_ID_KEY);
                // A missing or non-numeric user_id leaves the previous current student id in
                // place.
                if (userId instanceof Number) {
                    AppraiseInstance.instance().setCurrentStudentId(((Number) userId).longValue());
                }
                // When the key is absent, null is stored as the name.
                AppraiseInstance.instance().setCurrentStudentName((String) child.get(NICK_NAME));
                startActivity(new Intent(SelectChildrenActivity.this, AppraiseSummaryActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void addTitleView() {
        TextView title = new TextView(this);
        title.setText(R.string.appraise_select_child_title);
        ((android.view.ViewGroup) getToolbar()).addView(title);
    }
}
