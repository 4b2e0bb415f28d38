// Stand-in for the score client library's name field (not served): a one-line field whose Done
// hands the typed name to its activity, a UsernameListener.
package com.norvotia.api.scoreclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norvotia.api.scoreclient.ScoreClient;
import com.norvotia.api.scoreclient.ui.UsernameListener;

public class UsernameEdit extends EditText
{
    public UsernameEdit(Context context)
    {
        super(context);
    }

    public UsernameEdit(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void init()
    {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener((view, action, event) -> {
            if(action != EditorInfo.IME_ACTION_DONE)
                return false;
            enter();
            return true;
        });
    }

    // Hands the typed name on; a valid one is remembered as the player's.
    public void enter()
    {
        String name = getText().toString();
        if(isValid(name))
            ScoreClient.setUsername(name);
        ((UsernameListener)getContext()).onUsernameEntered(name);
    }

    // 1 to 16 letters or digits.
    public boolean isValid(String name)
    {
        return name.matches("[A-Za-z0-9]{1,16}");
    }
}
