/*
 * Adapter that fills each row_item row from four parallel arrays, indexed by list position: a
 * name, a rupee-prefixed value, an "MRP" value drawn with strike-through, and an image resource.
 * The row count comes from countryNames, so capitalNames, mrps and imageid must each be at least
 * that long. An entry that is a single space switches the row to plain text with an empty MRP
 * field.
 */
package com.garnovo.zuxtrawish;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomCountryList extends ArrayAdapter{

    private String[] countryNames;

    private String[] capitalNames;

    private Integer[] imageid;
    private String[] mrps;



    private Activity context;


    public CustomCountryList(Activity context, String[] countryNames,

                             String[] capitalNames, Integer[] imageid,String[] mrps){

        // Passing countryNames makes its length the count that the adapter reports.
        super(context, R.layout.row_item, countryNames);
        this.context = context;
        this.countryNames = countryNames;
        this.capitalNames = capitalNames;

        this.imageid = imageid;
   this.mrps=mrps;

    }
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
   // Only a null convertView is inflated, so a recycled row keeps its old contents until every
   // field below is set again.
   if (view==null)
       view = inflater.inflate(R.layout.row_item, null,true);

        //this code gets references to objects in the row_item layout
        TextView countryNameTextField = (TextView) view.findViewById(R.id.textViewCountry);
        TextView capitalNameTextField = (TextView) view.findViewById(R.id.textViewCapital);
        TextView mrp=(TextView) view.findViewById(R.id.mrp);

        // OR-ing the flag keeps the existing paint flags, and repeating it on a recycled row
        // changes nothing.
        mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewFlag);
        //this code sets the values of the objects to values from the arrays


        countryNameTextField.setText(countryNames[position]);
        // A single space marks a row without a price. For example, " " shows " " and a blank MRP
        // field, while "499" shows the rupee sign before 499, plus "MRP" and the rupee sign before
        // mrps[position].
        if(!capitalNames[position].equals(" ")) {

            capitalNameTextField.setText("\u20B9 " + capitalNames[position]);
            mrp.setText("MRP \u20B9 "+ mrps[position]);
        }

        else {
            capitalNameTextField.setText(capitalNames[position]);
            mrp.setText("");
        }
        imageView.setImageResource(imageid[position]);

        return view;

    }





}
