/*
 * Adds one load-more footer row to a list adapter, showing either a spinning loader with a loading
 * hint or a finished hint with the loader hidden, depending on one flag. The footer view is
 * inflated once and reused. addDefaultFooterView and setFinishFooterView set the flag, register
 * that view in the base adapter's footer slot and refresh the current footer holder. The holder
 * built in onCreateFooterViewHolder is kept so later calls can update it in place, and
 * removeDefaultFooterView and onDestroy finish its loader.
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.commonResource.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;

public abstract class LoadMoreRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerViewAdapterExt<VH> {

    private DefaultFooterViewHolder mDefaultFooterViewHolder;
    private View mDefaultFooterView;
    /**
     * True selects the finished hint and false the loading state; showFooterView reads it, and it
     * is protected so subclasses can read it too.
     */
    protected boolean mbFinish;

    private Context mContext;

    public LoadMoreRecycleViewAdapter(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflating with a null parent leaves the root without container LayoutParams, so width is
     * forced to MATCH_PARENT and height to WRAP_CONTENT in both branches to make the row span the
     * list.
     */
    public View getDefaultFooter(){
        if (mDefaultFooterView == null) {
            mDefaultFooterView = LayoutInflater.from(mContext).inflate(R.layout.common_load_more, null);
            ViewGroup.LayoutParams params = mDefaultFooterView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mDefaultFooterView.setLayoutParams(params);
        }
        return mDefaultFooterView;
    }

    /**
     * addFooterView keeps an already registered footer, so calling this after setFinishFooterView
     * only flips the flag and redraws the same row back to loading.
     */
    public void addDefaultFooterView(){
        mbFinish = false;
        addFooterView(getDefaultFooter());
        showFooterView();
    }

    public void setFinishFooterView() {
        mbFinish = true;
        addFooterView(getDefaultFooter());
        showFooterView();
    }

    /**
     * Clears the footer slot and finishes the loader, but keeps the cached view and holder so a
     * later add reuses them.
     */
    public void removeDefaultFooterView(){
        removeFooterView();
        if (mDefaultFooterViewHolder != null){
            mDefaultFooterViewHolder.mNdLoading.finishLoading(false, null);
        }
    }

    /**
     * The holder is stored so showFooterView can reach it, and the flag is applied at once so a
     * newly created row matches the current state.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        mDefaultFooterViewHolder = new DefaultFooterViewHolder(getDefaultFooter());
        showFooterView();
        return mDefaultFooterViewHolder;
    }

    /**
     * Does nothing before a footer holder exists; the flag is applied later when
     * onCreateFooterViewHolder builds one.
     */
    private void showFooterView() {
        if (mDefaultFooterViewHolder != null) {
            if (mbFinish) {
                mDefaultFooterViewHolder.mNdLoading.setVisibility(View.GONE);
                mDefaultFooterViewHolder.mTVHint.setText(mContext.getString(R.string.social_common_finish));
            } else {
                mDefaultFooterViewHolder.mTVHint.setText(mContext.getString(R.string.common_load_more));
                mDefaultFooterViewHolder.mNdLoading.setVisibility(View.VISIBLE);
                mDefaultFooterViewHolder.mNdLoading.startLoading();
            }
        }

    }

    /**
     * Finishes the loader on the cached holder, if any, without removing the footer from the list.
     */
    public void onDestroy() {
        if (mDefaultFooterViewHolder != null) {
            mDefaultFooterViewHolder.mNdLoading.finishLoading(false, null);
        }
    }

    /**
     * Finds the loader and the hint text inside the shared footer view by their ids.
     */
    private static class DefaultFooterViewHolder extends RecyclerView.ViewHolder {
        public View mFooterView;
        public NdLoading mNdLoading;
        public TextView mTVHint;

        public DefaultFooterViewHolder(View itemView) {
            super(itemView);

            mFooterView = itemView;
            mNdLoading = (NdLoading) mFooterView.findViewById(R.id.ndLoading);
            mTVHint = (TextView) mFooterView.findViewById(R.id.txt_loading);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
