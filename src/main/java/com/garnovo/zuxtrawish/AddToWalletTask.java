/*
 * Sends five form fields to a remote add-to-wallet endpoint on a background thread and returns the
 * server's reply as a string. The caller passes mobile, otp, amount, email and currency as the
 * first five execute arguments, in that order. Each argument is turned into text with
 * String.valueOf, so a null argument is sent as the word "null". The fields are URL-encoded as
 * UTF-8 and written as a POST body, and then the first line of the response is read back. Any
 * exception inside the try returns "0" instead of a reply.
 */
package com.garnovo.zuxtrawish;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AddToWalletTask extends AsyncTask<Object, Void, String>{
    @Override
    protected String doInBackground(Object[] args) {

        // These reads sit outside the try, so passing fewer than five arguments throws
        // ArrayIndexOutOfBoundsException rather than returning "0".
        String mobile=String.valueOf(args[0]);
         String otp=String.valueOf(args[1]);
         String amount=String.valueOf(args[2]);
         String email=String.valueOf(args[3]);
         String currency=String.valueOf(args[4]);

        String result
                =null;
        try {
            String urlin="https://service.example/pbbd/addtowallet.php";
            URL url1 = new URL(urlin);
            String data = URLEncoder.encode("mobile", "UTF-8") + "=" + URLEncoder.encode(mobile, "UTF-8");
            data += "&" + URLEncoder.encode("otp", "UTF-8") + "=" +

                    URLEncoder.encode(otp, "UTF-8");
            data += "&" + URLEncoder.encode("amount", "UTF-8") + "=" +
                    URLEncoder.encode(amount, "UTF-8");
            data += "&" + URLEncoder.encode("email", "UTF-8") + "=" +
                    URLEncoder.encode(email, "UTF-8");
            data += "&" + URLEncoder.encode("currency", "UTF-8") + "=" +
                    URLEncoder.encode(currency, "UTF-8");

            HttpURLConnection connection = (HttpURLConnection)url1.openConnection();
            connection.setRequestMethod("POST");

            System.out.println("CONNECTED");

            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written.
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(data);
            writer.flush();

            System.out.println( "WALLET WRITTEN");
            BufferedReader reader = new
                  BufferedReader(new InputStreamReader(connection.getInputStream()));
          StringBuilder sb = new StringBuilder();
          // Only the first response line is kept, so a reply of "1" comes back as "1", and an
          // empty body gives an empty string rather than null.
          String line = reader.readLine();
          if (line != null)
          { sb.append(line);}
  result=   sb.toString();
          writer.close(); reader.close(); connection.disconnect();
          System.out.println( "WALLET QUERY -" +result);

        } catch (Exception e) {System.out.println( "WALLET WRITE ERROR" +
                e);
            return "0";}
        return result;
    }
}
