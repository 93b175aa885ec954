/*
 * Launches Android's share chooser with ACTION_SEND intents for text or a local image. shareMsg
 * builds one intent and lets the system list every matching app. shareMsgWithSinaweiboAndWechat
 * asks the PackageManager for handlers and keeps only activities from the two configured packages.
 * It builds a targeted intent for each and shows them in one chooser. When nothing matches or the
 * launch fails, showErrorMsg shows a short toast.
 */
package com.nd.hy.android.share.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NativeShareUtil {
    /**
     * Package IDs and activity class names compared against ResolveInfo entries in the filtered
     * share.
     */
    private static final String ID_WECHAT = "com.tencent.mm";
    private static final String ID_SINA_WEIBO = "com.sina.weibo";
    private static final String SHARE_IMAGE_NAME = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String ADD_FAVORITE_NAME = "com.tencent.mm.ui.tools.AddFavoriteUI";

    /**
     * @param context        调用此接口的context
     * @param activityTitle  系统选择框的title
     * @param msgTitle       分享的消息标题
     * @param msgText        分享的text
     * @param imgPath        图片地址
     */
    public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText,
                                String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With no path the intent is plain text. A path that is not an existing regular file
        // leaves the type unset and attaches no stream, so only subject and text are sent.
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        // The same text goes under both a custom key and EXTRA_TEXT, so receivers reading either
        // one get it.
        intent.putExtra("Kdescription", msgText);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }


    /**
     * @param context        调用此接口的context
     * @param activityTitle  系统选择框的title
     * @param msgTitle       分享的消息标题
     * @param msgText        分享的text
     * @param imgPath        图片地址
     */
    public static void shareMsgWithSinaweiboAndWechat(Context context, String activityTitle, String msgTitle,
                                String msgText, String imgPath) {
        Intent it = new Intent(Intent.ACTION_SEND);
        // This type only drives the handler query: image/jpg whenever a path is given, even if the
        // file turns out not to exist.
        if (imgPath != null && !imgPath.equals(""))  {
            it.setType("image/jpg");
        } else {
            it.setType("text/plain");
        }
        PackageManager packManager = context.getPackageManager();
        // Flags 0 add no extra match filtering; the result is the handlers for the type set above.
        List<ResolveInfo> resolveInfoList = packManager.queryIntentActivities(it, 0);
        if (!resolveInfoList.isEmpty()) {
            List<Intent> sListIntent = new ArrayList<>();
            for (ResolveInfo info : resolveInfoList) {
                ActivityInfo activityInfo = info.activityInfo;
                // remove add to wechat favorite
                if (activityInfo.name.equals(ADD_FAVORITE_NAME)) {
                    continue;
                }

                // only choose sina weibo and wechat
                if (activityInfo.packageName.startsWith(ID_SINA_WEIBO)
                        || activityInfo.packageName.equals(ID_WECHAT)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The activity named by SHARE_IMAGE_NAME always gets plain text, even when an
                    // image path is given.
                    if (imgPath == null || imgPath.equals("") || activityInfo.name.equals(SHARE_IMAGE_NAME)) {
                        // 分享文本
                        intent.setType("text/plain"); // 纯文本
                    } else {
                        File f = new File(imgPath);
                        if (f.exists() && f.isFile()) {
                            intent.setType("image/jpg");
                            Uri u = Uri.fromFile(f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        }
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
                    intent.putExtra("Kdescription", msgText);
                    intent.putExtra(Intent.EXTRA_TEXT, msgText);
                    // An explicit component pins each intent to one activity, so the chooser
                    // cannot widen it to other apps.
                    ComponentName cn = new ComponentName(activityInfo.packageName, activityInfo.name);
                    intent.setComponent(cn);
                    sListIntent.add(intent);
                }
            }

            if (sListIntent.isEmpty()) {
                showErrorMsg(context);
            } else {
                // createChooser takes one primary intent, so the first is removed and the rest go
                // in EXTRA_INITIAL_INTENTS, and each appears once. For example, with three intents
                // the first becomes the target and the other two become initial entries.
                Intent chooserIntent = Intent.createChooser(sListIntent.remove(0), activityTitle);
                if (chooserIntent == null) {
                    showErrorMsg(context);
                } else {
                    // The extra expects a Parcelable array, hence the typed toArray.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            sListIntent.toArray(new Parcelable[sListIntent.size()]));
                    try {
                        context.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        showErrorMsg(context);
                    }
                }
            }
        } else {
            showErrorMsg(context);
        }
    }

    private static void showErrorMsg(Context context) {
        Toast.makeText(context, "Can't find share component to share", Toast.LENGTH_SHORT).show();
    }
}
