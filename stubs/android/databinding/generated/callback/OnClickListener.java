// Stand-in for the listener class that the data binding compiler generates into the app, not the original.
package android.databinding.generated.callback;

/**
 * A click listener that hands the click to its binding with the id of the bound callback, so one
 * binding method dispatches all its click expressions.
 */
public final class OnClickListener implements android.view.View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
