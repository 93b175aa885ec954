/*
 * Holds the style options of the settings JSON as raw strings, bound by Jackson to snake_case
 * keys, and turns them into Android values on demand. Every color getter goes through getColor and
 * falls back to black, every size getter goes through getSize and falls back to 18, and
 * isDisplayLogout defaults to true.
 */
package com.nd.component.Setting;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * When serialized, null fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfigProperty {
    private static final String TAG = ConfigProperty.class.getSimpleName();
    public final static int ERROR_FONT_COLOR = Color.parseColor("#000000");

    @JsonProperty("title")
    private String title;

    @JsonProperty("title_background_color")
    private String titleBackgroundColor;

    @JsonProperty("title_font_color")
    private String titleFontColor;

    @JsonProperty("title_font_size")
    private String titleFontSize;

    @JsonProperty("font_color")
    private String fontColor;

    @JsonProperty("font_size")
    private String fontSize;


    @JsonProperty("group_font_color")
    private String groupFontColor;

    @JsonProperty("group_font_size")
    private String groupFontSize;


    @JsonProperty("des_font_color")
    private String desFontColor;

    @JsonProperty("des_font_size")
    private String desFontSize;

    @JsonProperty("body_background_color")
    private String bodyBackgroundColor;


    @JsonProperty("displayLogout")
    private String displayLogout;

    public ConfigProperty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    public int getTitleBGColor() {
        return   getColor(titleBackgroundColor);
    }

    public int getTitleFontColor() {
        return   getColor(titleFontColor);
    }

    public int getTitleFontSize() {
        return   getSize(titleFontSize);
    }

    public int getFontColor() {
        return   getColor(fontColor);
    }

    public int getFontSize() {
        return   getSize(fontSize);
    }

    public int getGroupFontColor() {
        return   getColor(groupFontColor);
    }

    public int getGroupFontSize() {
        return   getSize(groupFontSize);
    }

    public int getDesFontColor() {
        return   getColor(desFontColor);
    }

    public int getDesFontSize() {
        return   getSize(desFontSize);
    }

    public int getBodyBackgroundColor() {
        return   getColor(bodyBackgroundColor);
    }



    /**
     * Empty or missing means show; otherwise Boolean.valueOf is true only for "true" in any letter
     * case, so "TRUE" gives true and "yes" or "1" gives false.
     */
    public boolean isDisplayLogout() {
        boolean ret = true;
        if (!TextUtils.isEmpty(displayLogout)){
            try{
                ret = Boolean.valueOf(displayLogout);
            }catch (Exception e){
                LogHandler.e(TAG,e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Accepts anything Color.parseColor does, such as "#FF0000" or "#80FF0000"; an unparsable
     * value like "#12" throws, is logged, and black is returned, as for an empty one.
     */
    public int getColor(String color) {
        int retColor = ERROR_FONT_COLOR;
        if (!TextUtils.isEmpty(color)){
          try {
              retColor = Color.parseColor(color);
          }catch (Exception e){
              LogHandler.e(TAG,e.getMessage());
          }
        }
        return retColor;
    }


    /**
     * A trailing "dp" is cut off before parsing, so "16dp" and "16" both give 16, while "16sp" or
     * "14.5" fail to parse and give 18. The number carries no unit; callers pass it to
     * TextView.setTextSize, which reads it as sp.
     */
    public int getSize(String size) {
        int retSize = 18;
        if (!TextUtils.isEmpty(size)){
            try {
                String sizeValue = size;
                if (sizeValue.endsWith("dp")){
                    sizeValue =sizeValue.substring(0,sizeValue.indexOf("dp")) ;
                }
                retSize = Integer.valueOf(sizeValue);
            }catch (Exception e){
                LogHandler.e(TAG,e.getMessage());
            }
        }
        return retSize;
    }
}
