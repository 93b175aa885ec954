/*
 * A test screen for the ranking module with three features. Two text fields hold page addresses
 * that their buttons pass to AppFactory.goPage. A skin button checks storage permission and then
 * loads a skin file from external storage; on success the screen relaunches itself. A key field
 * and button read and watch values in the key-value provider named by mstrName: the cached value
 * goes to one text view, observer pushes go to another, and tapping either title clears its view.
 * The click listener relies on mReturnValue and mstrLastKey, which onCreate sets, so onCreate must
 * run before any click is handled.
 */
package com.nd.sdp.android.ranking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

public class TestCmpActivity extends AppCompatActivity {
    private EditText mEtCmp1;
    private Button mBtnGo1;

    private EditText mEtCmp2;
    private Button mBtnGo2 ;

    /**
     * Fetched from the AppFactory singleton in the constructor, so it is ready when onCreate asks
     * it for the provider.
     */
    private IDataCenter mDataCenter;
    private Button mBtnChangeSkin;
    private EditText mEtDataProviderKey;
    private Button mBtnGetDataProvided;
    private TextView mtvCache;
    private TextView mtvCacheTitle;
    private TextView mtvServer;
    private TextView mtvServerTitle;


    /**
     * Name of the key-value provider that onCreate looks up in the data center.
     */
    private String mstrName;

    /**
     * Key the observer is currently registered under. Each provider-button tap compares it with
     * the field text, ignoring case.
     */
    private String mstrLastKey;
    /**
     * Full path of the skin file at the root of external storage. State.CUSTOM uses it as the path
     * passed to Skin.changeSkin.
     */
    private static final String SKIN_DIR = Environment.getExternalStorageDirectory() + File.separator
            + "ranking_list.skin";
    private static final String SKIN_NAME = "ranking_list.skin";
    /**
     * Request code sent with the storage permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 254;
    /**
     * Provider for mstrName, set in onCreate and then used by every data-provider button tap.
     */
    private IKvDataProvider mReturnValue;

    public TestCmpActivity() {
        mDataCenter = AppFactory.instance().getDataCenter();
        mstrName = "com.nd.pbl.pblrankinglist";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_test_cmp);

        mEtCmp1 = (EditText) findViewById(R.id.rank_et_cmp1);
        // Puts the cursor after any text the layout preloads into the field.
        mEtCmp1.setSelection(mEtCmp1.getText().toString().length());
        mBtnGo1 = (Button) findViewById(R.id.rank_btn_test_cmp1);
        mBtnGo1.setOnClickListener(mOnClickListener);
        mEtCmp2 = (EditText) findViewById(R.id.rank_et_cmp2);
        mEtCmp2.setSelection(mEtCmp2.getText().toString().length());

        mBtnGo2 = (Button) findViewById(R.id.rank_btn_test_cmp2);
        mBtnGo2.setOnClickListener(mOnClickListener);
        mBtnChangeSkin = (Button) findViewById(R.id.rank_btn_change_skin);
        mBtnChangeSkin.setOnClickListener(mOnClickListener);

        mEtDataProviderKey = (EditText) findViewById(R.id.rank_et_data_provider_key);
        mBtnGetDataProvided = (Button) findViewById(R.id.rank_btn_data_provider);
        mBtnGetDataProvided.setOnClickListener(mOnClickListener);

        mtvCacheTitle = (TextView) findViewById(R.id.rank_tv_cache_title);
        mtvCacheTitle.setOnClickListener(mOnClickListener);
        mtvCache = (TextView) findViewById(R.id.rank_tv_provided_data_cache);
        mtvServerTitle = (TextView) findViewById(R.id.rank_tv_server_title);
        mtvServerTitle.setOnClickListener(mOnClickListener);
        mtvServer = (TextView) findViewById(R.id.rank_tv_provided_data_server);

        // The observer is registered for the key preloaded in the field, so server pushes for it
        // reach mtvServer before any button is tapped.
        mReturnValue = mDataCenter.getKvProvider(mstrName);
        mstrLastKey = mEtDataProviderKey.getText().toString();
        mReturnValue.addObserver(mstrLastKey, mKvDataObserver);

    }

    /**
     * Writes each pushed JSON value into the server view. The provider and key arguments are not
     * used.
     */
    private IKvDataObserver mKvDataObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase baseKvDataProvider, String key, String json) {
            mtvServer.setText(json);
        }
    };

    /**
     * A single listener for all clickable views, which tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.rank_btn_test_cmp1) {
                AppFactory.instance().goPage(TestCmpActivity.this, mEtCmp1.getText().toString());
            } else if (v.getId() == R.id.rank_btn_test_cmp2) {
                AppFactory.instance().goPage(TestCmpActivity.this, mEtCmp2.getText().toString());
            } else if (v.getId() == R.id.rank_btn_change_skin) {
                // 首先权限判断
                if (ContextCompat.checkSelfPermission(TestCmpActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without permission, the request is made only when no rationale is due; when
                    // a rationale is due, the tap does nothing. With permission, the skin loads at
                    // once.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(TestCmpActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(
                                TestCmpActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    setUpSkin();
                }
            } else if (v.getId() == R.id.rank_btn_data_provider) {
                // The observer is re-registered only for a non-empty key that differs ignoring
                // case. For example, if the last key is "Score" and the user types "score",
                // nothing changes and the lookup below still uses "Score".
                if (!TextUtils.isEmpty(mEtDataProviderKey.getText().toString()) && !mEtDataProviderKey.getText().toString()
                        .equalsIgnoreCase(mstrLastKey)) {
                    mReturnValue.removeObserver(mKvDataObserver);
                    mstrLastKey = mEtDataProviderKey.getText().toString();
                    mReturnValue.addObserver(mstrLastKey, mKvDataObserver);
                }
                // The cached value is read again on every tap, even when the key is unchanged.
                String strCacheData = mReturnValue.getString(mstrLastKey);
                mtvCache.setText(strCacheData);

            } else if (v.getId() == R.id.rank_tv_cache_title) {
                mtvCache.setText("");
            } else if (v.getId() == R.id.rank_tv_server_title) {
                mtvServer.setText("");
            }
        }
    };

    private void setUpSkin() {
        // Loads the skin at SKIN_DIR, with LoaderListener reporting start, success or failure.
        Skin.changeSkin(TestCmpActivity.this, State.CUSTOM.path, new LoaderListener());
    }

    /**
     * Pairs each skin choice with its file path. Only CUSTOM is used, by setUpSkin.
     */
    private enum State {
        DEFAULT("default_skin_path"),
        CUSTOM(SKIN_DIR);
        private String path;

        State(final String path) {
            this.path = path;
        }
    }

    /**
     * Callbacks from the skin loader. They run against this activity instance.
     */
    public class LoaderListener implements ILoaderListener {
        @Override
        public void onStart() {
            Logger.d(TestCmpActivity.class, "LoaderListener start");
        }

        @Override
        public void onSuccess() {
            Toast.makeText(TestCmpActivity.this, "Change Skin Success", Toast.LENGTH_SHORT).show();
            // After a successful load, the activity starts a fresh copy of itself with CLEAR_TOP
            // and finishes this one, so the screen is built again under the new skin.
            Intent intent = new Intent(TestCmpActivity.this, TestCmpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            TestCmpActivity.this.finish();
            Logger.d(TestCmpActivity.class, "LoaderListener success");
        }

        @Override
        public void onFailed() {
            Toast.makeText(TestCmpActivity.this, "Change Skin falied", Toast.LENGTH_SHORT).show();
            Logger.d(TestCmpActivity.class, "LoaderListener onFaliled");
        }
    }
}
