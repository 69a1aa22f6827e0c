/*
 * Inflates every layout in R.layout inside a real LoginActivity, so theme attributes and custom
 * views resolve. Each layout whose root carries a data-binding tag is then bound. Failures are
 * collected rather than thrown, so one run reports every broken layout.
 */
package com.easysoft.shell;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cynovia.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** Every layout inflates with the app's views and resources, and each data-binding layout binds to its class. */
    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(screen);
        List<String> failures = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            FrameLayout parent = new FrameLayout(screen);
            try {
                View root = inflater.inflate(layout.getInt(null), parent, true);
                // When the layout adds exactly one child, that child is the root; otherwise the
                // returned root, which is the parent, is checked.
                View first = parent.getChildCount() == 1 ? parent.getChildAt(0) : root;
                // Data-binding roots carry a tag that starts with "layout/".
                if (first.getTag() instanceof String && ((String) first.getTag()).startsWith("layout/")) {
                    DataBindingUtil.bind(first);
                }
            } catch (RuntimeException | Error e) {
                failures.add(layout.getName() + ": " + e);
            }
        }
        // Comparing against an empty list puts every failure in the assertion message.
        assertEquals(new ArrayList<String>(), failures);
    }
}
