// Stand-in for the score client library's name dialog (not served): a name field whose OK hands
// the name to the activity.
package com.norvotia.api.scoreclient.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.norvotia.api.scoreclient.widget.UsernameEdit;

public final class UsernameDialog
{
    // activity must be a UsernameListener.
    public static Dialog create(Activity activity)
    {
        UsernameEdit edit = new UsernameEdit(activity);
        return new AlertDialog.Builder(activity)
            .setView(edit)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> edit.enter())
            .create();
    }
}
