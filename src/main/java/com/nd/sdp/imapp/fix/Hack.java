package com.nd.sdp.imapp.fix;

/**
 * Empty class that the generated and patched classes reference (Hack.class) and never use.
 */
public class Hack {
}
