/*
 * Lists every entry of RegionCodeUtil.REGION_CODES as a localized country name plus its code
 * string. Tapping one returns RESULT_OK with the numeric code and the plain country name.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.utils.RegionCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择手机号所属地区，返回 RegionCode(int) 与 RegionDisplayName
 */
public class UcChooseRegionCodeActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_choose_region);
        final List<String> names = new ArrayList<String>();
        final List<Integer> codes = new ArrayList<Integer>();
        // Keys are used as country codes in a Locale, so the label follows the device language.
        for (Map.Entry<String, Integer> entry : RegionCodeUtil.REGION_CODES.entrySet()) {
            String name = new Locale("", entry.getKey()).getDisplayCountry();
            // Labels look like "<country>  <code string>", with two spaces in between.
            names.add(name + "  " + RegionCodeUtil.getRegionCodeStr(entry.getValue()));
            codes.add(entry.getValue());
        }
        final List<String> displayNames = new ArrayList<String>();
        // displayNames lines up with names and codes by index because both loops walk the same
        // unchanged map in the same order.
        for (String key : RegionCodeUtil.REGION_CODES.keySet()) {
            displayNames.add(new Locale("", key).getDisplayCountry());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Unboxes to int, so callers read the value with getIntExtra.
                data.putExtra("RegionCode", (int) codes.get(position));
                data.putExtra("RegionDisplayName", displayNames.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
