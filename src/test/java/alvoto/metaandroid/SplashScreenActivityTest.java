/*
 * Robolectric tests for the splash screen's paths. An already signed-in user is read and
 * MainActivity starts, a failed read is shown, and no user leads to the sign-in request. Each
 * sign-in result then writes a new user, reads a returning one, finishes, or shows an error.
 * signInResult replays the order of events around the sign-in screen, and
 * FirebaseDatabase.denyReads makes chosen paths fail so the error branches run.
 */
package alvoto.metaandroid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import alvoto.metaandroid.model.MetaUser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Set by launch and paused in tearDown; the failed sign-in test replaces it on each loop
     * round, pausing the old one first.
     */
    private ActivityController<SplashScreenActivity> mController;
    /** Paths whose reads fail once the sign-in screen is up. */
    private String[] mDeniedAfterLaunch = {};

    @Before
    public void setUp() throws Exception {
        StartApp.reset();
        // Otherwise a user left in the static field by an earlier test could pass the user
        // assertions.
        MainActivity.sMetaUser = null;
    }

    @After
    public void tearDown() {
        // Stop the activity listening to FirebaseAuth, which outlives the test.
        mController.pause();
    }

    private SplashScreenActivity launch() {
        // setup takes the activity through create, start and resume; the idle then delivers
        // sign-in state and database reads.
        mController = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return mController.get();
    }

    private static void assertStarted(Activity activity, Class<?> started) {
        // Only the next recorded start is checked, so callers clear or consume earlier starts as
        // needed.
        assertEquals(started.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Back from the sign-in screen with this result, after the user has signed in; the splash
     * resumes then, unless the result finished it.
     */
    private SplashScreenActivity signInResult(FirebaseUser user, int resultCode, Intent data) {
        SplashScreenActivity activity = launch();
        // Takes the sign-in request the launch made, then clears the queue so later checks see
        // only what the result starts.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        // Pausing mimics the splash going to the background while the sign-in screen is up.
        mController.pause();
        // Paths the test named start failing only from here, after the launch's reads have already
        // succeeded.
        FirebaseDatabase.getInstance().denyReads(mDeniedAfterLaunch);
        if (user != null) {
            // The user is signed in before the result arrives, as after a successful sign-in; a
            // null user models a failed or cancelled one.
            FirebaseAuth.getInstance().signIn(user);
        }
        shadowOf(activity).receiveResult(signIn.intent, resultCode, data);
        // A result that finished the activity must not be followed by a resume.
        if (!activity.isFinishing()) {
            mController.resume();
        }
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signedInUserIsReadThenMainActivityStarts() {
        // Creation and last sign-in times differ, as for a user who has signed in before.
        StartApp.signIn("sample-user", 1, 2);
        SplashScreenActivity activity = launch();

        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("Sam Sample", MainActivity.sMetaUser.getName());
        assertEquals(2, SplashScreenActivity.sCarouselImagesList.size());
    }

    @Test
    public void failedReadOfASignedInUserIsShown() {
        StartApp.signIn("sample-user", 1, 2);
        // Denying reads under users makes the user read fail, which should show a snackbar and
        // start nothing.
        FirebaseDatabase.getInstance().denyReads("users");
        SplashScreenActivity activity = launch();

        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.read_failed), snackbar.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noUserReadsCarouselThenAsksForSignIn() {
        SplashScreenActivity activity = launch();

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The request code and the intent's action, theme and provider list are what the splash
        // hands to the sign-in UI, with Google listed before Facebook.
        assertEquals(321, signIn.requestCode);
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(R.style.MetaCyan, signIn.intent.getIntExtra(AuthUI.EXTRA_THEME, 0));
        assertEquals(Arrays.asList(AuthUI.GOOGLE_PROVIDER, AuthUI.FACEBOOK_PROVIDER),
                signIn.intent.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS));
        // The carousel is read even when nobody is signed in, and it holds the two sample entries
        // in order.
        assertEquals(Arrays.asList("android.resource://android/drawable/ic_menu_gallery",
                "android.resource://android/drawable/ic_menu_camera"), SplashScreenActivity.sCarouselImagesList);
    }

    @Test
    public void firstSignInWritesTheUserWithFacebookPhotoAndStartsMain() {
        // Equal creation and last sign-in times, no email and a Facebook provider entry: the
        // stored user gets a photo URL built from the Facebook uid fb42, the email None and the
        // diet type Regular.
        FirebaseUser user = new FirebaseUser("new-user", "Ann", null, Uri.parse("http://photo"),
                new FirebaseUserMetadata(5, 5), Collections.singletonList(new UserInfo("facebook.com", "fb42")));
        SplashScreenActivity activity = signInResult(user, Activity.RESULT_OK, new Intent());

        DataSnapshot stored = StartApp.read("users/new-user");
        MetaUser metaUser = stored.getValue(MetaUser.class);
        assertEquals("https://graph.facebook.com/fb42/picture?height=150", metaUser.getPhotoUrl());
        assertEquals("None", metaUser.getEmail());
        assertEquals("Regular", metaUser.getDietType());
        assertEquals("Ann", MainActivity.sMetaUser.getName());
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    /**
     * A user whose last sign-in time (9) is later than its creation time (1), with no provider
     * entries.
     */
    private static final FirebaseUser RETURNING = new FirebaseUser("sample-user", "Sam", null, null,
            new FirebaseUserMetadata(1, 9), Collections.<UserInfo>emptyList());

    @Test
    public void returningUserIsReadBeforeMainStartsOnce() {
        SplashScreenActivity activity = signInResult(RETURNING, Activity.RESULT_OK, new Intent());

        assertEquals("Gain muscle", MainActivity.sMetaUser.getGoal());
        assertEquals(Collections.singletonList("Peanuts"), MainActivity.sMetaUser.getRestrictionsAsList());
        // The returning user's goal, restrictions and past meals come from the stored sample
        // record, not from the FirebaseUser.
        assertEquals("Green Bowl", MainActivity.sMetaUser.getPastMeals().get("first").getRestaurantName());
        assertStarted(activity, MainActivity.class);
        // A second recorded start would mean MainActivity was launched twice.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(2, SplashScreenActivity.sCarouselImagesList.size());
    }

    @Test
    public void carouselReadFailingAfterItSucceededIsIgnored() {
        // The carousel read at launch succeeds; denying it afterwards checks that a later failing
        // read does not block MainActivity.
        mDeniedAfterLaunch = new String[]{"carousel"};
        SplashScreenActivity activity = signInResult(RETURNING, Activity.RESULT_OK, new Intent());

        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void failedSignInFinishesOrShowsTheError() {
        // A cancelled result with no data finishes the splash.
        assertTrue(signInResult(null, Activity.RESULT_CANCELED, null).isFinishing());

        // Each error code is paired with the message it should show: 10 with the no-internet text
        // and 20 with the unknown-error text.
        int[][] errors = {{10, R.string.login_no_internet}, {20, R.string.login_unknown_error}};
        for (int[] error : errors) {
            SplashScreenActivity activity = signInResult(null, Activity.RESULT_CANCELED,
                    new Intent().putExtra(IdpResponse.EXTRA_ERROR_CODE, error[0]));
            TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
            assertEquals(activity.getString(error[1]), snackbar.getText().toString());
            assertFalse(activity.isFinishing());
            // Paused so this round's activity stops listening before the next round launches
            // another.
            mController.pause();
        }
    }

    @Test
    public void backSignsTheUserOut() {
        StartApp.signIn("sample-user", 1, 2);
        // Pressing Back on the splash signs the current user out.
        launch().onBackPressed();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
