package com.sysano.Activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

class DiscardClickListener implements View.OnClickListener {
    final InputMethodManager manager;

    DiscardClickListener(ReminderActivity remActivity, InputMethodManager imanager) {
        this.reminderActivity = remActivity;
        manager = imanager;
    }

    final ReminderActivity reminderActivity;

    @Override
    public void onClick(View v) {
        try {
            if (reminderActivity.progressBar != null) reminderActivity.progressBar.setVisibility(View.GONE);
            String tit = String.valueOf(reminderActivity.titleEdit.getText());
            String des = String.valueOf(reminderActivity.descriptionEdit.getText());
            if (tit.length() > 0 && des.length() > 0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(reminderActivity);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Are you Sure want to discard!");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Yes", new DiscardConfirmListener(this));
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            } else {
                reminderActivity.inputMethodManager.hideSoftInputFromWindow(reminderActivity.descriptionEdit.getWindowToken(), 0);
                reminderActivity.inputMethodManager.hideSoftInputFromWindow(reminderActivity.titleEdit.getWindowToken(), 0);
                reminderActivity.notesBackground.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            reminderActivity.notesBackground.setVisibility(View.GONE);
            reminderActivity.inputMethodManager.hideSoftInputFromWindow(reminderActivity.descriptionEdit.getWindowToken(), 0);
            reminderActivity.inputMethodManager.hideSoftInputFromWindow(reminderActivity.titleEdit.getWindowToken(), 0);
            e.printStackTrace();
        }
    }
}
