/*
 * Test screen served as the module's "main" page. Its two buttons go through AppFactory.goPage
 * with cmp URLs that use the page names EleActComponent.goPage handles: "transfer" carries the
 * jump data from EleActConfig, and "select_course_intro" carries no parameters.
 */
package com.nd.sdp.ele.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.ele.act.config.EleActConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class MainActivity extends Activity {

    private Button btnTest;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eleact_activity_main);
        findViews();
        bindListeners();
    }

    private void findViews() {
        btnTest = (Button) findViewById(R.id.btn_test);
    }

    private void bindListeners() {
        btnTest.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The configured jump data is joined as it stands after "jump_data=", the same
                // parameter name that goPage reads before starting the transfer screen.
                AppFactory.instance().goPage(MainActivity.this, "cmp://com.nd.sdp.component.elearning-act/transfer?jump_data="+(EleActConfig.getInstance().getJumpData()));
            }
        });
        findViewById(R.id.btn_test_select_course).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Takes no query parameters, since goPage opens the course intro with only the
                // context.
                AppFactory.instance().goPage(MainActivity.this,"cmp://com.nd.sdp.component.elearning-act/select_course_intro");
            }
        });
    }
}
