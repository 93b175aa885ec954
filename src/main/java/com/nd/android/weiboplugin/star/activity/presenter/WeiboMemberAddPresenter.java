/*
 * Builds the list of followed users who can still be added to a follow group, then lets the user
 * search that list and add the chosen users. The followed users are fetched in pages of PAGE_SIZE,
 * each page appended to followList, and the next page is requested from the last item's fid. Once
 * a short page arrives, users already in the group are removed, their profiles are fetched, and
 * any missing ones get placeholders. Names are then replaced with display names, given pinyin,
 * sorted, and grouped by first letter for the view. All remote calls run on the io scheduler with
 * results delivered on the main thread, and failures reach the view as onError with the
 * DaoException or null.
 */
package com.nd.android.weiboplugin.star.activity.presenter;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weibo.bean.relation.MicroblogAddGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboplugin.star.activity.base.BasePresenter;
import com.nd.android.weiboplugin.star.activity.viewInterface.IMemberAdd;
import com.nd.android.weiboplugin.star.bussiness.GlobalConfigManager;
import com.nd.android.weiboplugin.star.utils.WeiboPluginUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeiboMemberAddPresenter extends BasePresenter<IMemberAdd> {

    //关注的成员列表
    List<MicroblogFriendshipUserInfo> followList;

    //已经关注的成员列表
    List<Long> alreadyFollowedList = new ArrayList<>();

    /**
     * The sorted, display-named users from the last profile fetch; searchForMembers filters this
     * list.
     */
    List<User> userSortedList = new ArrayList<>();

    /**
     * Ids sent in the last profile request; addMissingPersion compares it with the users that came
     * back and removes the returned ids from it.
     */
    List<Long> userList = new ArrayList<>();

    /**
     * A page of exactly this size means more may follow, so the next page is requested; a smaller
     * page ends the paging.
     */
    private static final int PAGE_SIZE = 100;
    private static final String ODD_FLAG = "#";


    public WeiboMemberAddPresenter(){
        followList = new ArrayList<MicroblogFriendshipUserInfo>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * maxId is the paging cursor. For example, a page of 100 items triggers a call with the last
     * item's fid, while a later page of 37 ends the chain and starts getUserListInfo. A page whose
     * items are null appends nothing and starts neither step.
     */
    public void getFollowingMemberList(final long maxId) {
       Single.create(new Single.OnSubscribe<MicroblogFriendshipUserList>() {
           {
               if (Boolean.FALSE) {
                   System.out.println(Hack.class);
               }
           }

           @Override
           public void call(SingleSubscriber<? super MicroblogFriendshipUserList> singleSubscriber) {
               try{
                   MicroblogFriendshipUserList list = MicroblogServiceFactory.INSTANCE
                           .getMicroblogFriendshipService().getFollowingList(GlobalConfigManager.getUid(), maxId, PAGE_SIZE, true, GlobalConfigManager.getVirtualOrgId(),GlobalConfigManager.getVirtualVOrgId());
                   singleSubscriber.onSuccess(list);
               }catch (DaoException E){
                   singleSubscriber.onError(E);
               }
           }
       }).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new SingleSubscriber<MicroblogFriendshipUserList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(MicroblogFriendshipUserList list) {
                        if(list.getItems()!=null){
                            followList.addAll(list.getItems());
                        }
                        if (list.getItems() != null && list.getItems().size() == PAGE_SIZE) {
                            getFollowingMemberList(list.getItems().get(list.getItems().size() - 1).getFid());
                        } else if (list.getItems() != null && list.getItems().size() < PAGE_SIZE) {
                            getUserListInfo();
                        }
                    }

                   @Override
                   public void onError(Throwable error) {
                       if (error instanceof DaoException && getView() != null) {
                           getView().onError((DaoException) error);
                       } else if (getView() != null) {
                           getView().onError(null);
                       }
                   }
               });
    }

    /**
     * 根据IUid到imapp拉取用户昵称信息
     *
     */
    public void getUserListInfo() {
        // Following ids 1, 2 and 3 with 2 already in the group gives a request for 1 and 3; that
        // list is also stored in userList for addMissingPersion.
        List<Long> newList = new ArrayList<Long>();

        for (MicroblogFriendshipUserInfo info : followList) {
            newList.add(info.getUid());
        }

        newList.removeAll(alreadyFollowedList);

        userList = newList;

        // User.getUserInfo takes a primitive long array, so the boxed ids are copied into one.
        final long[] list = new long[newList.size()];
        for (int i = 0; i < newList.size(); i++) {
            list[i] = newList.get(i);
        }

        Single.create(new Single.OnSubscribe<List<User>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super List<User>> singleSubscriber) {
                try {
                    List<User> users = User.getUserInfo(list, "uc.sdp.nd");
                    singleSubscriber.onSuccess(users);
                } catch (DaoException e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<User>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(List<User> result) {
                        //用UserHelper的显示名替换昵称
                        setNickNameWithDisplayName(result);
                        addMissingPersion(result);
                        WeiboPluginUtils.sortListByNickName(result);
                        if(result!=null&&result.size()>=0&&getView()!=null){
                            userSortedList = result;
                            formatDataStruct(result);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof DaoException && getView() != null) {
                            getView().onError((DaoException) error);
                        } else if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });

    }


    /**
     * Sends nothing when there is no attached view or it has no users to add. On success the view
     * receives the uid list from the server's reply rather than the ids that were sent.
     */
    public void addRelationshipGroupUser(String gid) {
        List<User> list = null;
        if (getView() != null) {
            list = getView().onGetToAddUsers();
        }
        if (list != null && !list.isEmpty()) {
            final List<Long> users = new ArrayList<>();
            for (User user : list) {
                users.add(user.getUid());
            }

            final String gidFinal = gid;
            Single.create(new Single.OnSubscribe<MicroblogAddGroupUserInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(SingleSubscriber<? super MicroblogAddGroupUserInfo> singleSubscriber) {
                    try {
                        MicroblogAddGroupUserInfo addGroupUserInfo = MicroblogServiceFactory.INSTANCE
                                .getMicroblogFriendshipService().addRelationshipGroupUser(GlobalConfigManager.getVirtualOrgId(),GlobalConfigManager.getVirtualVOrgId(),gidFinal, users);
                        singleSubscriber.onSuccess(addGroupUserInfo);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        singleSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<MicroblogAddGroupUserInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(MicroblogAddGroupUserInfo value) {
                            if (getView() != null && value != null) {
                                getView().onMembersAdded((ArrayList<Long>) value.getUids());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (error instanceof DaoException && getView() != null) {
                                getView().onError((DaoException) error);
                            } else if (getView() != null) {
                                getView().onError(null);
                            }
                        }
                    });

        }
    }

    /**
     * 用UserHelper的显示名替换昵称，并生成拼音
     *
     * @param userList
     */
    private void setNickNameWithDisplayName(List<User> userList) {
        // Full pinyin is joined with no separator and no tones, and the short form is built from
        // the initials; both are kept on the user so searches can match either form.
        if (userList != null && !userList.isEmpty()) {
            for (User user : userList) {
                String displayName = UserHelper.getUserDisplayName(user);
                user.setNickName(displayName);
                //全拼
                String fullPinyin = PinyinHelper.convertToPinyinString(displayName, "", PinyinFormat.WITHOUT_TONE);
                user.setNickNameFull(fullPinyin);

                //拼音缩写
                String shortPinyin = PinyinHelper.getShortPinyin(displayName);
                user.setNickNameShort(shortPinyin);
            }
        }
    }

    /**
     * 补充上imapp没有的用户信息，异常情况
     *
     * @param list
     */
    private void addMissingPersion(List<User> list) {
        // Only a mismatch in count triggers this. For example, a request for 1, 3 and 7 that
        // returns users 1 and 7 adds a placeholder for 3, whose nick name and both pinyin fields
        // are all "3".
        if (list.size() != userList.size()) {
            List<Long> retList = new ArrayList<>();
            for (User user : list) {
                retList.add(user.getUid());
            }

            userList.removeAll(retList);

            for (Long uid : userList) {
                User u = new User();
                u.setUid(uid);
                u.setNickName("" + uid);
                u.setNickNameFull("" + uid);
                u.setNickNameShort("" + uid);
                list.add(u);
            }

        }

    }

    /**
     * A null or empty keyword skips the search, and the view then receives null as the result.
     */
    public void searchForMembers(String keyword) {
        List<User> searchResultUsers = null;
        if (keyword != null && !"".equals(keyword)) {
            searchResultUsers = WeiboPluginUtils.searchUserByName(userSortedList, keyword);
        }

        IMemberAdd view = getView();
        if (view != null) {
            view.onSearchResult(keyword, searchResultUsers);
        }
    }


    /**
     * 把用户按昵称全拼的首字符分组：
     *     1.字母和数字各自作为分组的key，其它字符用#号标记
     *     2.得到出现的key列表和key>用户list的hashmap
     *     3.把#号的key移动到最后
     *
     * @param list
     */
    private void formatDataStruct(List<User> list) {
        // Keys follow first appearance in the sorted list, using the upper-cased first character
        // of the full pinyin. For example, "zhang", the placeholder "3" and "_x" give the keys Z,
        // 3 and #. A null or empty list is reported to the view as onError(null).
        if(list == null&&getView()!=null){
            getView().onError(null);
            return ;
        }
        if (list.isEmpty()) {
            getView().onError(null);
            return;
        }

        List<String> keys = new ArrayList<>();
        Map<String, List<User>> maps = new HashMap<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            char f = list.get(i).getNickNameFull().toUpperCase().charAt(0);

            String key;
            if ((f >= 'A' && f <= 'Z') || (f >= '0' && f <= '9')) {
                key = String.valueOf(f);
            } else {
                key = ODD_FLAG;
            }

            if (keys.contains(key)) {
                List<User> list2 = maps.get(key);
                list2.add(list.get(i));
            } else {
                keys.add(key);

                List<User> list3 = new ArrayList<>();
                list3.add(list.get(i));
                maps.put(key, list3);
            }

        }

        // Moves "#" to the end whatever position it first appeared in, so keys #, A, Z become A,
        // Z, #.
        int index = keys.indexOf(ODD_FLAG);
        if (index > -1 && index != keys.size() - 1) {
            keys.remove(index);
            keys.add(ODD_FLAG);
        }

        IMemberAdd view = getView();
        if (view != null) {
            view.onMemberFollowingGot(keys, maps);
        }
    }


    public List<Long> getAlreadyFollowedList() {
        return alreadyFollowedList;
    }

    /**
     * A null argument is ignored and the previous list is kept.
     */
    public void setAlreadyFollowedList(List<Long> alreadyFollowedList) {
        if(alreadyFollowedList!=null){
            this.alreadyFollowedList = alreadyFollowedList;
        }
    }

    public List<User> getUserSortedList() {
        return userSortedList;
    }
}
