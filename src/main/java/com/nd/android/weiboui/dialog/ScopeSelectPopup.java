/*
 * A drop-down list of microblog scopes attached to an anchor view. The constructor inflates the
 * list and an optional edit-group row, measures the screen height and builds a fixed-width
 * PopupWindow that catches outside touches. setScopes fills the adapter, shows or hides the edit
 * row according to SquareMenuManager and caps the height for long lists. A click on a selectable
 * item dismisses the popup, updates the isSelected flags, subject to an optional ScopeFilter, and
 * reports the item. A click on the edit-group row reports onEditGroupClick. setListener must be
 * called before any click, because both paths call the listener without a null check.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.CycleListAdapter;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.MessageUtils;

import java.util.List;

import utils.LanguageUtils;

/**
 * OnClickListener只接收{@link OnScopeSelectListener#onEditGroupClick()}的点击
 */
public class ScopeSelectPopup implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    private List<MicroblogScope> scopes;
    private ListView listView;
    private CycleListAdapter adapter;
    private OnScopeSelectListener listener;
    private View anchor;
    private PopupWindow popupWindow;
    private ScopeFilter filter;
    private Context context;
    private FrameLayout editGroupView;//编辑分组
    private int screenHeight;//屏幕高度
    private int popupWidth;//下拉框宽度

    public ScopeSelectPopup(View anchor) {
        this.anchor = anchor;
        this.context = anchor.getContext();
        View parent = LayoutInflater.from(context).inflate(R.layout.weibo_popup_cycle_selection, null);

        listView = (ListView) parent.findViewById(R.id.lvContent);
        listView.setOnItemClickListener(this);
        adapter = new CycleListAdapter(context, false);
        listView.setAdapter(adapter);
        editGroupView = (FrameLayout) parent.findViewById(R.id.edit_group);
        editGroupView.setOnClickListener(this);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Used only by setScopes, which caps long lists at a third of this height.
        screenHeight = wm.getDefaultDisplay().getHeight();
        popupWidth = context.getResources().getDimensionPixelSize(R.dimen.weibo_cycle_window_width);
        popupWindow = MessageUtils.createPopupWindow(parent, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The interceptor sees touches before the popup content does, which lets onTouch catch
        // ACTION_OUTSIDE.
        popupWindow.setTouchInterceptor(this);
    }

    public void setScopes(List<MicroblogScope> data) {
        // Keeps the caller's list object itself, so clearScopes and markSelected act on that same
        // list.
        scopes = data;
        adapter.setCycles(scopes);
        adapter.notifyDataSetChanged();
        if (SquareMenuManager.INSTANCE.isNeedCustomGroupEditor()) {
            editGroupView.setVisibility(View.VISIBLE);
        } else {
            editGroupView.setVisibility(View.GONE);
        }
        // For example, 9 scopes on a 1920-pixel-high screen give a fixed height of 640. Eight or
        // fewer let the list wrap its content.
        if (null != scopes && scopes.size() > 8) {//超过8项时高度限制为屏幕高度的1/3
            popupWindow.setHeight(screenHeight / 3);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public void clearScopes() {
        if (scopes != null) {
            scopes.clear();
        }
    }

    public void show() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The y offset of -anchor height lifts the popup to the anchor's top edge. For an anchor
        // at screen x 200, the non-Arabic branch moves the popup's left edge to screen x 0, and
        // the Arabic branch moves it 200 further right.
        if (LanguageUtils.isArabic()) {
            popupWindow.showAsDropDown(anchor, location[0], -anchor.getHeight());
        } else {
            popupWindow.showAsDropDown(anchor, -location[0], -anchor.getHeight());
        }
    }

    /**
     * Every item on the same branch as selectItem is flagged and all others are cleared. Nothing
     * changes when the list is null or empty or the item is null.
     */
    private void markSelected(List<MicroblogScope> scopeList, MicroblogScope selectItem) {
        if (scopeList != null && !scopeList.isEmpty() && selectItem != null) {
            for (MicroblogScope item : scopeList) {
                if (item.isSameBranch(selectItem)) {
                    item.isSelected = true;
                } else {
                    item.isSelected = false;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items whose scopeType is "-1" are inert: the popup stays open and no callback fires.
        if (!(adapter.getCycle(position) != null && adapter.getCycle(position).scopeType.equals("-1"))) {
            popupWindow.dismiss();
            MicroblogScope selectItem = (MicroblogScope) parent.getAdapter().getItem(position);
            if (selectItem != null) {
                if (filter != null) {
                    // When the filter returns false, the selection flags are left alone but the
                    // listener is still told about the item.
                    if (filter.filter(selectItem)) {
                        markSelected(scopes, selectItem);
                    }
                } else {
                    markSelected(scopes, selectItem);
                }
                listener.onScopeSelected(selectItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the edit-group row uses this listener, so every click here means "edit groups".
        popupWindow.dismiss();
        listener.onEditGroupClick();
    }

    public void setFilter(ScopeFilter filter) {
        this.filter = filter;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void setListener(OnScopeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes ACTION_OUTSIDE and dismisses; every other event returns false so the popup
        // handles it normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public interface OnScopeSelectListener {
        void onScopeSelected(MicroblogScope item);

        void onEditGroupClick();
    }

    /**
     * Lets the owner decide per item whether a click should move the selection mark.
     */
    public interface ScopeFilter {

        /**
         * 是否需要将该项置为选中。
         *
         * @return true，置为选中；false，不改变选中状态。
         */
        boolean filter(MicroblogScope item);
    }
}
