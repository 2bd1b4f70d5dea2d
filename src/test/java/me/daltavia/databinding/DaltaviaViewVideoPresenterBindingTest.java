/*
 * Inflates the presenter binding into an activity's content view through the data-binding runtime
 * and checks the result. Every public field is filled, and the included matchmakerInfo binding
 * sits inside micLayout. Both bindings keep pending work until executePendingBindings flushes it,
 * and bind refuses a plain View.
 */
package me.daltavia.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaltaviaViewVideoPresenterBindingTest {

    @Test
    public void inflatesWithEveryFieldAndFlushesBothBindings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup parent = activity.findViewById(android.R.id.content);
        DaltaviaViewVideoPresenterBinding b = DaltaviaViewVideoPresenterBinding.inflate(LayoutInflater.from(activity), parent, true);
        // getFields lists only public fields, each of which must be non-null. The field name
        // serves as the failure message.
        for (Field f : DaltaviaViewVideoPresenterBinding.class.getFields()) {
            assertNotNull(f.getName(), f.get(b));
        }
        assertSame(b.micLayout, b.matchmakerInfo.getRoot().getParent());
        // Both the outer and the included binding are still pending right after inflating.
        assertTrue(b.hasPendingBindings() && b.matchmakerInfo.hasPendingBindings());
        b.executePendingBindings();
        assertFalse(b.hasPendingBindings() || b.matchmakerInfo.hasPendingBindings());
        try {
            // A new View has no layout tag to bind from, so a RuntimeException is expected.
            DaltaviaViewVideoPresenterBinding.bind(new View(activity));
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
