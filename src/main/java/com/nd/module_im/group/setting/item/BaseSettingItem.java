/*
 * Base for a group-setting row. The constructor inflates the subclass layout with a themed
 * inflater. bindData then reads the group id and role info from the params map, makes the row its
 * own click listener, and calls findViews followed by bindContent. getLayoutId is called inside
 * this base constructor, before any subclass field is set, so it must return a constant.
 * Subclasses share a lazily built progress dialog that cannot be cancelled, plus toast helpers.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public abstract class BaseSettingItem implements View.OnClickListener, SettingItem {

    protected LayoutInflater inflater;
    protected View itemView;
    public Context context;
    public Activity activity;

    public int groupId;
    protected RoleInfo roleInfo;
    protected Map<String, Object> params;

    private MaterialDialog progressDialog;

    public BaseSettingItem(Activity acitivty) {
        this.activity = acitivty;
        this.context = activity;

        // The inflater carries the im_chat_IMModuleTheme style, so the row view inflated just
        // below uses that theme.
        this.inflater = StyleUtils.getThemeInflater(acitivty, R.style.im_chat_IMModuleTheme);

        itemView = inflater.inflate(getLayoutId(), null, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void findViews();

    protected abstract void bindContent();

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public void bindData(Map<String, Object> params) {
        this.params = params;
        // The value is cast to int through Integer. A missing "gid" key throws
        // NullPointerException, and a non-Integer value throws ClassCastException, so callers must
        // always supply an Integer.
        this.groupId = (int) this.params.get("gid");
        this.roleInfo = (RoleInfo) this.params.get("group_member_role_info");

        itemView.setOnClickListener(this);

        // findViews runs before bindContent, so bindContent can rely on the child view fields
        // being set.
        findViews();

        bindContent();
    }

    @Override
    public void setItemEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
    }

    protected void showProgress(int labelId) {
        // The dialog is built only on the first call. Later calls reuse it, so a different labelId
        // passed later does not change its text.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .content(labelId).build();
        }

        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToastRes(int resId) {
        ToastUtils.display(context, resId);
    }

    public void showToast(String text) {
        ToastUtils.display(context, text);
    }
}
