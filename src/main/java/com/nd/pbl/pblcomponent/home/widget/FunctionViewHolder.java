/*
 * Holds the views of a grid of function entries and, for each entry, a loader that shows a badge
 * as a dot or as a count. The loader follows its entry view's attach state. When it loads, it
 * reads the FunctionInfo.Function tagged on the view, registers with the shared TabBudgeController
 * under that function's message as the badge id, and queries the badge info through BaseCmd. The
 * result callbacks switch between the dot view and the count text. Change notifications from the
 * controller rerun the load, and detaching unregisters the listener.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.badge.BudgeChangeListener;
import com.nd.pbl.pblcomponent.base.badge.BudgeInfo;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

public class FunctionViewHolder {
    /**
     * One instance per entry view; it is both the result callback for its own query (passed as
     * this to doCommand) and the listener registered with the controller.
     */
    public static class BudgeLoaderImpl extends StarCallBack<BudgeInfo> implements View.OnAttachStateChangeListener, BudgeLoader, BudgeChangeListener {
        private TabBudgeController controller;
        private boolean isAttached;
        private View view;
        private View budge;
        private TextView budgeText;

        /**
         * Either badge view may be absent from the layout, so budge and budgeText can be null and
         * every show/hide method checks them.
         */
        public BudgeLoaderImpl(View view) {
            this.view = view;
            budge = view.findViewById(R.id.budge);
            budgeText = (TextView)view.findViewById(R.id.budgeText);
            controller = TabBudgeController.instance();
            this.view.addOnAttachStateChangeListener(this);
            // Called directly so a first load runs at construction instead of waiting for an
            // attach event.
            onViewAttachedToWindow(this.view);
        } 

        /**
         * The three show/hide methods leave at most one of the dot and the text visible.
         */
        public void showBudge(){
            if(budge != null) {
                budge.setVisibility(View.VISIBLE);
            }
            if(budgeText != null) {
                budgeText.setVisibility(View.GONE);
            }
        }

        public void showBudgeText(){
            if(budge != null) {
                budge.setVisibility(View.GONE);
            }
            if(budgeText != null) {
                budgeText.setVisibility(View.VISIBLE);
            }
        }

        public void hideBudge(){
            if(budge != null) {
                budge.setVisibility(View.GONE);
            }
            if(budgeText != null) {
                budgeText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // This flag gates loadBudge, so loads requested while detached return early.
            isAttached = true;
            loadBudge();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            isAttached = false;
            if(controller != null) {
                // Stops change callbacks while off-screen; a later attach registers again through
                // loadBudge.
                controller.unregisterBudgeChangeListener(this);
            }
        }

        @Override
        public void onBudgeChange(final String badge_id) {
            // The given id is ignored; the reload reads the id again from the view's current tag.
            loadBudge();
        }

        @Override
        public void loadBudge() {
            if(!isAttached || controller == null){
                return;
            }
            String badge = null;
            if(view.getTag() != null) {
                // The tag is expected to be a FunctionInfo.Function; its message is the badge id.
                FunctionInfo.Function function = (FunctionInfo.Function)view.getTag();
                badge = function.getMessage();
            }
            // A null, empty or whitespace-only id unregisters and hides, so a view whose tag moved
            // to a function without a badge drops the earlier listener and indicator.
            if(badge == null || badge.trim().length() < 1){
                controller.unregisterBudgeChangeListener(this);
                hideBudge();
                return;
            }
            // Registering before the query means a change arriving while the query runs triggers
            // another load.
            controller.registerBudgeChangeListener(this, badge);
            // Copied into a final local because badge is assigned twice and the anonymous request
            // must capture a final value.
            final String id = badge;
            BaseCmd.doCommand(new BaseRequest<BudgeInfo>() {
                @Override
                public BudgeInfo execute() throws Exception {
                    return controller.queryForId(id);
                }
            }, this);
        }

        @Override
        public void onSuccess(BudgeInfo result) {
            doSuccess(result);
        }

        private void doSuccess(BudgeInfo result){
            // No badge info means nothing to show.
            if(result == null){
                hideBudge();
                return;
            }

            // badge type 0 shows a plain dot, otherwise the message count is shown
            if(result.getBadge_type() == 0){
                showBudge();
                return;
            }

            // Counts 1 to 99 are shown as digits, for example 7 gives "7"; 150 shows a fixed short
            // string instead; zero or a negative count hides the badge.
            if(result.getBadge_message() > 0) {
                showBudgeText();
                if (result.getBadge_message() > 99) {
                    budgeText.setText("···");
                } else {
                    budgeText.setText(String.valueOf(result.getBadge_message()));
                }
            }else{
                hideBudge();
            }

        }

        @Override
        public void onFail(Exception e) {
            // Any failed query clears the badge instead of leaving a stale one.
            super.onFail(e);
            hideBudge();
        }
    }

    /**
     * Defaults give a 4 by 2 grid of eight entries.
     */
    public int colNum = 4;
    public int rowNum = 2;
    public FuncHolder[][] funcHolders;
    public View[] lines;

    /**
     * References to one grid cell's views and its badge loader, written directly by whoever builds
     * the grid.
     */
    public static class FuncHolder {
        public View view;
        public TextView text;
        public ImageView imageSmall;
        public ImageView imageLarge;
        public View leftLine;
        public BudgeLoader budgeLoader;
    }

    /**
     * Lets a FuncHolder trigger a badge reload without depending on BudgeLoaderImpl.
     */
    public interface BudgeLoader{
        void loadBudge();
    }
}
