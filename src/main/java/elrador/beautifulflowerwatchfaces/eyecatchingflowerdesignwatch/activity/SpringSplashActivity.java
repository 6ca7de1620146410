/*
 * Splash screen that prepares the stored watch selections, starts an in-app update check and a
 * five-second timer, and routes to the next screen. onCreate copies the last digital and analog
 * positions into the current-position keys, launches InAppUpdate for request 123 in flexible mode
 * and loads an ad. onActivityResult handles that request by starting a billing connection, or by
 * cancelling the timer and finishing when the result intent carries from 123456. openNextScreen
 * sends premium users to SpringSelectWatchBGActivity and others to SpringSubscribeActivity tagged
 * FROM=Splash.
 */
package elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity;

import app.billing.SplashCountDownTimer;

import startup.AppInitializer;

import updatemode.UpdateMode;

import common.AppPreferences;
import billing.ConnectionCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.nativetemplates.utils.BaseApplication;

import androidx.appcompat.app.AppCompatActivity;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import com.android.billingclient.api.BillingClient;

public final class SpringSplashActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /** The name the helpers read DEFAULT_STATE by. */
    public static final int defaultIndex = DEFAULT_STATE;
    public AppPreferences springPreferenceBilling;
    public SplashCountDownTimer countDownTimer;
    public final long splashSeconds = 5L;

    /**
     * Reloads preferences on each call, so the premium check sees the latest saved state.
     */
    public static final void openNextScreen(SpringSplashActivity activity) {
        activity.springPreferenceBilling = new AppPreferences(activity);
        if (activity.springPreferenceBilling.isPremium()) {
            Log.e("MY__HOME", "----isss:----");
            activity.startActivity(new Intent(activity, SpringSelectWatchBGActivity.class));
        } else {
            Intent intent = new Intent(activity, SpringSubscribeActivity.class);
            intent.putExtra("FROM", "Splash");
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MY__HOME", "----onActivityResult:----");
        if (requestCode == 123) {
            // -1 is Activity.RESULT_OK; every outcome other than the 123456 marker also ends in
            // initBilling, including a null result intent.
            if (resultCode == -1) {

                initBilling();
            } else if (data != null) {

                if (data.getIntExtra("from", 0) == 123456) {
                    countDownTimer.cancel();
                    finish();
                } else {
                    initBilling();
                }
            } else {
                initBilling();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        long delay;
        super.onCreate(savedInstanceState);
        Log.e("MY__HOME", "splash: ");
        AppInitializer.init(this);

        springPreferenceBilling = new AppPreferences(this);

        // Both default to 0 when no last position was saved, so the selected positions then reset
        // to the first item.
        int digitalPos = ((SharedPreferences) springPreferenceBilling.preferences).getInt("selected_digital_last_pos", 0);
        int analogPos = ((SharedPreferences) springPreferenceBilling.preferences).getInt("selected_analog_last_pos", 0);
        ((SharedPreferences.Editor) springPreferenceBilling.editor).putInt("selected_digital_pos", digitalPos).apply();
        ((SharedPreferences.Editor) springPreferenceBilling.editor).putInt("selected_analog_pos", analogPos).apply();

        Intent intent = new Intent(this, InAppUpdate.class);
        intent.putExtra("key", UpdateMode.FLEXIBLE);
        startActivityForResult(intent, 123);

        BaseApplication.m.loadAd(this);
        // A splashSeconds value of 5 gives a countdown of 5000 ms.
        delay = this.splashSeconds * 1000;
        new SplashCountDownTimer(this, delay).start();

    }

    public final void initBilling() {
        BillingClient.Builder updateManagerBuilder = BillingClient.newBuilder(this);
        updateManagerBuilder.enablePendingPurchases();
        // The purchase listener ignores updates; ConnectionCallback, built with the client, index
        // 2 and this activity, receives the connection result.
        updateManagerBuilder.setListener((billingResult, purchases) -> { });
        BillingClient billingClient = updateManagerBuilder.build();
        billingClient.startConnection(new ConnectionCallback(billingClient, 2, this));

    }
}
