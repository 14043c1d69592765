/*
 * Two no-argument callbacks, onButtonCancel and onButtonSure, for a dialog's two buttons.
 */
package com.syvenia.view;

public interface MyDialogInterface {

    void onButtonCancel();
    void onButtonSure();

}
