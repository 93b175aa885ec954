/*
 * Carries a VR resource as a serializable bean: an id, a title, a source file name and a list of
 * URLs. These are set either all at once through the four-argument constructor or one by one
 * through the setters, and nothing here validates them.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class VRResource implements Serializable {
    
    String                    mVRId;
    String                    mTitle;
    String                    mSourceFileName;
    List<String>              mUrls;
    
    /**
     * The branch never executes because Boolean.FALSE unboxes to false, so all four fields stay
     * null.
     */
    public VRResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The parameter SourceFileName starts with a capital letter but is assigned like the others;
     * the URL list is stored by reference, not copied.
     */
    public VRResource(String vRId, String title, String SourceFileName, List<String> urls){
        mVRId = vRId;
        mTitle = title;
        mSourceFileName = SourceFileName;
        mUrls = urls;
    }
    
    public String getVRId() {
        return mVRId;
    }
    
    public void setVRId(String vRId) {
        mVRId = vRId;
    }
    
    public String getTitle() {
        return mTitle;
    }
    
    public void setTitle(String title) {
        mTitle = title;
    }
    
    public String getSourceFileName() {
        return mSourceFileName;
    }
    
    public void setSourceFileName(String sourceFileName) {
        mSourceFileName = sourceFileName;
    }
    
    public List<String> getUrls() {
        return mUrls;
    }
    
    public void setUrls(List<String> urls) {
        mUrls = urls;
    }
    
}
