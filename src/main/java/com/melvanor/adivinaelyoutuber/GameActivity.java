/*
 * Runs one level of a guess-the-name word game. onCreate reads the saved level and coin total from
 * the "configs" preferences, shows the level image, and adds one empty box for each letter of the
 * answer at index level-1. It then wires the letter keys, the hint and clear buttons and a
 * rewarded-video button. A key press goes through escribir, which fills the first empty box, and
 * then checkPalabra, which joins the boxes and, once all are filled, either opens NextActivity
 * with the answer or signals an error. Hints spend coins, reveal a random letter not yet shown and
 * store "pistaN" flags, so colocarLetras shows them again whenever the level is rebuilt.
 */
package com.melvanor.adivinaelyoutuber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Random;

public class GameActivity extends AppCompatActivity {
    //Variables a utilizar
    public SharedPreferences sharedPreferences;
    /**
     * Shared editor field, taken again from sharedPreferences.edit() before each write of coins or
     * hint flags.
     */
    public SharedPreferences.Editor editor;
    /**
     * Assigned in cargarNivel, not in onCreate.
     */
    public ImageView imgLevel;
    public TextView levelact;
    /**
     * Letter keys ba through bz plus bnh, bound in onCreate; each one only passes its own letter
     * to escribir.
     */
    public Button ba;
    public Button bb;
    public Button bc;
    public Button bd;
    public Button be;
    public Button bf;
    public Button bg;
    public Button bh;
    public Button bi;
    public Button bj;
    public Button bk;
    public Button bl;
    public Button bm;
    public Button bn;
    public Button bo;
    public Button bp;
    public Button bq;
    public Button br;
    public Button bs;
    public Button bt;
    public Button bu;
    public Button bv;
    public Button bw;
    public Button bx;
    public Button by;
    public Button bz;
    /**
     * Key for Ñ, which some answers need because letters are compared in upper case.
     */
    public Button bnh;
    /**
     * Coin label; the hint button updates it after paying, while a video reward rebuilds the whole
     * activity instead.
     */
    public TextView coinsingame;
    /* Precio de las coins de pista */
    final int precioPista = 30;
    /**
     * Coins added on each onRewarded callback; because precioPista is also 30, one video pays for
     * exactly one hint.
     */
    final int coinsporvideo = 30;

    private AdView mAdView;
    FloatingActionButton fbmenu;
    FloatingActionButton fbpistas;
    FloatingActionButton fbclean;
    /**
     * Made visible by onRewardedVideoAdLoaded; its click shows the ad only once one is loaded.
     */
    public TextView btnvideo;
    /**
     * Rewarded video ad from the Mobile Ads SDK, loaded once in onCreate.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /* Libera cada sonido al terminar, para no acumular reproductores */
    final MediaPlayer.OnCompletionListener liberarSonido = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    /**
     * Order matters here: sharedPreferences must be assigned before cargarNivel, because
     * colocarLetras reads the pistaN flags through it. The letter boxes exist only after
     * cargarNivel, so the key listeners can look up views 1..n safely.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        //Defiinir sonidos
        MediaPlayer efectobtns = MediaPlayer.create(this, R.raw.sincorrecto);
        MediaPlayer sonidoacierto = MediaPlayer.create(this, R.raw.scomienzo);
        // The listener is attached before start, so the player is released when the sound ends.
        sonidoacierto.setOnCompletionListener(liberarSonido);
        sonidoacierto.start();
        //Banner de google ads
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The ad loads in the background; the listener below only reacts to its callbacks.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.videoId),
                new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The load result arrives after onCreate has returned, and by then btnvideo has
                // been assigned further down.
                btnvideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Reads the stored total fresh instead of the value captured in onCreate, because
                // hints may have spent coins since then. For example, 40 stored becomes 70.
                sharedPreferences = getSharedPreferences("configs", Context.MODE_PRIVATE);
                int coins = sharedPreferences.getInt("coins", 0);
                coins+=coinsporvideo;
                editor = sharedPreferences.edit();
                editor.putInt("coins", coins).apply();
                editor.commit();
                // Starts a new GameActivity and finishes this one, so the level is rebuilt from
                // preferences and the label shows the new total. Typed letters are lost; hint
                // letters come back through their pistaN flags.
                Intent siguiente = new Intent(getApplicationContext(), GameActivity.class);
                startActivity(siguiente);
                Toast.makeText(getApplicationContext(), coinsporvideo+" Coins adquiridos", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {


            }
        });
        // Defenicion de variable btnvideo
        btnvideo = findViewById(R.id.btnvideo);
        btnvideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A click does nothing while no ad is loaded.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
                }
        });



        // Animaciones de botones flotantes
        fbmenu = findViewById(R.id.fbmenu);
        fbpistas = findViewById(R.id.fbpistas);
        fbclean = findViewById(R.id.fbclean);
        // Hint and clear buttons start slid off to the right; fbmenu slides them in and out.
        fbpistas.animate().translationX(500);
        fbclean.animate().translationX(3000);
        // One-element array so the anonymous listener can flip the state: 0 means the buttons are
        // hidden, 1 means they are shown.
        final int[] estadoo = {0};
        fbmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (estadoo[0] == 0) {
                        fbpistas.animate().translationX(0);
                        fbclean.animate().translationX(0);
                        estadoo[0] = 1;
                    } else {
                        fbpistas.animate().translationX(500);
                        fbclean.animate().translationX(3000);
                        estadoo[0] = 0;
                    }
                }

        });


        // cargar sharedPreferences y asignarlas a variables
        sharedPreferences = getSharedPreferences("configs", Context.MODE_PRIVATE);
        // Defaults to 1 on first run. It picks respuestas[level-1] and the drawable named "level"
        // plus the number, and it is final so every listener below can capture it.
        final int level = sharedPreferences.getInt("level", 1);
        // Read once, only for the label; the hint listener reads the stored value again on each
        // click.
        final int coins = sharedPreferences.getInt("coins", 0);

        //asignar cantidad de coins y nivel actual

        levelact = findViewById(R.id.levelact);
        coinsingame = findViewById(R.id.coinsingame);
        levelact.setText("" + level);
        coinsingame.setText("" + coins);
        //crear variable para guardar las respuestas de youtubers
        final String[] respuestas = new String[] { "holasoygerman",
                                                   "elrubiusomg",
                                                   "fernanfloo",
                                                   "vegetta",
                                                   "pautips",
                                                   "mariale",
                                                   "juanpazurita",
                                                   "caelike",
                                                   "auronplay",
                                                   "yuya",
                                                   "dross",
                                                   "willyrex",
                                                   "ladivaza",
                                                   "kimberlyloaiza",
                                                   "malcriado",
                                                   "lamafemendez",
                                                   "kimshantal",
                                                   "juandediospantoja",
                                                   "luisitorey",
                                                   "danielaalfaro",
                                                   "yosstop",
                                                   "ocho",
                                                   "lospolinesios",
                                                   "thegrefg",
                                                   "calleypoche",
                                                   "wismichu",
                                                   "sofiacastro",
                                                   "lizbethrodriguez",
                                                   "alexby",
                                                   "kikanieto",
                                                   "alexflores",
                                                   "lulu",
                                                   "paulettee",
                                                   "claudiapia",
                                                   "javierramirez",
                                                   "luisafernandaw",
                                                   "lenay",
                                                   "alexxxstrecci",
                                                   "yolo",
                                                   "amaraquelinda",
                                                   "makiman",
                                                   "linamechaz",
                                                   "luzu",
                                                   "melo",
                                                   "lapereztroica",
                                                   "lolito",
                                                   "andreazu\u00f1iga",
                                                   "soyfredy",
                                                   "staxxcraft",
                                                   "carolinadiaz"
        };
        //asignar accion al fb de limpiar
        fbclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the answer length, which equals the number of boxes that colocarLetras
                // created.
                clean(respuestas[level-1].length());
            }
        });

        //asignar funcion al fb de pistas
        fbpistas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the total again on each click, because the value captured in onCreate is
                // stale after a purchase. For example, 45 coins pays 30 and leaves 15; with 29
                // coins nothing is spent.
                int coins = sharedPreferences.getInt("coins", 0);
                if(coins >= precioPista) {
                    int resto = coins - precioPista;
                    editor = sharedPreferences.edit();
                    editor.putInt("coins", resto).apply();
                    editor.commit();
                    coinsingame.setText(""+resto);
                    // The price is already stored before the letter is chosen, and the label shows
                    // the new total.
                    obtenerPista(respuestas[level - 1].length(), respuestas[level - 1]);
                } else {
                    Toast.makeText(getApplicationContext(),"No tienes suficientes monedas.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //Cargar imagen
        cargarNivel(level, respuestas[level-1]);

        //Inicializar las definiciones de botones
         ba = findViewById(R.id.butA);
         bb = findViewById(R.id.butB);
         bc = findViewById(R.id.butC);
         bd = findViewById(R.id.butD);
         be = findViewById(R.id.butE);
         bf = findViewById(R.id.butF);
         bg = findViewById(R.id.butG);
         bh = findViewById(R.id.butH);
         bi = findViewById(R.id.butI);
         bj = findViewById(R.id.butJ);
         bk = findViewById(R.id.butK);
         bl = findViewById(R.id.butL);
         bm = findViewById(R.id.butM);
         bn = findViewById(R.id.butN);
         bo = findViewById(R.id.butO);
         bp = findViewById(R.id.butP);
         bq = findViewById(R.id.butQ);
         br = findViewById(R.id.butR);
         bs = findViewById(R.id.butS);
         bt = findViewById(R.id.butT);
         bu = findViewById(R.id.butU);
         bv = findViewById(R.id.butV);
         bw = findViewById(R.id.butW);
         bx = findViewById(R.id.butX);
         by = findViewById(R.id.butY);
         bz = findViewById(R.id.butZ);
         bnh = findViewById(R.id.butÑ);
         //Asignar una funcion a cada boton
        ba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("A", respuestas[level-1]);

            }
        });
        bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("B", respuestas[level-1]);

            }
        });
        bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("C", respuestas[level-1]);

            }
        });
        bd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("D", respuestas[level-1]);

            }
        });
        be.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("E", respuestas[level-1]);

            }
        });
        bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("F", respuestas[level-1]);

            }
        });
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("G", respuestas[level-1]);

            }
        });
        bh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("H", respuestas[level-1]);

            }
        });
        bi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("I", respuestas[level-1]);

            }
        });
        bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("J", respuestas[level-1]);

            }
        });
        bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("K", respuestas[level-1]);

            }
        });
        bl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("L", respuestas[level-1]);

            }
        });
        bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("M", respuestas[level-1]);

            }
        });
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("N", respuestas[level-1]);

            }
        });
        bo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("O", respuestas[level-1]);

            }
        });
        bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("P", respuestas[level-1]);

            }
        });
        bq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("Q", respuestas[level-1]);

            }
        });
        br.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("R", respuestas[level-1]);

            }
        });
        bs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("S", respuestas[level-1]);

            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("T", respuestas[level-1]);

            }
        });
        bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("U", respuestas[level-1]);

            }
        });
        bv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("V", respuestas[level-1]);

            }
        });
        bw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("W", respuestas[level-1]);

            }
        });
        bx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("X", respuestas[level-1]);

            }
        });
        by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("Y", respuestas[level-1]);

            }
        });
        bz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("Z", respuestas[level-1]);

            }
        });
        // Writes Ñ, the only letter outside A–Z.
        bnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escribir("Ñ", respuestas[level-1]);

            }
        });

    }   //Funcion para definir imagen actual
    /**
     * Finds the drawable by name at runtime, for example level 3 looks for "level3" in drawable;
     * getIdentifier gives 0 when no resource has that name. imagen is the answer word, which is
     * passed on to build the letter boxes.
     */
    public void cargarNivel(int level, String imagen) {
        imgLevel = findViewById(R.id.levelImage);
        String carpeta = "drawable";
        String paquete = getPackageName();
        String nombreimagen = "level" + level;
        int resimagen = getResources().getIdentifier(nombreimagen, carpeta,paquete);
        imgLevel.setImageResource(resimagen);
        colocarLetras(imagen);
    }
    //funcion para colocar los textview segun la cant de algun youtuber
    public void colocarLetras(String palabra) {
        // Letters are read from separados[1..cant] and index 0, a space, is never used. Box i
        // shows separados[i]. The split falls between characters, never before the first.
        String[] separados = (" " + palabra).split("(?!^)");
        int cant = separados.length-1;
        // One params object is shared by all boxes, so they all get the same 3-pixel margins.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(3,3,3,3);
        FlexboxLayout lbut = findViewById(R.id.llbut);
        for(int i = 1; i <= cant; i++) {
        final TextView temp = new TextView(getApplicationContext());
        temp.setBackgroundColor(getResources().getColor(R.color.black));
        temp.setTextColor(getResources().getColor(R.color.white));
        temp.setLayoutParams(lParams);
        temp.setWidth(100);
        temp.setHeight(100);
        temp.setGravity(Gravity.CENTER);
        temp.setTextSize(20);
        temp.setId(i);
            // Flags are keyed only by position i. A box whose flag is 1 starts filled with its
            // letter in the pista colour.
            int pista = sharedPreferences.getInt("pista" + i, 0);
            if(pista == 1) {
                temp.setText(separados[i].toUpperCase());
                temp.setTextColor(getResources().getColor(R.color.pista));
            }
        temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text colour is the only thing that tells a hint letter from a typed one, so
                // hint boxes cannot be erased by tapping.
                if(temp.getCurrentTextColor() != getResources().getColor(R.color.pista)) {
                    temp.setText("");
                }
            }
        });
        lbut.addView(temp);
        }
    }
    //funcion para escribir en el textview
    public void escribir(String string, String palabra) {
        MediaPlayer efectoclick = MediaPlayer.create(this, R.raw.steclas);
        efectoclick.setOnCompletionListener(liberarSonido);
        efectoclick.start();
        // Uses the same split as colocarLetras, so cant matches the number of boxes.
        String[] separados = (" " + palabra).split("(?!^)");
        int cant = separados.length-1;
        int escribir = cant;
        for(int i = 1; i <= cant; i++) {
            TextView temp = findViewById(i);
            String resp = temp.getText().toString();
            if(resp.equals("")) {
                escribir = i;
                break;
            }
        }
        TextView escribirtxt = findViewById(escribir);
        boolean vacio = escribirtxt.getText().toString().equals("");
        if (vacio == true) {
            escribirtxt.setText(string);
        }
        // separados.length is cant+1, which is the form checkPalabra expects.
        checkPalabra(palabra, separados.length);
    }
    //funcion para revisar si la palabra ya esta
    public void checkPalabra(String palabra, int cant) {
        String[] letras = new String[cant];
        for(int c=1; c <= cant-1; c++) {
            TextView temp = findViewById(c);
            letras[c] = temp.getText().toString();
        }
        String resultado = "";
        for(int k = 1; k <= cant-1; k++) {
            String lettra = letras[k];
            resultado = resultado + lettra;
        }
        if(resultado.length()==cant-1) {
            if (resultado.equals(palabra.toUpperCase())) {
                Intent siguiente = new Intent(getApplicationContext(), NextActivity.class);
                // The answer travels in the "palabra" extra; finish stops Back from returning to
                // the solved level.
                siguiente.putExtra("palabra", palabra);
                startActivity(siguiente);
                finish();
            } else {
                // Vibrates for 500 ms; the wrong letters stay in place so the player can erase
                // them by tapping or with the clear button.
                Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                MediaPlayer sonidoerror = MediaPlayer.create(this, R.raw.sincorrecto);
                sonidoerror.setOnCompletionListener(liberarSonido);
                sonidoerror.start();
                Toast.makeText(getApplicationContext(), "Te has equivocado, intentalo nuevamente", Toast.LENGTH_SHORT).show();
            }
        }}
    //funcion para obtener una pista
    public void obtenerPista(int cant, String palabra) {
        // Picks a random position from 1 to cant by drawing from 0..cant and drawing again on 0. A
        // position that already holds its correct letter or a hint is also redrawn by recursion.
        // For example, cant 4 draws from 0 to 4.
        String[] separados = (" " + palabra).split("(?!^)");
        Random random = new Random();
        int randomNum = random.nextInt(cant + 1);
        if(randomNum == 0) {
            obtenerPista(cant, palabra);
        } else {
            TextView displabra = findViewById(randomNum);
            String lettrenvuelta = displabra.getText().toString();
            // A box typed correctly is skipped as well, so each hint shows a letter the player
            // does not have yet.
            if(lettrenvuelta.equals(separados[randomNum].toUpperCase()) || displabra.getCurrentTextColor() == getResources().getColor(R.color.pista)) {
                obtenerPista(cant, palabra);
            } else {
                displabra.setText(separados[randomNum].toUpperCase());
                displabra.setTextColor(getResources().getColor(R.color.pista));
                editor = sharedPreferences.edit();
                // Stores the flag so colocarLetras restores this letter when the activity is
                // rebuilt, for example after a video reward.
                editor.putInt("pista"+randomNum, 1).apply();
                editor.commit();
                // A hint can complete the word, so the check runs here too, once for the placed
                // hint and not again for each redraw.
                checkPalabra(palabra, separados.length);
            }
        }
    }
    //funcion para limpiar los cuadros
    public void clean(int cant) {
        for(int i = 1; i <= cant; i++) {
            final TextView temp = findViewById(i);
            if(temp.getCurrentTextColor() != getResources().getColor(R.color.pista)) {
                temp.setText("");
            }
        }
    }
}
