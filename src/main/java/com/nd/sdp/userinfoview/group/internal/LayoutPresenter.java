package com.nd.sdp.userinfoview.group.internal;

import android.graphics.Point;
import android.view.View;

import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.List;
import java.util.Map;

/**
 * Places the children of a UserInfoGroupView on the points that ViewPresenter worked out: the
 * avatar on the left, the info items to its right, the inserted view under the items.
 */
abstract class LayoutPresenter {

    /** The left edge of a child of width w that is at x counted from the starting side. */
    abstract int toLeft(int x, int w, int layoutWidth);

    /**
     * A null heightInfo puts the avatar and the items at the top. Lines under START_LINE_NUM and
     * null lines are skipped.
     */
    void layoutByPoint(View insertView, Map<Integer, List<IParticle>> userViewMap, Map<Integer, Point> pointMap,
                       HeightInfo heightInfo, int layoutWidth) {
        int avatarY = heightInfo == null ? 0 : heightInfo.getAvatarY();
        int infoY = heightInfo == null ? 0 : heightInfo.getUserInfoY();

        int left = 0;
        View avatar = ViewPresenter.getAvatarView(userViewMap);
        if (avatar != null && avatar.getVisibility() != View.GONE) {
            int w = avatar.getMeasuredWidth();
            int h = avatar.getMeasuredHeight();
            int l = toLeft(0, w, layoutWidth);
            avatar.layout(l, avatarY, l + w, avatarY + h);
            // Where the inserted view starts: avatar width plus the margin, or 0 with no visible
            // avatar.
            left = w + UserInfoGroupView.sMarginLeft;
        }

        // -1 means no item was laid out; the inserted view then goes at infoY instead of below the
        // items.
        int bottom = -1;
        for (Map.Entry<Integer, List<IParticle>> line : userViewMap.entrySet()) {
            if (line.getKey() < ViewPresenter.START_LINE_NUM || line.getValue() == null) {
                continue;
            }
            for (IParticle particle : line.getValue()) {
                View view = particle.getView();
                Point point = pointMap.get(view.getId());
                if (point == null || view.getVisibility() == View.GONE) {
                    // An empty frame at 0,0 keeps a position from an earlier pass from remaining.
                    view.layout(0, 0, 0, 0);
                    continue;
                }
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                int l = toLeft(point.x, w, layoutWidth);
                int t = point.y + infoY;
                view.layout(l, t, l + w, t + h);
                bottom = Math.max(bottom, t + h);
            }
        }

        if (insertView != null && insertView.getVisibility() != View.GONE) {
            int top = bottom < 0 ? infoY : bottom + UserInfoGroupView.sMarginTop;
            // Clamped to the room right of the avatar, never negative: layoutWidth 300, left 60,
            // measured 280 gives 240.
            int w = Math.min(insertView.getMeasuredWidth(), Math.max(0, layoutWidth - left));
            int h = insertView.getMeasuredHeight();
            int l = toLeft(left, w, layoutWidth);
            insertView.layout(l, top, l + w, top + h);
        }
    }
}
