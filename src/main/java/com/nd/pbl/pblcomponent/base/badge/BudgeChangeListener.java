/*
 * Notified with the id of the badge that changed.
 */
package com.nd.pbl.pblcomponent.base.badge;

/**
 * 角标变化的监听
 */
public interface BudgeChangeListener {
    void onBudgeChange(String badge_id);
}
