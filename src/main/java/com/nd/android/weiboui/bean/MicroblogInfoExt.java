/*
 * Extends the base microblog record with data kept on the client: the author user, images, vote,
 * counters, favourite, reward, fold, scope and an extended reposted root. It persists to the
 * tb_weibo_info table, storing nested objects in DataType.SERIALIZABLE columns. copyFromSuper
 * turns a plain MicroblogInfo into this type by copying the inherited fields, and callers then
 * fill in the extension fields. The constructor sets the id to an empty string, and the user,
 * counter and favourite fields start as new objects. The two SpannableString caches are transient
 * and @JsonIgnore, so they do not survive JSON or Java serialization.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
@DatabaseTable(tableName = "tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo {

    private static final long serialVersionUID = 1L;

    // 微博的IRTID（被转发微博）
    @DatabaseField(columnName = "weibo_irtid")
    @JsonProperty("iid")
    private long mIrtId;

    //列表的当前用户ID
    @DatabaseField(columnName = "weibo_cur_uid")
    @JsonProperty("cuid")
    private long mCurUid;
    
    // 微博列表的请求from参数
    @DatabaseField(columnName = "weibo_request_from")
    @JsonProperty("rf")
    private int mRequestFrom;

    // 用户信息
    @DatabaseField(columnName = "weibo_user", dataType = DataType.SERIALIZABLE)
    @JsonProperty("user")
    private MicroblogUser mUser = new MicroblogUser();

    // 时间戳
    @DatabaseField(columnName = "long_timestamp")
    @JsonProperty("ts")
    private long mTimestamp;

    //array,图片列表
    @DatabaseField(columnName = "weibo_image_list", dataType = DataType.SERIALIZABLE)
    @JsonProperty("img")
    private ArrayList<MicroblogImage> mMicroblogImages;

    //string,范围名称
    @JsonProperty("sn")
    private String mScopeName;

    //投票信息
    @DatabaseField(columnName = "weibo_vote_res_info", dataType = DataType.SERIALIZABLE)
    @JsonProperty("vr")
    private VoteResInfo mVoteResInfo;

    //object,object统计
    @DatabaseField(columnName = "weibo_object_count", dataType = DataType.SERIALIZABLE)
    @JsonProperty("oc")
    private CmtIrtObjectCounter mObjectCount = new CmtIrtObjectCounter();

    //object,收藏
    @DatabaseField(columnName = "weibo_fav_info", dataType = DataType.SERIALIZABLE)
    @JsonProperty("fa")
    private FavoriteInfo mFavoriteInfo = new FavoriteInfo();

    /**
     * Stored as JSON "pp" and in a serialized column; unlike the user, counter and favourite
     * fields, it starts out null.
     */
    @DatabaseField(columnName = "weibo_post_param", dataType = DataType.SERIALIZABLE)
    @JsonProperty("pp")
    private PostParam mPostParam;


    @DatabaseField(columnName = "weibo_barrage_comment_list",dataType = DataType.SERIALIZABLE)
    @JsonIgnore
    private MicroblogCommentExtList mCommentExtList;

    //bool,是否使用分区
    @JsonProperty("up")
    private boolean mUsePartition;

    // 被转发的root微博
    @JsonProperty("rt")
    @DatabaseField(columnName = "weibo_root", dataType = DataType.SERIALIZABLE)
    private MicroblogInfoExt mRootBlog;

    /**
     * Cached rendered content that is not a column, transient and ignored by JSON, so it is null
     * again after any database read or serialization round trip.
     */
    @JsonIgnore
    private transient SpannableString mContentSS;

    @JsonIgnore
    private transient SpannableString mSourceToSS;

    //string,供应商id
    @JsonProperty("vid")
    @DatabaseField(columnName = "weibo_vorg_id")
    private String vorgId;

    //RewardInfo 赏
    @JsonProperty
    private RewardInfo rewardInfo;

    //微博可见性
    private MicroblogVisibility microblogVisibility;
    
    //折叠信息
    @DatabaseField(columnName = "weibo_fold_info", dataType = DataType.SERIALIZABLE)
    private MicroblogFoldInfo mFold;
    
    /**
     * Has no ORMLite column, so it is null on any row read from tb_weibo_info until a setter
     * supplies it.
     */
    private MicroBlogCipher decriptedCipher;
    
    /**
     * This stored scope is separate from createMicroblogScope, which builds a new object from the
     * inherited scope type and id and the JSON scope name.
     */
    @DatabaseField(columnName = "weibo_cur_scope", dataType = DataType.SERIALIZABLE)
    private MicroblogScope mCurrentScope;
    
    public MicroblogFoldInfo getFold() {
		return mFold;
	}

    @JsonIgnore
	public void setFold(MicroblogFoldInfo fold) {
		this.mFold = fold;
	}

    /**
     * The empty-string id default applies until setId or copyFromSuper replaces it.
     */
    public MicroblogInfoExt(){
        super();
        //默认id是空串
        this.setId("");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getIrtId() {
        return mIrtId;
    }

    public void setIrtId(long mIrtId) {
        this.mIrtId = mIrtId;
    }

    @JsonIgnore
    public long getCurUid() {
        return mCurUid;
    }

    public void setCurUid(long mCurUid) {
        this.mCurUid = mCurUid;
    }

    @JsonIgnore
    public int getRequestFrom() {
        return mRequestFrom;
    }

    public void setRequestFrom(int requestFrom) {
        this.mRequestFrom = requestFrom;
    }

    @JsonIgnore
    public long getLTimestamp() {
        return mTimestamp;
    }

    public void setLTimestamp(long ts) {
        this.mTimestamp = ts;
    }

    /**
     * Starts as a new MicroblogUser, so it is non-null unless setUser(null) is called; it is
     * stored in its own serialized column.
     */
    @JsonIgnore
    public MicroblogUser getUser() {
        return mUser;
    }

    public void setUser(MicroblogUser user) {
        this.mUser = user;
    }


    /**
     * Returns the extended root blog, which comes from JSON "rt" or its serialized column;
     * copyFromSuper does not set it, since that method copies only the inherited root through
     * setMicroblogRoot.
     */
    @JsonIgnore
    public MicroblogInfoExt getMicroblogRootExt() {
        return mRootBlog;
    }

    public void setMicroblogRootExt(MicroblogInfoExt mRoot) {
        this.mRootBlog = mRoot;
    }

    /**
     * Starts as an empty CmtIrtObjectCounter, but unlike getFavoriteInfo there is no lazy
     * replacement, so a null stored through setObjectCount is returned as null.
     */
    @JsonIgnore
    public CmtIrtObjectCounter getObjectCount() {
        return mObjectCount;
    }

    public void setObjectCount(CmtIrtObjectCounter objectCount) {
        this.mObjectCount = objectCount;
    }

    @JsonIgnore
    public SpannableString getContentSS() {
        return mContentSS;
    }

    public void setContentSS(SpannableString microblogContentSS) {
        this.mContentSS = microblogContentSS;
    }

    @JsonIgnore
    public SpannableString getSourceToSS() {
        return mSourceToSS;
    }

    public void setSourceToSS(SpannableString sourceToSS) {
        this.mSourceToSS = sourceToSS;
    }

    /**
     * A per-blog flag from JSON "up" with no column, so it reads false for rows loaded from the
     * table.
     */
    @JsonIgnore
    public boolean isUsePartition() {
        return mUsePartition;
    }

    public void setUsePartition(boolean mIsUerPartition) {
        this.mUsePartition = mIsUerPartition;
    }

    /**
     * Returns the stored list itself rather than a copy; it is null when neither JSON "img" nor
     * the column supplied it.
     */
    @JsonIgnore
    public ArrayList<MicroblogImage> getMicroblogImages() {
        return mMicroblogImages;
    }

    public void setMicroblogImages(ArrayList<MicroblogImage> mMicroblogImages) {
        this.mMicroblogImages = mMicroblogImages;
    }

    @JsonIgnore
    public String getScopeName() {
        return mScopeName;
    }

    public void setScopeName(String mScopeName) {
        this.mScopeName = mScopeName;
    }

    @JsonIgnore
    public VoteResInfo getVoteResInfo() {
        return mVoteResInfo;
    }

    public void setVoteResInfo(VoteResInfo microblogVoteRes) {
        this.mVoteResInfo = microblogVoteRes;
    }

    /**
     * Replaces a null favourite with an empty FavoriteInfo and keeps it, so this getter never
     * returns null, even after setFavoriteInfo(null).
     */
    @JsonIgnore
    public FavoriteInfo getFavoriteInfo() {
        if (mFavoriteInfo == null){
            mFavoriteInfo = new FavoriteInfo();
        }
        return mFavoriteInfo;
    }

    public void setFavoriteInfo(FavoriteInfo mFavoriteInfo) {
        this.mFavoriteInfo = mFavoriteInfo;
    }

    @JsonIgnore
    public PostParam getPostParam() {
        return mPostParam;
    }

    public void setPostParam(PostParam mPostParam) {
        this.mPostParam = mPostParam;
    }

    @JsonIgnore
    public String getVorgId() {
        return vorgId;
    }

    public void setVorgId(String vorgId) {
        this.vorgId = vorgId;
    }

    @JsonIgnore
    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    private boolean isEyeChecked;

    @JsonIgnore
    public boolean isEyeChecked() {
        return isEyeChecked;
    }

    /**
     * A null Boolean is stored as false, so nullable data can be passed in without an unboxing
     * NullPointerException.
     */
    public void setEyeChecked(Boolean eyeChecked) {
        if (eyeChecked == null){
            isEyeChecked = false;
        }else{
            this.isEyeChecked = eyeChecked;
        }
    }

    public MicroblogScope getCurrentScope() {
        return mCurrentScope;
    }

    @JsonIgnore
    public void setCurrentScope(MicroblogScope mCurrentScope) {
        this.mCurrentScope = mCurrentScope;
    }

    public MicroBlogCipher getDecriptedCipher() {
        return decriptedCipher;
    }

    public void setDecriptedCipher(MicroBlogCipher decriptedCipher) {
        this.decriptedCipher = decriptedCipher;
    }

    /**
     * Reward summary read from JSON: the object id, the names and ids of the people who gave
     * rewards, and the total reward count. persons and personIds are independent lists, and
     * nothing here keeps them the same length.
     */
    public static class RewardInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        //string, objectId
        @JsonProperty
        private String objectId;
        //list<string>persons
        @JsonProperty
        private List<String> persons;
        //list<string>personIds
        @JsonProperty
        private List<String> personIds;
        //int ，总共被打赏次数
        @JsonProperty
        private int times;

        private boolean isAwarded;

        private List<MyAward> myAwardeds;

        public RewardInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JsonIgnore
        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        @JsonIgnore
        public List<String> getPersons() {
            return persons;
        }

        public void setPersons(List<String> persons) {
            this.persons = persons;
        }
        @JsonIgnore
        public List<String> getPersonIds() {
            return personIds;
        }

        public void setPersonIds(List<String> personIds) {
            this.personIds = personIds;
        }
        @JsonIgnore
        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public boolean isAwarded() {
            return isAwarded;
        }

        public void setAwarded(boolean awarded) {
            isAwarded = awarded;
        }

        public List<MyAward> getMyAwardeds() {
            return myAwardeds;
        }

        public void setMyAwardeds(List<MyAward> myAwardeds) {
            this.myAwardeds = myAwardeds;
        }
    }

    /**
     * Builds a new MicroblogScope on each call from the inherited scope type and id plus
     * mScopeName. That name is JSON-only ("sn"), so the scope name is null for a blog loaded from
     * the table.
     */
    @JsonIgnore
    public MicroblogScope createMicroblogScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = getScopeType();
        scope.scopeId = getScopeId();
        scope.scopeName = getScopeName();

        return scope;
    }


    /**
     * Copies the base-class fields from superData; null input returns with nothing changed.
     * superData's id overwrites the empty-string default, but none of this class's own fields are
     * touched, so user, images, counters and the rest keep their current values.
     */
    @JsonIgnore
    public void copyFromSuper(MicroblogInfo superData) {
        if (superData == null) {
            return;
        }

        this.setId(superData.getId());
        this.setMid(superData.getMid());
        this.setScopeType(superData.getScopeType());
        this.setScopeId(superData.getScopeId());
        this.setScopeExtend(superData.getScopeExtend());
        this.setUid(superData.getUid());
        this.setCreatedAt(superData.getCreatedAt());
        this.setContent(superData.getContent());
        this.setTruncated(superData.isTruncated());
        this.setArticle(superData.getArticle());
        this.setCategory(superData.getCategory());
        this.setAttachId(superData.getAttachId());
        this.setImage(superData.getImage());
        this.setSource(superData.getSource());
        this.setRetweetNum(superData.getRetweetNum());
        this.setGlanceNum(superData.getGlanceNum());
        this.setGeo(superData.getGeo());
        this.setRootStatus(superData.getRootStatus());
        this.setMicroblogRoot(superData.getMicroblogRoot());
        this.setStatus(superData.getStatus());
        this.setOrgId(superData.getOrgId());
        this.setAddition(superData.getAddition());
        this.setAudioId(superData.getAudioId());
        this.setVoteId(superData.getVoteId());
        this.setVideoId(superData.getVideoId());
        this.setPublishType(superData.getPublishType());
        this.setForbidtUids(superData.getForbidtUids());
        this.setPermitUids(superData.getPermitUids());
        this.setMicroBlogCipher(superData.getMicroBlogCipher());
        this.setVisibility(superData.getVisibility());
        this.setmDisplayName(superData.getmDisplayName());
    }
    
    public MicroblogCommentExtList getCommentExtList() {
        return mCommentExtList;
    }

    public void setCommentExtList(MicroblogCommentExtList mCommentExtList) {
        this.mCommentExtList = mCommentExtList;
    }


    /**
     * This field is separate from the inherited visibility that copyFromSuper copies through
     * setVisibility. It has no database column, so it is null for rows read from tb_weibo_info.
     */
    public MicroblogVisibility getMicroblogVisibility() {
        return microblogVisibility;
    }

    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
        this.microblogVisibility = microblogVisibility;
    }
    private boolean isDeblocked;
    /**
     * Maps the integer state codes 0 to 4 to named constants; the static getState(int) finds a
     * constant by scanning values() in order.
     */
    public enum MicroblogState {
        /** 正常 */
        NORMAL(0),
        /** 管理员删除 */
        ADMIN_DELETE(1),
        /** 系统屏蔽 */
        SYSTEM_SHIELD(2),
        /** 待审核 */
        CHECK_PENDING(3),
        /** 作者删除 */
        AUTHOR_DELETE(4);

        private int mState;

        MicroblogState(int state) {
            mState = state;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getState() {
            return mState;
        }

        /**
         * Returns the constant whose code equals state; for example, 2 gives SYSTEM_SHIELD. Any
         * code outside 0 to 4 throws IllegalArgumentException, so callers turning server data into
         * a state must check the range or handle that exception.
         */
        public static MicroblogState getState(int state) {
            MicroblogState[] microblogState = values();
            for (MicroblogState value : microblogState) {
                if (value.getState() == state) {
                    return value;
                }
            }

            throw new IllegalArgumentException("");
        }
    }

    public boolean isDeblocked() {
        return isDeblocked;
    }

    public void setDeblocked(boolean isDeblocked) {
        this.isDeblocked = isDeblocked;
    }
}
