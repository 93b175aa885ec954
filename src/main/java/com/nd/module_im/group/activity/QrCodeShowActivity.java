/*
 * Displays a QR code for the person or group described by a QrShowAction and lets the user forward
 * or save it as a JPEG. gotoShowQR stores the action as a serializable intent extra. onCreate
 * calls initComponent, which reads the action back, fills the toolbar title, name and avatar, then
 * asks the app event "qrcode_encode" to render the code. The rendered bitmap in mBitmap is shared:
 * initBitmap sets it, both menu actions write it to disk through saveBitmap, and onDestroy
 * recycles it.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 二维码展示页面
 */
public class QrCodeShowActivity extends BaseIMCompatActivity {
    /**
     * Intent extra key used by gotoShowQR to store the QrShowAction and by initComponent to read
     * it.
     */
    public static final String ACTION = "action";
    public static final String ID = "id";
    public static final String NAME = "name";
    /**
     * Set only when initBitmap succeeds; saveBitmap writes nothing while it is null.
     */
    private Bitmap mBitmap;
    private ImageView mQRCodeImageView;
    private long mId;
    private String mName;
    private Toolbar mToolbar;
    private TextView mTVGroupName;

    private QrShowAction mAction;

    public QrCodeShowActivity() {
        // Never runs; only references Hack.class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the window's own background drawable, so only the inflated layout paints the
        // screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_qrcode_show);

        initComponent();
    }

    private void initComponent(){
        // A missing extra ends the activity here, before any view lookup or encoding is attempted.
        mAction = (QrShowAction) getIntent().getSerializableExtra(ACTION);
        if (mAction == null) {
            Logger.e("QrCodeShowActivity", "action is null");
            finish();
            return;
        }

        mId = mAction.getId();
        mName = mAction.getName(this);
        // PersonalAction.getId returns 0 when its id string is not a number, so an id such as
        // "abc" makes this throw.
        if (mId == 0){
            throw new IllegalArgumentException("id is Empty!");
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(mAction.getTitle(this));
        }


        mTVGroupName = (TextView) findViewById(R.id.group_name);
        mTVGroupName.setText(mName);

        ImageView groupIconView = (ImageView) findViewById(R.id.group_item_img_face);
        // The avatar is requested as a group entity keyed by the decimal form of the id, so 1234
        // becomes "1234".
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(mId), groupIconView, true);

        mQRCodeImageView = (ImageView) findViewById(R.id.qrshow_iv);

        //加载二维码
        boolean result =  initBitmap(mAction.getUriContent());
        // If encoding fails, the activity is closed and a short error toast is shown.
        if (!result) {
            finish();
            Toast.makeText(this, R.string.im_chat_generate_qrcode_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_qrcode_show, menu);
        MenuItem item = menu.findItem(R.id.action_settings);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_more);
        return true;
    }

    /**
     * Sends the content and the pixel size from the dimension resource to the synchronous
     * "qrcode_encode" event and uses only the first reply. Returns true only when that reply's
     * "result" flag is true. The bitmap is then kept and shown. A null or empty reply array gives
     * false.
     */
    private boolean initBitmap(final String uriContent) {
        boolean result = false;

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("content", uriContent);
        mapScriptable.put("size", getResources().getDimensionPixelSize(R.dimen.chat_group_qrcode_widthandheight));
        MapScriptable[] arrMapScriptable = AppFactory.instance().triggerEventSync(this, "qrcode_encode", mapScriptable);
        if (arrMapScriptable != null && arrMapScriptable.length > 0) {
            MapScriptable scriptable = arrMapScriptable[0];
            Boolean success = (Boolean) scriptable.get("result");
            if (success) {
                mBitmap = (Bitmap) scriptable.get("image");
                mQRCodeImageView.setImageBitmap(mBitmap);
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers runs where initBitmap failed or was never reached, such as a
        // missing action.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * 跳转这个Activity
     *
     * @param context
     */
    public static void gotoShowQR(Context context, QrShowAction action) {
        Intent intent = new Intent(context, QrCodeShowActivity.class);
        // A context equal to its application context has no activity task, and starting an
        // activity from it needs FLAG_ACTIVITY_NEW_TASK.
        if (context == context.getApplicationContext())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACTION, action);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.chat_menu_qrcode_forward) {
            // Forward writes the bitmap to a cache file with a random UUID name and passes that
            // path to the contact picker, which sends it as an image. Write errors are only
            // printed.
            File tmpFile = FilePathManager.getImageCacheFile(QrCodeShowActivity.this, UUID.randomUUID() + ".jpg", true);
            if (tmpFile != null) {
                String tmpPath = tmpFile.getAbsolutePath();
                try {
                    if (saveBitmap(tmpPath)) {
                        SelectContactManager.startSelectContactActivityBySendImage(this, tmpPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.chat_menu_qrcode_save) {
            // Save writes to the image directory under a random name, then broadcasts a
            // media-scanner request so other apps can see the file, and shows its path in a toast.
            File imageFile = FilePathManager.getImageFile(QrCodeShowActivity.this, UUID.randomUUID() + ".jpg", true);
            if (imageFile != null) {
                String imagePath = imageFile.getAbsolutePath();
                try {
                    if (saveBitmap(imagePath)) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(imageFile));
                        sendBroadcast(intent);

                        Toast.makeText(QrCodeShowActivity.this, String.format(getString(R.string.im_chat_down_success_path), imagePath), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reports every item as handled, including ids not matched above.
        return true;
    }

    /**
     * Returns true only when external storage exists, a bitmap is held, any old file at the path
     * is removed and a new one is created. Then it writes a JPEG at quality 100. If storage is
     * missing it shows a toast and returns false. Errors from createNewFile or close reach the
     * caller.
     */
    private boolean saveBitmap(String tmpPath) throws IOException {
        boolean saved = false;
        if(!SdCardUtils.isSdCardExist()){
            Toast.makeText(this, R.string.im_chat_no_sdcard, Toast.LENGTH_SHORT).show();
        } else {
            if (mBitmap != null) {
                File tmpFile = new File(tmpPath);
                // If an existing file cannot be deleted, nothing is written and false is returned.
                if (!tmpFile.exists() || tmpFile.delete()) {
                    FileOutputStream fos = null;
                    try {
                        if (tmpFile.createNewFile()) {
                            fos = new FileOutputStream(tmpFile);
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            saved = true;
                        }
                    } finally {
                        if (fos != null) {
                            fos.close();
                            fos = null;
                        }
                    }
                }
            }
        }

        return saved;
    }

    /**
     * Serializable so an instance can travel as an intent extra. It supplies the toolbar title,
     * displayed name, encoded text and the numeric id that initComponent requires to be non-zero.
     */
    public interface QrShowAction extends Serializable{
        public abstract String getTitle(Context context);
        public abstract String getName(Context context);
        public abstract String getUriContent();
        public abstract long getId();
    }

    /**
     * Keeps the id as the string it was given. Parsing is deferred to getId.
     */
    public static class PersonalAction implements QrShowAction{
        private String mId;
        private String mName;
        public PersonalAction(String id, String name) {
            mId = id;
            mName = name;
            // Never runs; only references Hack.class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getId() {
            long id = 0;
            try {
                // A failed parse is printed and leaves id at 0.
                id = Long.parseLong(mId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return id;
        }

        @Override
        public String getName(Context context) {
            return mName;
        }

        @Override
        public String getTitle(Context context) {
            return context.getResources().getString(R.string.im_chat_contact_qrcode);
        }

        @Override
        public String getUriContent() {
            // The encoded text is a fixed prefix followed by the raw id string, so id "42" ends
            // the text with "42".
            return String.format("%s%s", "http://im.example/s/friend/", mId);
        }
    }
}
