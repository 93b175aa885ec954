/*
 * Holds one change notice for an official account: the account id, a text description, an integer
 * status and a time value, read as items of ResultModifyInfoList. It has no Jackson annotations,
 * so Jackson binds it through the accessor names, which gives keys such as psp_id and head_time
 * rather than the field names pspId and headTime.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号信息变化提醒条目
 * 
 */
public class OAModifyInfo  {
    /**
     * 被变化信息的公众号的id
     */
    private long pspId;
    /**
     * 公众号的变化信息的描述
     */
    private String description = "";
    /**
     * 变化状态
     */
    private int status;

    /** 时间 */
    private long headTime;

    public OAModifyInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getHead_time() {
        return headTime;
    }

    public void setHead_time(long headTime) {
        this.headTime = headTime;
    }

    public long getPsp_id() {
        return pspId;
    }

    public void setPsp_id(long pspId) {
        this.pspId = pspId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
