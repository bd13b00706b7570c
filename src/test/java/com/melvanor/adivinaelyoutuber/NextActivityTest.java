/*
 * Covers NextActivity twice: once by following the intent that a real GameActivity win starts, and
 * once from a hand-made intent at the last level. The first test walks the whole loop: the answer
 * is shown, level 2 is saved, the hint flag is cleared, and the next GameActivity opens on level 2
 * with empty boxes.
 */
package com.melvanor.adivinaelyoutuber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NextActivityTest {
    private SharedPreferences configs;

    @Before
    public void setUp() {
        // Robolectric cannot decode sound: tell it each sound's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        configs = RuntimeEnvironment.getApplication().getSharedPreferences("configs", Context.MODE_PRIVATE);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rightWordSavesTheNextLevelClearsHintsAndOpensIt() {
        // A saved hint at box 3 already shows L, so typing HOASOYGERMAN fills the other 12 boxes
        // and completes holasoygerman.
        configs.edit().putInt("pista3", 1).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (String letter : "HOASOYGERMAN".split("")) {
            game.findViewById(game.getResources().getIdentifier("but" + letter, "id", game.getPackageName())).performClick();
        }

        // Built from the intent GameActivity started, so the palabra extra is the one the game
        // actually sends.
        NextActivity next = Robolectric.buildActivity(NextActivity.class, nextStarted()).setup().get();
        assertEquals("HOLASOYGERMAN", ((TextView) next.findViewById(R.id.palabraText)).getText().toString());
        assertEquals(2, configs.getInt("level", 1));
        // pista3 is gone because NextActivity removes pista1 to pista13 for the 13-letter word.
        assertFalse(configs.contains("pista3"));

        next.findViewById(R.id.btnSiguiente).performClick();
        assertTrue(next.isFinishing());
        // Built from the intent that the Siguiente button started, so it reads the level
        // NextActivity just saved.
        game = Robolectric.buildActivity(GameActivity.class, nextStarted()).setup().get();
        assertEquals("2", ((TextView) game.findViewById(R.id.levelact)).getText().toString());
        // Checks the first 11 boxes, the length of elrubiusomg, for any leftover letter.
        for (int i = 1; i <= "elrubiusomg".length(); i++) {
            assertEquals("", ((TextView) game.findViewById(i)).getText().toString());
        }
    }

    @Test
    public void lastLevelStaysTheLast() {
        configs.edit().putInt("level", 50).commit();
        Intent solved = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class).putExtra("palabra", "carolinadiaz");
        Robolectric.buildActivity(NextActivity.class, solved).setup();
        // 50 + 1 is capped back to 50 by Math.min in NextActivity.
        assertEquals(50, configs.getInt("level", 1));
    }
}
