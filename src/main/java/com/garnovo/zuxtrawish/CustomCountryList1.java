/*
 * Adapter that fills each row_item row with a name, a second text line and an image resource,
 * taken from three parallel arrays at the row's position. Unlike the other adapters, it has no MRP
 * field.
 */
package com.garnovo.zuxtrawish;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomCountryList1 extends ArrayAdapter{

    private String[] countryNames;

    private String[] capitalNames;

    private Integer[] imageid;



    private Activity context;


    public CustomCountryList1(Activity context, String[] countryNames, String[] capitalNames, Integer[] imageid){

        // The item count comes from imageid, so countryNames and capitalNames must each hold at
        // least imageid.length entries, or getView throws for the later rows.
        super(context, R.layout.row_item, imageid);
        this.context = context;
        this.countryNames = countryNames;
        this.capitalNames = capitalNames;


        this.imageid = imageid;


    }
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
   // Only a null convertView is inflated, and recycled rows are overwritten field by field below.
   if (view==null)
       view = inflater.inflate(R.layout.row_item, null,true);

        //this code gets references to objects in the row_item layout
        TextView countryNameTextField = (TextView) view.findViewById(R.id.textViewCountry);
        TextView capitalNameTextField = (TextView) view.findViewById(R.id.textViewCapital);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewFlag);
        //this code sets the values of the objects to values from the arrays


        countryNameTextField.setText(countryNames[position]);
        // The text is set with no special case, so a single-space entry is shown unchanged.
        capitalNameTextField.setText(capitalNames[position]);


        imageView.setImageResource(imageid[position]);

        return view;

    }





}
