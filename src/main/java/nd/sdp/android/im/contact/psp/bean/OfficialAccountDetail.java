/*
 * Describes one official account in two forms: a row of table official_account_detail, keyed by
 * _psp_id with an index created on that column, and a server JSON object whose keys (oa_id,
 * oa_name, conv_id and others) are bound on the fields. Besides plain accessors, getMenu serves
 * the account menu from the JSON text cached in menuObj. When that text is empty, fetchMenu
 * downloads the menu through OfficialAccountOperator and writes it back to the stored row.
 * getFollowInfo asks the server for follower data on every call. Equality and hashing depend on
 * pspId alone.
 */
package nd.sdp.android.im.contact.psp.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * 公众号详细信息--订阅，或者认证，菜单等
 * 拉取方案：
 *  @see OfficialAccountDetail#getFollowInfo()
 *  @see OfficialAccountOperator#getOfficialAccountMenu(long)
 *  @see OfficialAccountOperator#getOfficialAccountFollowInfo(long)
 */
@Table(
        name = "official_account_detail",
        execAfterTableCreated = "CREATE INDEX official_account_idx on official_account_detail (_psp_id ASC);"
)
public class OfficialAccountDetail implements Serializable {
    
    /**
     * Column names shared by the field annotations and the table definition; _psp_id also names
     * the key column and the index created after the table. Other columns, such as _is_auth and
     * _description, are named by literals on their own fields.
     */
    public static final String COLUMN_PSP_CONVID = "_conv_id";
    public static final String COLUMN_PSP_URI = "_uri";
    public static final String COLUMN_PSP_ID = "_psp_id";
    public static final String COLUMN_PSP_NAME = "_psp_name";
    public static final String COLUMN_PSP_SPELL = "_spell";
    public static final String COLUMN_PSP_NOTICE = "_notice";
    public static final String COLUMN_PSP_SPELL_IDX = "_spell_idx";
    public static final String COLUMN_PSP_TYPE = "_type";
    public static final String COLUMN_PSP_WEIGHT = "_weight";
    public static final String COLUMN_IS_VISIBLE = "_is_visible";

    /**
     * In-memory follow state. UN_INIT is the starting value of each instance, held until
     * setIsFollowed assigns FOLLOWED or UN_FOLLOWED.
     */
    public enum IS_FOLLOWED {
        FOLLOWED, // 已关注
        UN_FOLLOWED, // 未关注
        UN_INIT; // 未操作

        IS_FOLLOWED() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 订阅号.
     */
    public static final String TYPE_SUB = "SUB";
    /**
     * 企业公众号
     */
    public static final String TYPE_ENT = "ENT";



    /**
     * 已认证
     */
    public static final int AUTHED = 1;
    /**
     * 未认证
     */
    public static final int UNAUTHED = 0;

    /**
     * 状态
     */
    public static final String STATUS_CANCELLED = "CANCELLED";
    /**
     * 状态
     */
    public static final String STATUS_FORBIDDEN = "FORBIDDEN";
    /**
     * 状态
     */
    public static final String STATUS_VERIFIED = "VERIFIED";

    /**
     * 不需要保存的字符串.
     */
    @Transient
    private String nameFullSequencer;

    /**
     * 菜单按钮.
     */
    @Column(column = "menu_obj")
    @JsonIgnore
    private String menuObj;

    /**
     * 关注状态
     */
    @Transient
    @JsonIgnore
    private IS_FOLLOWED followState = IS_FOLLOWED.UN_INIT;

    /**
     * 公众号唯一标识
     */
    @Id(column = COLUMN_PSP_ID)
    @NotNull
    @NoAutoIncrement
    @JsonProperty("oa_id")
    private long pspId = 0;

    /**
     * 公众号名称
     */
    @Column(column = "_psp_name")
    @JsonProperty("oa_name")
    private String pspName = "";

    /**
     * 认证状态
     */
    @Column(column = "_is_auth")
    @JsonProperty("is_auth")
    private int isAuth = UNAUTHED;

    /**
     * 公众号描述
     */
    @Column(column = "_description")
    @JsonProperty("description")
    private String description = "";

    /**
     * 公众号的注册类型
     */
    @Column(column = "_reg_type")
    @JsonProperty("reg_type")
    private String regType = "";


    /**
     * 本机构的应用ID,群消息使用.
     */
    @Column(column = "_app_id")
    @JsonProperty("app_id")
    private String appId = "";

    /**
     * 群标识, 群消息和P2P消息都使用.
     */
    @Column(column = COLUMN_PSP_CONVID)
    @JsonProperty("conv_id")
    private String convId = "";

    /**
     * 公众号状态 {已删除 , 已核实 , 已暂停  }
     */
    @Column(column = "_status")
    @JsonProperty("status")
    private String status = "";

    /**
     * 公告
     */
    @Column(column = COLUMN_PSP_NOTICE)
    @JsonProperty("notice")
    private String notice = "";


    /**
     * 拼音 .
     */
    @Column(column = COLUMN_PSP_SPELL)
    @JsonProperty("spell")
    private String spell;

    /**
     * 拼音 索引.
     */
    @Column(column = COLUMN_PSP_SPELL_IDX)
    @JsonProperty("spell_index")
    private String spellIndex;

    /**
     * 是否可见.
     */
    @Column(column = COLUMN_IS_VISIBLE)
    @JsonProperty("is_visible")
    private int isVisible;

    /**
     * 认证描述或者关注描述.
     */
    @Column(column = "_auth_tips")
    @JsonProperty("auth_tips")
    private String authTips;

    @Column(column = COLUMN_PSP_TYPE)
    @JsonProperty("type")
    private String type;

    /**
     * 权重
     */
    @JsonProperty("weight")
    @Column(column = COLUMN_PSP_WEIGHT)
    private int weight;

    /**
     * 公众号URI
     */
    @Column(column = COLUMN_PSP_URI)
    @JsonProperty("uri")
    private long uri;

    public OfficialAccountDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * followState starts as UN_INIT on each new instance and changes only through setIsFollowed in
     * this class.
     */
    public IS_FOLLOWED getIsFollowed() {
        return followState;
    }

    public void setIsFollowed(IS_FOLLOWED isFollowed) {
        this.followState = isFollowed;
    }

    public String getNameFullSequencer() {
        return nameFullSequencer;
    }

    public void setNameFullSequencer(String nameFullSequencer) {
        this.nameFullSequencer = nameFullSequencer;
    }

    /**
     * menuObj holds the menu as the JSON text of a ResultOfficialAccountMenu. It is stored in
     * column menu_obj and ignored in server JSON; getMenu reads it and fetchMenu fills it.
     */
    public String getMenu_obj() {
        return menuObj;
    }

    public void setMenu_obj(String menuObj) {
        this.menuObj = menuObj;
    }

    public long getUri() {
        return uri;
    }

    public void setUri(long uri) {
        this.uri = uri;
    }

    public long getPsp_id() {
        return pspId;
    }

    public void setPsp_id(long pspId) {
        this.pspId = pspId;
    }


    public String getPsp_name() {
        return pspName;
    }

    public void setPsp_name(String pspName) {
        this.pspName = pspName;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * isAuth holds AUTHED (1) or UNAUTHED (0), and stays UNAUTHED when the server JSON omits
     * is_auth.
     */
    public int getIs_auth() {
        return isAuth;
    }

    public void setIs_auth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getAuth_tips() {
        return authTips;
    }

    public void setAuth_tips(String authTips) {
        this.authTips = authTips;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReg_type() {
        return regType;
    }

    public void setReg_type(String regType) {
        this.regType = regType;
    }


    public String getApp_id() {
        return appId;
    }

    public void setApp_id(String appId) {
        this.appId = appId;
    }

    public String getConv_id() {
        return convId;
    }

    public void setConv_id(String convId) {
        this.convId = convId;
    }

    /**
     * STATUS_CANCELLED, STATUS_FORBIDDEN and STATUS_VERIFIED above give the known values; the
     * field defaults to an empty string, not null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spells) {
        this.spell = spells;
    }

    public String getSpell_idx() {
        return spellIndex;
    }

    public void setSpell_idx(String spellIdx) {
        this.spellIndex = spellIdx;
    }
    public int getIs_visible() {
        return isVisible;
    }

    public void setIs_visible(int isVisible) {
        this.isVisible = isVisible;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * 获取公众号菜单，本地没有缓存时需要访问网络取得
     * 
     * @return 菜单.
     * @throws ResourceException
     *             发生网络错误
     */
    public List<OfficialAccountMenu> getMenu() throws ResourceException {
        List<OfficialAccountMenu> officialMenu = null;
        // TextUtils.isEmpty treats null and an empty string alike, so both a menu that was never
        // fetched and one cleared to empty go to the network.
        if (TextUtils.isEmpty(menuObj)) {
            // Only this branch can throw ResourceException. When serialization in fetchMenu
            // succeeds it also sets menuObj, so a later call on this same instance parses the
            // cache instead.
            ResultOfficialAccountMenu result = fetchMenu(getPsp_id());
            officialMenu = result.getButtons();

        } else {

            // If Jackson cannot parse the cached text, the error is only printed and the method
            // returns null without fetching again.
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                ResultOfficialAccountMenu result = objectMapper.readValue(menuObj, ResultOfficialAccountMenu.class);
                officialMenu = result.getButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return officialMenu;

    }

    /**
     * 从服务器获取该公众号菜单数据
     * 
     * @param pspId .
     * @return .
     * @throws ResourceException
     *             网络错误
     */
    private ResultOfficialAccountMenu fetchMenu(long pspId) throws ResourceException {
        // The operator is looked up on each call from the global context and the current URI, so
        // the request follows whatever URI is current at that moment.
        OfficialAccountOperator operator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());
        ResultOfficialAccountMenu result = operator.getOfficialAccountMenu(pspId);
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // menuObj is set before the database write, so this instance keeps the cache even if
            // loading or saving the stored row fails.
            menuObj = objectMapper.writeValueAsString(result);
            // 持久化到本地
            OfficialAccountDetail detail = operator.dbGetOfficialAccountInfo(getPsp_id());
            detail.setMenu_obj(menuObj);
            operator.dbSaveOrUpdateOfficialAccountInfo(detail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * weight has no setter; in this class only its field annotations fill it.
     */
    public int getWeight() {
        return weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is used rather than instanceof, so a subclass instance never equals an
        // OfficialAccountDetail, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OfficialAccountDetail that = (OfficialAccountDetail) o;

        // Only pspId decides equality, so two objects with different names or menus but the same
        // id are equal, which agrees with hashCode.
        return pspId == that.pspId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its halves. For pspId 4294967298
        // (0x100000002), pspId >>> 32 is 1, the xor gives 0x100000003, and the int cast keeps 3.
        return (int) (pspId ^ (pspId >>> 32));
    }

    /**
     * 获取订阅号粉丝数，需要访问网络取得
     * 
     * @return 粉丝数.
     */
    public OfficialAccountFollowInfo getFollowInfo() {
        OfficialAccountFollowInfo followInfo = null;
        // 只对订阅号开放粉丝数
        if (!TYPE_ENT.equalsIgnoreCase(type)) {
            OfficialAccountOperator operator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(),
                    IMSDKGlobalVariable.getCurrentUri());

            try {
                // A ResourceException is printed and swallowed, so null can also mean the request
                // failed. Nothing is cached, so each call makes a fresh request.
                followInfo = operator.getOfficialAccountFollowInfo(pspId);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }

        return followInfo;
    }
}
