/*
 * Mutable Serializable bean carrying a tag, cover path, name, intro and an int polity. The strings
 * start as null and polity starts at 0 until their setters are called. None of the setters
 * validate or copy their input.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CreateRoomEntry implements Serializable{
    private String tag;
    private String coverPath;
    private String name;
    private String intro;
    /**
     * A plain int with no range check, so any value set here is stored as is.
     */
    private int polity;

    public CreateRoomEntry(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getPolity() {
        return polity;
    }

    public void setPolity(int polity) {
        this.polity = polity;
    }
}
