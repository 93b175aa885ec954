/*
 * Builds a confirm dialog for forwarding a message to a user or group. The constructor validates
 * its inputs and starts an asynchronous display-name lookup whose subscriber later fills in the
 * dialog text. It then wires the cancel and OK buttons to the result listener and sets the title
 * and a dismiss listener. The lookup's subscription sits in a shared field that the subscriber
 * clears when it finishes and the dismiss listener unsubscribes, so a late name is not delivered
 * after the dialog closes.
 */
package com.nd.module_im.group.dialog;

import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;

public class ForwardDialog {

    public interface ForwardResultListener {
        void onResult(boolean result);
    }

    Context context;
    final MaterialDialog.Builder builder;
    private String targetName;
    Subscription displaySubscription;
    private EntityGroupType entityGroupType;

    public ForwardDialog(Context context, Bundle param, String targetName, String targetSns,
                         EntityGroupType type, ForwardResultListener listener) throws IllegalArgumentException {
        // The result listener is not checked here; a null listener fails with NullPointerException
        // only when a button is clicked.
        if (context == null || targetName == null || type == null) {
            throw new IllegalArgumentException();
        }

        this.targetName = targetName;
        this.context = context;
        entityGroupType = type;
        builder = new MaterialDialog.Builder(context);
        loadDisplayName();
        setupButtons(listener);
        builder.title(R.string.im_chat_forward_msg).dismissListener(new ForwardDismissListener(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Show display name
    private void loadDisplayName() {
        if (displaySubscription != null) {
            displaySubscription.unsubscribe();
        }

        // Only GROUP uses the group cache; every other entity type is looked up as a user.
        ContactCacheType type = entityGroupType.equals(EntityGroupType.GROUP) ? ContactCacheType.GROUP
                : ContactCacheType.USER;

        final String name = targetName;
        displaySubscription = ContactCacheManagerProxy.getInstance()
                .getDisplayName(type, name)
                .subscribe(new DisplayNameSubscriber(this, name));
    }

    private void setupButtons(ForwardResultListener listener) {
        builder.negativeText(R.string.im_chat_cancel)
                .onNegative(new NegativeClickCallback(this, listener))
                .positiveText(R.string.im_chat_ok)
                .onPositive(new PositiveClickCallback(this, listener));
    }

    public MaterialDialog show() {
        return builder.show();
    }
}
