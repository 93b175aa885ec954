package com.nd.sdp.userinfoview.group.internal;

import android.graphics.Point;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 负责将信息方块分行，并计算展示高度与各方块的坐标。
 * <p/>
 * 需知悉：UserViewMap 以行号为键存放每行的方块，第0行存放头像。
 */
class ViewPresenter {

    /*最大展示行数*/
    private static final int MAX_LINE = 3;
    /**
     * Key of the avatar line; it counts in the map's size, which the line loop in
     * calUserInfoViewHeight allows for.
     */
    private static final int AVATAR_LINE_NUM = 0;
    /*信息方块从第一行开始*/
    protected static final int START_LINE_NUM = 1;

    ViewPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns {avatarY, infoY}: the taller side sits at 0 and the shorter is centred against it.
     * Avatar 100 and info 60 give {0, 20}; avatar 40 and info 60 give {10, 0}. A zero height on
     * the shorter side keeps its offset 0, and from maxLine lines on both stay 0.
     */
    static int[] getStartYs(int lineNum, int avatarSize, int userViewHeight, int maxLine) {
        int[] startYs = new int[]{0, 0};
        if (lineNum < maxLine) {
            if (avatarSize > userViewHeight) {
                //头像高于信息方块
                //avatarY：居于父容器（顶部）
                //userViewY：相对头像居中
                startYs[0] = 0;
                if (userViewHeight > 0) {
                    startYs[1] = (avatarSize - userViewHeight) / 2;
                }
            } else {
                //头像不高于信息方块
                //avatarY：相对信息方块居中
                //userInfoY：居于父容器（顶部）
                if (avatarSize > 0) {
                    startYs[0] = (userViewHeight - avatarSize) / 2;
                }
                startYs[1] = 0;
            }
        }
        return startYs;
    }

    /**
     * 重组View列表，按行存放
     * <p/>
     * 规则如下：
     * A、类型为1的方块（头像）放入第0行，只保留第一个；
     * B、isMono()的方块单独占一行，达到最大行数后不再显示其后的方块；
     * C、其他方块依次放入当前行。
     *
     * @param userInfoViews 展示的有效信息方块
     */
    static void listToMonoLineMap(List<IParticle> userInfoViews, Map<Integer, List<IParticle>> userViewMap) {
        // Cleared first so lines from an earlier list never survive.
        userViewMap.clear();
        //标记是否超过最大行数
        boolean isMoreLine = false;
        if ((userInfoViews != null) && (userInfoViews.size() > 0)) {
            //行号从START_LINE_NUM开始
            int lineNum = START_LINE_NUM;
            for (final IParticle userInfo : userInfoViews) {
                //控制不显示的方块
                if (isMoreLine) {
                    userInfo.getView().setVisibility(View.GONE);
                    continue;
                }

                // Fetched per item, so a plain block after a mono block joins the mono block's
                // line, as B does above.
                List<IParticle> subList = userViewMap.get(lineNum);
                if (subList == null){
                    subList = new ArrayList<>();
                }
                //头像方块放入第0行
                if (userInfo.getType() == 1) {
                    List<IParticle> subList1 = userViewMap.get(AVATAR_LINE_NUM);
                    if (subList1 == null){
                        List<IParticle> subList2 = new ArrayList<>();
                        subList2.add(userInfo);
                        userViewMap.put(AVATAR_LINE_NUM, subList2);
                    }
                } else {
                    //方块单独占一行
                    if (userInfo.isMono()) {
                        if (lineNum == MAX_LINE) {
                            isMoreLine = true;
                            userInfo.getView().setVisibility(View.GONE);
                        } else {
                            if (!isFirstNormalView(userViewMap)){
                                lineNum = lineNum+1;
                            }
                            List<IParticle> subList1 = new ArrayList<>();
                            subList1.add(userInfo);
                            userViewMap.put(lineNum, subList1);
                        }
                    }
                    //方块放入当前行
                    else {
                        subList.add(userInfo);
                        userViewMap.put(lineNum, subList);
                    }
                }
            }
        }
    }

    //遍历到该方块时，是否为第一个非头像方块，是的话行数不叠加
    private static boolean isFirstNormalView(Map<Integer, List<IParticle>> userViewMap) {
        boolean isFirstAvatarView = false;
        if (userViewMap.get(AVATAR_LINE_NUM) == null) {
            if (userViewMap.size() == 0)
                isFirstAvatarView = true;
        } else {
            if (userViewMap.size() == 1)
                isFirstAvatarView = true;
        }
        return isFirstAvatarView;
    }

    protected static View getAvatarView(Map<Integer, List<IParticle>> userViewMap) {
        if (userViewMap == null || userViewMap.isEmpty()) {
            return null;
        }
        List<IParticle> userViews = userViewMap.get(AVATAR_LINE_NUM);
        if (userViews != null && !userViews.isEmpty()) {
            return userViews.get(0).getView();
        }
        return null;
    }

    /**
     * 计算展示的高度、各个方块的坐标点
     *
     * @param contentWidth 允许布局的宽
     * @param pointMap     方块坐标集合（对应方块的左上角）
     * @param userViewMap  用户方块集合，按行存放
     */
    static HeightInfo calculateHeight(int contentWidth, Map<Integer, Point> pointMap, Map<Integer, List<IParticle>> userViewMap, View insertView) {
        // Clearing first means an early return leaves no stale points.
        pointMap.clear();
        HeightInfo heightInfo = new HeightInfo();
        View viewAvatar = getAvatarView(userViewMap);
        if (userViewMap.isEmpty() && insertView == null) {
            return heightInfo;
        }

        //left为0，除非存在 viewAvatar
        int left = 0;
        if (viewAvatar != null) {
            // Info blocks start after the avatar width plus the left margin, e.g. 48 + 8 = 56.
            left = viewAvatar.getMeasuredWidth() + UserInfoGroupView.sMarginLeft;
        }
        final HeightInfo userInfoLineHeight = calUserInfoViewHeight(left, contentWidth, pointMap, userViewMap);
        //用户信息方块高度 + margin
        int secLineViewHeight = userInfoLineHeight.getHeight();
        int secLineNum = userInfoLineHeight.getLineCount();
        //插入View高度 + margin
        if (insertView != null) {
            // The top margin separates the insert view from the info lines only when both have
            // height.
            if (secLineViewHeight != 0) {
                secLineViewHeight = insertView.getMeasuredHeight() + UserInfoGroupView.sMarginTop + secLineViewHeight;
            } else {
                secLineViewHeight = insertView.getMeasuredHeight() + secLineViewHeight;
            }
            //插入View占一行，实际总的行数 + 1
            secLineNum = secLineNum + 1;
        }

        //头像没有参与margin运算
        int avatarHeight = 0;
        if (viewAvatar != null){
            avatarHeight = viewAvatar.getMeasuredHeight();
        }

        // The line count includes the insert view, so with three or more lines no centring offsets
        // apply.
        int[] startYs = getStartYs(secLineNum, avatarHeight, secLineViewHeight, MAX_LINE);
        userInfoLineHeight.setLineCount(secLineNum);
        userInfoLineHeight.setAvatarY(startYs[0]);
        userInfoLineHeight.setUserInfoY(startYs[1]);
        // Total height is the taller of the avatar and the info column plus the insert view.
        if (avatarHeight > secLineViewHeight) {
            userInfoLineHeight.setHeight(avatarHeight);
        } else {
            userInfoLineHeight.setHeight(secLineViewHeight);
        }
        return userInfoLineHeight;
    }

    /**
     * Stacks each info line below the previous one and returns the column's height and line count.
     */
    private static HeightInfo calUserInfoViewHeight(int left, int contentWidth, Map<Integer, Point> pointMap, Map<Integer, List<IParticle>> userViewMap) {
        pointMap.clear();
        HeightInfo heightInfo = new HeightInfo();
        if (userViewMap.isEmpty()) {
            return heightInfo;
        }

        for (int lineNum = START_LINE_NUM; lineNum < userViewMap.size() + 1; lineNum++) {
            int startIndex = 0;
            List<IParticle> subList = userViewMap.get(lineNum);
            if ((subList != null) && (!subList.isEmpty())) {
                //原先的height作为本行的起始Y
                int lineCount = heightInfo.getLineCount() + 1;
                heightInfo.setLineCount(lineCount);
                // Each call returns the line's bottom plus sMarginTop, so the next line starts
                // there; wrapping inside the call can also raise the line count.
                heightInfo = calLineHeight(subList, pointMap, startIndex, left, heightInfo.getHeight(), contentWidth, heightInfo.getLineCount());
            }
        }
        // Only the trailing margin is removed, e.g. one 40 px line with an 8 px margin ends at 48
        // and becomes 40.
        if (heightInfo.getHeight() > 0) {
            //去掉最后一行的间隔
            heightInfo.setHeight(heightInfo.getHeight() - UserInfoGroupView.sMarginTop);
        }
        return heightInfo;
    }

    /**
     * Places list items from startIndex on one row at startY and recurses for a wrapped row.
     * Example: width 300, left 60, two 100 px blocks with a 10 px gap go to x = 60 and x = 170,
     * leaving 20 px.
     */
    static HeightInfo calLineHeight(List<IParticle> list, Map<Integer, Point> pointMap, int startIndex,
                                    int left, int startY, int contentWidth, int lineCount) {
        HeightInfo heightInfo = new HeightInfo();
        if ((list == null) || (list.size() == 0)) {
            return heightInfo;
        }

        boolean isFirstInfo = true;
        //startX控制的是方块的左上角横坐标, left是头像占位的宽度
        int startX = left;

        float holdWidth = (contentWidth - startX);
        //本行首个方块为多行文本时，限制其最大宽度为剩余宽度
        if (list.get(startIndex).getDbUserInfoType() != null && list.get(startIndex).getDbUserInfoType().equals("MUL_TEXT")) {
            list.get(startIndex).setMaxWidth(holdWidth);
        }
        float viewWidth = list.get(startIndex).getView().getMeasuredWidth();
        int lineHeight = list.get(startIndex).getView().getMeasuredHeight();
        // 当前方块在list中的下标
        int viewIndex = startIndex;
        // Places items while the next one fits in the remaining width, adding the gap between
        // neighbours and tracking the tallest height.
        while (holdWidth >= viewWidth && viewIndex < list.size()) {
            isFirstInfo = false;
            IParticle userInfo = list.get(viewIndex);
            pointMap.put(userInfo.getView().getId(), new Point(startX, startY));
            startX += userInfo.getView().getMeasuredWidth();
            // The gap depends on both neighbours, so it is only added when a next item exists.
            if (viewIndex + 1 < list.size()) {
                //设置view之间的间距
                startX += ViewUtil.getUserInfoMargin(userInfo.getView().getContext(), userInfo, list.get(viewIndex + 1));
            }

            holdWidth = contentWidth - startX;
            lineHeight = Math.max(userInfo.getView().getMeasuredHeight(), lineHeight);
            //如果有下个View
            if (viewIndex < list.size() - 1) {
                IParticle nextUserInfo = list.get(viewIndex + 1);
                viewWidth = nextUserInfo.getView().getMeasuredWidth();
            } else {
                viewWidth = 0;
            }
            viewIndex++;
        }
        // The first item did not fit: it is still placed at the row start, capped to the remaining
        // width, and no width is left.
        if (isFirstInfo) {
            IParticle userInfo = list.get(viewIndex);
            pointMap.put(userInfo.getView().getId(), new Point(startX, startY));
            //首个方块放不下时，限制它的宽度为本行剩余宽度
            userInfo.setMaxWidth(holdWidth);
            viewIndex++;
            lineHeight = Math.max(userInfo.getView().getMeasuredHeight(), lineHeight);
            holdWidth = 0;
        }
        // Some items did not fit; the first auto item among them decides whether to wrap.
        if (viewIndex < list.size()) {
            IParticle autoMod = list.get(viewIndex);
            boolean isFullWidth = false;
            IParticle autoModUserInfo = autoMod;
            int autoModModeIndex = 0;
            for (int index = viewIndex; index < list.size(); index++) {
                IParticle userInfo = list.get(index);
                //AUTO mode
                if (userInfo.isAuto()) {
                    autoModModeIndex = index;
                    isFullWidth = true;
                    autoModUserInfo = userInfo;
                    break;
                }
            }
            if (isFullWidth) {
                // Below the line limit the row wraps, restarting at the auto item one line lower;
                // the recursive result replaces this row's.
                if (lineCount < MAX_LINE) {
                    //余宽不足，另起一行
                    heightInfo = calLineHeight(list, pointMap, autoModModeIndex, left, startY + lineHeight + UserInfoGroupView.sMarginTop, contentWidth, lineCount + 1);
                } else {
                    // On the last allowed line, the first leftover item is capped to the remaining
                    // width and placed only if it still has a width.
                    autoMod.setMaxWidth(holdWidth);
                    if (autoMod.getView().getMeasuredWidth() > 0) {
                        pointMap.put(autoMod.getView().getId(), new Point(startX, startY));
                        //计算行高
                        lineHeight = Math.max(autoModUserInfo.getView().getMeasuredHeight(), lineHeight);
                    }
                    heightInfo.setHeightLineCount(startY + lineHeight + UserInfoGroupView.sMarginTop, lineCount);
                }
            } else {
                //没遇到自适应模式的view
                IParticle userInfo = list.get(viewIndex);
                // Without an auto item, only the first leftover item is capped and placed on this
                // row.
                userInfo.setMaxWidth(holdWidth);
                if (userInfo.getView().getMeasuredWidth() > 0) {
                    pointMap.put(userInfo.getView().getId(), new Point(startX, startY));
                    //计算行高
                    lineHeight = Math.max(autoMod.getView().getMeasuredHeight(), lineHeight);
                }
                heightInfo.setHeightLineCount(startY + lineHeight + UserInfoGroupView.sMarginTop, lineCount);
            }
        } else {
            // Every item fit, so the row ends at its tallest item plus the top margin.
            heightInfo.setHeightLineCount(startY + lineHeight + UserInfoGroupView.sMarginTop, lineCount);
        }
        return heightInfo;
    }
}
