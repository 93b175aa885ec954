/*
 * A zero-length TypedByteArray body with MIME type application/empty. INSTANCE is one shared
 * instance of it.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

public class EmptyOutput extends TypedByteArray {
  public static final TypedOutput INSTANCE = new EmptyOutput("application/empty", new byte[0]);

  public EmptyOutput(String mimeType, byte[] bytes) {
      super(mimeType, bytes);
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }
}
