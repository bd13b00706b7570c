/*
 * Drives GameActivity under Robolectric, seeding the configs preferences before each screen is
 * built. It covers the level screen, typing, the menu, paid hints, right and wrong answers and the
 * rewarded video. Helpers press letter keys through ids formed as but plus the letter, and read
 * boxes 1 to 13, whose view ids are their positions. A box counts as a hint when its text colour
 * is pista. Every media player the activity creates is recorded, so each sound can be checked both
 * for having started and for being released after it ends.
 */
package com.melvanor.adivinaelyoutuber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private SharedPreferences configs;
    /**
     * Filled by the create listener set in setUp, in creation order, with the shadow of every
     * MediaPlayer the activity makes.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    private GameActivity activity;

    @Before
    public void setUp() {
        // Robolectric cannot decode sound: tell it each sound's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // This has to be registered before open builds the activity, or the players created in
        // onCreate would not be recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // Same file and mode as the app. Robolectric gives each test a fresh application, so the
        // file is empty unless the test seeds it.
        configs = RuntimeEnvironment.getApplication().getSharedPreferences("configs", Context.MODE_PRIVATE);
    }

    private void open() {
        // setup runs create, start and resume, so onCreate reads whatever preferences the test
        // committed before this call.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private TextView box(int i) {
        return activity.findViewById(i);
    }

    private void type(String letters) {
        // split("") yields one string per character, so "HLÑ" presses butH, then butL, then butÑ.
        for (String letter : letters.split("")) {
            activity.findViewById(activity.getResources().getIdentifier("but" + letter, "id", activity.getPackageName())).performClick();
        }
    }

    private boolean isHint(TextView box) {
        return box.getCurrentTextColor() == activity.getResources().getColor(R.color.pista);
    }

    private boolean in(int sound, EnumSet<State> states) {
        for (ShadowMediaPlayer player : sounds) {
            if (player.getSourceResId() == sound && states.contains(player.getState())) {
                return true;
            }
        }
        return false;
    }

    private boolean played(int sound) {
        // A sound that has ended is released, which leaves its player in END.
        return in(sound, EnumSet.of(State.STARTED, State.PLAYBACK_COMPLETED, State.END));
    }

    private boolean keptAfterItEnds(int sound) {
        // One second of main-looper time is enough for the 100 ms sounds set in setUp to finish
        // and their completion handling to run. A player still in PLAYBACK_COMPLETED afterwards
        // was never released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return in(sound, EnumSet.of(State.PLAYBACK_COMPLETED));
    }

    private String boxes() {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 13; i++) {
            // Joins the 13 boxes with commas and marks a hint box with *, so an empty board is
            // twelve commas. ",O*,,,,,,,,,,," means only box 2 is filled, holding the hint O.
            text.append(box(i).getText()).append(isHint(box(i)) ? "*" : "").append(i < 13 ? "," : "");
        }
        return text.toString();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started-activity intent, so a second call returning null
        // proves nothing else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void levelScreenShowsLevelCoinsPictureAndOneBoxPerLetterWithSavedHints() {
        // With pista2 saved, the second letter of holasoygerman, O, is restored as a hint in box
        // 2.
        configs.edit().putInt("coins", 40).putInt("pista2", 1).commit();
        open();

        assertEquals("1", ((TextView) activity.findViewById(R.id.levelact)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.coinsingame)).getText().toString());
        assertEquals(R.drawable.level1, shadowOf(((ImageView) activity.findViewById(R.id.levelImage)).getDrawable()).getCreatedFromResId());
        assertEquals(",O*,,,,,,,,,,,", boxes());
        assertTrue(played(R.raw.scomienzo));
        assertFalse(keptAfterItEnds(R.raw.scomienzo));
    }

    @Test
    public void keysFillTheFirstEmptyBoxAndTapsAndCleanClearOnlyTypedLetters() {
        configs.edit().putInt("pista2", 1).commit();
        open();

        // Box 2 already holds the hint, so the three letters land in boxes 1, 3 and 4.
        type("HLÑ");
        assertEquals("H,O*,L,Ñ,,,,,,,,,", boxes());
        assertTrue(played(R.raw.steclas));
        assertFalse(keptAfterItEnds(R.raw.steclas));

        // Tapping box 1 clears the typed H, while tapping the hint box 2 leaves its O in place.
        box(1).performClick();
        box(2).performClick();
        assertEquals(",O*,L,Ñ,,,,,,,,,", boxes());
        // The next key goes to the first empty box, which is now box 1, ahead of the later empty
        // boxes.
        type("A");
        assertEquals("A,O*,L,Ñ,,,,,,,,,", boxes());

        // Clean removes the typed letters only, so the hint O survives.
        activity.findViewById(R.id.fbclean).performClick();
        assertEquals(",O*,,,,,,,,,,,", boxes());
    }

    @Test
    public void menuShowsAndHidesTheHintAndCleanButtons() {
        open();
        View pistas = activity.findViewById(R.id.fbpistas);
        View clean = activity.findViewById(R.id.fbclean);
        View menu = activity.findViewById(R.id.fbmenu);
        // Offsets are read after a second of looper time, so the buttons are checked where they
        // rest rather than mid-animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(500f, pistas.getTranslationX(), 0f);

        menu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, pistas.getTranslationX(), 0f);
        assertEquals(0f, clean.getTranslationX(), 0f);

        menu.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(500f, pistas.getTranslationX(), 0f);
        // When closed, the two buttons rest at different offsets, 500 and 3000; when open, both
        // sit at 0.
        assertEquals(3000f, clean.getTranslationX(), 0f);
    }

    @Test
    public void hintCostsThirtyCoinsAndRevealsOneSavedLetter() {
        configs.edit().putInt("coins", 75).commit();
        open();
        type("X");

        activity.findViewById(R.id.fbpistas).performClick();
        // 75 - 30 = 45, which must agree in both the preferences and the on-screen counter.
        assertEquals(45, configs.getInt("coins", 0));
        assertEquals("45", ((TextView) activity.findViewById(R.id.coinsingame)).getText().toString());
        int hints = 0;
        for (int i = 1; i <= 13; i++) {
            if (isHint(box(i))) {
                hints++;
                // A hinted box must show the answer's letter at its own position (box 5 shows S,
                // for example) and must have its pista flag saved.
                assertEquals("holasoygerman".substring(i - 1, i).toUpperCase(), box(i).getText().toString());
                assertEquals(1, configs.getInt("pista" + i, 0));
            }
        }
        assertEquals(1, hints);
    }

    @Test
    public void hintWithFewerThanThirtyCoinsOnlyToasts() {
        // 29 is one coin short of the 30 price, so nothing is spent and no box changes.
        configs.edit().putInt("coins", 29).commit();
        open();

        activity.findViewById(R.id.fbpistas).performClick();
        assertEquals("No tienes suficientes monedas.", ShadowToast.getTextOfLatestToast());
        assertEquals(29, configs.getInt("coins", 0));
        assertEquals(",,,,,,,,,,,,", boxes());
    }

    @Test
    public void rightWordOpensTheNextScreenOnceWithTheAnswer() {
        open();
        type("HOLASOYGERMAN");

        Intent next = nextStarted();
        assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("holasoygerman", next.getStringExtra("palabra"));
        // null here proves that the right word started NextActivity exactly once.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintThatCompletesTheWordOpensTheNextScreenOnce() {
        // Exactly 30 coins is enough, and spending them leaves 0.
        configs.edit().putInt("coins", 30).commit();
        open();
        // All letters but the last are typed, so the single hint has to fill box 13 with N, which
        // completes the word.
        type("HOLASOYGERMA");

        activity.findViewById(R.id.fbpistas).performClick();
        assertEquals("HOLASOYGERMAN*", boxes().replace(",", ""));
        assertEquals(NextActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void wrongWordVibratesSoundsToastsAndKeepsTheLetters() {
        open();
        // Only the last letter differs (M instead of N), so the test checks a full board that is
        // wrong rather than a partial one.
        type("HOLASOYGERMAM");

        assertEquals("Te has equivocado, intentalo nuevamente", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(played(R.raw.sincorrecto));
        assertFalse(keptAfterItEnds(R.raw.sincorrecto));
        assertEquals("HOLASOYGERMAM", boxes().replace(",", ""));
        assertNull(nextStarted());
    }

    @Test
    public void watchedVideoAddsThirtyCoinsAndReopensTheLevel() {
        configs.edit().putInt("coins", 10).commit();
        open();
        TextView video = activity.findViewById(R.id.btnvideo);
        assertEquals(View.VISIBLE, video.getVisibility());

        video.performClick();
        // 10 + 30 = 40. The stubbed ad plays through within the click, so the reward, the toast
        // and the restart are all observable immediately.
        assertEquals(40, configs.getInt("coins", 0));
        assertEquals("30 Coins adquiridos", ShadowToast.getTextOfLatestToast());
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
