/*
 * Supplies the two base URLs for one server environment.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

public interface IPlatform {

    String getBaseUrl();

    String getEleBaseUrl();
}
