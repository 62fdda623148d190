// Stand-in for Google Play Billing (no registry serves it): the activity that runs the store's buy intent.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

/**
 * Started only with a buy intent from the store (its stand-in gives none). The store's answer goes back to the client
 * as the purchases-updated broadcast.
 */
public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), 100, new Intent(), 0, 0, 0);
        } catch (Exception ex) {
            zza.zzk("ProxyBillingActivity", "Got exception while trying to start a purchase flow: " + ex);
            report(6, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        report(resultCode == RESULT_CANCELED ? 1 : 6, data != null ? data.getExtras() : null);
    }

    private void report(int defaultCode, Bundle answer) {
        Intent broadcast = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        broadcast.setPackage(getApplicationContext().getPackageName());
        if (answer != null) broadcast.putExtras(answer);
        else broadcast.putExtra("RESPONSE_CODE", defaultCode);
        sendBroadcast(broadcast);
        finish();
    }
}
