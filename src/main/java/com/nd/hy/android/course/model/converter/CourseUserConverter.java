/*
 * Builds CourseUserVM rows from two source shapes, CourseUserDisplay and CourseUser, each through
 * its own convertToList and convertToVm overloads. Each getter falls back to an empty string when
 * a source field is absent, so these paths never leave a field null. Both paths wrap the user
 * number in parentheses.
 */
package com.nd.hy.android.course.model.converter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;

import java.util.ArrayList;
import java.util.List;

public class CourseUserConverter {
    /**
     * A null input, a null item list or an empty one gives an empty list, never null. Otherwise
     * there is one row per item, in source order.
     */
    public List<CourseUserVM> convertToList(CourseUserDisplay userDisplay) {
        List<CourseUserVM> courseUserVMs = new ArrayList<>();
        // 没有学习信息
        if (userDisplay == null || userDisplay.getItems() == null || userDisplay.getItems().size() <= 0) {
            return courseUserVMs;
        }

        for (CourseUserDisplayItem item : userDisplay.getItems()) {
            courseUserVMs.add(convertToVm(item));
        }

        return courseUserVMs;
    }

    public CourseUserVM convertToVm(CourseUserDisplayItem item) {
        CourseUserVM vm = new CourseUserVM();
        vm.avatarUrl = getAvatarUrl(item);
        vm.name = getUserName(item);
        vm.userNumber = getUserNumber(item);
        return vm;
    }

    /**
     * Returns the icon from the user-display entity, or an empty string when the entity is missing
     * or the icon is empty.
     */
    private String getAvatarUrl(CourseUserDisplayItem item) {
        CourseUserDisplayItem.UcUserDisplayEntity display = getUcUserDisplayEntity(item);
        if (display != null) {
            String icon = display.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                return icon;
            }
        }
        return "";
    }

    private String getUserName(CourseUserDisplayItem item) {
        CourseUserDisplayItem.UcUserDisplayEntity display = getUcUserDisplayEntity(item);
        if (display != null) {
            String name = display.getDisplayName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "";
    }

    /**
     * Walks from the item to the display entity, the org extra info and then the org user code,
     * stopping at the first null. A code of 1024 becomes "(1024)", and an empty code gives ""
     * rather than "()".
     */
    private String getUserNumber(CourseUserDisplayItem item) {
        CourseUserDisplayItem.UcUserDisplayEntity display =
                getUcUserDisplayEntity(item);

        if (display != null) {
            CourseUserDisplayItem.UcUserDisplayEntity.UcOrgExInfo orgExInfo =
                    display.getOrgExinfo();
            if (orgExInfo != null) {
                String userNumber = orgExInfo.getOrgUserCode();
                if (!StringUtil.isEmpty(userNumber)) {
                    return "(" + userNumber + ")";
                }
            }
        }
        return "";
    }

    /**
     * The item itself must be non-null; callers null-check only the entity returned here.
     */
    private CourseUserDisplayItem.UcUserDisplayEntity getUcUserDisplayEntity(CourseUserDisplayItem item) {
        return item.getUcUserDisplay();
    }

    public List<CourseUserVM> convertToList(Context context, CourseUser user) {
        List<CourseUserVM> courseUserVMs = new ArrayList<>();
        // 没有学习信息
        if (user == null || user.getItems() == null || user.getItems().size() <= 0) {
            return courseUserVMs;
        }

        for (CourseUserItem item : user.getItems()) {
            courseUserVMs.add(convertToVm(context, item));
        }

        return courseUserVMs;
    }

    /**
     * The context is accepted but never read; all fields come from the item's user info.
     */
    public CourseUserVM convertToVm(Context context, CourseUserItem item) {
        CourseUserVM vm = new CourseUserVM();
        vm.avatarUrl = getAvatarUrl(item);
        vm.name = getUserName(item);
        vm.userNumber = getUserNumber(item);
        return vm;
    }

    private String getAvatarUrl(CourseUserItem item) {
        if (item.getUserInfo() != null && !TextUtils.isEmpty(item.getUserInfo().getAvatarUrl())) {
            // Appends the size=80 query parameter to the stored avatar URL, and does so only when
            // that URL is non-empty.
            return item.getUserInfo().getAvatarUrl() + "?size=80";
        }
        return "";
    }

    private String getUserName(CourseUserItem item) {
        if (item.getUserInfo() != null && !TextUtils.isEmpty(item.getUserInfo().getName())) {
            return item.getUserInfo().getName();
        }
        return "";
    }

    /**
     * Unlike the display-item path, the code is wrapped whenever user info exists, with no
     * emptiness check on the code itself.
     */
    private String getUserNumber(CourseUserItem item) {
        if (item.getUserInfo() != null) {
            return "("
                    + item.getUserInfo().getCode()
                    + ")";
        }
        return "";
    }


}
