/*
 * Sets up process-wide services when the app process starts, and exposes some of them through
 * static getters. onCreate stores the instance and an Otto bus first, so the static getters return
 * them from then on. It then configures Picasso (skipped under Robolectric), saves the screen size
 * and device ids to preferences, starts a Remote Config fetch, installs the Calligraphy font
 * interceptor, creates the Branch instance that RMStartActivity reads, and starts the logger and
 * Koin. The secret key and salt are read lazily from encrypted preferences and cached in static
 * fields until they are cleared.
 */
package co.solterio;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import co.solterio.app.core.di.Koin;
import co.solterio.app.core.util.AndroidLogger;
import co.solterio.app.core.util.AppLogger;
import co.solterio.rooamapp.R;
import co.solterio.utils.RMUtility;
import co.solterio.utils.SolterioEncryptedPreferences;
import co.solterio.utils.SolterioPreferences;
import co.solterio.utils.Tls12Utils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class SolterioApplication extends Application {

    /**
     * Null until onCreate runs, so getContext and getInstance return null before then.
     */
    private static SolterioApplication instance;

    public static Boolean locationFailed;
    public static Boolean isTestBuild;
    public static double latitude = 0.0d;
    public static double longitude = 0.0d;

    private boolean isRunningUnderRobolectric;
    private static String cachedSecretKey;
    private static String cachedSecretSalt;

    private static Bus bus;

    /**
     * Looks up the Robolectric class by name. Finding it marks a test run, and onCreate then skips
     * the Picasso setup.
     */
    private void detectRobolectric() {
        try {
            Class.forName("org.robolectric.Robolectric");
            this.isRunningUnderRobolectric = true;
        } catch (ClassNotFoundException e) {
            this.isRunningUnderRobolectric = false;
        }
    }

    /**
     * Nulling both fields makes the next getSecretKey or getSecretSalt call read encrypted
     * preferences again.
     */
    public static void clearCachedSecrets() {
        cachedSecretKey = null;
        cachedSecretSalt = null;
    }

    public static Bus getBus() {
        return bus;
    }

    public static Context getContext() {
        return instance;
    }

    public static SolterioApplication getInstance() {
        return instance;
    }

    public static String getSecretKey() {
        // A null or empty cache counts as not loaded, so an empty stored value is read again on
        // every call.
        if (null == cachedSecretKey || cachedSecretKey.isEmpty()) {

            cachedSecretKey = SolterioEncryptedPreferences.getSecretKey();
        }

        return cachedSecretKey;
    }

    public static String getSecretSalt() {
        if (null == cachedSecretSalt || cachedSecretSalt.isEmpty()) {

            cachedSecretSalt = SolterioEncryptedPreferences.getSecretSalt();
        }

        return cachedSecretSalt;
    }

    private void initBranch() {
        Branch.enableLogging();

        // Branch Object - Initialize the instance by passing in the app context
        Branch.getAutoInstance(this);
    }

    private void initCalligraphy() {

        CalligraphyConfig config = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/CalibreApp-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();

        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(config);

        ViewPump viewPump = ViewPump.builder()
                .addInterceptor(interceptor)
                .build();

        // Registers the pipeline globally, so views get Calligraphy's font handling wherever
        // ViewPump wraps the context.
        ViewPump.init(viewPump);

    }

    private void initKoin() {
        Koin.Companion.start(this); // Start Koin
    }

    private void initLogger() {
        AppLogger.Companion.init(new AndroidLogger());
    }

    private void fetchRemoteConfig() {
        // The fetch runs asynchronously and its result is ignored here. Fetched values become
        // active once it completes.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private static void storeScreenSize(Context context) {

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        // Stored as width*height in pixels. For example, a 1080 by 1920 display gives 1080*1920.
        SolterioPreferences.putStringPref("SCREEN_SIZE", String.valueOf(displayMetrics.widthPixels) + "*" + String.valueOf(displayMetrics.heightPixels));
    }

    private void storeDeviceIds() {
        // Runs on its own thread because getAdvertisingIdInfo blocks and may not be called on the
        // main thread. Each id is fetched in its own try, so failing to get the advertising id
        // still lets the Android id be stored. A failure leaves that stored value unchanged.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //Retrieve the advertising id
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(SolterioApplication.this);

                    SolterioPreferences.putStringPref("device_aaid", info.getId());

                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException ignored) {
                }

                try {
                    String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    SolterioPreferences.putStringPref("device_android_id", androidId);
                } catch (Exception ignored) {
                }
            }
        });

        thread.start();
    }

    private void initPicasso() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        File dir = new File(this.getCacheDir(), "images");
        // Images are cached on disk in an images folder under the app cache directory, with a size
        // from RMUtility.getRecommendedCacheSize.
        builder.cache(new Cache(dir, RMUtility.getRecommendedCacheSize()));

        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.readTimeout(20L, timeUnit);
        builder.connectTimeout(20L, timeUnit);

        // Enable TLS 1.2 support
        builder = Tls12Utils.enableTls12(builder);

        // Built only after Tls12Utils.enableTls12, and the builder that helper returns is the one
        // used.
        OkHttpClient client = builder.build();

        Picasso.Builder picassoBuilder = new Picasso.Builder(this);
        picassoBuilder.downloader(new OkHttp3Downloader(client));

        Picasso picasso = picassoBuilder.build();
        // Picasso accepts a singleton only once, and only before its default instance exists, so
        // this runs early in onCreate.
        Picasso.setSingletonInstance(picasso);
    }

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so the static getters return this object from here on.
        instance = this;

        bus = new Bus();

        detectRobolectric();
        if (isRunningUnderRobolectric == false) {
            initPicasso();
        }

        storeScreenSize(this);

        storeDeviceIds();

        fetchRemoteConfig();

        initCalligraphy();

        // Creates the Branch instance that RMStartActivity later gets through Branch.getInstance.
        initBranch();

        initLogger(); // Initialize AppLogger.

        initKoin(); // Start Koin
    }
}
