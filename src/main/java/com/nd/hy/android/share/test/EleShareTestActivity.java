/*
 * Screen for firing the share event by hand. Pressing the test button fills a ShareInfo with
 * sample course data and serializes it to JSON with Gson. It then passes that JSON under the key
 * "message" to AppFactory.triggerEvent, with the event name held in methname. The sample values
 * depend on which platform EleShareDataModule reports, and a label shows that platform's base URL.
 * If AppFactory is initialized and the share component's isAnySharePlatform property is false, the
 * button text changes to say no platform is available.
 */
package com.nd.hy.android.share.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleShareTestActivity extends FragmentActivity {
    private Button btTest;
    /**
     * Event name handed to triggerEvent; listeners registered under this name receive the JSON.
     */
    private String methname="event_ele_share_on_menu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_share_test);
        btTest = (Button) this.findViewById(R.id.ele_test);
        // initView runs before the click listener is set and wires only the search view.
        initView();
        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR code flag is set on the singleton before the event is triggered.
                EleShareAppHelper.getInstance().setShareQrcode(true);
                ShareInfo mShareInfo=new ShareInfo();
                mShareInfo.setShareTitle("");
                mShareInfo.setSource("e_share");
                mShareInfo.setCourseId("1947111d-71dc-4063-b6c7-181585207cbb");
                mShareInfo.setCourseName("hqx测试课程01");
                mShareInfo.setIntroduction("课程简介");
                mShareInfo.setImgLocalPath("/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg");
                // TEST gets its own link, component URL, content and a non-empty title; any other
                // platform keeps the empty title set above.
                if(EleShareDataModule.getPLATFORM()== EleUrlSharePlatform.TEST) {
                    mShareInfo.setShareWeblink("http://share-test.example/qayet/share?id=9616&sharetype=1");
                    mShareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=9616&targetName=wwz无需报名测试");
                    mShareInfo.setShareContent("我正在学习wwz无需报名测试,好课推荐,一起学习吧!");
                    mShareInfo.setShareTitle("分享标题");
                    mShareInfo.setImgUrl("http://cdn-test.example/s/p/1625/a3da86c38b124ed591662845e60bff77.jpg");
                }else{
                    mShareInfo.setShareWeblink("http://share.example/11111/share?id=2047&sharetype=4");
                    mShareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=2047&targetName=PBL%E8%81%94%E8%B0%83%E6%B5%8B%E8%AF%95&targetLogo=http://cdn.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg&targetType=2");
                    mShareInfo.setShareContent("我正在学习【PBL联调测试】,好课推荐,一起学习吧!");
                    mShareInfo.setImgUrl("http://cdn.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg");
                }
                Gson gson = new Gson();
                // Gson serializes from the object's fields, not its setters.
                String message = gson.toJson(mShareInfo);
                MapScriptable param = new MapScriptable();
                param.put("message", message);
                AppFactory.instance().triggerEvent(EleShareTestActivity.this, methname, param);
            }
        });
        TextView tv = (TextView) findViewById(R.id.ele_tv);
        String line="version:01rc05\n"+EleShareDataModule.getPLATFORM().getBaseUrl();
        tv.setText(line);
        // getComponent is reached only once AppFactory reports it is initialized. The property
        // defaults to true, so a missing setting leaves the button text unchanged.
        if(AppFactory.instance().isInited()) {
            boolean isAnyPlatfrom = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share").getPropertyBool("isAnySharePlatform", true);
            if(!isAnyPlatfrom){
                btTest.setText("暂无可分享平台");
            }
        }
    }

    public void initView(){
        findViewById(R.id.ele_test_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
