package com.nd.sdf.activity.module.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Activity settings from the server; every value, including flags, times and the distance limit,
 * is held as a raw string with no parsing or checks.
 */
public class ActivityModel implements Serializable {

    /**
     * Fixed so that serialized instances can still be read after the class changes; keep it unless
     * old data should be rejected.
     */
    private static final long serialVersionUID = -7810516015359733662L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("model_id")
    private String modelId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("enable")
    private String enable;

    @JsonProperty("show_poster")
    private String showPoster;

    @JsonProperty("show_images")
    private String showImages;

    @JsonProperty("show_comment")
    private String showComment;

    @JsonProperty("show_users")
    private String showUsers;

    @JsonProperty("show_map")
    private String showMap;

    @JsonProperty("html")
    private String html;
    /**
     * Keeps the JSON key's underscore name, unlike the other fields; its accessors have no
     * annotations and are matched through the field's JsonProperty.
     */
    @JsonProperty("show_apply_form")
    private String show_apply_form;

    @JsonProperty("apply_form_html")
    private String applyFormHtml;

    @JsonProperty("enable_sign")
    private String enableSign;

    /**
     * Stored exactly as received; no date format is checked here, so callers must parse it and
     * handle a null.
     */
    @JsonProperty("sign_in_begin")
    private String signInBegin;

    @JsonProperty("sign_out_end")
    private String signOutEnd;

    /**
     * A string, not a number; parsing and the handling of a null or bad value are left to callers.
     */
    @JsonProperty("sign_distance_limit")
    private String signDistanceLimit;

    public ActivityModel()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Return the id
     *
     * @return id
     */
    public String getId()
    {
        return id;
    }

    /**
     * Set the id.
     *
     * @param id the id to set
     */
    public void setId(final String id)
    {
        this.id = id;
    }

    /**
     * Return the modelId
     *
     * @return modelId
     */
    public String getModelId()
    {
        return modelId;
    }

    /**
     * Set the modelId.
     *
     * @param modelId the modelId to set
     */
    public void setModelId(final String modelId)
    {
        this.modelId = modelId;
    }

    /**
     * Return the name
     *
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the name.
     *
     * @param name the name to set
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * Return the enable
     *
     * @return enable
     */
    public String getEnable()
    {
        return enable;
    }

    /**
     * Set the enable.
     *
     * @param enable the enable to set
     */
    public void setEnable(final String enable)
    {
        this.enable = enable;
    }

    /**
     * Return the showPoster
     *
     * @return showPoster
     */
    public String getShowPoster()
    {
        return showPoster;
    }

    /**
     * Set the showPoster.
     *
     * @param showPoster the showPoster to set
     */
    public void setShowPoster(final String showPoster)
    {
        this.showPoster = showPoster;
    }

    /**
     * Return the showImages
     *
     * @return showImages
     */
    public String getShowImages()
    {
        return showImages;
    }

    /**
     * Set the showImages.
     *
     * @param showImages the showImages to set
     */
    public void setShowImages(final String showImages)
    {
        this.showImages = showImages;
    }

    /**
     * Return the showComment
     *
     * @return showComment
     */
    public String getShowComment()
    {
        return showComment;
    }

    /**
     * Set the showComment.
     *
     * @param showComment the showComment to set
     */
    public void setShowComment(final String showComment)
    {
        this.showComment = showComment;
    }

    /**
     * Return the showUsers
     *
     * @return showUsers
     */
    public String getShowUsers()
    {
        return showUsers;
    }

    /**
     * Set the showUsers.
     *
     * @param showUsers the showUsers to set
     */
    public void setShowUsers(final String showUsers)
    {
        this.showUsers = showUsers;
    }

    /**
     * Return the showMap
     *
     * @return showMap
     */
    public String getShowMap()
    {
        return showMap;
    }

    /**
     * Set the showMap.
     *
     * @param showMap the showMap to set
     */
    public void setShowMap(final String showMap)
    {
        this.showMap = showMap;
    }

    /**
     * Return the html
     *
     * @return html
     */
    public String getHtml()
    {
        return html;
    }

    /**
     * Set the html.
     *
     * @param html the html to set
     */
    public void setHtml(final String html)
    {
        this.html = html;
    }

    public String getShow_apply_form() {
        return show_apply_form;
    }

    public void setShow_apply_form(String show_apply_form) {
        this.show_apply_form = show_apply_form;
    }

    /**
     * Return the applyFormHtml
     *
     * @return applyFormHtml
     */
    public String getApplyFormHtml()
    {
        return applyFormHtml;
    }

    /**
     * Set the applyFormHtml.
     *
     * @param applyFormHtml the applyFormHtml to set
     */
    public void setApplyFormHtml(final String applyFormHtml)
    {
        this.applyFormHtml = applyFormHtml;
    }

    /**
     * Return the enableSign
     *
     * @return enableSign
     */
    public String getEnableSign()
    {
        return enableSign;
    }

    /**
     * Set the enableSign.
     *
     * @param enableSign the enableSign to set
     */
    public void setEnableSign(final String enableSign)
    {
        this.enableSign = enableSign;
    }

    /**
     * Return the signInBegin
     *
     * @return signInBegin
     */
    public String getSignInBegin()
    {
        return signInBegin;
    }

    /**
     * Set the signInBegin.
     *
     * @param signInBegin the signInBegin to set
     */
    public void setSignInBegin(final String signInBegin)
    {
        this.signInBegin = signInBegin;
    }

    /**
     * Return the signOutEnd
     *
     * @return signOutEnd
     */
    public String getSignOutEnd()
    {
        return signOutEnd;
    }

    /**
     * Set the signOutEnd.
     *
     * @param signOutEnd the signOutEnd to set
     */
    public void setSignOutEnd(final String signOutEnd)
    {
        this.signOutEnd = signOutEnd;
    }

    /**
     * Return the signDistanceLimit
     *
     * @return signDistanceLimit
     */
    public String getSignDistanceLimit()
    {
        return signDistanceLimit;
    }

    /**
     * Set the signDistanceLimit.
     *
     * @param signDistanceLimit the signDistanceLimit to set
     */
    public void setSignDistanceLimit(final String signDistanceLimit)
    {
        this.signDistanceLimit = signDistanceLimit;
    }
}
