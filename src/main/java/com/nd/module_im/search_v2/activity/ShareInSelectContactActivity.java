/*
 * Receives share intents from other apps and turns them into a contact-picker launch through
 * SelectContactManager. A shared stream becomes an image or file send, and shared text becomes a
 * link or text message to forward. With no logged-in user, it keeps the intent's action and extras
 * in static fields, opens the login page and finishes. startShareActivity can later rebuild the
 * same share intent from those fields. onDestroy clears the fields unless a login is pending.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class ShareInSelectContactActivity extends Activity {

    /**
     * These static fields outlive the activity instance, so startShareActivity can replay the
     * share after login.
     */
    public static boolean waitingForLogin = false;
    public static Bundle extras = null;
    public static String action = null;

    public ShareInSelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        action = getIntent().getAction();
        handleIncomingIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void handleIncomingIntent() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            // Setting this first stops onDestroy from clearing the stored action and extras.
            waitingForLogin = true;
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            this.finish();
            return;
        }

        Intent intent = this.getIntent();
        // Without an action there is nothing to route, so the activity just closes.
        if (intent == null || intent.getAction() == null) {
            finish();
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_SEND)) {
            Bundle objectIntentExtras = intent.getExtras();
            if (objectIntentExtras == null) {
                finish();
                return;
            }

            if (objectIntentExtras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) objectIntentExtras.get(Intent.EXTRA_STREAM);
                if (uri != null) {
                    try {
                        String filePath;
                        // content URIs are resolved to a path through MediaStore; other schemes
                        // use the URI path directly.
                        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                            filePath = getPathFromUri(uri);
                        } else {
                            filePath = uri.getPath();
                        }

                        // Unresolved paths and files whose canonical path lies inside this app's
                        // own data directory are not shared.
                        if (filePath == null || isInsideAppDataDir(filePath)) {
                            finish();
                            return;
                        }

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // With inJustDecodeBounds, only the dimensions are read. A file that
                        // cannot be decoded as an image leaves them at -1 and is sent as a plain
                        // file.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, opts);
                        if (opts.outWidth != -1 && opts.outHeight != -1) {
                            SelectContactManager.startSelectContactActivityBySendImage(this, filePath);
                        } else {
                            SelectContactManager.startSelectContactActivityBySendFile(this, filePath);
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (objectIntentExtras.containsKey(Intent.EXTRA_TEXT)) {
                String msg = objectIntentExtras.getString(Intent.EXTRA_TEXT);
                ISDPMessage msgObj = null;
                try {
                    // When a "url" extra is present, a link message is built with the URL in both
                    // URL positions, the optional subject, and the text.
                    if (objectIntentExtras.containsKey("url")) {

                        String url = objectIntentExtras.getString("url");

                        String subject = null;
                        if (objectIntentExtras.containsKey(Intent.EXTRA_SUBJECT)) {
                            subject = objectIntentExtras.getString(Intent.EXTRA_SUBJECT);
                        }

                        msgObj = MessageFactory.createLinkMessage(url, url, null, subject, msg, null).create();
                    } else {
                        msgObj = MessageFactory.createTextMessage(msg).create();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If message creation threw, nothing is forwarded.
                if (msgObj == null) {
                    return;
                }

                try {
                    SelectContactManager.startSelectContactActivityByForward(this, msgObj, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Once the picker has been started, this relay activity closes.
        ShareInSelectContactActivity.this.finish();
    }

    private boolean isInsideAppDataDir(String filePath) throws IOException {
        // Canonical paths resolve ".." and links before comparing; for example, "/d/app/../app/f"
        // resolves to "/d/app/f", which is inside.
        String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
        String path = new File(filePath).getCanonicalPath();
        // Adding the separator stops sibling directories from matching: "/d/app2/x" starts with
        // "/d/app" but not with "/d/app/".
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }

    protected String getPathFromUri(Uri uri) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Only the DATA column is requested, and the first row's value is used. A null cursor, or
        // an empty one, throws here, and the caller's catch ends the handling.
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        try {
            final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);
        } finally {
            // The cursor is closed even when reading the column throws.
            cursor.close();
        }

        return filePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // While a login is pending, the stored share is kept for replay.
        if (!waitingForLogin) {
            action = null;
            extras = null;
        }
    }

    public static void startShareActivity(Context act) {
        Intent intent = new Intent(act, ShareInSelectContactActivity.class);
        // NEW_TASK allows starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        intent.putExtras(extras);
        act.startActivity(intent);
    }
}
