package com.nd.smartcan.datalayer.manager;

/**
 * An SDK registered with the {@link SdkManager} under a name.
 */
public class Sdk {
}
