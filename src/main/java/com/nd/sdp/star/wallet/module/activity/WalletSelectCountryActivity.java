/*
 * Shows a searchable, letter-indexed list of countries and regions and returns the one the user
 * picks to the caller. onCreate builds the list once: loadCountryList turns each "name#code"
 * string from WalletRegionCodeUtil into a SortModel and tags it with an upper-cased first pinyin
 * letter or "#", then the list is sorted with PinyinComparator and backs a CountryAdapter. The
 * SlideBar jumps the ListView to the first row of a letter, and the toolbar SearchView narrows the
 * adapter through filterCountries on each keystroke. Tapping a row puts its name and code into the
 * result intent and finishes the page.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.CountryAdapter;
import com.nd.sdp.star.wallet.module.entity.SortModel;
import com.nd.sdp.star.wallet.module.widget.SlideBar;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.CharacterParser;
import com.nd.sdp.star.wallet.utils.PinyinComparator;
import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家/地区选择界面
 */
public class WalletSelectCountryActivity extends BaseActivity {
    /**
     * Shared by the slide bar, the row click and the filter; row positions refer to whatever list
     * the adapter currently holds, so a click after filtering reads the filtered row.
     */
    private CountryAdapter countryAdapter;
    /**
     * Full sorted list built once in initView; filterCountries searches it and passes it back as
     * is when the query is empty.
     */
    private List<SortModel> sortModelList;
    private PinyinComparator pinyinComparator;
    private SearchView searchView;
    private ListView countryListView;
    private TextView tipTextView;
    private SlideBar slideBar;
    private CharacterParser characterParser;

    public WalletSelectCountryActivity() {
        // Boolean.FALSE unboxes to false, so the body never runs; the block only names the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_select_country);

        initView();
    }

    private void initView() {
        setPageTitle(R.string.module_wallet_select_country_and_area);
        setSupportActionBar(toolbar);
        setupToolbar();

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        slideBar = (SlideBar) findViewById(R.id.sidrbar);
        tipTextView = (TextView) findViewById(R.id.module_wallet_country_select_tip);
        slideBar.setTextView(tipTextView);

        //设置右侧触摸监听
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = countryAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no row carries that letter, so the list is left where it
                // is.
                if (position != -1) {
                    countryListView.setSelection(position);
                }

            }
        });

        countryListView = (ListView) findViewById(R.id.module_wallet_country_lvcountry);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortModel model = (SortModel) countryAdapter.getItem(position);
                Intent intent = new Intent();
                // "area_name" and "area_code" are the result keys the caller must read with
                // RESULT_OK.
                intent.putExtra("area_name",model.getName());
                intent.putExtra("area_code",model.getValue());
                setResult(RESULT_OK, intent);
                AppManager.getInstance().finishActivity(WalletSelectCountryActivity.this);
            }
        });

        sortModelList = loadCountryList();
        // The rows are put in pinyin order before the adapter shows them, so rows with the same
        // first letter sit together.
        Collections.sort(sortModelList, pinyinComparator);//按拼音排序
        countryAdapter = new CountryAdapter(this, sortModelList);
        countryListView.setAdapter(countryAdapter);
    }

    /**
     * 为了给ListView填充数据
     */
    private List<SortModel> loadCountryList() {
        List<String> countryList = WalletRegionCodeUtil.getCountryNameAndSmscode(this);
        List<SortModel> mSortList = new ArrayList<>();

		for (String item :countryList) {
            SortModel sortModel = new SortModel();
			// Each entry must look like "name#code": part 0 becomes the shown name and part 1 the
			// code, and an entry without "#" throws ArrayIndexOutOfBoundsException.
			sortModel.setName(item.split("#")[0]);
			sortModel.setValue(item.split("#")[1]);
			// Pinyin is taken from the whole entry, but only its first character is used, so the
			// code after "#" has no effect; a name whose pinyin starts with a digit or symbol goes
			// into the "#" group.
			String pinyin = characterParser.getSelling(item);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            //正则表达式，判断首字母是否为英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 国家/地域筛选
     */
    private void filterCountries(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        //为空，直接使用原始数据
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query reuses the master list itself, so the sort below reorders
            // sortModelList in place; this changes nothing, because it is already in pinyin order.
            filterDateList = sortModelList;
        }
        //筛选
        else {
            filterDateList.clear();

            for (SortModel sortModel : sortModelList) {
                String name = sortModel.getName();
                // A row matches when the query occurs anywhere in the name or when the name's
                // pinyin starts with it, e.g. "zh" keeps any name whose pinyin begins with "zh";
                // both checks are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);//根据拼音排序
        countryAdapter.updateSortModels(filterDateList);//根据数据更新
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu_country_search, menu);
        searchView = (SearchView) menu.findItem(R.id.weallet_menu_search).getActionView();

        //设置搜索框监听事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            //当提交时触发
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            //当输入改变时触发
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every change of text; returning false leaves the SearchView's
                // default handling in place.
                filterCountries(newText);
                return false;
            }
        });
        return true;
    }
}
