/*
 * Entry component of the module. onInit creates the app helper and initializes EleActConfig with
 * this component's id, and afterInit hands the component to ElearningConfigs. goPage chooses an
 * activity by page name: "transfer" opens the transfer screen with the jump_data parameter, and
 * "select_course_intro" opens the course intro. getPage serves only "main", and any other name
 * does nothing.
 */
package com.nd.sdp.ele.act;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.ele.act.config.EleActConfig;
import com.nd.sdp.ele.act.view.SelectCourseIntroActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class EleActComponent extends ComponentBase {

    private static final String TAG = "EleActComponent";

    public EleActComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        EleActAppHelper.getInstance().create(getContext());
        EleActConfig.getInstance().init(getId());
    }

    @Override
    public void afterInit() {
        ElearningConfigs.init(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri page) {
        String name = page.getPageName();
        switch (name) {
            case "transfer":
                //中转
                Map<String, String> params = page.getParam();
                // Example: a transfer page whose jump_data is "abc" starts EleActTransferActivity
                // with "abc". A missing param map or an empty jump_data only writes a debug log,
                // and no screen opens.
                if (params != null) {
                    String jumpData = page.getParam().get("jump_data");
                    if (!TextUtils.isEmpty(jumpData)) {
                        EleActTransferActivity.startActivity(context, jumpData);
                    } else {
                        Log.d(TAG, "jump_data is null");
                    }
                } else {
                    Log.d(TAG, "cmp params is null");
                }
                break;
            case "select_course_intro": //方案推荐
                SelectCourseIntroActivity.start(context);
                break;
            // Page names not listed above are ignored without any log.
            default:
                break;
        }


    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        String name = page.getPageName();
        // Only "main" maps to MainActivity, referenced by its class name; any other name returns
        // null.
        return name.equals("main") ? new PageWrapper(MainActivity.class.getName()) : null;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }


}
