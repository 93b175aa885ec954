/*
 * Shows a PK's rule text on its own screen. launch stores the text in an intent extra under
 * "pk_rule", and the @Restore field on pkRule uses that same key. afterCreate then titles the
 * header, binds its back action to this activity, and renders the text as HTML in a RichTextView.
 * A null or empty rule leaves the description view untouched while the header still works.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

public class PkRuleActivity extends PkBaseCompatActivity {

    @Restore("pk_rule")
    private String pkRule;

    public PkRuleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 进入 activity
     *
     * @param context context
     */
    public static void launch(Context context, String pkRule) {
        // Unlike PkPrepareActivity.launch, there is no emptiness check here; afterCreate does that
        // check before rendering.
        Intent intent = new Intent(context, PkRuleActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("pk_rule", pkRule);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RichTextView mRtvDescription = (RichTextView) findView(R.id.rtv_description);
        ExpComSimpleHeader mHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mHeader.setCenterText(R.string.ele_exp_pk_rules);
        mHeader.bindBackAction(this);
        // Only non-empty text is passed to the HTML renderer.
        if (!TextUtils.isEmpty(pkRule)) {
            mRtvDescription.setHtmlFromString(pkRule);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_activity_rule;
    }

}
