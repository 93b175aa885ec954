/*
 * Opens the opponent-selection screen for one PK record. launch() packs the record id and rival id
 * into the intent extras, and the activity restores them into its fields. onCreateFragment() then
 * hands them to PkChooseOpponentFragment, which does all the work, so afterCreate() is left empty.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择对手页面
 */
public class PkChooseOpponentActivity extends PkBaseSingleFragmentActivity<PkChooseOpponentFragment> {

    /**
     * These key strings are identical to the ones PkChooseOpponentFragment uses for its own
     * arguments.
     */
    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String PK_RIVAL_ID = "rival_id";

    @Restore(PK_RECORD_ID)
    private String mPkId;
    @Restore(PK_RIVAL_ID)
    private String mRivalId;

    public PkChooseOpponentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动选择对手页面
     *
     * @param context 上下文
     * @param pkId    pk记录id
     * @param rivalId 对手id
     */
    public static void launch(Context context, String pkId, String rivalId) {
        // TextUtils.isEmpty treats both null and "" as empty, so without a record id nothing is
        // started and only an error is logged. A null or empty rivalId is still passed through
        // unchecked.
        if (TextUtils.isEmpty(pkId)) {
            Ln.e("mPkId is null.");
        } else {
            Intent intent = new Intent(context, PkChooseOpponentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(PK_RECORD_ID, pkId);
            bundle.putString(PK_RIVAL_ID, rivalId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected PkChooseOpponentFragment onCreateFragment() {
        // Relies on mPkId and mRivalId having already been restored from the launch extras when
        // the base class asks for the fragment.
        return PkChooseOpponentFragment.newInstance(mPkId, mRivalId);
    }
}
