/*
 * Draws the user card shared by the task and reward pages. The avatar and nickname come from UcCmd
 * on every resume. Level, experience, VIP mark, item row and progress bar come from whichever task
 * or reward result was set last. Views are bound in afterCreate. Data given before the first
 * onResume is only stored and is drawn when isResume first becomes true. setProgress parses a
 * "done/total" string, sets the bar to the nearest 2.5 percent step and animates it over three
 * seconds with a CountDownTimer.
 */
package com.nd.pbl.pblcomponent.task.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.pbl.pblcomponent.task.widget.TaskProgressView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;

public class TaskCardFragment extends BaseFragment {
    private ImageView photoView;
    private TextView nickNameText;
    private TextView vipText;
    private LinearLayout levelLinearLayout;
    private TextView levelText;
    private TextView expText;
    private TaskProgressView taskProgressView;
    private TextView taskSchedulesText;
    private View lineImage;
    private LinearLayout itemsLinear;

    /**
     * At most one of these is non-null, because each setter clears the other. The first onResume
     * replays whichever one is set.
     */
    private TaskListInfo.Result result;
    private TaskRewardInfo.Result rewardResult;

    /**
     * This is set on the first resume and never cleared, so later setData or setRewardData calls
     * draw at once.
     */
    private boolean isResume;
    /**
     * The timer is kept so that a new setProgress can cancel a running animation before starting
     * another one.
     */
    private CountDownTimer timer;

    public TaskCardFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each item row stores one of these as its view tag, so later rebinding reads the cached icon
     * and value views instead of searching again.
     */
    private static class ItemHolder {
        ImageView icon;
        TextView value;
        TaskListInfo.Item item;

        private ItemHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_task_card_fragment;
    }

    @Override
    protected void afterCreate(View root, Bundle savedInstanceState) {
        photoView = (ImageView) findById(R.id.photoView);
        nickNameText = (TextView) findById(R.id.nickNameText);
        vipText = (TextView) findById(R.id.vipText);
        levelLinearLayout = (LinearLayout) findById(R.id.levelLinearLayout);
        levelText = (TextView) findById(R.id.levelText);
        expText = (TextView) findById(R.id.expText);
        taskProgressView = (TaskProgressView) findById(R.id.taskProgressView);
        taskSchedulesText = (TextView) findById(R.id.taskSchedulesText);
        lineImage = findById(R.id.lineImage);
        itemsLinear = (LinearLayout) findById(R.id.itemsLinear);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume replays stored data. Later resumes rely on the activity's reload
        // to push new results.
        if (!isResume) {
            isResume = true;
            if (result != null) {
                setData(result);
            }
            if (rewardResult != null) {
                setRewardData(rewardResult);
            }
        }
        // The user's name and avatar are fetched on every resume, whether or not card data has
        // arrived.
        loadUcData();
    }

    private void loadUcData() {
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(UcUserInfo user) {
                if (user != null) {
                    // A null nickname or avatar leaves whatever the view already shows.
                    if (user.getNickName() != null) {
                        nickNameText.setText(user.getNickName());
                    }

                    if (user.getAvatar() != null) {
                        GlideImageLoader.with(TaskCardFragment.this).loadCircleImage(user.getAvatar(), photoView);
                    }
                }
            }
        }, 0L);
    }

    public void setData(TaskListInfo.Result result) {
        if (result != null) {
            this.result = result;
            // Clearing the reward result makes sure the first-resume replay draws this task result
            // rather than a stale reward one.
            this.rewardResult = null;

            if (isResume) {
                setUserInfo(result.getUser());

                // The bar is made visible again because setRewardData hides it. The schedule
                // text's visibility is decided inside setProgress.
                taskProgressView.setVisibility(View.VISIBLE);

                setProgress(result.getSchedules(), result.getMessage());
            }
        }
    }

    public void setRewardData(TaskRewardInfo.Result result) {
        if (result != null) {
            this.result = null;
            this.rewardResult = result;

            if (isResume) {
                setUserInfo(result.getUser());

                // In reward mode both the bar and the schedule text are hidden.
                taskProgressView.setVisibility(View.GONE);
                taskSchedulesText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each part is shown or hidden on its own, so a null user hides every part. The reward page
     * also passes a TaskListInfo.User here.
     */
    private void setUserInfo(TaskListInfo.User user) {
        if (user != null && user.getVip() != null && user.getVip().length > 0) {
            vipText.setVisibility(View.VISIBLE);
        }
        else {
            vipText.setVisibility(View.GONE);
        }
        if (user != null && user.getLevel() != null) {
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(String.valueOf(user.getLevel()));
        }
        else {
            levelText.setVisibility(View.GONE);
        }
        if (user != null && user.getExp() != null) {
            expText.setVisibility(View.VISIBLE);
            expText.setText(String.valueOf(user.getExp()));
        }
        else {
            expText.setVisibility(View.GONE);
        }
        // This reads back the visibilities set just above, so the level row stays visible while
        // either its level or its experience text is shown.
        if (levelText.getVisibility() == View.VISIBLE || expText.getVisibility() == View.VISIBLE) {
            levelLinearLayout.setVisibility(View.VISIBLE);
        }
        else {
            levelLinearLayout.setVisibility(View.GONE);
        }

        if (user != null && user.getItems() != null && user.getItems().length > 0) {
            lineImage.setVisibility(View.VISIBLE);
            itemsLinear.setVisibility(View.VISIBLE);
            setItems(user.getItems());
        }
        else {
            lineImage.setVisibility(View.GONE);
            itemsLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Extra rows are removed from the end. Inflating with itemsLinear as the root appends the new
     * row, so getChildAt(i) returns it because i starts at the previous child count. For example,
     * 1 existing row and 3 items inflate rows 1 and 2. Only row 0's divider is hidden, and only
     * when that row is first created.
     */
    private void setItems(TaskListInfo.Item[] items) {
        while (itemsLinear.getChildCount() > items.length) {
            int index = itemsLinear.getChildCount() - 1;
            itemsLinear.removeViewAt(index);
        }
        for (int i = itemsLinear.getChildCount(); i < items.length; i++) {
            getActivity().getLayoutInflater().inflate(R.layout.starapp_life_task_card_fragment_item, itemsLinear);

            View itemView = itemsLinear.getChildAt(i);
            ItemHolder holder = new ItemHolder();
            holder.icon = (ImageView) itemView.findViewById(R.id.icon);
            holder.value = (TextView) itemView.findViewById(R.id.value);
            itemView.setTag(holder);

            if (i == 0) {
                itemView.findViewById(R.id.line).setVisibility(View.GONE);
            }
        }

        for(int i = 0 ; i < items.length ; i++) {
            ItemHolder holder = (ItemHolder) itemsLinear.getChildAt(i).getTag();
            holder.item = items[i];

            // On a reused row, a null icon leaves the previous image, while a null value shows
            // "0".
            if (holder.item != null && holder.item.getIcon() != null) {
                GlideImageLoader.with(this).loadImage(holder.item.getIcon(), holder.icon);
            }

            if (holder.item != null && holder.item.getValue() != null) {
                holder.value.setText(holder.item.getValue());
            }
            else {
                holder.value.setText("0");
            }
        }
    }

    private void setProgress(String schedules, String message) {
        // Only digits separated by a slash are accepted, such as "3/8". A null or malformed value
        // leaves the bar, the text and any running animation unchanged.
        if (schedules != null && schedules.matches("\\d+/\\d+")) {
            String[] schedulesString = schedules.split("/");
            float[] schedulesFloat = new float[] {Float.parseFloat(schedulesString[0]), Float.parseFloat(schedulesString[1])};

            float progress;
            if (schedulesFloat[1] > 0) {
                // For example, "3/8" gives 37.5. A total of 0 counts as 100 percent, which avoids
                // dividing by zero.
                progress = schedulesFloat[0] / schedulesFloat[1] * 100;
            }
            else {
                progress = 100;
            }
            // This rounds to the nearest 2.5 step. For "1/3", progress is 33.33, and 33.33 / 2.5 +
            // 0.5 = 13.83, which truncates to 13. Multiplying by 2.5 gives a bar value of 32.5.
            final float progressInt = ((float) ((int) (progress / 2.5f + 0.5f))) * 2.5f;

            if (message != null && message.length() > 0) {
                taskSchedulesText.setVisibility(View.VISIBLE);
                // The "#schedules#" placeholder becomes the whole-number percentage. For "1/3",
                // 33.33 + 0.5 truncates to 33, giving "33%".
                taskSchedulesText.setText(message.replace("#schedules#", (int)(0.5f + progress) + "%"));
            }
            else {
                taskSchedulesText.setVisibility(View.GONE);
            }

            // The line uses the stepped value, while the text gets the exact percentage.
            taskProgressView.setProgressLine(progressInt);
            taskProgressView.setProgressText(progress);

            if (timer != null) {
                timer.cancel();
            }
            // The animation starts from the bar's current background value, so an update moves on
            // from where the bar already is instead of restarting at zero.
            final float progressStart = taskProgressView.getProgressBg();
            timer = new CountDownTimer(3000, 50) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // This interpolates linearly from the start value to the target over 3000 ms,
                    // ticking every 50 ms. For example, with a start of 0, a target of 37.5 and
                    // 1500 ms left, the bar shows 37.5 - 37.5 * 0.5 = 18.75.
                    float progressNow = progressInt - (progressInt - progressStart) * millisUntilFinished / 3000f;
                    taskProgressView.setProgressBg(progressNow);
                    taskProgressView.setProgressRound(progressNow);
                }

                @Override
                public void onFinish() {
                    // The exact target is set at the end because the last tick need not arrive at
                    // zero milliseconds remaining.
                    taskProgressView.setProgressBg(progressInt);
                    taskProgressView.setProgressRound(progressInt);
                }
            };
            timer.start();
        }
    }

}
