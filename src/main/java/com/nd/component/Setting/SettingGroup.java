/*
 * One titled section of the settings screen: it inflates a title and a body container, and setData
 * fills the body with a SettingItem per entry, separated by horizontal lines. Title size and color
 * come from the group font settings held by ConfigManager, so its configuration must already be
 * loaded.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SettingGroup  extends LinearLayout {
    private LinearLayout mBody;
    private TextView mTVTitle;
    public SettingGroup(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.maincomponent_setting_group, this,true);
        mTVTitle = (TextView)findViewById(R.id.txt_title);
        mBody = (LinearLayout)findViewById(R.id.body);
    }


    public void setData(String group, List<ConfigSettingItem> list) {
        // A null or empty list returns before anything is set, leaving the title empty.
        if (list == null ||  list.size() == 0){
            return ;
        }
        mTVTitle.setText(group);
        ConfigProperty configProperty= ConfigManager.getInstance().getConfigInfo().properties;
        if (configProperty != null){
            mTVTitle.setTextSize(configProperty.getGroupFontSize());
            mTVTitle.setTextColor(configProperty.getGroupFontColor());
        }
        int count = 0;
        int total = list.size();
        for (ConfigSettingItem item : list){
            SettingItem setItem = new SettingItem(getContext());
            setItem.setData(item);
            mBody.addView(setItem);
            count++;
            // Separators go only between items: three items give item, line, item, line, item,
            // five children in all; a single item gets none.
            if (count < total){
                ImageView sparate = new ImageView(getContext());
                sparate.setBackgroundResource(R.drawable.skin_maincomponent_setting_separateline_horizontal);
                LinearLayout.LayoutParams params =  new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The separator is inset by 1 pixel on the left and right.
                params.setMargins(1,0, 1, 0);
                sparate.setLayoutParams(params);
                mBody.addView(sparate);
            }
        }
    }
}
