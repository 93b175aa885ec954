/*
 * Builds the settings screen from the JSON configuration. onCreate reloads the configuration,
 * refills the SettingManager registry from its items, styles the title and body, then adds one
 * SettingGroup per group name and finally a header and footer chosen through the optional
 * ISetHeaderFooter hook. If the configuration cannot be read, only the empty layout is shown.
 */
package com.nd.component.Setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;
import java.util.Map;

public class SettingActivity extends FragmentActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();
    private LinearLayout mBody;
    private TextView mTVTilte;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private Skin mSkin;

    public SettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_setting_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mBody = (LinearLayout) findViewById(R.id.body);
        mHeaderLayout = (LinearLayout) findViewById(R.id.header_layout);
        mFooterLayout = (LinearLayout) findViewById(R.id.footer_layout);
        mTVTilte = (TextView) findViewById(R.id.txt_title);
        View view = findViewById(R.id.activity_body);
        // The configuration is parsed anew on each creation; SettingGroup and SettingItem read the
        // same singleton afterwards, so it must be loaded before any group is built.
        ConfigManager.getInstance().init();
        ConfigManager.ConfigInfo configInfo = ConfigManager.getInstance().getConfigInfo();
        if (configInfo == null) {
            LogHandler.e(TAG, "读取配置文件错误");
        } else {
            // Clearing first keeps items from being registered twice when the activity is created
            // again, since the registry is a process-wide singleton.
            SettingManager.instance().clear();
            List<ConfigSettingItem> items = configInfo.items;
            for (ConfigSettingItem item : items) {
                SettingManager.instance().registerItem(item);
            }
            view.setBackgroundColor(configInfo.properties.getBodyBackgroundColor());
            mTVTilte.setText(configInfo.properties.getTitle());
            mTVTilte.setBackgroundColor(configInfo.properties.getTitleBGColor());
            // The size from getSize is passed as a float, which TextView takes in sp, so a
            // configured "20dp" renders as 20sp.
            mTVTilte.setTextSize(configInfo.properties.getTitleFontSize());
            mTVTilte.setTextColor(configInfo.properties.getTitleFontColor());

            // The map keeps insertion order, so groups appear in the order their name first occurs
            // in the items list; for items in groups A, B, A the screen shows A with two entries,
            // then B.
            Map<String, List<ConfigSettingItem>> groupItemMap = SettingManager.instance().getItemMap();
            for (Map.Entry<String, List<ConfigSettingItem>> m : groupItemMap.entrySet()) {
                List<ConfigSettingItem> setItems = m.getValue();
                SettingGroup group = new SettingGroup(this);
                group.setData(m.getKey(), setItems);
                mBody.addView(group);
            }

            // With displayLogout false neither header nor footer is added. A registered hook
            // supplies an optional header and may replace the footer; a null footer, or no hook at
            // all, falls back to the built-in logout button.
            if(configInfo.properties.isDisplayLogout()) {
                SettingManager.ISetHeaderFooter headerFooter = SettingManager.instance().getISetHeaderFooter();
                if (headerFooter != null) {
                    View headerView = headerFooter.getHeaderView(this);
                    if (headerView != null)
                        mHeaderLayout.addView(headerView);
                    View footerView = headerFooter.getFooterView(this);
                    if (footerView == null)
                        mFooterLayout.addView(getLogoutButton());
                    else
                        mFooterLayout.addView (footerView);
                } else
                    mFooterLayout.addView(getLogoutButton());
            }
        }
    }

    @Override
    protected void onDestroy() {
        mSkin.destory();
        super.onDestroy();
    }

    /**
     * Creates the stock footer button: full width, 10dp margins on every side, 18sp white text and
     * at least 40dp in each dimension.
     */
    private View getLogoutButton()
    {
        Button btnLogout = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Tools.dipToPx(this,10), Tools.dipToPx(this,10), Tools.dipToPx(this,10), Tools.dipToPx(this,10));
        btnLogout.setLayoutParams(params);
        btnLogout.setBackgroundResource(R.drawable.skin_maincomponent_setting_exit_normal_selected);
        btnLogout.setText(getString(R.string.maincomponent_exist_app));
        btnLogout.setTextSize(18.0F) ;
        btnLogout.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
        btnLogout.setMinWidth(Tools.dipToPx(this,40));
        btnLogout.setMinHeight(Tools.dipToPx(this,40));
        return btnLogout;
    }
}
