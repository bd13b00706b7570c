/*
 * Shows the answer word that arrives in the palabra extra, then updates the configs preferences
 * that the next GameActivity reads. The level moves up by one and the per-box hint flags are
 * removed. All writes are committed in onCreate, before the button exists, so they are stored by
 * the time the button can start GameActivity.
 */
package com.melvanor.adivinaelyoutuber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen after a right word: shows the answer, saves the next level and clears the word's hint
 * flags, then opens the next level.
 */
public class NextActivity extends AppCompatActivity {
    /* Numero de respuestas en GameActivity, el ultimo nivel */
    final int ultimoNivel = 50;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public TextView palabraText;
    public Button btnSiguiente;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        // The palabra extra must be present, because the toUpperCase and length calls below use it
        // directly.
        String palabra = getIntent().getStringExtra("palabra");
        palabraText = findViewById(R.id.palabraText);
        palabraText.setText(palabra.toUpperCase());
        sharedPreferences = getSharedPreferences("configs", Context.MODE_PRIVATE);
        int level = sharedPreferences.getInt("level", 1);
        editor = sharedPreferences.edit();
        // From level 7 this saves 8, and from level 50 Math.min keeps it at 50. A missing level
        // counts as 1, so it becomes 2.
        editor.putInt("level", Math.min(level + 1, ultimoNivel));
        // Hint flags are keyed by box position only, so the solved word's flags are cleared
        // before the next word reads them.
        for (int i = 1; i <= palabra.length(); i++) {
            editor.remove("pista" + i);
        }
        // commit writes the edits synchronously, so the next level already sees the new level and
        // the cleared flags.
        editor.commit();
        btnSiguiente = findViewById(R.id.btnSiguiente);
        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent siguiente = new Intent(getApplicationContext(), GameActivity.class);
                startActivity(siguiente);
                // finish closes this screen, so Back from the next level does not return here.
                finish();
            }
        });
    }
}
