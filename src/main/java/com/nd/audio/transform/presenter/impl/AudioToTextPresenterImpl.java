/*
 * Turns a local AMR voice file into text with the iFlytek speech recognizer and reports the text
 * to a view. startTranslate first looks up the md5 in the local result cache. On a miss, an io
 * thread starts a listening session, converts the AMR file to a temporary WAV, reads it into
 * memory and writes it to the recognizer in 1024-byte chunks. The listener callbacks collect
 * partial texts keyed by sequence number and push the joined text to the view on each result. The
 * text is stored in the cache when the last result arrives. init must run before startTranslate,
 * because init creates the recognizer.
 */
package com.nd.audio.transform.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nd.audio.transform.R;
import com.nd.audio.transform.db.AudioSdkDBUtils;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.media.amr.Amr2WavDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioToTextPresenterImpl implements IAudioToTextPresenter {
    /**
     * May be null; each use below checks it first.
     */
    private IView mView;
    /**
     * Created in init and null until then; calling startTranslate first throws inside the
     * observable, and that error reaches the view as the generic failure text.
     */
    private SpeechRecognizer mIat;
    private static final String TAG = "AudioToText";
    private static final String APP_ID = "YOUR_APP_ID";//讯飞SDK
    /**
     * Partial texts keyed by their sn value. Insertion order is kept, so joining follows the order
     * in which each sn first arrived, even if a later result overwrites an sn's text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Set by startTranslate and read later by the listener callbacks when they save the text.
     */
    private String mMd5;

    public AudioToTextPresenterImpl(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Receives the recognition events for the session started in getStartTranslateObservable.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            //返回音频数据
            Log.d(TAG, "返回音频数据：" + bytes.length);
        }

        @Override
        public void onBeginOfSpeech() {
            //开始录音
        }

        @Override
        public void onEndOfSpeech() {
            //结束录音
            if (mView != null) {
                //录音结束
                String result = getResultString();
                // Saves whatever text has been collected so far; saveResultToDb ignores the call
                // when the text is empty.
                saveResultToDb(mView.getContext(), mMd5, result);
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Each result adds or replaces one segment, and the whole joined text is shown, so the
            // view sees the text grow rather than receiving separate pieces.
            collectString(recognizerResult);
            Log.d(TAG, recognizerResult.getResultString());

            String resultStr = getResultString();
            showResult(resultStr);
            // Only the final result writes the joined text to the cache.
            if(isLast) {
                if (mView != null) {
                    saveResultToDb(mView.getContext(), mMd5, resultStr);
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            //会话发生错误回调接口
            if (mView != null && speechError != null) {
                // One specific error code gets a localized message from resources; every other
                // error shows the SDK's own plain description.
                if (speechError.getErrorCode() == 10118) {
                    mView.onConvertError(mView.getContext().getResources().getString(R.string.audio_sdk_audio_no_data_failed));
                } else {
                    mView.onConvertError(speechError.getPlainDescription(true));
                }
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            //扩展用接口
        }
    };

    private InitListener mInitListener = new InitListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };

    @Override
    public void init(Context context) {
        //1.创建SpeechUtility对象,初始化讯飞sdk
        SpeechUtility.createUtility(context, "appid=" + APP_ID);
        // Readiness is reported to mInitListener, which only logs the code.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        // These settings are applied once here, before startTranslate calls startListening; the
        // sample rate is 8000 Hz.
        mIat.setParameter("audio_source", "-1");
        mIat.setParameter("vad_eos", "10000");
        mIat.setParameter("sample_rate", "8000");
    }

    @Override
    public void startTranslate(final Context context, String localFilePath, String md5) {
        // The view is told first, on the caller's thread, before any work is scheduled.
        if (mView != null) {
            mView.onConvertBegin();
        }

        mMd5 = md5;
        // Clears the segments of the previous file so that they are not joined into this result.
        mIatResults.clear();
        Observable<String> observable = getStartTranslateObservable(context, localFilePath, md5);
        // Subscribing starts the work; because of observeOn, onNext and onError arrive on the main
        // thread.
        observable.subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (mView != null && throwable != null) {
                    mView.onConvertError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                // Only a cached result arrives here; recognizer results reach the view through the
                // listener instead.
                showResult(result);
            }
        });
    }

    private void showResult(String resultContent) {
        if (mView != null) {
            mView.onConvertResult(resultContent);
        }
    }

    /**
     * Nothing runs until subscribe; call then runs on an io thread and emits at most one cached
     * string.
     */
    private Observable<String> getStartTranslateObservable(final Context context, final String localFilePath, final String md5) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {

                    // An empty md5 skips the cache, so recognition runs every time for that input.
                    if (!TextUtils.isEmpty(md5)) {
                        String result = AudioSdkDBUtils.findResult(context, md5);
                        if (!TextUtils.isEmpty(result)) {
                            subscriber.onNext(result);
                            // Returning here still runs the finally block, so the subscriber
                            // completes after delivering the cached text.
                            return;
                        }
                    }

                    //2.启动录音
                    int ret = mIat.startListening(mRecognizerListener);

                    // A nonzero return means the session did not start, so the file is not
                    // converted and the error goes to the view.
                    if (ret != 0) {
                        //启动识别失败
                        subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                        Log.e(TAG, "语音识别失败, 错误码:" + ret);
                    } else {
                        //启动识别成功
                        String wavPath = translateFile(localFilePath);
                        //3.读取本地文件
                        byte[] data = null;
                        try {
                            // A read failure leaves data null, and the branch below handles it as
                            // a failed read.
                            data = readSDAudioFile(wavPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (data != null) {
                            //4.写入数据
                            int begin = 0;
                            // Example: 2500 bytes gives n = 2, so two 1024-byte writes at offsets
                            // 0 and 1024 and then a 452-byte tail from offset 2048. A file under
                            // 1024 bytes is written in a single call.
                            int length = 1024;
                            int n = data.length / length;
                            if (n == 0) {
                                mIat.writeAudio(data, begin, data.length);
                            } else {
                                for (int i = 0; i < n; i++) {
                                    mIat.writeAudio(data, begin, length);
                                    begin = begin + length;
                                }

                                int tailLength = data.length - begin;
                                // Skipped when the length is an exact multiple of 1024, for
                                // example 2048 bytes.
                                if (tailLength > 0) {
                                    mIat.writeAudio(data, begin, tailLength);
                                }
                            }
                            //5.读取完毕，停止
                            mIat.stopListening();
                        } else {
                            // Cancels the session started above, since there is no audio to give
                            // it.
                            mIat.cancel();
                            subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                            Log.e(TAG, "读取音频流失败");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one caused by a missing recognizer, reaches the
                    // view as the generic failure text rather than its own message.
                    e.printStackTrace();
                    subscriber.onError(new Throwable(context.getString(R.string.audio_sdk_audio_to_text_failed)));
                } finally {
                    // Runs on every path: after a cached result, after an error and after a
                    // finished write.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将AMR文件转为Wav文件
     */
    public static String translateFile(String localFilePath) {
        // The WAV file goes in the external storage root, named by the current time in
        // milliseconds.
        File amrFile = new File(localFilePath);
        File wavFile = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".wav");
        if (wavFile.exists()) {
            // A leftover file with the same name is removed, and then an empty file is created for
            // the decoder to fill.
            wavFile.delete();
        }
        try {
            wavFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The decoder writes the WAV data to this path, which readSDAudioFile then reads.
        Amr2WavDecoder.convert(amrFile.getPath(), wavFile.getPath());
        return wavFile.getPath();
    }

    /**
     * 读取SD卡音频文件(Wav)
     */
    public static byte[] readSDAudioFile(String filePath) throws IOException {
        File file = new File(filePath);
        // Reads the whole file into memory, 1024 bytes at a time.
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] b = new byte[1024];
        int n;
        while ((n = fis.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        fis.close();
        bos.close();
        //5.读取完毕,删除本地文件
        if (file != null && file.exists()) {
            // Deleting the file after a successful read keeps the temporary WAV from translateFile
            // off storage.
            file.delete();
        }
        return bos.toByteArray();
    }

    /**
     * 收集数据
     */
    private void collectString(RecognizerResult recognizerResult) {
        // The text and the sn come from the same JSON. A missing sn gives an empty key and a parse
        // failure gives a null key; in both cases the text is still stored.
        String text = parseIatResult(recognizerResult.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
    }

    /**
     * 拼接成String
     */
    private String getResultString() {
        StringBuffer resultBuffer = new StringBuffer();
        // Joins the segments in map order with no separator between them.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();
    }


    /**
     * Takes the first candidate of each ws entry: for example, ws [{cw:[{w:'Hello'}]},{cw:[{w:'
     * world'}]}] gives 'Hello world'. On any parse error, the words gathered so far are returned,
     * which may be an empty string.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");

            for (int i = 0; i < words.length(); i++) {

                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private void saveResultToDb(final Context context, final String md5, final String result) {
        // Nothing is stored without a key or text, so empty recognitions never enter the cache.
        if (TextUtils.isEmpty(md5)
                || TextUtils.isEmpty(result)) {
            return;
        }
        // The insert runs on an io thread, and subscribe is called without handlers, so nothing
        // reports back to the caller.
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    AudioSdkDBUtils.saveResult(context, md5, result);
                } catch (Exception e) {
                    // Database errors are printed and dropped, and the view is not told.
                    e.printStackTrace();
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
