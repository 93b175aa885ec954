/*
 * A fragment that fills a dynamic card with one of three sections: a task list, a topic with image
 * and text, or a statistics list. afterCreate binds the section views and then calls loadData,
 * whose callback picks the section from the type string in the loaded DynamicInfo. Each set*Data
 * method first hides all three sections and shows its own only when it has content, so at most one
 * is visible after a load. The task and statistics lists are built through LinearList with a row
 * holder class and a shared click listener that reads a holder back from the clicked view's tag.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class LifeHomeDynamicFragment extends BaseFragment {

    private ViewGroup starapp_life_fragment_dynamic_task;
    private ViewGroup starapp_life_fragment_dynamic_task_ll;

    private ViewGroup starapp_life_fragment_dynamic_topic;
    private ImageView starapp_life_fragment_dynamic_topic_image;
    private TextView starapp_life_fragment_dynamic_topic_text;

    private ViewGroup starapp_life_fragment_dynamic_statis;
    private ViewGroup starapp_life_fragment_dynamic_statis_ll;

    public LifeHomeDynamicFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getViewLayout() {
        // Layout that supplies the views of all three sections bound in afterCreate.
        return R.layout.starapp_life_fragment_dynamic;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        // Views must be bound before loadData, because the callback's setters use these fields
        // directly.
        starapp_life_fragment_dynamic_task      = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_task);
        starapp_life_fragment_dynamic_task_ll   = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_task_ll);

        starapp_life_fragment_dynamic_topic     = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_topic);
        starapp_life_fragment_dynamic_topic_image = (ImageView) findById(R.id.starapp_life_fragment_dynamic_topic_image);
        starapp_life_fragment_dynamic_topic_text = (TextView) findById(R.id.starapp_life_fragment_dynamic_topic_text);

        starapp_life_fragment_dynamic_statis    = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_statis);
        starapp_life_fragment_dynamic_statis_ll = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_statis_ll);

        loadData();
    }

    public void loadData(){
        // Only onSuccess is overridden here; it updates the view fields bound in afterCreate.
        CardCmd.loadDynamicData(new StarCallBack<DynamicInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(DynamicInfo result) {
                // Any null along the chain, or a type other than the three below, skips the update
                // and leaves whatever section was shown before.
                if (result != null && result.getDynamic() != null && result.getDynamic().getType() != null) {
                    // A switch on a String compares with equals, so matching is case-sensitive:
                    // "task" matches no case and changes nothing.
                    switch (result.getDynamic().getType()) {
                        case "Task":
                            setTaskData(result.getDynamic().getTasks());
                            break;
                        case "Topic":
                            setTopicData(result.getDynamic().getTopic());
                            break;
                        case "Statis":
                            setStatisData(result.getDynamic().getStatis());
                            break;
                    }

                }
            }
        });
    }

    //区块1任务列表 数据
    private View.OnClickListener mTaskClickListener;
    private void setTaskData(DynamicInfo.Task[] tasks) {
        // Hiding all three first makes the sections exclusive; a null or empty task array ends
        // with nothing shown.
        starapp_life_fragment_dynamic_task.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_topic.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_statis.setVisibility(View.GONE);
        if (tasks == null || tasks.length == 0) {
            return;
        }
        starapp_life_fragment_dynamic_task.setVisibility(View.VISIBLE);
        // Created once and reused on later loads, so repeated loadData calls do not allocate a new
        // listener.
        if (mTaskClickListener == null) {
            mTaskClickListener = new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The clicked row's tag must hold its TaskViewHolder; a null tag ends the
                    // click with no action.
                    TaskViewHolder holder = (TaskViewHolder) v.getTag();
                    // Rows whose task lacks a type or a link are ignored on click.
                    if (holder == null || holder.task == null || holder.task.getType() == null || holder.task.getLink() == null) {
                        return;
                    }
                    // Only tasks of type current can fire the in-app events for sign and
                    // dailyCompletion; any other link on a current task, and every link on other
                    // types, is opened as a page.
                    if ("current".equals(holder.task.getType())) {
                        switch (holder.task.getLink()) {
                            case "sign":
                                SettingCmd.pblDoEvent(getContext(), "doSign");
                                break;
                            case "dailyCompletion":
                                SettingCmd.pblDoEvent(getContext(), "addDailyCompletion");
                                break;
                            default:
                                URLParam.goPage(getContext(), holder.task.getLink());
                                break;
                        }
                    } else {
                        URLParam.goPage(getContext(), holder.task.getLink());
                    }
                }
            };
        }
        // The same listener goes to every row, so it tells rows apart only through the holder in
        // the view tag.
        LinearList.init(starapp_life_fragment_dynamic_task_ll, tasks,
                R.layout.starapp_life_fragment_dynamic_task_item,
                TaskViewHolder.class, mTaskClickListener);
    }

    public static class TaskViewHolder implements LinearList.ViewHolder<DynamicInfo.Task> {
        /**
         * Static, so the image style read from resources is shared by every holder; 0 means it has
         * not been read yet.
         */
        private static int imageType = 0;
        private TextView title;
        private TextView desc;
        private TextView reward;
        private ImageView image;
        private DynamicInfo.Task task;

        public TaskViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreateView(int position, View parent, ViewGroup container) {
            // Position 0 hides its view with id line; later rows keep theirs.
            if (position == 0) {
                parent.findViewById(R.id.line).setVisibility(View.GONE);
            }
            // Views are looked up once per row here and reused by onDataChange.
            image = (ImageView)parent.findViewById(R.id.starapp_life_task_item_image);
            title = (TextView)parent.findViewById(R.id.starapp_life_task_item_title);
            desc = (TextView)parent.findViewById(R.id.starapp_life_task_item_desc);
            reward = (TextView)parent.findViewById(R.id.starapp_life_task_item_reward);
        }

        @Override
        public void onDataChange(int position, View parent, ViewGroup container, DynamicInfo.Task task) {
            // Kept so the click listener can reach the task through the holder.
            this.task = task;
            if (imageType == 0) {
                // If the resource itself holds 0, the lookup repeats on every bind and neither
                // image style below applies.
                imageType = parent.getResources().getInteger(R.integer.starapp_life_home_dynamic_fragment_task_left_img_type);
            }
            if (imageType == 1) {
                // Style 1 cycles four images by position: positions 0 to 3 use images 0 to 3, and
                // position 5 uses image 1 since 5 % 4 is 1.
                switch (position % 4) {
                    case 0:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_0));
                        break;
                    case 1:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_1));
                        break;
                    case 2:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_2));
                        break;
                    case 3:
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_3));
                        break;
                }
            } else if (imageType == 2) {
                // Style 2 marks the row's place, judged from the container's current child count:
                // a lone row gets image 0; with three rows, positions 0, 1 and 2 get images 1, 2
                // and 3 as first, middle and last.
                if (container.getChildCount() == 1) {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_0));
                } else {
                    if (position == 0) {
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_1));
                    } else if (position < container.getChildCount() - 1) {
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_2));
                    }  else {
                        image.setBackgroundDrawable(DisplayUtil.getDrawable(parent.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_3));
                    }

                }
            }

            if (task.getName() != null) {
                title.setText(task.getName());
            } else {
                title.setText("");
            }
            // The description view collapses when null or empty so it takes no space.
            if (task.getDesc() != null && task.getDesc().length() > 0) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(task.getDesc());
            } else {
                desc.setVisibility(View.GONE);
            }
            reward.setText(task.getRewardText());
        }
    }

    //区块2话题 数据
    private void setTopicData(DynamicInfo.Topic topic) {
        // Same exclusive reset as the task section before deciding whether the topic shows.
        starapp_life_fragment_dynamic_task.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_topic.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_statis.setVisibility(View.GONE);
        // The section stays hidden only when both picture and text are null or empty; whitespace
        // counts as content here but not in the checks below, so a picture of spaces with no text
        // shows the section with both children hidden.
        if (topic == null || (TextUtils.isEmpty(topic.getPic1()) && TextUtils.isEmpty(topic.getText()))) {
            return;
        }
        starapp_life_fragment_dynamic_topic.setVisibility(View.VISIBLE);
        if (topic.getPic1() != null && topic.getPic1().trim().length() > 0) {
            starapp_life_fragment_dynamic_topic_image.setVisibility(View.VISIBLE);
            GlideImageLoader.with(this).loadImage(topic.getPic1(), starapp_life_fragment_dynamic_topic_image);
        } else {
            starapp_life_fragment_dynamic_topic_image.setVisibility(View.GONE);
        }
        // The text is shown as given, untrimmed; the trim only decides visibility.
        if (topic.getText() != null && topic.getText().trim().length() > 0) {
            starapp_life_fragment_dynamic_topic_text.setVisibility(View.VISIBLE);
            starapp_life_fragment_dynamic_topic_text.setText(topic.getText());
        } else {
            starapp_life_fragment_dynamic_topic_text.setVisibility(View.GONE);
        }
    }

    //区块3统计列表 数据
    private View.OnClickListener mStatisClickListener;
    private void setStatisData(DynamicInfo.Statis[] statis) {
        starapp_life_fragment_dynamic_task.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_topic.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_statis.setVisibility(View.GONE);
        if (statis == null || statis.length == 0) {
            return;
        }
        starapp_life_fragment_dynamic_statis.setVisibility(View.VISIBLE);
        // Same lazily created single listener as the task section.
        if (mStatisClickListener == null) {
            mStatisClickListener = new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The tag is cast to StatisViewHolder, so statistics rows must carry that
                    // holder as their tag.
                    StatisViewHolder holder = (StatisViewHolder) v.getTag();
                    if (holder == null || holder.data == null) {
                        return;
                    }
                    // The link is passed as stored; rows with a blank link are disabled by
                    // StatisViewHolder.onDataChange.
                    URLParam.goPage(getContext(), holder.data.getLink());
                }
            };
        }
        LinearList.init(starapp_life_fragment_dynamic_statis_ll, statis,
                R.layout.starapp_life_fragment_dynamic_statis_item,
                StatisViewHolder.class, mStatisClickListener);
    }

    public static class StatisViewHolder implements LinearList.ViewHolder<DynamicInfo.Statis> {
        private TextView title;
        private TextView reward;
        private DynamicInfo.Statis data;

        public StatisViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreateView(int position, View parent, ViewGroup container) {
            // As with tasks, position 0 hides its line view.
            if (position == 0) {
                parent.findViewById(R.id.line).setVisibility(View.GONE);
            }
            title = (TextView)parent.findViewById(R.id.item_title);
            reward = (TextView)parent.findViewById(R.id.item_reward);
        }

        @Override
        public void onDataChange(int position, View parent, ViewGroup container, DynamicInfo.Statis bean) {
            // Stored for the click listener, which reads it back through the view tag.
            data = bean;
            if (bean.getTitle() != null) {
                title.setText(bean.getTitle());
            } else {
                title.setText("");
            }
            // The stat view is collapsed rather than shown empty when there is no value.
            if (!TextUtils.isEmpty(bean.getStat())) {
                reward.setVisibility(View.VISIBLE);
                reward.setText(bean.getStat());
            } else {
                reward.setVisibility(View.GONE);
            }
            // A row is enabled only when its link has non-blank text, e.g. a link of "  " leaves
            // it disabled.
            parent.setEnabled(bean.getLink() != null && bean.getLink().trim().length() > 0);
        }
    }
}
