/*
 * Builds and shows an alert for NewsWebView with a message, a title and one positive button.
 * DismissAlertListener handles that button: it closes the dialog and finishes the activity when
 * finishOnClose is set.
 */
package com.nd.social.component.news.views;

import android.app.AlertDialog;

import com.nd.sdp.imapp.fix.Hack;

class ShowAlertTask implements Runnable {
    final NewsWebView owner;
    final String message;
    final String title;
    final String buttonText;
    final boolean finishOnClose;

    ShowAlertTask(NewsWebView webView, String alertMessage, String alertTitle, String button, boolean finish) {
        super();
        this.owner = webView;
        this.message = alertMessage;
        this.title = alertTitle;
        this.buttonText = button;
        this.finishOnClose = finish;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setMessage(this.message);
        builder.setTitle(this.title);
        // Because the dialog is not cancelable, back and outside taps cannot close it. The button
        // is the only way out, and it always applies finishOnClose.
        builder.setCancelable(false);
        builder.setPositiveButton(this.buttonText, new DismissAlertListener(this));
        builder.create();
        builder.show();
    }
}
