/*
 * Shows self-pickup notice HTML, passed in as an Intent string, inside a WebView. Before loading,
 * each img tag's data-src dentry id is rewritten as a src attribute holding a full CsManager
 * download URL. The URL is sized by the tag's width when there is one. Empty or missing notice
 * text leaves the WebView blank.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 线下商品自提: 自提须知界面(用webview加载)
 *
 */
public class SelfTakeNoticeActivity extends NewStoreBaseActivity {

    private WebView mWebview;

    private String mNoticeData;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only names the Hack
     * class.
     */
    public SelfTakeNoticeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_notice);

        // 事件上报
        EventReporter.getInstance().reportEvent(this, "social_shop_selfTakeNotice_view");

        // The WebView must exist before the notice is loaded into it.
        initViews();
        mNoticeData = getIntent().getStringExtra("self_take_notice");
        if (!TextUtils.isEmpty(mNoticeData)) {
            // Rewrites mNoticeData itself, so the loaded HTML already carries the full URLs.
            replaceDentryIdWithUrl(mNoticeData);
            // Loaded as UTF-8 HTML with no base URL and no history URL.
            mWebview.loadDataWithBaseURL(null, mNoticeData, "text/html", "utf-8", null);
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_notice);
        mWebview = (WebView) findViewById(R.id.wv_st_notice);
        mWebview.setWebViewClient(new NoticeWebViewClient(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return super.onSupportNavigateUp();
    }

    /**
     * 将字符串中的dentryId 替换成完整的具体地址
     */
    private void replaceDentryIdWithUrl(String content) {
        // Finds the next img tag; the recursive call at the end walks the rest of the text, so
        // tags are handled one by one in order.
        int begin = content.indexOf("<img");
        if (begin > -1) {
            int end = content.indexOf(">", begin);
            // Skips the four characters of "<img" and keeps the attribute text up to the closing
            // '>'. For example, <img data-src="abc" width="300"> yields data-src="abc"
            // width="300".
            String temp = content.substring(begin + 1 + 3, end).trim();
            // Attributes are split on single spaces, and only the first two '='-separated parts of
            // each piece are looked at.
            String[] labels = temp.split(" ");
            Map<String, String> result = new HashMap<>();
            for (String label : labels) {
                String[] property = label.split("=");
                // Only the data-src and width attributes are collected.
                if (property.length > 1 && ("data-src".equals(property[0])
                        || "width".equals(property[0]))) {
                    // property[1] 格式为："value"
                    String tmp = property[1];
                    // Drops the first and last characters, turning the quoted "abc" into abc, so
                    // values are expected to be quoted.
                    tmp = tmp.substring(1, tmp.length() - 1);
                    result.put(property[0], tmp);
                }
            }
            // 替换内容中的dentryId 成 完整URL
            if (result.containsKey("data-src")) {
                String dentryId = result.get("data-src");
                String url;
                if (result.containsKey("width")) {
                    // The width text goes through StoreUiUtils.toImageSize before CsManager builds
                    // the sized URL.
                    url = CsManager.getDownCsUrlByRangeDen(dentryId,
                            StoreUiUtils.toImageSize(result.get("width")));
                } else {
                    url = CsManager.getDownCsUrlByRangeDen(result.get("data-src"));
                }
                // Replaces every data-src="id" occurrence in the whole notice with src="url",
                // while scanning continues on the unchanged content passed in.
                mNoticeData = mNoticeData.replace(String.format("data-src=\"%s\"", dentryId), String.format("src=\"%s\"", url));
            }
            // Recurses from this tag's '>', so the next indexOf finds the following tag.
            replaceDentryIdWithUrl(content.substring(end));
        }
    }

    public static void start(Context context, String notice) {
        Intent intent = new Intent(context, SelfTakeNoticeActivity.class);
        intent.putExtra("self_take_notice", notice);
        context.startActivity(intent);
    }

}
