/*
 * Builds a full-width popup that confirms a favorite was added and offers a shortcut to tag it.
 * The constructor inflates the layout once and sets size, focus, a transparent background and the
 * animation. showPopupWindow checks that the host activity can still show a window. It then hides
 * the tag button if tagging is off, works out the top margin and queues PopupShowTask on the UI
 * thread. onClick on the tag area uses the favorite stored by the last showPopupWindow call.
 */
package com.nd.module_collections.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTagActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.sdp.imapp.fix.Hack;

public class FavoriteTipsPop extends PopupWindow implements View.OnClickListener {
    /**
     * Top offset in pixels. It is recomputed on each showPopupWindow call before the show task is
     * queued.
     */
    float marginTop = 50f;
    private Context context;
    private View contentView;
    private View mLlAddTag;
    private LinearLayout mLlTips;
    private Favorite favorite;

    public FavoriteTipsPop(final Context context) {
        this.context = context;
        // With a null context nothing is inflated and the views stay null.
        if (context == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }

        //主布局
        LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context is cast to Activity, so callers must pass an Activity. The layout is only
        // built when the activity has a content root.
        ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if(rootView !=null) {
            contentView =   inflater.inflate(R.layout.collections_pop_toast, null);
            mLlAddTag = contentView.findViewById(R.id.ll_addtag);
            mLlTips = (LinearLayout) contentView.findViewById(R.id.ll_tips);
            mLlAddTag.setOnClickListener(this);
            setContentView(contentView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight((int) context.getResources().getDimension(R.dimen.collections_add_favorite_tips_height));
            // 设置弹出窗体可点击
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // update applies the size and focus settings just made to the window.
            this.update();

            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);
            this.setAnimationStyle(R.style.collections_popwin_anim_style);

        }
    }


    public void showPopupWindow(Context context, Favorite favorite) {
        // The favorite is stored before the context checks, so a later click uses it even when
        // this call shows nothing.
        this.favorite = favorite;
        if (context == null) {
            return;
        }

        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }

        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if(rootView == null) {
            return;
        }

        // The activity's own component is resolved through the package manager. If it does not
        // resolve as a default-matching activity, no popup is shown.
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), activity.getComponentName().getClassName());
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return;
        }

        // With tagging disabled, the add-tag area is removed and the remaining tips are centred in
        // the bar.
        if (!FavoriteTipsUtils.tagviewEnabled) {
            mLlAddTag.setVisibility(View.GONE);
            mLlTips.setGravity(Gravity.CENTER);
        }

        // A margin of zero or less means none was given, so the toolbar height in pixels is used.
        // A positive value is treated as dp and converted to pixels.
        if (favorite.getMargintop() <= 0) {
            // 未指定时使用通用标题栏高度
            marginTop = context.getResources().getDimensionPixelSize(R.dimen.common_toolbar_size);
        } else {
            marginTop = CommonUtils.dpToPx(context, favorite.getMargintop());
        }

        // The show step runs on the UI thread, so this method can be called from another thread.
        activity.runOnUiThread(new PopupShowTask(this, activity, rootView, context));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_addtag) {
            // A tap without a favorite id does nothing and leaves the popup open.
            if (favorite == null || TextUtils.isEmpty(favorite.getFavId())) {
                return;
            }

            if (isShowing()) {
                FavoriteTipsPop.this.dismiss();
            }

            // The favorite's tags are placed in the shared cache before the tag screen opens for
            // this favorite id.
            FavoriteCache.getInstance().addTags(favorite.getTags());
            CollectionsTagActivity.start(context, favorite.getFavId());
        }
    }





}
