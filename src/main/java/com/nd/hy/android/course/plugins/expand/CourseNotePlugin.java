/*
 * Connects a course player to note-taking and question-asking by tracking course and resource
 * state and acting on events received through EventBus. The lifecycle callbacks and the
 * course-update callback record whether the user has already started the course. Resource open and
 * close actions record which video, if any, is open in the small-screen player. While registered,
 * the annotated handlers take add-note and create-question requests. With a video open they
 * forward the request to the player; otherwise they use the catalog's last studied resource to
 * launch the note component or the question screen.
 */
package com.nd.hy.android.course.plugins.expand;

import android.widget.Toast;

import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.ActivityLaunchUtil;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * @Description 在线课堂笔记插件
 */

public class CourseNotePlugin extends AbsCsPlugin {

    /**
     * Only ever set to true, never reset, so the first-study event is posted at most once for each
     * plugin instance.
     */
    private boolean isStart = false; //判断当前用户是否第一次学习当前课程
    /**
     * True only while a VIDEO or NDR_VIDEO resource is open, and mOpenedResource holds that
     * resource; any action other than OPEN clears both.
     */
    private boolean mIsMiniScreenRunning = false;       //是否小屏幕模式
    private PlatformResource mOpenedResource = null;
    public CourseNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // Boolean.FALSE unboxes to false, so the print never runs and the block only references
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the @ReceiveEvents handlers below
        // run only while the plugin is resumed.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        PlatformCourseInfo info = getPlatformCourseInfo();
        if (null != info) {
            ExtendData mExData = info.getExData();
            if (null != mExData) {
                // A progress status other than 0 means the course was already started, so later
                // calls to refreshNoteFragment and onCourseUpdate return early.
                Integer mProgress = (Integer) (Serializable) mExData.get("courseInfo_prpgress_status");
                if (0 != mProgress) {
                    isStart = true;
                }
            }
        }
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        super.onResourceAction(action, platformResource);
        if (action == OnResourceListener.Action.OPEN) {
            // Runs for every opened resource, whatever its type, before the small-screen state is
            // recorded.
            refreshNoteFragment();

            if (isSupportMiniScreen(platformResource.getType())) {
                mIsMiniScreenRunning = true;
                mOpenedResource = platformResource;
            }
        } else {
            // A non-OPEN action, such as closing the resource, makes the handlers fall back to the
            // catalog's last studied resource.
            mIsMiniScreenRunning = false;
            mOpenedResource = null;
        }
    }

    /**
     * 如果是当前课程首次学习，通知笔记组件刷新状态
     */
    private void refreshNoteFragment() {
        // Skips the notification once the course has started or when no user is logged in.
        if (isStart || !UCManagerUtil.isUserLogin()) {
            return;
        }
        PlatformCourseInfo info = getPlatformCourseInfo();
        if (null != info) {
            ExtendData mExData = info.getExData();
            if (null != mExData) {
                Integer mProgress = (Integer) (Serializable) mExData.get("courseInfo_prpgress_status");
                // Only a progress status of 0 posts the event here. For example, a logged-in
                // first-time learner who opens a resource posts EVENT_NOTE_COURSE_STUDY with true,
                // and later opens skip this block.
                if (0 == mProgress) {
                    isStart = true;
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
                }
            }
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo info) {
        super.onCourseUpdate(info);
        if (isStart || !UCManagerUtil.isUserLogin()) {
            return;
        }
        if (null != info) {
            ExtendData mExData = info.getExData();
            if (null != mExData) {
                Integer mProgress = (Integer) (Serializable) mExData.get("courseInfo_prpgress_status");
                // Unlike refreshNoteFragment, this posts when the updated progress is nonzero,
                // covering a course that shows progress after an update while isStart was still
                // false.
                if (0 != mProgress) {
                    isStart = true;
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
                }
            }
        }
    }


    /**
     * 是否支持小屏播放
     */
    private boolean isSupportMiniScreen(ResourceType type) {
        return type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO;
    }

    /**
     * 处理笔记App“新建笔记”事件
     */
    @ReceiveEvents(name = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE")
    private void handleNewNoteEvent() {
        EventBus.clearStickyEvents("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");

        // In small-screen mode the video player creates the note through the AddVideoNote event,
        // and other resource types are ignored.
        if (mIsMiniScreenRunning) {
            if (null == mOpenedResource) {
                return;
            }
            switch (mOpenedResource.getType()) {
                case VIDEO:
                case NDR_VIDEO:
                    EventBus.postEvent("com.nd.sdp.android.e-course.AddVideoNote");
                    break;
                default:
                    // do nothing
            }
        } else {
            PlatformCourseInfo courseInfo = getPlatformCourseInfo();
            PlatformCatalog catalog = getPlatformCatalog();
            // If this entry is missing or is not a PlatformResource, the request is dropped with
            // no message.
            Object resObject = catalog.getExtData().get("courseCatalog_last_study_resource");

            // 处理新建笔记
            if (null != resObject && resObject instanceof PlatformResource) {
                PlatformResource res = (PlatformResource) resObject;

                if (!isSupportNote(res.getType())) {
                    // The toast text is filled with the resource type's name, so the user sees
                    // which type cannot take notes.
                    String tip = String.format(getContext().getString(R.string.ele_cs_unsupport_note_tip), res.getType().toString());
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                } else {
                    // target
                    String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE,
                            res.getType()), res.getResourceId());
                    String targetName = courseInfo.getTitle();
                    courseInfo.getExData();

                    //context
                    String contextId = NoteUtil.getContextId(courseInfo);

                    // biz_value
                    String courseId = courseInfo.getCourseId();
                    String resourceId = res.getResourceId();
                    int resourceType = res.getOriginalType();
                    NoteOtherData otherData = new NoteOtherData();

                    otherData.setTotal(res.getDuration());
                    otherData.setResourceName(res.getTitle());

                    // The location starts at 0, and the switch below sets it to 1 for documents
                    // and exercises. For example, a DOCUMENT resource is sent with location 1 and
                    // a VIDEO resource with location 0.
                    BizParam mBizParam = new BizParam(courseId, resourceId, resourceType, 0L);

                    switch (res.getType()) {
                        case DOCUMENT:
                        case NDR_DOCUMENT:
                        case EXERCISE:
                        case NDR_EXERCISE:
                            mBizParam.setLocation(1L);
                            break;
                        default:
                            mBizParam.setLocation(0L);
                    }

                    Gson gson = new Gson();
                    // The JSON form of BizParam travels as biz_value, together with the
                    // "course_biz_view" view name, the biz URL, the target and the context, to the
                    // note component.
                    String biz_value = gson.toJson(mBizParam);
                    CmpLaunchUtil.cmpLaunchAddNote(getContext(), targetId, targetName, "course_biz_view", biz_value, NoteUtil.getBizUrl(), contextId, otherData);
                }
            }
        }
    }

    /**
     * 处理提问事件
     */
    @ReceiveEvents(name = "creat_question")
    private void handleCreatQiestionEvent() {
        EventBus.clearStickyEvents("creat_question");

        // Uses the same small-screen split as the add-note handler, but forwards the
        // CreateQuestion event instead.
        if (mIsMiniScreenRunning) {
            if (null == mOpenedResource) {
                return;
            }

            switch (mOpenedResource.getType()) {
                case VIDEO:
                case NDR_VIDEO:
                    EventBus.postEvent("com.nd.sdp.android.e-course.CreateQuestion");
                    break;
                default:
                    //do nothing
            }
        } else {
            PlatformCourseInfo info = getPlatformCourseInfo();
            PlatformCatalog catalog = getPlatformCatalog();

            ExtendData catalogExData = catalog.getExtData();
            PlatformResource resource = null;
            // Stays 0, with a null resource, when the last studied entry is missing, so the
            // question screen is launched either way.
            long location = 0;
            Object object = catalogExData.get("courseCatalog_last_study_resource");
            if (object instanceof PlatformResource) {
                resource = (PlatformResource) object;

                switch (resource.getType()) {
                    case DOCUMENT:
                    case NDR_DOCUMENT:
                    case EXERCISE:
                    case NDR_EXERCISE:
                        location = 1;
                        break;
                }
            }
            // Unlike the note handler, any resource type reaches the question screen, and only
            // documents and exercises carry location 1.
            ActivityLaunchUtil.launchQaActivity(getContext(), info, resource, location);
        }
    }

    /**
     * 支持新建笔记的资源类型：视频、文档、练习
     */
    private boolean isSupportNote(ResourceType type) {
        // VIDEO and NDR_VIDEO, the two small-screen types, are among the supported types, so a
        // video that is no longer open can still get notes through the catalog path.
        switch (type) {
            case VIDEO:
            case NDR_VIDEO:
            case DOCUMENT:
            case NDR_DOCUMENT:
            case EXERCISE:
            case NDR_EXERCISE:
                return true;
            default:
                return false;
        }
    }

}
