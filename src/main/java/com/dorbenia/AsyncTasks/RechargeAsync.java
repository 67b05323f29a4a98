/*
 * Sends a recharge request as a form-encoded POST on a background thread and forwards the server's
 * reply, unparsed, to delegate on the UI thread. doInBackground joins the reply lines into one
 * string or swaps in a fixed failure text. onPostExecute logs the result and passes it through
 * parseJSON to the delegate.
 */
package com.dorbenia.AsyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dorbenia.Interface.IRechargeResult;
import com.dorbenia.UserInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a mobile recharge request and hands the unparsed response text to delegate; a request
 * that fails (no connection or an HTTP error) hands it a "Recharge not confirmed" text instead.
 */
public class RechargeAsync extends AsyncTask<String,Void,String> {
    HttpURLConnection urlConnection;
    public IRechargeResult delegate = null;
    @Override
    protected String doInBackground(String... params) {
        StringBuilder rechargeresult=new StringBuilder();

        try{

            URL url = new URL(UserInfo.COMMON_URL+"AndroidRecharge.ASMX/Recharge");

            // Eight values are read in order: params[0] is Operator, then MobileNumber, Amount,
            // Circle, Type, DeviceID, RechargeID and params[7] RegIdNo. Fewer arguments throw
            // inside the try and give the failure text.
            int i = 0;
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("Operator", params[i++])
                    .appendQueryParameter("MobileNumber", params[i++])
                    .appendQueryParameter("Amount", params[i++])
                    .appendQueryParameter("Circle", params[i++])
                    .appendQueryParameter("Type", params[i++])
                    .appendQueryParameter("DeviceID", params[i++])
                    .appendQueryParameter("RechargeID",params[i++])
                    .appendQueryParameter("RegIdNo",params[i++]);


            // Encoded form body, e.g. Operator=AT&MobileNumber=9000000000&Amount=10&...
            String query = builder.build().getEncodedQuery();
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("Query",query);
            Log.e("urll",url.toString());
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            // getInputStream throws for HTTP status 400 and above, which sends error replies to
            // the catch below.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                rechargeresult.append(line);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Holds "not", so the delegate shows it as a failure and not as a done recharge
            rechargeresult = new StringBuilder("Recharge not confirmed: the request failed");
        }
        finally {
            urlConnection.disconnect();

        }


        // Either the joined reply or the failure text, so the value is never null when this line
        // is reached.
        return rechargeresult.toString();
    }
    @Override
    protected void onPostExecute(String result) {
        Log.e("Recharge result",result);
        parseJSON(result);

    }
    void parseJSON(String result)
    {
        if(result!=null)
        {
            try {

                // A callback that throws is printed and dropped here, so it does not crash the UI
                // thread.
                delegate.getRechargeResult(result);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
