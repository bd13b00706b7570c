/*
 * Checks that the launch intent resolves to MainActivity, that its counter shows the coins saved
 * in configs, and that the Empezar button starts GameActivity.
 */
package com.melvanor.adivinaelyoutuber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsSavedCoinsAndEmpezarOpensTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("configs", Context.MODE_PRIVATE).edit().putInt("coins", 75).commit();
        // Resolved from the manifest, so this also checks that MainActivity is the launcher entry.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertEquals("75", ((TextView) activity.findViewById(R.id.totalCoins)).getText().toString());
        activity.findViewById(R.id.btnEmpezar).performClick();
        // Read from the activity's shadow, which records the intent without building GameActivity.
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
