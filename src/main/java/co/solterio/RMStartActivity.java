/*
 * Acts as the launch screen that decides where the user goes next. Each time the screen starts it
 * opens a Branch session with the intent's link data and logs the link details to Crashlytics. It
 * then turns the link's open_screen and place_code values into entries in OneShotDataProcessor.
 * Users who are not logged in go to WelcomeActivity. Logged-in users first have any TOKEN and
 * USER_ID preference values handed to AuthUtils, then get their external user id from encrypted
 * storage or the server, and then go to InitActivity.
 */
package co.solterio;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import co.solterio.app.init.ui.InitActivity;
import co.solterio.app.welcome.ui.WelcomeActivity;
import co.solterio.data.DataManager;
import co.solterio.data.LightSubscriber;
import co.solterio.data.OneShotDataProcessor;
import co.solterio.data.model.Result;
import co.solterio.data.model.responsemodels.ExternalUserIdResponse;
import co.solterio.utils.AuthUtils;
import co.solterio.utils.RMUserUtility;
import co.solterio.utils.SolterioEncryptedPreferences;
import co.solterio.utils.SolterioPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class RMStartActivity extends AppCompatActivity {

    /**
     * Uses the id cached in encrypted preferences when it is non-empty, which skips the network
     * call. Otherwise it asks DataManager and caches a successful result before passing it on.
     * Results are observed on the main thread because the subscriber starts an activity. Both the
     * error path and the success path end in navigateToInit, so a failed request still lets the
     * user move on.
     */
    private void fetchExternalUserId() {
        String cachedUserId = SolterioEncryptedPreferences.getExternalUserId();

        (!cachedUserId.isEmpty() ? Observable.just(cachedUserId) : DataManager.getInstance()
                .fetchExternalUserId()
                .doOnNext(new Action1<Result<ExternalUserIdResponse>>() {
                    @Override
                    public void call(Result<ExternalUserIdResponse> result) {
                        // Only a successful result is stored, so a failed request leaves the cache
                        // empty and the next start asks the server again.
                        if (result.isSuccessful()) {
                            final String externalUserId = result.getContent().getExternalId();
                            SolterioEncryptedPreferences.storeExternalUserId(externalUserId);
                        }
                    }
                }).map(new Func1<Result<ExternalUserIdResponse>, String>() {
                    @Override
                    public String call(Result<ExternalUserIdResponse> result) {
                        // A failed result maps to null rather than to an error, so it reaches
                        // onNext instead of onError.
                        if (result.isSuccessful()) {
                            return result.getContent().getExternalId();
                        }
                        return null;
                    }
                })).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LightSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        navigateToInit();
                    }

                    @Override
                    public void onNext(String externalUserId) {
                        AuthUtils.saveExternalUserId(externalUserId);
                        navigateToInit();
                    }
                });
    }

    /**
     * Runs from onStart, so every return to this screen opens the Branch session again with the
     * current intent's data. All navigation from here happens inside the callback, after Branch
     * has answered.
     */
    private void handleDeepLink() {

        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
                      @Override
                      public void onInitFinished(JSONObject referringParams, BranchError error) {
                          // All link flags start false and placeCode starts null, so a missing or
                          // unreadable link leads to plain navigation with no screen entries
                          // stored.
                          boolean clickedBranchLink = false;
                          boolean isFirstSession = false;
                          boolean isPlaceScreen = false;
                          boolean isNearbyScreen = false;
                          boolean isPromoScreen = false;
                          boolean isPaymentsScreen = false;
                          boolean isHistoryScreen = false;
                          boolean isHelpScreen = false;
                          boolean isMultipleCitiesScreen = false;
                          String placeCode = null;

                          if (referringParams != null) {

                              FirebaseCrashlytics.getInstance()
                                                 .log("Refer link: " + referringParams.optString("~referring_link"));
                              FirebaseCrashlytics.getInstance()
                                                 .log("Refer link id: " + referringParams.optString("~id"));
                          }

                          if (error != null) {
                              FirebaseCrashlytics.getInstance()
                                                 .log("Branch error: " + error);
                          }

                          // The +clicked_branch_link key marks usable link data. Without it, only
                          // a synthetic exception is recorded and every flag keeps its default.
                          if (referringParams != null && referringParams.has("+clicked_branch_link")) {

                              try {
                                  clickedBranchLink = referringParams.getBoolean("+clicked_branch_link");
                                  // getBoolean throws when a key is absent, and the catch wraps
                                  // the whole block, so any field after the failing line keeps its
                                  // default. Example: +clicked_branch_link true but no
                                  // +is_first_session gives clickedBranchLink true, isFirstSession
                                  // false and no screen flag, so only +clicked_branch_link is
                                  // stored below.
                                  isFirstSession = referringParams.getBoolean("+is_first_session");
                                  // optString returns an empty string when open_screen is absent,
                                  // which matches none of the names, so each screen flag stays
                                  // false.
                                  isPlaceScreen = referringParams.optString("open_screen")
                                                                 .equals("place");
                                  isNearbyScreen = referringParams.optString("open_screen")
                                                                    .equals("nearby");
                                  isPromoScreen = referringParams.optString("open_screen")
                                                                 .equals("promo");
                                  isPaymentsScreen = referringParams.optString("open_screen")
                                                                    .equals("payments");
                                  isHistoryScreen = referringParams.optString("open_screen")
                                                                   .equals("history");
                                  isHelpScreen = referringParams.optString("open_screen")
                                                                .equals("help");
                                  isMultipleCitiesScreen = referringParams.optString("open_screen")
                                                                          .equals("multiple_cities");
                                  // Passing null as the fallback keeps placeCode null when the key
                                  // is absent, and the place branch below checks for that.
                                  placeCode = referringParams.optString("place_code", null);
                              } catch (JSONException e) {
                                  FirebaseCrashlytics.getInstance()
                                                     .recordException(e);
                              }

                          } else {
                              FirebaseCrashlytics.getInstance()
                                                 .recordException(new IllegalStateException(String.format("Branch missed default parameter: \"%s\"!", "+clicked_branch_link")));
                          }

                          // Only when a Branch link was clicked and this is not the first session
                          if (!isFirstSession && clickedBranchLink) {

                              // The click marker is stored before any screen entry. At most one
                              // screen entry follows, chosen in the order of this chain. A place
                              // link without place_code stores no screen entry.
                              OneShotDataProcessor.getInstance()
                                                  .put("+clicked_branch_link", true);

                              if (isPlaceScreen && placeCode != null) {
                                  // Open place by code
                                  OneShotDataProcessor.getInstance()
                                                      .put("open_screen_place", true);
                                  OneShotDataProcessor.getInstance()
                                                      .put("place_code", placeCode);
                              } else if (isNearbyScreen) {
                                  // Open “Nearby us screen”
                                  OneShotDataProcessor.getInstance()
                                                      .put("open_screen_nearbu", true);
                              } else if (isPromoScreen) {
                                  // Open “Promo”
                                  OneShotDataProcessor.getInstance()
                                                      .put("open_screen_promo", true);
                              } else if (isPaymentsScreen) {
                                  // Open “Payments”
                                  OneShotDataProcessor.getInstance()
                                                      .put("open_screen_payments", true);
                              } else if (isHistoryScreen) {
                                  // Open “History”
                                  OneShotDataProcessor.getInstance()
                                                      .put("open_screen_history", true);
                              } else if (isHelpScreen) {
                                  // Open “Help”
                                  OneShotDataProcessor.getInstance()
                                                      .put("open_screen_help", true);
                              } else if (isMultipleCitiesScreen) {
                                  // Open “Multiple cities”
                                  OneShotDataProcessor.getInstance()
                                                      .put("open_screen_multiple_cities", true);
                              }
                          }

                          // The login check comes after the entries are stored, so they are
                          // already in place when the next activity starts.
                          if (!RMUserUtility.isLoggedIn()) {

                              navigateToWelcome();

                          } else {

                              String tokenFromPrefs = SolterioPreferences.getStringPref("TOKEN");
                              String userIdFromPrefs = SolterioPreferences.getStringPref("USER_ID");
                              // Runs when either value is non-empty and passes both on as they
                              // are. For example, TOKEN abc with an empty USER_ID calls
                              // saveSession with an empty user id and abc. Clearing both
                              // afterwards means the next start skips this step.
                              if (false == tokenFromPrefs.isEmpty() || false == userIdFromPrefs.isEmpty()) {
                                  AuthUtils.saveSession(userIdFromPrefs, tokenFromPrefs);
                                  SolterioPreferences.putStringPref("TOKEN", "");
                                  SolterioPreferences.putStringPref("USER_ID", "");
                              }

                              fetchExternalUserId();
                          }
                      }
                  },
                  this.getIntent()
                      .getData(),
                  this);
    }

    private void navigateToInit() {
        startActivity(InitActivity.intent(this));
        // Zero for both animations starts InitActivity with no transition.
        overridePendingTransition(0, 0);
    }

    private void navigateToWelcome() {

        // The scene-transition options open WelcomeActivity with an activity transition instead of
        // the default animation.
        startActivity(WelcomeActivity.intent(this), ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Here we set userId in Crashlytics if user is logged in
        if (RMUserUtility.isLoggedIn()) {
            // Crash reports carry the user id only for logged-in users.
            FirebaseCrashlytics.getInstance()
                               .setUserId(RMUserUtility.getUserId());
        }
    }

    // Keep the newest intent so onStart reads its deep link data
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        handleDeepLink();
    }
}
