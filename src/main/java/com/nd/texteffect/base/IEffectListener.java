/*
 * Callback that effect views invoke when their animation finishes.
 */
package com.nd.texteffect.base;

public interface IEffectListener {
	void effectEnd();
}
