/*
 * Shows a share dialog listing the enabled share targets and carries out the one the user picks.
 * share(Context, ShareInfo) stores the context and info, rewrites the content for a course QR
 * code, builds the platform list, shows the dialog and then creates the progress dialog, in that
 * order. Tapping IM or Weibo records the target in mode, fetches image resource data on the IO
 * scheduler and, back on the main thread, either forwards an IM message or opens the Weibo compose
 * page. QR code starts a QR activity, and More hands a text body to the native share sheet.
 */
package com.nd.hy.android.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.constant.EleShareConstants;
import com.nd.hy.android.share.model.ShareImContent;
import com.nd.hy.android.share.model.ShareImageResource;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ShareServiceManager;
import com.nd.hy.android.share.request.common.SchedulerFactory;
import com.nd.hy.android.share.util.NativeShareUtil;
import com.nd.hy.android.share.util.ShareErrorTipsUtil;
import com.nd.hy.android.share.view.EleShareQrCodeActivity;
import com.nd.hy.android.share.widget.EleShareCommonProgressDlg;
import com.nd.hy.android.share.widget.ShareDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 分享Manager
 */
public class ShareManager {

    /**
     * Created lazily by instance(); the constructor is also public, so callers can still build
     * other instances.
     */
    private static ShareManager mManager;
    private Context mContext;
	/**
	 * Replaced by init on every share call; the empty ShareInfo from the constructor only serves
	 * until then.
	 */
	private ShareInfo mShareInfo;
    /**
     * Rebuilt on each share call; the click listener dismisses it after any tapped item.
     */
    public ShareDialog shareDialog;
    /**
     * Filled by initPlatData in the order IM, Weibo, QR code, More; dialog positions index
     * straight into it.
     */
    private List<SharePlatform> platformList;
    private boolean isLoadImage = false;
    private boolean isLoadWebLink = false;
    /**
     * Created last in share(), so requestImgRes needs share() to have run at least once before it
     * is called.
     */
    private EleShareCommonProgressDlg mProgressDialog;
    /**
     * Target the user picked; it is set before the request so the async callback knows which share
     * to run.
     */
    SharePlatform mode;

	/**
     * 单例
     *
     * @return
     */
    public static ShareManager instance() {
        if (mManager == null) {
            synchronized (ShareManager.class) {
                // The second check inside the lock keeps a thread that waited on the lock from
                // creating another instance.
                if (mManager == null) {
                    mManager = new ShareManager();
                }
            }
        }
        return mManager;
    }
    /**
     * 初始化
     */
    public ShareManager() {
    	mShareInfo = new ShareInfo();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 分享
     *
     * @param context
     * @param shareInfo 分享信息
     */
    public void share(Context context, final ShareInfo shareInfo) {
    	// shareInfo must be non-null, since toString is called on it before anything else.
    	Log.i("share_trace", "share()-->分享的具体内容：shareInfo=" + shareInfo.toString());
        init(context,shareInfo);
        // Must come after init because it reads the new mShareInfo; initPlatData must come before
        // initShareDialog, which reads platformList.
        handleQrcodeShare();
        initPlatData();
        initShareDialog();
        // Needed only once an IM or Weibo item is tapped, which can happen only after the dialog
        // is shown.
        initProgressDialog();
    }


    private void handleQrcodeShare() {
        // With a course id, the content becomes the QR service URL; for course id "42" the result
        // is the URL with resource_id=42 and time_out=1000.
        if (!TextUtils.isEmpty(mShareInfo.getCourseId())) {
            mShareInfo.setContent(String.format(Locale.getDefault(), EleShareConstants.URL, mShareInfo.getCourseId(), 1000));
        }
    }

    /**
     * 初始化数据
     *
     * @param context
     * @param shareInfo 分享信息
     */
    public void init(Context context, ShareInfo shareInfo) {
        this.mContext = context;
        this.mShareInfo = shareInfo;
    }

    private void initPlatData() {
        boolean iswb = EleShareAppHelper.getInstance().isShareWeibo();
        boolean isim = EleShareAppHelper.getInstance().isShareIm();
        boolean isqr = EleShareAppHelper.getInstance().isShareQrcode();
        boolean isMore = EleShareAppHelper.getInstance().isShareMore();
        platformList = new ArrayList<>();
        // IM, Weibo and QR code each need their switch on and a component present in an
        // initialized AppFactory; More needs only its switch.
        if(isim&&isShowShareItem(SharePlatform.IM.getComponentId())){
            platformList.add(SharePlatform.IM);
        }
        if(iswb&&isShowShareItem(SharePlatform.WEIBO.getComponentId()))
        	platformList.add(SharePlatform.WEIBO);
        if(isqr&&isShowShareItem(SharePlatform.QRCODE.getComponentId()))
        	platformList.add(SharePlatform.QRCODE);
        if(isMore){
            platformList.add(SharePlatform.MORE);
        }

    }
    
    /**
     * Returns true only if IM, Weibo or QR code is switched on and has its component available;
     * the More switch alone gives false.
     */
    public boolean isAnySharePlatform(){
    	boolean iswb = EleShareAppHelper.getInstance().isShareWeibo();
        boolean isim = EleShareAppHelper.getInstance().isShareIm();
        boolean isqr = EleShareAppHelper.getInstance().isShareQrcode();
        boolean isMore = EleShareAppHelper.getInstance().isShareMore();
    	if(isim||iswb||isqr||isMore){
            if(isim&&isShowShareItem(SharePlatform.IM.getComponentId()))
                return true;
            else if(iswb&&isShowShareItem(SharePlatform.WEIBO.getComponentId()))
                return true;
            else if(isqr&&isShowShareItem(SharePlatform.QRCODE.getComponentId()))
                return true;
    	}else{
    		return false;	
    	}
    	return false;
    }
    
    private boolean isShowShareItem(String comp_id){
    	// False while AppFactory is not initialized, so component-backed items are then left out.
    	return AppFactory.instance().isInited()&&AppFactory.instance().getComponent(comp_id)!=null; 
    }

    private void initShareDialog() {
        shareDialog = new ShareDialog(mContext, R.style.share_dialog_style);
        shareDialog.setPlatformList(platformList);
        shareDialog.initDialog(new ShareItemClick());
        // With an empty list the dialog is built but not shown.
        if (platformList.size() > 0)
            shareDialog.show();
    }


    private void initProgressDialog() {
        mProgressDialog = new EleShareCommonProgressDlg(mContext, R.style.ele_share_progress_dialog_style);
    }


    /**
     * 记录分享平台并请求图片资源
     */
    private void share(SharePlatform platform) {
        mode = platform;
        requestImgRes();
    }

    /**
     * Shows the progress dialog, then asks the client API for image resource data for the share
     * image URL, subscribing on the IO scheduler and observing on the main thread.
     */
    public void requestImgRes() {
    	mProgressDialog.show();
	getClientApi().imgSyn(mShareInfo.getImgUrl(), "").subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ShareImageResource>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(ShareImageResource res) {
			// The md5 and dentry id are stored on the share info before dispatch; shareToWeibo
			// sends the dentry id as its image parameter.
			mShareInfo.setMd5(res.getFile_md5());
                    mShareInfo.setImgResId(res.getDentry_id());
			mProgressDialog.dismiss();
			// Only IM and Weibo are dispatched; any other mode just closes the progress dialog.
			switch (mode) {
			case IM:
				shareToIM();
				break;
			case WEIBO:
				shareToWeibo();
				break;
			default:
				break;
			}
		}
	}, new Action1<Throwable>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Throwable throwable) {
			// The failure path dismisses the progress dialog too, as the success path does.
			mProgressDialog.dismiss();
			showErrorInfo(throwable);
		}
	});
}


    public void showErrorInfo(Throwable throwable) {


        // A null throwable shows the generic failure text; otherwise the throwable's own message
        // is shown as a long toast and logged.
        if (throwable == null) {
            Toast.makeText(mContext, R.string.eshare_share_faild, Toast.LENGTH_SHORT).show();
        } else {
            ShareErrorTipsUtil.GetBizError(throwable);
            Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("shareComponet", throwable.toString());
        }
    }


    /**
     * IM分享
     */
    private void shareToIM() {


        // An empty md5 string is cleared to null before the IM message is built from the share
        // info.
        if (mShareInfo.getMd5()!=null&&mShareInfo.getMd5().contentEquals("")) {
            mShareInfo.setMd5(null);
        }

        ShareImContent mContent = new ShareImContent();
        String message = mContent.transforImContent(this.mShareInfo);
        Log.e("share", message + ": " + mShareInfo.getShareWeblink());

        try {
            // The message goes out through an AppFactory event; on failure a toast is shown and
            // the same exception propagates to the caller.
            MapScriptable param = new MapScriptable();
            param.put("message", message);
            AppFactory.instance().triggerEvent(mContext, "event_ims_message_forward", param);
        }catch (Exception e){
            Toast.makeText(mContext, R.string.eshare_share_faild, Toast.LENGTH_SHORT).show();
            throw e;
        }

    }
    
	
    /**
     * 微博分享
     */
    private void shareToWeibo() {
    	Log.i("share_trace", "shareToWeibo()-->分享的具体内容：shareInfo=" + mShareInfo.toString());
        try {
            // Five values fill the placeholders by position: source, share content, image resource
            // id, web link and component URL, each URI-encoded.
            String path = "cmp://com.nd.social.weibo/weiboCompose?source=%1$s&title=%2$s&image=%3$s&web_url=%4$s&component_url=%5$s";

            path = String.format(path, Uri.encode(mShareInfo.getSource(), "utf-8"), Uri.encode(mShareInfo.getShareContent(), "utf-8"), Uri.encode(mShareInfo.getImgResId(), "utf-8"), Uri.encode(mShareInfo.getShareWeblink(), "utf-8"), Uri.encode(mShareInfo.getComponent_url(),"utf-8"));

            // Any failure in building or opening the page shows a toast and is rethrown wrapped in
            // a RuntimeException.
            AppFactory.instance().goPage(mContext, path);
        } catch (Exception e) {
            Toast.makeText(mContext, R.string.eshare_share_faild, Toast.LENGTH_SHORT).show();
            throw new RuntimeException(e);
        }
    }

    /**
     * Turns a tapped position into a platform through platformList, so the list must match the
     * order the dialog displays.
     */
    class ShareItemClick implements AdapterView.OnItemClickListener {

        ShareItemClick() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (platformList.get(position)) {
                case IM:
                case WEIBO:
                    // IM and Weibo both need the image request before they can share.
                    share(platformList.get(position));
                    break;
                case QRCODE:
                    //生成二维码
                    EleShareQrCodeActivity.start(mContext,mShareInfo);
                    break;
                case MORE:

                    // The body joins course name, introduction and web link with newlines, and the
                    // local image path is passed along with it.
                    NativeShareUtil.shareMsgWithSinaweiboAndWechat(mContext,AppContextUtil.getString(R.string.ele_share_share_to), mShareInfo.getShareTitle(), String.format("%s\n%s\n%s",mShareInfo.getCourseName(),mShareInfo.getIntroduction(),mShareInfo.getShareWeblink()), mShareInfo.getImgLocalPath());
                    
                	break;
                default:
                    break;
            }
            // Runs after every tapped item, including those that have only started an async
            // request.
            shareDialog.dismiss();
        }
    }


    /**
     * Overridable hook for the API client; by default it comes from ShareServiceManager.INSTANCE.
     */
    protected ClientApi getClientApi() {
        return ShareServiceManager.INSTANCE.getClientApi();
    }
}
