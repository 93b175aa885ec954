/*
 * An IOException subtype with no state of its own; each of its four constructors passes its
 * message and cause straight to IOException.
 */
package com.nostra13.universalimageloader.nd;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

@SuppressWarnings("serial")
public class Http404Exception extends IOException
{

	public Http404Exception()
	{
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Http404Exception(String message, Throwable cause)
	{
		super(message, cause);
	}

	public Http404Exception(String message)
	{
		super(message);
	}

	public Http404Exception(Throwable cause)
	{
		super(cause);
	}

}
