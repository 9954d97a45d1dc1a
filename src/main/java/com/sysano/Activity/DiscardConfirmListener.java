package com.sysano.Activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * The "Yes" of the notes editor's discard dialog: closes the editor without saving and hides the
 * keyboard for both edit fields.
 */
class DiscardConfirmListener implements DialogInterface.OnClickListener {

    private final DiscardClickListener discardClickListener;

    DiscardConfirmListener(DiscardClickListener discardClickListener) {
        this.discardClickListener = discardClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReminderActivity reminderActivity = discardClickListener.reminderActivity;
        try {
            reminderActivity.notesBackground.setVisibility(View.GONE);
            discardClickListener.manager.hideSoftInputFromWindow(reminderActivity.descriptionEdit.getWindowToken(), 0);
            discardClickListener.manager.hideSoftInputFromWindow(reminderActivity.titleEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
