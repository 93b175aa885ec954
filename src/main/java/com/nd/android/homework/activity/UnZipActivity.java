/*
 * Test screen for unpacking a bundled zip asset. One button copies the asset file to external
 * storage, and another runs MyZipAsyncTask, which extracts the archive off the main thread. While
 * extracting, it reports progress as "current/total" text and a percentage bar, then appends the
 * elapsed seconds. Progress callbacks come from the worker thread and are posted through a Handler
 * created in onCreate, so widget updates run on the main thread.
 */
package com.nd.android.homework.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.utils.AssetsUtils;
import com.nd.android.homework.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

public class UnZipActivity extends Activity{

    Button mUnZipButton;
    Button mCopyButton;
    TextView mUnZipProgressTv;
    ProgressBar mUnZipProgressPb;
    Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_unzip);
        // A Handler built in onCreate binds to the main looper, which is what lets the
        // worker-thread progress callback touch views.
        mHandler = new Handler();
        mUnZipButton = (Button) findViewById(R.id.bt_unzip);
        mCopyButton = (Button)findViewById(R.id.bt_copy);
        mUnZipProgressTv = (TextView) findViewById(R.id.tv_unzip_progress);
        mUnZipProgressPb = (ProgressBar) findViewById(R.id.pb_unzip_progress);
        mUnZipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click starts a new task instance; doInBackground ignores the string
                // argument.
                new MyZipAsyncTask().execute("");
            }
        });
        mCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy goes to Android/data/com.nd.android.homework under external storage.
                // The unzip below writes to Android/com.nd.android.homework, which has no "data"
                // segment.
                AssetsUtils.CopyAssetsFile(UnZipActivity.this,"homework/www.zip", Environment.getExternalStorageDirectory().getPath() +
                        File.separator+"Android"+File.separator+"data"+File.separator+"com.nd.android.homework");
            }
        });
    }

    class MyZipAsyncTask extends AsyncTask<String,Void,Long>{

        @Override
        protected Long doInBackground(String... params) {
            Long time;
            try {
                // The return value is kept as the elapsed time, and onPostExecute formats it as
                // milliseconds.
                time = ZipUtils.unZipFromAsset(UnZipActivity.this,
                        "homework/www.zip",
                        Environment.getExternalStorageDirectory().getPath() +
                        File.separator+"Android"+File.separator+"com.nd.android.homework",
                        true,
                        new ZipUtils.ZipProgressListener(){
                    @Override
                    public void onProgress(final int sumFile, final int currentIndex) {
                       // onProgress is called on the AsyncTask worker thread, so view updates are
                       // posted to the main-thread handler.
                       mHandler.post(new Runnable() {
                           @Override
                           public void run() {
                               mUnZipProgressTv.setText(currentIndex + "/" + sumFile);
                               // Float division avoids integer truncation to 0. For example, 3 of
                               // 12 files gives 0.25 × 100 = 25.
                               mUnZipProgressPb.setProgress((int) (currentIndex/(float)sumFile*100));
                           }
                       });
                    }
                });
            } catch (IOException e) {
                // -1 marks a failed extraction, so that onPostExecute still receives a value.
                time = -1L;
                e.printStackTrace();
            }
            return time;
        }

        @Override
        protected void onPostExecute(Long time) {
            super.onPostExecute(time);
            // Long division truncates. For example, 4500 ms appends "-4s", so the label reads like
            // "12/12-4s".
            mUnZipProgressTv.append("-"+(time/1000)+"s");
        }
    }

    class MyCopyAsyncTask extends AsyncTask<String,Void,Long>{

        @Override
        protected Long doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
        }
    }


}
