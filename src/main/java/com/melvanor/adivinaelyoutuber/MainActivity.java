/*
 * Shows the start screen, with the coin total stored in the "configs" preferences and a button
 * that opens GameActivity, which reads the saved level itself.
 */
package com.melvanor.adivinaelyoutuber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public ImageButton btnEmpezar;
    public TextView coinsText;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("configs", Context.MODE_PRIVATE);
        // Coins default to 0 before anything has been stored.
        final int coins = sharedPreferences.getInt("coins", 0);
        coinsText = findViewById(R.id.totalCoins);
        // The total is read here and again in onResume, so coins earned in the game show on return.
        coinsText.setText(""+coins);
        btnEmpezar = findViewById(R.id.btnEmpezar);
        btnEmpezar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GameActivity opens on top of this screen without finishing it, so Back returns
                // here and onResume shows the updated total.
                Intent siguiente = new Intent(getApplicationContext(), GameActivity.class);
                startActivity(siguiente);
            }
        });
        // Starts the Mobile Ads SDK with the app id from resources; GameActivity does the same
        // before loading its ads.
        MobileAds.initialize(this, getResources().getString(R.string.appId));

    }
    @Override
    protected void onResume() {
        super.onResume();
        coinsText.setText(""+sharedPreferences.getInt("coins", 0));
    }
}
