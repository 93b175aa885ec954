/*
 * Holds one album entry for the picker: id, cover media id, display name, item count and a special
 * flag.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

public class PhotoAlbum {

    private int count;
    private int id;
    /**
     * MediaStore id of the cover item, a long unlike the int album id.
     */
    private long coverId;
    private String name;
    /**
     * Set true for the all-videos album that LatestVideoLoader builds.
     */
    private boolean special;

    public PhotoAlbum(int id, long coverId, String name, int count, boolean special) {
        this.id = id;
        this.coverId = coverId;
        this.name = name;
        this.count = count;
        this.special = special;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCoverId() {
        return coverId;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        // Albums are equal by id alone, matching hashCode, so two entries with id -2 compare equal
        // whatever their counts.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return id == ((PhotoAlbum) obj).id;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isSpecial() {
        return special;
    }
}
