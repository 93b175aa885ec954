/*
 * Shows a popup-style activity that offers several pick choices and reports the chosen one to its
 * caller as the activity's result code. onCreate binds every button to this activity's onClick,
 * reads the permission extra, and hides the file button when that extra is missing. onClick maps
 * the tapped button to one of the GO_PICK_* codes, sets it with setResult and finishes. A touch
 * that no view handles finishes the activity with no code set, so the caller gets the default
 * cancelled result.
 */
package com.nd.conference.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
    
    /**
     * Intent extra key read in onCreate; when the extra is absent or false, the file button is
     * hidden.
     */
    public static final String PERMISSION = "persmission";
    
    /**
     * Result codes passed to setResult; the caller tells the picked option apart by comparing
     * against these values.
     */
    public static final int GO_PICK_LOCAL_FILE = 1;
    public static final int GO_PICK_FILE = 2;
    public static final int GO_PICK_PHOTO = 3;
    public static final int GO_PICK_CLOUND = 4;
    
    private Conference conference;
    private Button btn_pick_photo, btn_pick_file, btn_cancel,btn_pick__local_file,btn_pick_clound;
    private LinearLayout layout_2;
    
    private boolean hasPermission=false;
    
    public SelectPicPopupWindow() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_alert_dialog);
        btn_pick__local_file = (Button) findViewById(R.id.btn_pick_local_file);
        btn_pick_file = (Button) findViewById(R.id.btn_pick_file);
        btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
        btn_pick_clound=(Button) findViewById(R.id.btn_pick_clound);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        layout_2 = (LinearLayout) findViewById(R.id.pop_layout);
        // Taps on the popup body show a hint instead of closing, and because the view is clickable
        // it consumes them before they reach onTouchEvent.
        layout_2.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), getString(R.string.select_pic_close_tip), Toast.LENGTH_SHORT).show();
            }
        });
        btn_cancel.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_pick_file.setOnClickListener(this);
        btn_pick__local_file.setOnClickListener(this);
        btn_pick_clound.setOnClickListener(this);
        Intent intent = getIntent();
        // A null intent leaves hasPermission false, so the file button is hidden.
        if(intent!=null){
            hasPermission = intent.getBooleanExtra(PERMISSION, false);
        }
        if(!hasPermission){
            btn_pick_file.setVisibility(View.GONE);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
     
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_pick_photo){
        	setResult(GO_PICK_PHOTO);
        	 
        }else if(v.getId() == R.id.btn_pick_local_file){
        	setResult(GO_PICK_LOCAL_FILE);
       	 
        }else if(v.getId() == R.id.btn_pick_file){
        	setResult(GO_PICK_FILE);
        	 
        }else if(v.getId() == R.id.btn_pick_clound){
        	setResult(GO_PICK_CLOUND);
        }else if(v.getId() == R.id.btn_cancel){
        	
        }
        // Every branch ends here, including cancel, which sets no code, so the caller sees the
        // default cancelled result for it.
        finish();
    }
}
