/*
 * Plain header row for a post, with an avatar, a name line with a "top" icon, and a content
 * container that receives the caller's insert view once. bindInfo fills the avatar and name,
 * routes avatar clicks to the profile, and registers the view as an observer with every
 * business-nickname provider, keyed by the uid string. onChange then appends a provider's suffix
 * to the stored base name, and onDetachedFromWindow unregisters. For non-guests, bindName shows a
 * cached or default name at once and refines it through an RxJava stream on the io scheduler. The
 * name view's uid tag lets late results for a previously bound user be dropped.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.common.BitmapSaver;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;
import utils.UserInfoDisplayManager;

public class UserNormalContainerView extends LinearLayout implements View.OnClickListener, UserContainer, IKvDataObserver {
    private static final String logTag = UserNormalContainerView.class.getSimpleName();
    private ImageView avatarView;
    private TextView nameView;
    private ViewGroup contentContainer;
    /**
     * Guards the single insertion of insertView into contentContainer; once cleared it stays
     * false, so later binds ignore their insertView.
     */
    private boolean firstBind = true;
    private ImageView topIcon;
    /**
     * Tag key under which nameView keeps the base display name without the business suffix;
     * onChange reads it back to build the suffixed name.
     */
    public static final int nickTagKey = R.id.async_name_loader_nick;

    public UserNormalContainerView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserNormalContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_user_normal_container, this, true);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvName);
        topIcon = (ImageView) findViewById(R.id.ivTop);
        contentContainer = (ViewGroup) findViewById(R.id.llContainer);
        setOrientation(LinearLayout.HORIZONTAL);

        String languageType = AppFactory.instance().getAppLanguageType();
        // "default" defers to the device locale's language, which then chooses between the Chinese
        // and the other icon.
        if (languageType.equals("default")) {
            Locale locale = getResources().getConfiguration().locale;
            languageType = locale.getLanguage();
        }
        Bitmap bmp = null;
        if (languageType.contains("zh")) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top);
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en);
        }
        Bitmap resultBmp;
        // Sized from the name text size so the icon matches the name line.
        resultBmp = BitmapSaver.resizeBitmap(bmp, nameView.getTextSize());
        BitmapDrawable drawable1 = new BitmapDrawable(getResources(), resultBmp);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        topIcon.setImageDrawable(drawable1);
    }

    @Override
    public void bindInfo(MicroblogInfoExt microblog, ViewConfig viewConfig, View insertView) {
        if (firstBind) {
            firstBind = false;
            if (insertView != null) {
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A small top margin separates the inserted content from the name row;
                // bindInterAction adds its insert view without this margin.
                lp.setMargins(0, getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small), 0, 0);
                contentContainer.addView(insertView, lp);
            }
        }
        long uid = microblog.getUid();
        LogUtils.d(logTag, "uid: " + uid);
        ContentServiceAvatarManager.displayAvatar(uid, avatarView);
        if (viewConfig.isCanClickAvatar) {
            avatarView.setOnClickListener(this);
        } else {
            avatarView.setOnClickListener(null);
        }
        // onClick reads this boxed Long back as the profile uid, so it is refreshed on every bind.
        avatarView.setTag(uid);
        LogUtils.d(logTag, "nickName: " + microblog.getmDisplayName());
        // Guests skip the cache lookup and the async load: the attached user's nickname is shown,
        // or else the bare uid, so uid 12345 displays "12345".
        if (WeiboUtils.isGuest2()) {
            if (microblog.getUser() != null) {
                nameView.setText(microblog.getUser().getNickname());
            } else {
                nameView.setText("" + uid);
            }
        } else {
            bindName(uid, microblog.getmDisplayName());
        }

        List<IKvDataProvider> kvDataProviderBases = BusinessNickNameHelper.getBusinessNickNameProvider();
        if(kvDataProviderBases != null){
            for(IKvDataProvider kvDataProviderBase : kvDataProviderBases){
                // The key is the uid as a string, the same form bindName stores as the name view's
                // tag, which onChange compares with objectKey.
                kvDataProviderBase.addObserver(""  + uid, this);
            }
        }
        updatePartitionVisibility(microblog, viewConfig);

    }

    /**
     * On a memory hit the stream emits the plain display name, then that name with the business
     * suffix as a SpannableString, and then completes. On a miss it first emits null, then loads
     * the user synchronously and emits the same two values. A DaoException from that load ends the
     * stream through onError.
     */
    public Observable<Object> createNameObservable(final long uid){
        return Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> nickNameSubscriber) {
                User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
                if (user != null) {
                    String displayName = UserHelper.getUserDisplayName(user);
                    nickNameSubscriber.onNext(displayName);
                    nickNameSubscriber.onNext(buildNickName(uid, displayName));
                    nickNameSubscriber.onCompleted();
                } else {
                    // The subscriber ignores this null because it is not a CharSequence, so the
                    // name set earlier in bindName stays visible.
                    nickNameSubscriber.onNext(null);
                    //不在内存则去异步取
                    try {
                        // Synchronous lookup; bindName subscribes on Schedulers.io(), keeping this
                        // off the main thread.
                        String displayName = UserHelper.getUserDisplayName(UCUserCacheManager.getInstance().userInfoSyncWithUid(uid));
                        nickNameSubscriber.onNext(displayName);
                        nickNameSubscriber.onNext(buildNickName(uid, displayName));
                        nickNameSubscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        nickNameSubscriber.onError(e);
                    }
                }
            }
        });
    }

    private void bindName(final long uid, final String defaultName) {
        // The uid string tag marks which user the view currently shows; the async subscriber and
        // onChange compare against it.
        nameView.setTag(""+uid);
        // A memory hit shows the resolved name at once; otherwise the caller's defaultName stands
        // in until the stream delivers.
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        if (user != null) {
            String name = UserHelper.getUserDisplayName(user);
            nameView.setText(name);
            nameView.setTag(nickTagKey, name);
        }else{
            nameView.setText(defaultName);
            nameView.setTag(nickTagKey, defaultName);
        }

        // A weak reference keeps a pending subscription from holding the view alive.
        final WeakReference<TextView> wrTextView = new WeakReference<>(nameView);
        // Captures the tag just set; onNext writes only while the view still carries an equal tag.
        // If the view is bound to uid 7 and then to 9 before the load returns, the tag is "9" and
        // results for "7" are dropped.
        final Object tag = nameView.getTag();
        createNameObservable(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // A failed load leaves the name already shown by bindName.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object nickName) {
                        TextView tvInWr = wrTextView.get();
                        if (tvInWr != null && (tag == null || tvInWr.getTag() != null && tvInWr.getTag().equals(tag))) {
                            // SpannableString is checked first because it is also a CharSequence.
                            // The suffixed spannable is displayed but not stored under nickTagKey,
                            // so that tag keeps the plain base name that onChange appends to.
                            if (nickName instanceof SpannableString) {
                                tvInWr.setText((SpannableString)nickName);
                            } else if(nickName instanceof CharSequence){
                                tvInWr.setText((CharSequence)nickName);
                                tvInWr.setTag(nickTagKey, nickName);
                            }
                        }
                    }
                });
    }

    @Override
    public void bindInterAction(MicroblogInterActionExt microblog, ViewConfig viewConfig, View insertView) {
        // The insert view is attached only on the first bind, and without the top margin that
        // bindInfo applies.
        if (firstBind) {
            firstBind = false;
            if (insertView != null) {
                contentContainer.addView(insertView);
            }
        }
        long uid = microblog.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, avatarView);
        if (viewConfig.isCanClickAvatar) {
            avatarView.setOnClickListener(this);
        } else {
            avatarView.setOnClickListener(null);
        }
        avatarView.setTag(uid);

        // Here the tag is a boxed Long, while onChange compares the tag with a String key, which a
        // Long never equals.
        nameView.setTag(uid);
        UserInfoDisplayManager.getInstance().displayUserName(nameView, uid);
    }

    @Override
    public View getView() {
        return this;
    }


    private SpannableString buildNickName(long uid, String nickName) {

        // The text is the display name followed directly by the uid's business nickname, with no
        // separator, before styling.
        return createNickSpannable(nickName + BusinessNickNameHelper.getBusinessNickName("" + uid));
    }

    private SpannableString createNickSpannable(String nickName) {
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The badge height is 80% of the name text size, so 40px text gives Math.round(32.0) =
        // 32px; the padding comes from weibo_vip_margin.
        int height =  Math.round(nameView.getTextSize() * 0.8f);
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(), nickName, padding, height);
    }

    private void setNickName(String nickName){
        nameView.setText(createNickSpannable(nickName));
    }

    private  void updatePartitionVisibility(MicroblogInfoExt microblog, ViewConfig viewConfig) {
        // The icon shows only for posts using a partition and never on the detail page.
        if (microblog.isUsePartition() && !viewConfig.isMicroblogDetail) {
            topIcon.setVisibility(VISIBLE);
        } else {
            topIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the avatar registers this listener, and its Long tag from the last bind supplies
        // the profile uid.
        if (v == avatarView) {
            WeiboNavigator.openUserProfile(getContext(), ((Long) v.getTag()).longValue());
        }
    }

    @Override
    public void onChange(KvDataProviderBase dataProvider, String objectKey, String data) {
        WeiboLogger.info(logTag, "回调uid的值为:" + objectKey + "业务昵称的值为:" + data);
        // Acts only for non-null data while the name view still carries the reported uid string;
        // the new suffix is appended to the stored base name, so base "Ann" with data "X" renders
        // "AnnX".
        if(data != null && nameView.getTag() != null && nameView.getTag().equals(objectKey)){
            setNickName(nameView.getTag(nickTagKey) + data);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from every provider when the view leaves the window, matching the
        // addObserver calls made in bindInfo.
        List<IKvDataProvider> kvDataProviderBases = BusinessNickNameHelper.getBusinessNickNameProvider();
        if(kvDataProviderBases != null){
            for(IKvDataProvider kvDataProviderBase : kvDataProviderBases){
                kvDataProviderBase.removeObserver(this);
            }
        }
    }
}
