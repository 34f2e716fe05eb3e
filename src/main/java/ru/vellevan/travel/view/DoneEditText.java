/*
 * EditText that rewrites the editor options handed to the keyboard each time an input connection
 * is created.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class DoneEditText extends EditText {
    public DoneEditText(Context context) {
        super(context);
    }

    public DoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Makes the keyboard's enter key show the Done action even for multi-line input.
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Isolates the action field of imeOptions; the test below is bitwise, so any action value
        // sharing a bit with IME_ACTION_DONE takes the branch.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // XOR with the extracted bits clears the whole action field before DONE is set.
            outAttrs.imeOptions ^= imeActions;

            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }

        // Clearing this flag lets the keyboard put the action on the enter key instead of
        // inserting a newline.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }
}
