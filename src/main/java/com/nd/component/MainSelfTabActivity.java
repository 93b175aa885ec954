/*
 * Shows the self-tab settings screen. On creation it applies the skin and the default status bar
 * colour, shows the count of new items from MainComponentTagsUtils on a badge, and wires the
 * set-tags row. Tapping that row opens the main component's set_tab page, then clears the badge
 * both on screen and through a badge-change event for the "main_self_tab" page.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainSelfTabActivity extends Activity {
    private TextView mTvTagCountMsg;

    private Skin mSkin;

    public MainSelfTabActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_self_tab);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mTvTagCountMsg = (TextView) findViewById(R.id.tv_tag_count_msg);
        int newcount = MainComponentTagsUtils.getNewCountFromMore(this);
        // A count of zero or less hides the badge with INVISIBLE, which keeps its layout space.
        if (newcount > 0) {
            mTvTagCountMsg.setText(String.valueOf(newcount));
            mTvTagCountMsg.setVisibility(View.VISIBLE);
        } else {
            mTvTagCountMsg.setVisibility(View.INVISIBLE);
        }
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.rl_set_tags).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                String pageurl = "";
                try {
                    pageurl = "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab?source_uri=" + URLEncoder.encode("cmp://com.nd.android.test2/setting", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AppFactory.instance().goPage(MainSelfTabActivity.this, pageurl);
                mTvTagCountMsg.setVisibility(View.INVISIBLE);
                //打开添加页面后，取消标记新增标记
                BadgetStatus status = new BadgetStatus();
                // The event carries a HAVE_MSG status with visibility off, keyed to page
                // "main_self_tab", so the handler of HANDLER_BADGET_CHANGE_EVENT receives a
                // request to hide that page's badge.
                status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                status.setIsVisible(false);

                MapScriptable param = new MapScriptable();
                param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, status);
                param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "main_self_tab");
                AppFactory.instance().triggerEvent(MainSelfTabActivity.this, MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT, param);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the Skin created in onCreate before the activity is torn down.
        mSkin.destory();
        super.onDestroy();
    }
}
