/*
 * Runs a tally screen where three colour buttons add entries coded 1, 2 and 3 to a horizontal
 * grid, and a calculate button shows each code's share of the last 12 entries. Every tap handler
 * first checks the subscription flag and a tap counter kept in SharedPreferences. Without a
 * subscription, each add, undo, clear or calculate raises the counter, and once it reaches 8 taps
 * send the user to the paywall screen instead. The activity is also the billing callback handler:
 * it reads the subscription state in onCreate, updates it on purchase and shows a subscribe dialog
 * on billing errors.
 */
package com.dorbetro.baccaratv2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler{



    SharedPreferences sharedPreferences;
    /**
     * Number of counted taps so far, loaded in onCreate and written back under the "counter" key
     * after each counted action, so the free-use limit carries over between launches.
     */
    int counter;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    ButtonAdapterModel model;
    CardView mainCardview, blueCardview, greenCardview, redCardview,clearCardview,backCardview;
    /**
     * Parallel list of entry codes (1, 2 or 3) in tap order; the calculate button reads its last
     * 12 values, while the adapter's list holds the drawn models.
     */
    ArrayList<Integer> ball_aray = new ArrayList<>();
    TextView blue_textview, green_textview, red_textview;
    ImageView telegram_icon;
    BillingProcessor bp;
    /**
     * Subscription flag; while true, every handler skips the counter limit.
     */
    Boolean issub = false;

    Button button;

    /**
     * Counts of codes 1, 2 and 3 in the last 12 entries, reset at the start of each calculation.
     */
    int bluesize = 0, greensize = 0, redsize = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        recyclerView = findViewById(R.id.main_recyclerview);
        sharedPreferences = getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
        blueCardview = findViewById(R.id.blue_button_Cardview);
        greenCardview = findViewById(R.id.green_button_Cardview);
        redCardview = findViewById(R.id.red_button_Cardview);
        mainCardview = findViewById(R.id.main_button);
        blue_textview = findViewById(R.id.blue_textview);
        green_textview = findViewById(R.id.green_textview);
        red_textview = findViewById(R.id.red_textview);
        clearCardview = findViewById(R.id.cardview_clearbutton);
        backCardview = findViewById(R.id.cardview_backbutton);
        telegram_icon = findViewById(R.id.telegram_icon);


        ArrayList<ButtonAdapterModel> mExamplelist = new ArrayList<>();
        adapter = new ButtonAdapter(mExamplelist, getApplicationContext()); // ButtonAdapter sınıfından mExamplelist değişkenini ve uygulamadan çevreyi alan adapter değişkeni bildirdik.
        // One editor is created here and reused by every click handler below; each handler calls
        // apply after putInt so the new count is saved.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Defaults to 0 on a first launch, when no "counter" value has been stored yet.
        counter = sharedPreferences.getInt("counter",0);

        String licenseKey = getResources().getString(R.string.google_play_licanse_key);

        bp = BillingProcessor.newBillingProcessor(MainActivity.this, licenseKey, this);

        bp.initialize();

        // Read once, right after initialize, so the handlers below use this value until
        // onProductPurchased changes it.
        issub = bp.isSubscribed("baccarat_1_month_sub");


        telegram_icon.setOnClickListener(new View.OnClickListener() { // Telegram ikonuna tıklama işlemi. Bu işlemde Telegram sayfasının linki mevcut.
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://t.me/examplechannel");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });



        backCardview.setOnClickListener(new View.OnClickListener() { // Geri çekme tuşuna tıklamada bir renk attığımızda onu geri çeken işlev.
            @Override
            public void onClick(View v) {
                    // Subscribers can undo with no limit and their undos are not counted.
                    if(issub) {
                        if (adapter.getItemCount() > 0) {
                            mExamplelist.remove(adapter.getItemCount() - 1);
                            // The int overload of ArrayList.remove removes by index, not by value.
                            // The index is the item count read after the model list has already
                            // lost its last element.
                            ball_aray.remove(adapter.getItemCount());
                            adapter.notifyDataSetChanged();
                        }
                    }else {

                        // This undo path tests counter < 8 directly, while the other handlers test
                        // counter >= 8; both send the user to the paywall from the eighth counted
                        // tap on.
                        if (counter < 8) {
                            if (adapter.getItemCount() > 0) {
                                mExamplelist.remove(adapter.getItemCount() - 1);
                                ball_aray.remove(adapter.getItemCount());
                                adapter.notifyDataSetChanged();
                                counter++;
                                editor.putInt("counter", counter);
                                editor.apply();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "You reached To Limit", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MainActivity.this, paywall.class);
                            startActivity(intent);
                        }

                    }


            }
        });

        clearCardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // Temizleme tuşuna basıldığında o yeri sıfırlayan ve içini boşaltan kısım.
             // Same gate as the other buttons: a non-subscriber who has used up the count goes to
             // the paywall and nothing is cleared.
             if (issub == false && counter >= 8) {
                 Toast.makeText(getApplicationContext(), "You reached To Limit", Toast.LENGTH_SHORT).show();
                 Intent intent = new Intent(MainActivity.this, paywall.class);
                 startActivity(intent);
             } else {
                 recyclerView.setAdapter(null); // Temizle tuşuna basıldığında içindeki yapıyı alıyor.
                 // A new list replaces the old one instead of being cleared, so the entry codes
                 // restart from index 0 along with the emptied model list.
                 ball_aray = new ArrayList<>(); // Yeni bir liste oluşturulup topların saklanması için bir yer atıyor.
                 mExamplelist.clear(); // Listenin içini temizliyor.
                 blue_textview.setText("");
                 green_textview.setText("");
                 red_textview.setText("");
                 // A clear counts as one tap even when the grid is already empty.
                 counter++;
                 editor.putInt("counter", counter);
                 editor.apply();
             }


            }
        });



        mainCardview.setOnClickListener(new View.OnClickListener() { // Hesapla tuşu: son 12 rengin yüzdelerini yazdırır. En az 12 renk koyulmuş olması gerekiyor.

            @Override
            public void onClick(View view) {


                    if (issub == false && counter >= 8) {
                        Toast.makeText(getApplicationContext(), "You reached To Limit", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MainActivity.this, paywall.class);
                        startActivity(intent);
                    }else {
                        // Needs at least 12 entries; with fewer, the labels are blanked and a
                        // toast is shown, and the counter is left unchanged.
                        if (adapter.getItemCount() > 11) {

                            // The window covers the last 12 codes: with 15 entries, start is 3 and
                            // the loop reads indices 3 to 14.
                            int start = ball_aray.size() - 12;
                            bluesize = 0;
                            greensize = 0;
                            redsize = 0;
                            for (int i = start; i < start + 12; i++) {


                                // Codes other than 1, 2 or 3 match no branch, so in that case the
                                // three shares would not add up to 100%.
                                int number = ball_aray.get(i);

                                if (number == 1) {
                                    bluesize++;
                                }

                                if (number == 2) {
                                    greensize++;
                                }

                                if (number == 3) {
                                    redsize++;
                                }

                            }
                            // Each share is count / 12 * 100 in float. For example, 5 gives
                            // 41.666664 and is shown as "41.666664%"; 12 gives "100.0%".
                            float blueper = ((float) bluesize / 12) * 100;
                            float greenper = ((float) greensize / 12) * 100;
                            float redper = ((float) redsize / 12) * 100;
                            blue_textview.setText("" + blueper + "%");
                            green_textview.setText("" + greenper + "%");
                            red_textview.setText("" + redper + "%");
                            // Only a finished calculation counts as a tap; the too-few branch
                            // below does not.
                            counter++;
                            editor.putInt("counter", counter);
                            editor.apply();

                        } else {
                            blue_textview.setText("");
                            green_textview.setText("");
                            red_textview.setText("");

                            Toast.makeText(getApplicationContext(), "You must choose at least 12", Toast.LENGTH_SHORT).show();
                        }
                    }

            }
        });



        blueCardview.setOnClickListener(new View.OnClickListener() { // Mavi değerine tıklama

            @Override
            public void onClick(View view) {


                    if (issub == false && counter >= 8) {
                        Toast.makeText(getApplicationContext(), "You reached To Limit", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MainActivity.this, paywall.class);
                        startActivity(intent);
                    } else {


                        if (adapter.getItemCount() < 144) { // 144 değerinden az olduğu sürece mavi renk atayacak.
                            // Each colour pairs a letter with its code: "P" with 1 here, "T" with
                            // 2 and "B" with 3 in the handlers below. The same code is pushed onto
                            // ball_aray.
                            model = new ButtonAdapterModel("P", 1);
                            mExamplelist.add(model);
                            adapter.notifyDataSetChanged();
                            // The adapter is attached again on every add because the clear button
                            // sets it to null; after a clear, the first new entry puts the grid
                            // back.
                            recyclerView.setAdapter(adapter);
                            ball_aray.add(1);
                            counter++;
                            editor.putInt("counter", counter);
                            editor.apply();


                        }

                    }

            }
        });

        greenCardview.setOnClickListener(new View.OnClickListener() { // Yeşile tıklandığında yapılacak işlem.
            @Override
            public void onClick(View view) {


                    if (issub == false && counter >= 8) {
                        Toast.makeText(getApplicationContext(), "You reached To Limit", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MainActivity.this, paywall.class);
                        startActivity(intent);
                    } else {


                        // Same cap of 144 entries as the blue button, which fills 24 columns of
                        // the 6-row grid; taps beyond it change nothing and are not counted.
                        if (adapter.getItemCount() < 144) {
                            model = new ButtonAdapterModel("T", 2);
                            mExamplelist.add(model);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            ball_aray.add(2);
                            counter++;
                            editor.putInt("counter", counter);
                            editor.apply();

                        }

                    }

            }
        });

        redCardview.setOnClickListener(new View.OnClickListener() { // Kırmızıya tıklandğında yapılacak işlem.
            @Override
            public void onClick(View view) {

                    if (issub == false && counter >= 8) {
                        Toast.makeText(getApplicationContext(), "You reached To Limit", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MainActivity.this, paywall.class);
                        startActivity(intent);
                    } else {


                        // Same cap of 144 entries; at the cap the tap is ignored and the counter
                        // keeps its value.
                        if (adapter.getItemCount() < 144) {
                            model = new ButtonAdapterModel("B", 3);
                            mExamplelist.add(model);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            ball_aray.add(3);
                            counter++;
                            editor.putInt("counter", counter);
                            editor.apply();

                        }
                    }

            }
        });


        recyclerView.setHasFixedSize(true); // RecyclerView boyutu içerikten bağımsız olarak sabit kalıyor.

        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 6, RecyclerView.HORIZONTAL, false); // Layout Managerı kodladık: yatay, 6 satırlık bir ızgara.
        // The layout is set to 6 rows that scroll sideways, so entries fill each column top to
        // bottom before moving right.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        adapter.notifyDataSetChanged(); // İşlemlerimiz bittikten sonra Adapteri yeniliyoruz. (uygulama başlangıcında çağırmış oluyoruz). Adapter veri dizimizi ve layoutumuzu içerdiği için.
        recyclerView.setLayoutManager(layoutManager); // RecyclerViewa bu Layout managerı atıyoruz.
    }





    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details) {

        // Only a purchase the billing library accepts as valid sets the flag; it then lifts the
        // tap limit for this activity instance.
        if(bp.isValidPurchaseInfo(details)) {
            issub = true;



        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        Toast.makeText(getApplicationContext(), "You already have an existing subscription.", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

        System.out.println("Payment failed : " + error);

        // Any billing error leads to the subscribe dialog, which appears only when the flag is
        // false.
        isSubAlert();


    }

    @Override
    public void onBillingInitialized() {

        issub.booleanValue();

    }

    @Override
    public void onDestroy() {
        // bp can still be null if onCreate did not reach its creation, so the check comes before
        // release.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * Shows a dialog offering a subscription when the flag is false and returns the current flag
     * either way.
     */
    public Boolean isSubAlert(){

        if(!issub){


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Baccarat");
            builder.setMessage("You must subscribe to continue using the app.");


            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Cancel opens the same dialog again, so it keeps coming back until the user
                    // picks Subscribe or the flag becomes true.
                    isSubAlert();

                }
            });

            builder.setPositiveButton("SUBSCRİBE NOW", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MainActivity.this, paywall.class);
                    startActivity(intent);

                }
            });


            builder.show();

        }

        return issub;
    }




}
