/*
 * A launcher screen with twelve buttons. Each one opens a MyStudy page, switches or restores the
 * app skin, or fires a component event or page URL. A text field supplies the header title for one
 * of the URLs. onCreate looks up every button and registers this activity as their single click
 * listener, and onClick then branches on the clicked view's id. Skin operations report their
 * start, success and failure only through short toasts.
 */
package com.nd.hy.android.elearning.mystudy.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

public class EleMystudyEntranceActivity extends Activity implements View.OnClickListener {
    /**
     * These are kept as fields only to attach the click listener in onCreate; onClick identifies
     * buttons by view id, not by these references.
     */
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    private Button btn10;
    private Button btn11;
    private Button btn12;

    /**
     * Built once when the class loads, from the external storage root plus the file name
     * app-debug.apk; btn7 loads the skin package from this path.
     */
    private static String sSkinApkPath =
            Environment.getExternalStorageDirectory().toString() + File.separator
                    + "app-debug.apk";
    /**
     * btn11 reads this text input at click time to fill the headerTitle parameter.
     */
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and must contain btn1 to btn12 and et1.
        // Otherwise a lookup returns null and setOnClickListener throws.
        setContentView(R.layout.ele_mystudy_activity_entrance);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        btn7 = (Button) findViewById(R.id.btn7);
        btn8 = (Button) findViewById(R.id.btn8);
        btn9 = (Button) findViewById(R.id.btn9);
        btn10 = (Button) findViewById(R.id.btn10);
        btn11 = (Button) findViewById(R.id.btn11);
        btn12 = (Button) findViewById(R.id.btn12);
        et = (EditText) findViewById(R.id.et1);
        // Registering this one listener on every button routes all clicks to onClick.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn10.setOnClickListener(this);
        btn11.setOnClickListener(this);
        btn12.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view id that matches none of the branches does nothing.
        int i = view.getId();
        if (i == R.id.btn1) {
            // btn1 to btn6 each open one MyStudy screen. btn4 builds its Intent directly, while
            // the others call a start helper.
            EleMyStudyActivity.start(this,true);

        } else if (i == R.id.btn2) {
            EleMyStudyLearningActivity.start(this);

        } else if (i == R.id.btn3) {
            EleMyStudyCompletedActivity.start(this);

        } else if (i == R.id.btn4) {
            Intent intent4 = new Intent(this, EleMyStudyExamCenterActivity.class);
            startActivity(intent4);

        } else if (i == R.id.btn5) {
            ActivityUtils.toStartQaActivity(this);

        } else if (i == R.id.btn6) {
            EleKeywordSearchActivity.start(this);
        } else if (i == R.id.btn7) {
            // The listener reports each stage only by toast; the activity keeps no skin state of
            // its own.
            Skin.changeSkin(this, sSkinApkPath, new ILoaderListener() {
                @Override
                public void onStart() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onStart", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onSuccess", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "changeSkin onFailed", Toast.LENGTH_SHORT)
                            .show();
                }
            });

        } else if (i == R.id.btn8) {
            // Restores the default skin, reporting by toast in the same way as btn7.
            Skin.restore(this, new ILoaderListener() {
                @Override
                public void onStart() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onStart", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onSuccess", Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(EleMystudyEntranceActivity.this, "restore onFailed", Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else if (i == R.id.btn9) {
            // Fires the show_continue_study_remind_dialog event through AppFactory with a null
            // parameter, leaving the dialog to the event's receivers.
            AppFactory.instance().triggerEvent(this, "show_continue_study_remind_dialog", null);
        } else if (i == R.id.btn10){
            String url = "cmp://com.nd.sdp.component.ele-my-study/signup";
            AppFactory.instance().goPage(this, url);
        } else if (i == R.id.btn11){
            String url = "cmp://com.nd.sdp.component.ele-my-study/signup?headerTitle="+ et.getText();
            AppFactory.instance().goPage(this, url);
        } else if (i == R.id.btn12){
            String url = "cmp://com.nd.sdp.component.ele-my-study/mine";
            AppFactory.instance().goPage(this, url);
        }
    }
}
