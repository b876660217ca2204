/*
 * The startup screen, which sends the user either to sign-in or to the main screen. While resumed
 * it listens for Firebase auth state. For a signed-in user it starts two one-shot Realtime
 * Database reads: the carousel image URLs go into sCarouselImagesList and the profile goes into
 * MainActivity.sMetaUser. Each read completes its own TaskCompletionSource, and MainActivity
 * starts once both succeed. With no user it reads the carousel and then opens the FirebaseUI
 * sign-in flow. onActivityResult then either writes a new MetaUser for a first sign-in or reads
 * the stored one before starting MainActivity.
 */
package alvoto.metaandroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.login.LoginManager;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alvoto.metaandroid.model.MetaUser;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * The request code that routes the FirebaseUI sign-in result back into onActivityResult.
     */
    private static final int RC_SIGN_IN = 321;
    /**
     * Holds the carousel image URLs that other screens read. onCreate replaces it with a new empty
     * list, and retrieveCarousel refills it.
     */
    public static List<String> sCarouselImagesList;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    private DatabaseReference mUserReference;
    private FirebaseUser mUser;
    private FirebaseAuth mAuth;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mCarouselReference;
    /**
     * Each source is settled by its retrieve method through trySetResult or trySetException, so it
     * settles at most once per activity instance. The two tasks below are what Tasks.whenAll
     * combines.
     */
    private TaskCompletionSource<DataSnapshot> carouselSource = new TaskCompletionSource<>();
    private TaskCompletionSource<DataSnapshot> userSource = new TaskCompletionSource<>();
    private Task carouselTask = carouselSource.getTask();
    private Task userTask = userSource.getTask();
    private Task<Void> allTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //If user not auth-ed in Firebase, start login sequence

        mAuth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mCarouselReference = mFirebaseDatabase.getReference().child("carousel");
        sCarouselImagesList = new ArrayList<>();
        // The listener is added in onResume and removed in onPause, so it runs on every resume. It
        // also reports the current state right after it is added.
        mAuthStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                //If user already signed in, get user information and start MainActivity
                if (user != null) {
                    //get user information: if already registered, pass information to MainActivity
                    mUser = user;
                    //Get carousel images and then call method to get user
                    retrieveCarousel();
                    // Both reads are only started here. The order does not matter, because the
                    // outcome is observed through the shared sources.
                    retrieveUser();
                    // whenAll succeeds only when both reads succeed; if either fails, MainActivity
                    // is not started from here and the failure is shown.
                    allTask = Tasks.whenAll(userTask, carouselTask);
                    allTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // A sign-in result may already have started MainActivity and finished
                            // this screen.
                            if (!isFinishing()) {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            }
                        }
                    });
                    allTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The screen stays open with read_failed. A failed source stays
                            // failed, so whenAll on a later resume fails again at once.
                            showSnackbar(R.string.read_failed);
                        }
                    });
                    //Otherwise, show login widget
                } else {
                    Log.e("SPLASH", "User not signed in");
                    List<AuthUI.IdpConfig> providers = Arrays.asList(
                            new AuthUI.IdpConfig.Builder(AuthUI.GOOGLE_PROVIDER).build(),
                            new AuthUI.IdpConfig.Builder(AuthUI.FACEBOOK_PROVIDER).build());
                    // The completion listener runs on both success and failure, so a failed
                    // carousel read still leads to the sign-in screen. If the source already
                    // settled on an earlier resume, the listener runs right away.
                    retrieveCarousel();
                    carouselSource.getTask().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DataSnapshot> task) {
                            //Log out of Facebook before showing the sign-in screen
                            LoginManager.getInstance().logOut();
                            // Smart Lock is off, so the sign-in screen does not use saved
                            // credentials. The result comes back to onActivityResult under
                            // RC_SIGN_IN.
                            startActivityForResult(AuthUI.getInstance()
                                    .createSignInIntentBuilder()
                                    .setIsSmartLockEnabled(false)
                                    .setTheme(R.style.MetaCyan)
                                    .setAvailableProviders(providers)
                                    .build(), RC_SIGN_IN);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // response is null when there is no response data, and the failure branch treats that
            // as the user backing out.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // Successfully signed in
            if (resultCode == RESULT_OK) {
                //Get latest user information and check if it's first-time sign in
                FirebaseUserMetadata metadata = mAuth.getCurrentUser().getMetadata();
                mUser = mAuth.getCurrentUser();
                // Equal creation and last sign-in timestamps are taken to mean this sign-in just
                // created the account. The null-checked photo URL avoids calling toString on null,
                // and the MetaUser constructor turns the remaining null fields into "None".
                if (metadata.getCreationTimestamp() == metadata.getLastSignInTimestamp()) {
                    //Add this new user to Firebase Realtime database and start MainActivity
                    MetaUser user = new MetaUser(mUser.getUid(), mUser.getDisplayName(), mUser.getEmail(),
                            mUser.getPhotoUrl() == null ? null : mUser.getPhotoUrl().toString());

                    //In case of Facebook, get picture from profile to modify resolution
                    for (UserInfo userInfo : mUser.getProviderData()) {
                        // Putting the constant first keeps a null provider id from throwing. For a
                        // Facebook account, the URL is built from the Facebook user id with a
                        // height of 150 and replaces the photo URL from Firebase.
                        if (FacebookAuthProvider.PROVIDER_ID.equals(userInfo.getProviderId())) {
                            //Set photoUrl in the user information
                            String photoUrl = "https://graph.facebook.com/" + userInfo.getUid() +
                                    "/picture?height=150";
                            user.setPhotoUrl(photoUrl);
                        }
                    }

                    //set static variable to retrieve this data from other activities
                    MainActivity.sMetaUser = user;

                    // The new record goes under users/<uid>, the same path retrieveUser reads. The
                    // write is not awaited before MainActivity starts, because sMetaUser is
                    // already set in memory.
                    mUserReference = mFirebaseDatabase.getReference().child("users");
                    mUserReference.child(mUser.getUid()).setValue(user);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    //Not first time user, retrieve current user information
                    retrieveUser();
                    // MainActivity starts whether the read succeeded or failed. On failure,
                    // sMetaUser keeps whatever it held before.
                    userSource.getTask().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DataSnapshot> task) {
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    });

                }

                // Sign in failed
            } else {
                // The checks run in order. Any error code other than the two below falls through
                // and leaves the screen unchanged.
                if (response == null) {
                    // User pressed back button
                    finish();
                    return;
                }

                // No network
                if (response.getErrorCode() == 10) {
                    showSnackbar(R.string.login_no_internet);
                    return;
                }

                // Unknown error
                if (response.getErrorCode() == 20) {
                    showSnackbar(R.string.login_unknown_error);
                    return;
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here pairs with adding it in onResume, so auth changes are not
        // handled while the screen is paused.
        if (mAuthStateListener != null) {
            mAuth.removeAuthStateListener(mAuthStateListener);
        }
    }

    private void showSnackbar(int id) {
        // android.R.id.content is the root of the activity's content area and serves as the
        // snackbar's anchor.
        Snackbar.make(findViewById(android.R.id.content), id, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAuth.addAuthStateListener(mAuthStateListener);
    }
    /**
     * Reads the carousel node once and copies each child's value into sCarouselImagesList in child
     * order, then completes carouselSource with the snapshot. A cancelled read fails the source
     * instead. Once the source has settled, a repeat call only refreshes the list.
     */
    private void retrieveCarousel() {
        mCarouselReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterable<DataSnapshot> firebaseList = dataSnapshot.getChildren();
                // This read runs again on later resumes, so the list is filled afresh each time.
                sCarouselImagesList.clear();
                for (DataSnapshot image : firebaseList) {
                    // Each child must hold a String value; any other value type fails the cast.
                    sCarouselImagesList.add((String) image.getValue());
                }
                carouselSource.trySetResult(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                carouselSource.trySetException(databaseError.toException());
            }
        });
    }

    /**
     * Reads users/<uid> once, so mUser must be set before this is called. getValue builds a
     * MetaUser through its empty constructor and setters, and gives null when the node does not
     * exist.
     */
    private void retrieveUser() {
        //Read user information from Firebase and save it to static variable in MainActivity
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(mUser.getUid());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                MainActivity.sMetaUser = dataSnapshot.getValue(MetaUser.class);
                userSource.trySetResult(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                userSource.trySetException(databaseError.toException());
            }
        });
    }
    @Override
    public void onBackPressed() {
        //Set user to logged off and exit application
        FirebaseAuth.getInstance().signOut();
        super.onBackPressed();
    }
}
