/*
 * Fetches a user's upline records by posting RechargeID, RegIdNo and userTypeID as a form-encoded
 * request on a background thread. The reply lines are joined into one string, logged, and handed
 * to parseJsonUpline on the UI thread. That method reads the text with Gson as a JSON array of
 * UplinePojo and passes the list to delegate, which must be set before execute().
 */
package com.dorbenia.AsyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dorbenia.Interface.IUpline;
import com.dorbenia.Json.UplinePojo;
import com.dorbenia.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class UplineAsync extends AsyncTask<String,Void,String> {
    HttpURLConnection urlConnection;
    public IUpline delegate = null;
    String[] uplinList=null;
    @Override
    protected String doInBackground(String... params) {
        Uri.Builder builder;
        String query;
        URL url;
        StringBuilder result=new StringBuilder();

        try{
            url = new URL(UserInfo.COMMON_URL+"UserRegistration.asmx/getUpline");

            // params[0] is RechargeID, params[1] RegIdNo and params[2] userTypeID; any extra
            // arguments are ignored.
            int i = 0;
           builder = new Uri.Builder()
                    .appendQueryParameter("RechargeID", params[i++])
                    .appendQueryParameter("RegIdNo", params[i++])
                    .appendQueryParameter("userTypeID", params[i++]);


            // The encoded pairs form the POST body, e.g. RechargeID=5&RegIdNo=12&userTypeID=2.
            query = builder.build().getEncodedQuery();
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("urll",url.toString());
            Log.e("userTypeID",url.toString());
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            // getInputStream throws for HTTP status 400 and above, so an error reply skips the log
            // below and returns an empty string.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }

            // Logged only after the whole reply has been read.
            Log.e("upline result",result.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            urlConnection.disconnect();

        }


        return result.toString();
    }
    @Override
    protected void onPostExecute(String result) {
        parseJsonUpline(result);
    }

    void parseJsonUpline(String result) {
        // A body containing "Data not available" is treated as no data, and the delegate is not
        // called. A parse failure, or the empty body of a failed request, also skips the callback.
        if (result != null&&!result.isEmpty()&&!result.contains("Data not available")) {
            try {
                Gson gson = new Gson();

                // The TypeToken subclass keeps the element type, so Gson creates UplinePojo
                // objects instead of maps.
                ArrayList<UplinePojo> uplinList = gson.fromJson(result, new TypeToken<ArrayList<UplinePojo>>() {
                }.getType());
                // Receives null if the reply is the JSON literal null.
                delegate.getUplineResult(uplinList);
            } catch (Exception e) {
                // Also catches exceptions thrown by the delegate's callback, so they do not reach
                // the UI thread.
                e.printStackTrace();
            }
        }
    }
}
