/*
 * Robolectric tests for IntentUtils. Starting a named component carries the extras and adds
 * FLAG_ACTIVITY_NEW_TASK. An empty package or a null class name is refused before anything starts.
 * A start that throws, or a null context, gives false.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsTheComponentWithItsExtras() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        assertTrue(IntentUtils.startComponentWithExtras(app, "com.example", "com.example.Main", extras));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.Main", started.getComponent().getClassName());
        assertEquals("v", started.getStringExtra("k"));
        // The application context is not an Activity, and Android requires the new-task flag when
        // starting an activity from such a context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void refusesAnEmptyPackageOrClass() {
        assertFalse(IntentUtils.startComponentByName(app, "", "com.example.Main"));
        assertFalse(IntentUtils.startComponentByName(app, "com.example", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStartThatThrowsIsAnsweredWithFalse() {
        // A wrapper whose startActivity throws SecurityException models a start the system
        // refuses; the helper must answer false instead of throwing.
        ContextWrapper failing = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                throw new SecurityException("not allowed");
            }
        };
        assertFalse(IntentUtils.startActivitySafely(failing, new Intent()));
        assertFalse(IntentUtils.startActivitySafely(null, new Intent()));
    }
}
