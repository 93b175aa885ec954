/*
 * A single-method callback that takes an untyped result.
 */
package com.nd.social.component.news.events;

public interface IEventApplyer {
	public void apply(Object result);
}
