/*
 * Checks TransitActivity through its views. Each test opens a fresh activity, clicks buttons or
 * list rows by view id, and asserts on texts, visibility, saved preferences and the intents the
 * activity starts. The helpers all work on the activity field, so open must run first in every
 * test. Expected names, prices and stock come from the HTTPS service's data.
 */
package com.garnovo.zuxtrawish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the product list and cart screen, against the backend stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class TransitActivityTest {
    /**
     * The activity the helpers act on; each call to open replaces it.
     */
    private TransitActivity activity;

    private TransitActivity open(Intent intent) {
        activity = Robolectric.buildActivity(TransitActivity.class, intent).setup().get();
        // setup runs create, start and resume. Clearing started activities drops any started
        // during setup, so getNextStartedActivity later sees only what the test's own clicks
        // start.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private TransitActivity open() {
        return open(new Intent());
    }

    private SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        ListView list = activity.findViewById(R.id.list);
        // Asks the adapter for a newly built row with no view to recycle, so this works without
        // the list having laid out any children.
        return list.getAdapter().getView(position, null, list);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void tapRow(int position) {
        ListView list = activity.findViewById(R.id.list);
        // Passes a null view and uses the position as the row id, which is enough to fire the
        // list's item click listener.
        list.performItemClick(null, position, position);
    }

    @Test
    public void categoryButtonsLoadTheirOwnLists() {
        open();
        click(R.id.txt2);
        assertEquals("Bananas 1 dozen", rowText(0, R.id.textViewCountry));
        // Each category button is expected to replace the list: txt2's list starts with bananas,
        // then rices swaps in the rice list.
        click(R.id.rices);
        assertEquals("Sona Masoori Rice 10kg", rowText(0, R.id.textViewCountry));
        assertEquals("\u20B9 650", rowText(0, R.id.textViewCapital));
        TextView mrp = row(0).findViewById(R.id.mrp);
        assertEquals("MRP \u20B9 720", mrp.getText().toString());
        // The MRP must be struck through by the paint flag, not by its text.
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertNotNull(((ImageView) row(0).findViewById(R.id.imageViewFlag)).getDrawable());
        // A blank " " row follows the last product; this list has one product, so the blank row
        // sits at position 1.
        assertEquals(" ", rowText(1, R.id.textViewCountry));
        assertEquals(View.GONE, activity.findViewById(R.id.txt3).getVisibility());
    }

    @Test
    public void anEmptyListSaysNoItemsAvailable() {
        open();
        // The gi category is expected to come back with no products, which shows the message in
        // txt3.
        click(R.id.gi);
        assertEquals("No Items Available", text(R.id.txt3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt3).getVisibility());
    }

    @Test
    public void cashbackShopRowOpensItsLinkInTheBrowser() {
        open();
        // Picking a product first opens the manage panel, so the test can show that switching to
        // cashback shops hides it.
        tapRow(0);
        click(R.id.txtcbpoints);
        assertEquals(View.GONE, activity.findViewById(R.id.manage).getVisibility());
        assertEquals("Daily Dairy", rowText(1, R.id.textViewCountry));
        // A shop row opens its link as a browser intent instead of opening the manage panel.
        tapRow(1);
        assertEquals(View.GONE, activity.findViewById(R.id.manage).getVisibility());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/dailydairy", browser.getDataString());
    }

    @Test
    public void searchShowsMatchingProductsAndAnEmptyBoxSendsNothing() {
        open();
        ListView list = activity.findViewById(R.id.list);
        Object offers = list.getAdapter();
        // With an empty box the adapter must stay the same instance, which shows that no new list
        // was loaded.
        click(R.id.search);
        assertSame(offers, list.getAdapter());
        ((TextView) activity.findViewById(R.id.searchtxt)).setText("  rICE ");
        click(R.id.search);
        assertEquals("Basmati Rice 5kg", rowText(0, R.id.textViewCountry));
        assertEquals("Sona Masoori Rice 10kg", rowText(1, R.id.textViewCountry));
        assertEquals(" ", rowText(2, R.id.textViewCountry));
    }

    @Test
    public void pickingAProductShowsItsStock() {
        open();
        tapRow(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manage).getVisibility());
        assertEquals("Basmati Rice 5kg", text(R.id.txtclose));
        assertEquals("Add To Cart - Stock(8)", text(R.id.leads));
        tapRow(2);
        // A product reported out of stock disables leads, and picking an in-stock product must
        // enable it again.
        assertEquals(" Out Of Stock ", text(R.id.leads));
        assertFalse(activity.findViewById(R.id.leads).isEnabled());
        tapRow(1);
        assertTrue(activity.findViewById(R.id.leads).isEnabled());
        // Position 5 is past the three offers and the blank row, so no item is chosen.
        tapRow(5);
        assertEquals("No Item Selected", text(R.id.txtclose));
    }

    @Test
    public void aFailedListRequestLeavesNothingToAdd() {
        open();
        tapRow(0);
        // System properties are global to the JVM. Routing HTTPS through an unreachable local
        // proxy makes the next request fail, and the finally block clears them so later tests
        // connect normally.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            // The failed list request gives "0", after which the earlier pick from row 0 must no
            // longer be addable.
            click(R.id.txt2);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        click(R.id.leads);
        assertEquals("Please select an item", text(R.id.txtclose));
        assertEquals("[0]", text(R.id.txt1));
    }

    @Test
    public void addAndRemoveKeepTotalAndBadge() {
        open();
        tapRow(0);
        click(R.id.leads);
        // The total adds up prices (499, then 499 + 145 = 644), and the badge counts the items.
        assertEquals("1 Items Rs 499", text(R.id.txtclose));
        tapRow(1);
        click(R.id.leads);
        assertEquals("2 Items Rs 644", text(R.id.txtclose));
        assertEquals("[2]", text(R.id.txt1));
        // Adding again right after an add finds no selection, so each add clears the pick.
        click(R.id.leads);
        assertEquals("Please select an item", text(R.id.txtclose));
        tapRow(0);
        // Removing row 0's product leaves 644 - 499 = 145 and one item.
        click(R.id.deleteb);
        assertEquals("1 Items Rs 145", text(R.id.txtclose));
        assertEquals("[1]", text(R.id.txt1));
        // Adds two products from txt2's list and one dairy product, then removes that dairy
        // product. The cart keeps the rest in the order they were added: 2, then the two txt2
        // products, giving 2--4--5 with prices 145--60--180.
        click(R.id.txt2);
        tapRow(0);
        click(R.id.leads);
        tapRow(1);
        click(R.id.leads);
        click(R.id.dairy);
        tapRow(0);
        click(R.id.leads);
        tapRow(0);
        click(R.id.deleteb);
        click(R.id.views);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals("2--4--5", end.getStringExtra("cartitem"));
        assertEquals("145--60--180", end.getStringExtra("cartitemp"));
    }

    @Test
    public void checkoutSavesTheCartAndEndActivityShowsIt() {
        open();
        // Checking out an empty cart starts nothing.
        click(R.id.views);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tapRow(0);
        click(R.id.leads);
        tapRow(1);
        click(R.id.leads);
        // Both views and the txt1 badge must check out the same way. The null check before each
        // click makes sure each click starts exactly one activity.
        for (int id : new int[] {R.id.views, R.id.txt1}) {
            assertNull(shadowOf(activity).getNextStartedActivity());
            click(id);
            Intent end = shadowOf(activity).getNextStartedActivity();
            assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
            assertEquals("1--2", end.getStringExtra("cartitem"));
            // Checkout also saves the names under ZUXTRAWISH, and a later open reads the cart back
            // from there.
            assertEquals("Basmati Rice 5kg--Sunflower Oil 1L", prefs("ZUXTRAWISH").getString("cartitemnm", null));
            ViewGroup content = Robolectric.buildActivity(EndActivity.class, end).setup().get().findViewById(android.R.id.content);
            // EndActivity shows one name and price per line and sums them: 499 + 145 = 644.
            assertEquals("Basmati Rice 5kg  \u20B9 499\nSunflower Oil 1L  \u20B9 145\nTotal \u20B9 644", ((TextView) content.getChildAt(0)).getText().toString());
        }
        // A new activity starts from the saved cart, and adding row 1 of the txtess list appends a
        // price of 0 to the saved 499--145.
        open();
        click(R.id.txtess);
        tapRow(1);
        click(R.id.leads);
        click(R.id.views);
        assertEquals("499--145--0", shadowOf(activity).getNextStartedActivity().getStringExtra("cartitemp"));
    }

    @Test
    public void rateAndCancelTheJob() {
        prefs("ZUXTRAWISH").edit().putString("Savedotp", "8765").commit();
        open();
        // Without a rating, cancelling is refused with a toast and the saved job code is kept.
        click(R.id.button);
        assertEquals("Please Provide A Rating", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs("ZUXTRAWISH").contains("Savedotp"));
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        click(R.id.button);
        assertEquals("THIS JOB HAS BEEN CANCELLED. CREATE A NEW JOB", text(R.id.txt3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt3).getVisibility());
        assertFalse(prefs("ZUXTRAWISH").contains("Savedotp"));
    }

    @Test
    public void callTheRiderNeedsThePermission() {
        // The mobile extra is the number to call.
        open(new Intent().putExtra("mobile", "9000000002"));
        // Without CALL_PHONE the first click only asks for the permission and starts nothing;
        // after the grant the same click dials.
        click(R.id.button2);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.button2);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000002", call.getDataString());
    }

    @Test
    public void payFromWalletMovesTheAmount() {
        // These are seeded before open, since the activity is expected to use them when paying.
        prefs("ZUXTRAWISH").edit().putString("Savedotp", "4321").commit();
        prefs("ZUXTRAGODRIVER").edit().putString("Savedphone", "9000000001").commit();
        open(new Intent().putExtra("mobile", "9000000002"));
        ((TextView) activity.findViewById(R.id.txt4)).setText("50");
        ((TextView) activity.findViewById(R.id.txt5)).setText("50");
        click(R.id.button3);
        // Each successful payment of 50 is expected to raise the shown ZUX balance by 50 (100,
        // then 150). The first reply of 450 implies the payer began with 500.
        assertEquals(" WALLET BALANCE 100 ZUX", text(R.id.txt2));
        assertEquals("PAYMENT DONE !! WALLET BALANCE450", text(R.id.txt3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt3).getVisibility());
        click(R.id.button3);
        assertEquals(" WALLET BALANCE 150 ZUX", text(R.id.txt2));
        ((TextView) activity.findViewById(R.id.txt5)).setText("1000");
        click(R.id.button3);
        assertEquals("PAYMENT FAILED", text(R.id.txt3));
    }

    @Test
    public void locationPermissionIsAskedOrGpsUpdatesRegistered() {
        open();
        // Opening without location permission requests it, with ACCESS_COARSE_LOCATION expected
        // first in the request.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Grants only fine location. A second activity then registers GPS updates every 60000 ms
        // and requests no permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TransitActivity> controller = Robolectric.buildActivity(TransitActivity.class).setup();
        LocationManager manager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        assertEquals(60000, shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        // Destroying the activity must remove its GPS request.
        controller.destroy();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void backOpensSplashAndFinishes() {
        open();
        // Back starts SplashActivity, which forwards to TransitActivity again, and finishes this
        // instance.
        activity.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
