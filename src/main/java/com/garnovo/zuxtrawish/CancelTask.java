/*
 * Posts a mobile number and a value sent under the "campid" key to a remote delete endpoint on a
 * background thread, and returns the first line of the reply. The arguments are read inside the
 * try, so a missing argument ends in "0", the same as a network or encoding error.
 */
package com.garnovo.zuxtrawish;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CancelTask extends AsyncTask<Object, Void, String>{

    @Override
    protected String doInBackground(Object[] args) {
String result=null;
        try {
            String mobile=String.valueOf(args[0]);
            String camp=String.valueOf(args[1]);

            String urlin="https://service.example/racing/delcamp.php";
            URL url1 = new URL(urlin);
            String data = URLEncoder.encode("mobile", "UTF-8") + "=" + URLEncoder.encode(mobile, "UTF-8");
            data += "&" + URLEncoder.encode("campid", "UTF-8") + "=" +
                    URLEncoder.encode(camp, "UTF-8");

            HttpURLConnection connection = (HttpURLConnection)url1.openConnection();
            connection.setRequestMethod("POST");

            System.out.println("CONNECTED");

            connection.setDoOutput(true);
            // The encoded body, including the mobile number, is printed to standard output before
            // it is sent.
            System.out.println("cancel job data="+data);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(data);
            writer.flush();

            System.out.println( "WRITTEN");
            BufferedReader reader = new
                    BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // Only the first response line is kept, and an empty body yields an empty string.
            String line = reader.readLine();
            if (line != null)
            { sb.append(line);}
            result=   sb.toString();
            writer.close(); reader.close(); connection.disconnect();
            System.out.println( "cancel job QUERY -" +result);
            // Because this return is inside the try, the trailing "0" is reached only after an
            // exception.
            return result;
        }catch (Exception e) {System.out.println( "cancel job  ERROR" +
                e);}
        return "0";
    }
}
