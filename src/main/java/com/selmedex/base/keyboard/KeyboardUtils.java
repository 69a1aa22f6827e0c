/*
 * Static soft-keyboard helpers: collecting every EditText in a view tree, testing whether a touch
 * falls outside an EditText, and hiding the keyboard through a window token or through an
 * activity's focused view.
 */
package com.selmedex.base.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selmedex.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class
 *
 */
public class KeyboardUtils {

    public static List<EditText> findEditTexts(View view) {
        List<EditText> editTexts = new ArrayList<EditText>();
        // Searches depth-first, visiting children in index order; a ViewGroup itself is never
        // added, only its EditText leaves.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                editTexts.addAll(findEditTexts(parent.getChildAt(i)));
            }
        } else if (view instanceof EditText) {
            editTexts.add((EditText) view);
        }
        return editTexts;
    }

    /**
     * Tests if the event is outside of the given view.
     * <p/>
     *
     * @param view the event view
     * @param ev   the event
     * @return true if the event is outside the view or the view is not an EditText
     */
    public static boolean isTouchOutside(View view, MotionEvent ev) {
        boolean isOutside = true;

        if (view != null && view instanceof EditText) {
            int coords[] = {0, 0};
            // Compares the event's x and y with the view's position in the window, so the event
            // should carry window coordinates.
            view.getLocationInWindow(coords);
            final int x = coords[0];
            final int y = coords[1];
            final int bottom = view.getHeight() + y;
            final int right = view.getWidth() + x;

            // The bounds are strict, so a touch exactly on an edge counts as outside; with x = 100
            // and width 200, touches at 100 and 300 are outside and one at 150 is inside.
            isOutside = !(ev.getX() > x && ev.getX() < right && ev.getY() > y && ev.getY() < bottom);
        }
        return isOutside;
    }

    /**
     * Hide keyboard from window
     */
    public static void hideKeyboardFromWindow(Context context, IBinder token) {
        // A null token does nothing.
        if (token != null) {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly opened it.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Hide keyboard from the activity
     */
    public static void hideKeyboardFromActivity(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getWindow().getCurrentFocus();

        // Acts only when some view has focus and the input method manager reports itself active.
        if (EmptyUtil.isNotNull(currentFocus) && inputManager.isActive()) {
            // The token comes from the focused view's application window, and flags 0 hide the
            // keyboard without any conditions.
            inputManager.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), 0);
        }
    }


}
