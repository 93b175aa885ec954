/*
 * Supplies the rows of a wheel-style comment barrage, each showing the commenter's name and the
 * comment text on a half-transparent background. getItem tags the name view with the commenter's
 * uid and asks UserInfoDisplayManager to fill it in. The answer comes back through
 * UserNameListener, which styles the name with applyNameStyle only while the view still carries
 * that uid. setComments must run before rows are requested, since the list starts null and
 * getItemsCount reports 0 until then.
 */
package com.nd.android.weiboui.adapter;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.ScreenUtil;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;
import utils.UserInfoDisplayManager;

public class BarrageCommentAdapter extends AbstractWheelAdapter {
    /**
     * Null until setComments is first called; after that never null, because setComments swaps a
     * null argument for an empty list.
     */
    private List<MicroblogCommentExt> comments;

    public BarrageCommentAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemsCount() {
        int count;
        if (comments == null) {
            count = 0;
        } else {
            count = comments.size();
        }

        return count;
    }

    @Override
    public View getItem(final int index, View cachedView, final ViewGroup parent) {
        BarrageViewHolder holder = null;
        MicroblogCommentExt microblogCommentExt = comments.get(index);

        // A row is inflated only when the wheel has no view to recycle; the holder goes into the
        // view's tag so later calls skip the findViewById lookups.
        if (cachedView == null) {
            holder = new BarrageViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            cachedView = inflater.inflate(R.layout.weibo_barrage_list_item, null);
            holder.nameView = (TextView) cachedView.findViewById(R.id.tv_barrage_name);
            holder.contentView = (TextView) cachedView.findViewById(R.id.tv_barrage_content);
            holder.containerView = (LinearLayout) cachedView.findViewById(R.id.llContainer);
            // Alpha 128 of 255 makes the container background about half transparent; this runs
            // only at inflation, and a recycled row keeps it.
            holder.containerView.getBackground().setAlpha(128);
            cachedView.setTag(holder);
        } else {
            holder = (BarrageViewHolder) cachedView.getTag();
        }

        long uid = microblogCommentExt.getUid();
        // The uid tag is set before the lookup starts: when the wheel reuses this view for another
        // comment the tag changes, and a late answer for the old uid is dropped in
        // UserNameListener.getUserInfo.
        holder.nameView.setTag(uid);
        // Fallback used by setDefaultDisplay: the comment's display name, or the uid as text when
        // that name is null or empty, e.g. uid 1001 shows as "1001".
        String defaultName = TextUtils.isEmpty(microblogCommentExt.getDisplayName()) ? String.valueOf(uid) : microblogCommentExt.getDisplayName();
        UserInfoDisplayManager.getInstance().displayUserMoreInfo(holder.nameView, uid, new UserNameListener(uid, defaultName));

        String conntent = microblogCommentExt.getContent();
        // Content goes through URL placeholder replacement and ContentUtils.getOnlyAtContent
        // before emotion decoding; emotion icons are sized 9 times the screen density, e.g. 18 px
        // at density 2.0.
        String newContent = TimeFormatter.replaceUrlsWithPlaceholder(conntent);
        newContent = ContentUtils.getOnlyAtContent(newContent);
        SpannableString ss = TimeFormatter.decodeEmotion(newContent, (int)(9 * ScreenUtil.getDensity(AppFactory.instance().getApplicationContext())));
        holder.contentView.setText(ss);

        return cachedView;
    }

    @Override
    public void setTextColor(int texColor) {
        // 不需要用到
    }

    @Override
    public void setTextSize(int textSize) {
        // 不需要用到
    }

    @Override
    public void setSelectedTextColor(int selectTextColor) {
        // 不需要用到
    }

    @Override
    public void setItemHeight(int itemHeight) {
        // 不需要用到
    }

    @Override
    public void setItemResource(int itemResId) {
        // 不需要用到
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        // 不需要用到
    }

    public void setComments(List<MicroblogCommentExt> comments) {
        if (comments == null) {
            this.comments = new ArrayList<MicroblogCommentExt>();
        } else {
            this.comments = comments;
        }
    }

    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    /**
     * Writes the name as "name:" in a color picked by sex code: 1 gives the man color, 2 the woman
     * color, any other value the other color. An empty name falls back to the uid, and the text
     * passes through truncateText with a limit of 5 before the colon is added.
     */
    private static void applyNameStyle(@NonNull TextView textview, String name, int user_sex, long uid) {
        String fName = TextUtils.isEmpty(name) ? String.valueOf(uid) : name;
        fName = TimeFormatter.truncateText(fName, 5);
        if (user_sex == 1) {
            textview.setTextColor(textview.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_man));
        } else if (user_sex == 2) {
            textview.setTextColor(textview.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_woman));
        } else {
            textview.setTextColor(textview.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_other));
        }

        textview.setText(fName + ":");
    }

    private final class BarrageViewHolder {
        TextView nameView;
        TextView contentView;
        LinearLayout containerView;

        private BarrageViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Created once per bound row, holding the uid and fallback name of the comment it was made
     * for.
     */
    private static class UserNameListener implements UserInfoDisplayManager.OnGetUserInfoListener {
        private long uid;
        private String defaultName; 
        
        public UserNameListener(long uid, String defName) {
            this.uid = uid;
            this.defaultName = defName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        public void getUserInfo(View view, User user) {
            TextView textView = (TextView) view;
            // Drops answers for a view that now shows a different commenter; the tag is a boxed
            // Long, and equals compares it with the autoboxed uid.
            if (textView != null && user != null && textView.getTag() != null && textView.getTag().equals(uid)) {
                applyNameStyle(textView, UserExt.getDisplayName(user), TimeFormatter.getUserGender(user, 0), uid);
            }
        }

        @Override
        public void setDefaultDisplay(View view) {
            TextView textView = (TextView) view;
            // Sex code 0 gives the fallback name the other color.
            applyNameStyle(textView, defaultName, 0, uid);
        }
    }
}
