/*
 * Shows a product catalogue in a list that takes half the screen, keeps a shopping cart in three
 * parallel lists, and hands that cart to EndActivity. onCreate restores the cart from "--"-joined
 * strings in the ZUXTRAWISH preferences, waits on web calls for a wallet balance and the first
 * product list, and wires every button. Most category buttons fetch JSON through GetPosts, parse
 * it with getReport into shared 100-slot row arrays, and attach a new adapter over those arrays. A
 * row tap stores its index in arr_pointer, which the add-to-cart and delete buttons then read,
 * with datarowno setting which indexes count as a selection. The cart is written back to
 * preferences in the same "--" format just before EndActivity starts, while the pay, cancel and
 * call buttons use the mobile and otp values read at start.
 */
package com.garnovo.zuxtrawish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.payumoney.core.PayUmoneySdkInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the GPS listener in onCreate. The four listener callbacks further down have
 * empty bodies, so updates arrive but change nothing.
 */
public class TransitActivity  extends FragmentActivity implements LocationListener {
    TextView txt1;
    Button txt2,search,txtoffer,txtveg,txtnv,txtess,rices,flours,spices,dairy,oils,pulses,snacks,beverages,gi,txtpercare,txtcbpoints,txtviews,sweets;
    LinearLayout paywindow,manage;

    /**
     * mobile comes from the launching intent and is the number b2 dials and b3 pays to.
     * getRiderReport overwrites it, and payment, with the last rider in its response.
     */
    String fromplace=null,toplace=null,fromlat=null,fromlng=null,tolat=null,tolng=null,distance=null,mobile,payment="0",vtype=null,orderdesc=null;
    String walletbalance=null;
    TextView txt3,txt4,txt5,txtotp,txtclose;
    /**
     * Second column of each list row. It holds the price string in product lists and a shop URL
     * after getReportCB. Row taps tell the two apart by this content, and blead parses it as an
     * int.
     */
    private String[] capitalNames = new String[100];
    /**
     * Starts as "0", but onCreate replaces it with the stored value, which is null when nothing
     * was saved under deliverycharge.
     */
    String deliverycharge="0";

    Button b1,b2,b3,b4,blead,bdel;
    EditText et1,et2,et3, et4,et5,searchtxt ;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * otp is first taken from the intent and then replaced in onCreate by the Savedotp preference.
     * cartitemnm1, cartitem1 and cartitemp1 hold the raw "--"-joined cart strings read at start.
     */
    String otp=null,email1,currency=null,mymobile=null,lnm,fnm,address,cartitemnm1=null,cartitem1=null,cartitemp1=null;
    Location location;
    LocationManager locationmanager;
    String riderreportstring=null;
    private ListView listView;
    RatingBar rating;
    /**
     * arr_pointer is the last tapped row index, and datarowno is the row count of the last parsed
     * list. Any index at or above datarowno means no selection. Because datarowno starts at -1,
     * every tap before the first parse is rejected. After an add, arr_pointer becomes 1000, and
     * after a delete it becomes 100. Either value is rejected while the list has no more rows than
     * that.
     */
    int arr_pointer=0,datarowno=-1;
    /**
     * Numeric ids of the listed rows, matched by index to countryNames. The cart stores these ids,
     * and GetLeads is queried with them.
     */
    private int[] campignIds=new int[100];
    /**
     * countryNames holds each row's display name. mrps holds the MRP for products, or the shop
     * address after getReportCB.
     */
    private String[] countryNames=new String[100],mrps=new String[100];
    /**
     * The three cart lists stay parallel. Entry k of cartitem, cartitemp and cartitemnm is the id,
     * integer price and name of the same line, and every add or remove changes all three at one
     * index.
     */
    ArrayList<Integer> cartitem = new ArrayList<Integer>();
    ArrayList<Integer> cartitemp = new ArrayList<Integer>();
    ArrayList<String> cartitemnm = new ArrayList<String>();
    /**
     * cartindex mirrors the cart size shown in txt1 as [n]. It is set from the restored id count
     * and moves by one on each add or remove.
     */
    int  geocodingflag = 0,cartindex=0;
    /**
     * Drawable resource ids for each row, looked up by name in getReport. getIdentifier gives 0
     * when no drawable has that name.
     */
    private Integer[] imageid = new Integer[100];
    SharedPreferences sharedpreferences;
    /**
     * Request codes passed to requestPermissions. The call-phone request in b2 also passes code 0.
     */
    private static final int MY_PERMISSIONS_ACCESS_FINE_LOCATION = 1;
    private static final int MY_PERMISSIONS_ACCESS_COARSE_LOCATION = 0;
    AppPreference mAppPreference;
    public static final String Savedotp="null";
    private static LatLng l1, l2;

    /**
     * The order matters here. The cart is restored and txt3 is looked up before the first GetPosts
     * call, because getReport writes to txt3 and the adapter is built from the arrays it fills.
     * Every web task is waited on with get(), so the method goes on only after each reply arrives
     * or fails.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The cart, the session values and the delivery charge all live in this private file. The
        // cart keys read here are the same ones that the txtviews and txt1 buttons write.
        sharedpreferences = getSharedPreferences("ZUXTRAWISH", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        otp=intent.getStringExtra("otp");
        mobile=intent.getStringExtra("mobile");
        walletbalance=intent.getStringExtra("walletbalance");
        mymobile = sharedpreferences.getString("Savedphone", null); currency = sharedpreferences.getString("Savedcurrency", null); email1 = sharedpreferences.getString("Savedemail", null);
        // Replaces the otp taken from the intent a few lines above. When no Savedotp is stored,
        // otp becomes null and the b3 payment is skipped.
        otp = sharedpreferences.getString("Savedotp", null);
        cartitemnm1 = sharedpreferences.getString("cartitemnm", null);
        cartitem1 = sharedpreferences.getString("cartitem", null);
        cartitemp1 = sharedpreferences.getString("cartitemp", null);
        // Becomes null when no deliverycharge has been stored. blead later writes this value back
        // unchanged through String.valueOf.
        deliverycharge= sharedpreferences.getString("deliverycharge", null);
        txt1 = (TextView) findViewById(R.id.txt1);
        // The cart is restored only when all three strings exist, so a partial set of keys leaves
        // the cart empty.
        if(cartitemnm1!=null&&cartitem1!=null&&cartitemp1!=null) {
            // For example, names "Rice--Oil", prices "50--120" and ids "12--7" restore a two-item
            // cart. Its total is 170, and the badge shows [2].
            String[] names = cartitemnm1.split("--");
            String[] prices = cartitemp1.split("--");
            String[] ids = cartitem1.split("--");
            // Cleared first, so the lists hold exactly the stored cart and nothing from before.
            cartitemnm.clear(); cartitem.clear();
            cartitemp.clear();
            for (int i1 = 0; i1 < names.length; i1++) {
                cartitemnm.add(names[i1]);
            }
            for (int i1 = 0; i1 < prices.length; i1++) {
                // Each stored price must be an integer string, because parseInt throws
                // NumberFormatException otherwise.
                cartitemp.add(Integer.parseInt(prices[i1]));
            }
            for (int i1 = 0; i1 < ids.length; i1++) {
                cartitem.add(Integer.parseInt(ids[i1]));
            }
            // The badge count comes from the id string alone, so it matches cartitem.size().
            cartindex=ids.length; txt1.setText("[" + cartindex + "]");
        }
        System.out.println("mobile FROM INTENT "+mobile);
        System.out.println("mobile FROM sp "+mymobile);
        txt2=(Button) findViewById(R.id.txt2);
        txt3=(TextView)findViewById(R.id.txt3);
        txtotp=(TextView)findViewById(R.id.txtotp);
        manage=(LinearLayout)findViewById(R.id.manage);
        bdel=(Button) findViewById(R.id.deleteb);
        blead=(Button) findViewById(R.id.leads);
        txtoffer=(Button)findViewById(R.id.txtoffer);
        txtveg=(Button)findViewById(R.id.txtveg);
        txtnv=(Button)findViewById(R.id.txtnv);
        txtess=(Button)findViewById(R.id.txtess);
        txtpercare=(Button)findViewById(R.id.txtpercare);
        rices=(Button)findViewById(R.id.rices);
        flours=(Button)findViewById(R.id.flours);
        oils=(Button)findViewById(R.id.oils);
        beverages=(Button)findViewById(R.id.beverages);
        spices=(Button)findViewById(R.id.spices);
        snacks=(Button)findViewById(R.id.snacks);
        pulses=(Button)findViewById(R.id.pulses);
        dairy=(Button)findViewById(R.id.dairy);
        gi=(Button)findViewById(R.id.gi);
        txtcbpoints=(Button)findViewById(R.id.txtcbpoints);
        txtclose=(TextView)findViewById(R.id.txtclose);
        txtviews=(Button)findViewById(R.id.views);
        search=(Button)findViewById(R.id.search);
        searchtxt=(EditText)findViewById(R.id.searchtxt);


        // paid is reset to "0" each time this screen is created. commit writes it at once, before
        // the blocking web calls below.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("paid", "0");
        editor.commit();
        try {
            AddToWalletTask webrequest= new AddToWalletTask();
            // AddToWalletTask gets the stored own phone, otp, 0, email and currency. Its reply
            // must parse as an int and is only logged here, while b3 puts a balance on screen.
            String sp = webrequest.execute(mymobile, otp,0,email1,currency).get();
            int spint=Integer.parseInt(sp);
            System.out.println("GOT WALLET BALANCE " + spint+ " ZUX ");
        } catch (ExecutionException e) {
            System.out.println("GOT WALLET ERROR " + e); e.printStackTrace();
        } catch (InterruptedException e) {
            System.out.println("GOT WALLET ERROR " + e); e.printStackTrace();
        }

        try {
            GetPosts webrequest=new GetPosts();
            // Loads the list for code 111, the same code txtoffer reloads, so the screen opens on
            // that list.
            String response=webrequest.execute(111).get();
            // getReport must fill the row arrays before the adapter below is built from them.
            getReport(response);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.out.println("OTP FROM INTENT " + (otp != null ? "****" : null));
        listView = (ListView)findViewById(R.id.list);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // ListView layout params take pixels. heightPixels covers the display height only, without
        // any window decorations.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list gets half the screen height, for example 960 px on a 1920 px display.
        params.height =  height/2;
        listView.setLayoutParams(params);
        listView.requestLayout();
        // Every later reload builds a new adapter the same way after getReport or getReportCB has
        // rewritten the arrays.
        CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stored before the URL check, so a shop row also leaves arr_pointer set for blead
                // and bdel.
                arr_pointer=position;
                manage.setVisibility(View.VISIBLE);
                txtclose.setText(countryNames[position]);
                String link=capitalNames[position];
                // In lists built by getReportCB the second column holds a URL, so those rows open
                // a browser and hide the cart buttons. In product lists it holds the price, and the
                // stock lookup below runs instead.
                if (link.contains("https://")) {
                    manage.setVisibility(View.GONE);
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browser);
                }
                else {
                    try {
                        int count=0;
                        // Blank slots past the parsed row count, and any tap before the first
                        // parse (datarowno -1), count as no selection.
                        if(arr_pointer>=datarowno) {
                            txtclose.setText("No Item Selected");
                        }
                        else {
                            GetLeads task=new GetLeads();
                            // GetLeads returns the stock count for this row's id as text. A count
                            // of 0 disables Add To Cart and relabels it Out Of Stock, and any
                            // positive count enables it again.
                            String resp=task.execute(campignIds[arr_pointer],0).get();
                            count=Integer.parseInt(resp);
                            System.out.println("lead data for campaign "+ campignIds[arr_pointer] + " " +count);
                            blead.setText("Add To Cart - Stock("+ count +")");
                            if(count==0) {blead.setEnabled(false); blead.setText(" Out Of Stock "); }
                            if(count>0) {blead.setEnabled(true); }
                        }
                    }
                    catch (ExecutionException e) {
                        System.out.println("END ACTIVITY WALLET BALANCE CHECK ERROR " + e); }
                    catch (InterruptedException e) {
                        System.out.println("END ACTIVITY WALLET BALANCE CHECK ERROR " + e); }
                }
            }
        });
        rating =  (RatingBar)findViewById(R.id.ratingBar);
        rating.setNumStars(5);
        et1 = (EditText) findViewById(R.id.txt4);
        et2 = (EditText) findViewById(R.id.txt5);
        System.out.println("GOT WALLET BALANCE " + walletbalance+ " ZUX ");
        paywindow = (LinearLayout)findViewById(R.id.paywindow);
        b1 = (Button) findViewById(R.id.button);
        b2 = (Button) findViewById(R.id.button2);
        b3 = (Button) findViewById(R.id.button3);
        b4 = (Button) findViewById(R.id.buttonp);
        b4.setVisibility(View.GONE);
        // Cancels the job once a star rating is given. A rating of 0 only shows a toast and sends
        // nothing.
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                float rt = rating.getRating();
                if(rt==0) {
                    Toast.makeText(TransitActivity.this, "Please Provide A Rating", Toast.LENGTH_LONG).show();
                }
                else {
                    try {
                        CancelTask tsk = new CancelTask();
                        // CancelTask gets the own phone, otp, the rating (0.5 to 5 on this
                        // five-star bar) and 0. Its reply must parse as an int, and the value is
                        // only logged.
                        String resp = tsk.execute(mymobile, otp, rt, 0).get();
                        int resp1 = Integer.parseInt(resp);
                        System.out.println("GOT cancel job " + resp1);
                        // Clearing Savedotp affects only the next onCreate. The otp field in
                        // memory keeps its value until this screen is created again.
                        editor.putString("Savedotp", null); editor.commit();
                        txt3.setVisibility(View.VISIBLE);
                        txt3.setText("THIS JOB HAS BEEN CANCELLED. CREATE A NEW JOB");
                    } catch (ExecutionException e) {
                        System.out.println("cancel job ERROR " + e); e.printStackTrace();
                    } catch (InterruptedException e) {
                        System.out.println("cancel job ERROR " + e); e.printStackTrace();
                    }
                }
            }
        });

        // Dials the intent's mobile. If CALL_PHONE has not been granted, it requests that
        // permission and makes no call, so the user must tap again after granting. When the system
        // reports that a rationale is due, nothing is requested at all.
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("CALLING FROM TRANSIT "+mobile);
                if (mobile!=null){
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mobile));
                    if (ActivityCompat.checkSelfPermission(TransitActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        System.out.println("CALL PERMISSION NOT THERE");
                        if (ActivityCompat.shouldShowRequestPermissionRationale(TransitActivity.this, Manifest.permission.CALL_PHONE)) { } else {
                            ActivityCompat.requestPermissions(TransitActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_ACCESS_COARSE_LOCATION);
                        }
                        System.out.println("PERMISSION GRANTED" + 0);
                    } else {
                        startActivity(phoneIntent);
                    }
                }
            }
        });

        // Refreshes the wallet balance label in txt2, then pays from the payer's wallet to mobile
        // with the two amounts typed in et1 and et2.
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The payer's phone is read from the driver preferences file. The cart and
                // delivery charge stay in the one opened in onCreate.
                SharedPreferences driverpreferences = getSharedPreferences("ZUXTRAGODRIVER", Context.MODE_PRIVATE);
                String payermobile = driverpreferences.getString("Savedphone", null);
                try {
                    AddToWalletTask webrequest1= new AddToWalletTask();
                    // This balance query passes mobile, the number from the intent, not the stored
                    // own phone used for the query in onCreate.
                    String sp1 = webrequest1.execute(mobile,otp,0,email1,currency).get();
                    int spint1=Integer.parseInt(sp1);
                    System.out.println("GOT WALLET BALANCE " + spint1 + " ZUX ");
                    txt2.setText(" WALLET BALANCE " + spint1 + " ZUX");
                } catch (ExecutionException e) {
                    System.out.println("GOT WALLET ERROR " + e); e.printStackTrace();
                } catch (InterruptedException e) {
                    System.out.println("GOT WALLET ERROR " + e); e.printStackTrace();
                }
                // getText().toString() returns a string and never null, so the checks below really
                // filter only payermobile, mobile and otp. Empty amount fields are sent as empty
                // strings.
                String amt1 = et1.getText().toString();
                String zuxamt = et2.getText().toString();
                System.out.println("PAYING FROM WALLET " + payermobile + " to " + mobile + " otp= "+(otp != null ? "****" : null)+" "+amt1+" "+zuxamt);
                if(payermobile!=null&&mobile!=null&&otp!=null&&amt1!=null&&zuxamt!=null) {
                    try {
                        PayFromWalletTask webrequest2= new PayFromWalletTask();
                        // PayFromWalletTask takes the payer, payee, otp and the two amounts in
                        // that order. A reply that is not an integer lands in the catch below and
                        // shows PAYMENT FAILED.
                        String sp2 = webrequest2.execute(payermobile,mobile,otp,amt1,zuxamt).get();
                        int spint2=Integer.parseInt(sp2);
                        sharedpreferences.edit();
                        txt3.setVisibility(View.VISIBLE);
                        txt3.setText("PAYMENT DONE !! WALLET BALANCE"+spint2);
                    } catch (Exception e) {
                        System.out.println("PAY FROM WALLET ERROR " + e);
                        txt3.setVisibility(View.VISIBLE);
                        txt3.setText("PAYMENT FAILED");
                    }
                } }
        });
        // Removes the selected product from the cart only if its id is already in it. With no
        // valid selection, it just asks the user to select an item.
        bdel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(arr_pointer>=datarowno){
                    txtclose.setText("Please select an item");
                }
                else if(cartitem.contains(campignIds[arr_pointer])) {
                    // The first cart entry with this id is removed, at the same position in all
                    // three lists, so an item added twice stays in the cart once and every name
                    // keeps its own price.
                    int cartpos = cartitem.indexOf(campignIds[arr_pointer]);
                    cartitemnm.remove(cartpos);
                    cartitem.remove(cartpos);
                    cartitemp.remove(cartpos);
                    // After the removal, cartindex drops by one to track the cart size. The
                    // display update below runs only while that count is not negative.
                    arr_pointer = 100; cartindex = cartindex - 1;
                    if (cartindex >= 0) {
                        // findSum adds the remaining prices. For example, a cart [50, 120] shows
                        // "2 Items Rs 170".
                        txtclose.setText(cartitemnm.size() + " Items Rs " + findSum(cartitemp));
                        txt1.setText("[" + cartindex + "]");
                    }
                }}
        });
        // Adds the selected row to the cart, and adding the same row again creates a duplicate
        // line. Nothing here checks the GetLeads stock count, because the button's enabled state
        // already does that.
        blead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(arr_pointer>=datarowno) {
                    txtclose.setText("Please select an item");
                }
                else {
                    cartitemnm.add(countryNames[arr_pointer]);
                    cartitem.add(campignIds[arr_pointer]);
                    // The price column must be an integer string here. Shop rows hold a URL
                    // instead, but tapping one hides the manage panel that contains this button.
                    cartitemp.add(Integer.parseInt(capitalNames[arr_pointer]));
                    arr_pointer = 1000; cartindex = cartindex + 1;
                    txtclose.setText(cartitemnm.size() + " Items Rs " + findSum(cartitemp));
                    txt1.setText("[" + cartindex + "]");
                    // Only the delivery charge is saved on add. The cart lists reach preferences
                    // only when the cart is opened through txtviews or txt1.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("deliverycharge", String.valueOf(deliverycharge));
                    editor.commit();
                }
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The emptiness check runs before trim, so text made only of spaces passes and is
                // sent as an empty term.
                if(TextUtils.isEmpty(searchtxt.getText().toString()))
                {
                }
                else
                {
                    String term=searchtxt.getText().toString().trim();
                    try {
                        SearchPosts task=new SearchPosts();
                        // The search reply goes through getReport, so it must be in the same
                        // riders format as a category list.
                        String response=task.execute(term).get();
                        // Clearing the adapter and then setting a new one makes the ListView
                        // rebuild its rows from the rewritten arrays.
                        getReport(response); listView.setAdapter(null);
                        CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps);
                        listView.setAdapter(adapter);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Each category button below repeats this fetch, parse and rebuild pattern, passing its
        // own list code to GetPosts.
        txtoffer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(111).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // A View keeps only its last OnClickListener, so the txtveg listener set further down
        // replaces this one. Both send code 3.
        txtveg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(3).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        txtpercare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(4).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        txtess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(5).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the cart and does nothing when it is empty. Otherwise it joins the three lists,
        // stores them under the keys onCreate restores, and starts EndActivity with the same
        // strings as extras. The "Please select an item" text is shown but does not stop the
        // navigation.
        txtviews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(cartitem.size()<=0) {
                    return;
                }
                if(arr_pointer>=datarowno) {
                    txtclose.setText("Please select an item");
                }
                String ids=null,names=null,prices=null;
                // Every id, price and name is kept, a zero price too, so the joined strings stay
                // parallel. Ids [12, 7] give "12--7", the same format onCreate splits on restore.
                ids=String.valueOf(cartitem.get(0));
                for(int t1=1;t1<cartitem.size(); t1++) { ids=ids+"--"+String.valueOf(cartitem.get(t1)); }
                prices=String.valueOf(cartitemp.get(0));
                for(int t1=1;t1<cartitemp.size(); t1++) { prices=prices+"--"+String.valueOf(cartitemp.get(t1)); }
                names=String.valueOf(cartitemnm.get(0));
                for(int t1=1;t1<cartitemnm.size(); t1++) { names=names+"--"+String.valueOf(cartitemnm.get(t1)); }
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // commit writes synchronously, so the stored cart is in place before EndActivity
                // starts.
                editor.putString("cartitem",ids); editor.putString("cartitemnm",names);  editor.putString("cartitemp",prices); editor.commit();
                Intent intent = new Intent(TransitActivity.this, EndActivity.class);
                intent.putExtra("cartitemnm",names); intent.putExtra("cartitem",ids);intent.putExtra("cartitemp",prices); startActivity(intent);
            }
        });
        // The [n] badge repeats what txtviews does, with the same keys and the same extras.
        txt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(cartitem.size()<=0) {
                    return;
                }
                if(arr_pointer>=datarowno) {
                    txtclose.setText("Please select an item");
                }
                String ids=null,names=null,prices=null;
                ids=String.valueOf(cartitem.get(0));
                for(int t1=1;t1<cartitem.size(); t1++) { ids=ids+"--"+String.valueOf(cartitem.get(t1)); }
                prices=String.valueOf(cartitemp.get(0));
                for(int t1=1;t1<cartitemp.size(); t1++) { prices=prices+"--"+String.valueOf(cartitemp.get(t1)); }
                names=String.valueOf(cartitemnm.get(0));
                for(int t1=1;t1<cartitemnm.size(); t1++) { names=names+"--"+String.valueOf(cartitemnm.get(t1)); }
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("cartitem",ids); editor.putString("cartitemnm",names);  editor.putString("cartitemp",prices); editor.commit();
                Intent intent = new Intent(TransitActivity.this, EndActivity.class);
                intent.putExtra("cartitemnm",names); intent.putExtra("cartitem",ids);intent.putExtra("cartitemp",prices); startActivity(intent);
            }
        });
        txtveg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(3).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // txt2 also works as the wallet balance label set by b3 and as the order list set by
        // getRiderReport. Tapping it loads the list for code 1.
        txt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(1).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
          }
        });

        txtnv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(2).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        rices.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(20).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        pulses.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(21).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        oils.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(22).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        spices.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(23).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        snacks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(24).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        beverages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(25).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        flours.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(26).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        dairy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(27).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        gi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPosts task=new GetPosts();
                    String response=task.execute(28).get();
                    getReport(response); listView.setAdapter(null);
                    CustomCountryList adapter = new CustomCountryList(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Uses GetPostsCB and getReportCB, so the rows become shops whose second column is a URL.
        // They are shown through CustomCountryListCB instead of the product adapter.
        txtcbpoints.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    GetPostsCB task=new GetPostsCB();
                    String response=task.execute(29).get();
                    getReportCB(response); listView.setAdapter(null);
                    CustomCountryListCB adapter = new CustomCountryListCB(TransitActivity.this, countryNames, capitalNames, imageid,mrps); listView.setAdapter(adapter);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        //GET LOCATION PERMISSION ////////////////////////
        locationmanager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Permissions are requested only when both fine and coarse location are missing. In that
        // case onCreate returns right after asking, and no updates are registered during this
        // creation.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_ACCESS_FINE_LOCATION);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_ACCESS_COARSE_LOCATION);
            return;
        }
        else{
            // Asks for GPS fixes at most every 60 000 ms, with a minimum distance of 0 m, sent to
            // this activity's onLocationChanged.
            locationmanager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 0, this);
            // Reads the last known network fix once into location. It can be null when the
            // provider has no cached fix.
            location = locationmanager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);  }
    }

    public void onLocationChanged(Location location) { }
    public void onStatusChanged(String provider, int status, Bundle extras) {}
    public void onProviderEnabled(String provider) {}
    public void onProviderDisabled(String provider) {}
    /**
     * GPS updates registered in onCreate end with this activity.
     */
    protected void onDestroy() { super.onDestroy(); locationmanager.removeUpdates(this); }
    /**
     * Adds the integer prices in order; for example, [50, 120, 30] gives 200 and an empty list
     * gives 0. The sum is an int, so totals past Integer.MAX_VALUE wrap around.
     */
    public static int findSum(ArrayList<Integer> arr)
    {
        int sum = 0;
        for(int i=0; i<arr.size(); i++)
            sum += arr.get(i);
        return sum;
    }
    /**
     * Back starts SplashActivity and finishes this screen instead of returning to the previous
     * activity in the stack.
     */
    public void onBackPressed()
    {
        Intent intent = new Intent(TransitActivity.this, SplashActivity.class);
        startActivity(intent);finish();
    }
    /**
     * Fetches rider data with GetMyRiderTask for the current otp, ignoring its response argument,
     * and reads the riders array of the reply. Each rider updates mobile, payment and txt2, and
     * shows the call, cancel and b4 buttons.
     */
    private void getRiderReport(String response) {
        try {
            GetMyRiderTask gm= new GetMyRiderTask();
            riderreportstring = null;
            try {
                riderreportstring = gm.execute(otp).get();
                getRiderReport(riderreportstring);
            } catch (ExecutionException e) { e.printStackTrace();
            } catch (InterruptedException e) { System.out.println("Get Rider Error"+e); }

            System.out.println("SEARCHING RIDERS..");
            // Expects an object with a riders array. A missing key or bad JSON throws and ends up
            // in the outer catch, which only logs the message.
            JSONObject jsonObj = new JSONObject(riderreportstring);
            JSONArray jsonArray = jsonObj.getJSONArray("riders");
            System.out.println("jsonObject array 2");
            if(jsonArray==null){
                System.out.println("jsonObject array 2 null");
                System.out.println("Waiting For Rider Confirmation .. ");
            }
            else {
                String mobile1 = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String orderlist = jsonObject.getString("orderlist");
                    String uid = jsonObject.getString("uid"); String status = jsonObject.getString("status");
                    String fnm = jsonObject.getString("fnm");mobile1 = jsonObject.getString("mobile");
                    // Each pass overwrites the field, so after the loop mobile and payment hold
                    // the last rider's values, and b2 and b3 use that number.
                    mobile = mobile1;
                    String lat = jsonObject.getString("lat"); String lng = jsonObject.getString("lng");
                    payment = jsonObject.getString("deliveryfees");
                    jsonObject.getString("vtype");
                    b2.setVisibility(View.VISIBLE);
                    b1.setVisibility(View.VISIBLE);
                    System.out.println("Rider " + fnm + " on your way.. Ph: " + mobile);
                    txt2.setText(orderlist);
                    b4.setVisibility(View.VISIBLE);
                    // lat and lng must parse as doubles, or the loop stops at this rider and the
                    // outer catch logs the error.
                    LatLng l2 = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    Location rider = new Location("Rider "+fnm);
                } } }
        catch(Exception ee){System.out.println("GET RIDER Report Error" + ee.getMessage()); }
    }

    /**
     * Parses a response holding a riders array into the row arrays. Row i gets name pnm, the
     * price, mrp, the numeric pid and the drawable named "zw" plus pimg.
     */
    private void getReport(String response1) {
        // The 100-slot arrays are blanked first, so rows from an earlier, longer list do not
        // appear beside a shorter new one. They hold no rows until a response is parsed.
        Arrays.fill(countryNames, " ");
        Arrays.fill(capitalNames, " ");
        Arrays.fill(mrps, " ");
        Arrays.fill(imageid, 0);
        Arrays.fill(campignIds, 0);
        // Set to 0 before parsing, so a reply that fails to parse leaves no row selectable.
        datarowno = 0;
        try {
            System.out.println("SEARCHING ITEMS..");
            System.out.println("POSTS FETCHED TO MAIN");
            JSONObject jsonObj = new JSONObject(response1);
            JSONArray jsonArray = jsonObj.getJSONArray("riders");
            System.out.println("jsonObject array");
            // Set before the loop, so if a later row fails, datarowno still counts it even though
            // its slots stay blank. Rows past the hundredth cannot be stored, because the arrays
            // have 100 slots.
            datarowno = jsonArray.length();
            // An empty array shows "No Items Available" in txt3, and a non-empty one hides that
            // message again.
            if(jsonArray.length()==0){
                txt3.setVisibility(View.VISIBLE);
                txt3.setText("No Items Available");
            }
            else {
                txt3.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String pid = jsonObject.getString("pid");
                    String pnm = jsonObject.getString("pnm");
                    String pimg = jsonObject.getString("pimg");
                    String price = jsonObject.getString("price");
                    String mrpi = jsonObject.getString("mrp");
                    countryNames[i] = pnm;
                    capitalNames[i] = price;
                    mrps[i] = mrpi;
                    // pid must be an integer string. A bad one throws, ends the loop and keeps
                    // only the rows already filled.
                    campignIds[i] =Integer.parseInt(pid);
                    // For example, pimg "45" looks up the drawable zw45, and imageid gets 0 when
                    // no such drawable exists.
                    String fileNm = "zw" + pimg;
                    System.out.println("IMAGE NM" + "" + fileNm);
                    imageid[i] = getResources().getIdentifier(fileNm, "drawable", getPackageName());
                    System.out.println("IMAGE NM" + "" + imageid[i]);
                } } }
        catch (Exception ee) {System.out.println("Campaign Report Error" + ee.getMessage());
        }
    }

    /**
     * Clears and parses the arrays the same way as getReport, but each row is a shop: sh_id, name,
     * uniq and cbaddress.
     */
    private void getReportCB(String response1) {
        Arrays.fill(countryNames, " ");Arrays.fill(capitalNames, " ");Arrays.fill(mrps, " ");
        Arrays.fill(imageid, 0);Arrays.fill(campignIds, 0); datarowno = 0;
        // Shops are no cart items, so the cart buttons stay hidden until a product row is tapped.
        manage.setVisibility(View.GONE);
        try {
            System.out.println("SEARCHING ITEMS..");
            System.out.println("POSTS FETCHED TO MAIN");
            JSONObject jsonObj = new JSONObject(response1);
            JSONArray jsonArray = jsonObj.getJSONArray("riders");
            System.out.println("jsonObject array");
            datarowno = jsonArray.length();
            if(jsonArray.length()==0){
                txt3.setVisibility(View.VISIBLE);
                txt3.setText("No Items Available");
            }
            else {
                txt3.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String shId = jsonObject.getString("sh_id");
                    String name = jsonObject.getString("name");
                    String uniq = jsonObject.getString("uniq");
                    String cbaddress = jsonObject.getString("cbaddress");
                    countryNames[i] = name;
                    // Writing a https URL into the price column is what makes a tap on this row
                    // open the browser instead of looking up stock.
                    capitalNames[i] = "https://shop.example/"+uniq;
                    mrps[i] = cbaddress;
                    campignIds[i] =Integer.parseInt(shId);
                    // The image name here comes from the shop id rather than from an image field.
                    String fileNm = "zw" + shId;
                    System.out.println("IMAGE NM" + "" + fileNm);
                    imageid[i] = getResources().getIdentifier(fileNm,"drawable", getPackageName());
                } } }
        catch (Exception ee) {System.out.println("Campaign Report Error" + ee.getMessage()); }
    }

    /**
     * Returns the length of the riders array, or 0 when the reply does not parse. Unlike
     * getReport, it leaves the row arrays and datarowno unchanged.
     */
    private int getReport1(String response1) {
        try {
            System.out.println("SEARCHING COOKS..");
            System.out.println("POSTS FETCHED TO MAIN");
            JSONObject jsonObj = new JSONObject(response1);
            JSONArray jsonArray = jsonObj.getJSONArray("riders");
            System.out.println("jsonObject array");
            return jsonArray.length();
        } catch (Exception ee) {System.out.println("Campaign Report Error" + ee.getMessage());return 0;
        }
    }
}
