/*
 * Offers a subscription purchase and a way back to the main screen. onCreate builds its own
 * billing processor and reads the subscription state. The buy button starts the subscription flow
 * for the same product ID the main screen checks. The billing callbacks record a valid purchase in
 * this activity's own flag or log errors.
 */
package com.dorbetro.baccaratv2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

public class paywall extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    BillingProcessor bp;
    CardView buybtn;
    ImageView backbtn;
    /**
     * Belongs to this activity only; MainActivity keeps a separate flag, which it sets in onCreate
     * from isSubscribed.
     */
    Boolean issub = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall);

        backbtn = findViewById(R.id.backbtn);
        buybtn = findViewById(R.id.buy_btn);


        String licenseKey = getResources().getString(R.string.google_play_licanse_key);

        bp = BillingProcessor.newBillingProcessor(paywall.this, licenseKey, this);

        bp.initialize();

        issub = bp.isSubscribed("baccarat_1_month_sub");


        backbtn.setOnClickListener(new View.OnClickListener() { // paywalldan main activitye atlayan buton.

            @Override
            public void onClick(View v) {

                // Back starts MainActivity as a new activity, and that new instance reads the
                // subscription state again in its onCreate.
                Intent intent = new Intent(paywall.this, MainActivity.class);
                startActivity(intent);

            }
        });

        buybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BURAYA GOOGLE PLAY E YÜKLEDİĞİNİZ ABONELİKLERİN SEKLAERİNİ YASIYORSUNUZ.

                try{
                    // The product ID must match the one passed to isSubscribed in both activities.
                    // Any exception thrown while starting the flow is caught and printed, so the
                    // screen stays open.
                    bp.subscribe(paywall.this, "baccarat_1_month_sub");
                }
                catch (Exception e){
                    System.out.println("ABONELİK HATASI : " + e);
                }
            }
        });






    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details) {

        if(bp.isValidPurchaseInfo(details)) {
            // Only a purchase the billing library accepts as valid sets the flag.
            issub = true;

        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        Toast.makeText(getApplicationContext(), "You already have an existing subscription.", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

        // Errors here are only printed; unlike the main screen, no dialog is shown.
        System.out.println("Payment failed : " + error);


    }

    @Override
    public void onBillingInitialized() {

        issub.booleanValue();

    }

    @Override
    public void onDestroy() {
        // The processor is released before super.onDestroy.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }
}
