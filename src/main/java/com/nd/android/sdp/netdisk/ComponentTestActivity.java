package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 组件功能测试
 */
public class ComponentTestActivity extends CommonBaseCompatActivity {
    private final String appPackage = "com.nd.social.netdisk";

    private ViewGroup rootView;

    public ComponentTestActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs and only the reference to
        // Hack.class is left in the code.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_component_test);

        rootView = (ViewGroup) findViewById(R.id.rootLayout);

        // Kept as the Activity so the anonymous listeners can pass it to AppFactory, because
        // inside them this refers to the listener.
        final Activity activity = this;

        /**
         * 跳转到云盘首页
         */
        addButton(this, "云盘首页").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(activity, "cmp://" + appPackage + "/" + NetdiskComponent.PAGE_FILE_LIST);
            }
        });

        /**
         * 触发保存到云盘的事件
         */
        addButton(this, "事件测试：保存到云盘").setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                MapScriptable param = new MapScriptable();
                param.put("md5", "a08bb824ce63e1851ce5335ea49d90ee");
                // The millisecond prefix gives each click a different name ending in _pic.jpg.
                param.put("filename", System.currentTimeMillis() + "_pic.jpg");
                // NetdiskComponent binds this event name to saveFileToNetdisk, which reads the md5
                // and filename keys set above.
                AppFactory.instance().triggerEvent(activity, "event_save_to_netdisk", param);
            }
        });

    }

    /**
     * Appends a full-width, wrap-height button to rootView and returns it so the caller can attach
     * its listener.
     */
    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(button, layoutParams);
        button.setText(text);
        return button;
    }
}
