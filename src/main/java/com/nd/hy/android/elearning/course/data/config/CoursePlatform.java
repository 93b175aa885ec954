package com.nd.hy.android.elearning.course.data.config;

/**
 * Where the course data comes from: the course service's and the note service's base addresses,
 * or the bundled mock data.
 */
public interface CoursePlatform {

    /**
     * A null or empty value makes the module fall back to the configured ecourse host.
     */
    String getBaseUrl();

    /**
     * Null or empty falls back to the ecourse_note host, then the ecourse host.
     */
    String getNoteUrl();

    /**
     * Only the client API honours this, and only when a context was given. The note API always
     * goes to the network.
     */
    boolean isMock();
}
