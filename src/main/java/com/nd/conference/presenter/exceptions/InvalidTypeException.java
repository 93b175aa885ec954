/*
 * A checked exception that only carries a message, for an item type that cannot be mapped to a
 * view type.
 */
package com.nd.conference.presenter.exceptions;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 *
 * @Description: 类型异常， 用于Adapter的getItemViewType
 * 
 */
public class InvalidTypeException extends Exception {
	/**
	 * A fixed id, so that serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = -7163999388515439026L;

	public InvalidTypeException(String detailMessage) {
		super(detailMessage);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
