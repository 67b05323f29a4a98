/*
 * Each task's doInBackground calls post with a UserInfo base address plus its endpoint, and most
 * onPostExecute methods pass the reply to list. post catches every Exception, so a failed request
 * shows up only as a short or empty string. list turns a parse error into null.
 */
package com.dorbenia.AsyncTasks;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The form POST and the JSON list reading that the web-service tasks share.
 */
class WebService {

    /**
     * Posts values[i] under names[i] as a form body and returns the reply with its lines joined.
     * A failed request returns what was read so far, often "".
     */
    static String post(String address, String[] names, String... values) {
        // Declared outside the try, so lines read before a failure are still returned.
        StringBuilder result = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            Uri.Builder builder = new Uri.Builder();
            for (int i = 0; i < names.length; i++) {
                // values must be at least as long as names. A shorter array throws here, before
                // any connection opens, and the caught exception leaves the result "".
                builder.appendQueryParameter(names[i], values[i]);
            }
            // For RechargeID R1 and RegIdNo 7, this gives RechargeID=R1&RegIdNo=7.
            String query = builder.build().getEncodedQuery();
            URL url = new URL(address);
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("urll", url.toString());
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            // writeBytes keeps only each char's low byte. That is enough here because the encoded
            // query is ASCII.
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine drops the line breaks, so a reply of a, newline, b comes back as ab.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result.toString();
    }

    /**
     * Reads a JSON array of rows; an empty body or a reply that is no such array gives null.
     */
    static <T> ArrayList<T> list(String json, Class<T> row) {
        try {
            // The parameterized type makes Gson build ArrayList<row> with real row objects rather
            // than generic maps.
            return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, row).getType());
        } catch (JsonParseException e) {
            Log.e("JSONError", json);
            return null;
        }
    }
}
