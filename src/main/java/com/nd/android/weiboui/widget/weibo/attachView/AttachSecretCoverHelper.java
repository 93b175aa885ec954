/*
 * Decides, for one attachment of a microblog post, whether the secret checkbox and the lock cover
 * are shown, and unlocks the attachment when the viewer qualifies. updateVisibility first sets the
 * checkbox and cover from the attachment's flags. When the context implements ActionStateChecker,
 * its isShown and isReady answers gate that step and the unlock checks. It then unlocks the post
 * for its own author, writes a tip with the missing reward amount, and checks follow status or the
 * viewer's own awards against the visibility condition. Unlocking marks both the attachment and
 * the post as deblocked and calls hideCover, which may also load the real image.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.StringUtils;

public class AttachSecretCoverHelper {
    public static final String TAG = AttachSecretCoverHelper.class.getName();
    private SecretCoverView coverView;
    private CheckBox secretCheckBox;
    private ImageView contentImage;
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;
    private AttachInfo attachInfo;
    private Context context;
    /**
     * Set only when the context implements ActionStateChecker; when null, every branch in
     * updateVisibility skips the isShown and isReady gates.
     */
    private MicroblogUtils.ActionStateChecker callback;

    /**
     * Stores the views and data without checks; attachInfo must be non-null because
     * updateVisibility dereferences it unconditionally, while microblogInfo and visibility may be
     * null.
     */
    public AttachSecretCoverHelper(SecretCoverView secretCoverView,
                                   CheckBox cbsecret,
                                   ImageView ivContent,
                                   MicroblogVisibility microblogVisibility,
                                   MicroblogInfoExt microblogInfo,
                                   AttachInfo attachInfo, Context context) {
        this.coverView = secretCoverView;
        this.secretCheckBox = cbsecret;
        this.contentImage = ivContent;
        this.visibility = microblogVisibility;
        this.microblogInfo = microblogInfo;
        this.attachInfo = attachInfo;
        this.context = context;
        if (this.context instanceof MicroblogUtils.ActionStateChecker) {
            callback = (MicroblogUtils.ActionStateChecker) context;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateVisibility(){
        // A checked box stands for a still-locked attachment, so an unlocked attachment shows the
        // box unchecked.
        if (attachInfo.isSecretVisible()) {
            secretCheckBox.setVisibility(View.VISIBLE);
            if (attachInfo.isUnlock()) {
                secretCheckBox.setChecked(false);
            } else {
                secretCheckBox.setChecked(true);
            }
        } else {
            secretCheckBox.setVisibility(View.GONE);
        }
        // With a callback the cover can show only while callback.isShown() is true; without one,
        // isNeedSecretCover alone decides.
        if(callback != null) {
            if (callback.isShown()) {
                if (attachInfo.isNeedSecretCover()) {
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    coverView.setVisibility(View.GONE);
                }
            }else{
                coverView.setVisibility(View.GONE);
            }
        }else{
            if(attachInfo.isNeedSecretCover()){
                coverView.setVisibility(View.VISIBLE);
            }else{
                coverView.setVisibility(View.GONE);
            }
        }

        // The viewer's own post is unlocked at once and the method returns, so no tip text is set;
        // with a callback this also waits for callback.isReady().
        if (microblogInfo != null) {

            if(callback != null) {
                if (microblogInfo.getUid() == WeiboUtils.getCurrentUid() && callback.isReady()) {
                    attachInfo.setDeblocked(true);
                    microblogInfo.setDeblocked(true);
                    hideCover();
                    return;
                }
            }else{
                if (microblogInfo.getUid() == WeiboUtils.getCurrentUid()) {
                    attachInfo.setDeblocked(true);
                    microblogInfo.setDeblocked(true);
                    hideCover();
                    return;
                }
            }
        }

        if(visibility!= null) {
            // Example: condition "10" and a first flower award of 3 give a tip of 7 flowers still
            // needed; visibility.getType() must be non-null here.
            int currentNum = getRewardAmount(visibility.getType());
            int condition = 0;
            // An unparseable condition falls back to 0.
            try {
                condition = Integer.valueOf(visibility.getCondition());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (visibility.getType().equals("reward_emoney")) {
                coverView.setTipText(context.getString(R.string.weibo_format_image_secret_tip_emoey, condition - currentNum));
            } else if (visibility.getType().equals("reward_flower")) {
                coverView.setTipText(context.getString(R.string.weibo_format_image_secret_tip_flower, condition - currentNum));
            } else {
                // Every type other than the two reward types, "follow" included, gets the fixed
                // follow tip.
                coverView.setTipText(R.string.weibo_format_image_secret_tip_follow);
            }

            // The unlock checks need the post and run only without a callback or once it reports
            // ready.
            if((callback == null || callback.isReady()) && microblogInfo != null){
                int requireMount = 0;
                try {
                    requireMount = Integer.valueOf(visibility.getCondition());
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }

                String secretType = visibility.getType();
                // For "follow" the attachment unlocks when MicroblogUtils.isFriend reports true
                // for the post.
                if (secretType.equals("follow")) {
                    boolean fitCondition = MicroblogUtils.isFriend(microblogInfo);
                    if (fitCondition) {
                        attachInfo.setDeblocked(true);
                        microblogInfo.setDeblocked(true);
                        // The deblocked flags are set even when no cover was needed; hideCover
                        // runs only if it was.
                        if(attachInfo.isNeedSecretCover()) {
                            hideCover();
                        }
                    }
                }else if (secretType.equals("reward_emoney")) {
                    // Any single emoney award whose amount reaches the condition unlocks, and
                    // amounts are not summed: with condition 10, awards of 6 and 12 unlock on the
                    // second. The loop keeps going, so hideCover can run once per qualifying
                    // award.
                    if(microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                        for(MyAward award : microblogInfo.getRewardInfo().getMyAwardeds()) {
                            if(award.getCurrency().equals("emoney") && award.getAmount()>=requireMount) {
                                attachInfo.setDeblocked(true);
                                microblogInfo.setDeblocked(true);
                                if(attachInfo.isNeedSecretCover()){
                                    hideCover();
                                }
                            }
                        }
                    }
                }else{
                    if(microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                        for(MyAward award : microblogInfo.getRewardInfo().getMyAwardeds()) {
                            if(award.getCurrency().equals("flower") && award.getAmount()>=requireMount) {
                                attachInfo.setDeblocked(true);
                                microblogInfo.setDeblocked(true);
                                if(attachInfo.isNeedSecretCover()) {
                                    hideCover();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the cover and, when attachInfo.type is 0, AttachInfo.isFakeImage is true for the URI
     * and an image view exists, loads the URL from getImageUrl; microblogInfo must be non-null on
     * that path.
     */
    private void hideCover(){
        coverView.setVisibility(View.GONE);
        if (attachInfo.type == 0 && AttachInfo.isFakeImage(microblogInfo, attachInfo.getUri()) && contentImage != null) {
            ImageLoader.getInstance().displayImage(getImageUrl(),contentImage, WeiboUtils.getImageOptions());
        }
    }

    /**
     * Returns the amount of the first award whose currency matches, or 0 with no post, no reward
     * info or no match; any type but "reward_emoney", "follow" included, looks up flower.
     */
    private int getRewardAmount(String secretType){
        if (microblogInfo == null) {
            return 0;
        }
        if (secretType.equals("reward_emoney")) {
            if(microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                for (MyAward award : microblogInfo.getRewardInfo().getMyAwardeds()) {
                    if (award.getCurrency().equals("emoney")) {
                        return award.getAmount();
                    }
                }
            }
        } else {
            if(microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                for (MyAward award : microblogInfo.getRewardInfo().getMyAwardeds()) {
                    if (award.getCurrency().equals("flower")) {
                        return award.getAmount();
                    }
                }
            }
        }
        return 0;
    }
    /**
     * Maps the attachment index to an image id; returns "" when the post has no cipher text, no
     * image list, or the shifted index is past the list's end.
     */
    private String getImageUrl() {
        int offset = 0;
        // 没有 layout_id 时需要减掉视频或者语音的偏移
        String addition = microblogInfo.getAddition();
        // Without "layout_id" in the addition, audio and video take index slots ahead of images:
        // index 2 with both present maps to image 0. getAddition() must be non-null.
        if (!addition.contains("layout_id")){
            if (!StringUtils.isEmpty(microblogInfo.getAudioId())) {
                offset++;
            }
            if (!StringUtils.isEmpty(microblogInfo.getVideoId())) {
                offset++;
            }
        }

        String content = microblogInfo.getMicroBlogCipher();
        if (content != null) {
            MicroBlogCipher cipher = AttachInfo.getMicroBlogCipher(microblogInfo);
            if (cipher != null && cipher.getImageList() != null) {
                String imageId = cipher.getImageList();
                // The image list is comma-separated ids; the chosen id becomes a 320-size download
                // URL, which TimeFormatter.appendExtInfo then extends.
                String[] imagesId = imageId.split(",");
                if (attachInfo.getIndex() - offset < imagesId.length) {
                    return TimeFormatter.appendExtInfo(
                            CsManager.getDownCsUrlByRangeDen(
                                    imagesId[attachInfo.getIndex() - offset],
                                    CsManager.CS_FILE_SIZE.SIZE_320));
                }
            }
        }
        return "";
    }
}
