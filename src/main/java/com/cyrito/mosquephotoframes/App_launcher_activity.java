/*
 * Splash screen that sizes its icon and then moves on to Start_page, finishing itself. Online, it
 * loads an interstitial ad into a public static field that App_Photo_Edit_Act later reads and
 * clears. It also polls that ad every 500 ms from a Timer, with the checks posted back to the main
 * thread, and moves on when the ad's callback fires or after about five seconds. Offline, it waits
 * two seconds instead.
 */
package com.cyrito.mosquephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class App_launcher_activity extends androidx.appcompat.app.d {
    private int screenWidth;
    ImageView splashIcon;
    /**
     * Shared with App_Photo_Edit_Act, which calls it on save and sets it to null; the a() override
     * below also nulls it.
     */
    public static com.google.android.gms.ads.i interstitialAd;
    boolean isOnline;
    AdChecker internetChecker;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * timer thread run on the main thread.
     */
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    int elapsedTicks = 0;



    public static boolean adsLoaded = false;

    /**
     * Back presses are ignored while the splash is shown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.launcher_layout);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            internetChecker = new AdChecker(App_launcher_activity.this);
            isOnline = internetChecker.isOnline();

            splashIcon = findViewById(R.id.surya_splash_icon);

            // The icon is a square a third of the screen width, for example 360 by 360 on a
            // 1080-pixel-wide screen.
            splashIcon.getLayoutParams().width = screenWidth / 3;
            splashIcon.getLayoutParams().height = screenWidth / 3;

            if (isOnline) {
                interstitialAd = new com.google.android.gms.ads.i(this);
                interstitialAd.a(getResources().getString(R.string.Surya_Long_Ad_Start));
                try {
                    com.google.android.gms.ads.d adRequest = new com.google.android.gms.ads.d.a_2().a();
                    interstitialAd.a(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Check every 500 ms whether the ad is ready; move on after 10 ticks.
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        elapsedTicks++;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When b() returns true, c() is called and polling stops;
                                // navigation then comes from the a() override set below, not from
                                // this branch.
                                if (interstitialAd.b()) {
                                    interstitialAd.c();
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                        timerTask.cancel();
                                    }
                                } else if (elapsedTicks > 10) {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                        timerTask.cancel();
                                    }
                                    Intent i = new Intent(App_launcher_activity.this, Start_page.class);
                                    startActivity(i);
                                    App_launcher_activity.this.finish();
                                }
                            }
                        });
                    }
                };
                // The first tick fires at once and the eleventh, the first with elapsedTicks above
                // 10, at about 5000 ms.
                timer.schedule(timerTask, 0, 500);
                // Attached after scheduling, yet before any check runs. The first tick's runnable
                // is queued on the main thread and cannot run until onCreate returns, so c() is
                // never reached before this callback is in place.
                interstitialAd.a(new com.google.android.gms.ads.b_2() {
                    @Override
                    public void a() {
                        interstitialAd = null;
                        Intent i = new Intent(App_launcher_activity.this, Start_page.class);
                        startActivity(i);
                        App_launcher_activity.this.finish();
                    }

                    @Override
                    public void d() {
                        super.d();
                    }
                });
            } else {
                // Offline path: no ad and no timer, just a fixed 2000 ms delay before Start_page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(App_launcher_activity.this, Start_page.class);
                        startActivity(i);
                        App_launcher_activity.this.finish();
                    }
                }, 2000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A splash that is destroyed, e.g. recreated on rotation, stops its timer and drops what it
     * has posted, so only the live splash opens Start_page.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Passing null removes every pending callback and message on this handler, including the
        // delayed offline runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
