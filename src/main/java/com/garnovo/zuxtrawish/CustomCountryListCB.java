/*
 * Adapter built like CustomCountryList: it fills row_item rows from parallel arrays holding a
 * name, two text values and an image resource. It shows the values raw, with no currency or MRP
 * prefix and no strike-through added. The count comes from countryNames, so the other arrays must
 * be at least that long.
 */
package com.garnovo.zuxtrawish;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomCountryListCB extends ArrayAdapter{

    private String[] countryNames;

    private String[] capitalNames;

    private Integer[] imageid;
    private String[] mrps;



    private Activity context;


    public CustomCountryListCB(Activity context, String[] countryNames,

                             String[] capitalNames, Integer[] imageid,String[] mrps){

        super(context, R.layout.row_item, countryNames);
        this.context = context;
        this.countryNames = countryNames;
        this.capitalNames = capitalNames;

        this.imageid = imageid;
   this.mrps=mrps;

    }
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
   if (view==null)
       view = inflater.inflate(R.layout.row_item, null,true);

        //this code gets references to objects in the row_item layout
        TextView countryNameTextField = (TextView) view.findViewById(R.id.textViewCountry);
        TextView capitalNameTextField = (TextView) view.findViewById(R.id.textViewCapital);
        // This view's paint flags are not changed here, so it draws with whatever the inflated
        // layout sets.
        TextView mrp=(TextView) view.findViewById(R.id.mrp);



        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewFlag);
        //this code sets the values of the objects to values from the arrays


        countryNameTextField.setText(countryNames[position]);
        // A single-space entry clears the mrp field. Any other entry shows mrps[position] as
        // given, so mrps needs a value at every position where capitalNames is not " ".
        if(!capitalNames[position].equals(" ")) {

            capitalNameTextField.setText(capitalNames[position]);
            mrp.setText(mrps[position]);
        }

        else {
            capitalNameTextField.setText(capitalNames[position]);
            mrp.setText("");
        }
        // This is called for every row, so each imageid entry must be a valid drawable resource
        // id.
        imageView.setImageResource(imageid[position]);

        return view;

    }





}
