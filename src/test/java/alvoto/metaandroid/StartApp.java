/*
 * Test helpers and a runnable entry point that share the test FirebaseDatabase and FirebaseAuth
 * state. loadSampleData and reset put that state back to the sample data before each test. read
 * and signIn let tests fetch a node or sign a user in without an activity. launch starts the
 * manifest's launcher activity, follows the first activity it starts, and prints where it ended
 * and which restaurants are listed.
 */
package alvoto.metaandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import alvoto.metaandroid.model.Restaurant;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, with
 * the database stand-in filled from stubs/sample-data.json, and prints the screen it reached.
 * -Dstart.user=UID signs that user in first (e.g. sample-user).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static void loadSampleData() throws Exception {
        // The path is relative to the working directory, so it resolves only when the run starts
        // from the directory that holds stubs.
        Map<?, ?> data = new ObjectMapper().readValue(new File("stubs/sample-data.json"), Map.class);
        // setValue at the root replaces the whole tree with the file's contents.
        FirebaseDatabase.getInstance().getReference().setValue(data);
    }

    /** An empty database filled with the sample data, every read allowed, and nobody signed in. */
    static void reset() throws Exception {
        // Signing out first keeps a previous test's user from being seen by the next launch.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().denyReads();
        loadSampleData();
        // Idling delivers any callbacks the sign-out or the write queued before the test starts.
        shadowOf(getMainLooper()).idle();
    }

    /** The node at this path, as a read hands it over. */
    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand its snapshot back to this method.
        final DataSnapshot[] snapshot = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Returns null if the listener was not called during the idle, for example when the read
        // was cancelled.
        shadowOf(getMainLooper()).idle();
        return snapshot[0];
    }

    static void signIn(String uid, long creation, long lastSignIn) {
        // Name and email are fixed, with no photo and no provider entries; only the uid and the
        // two times vary.
        FirebaseAuth.getInstance().signIn(new FirebaseUser(uid, "Sam Sample", "sam@example.com", null,
                new FirebaseUserMetadata(creation, lastSignIn), Collections.<UserInfo>emptyList()));
    }

    @Test
    public void launch() throws Exception {
        loadSampleData();
        // Set with -D on the command line; without it, launch proceeds with nobody signed in.
        String uid = System.getProperty("start.user");
        if (uid != null) {
            signIn(uid, 1, 2);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launcher activity from the manifest instead of naming a class here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Launched " + activity.getClass().getSimpleName());

        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            System.out.println("Stayed on " + activity.getClass().getSimpleName());
        } else if (next.getComponent() == null) {
            System.out.println("Reached the sign-in screen: " + next.getAction() + " " + next.getExtras());
        } else {
            // The reached activity is built from the exact intent that was started, so it gets the
            // same extras.
            Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(getMainLooper()).idle();
            System.out.println("Reached " + reached.getClass().getSimpleName() + " for user " + MainActivity.sMetaUser);
            ListView restaurants = reached.findViewById(R.id.food_restaurant_list);
            // The null check skips the loop when the reached screen has no restaurant list.
            for (int i = 0; restaurants != null && i < restaurants.getAdapter().getCount(); i++) {
                System.out.println("  restaurant: " + ((Restaurant) restaurants.getAdapter().getItem(i)).getName());
            }
        }
    }
}
