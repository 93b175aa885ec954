/*
 * Shows an AlertDialog list whose items come from an array resource and whose title comes from a
 * string resource, and reports the tapped item to a Parcelable ItemSelectedListener. All three
 * arrive as arguments and are validated in onCreate, which must run before onCreateDialog builds
 * the dialog.
 */
package com.nd.module_im.group.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class MessageConfigDialogFragment extends DialogFragment {

    private int resource;
    private String title;
    ItemSelectedListener listener;

    public MessageConfigDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalArgumentException when the arguments are absent, the resource id is
        // negative, the listener is missing or of the wrong type, or the title id is 0; a missing
        // resource key reads as 0 and passes.
        if (getArguments() == null || getArguments().getInt("resource") < 0
                || getArguments().getParcelable("listener") == null
                || !(getArguments().getParcelable("listener") instanceof ItemSelectedListener)
                || getArguments().getInt("title", 0) == 0) {
            throw new IllegalArgumentException(getString(R.string.im_chat_listener_and_array_resource_must_be_set));
        } else {
            listener = (ItemSelectedListener) getArguments().getParcelable("listener");
            resource = getArguments().getInt("resource");
            title = getString(getArguments().getInt("title"));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setItems(resource,
                new DialogClickListener(this));
        return builder.create();
    }

    /**
     * Abstract base that lets callers subclass a listener without naming the interface; it adds no
     * behavior.
     */
    public static abstract class DefaultSelectedListenerImpl implements ItemSelectedListener {
        public DefaultSelectedListenerImpl() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Extends Parcelable because the listener travels inside the fragment's argument Bundle.
     */
    public interface ItemSelectedListener extends Parcelable{
        void onItemSelected(DialogInterface item, int idx);
    }
}
