/*
 * Splits both extras on "--" and pairs the entries by position, writing one name-and-price line
 * each into a single text view, with the integer total on the last line.
 */
package com.garnovo.zuxtrawish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Check-out screen. Shows the cart handed over in the extras "cartitemnm" and "cartitemp"
 * ("--"-joined names and prices): each name with its price, then the total.
 */
public class EndActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getIntent().getStringExtra("cartitemnm").split("--");
        String[] prices = getIntent().getStringExtra("cartitemp").split("--");
        String cart = "";
        int total = 0;
        // The loop runs over names, so prices needs at least as many entries and each must be a
        // whole number, or onCreate throws; "499--145" gives a total of 644.
        for (int i = 0; i < names.length; i++) {
            cart += names[i] + "  \u20B9 " + prices[i] + "\n";
            total += Integer.parseInt(prices[i]);
        }
        TextView txt = new TextView(this);
        txt.setText(cart + "Total \u20B9 " + total);
        setContentView(txt);
    }
}
