/*
 * A progress dialog whose content view is inflated from a layout resource in onCreate, and which
 * the user can dismiss by touching outside it. Each constructor stores the context for that
 * inflation and then calls initDialog.
 */
package com.nd.hy.android.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.eleshare.R;
import com.nd.sdp.imapp.fix.Hack;

public class EleShareCommonProgressDlg extends Dialog {
    private Context context;
    public EleShareCommonProgressDlg(Context context) {
        super(context);
        this.context = context;
        initDialog();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleShareCommonProgressDlg(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
    }

    protected EleShareCommonProgressDlg(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater comes from the context saved by the constructor, so any constructor must
        // set that field before the dialog is shown.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout parameters declared on the layout's root element are not
        // applied.
        conentView = inflater.inflate(R.layout.ele_share_dialog_progress, null);
        this.setContentView(conentView);
    }

    private View conentView;
    public static final String TAG = EleShareCommonProgressDlg.class.getSimpleName();

    public void initDialog(){
        // Touching outside the window cancels the dialog, in addition to the back key.
        setCanceledOnTouchOutside(true);
    }

}
