/*
 * Runs one form POST off the main thread for every subclass. Each subclass fixes only the address
 * and the key names in its constructor. The values come from execute's arguments, and the first
 * line of the reply becomes the task's result.
 */
package com.garnovo.zuxtrawish;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts args, named by keys in the same order, as a UTF-8 form to url, as AddToWalletTask and
 * CancelTask do. It returns the first response line, or "0" on any failure.
 */
public class PostTask extends AsyncTask<Object, Void, String> {
    private final String url;
    private final String[] keys;

    PostTask(String url, String... keys) {
        this.url = url;
        this.keys = keys;
    }

    @Override
    protected String doInBackground(Object[] args) {
        try {
            String data = "";
            // Joins the pairs with "&" after the first one; keys pid and flag with args 7 and 1
            // give "pid=7&flag=1". A null arg is sent as the text "null" and extra args are
            // ignored. Too few args throw, which ends in "0".
            for (int i = 0; i < keys.length; i++) {
                data += (i > 0 ? "&" : "") + URLEncoder.encode(keys[i], "UTF-8") + "=" + URLEncoder.encode(String.valueOf(args[i]), "UTF-8");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            writer.write(data);
            writer.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line = reader.readLine();
            writer.close(); reader.close(); connection.disconnect();
            // Only the first line is read, and an empty body gives "" rather than null, so a reply
            // of "0" from the server looks the same as a failure.
            return line != null ? line : "";
        } catch (Exception e) {
            System.out.println("POST ERROR " + url + " " + e);
            return "0";
        }
    }
}
