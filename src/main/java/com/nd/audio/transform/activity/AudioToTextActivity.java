/*
 * Shows the text converted from a local audio file. Callers open it through start with a path and
 * an optional MD5; onCreate reads both back from the intent, creates AudioToTextPresenterImpl and
 * starts the translation. The presenter reports through onConvertBegin, onConvertResult and
 * onConvertError, and each of these leaves exactly one of the converting layout, result text or
 * failure text visible. Tapping the root layout, the failure text or the cancel button closes the
 * screen.
 */
package com.nd.audio.transform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.audio.transform.R;
import com.nd.audio.transform.common.BaseAudioCompatActivity;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.audio.transform.presenter.impl.AudioToTextPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

public class AudioToTextActivity extends BaseAudioCompatActivity implements IAudioToTextPresenter.IView,View.OnClickListener {

    public static final String KEY_AUDIO_PATH = "KEY_AUDIO_PATH";
    public static final String KEY_AUDIO_TO_TEXT_MD5 = "KEY_AUDIO_TO_TEXT_MD5";

    public AudioToTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Logs and returns without starting anything when the context is null or the path is empty;
     * the MD5 extra is added only when non-empty, so initData leaves md5String null otherwise.
     */
    public static void start(Context context, String path, String md5String){
        if (context == null){
            Log.e("AudioToTextActivity", "context = null");
            return ;
        }

        if (TextUtils.isEmpty(path)){
            Log.e("AudioToTextActivity", "path 为空");
            return ;
        }

        Intent intent =  new Intent(context, AudioToTextActivity.class);
        intent.putExtra(KEY_AUDIO_PATH, path);
        if (!TextUtils.isEmpty(md5String)) {
            intent.putExtra(KEY_AUDIO_TO_TEXT_MD5, md5String);
        }
        context.startActivity(intent);
    }

    private TextView        mResultText;
    private RelativeLayout  mConvertingLayout;
    private TextView        mFailedText;
    private Button          mCancel;


    /**
     * Stays null when the path extra is missing or empty, and is passed to the presenter as is.
     */
    private String          localFilePath;
    private String          md5String;

    private IAudioToTextPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_sdk_activity_voice_translate);
        // Views must exist before the presenter starts, since its callbacks change their
        // visibility, and initData must run first so startTranslate gets the path and MD5.
        initView();

        initData();

        mPresenter = new AudioToTextPresenterImpl(this);
        mPresenter.init(this);
        mPresenter.startTranslate(this, localFilePath, md5String);
    }

    private void initView() {
        mResultText = (TextView) findViewById(R.id.tv_audio_translate_content);
        mFailedText = (TextView) findViewById(R.id.tv_audio_convert_failed);
        mCancel = (Button) findViewById(R.id.audio_sdk_convert_cancel);
        mConvertingLayout = (RelativeLayout) findViewById(R.id.rl_converting);
        // All three areas start hidden until the presenter calls onConvertBegin.
        mConvertingLayout.setVisibility(View.INVISIBLE);
        mResultText.setVisibility(View.INVISIBLE);
        mFailedText.setVisibility(View.INVISIBLE);

        View view = findViewById(R.id.rl_audio_translate_root);
        view.setOnClickListener(this);

        mCancel.setOnClickListener(this);
        mFailedText.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_AUDIO_PATH)) {
                String path = intent.getStringExtra(KEY_AUDIO_PATH);
                if (!TextUtils.isEmpty(path))
                    localFilePath = path;
            }

            if (intent.hasExtra(KEY_AUDIO_TO_TEXT_MD5)) {
                md5String = intent.getStringExtra(KEY_AUDIO_TO_TEXT_MD5);
            }
        }
    }

    @Override
    public void onConvertBegin() {
        mConvertingLayout.setVisibility(View.VISIBLE);
        mResultText.setVisibility(View.INVISIBLE);
        mFailedText.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onConvertResult(String resultText) {
        // A null or empty result is shown as a failure with the no-data message instead of a blank
        // result.
        if (TextUtils.isEmpty(resultText)) {
            onConvertError(getString(R.string.audio_sdk_audio_no_data_failed));
        } else {
            mResultText.setText(resultText);
            mConvertingLayout.setVisibility(View.INVISIBLE);
            mResultText.setVisibility(View.VISIBLE);
            mFailedText.setVisibility(View.INVISIBLE);
            // Lets long converted text scroll inside the TextView.
            mResultText.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    @Override
    public void onConvertError(String err) {
        mFailedText.setText(err);
        mConvertingLayout.setVisibility(View.INVISIBLE);
        mResultText.setVisibility(View.INVISIBLE);
        mFailedText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The root, the failure text and the cancel button all just finish the activity.
        int vId = v.getId();
        // 界面根布局、转换错误布局、转换取消按钮
        if (vId == R.id.rl_audio_translate_root || vId == R.id.tv_audio_convert_failed
                || vId == R.id.audio_sdk_convert_cancel) {
            finish();
        }
    }

    /**
     * Both display overloads show a short toast through the application context and ignore a null
     * context.
     */
    public void display(Context context, String text) {
        if (context != null){
            Toast.makeText(context.getApplicationContext(),text,Toast.LENGTH_SHORT).show();
        }
    }

    public void display(Context context, int resId) {
        if (context != null){
            Toast.makeText(context.getApplicationContext(),resId,Toast.LENGTH_SHORT).show();
        }
    }
}
