/*
 * Starts MainActivity under Robolectric and checks that its dialog is showing once startup ends.
 * It also checks that the brand drawable loads as a bitmap of the expected width.
 */
package com.sky.xposed.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sky.xposed.share.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheBrandDialog() {
        // setup takes the activity through create, start and resume, so the dialog must be showing
        // by the time it returns.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Casting to BitmapDrawable fails the test if the resource does not load as a bitmap.
        BitmapDrawable brand = (BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(R.drawable.brand);
        assertEquals(240, brand.getBitmap().getWidth());
    }
}
