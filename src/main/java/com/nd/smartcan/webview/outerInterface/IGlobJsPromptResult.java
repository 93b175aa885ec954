package com.nd.smartcan.webview.outerInterface;

/**
 * Answer to a JavaScript prompt() call.
 */
public interface IGlobJsPromptResult {

    /**
     * Answers the prompt with no value.
     */
    void confirm();

    /**
     * Answers the prompt with the given value, which prompt() returns to the page.
     */
    void confirm(String result);

    /**
     * Dismisses the prompt; prompt() returns null to the page.
     */
    void cancel();
}
