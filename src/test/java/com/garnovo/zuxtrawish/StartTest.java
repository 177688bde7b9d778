/*
 * Runs the real start path. It finds the launcher activity named in the manifest, runs it, takes
 * the intent that activity starts and builds TransitActivity from that intent, so both tests see
 * the screen as a user would reach it. The first test checks the offers list with an empty cart
 * badge; the second saves a cart before launch.
 */
package com.garnovo.zuxtrawish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as Android runs it: the manifest's launcher through to TransitActivity. The README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    static TransitActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by the name in the manifest, so the test follows whatever
        // activity is declared as the launcher.
        Class<? extends Activity> splash = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // Robolectric records started activities instead of opening them, so the intent
        // SplashActivity sent is taken here and built by hand.
        Intent next = shadowOf(Robolectric.buildActivity(splash, launcher).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(TransitActivity.class, next).setup().get();
    }

    @Test
    public void launcherOpensTransitActivityWithTheOffersList() throws Exception {
        TransitActivity activity = launch();
        ListView list = activity.findViewById(R.id.list);
        // Prints the rows up to the blank " " entry that is expected after the last offer.
        for (int i = 0; i < list.getCount() && !list.getItemAtPosition(i).equals(" "); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewCapital);
            System.out.println("ROW " + list.getItemAtPosition(i) + "  " + row.getText());
        }
        assertEquals("Basmati Rice 5kg", list.getItemAtPosition(0));
        assertEquals("Masala Tea 250g", list.getItemAtPosition(2));
        assertEquals(" ", list.getItemAtPosition(3));
        assertEquals("[0]", ((TextView) activity.findViewById(R.id.txt1)).getText().toString());
    }

    @Test
    public void savedCartComesBackWithItsBadge() throws Exception {
        // This is committed before launch so the saved two-item cart is already there when
        // TransitActivity is created; two ids in cartitem are expected to show as [2].
        RuntimeEnvironment.getApplication().getSharedPreferences("ZUXTRAWISH", Context.MODE_PRIVATE).edit()
                .putString("cartitem", "1--2").putString("cartitemp", "499--145").putString("cartitemnm", "Basmati Rice 5kg--Sunflower Oil 1L").commit();
        TransitActivity activity = launch();
        assertEquals("[2]", ((TextView) activity.findViewById(R.id.txt1)).getText().toString());
    }
}
