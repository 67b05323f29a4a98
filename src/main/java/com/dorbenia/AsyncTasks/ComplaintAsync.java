/*
 * Sends a complaint about a recharge as a form-encoded POST on a background thread and reports the
 * server's answer through a delegate. doInBackground builds the request body from eleven
 * positional arguments, writes it, and joins the reply lines into one string. onPostExecute then
 * runs on the UI thread and hands that string to parseJSONStatus, which turns it into a status
 * list for delegate.
 */
package com.dorbenia.AsyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.UserInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts a complaint to Complaint.asmx/addComplaint off the UI thread and passes the parsed status
 * list, or null when there is none, to delegate, which must be set before execute().
 */
public class ComplaintAsync extends AsyncTask<String,Void,String> {
    HttpURLConnection urlConnection;
    public IStatusResponce delegate = null;
    @Override
    protected String doInBackground(String... params) {
        // Stays empty if the request throws before any reply is read, so a failure returns an
        // empty string and not null.
        StringBuilder result=new StringBuilder();

        try{

            URL url = new URL(UserInfo.COMMON_URL+"Complaint.asmx/addComplaint");

            // Arguments are read strictly in order, params[0] as RechargeID through params[10] as
            // TicketType. With fewer than eleven, the array access throws inside the try and the
            // result stays empty.
            int i = 0;
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("RechargeID", params[i++])
                    .appendQueryParameter("RegIdNo", params[i++])
                    .appendQueryParameter("Number", params[i++])
                    .appendQueryParameter("Operator", params[i++])
                    .appendQueryParameter("TrxId",params[i++])
                    .appendQueryParameter("Status",params[i++])
                    .appendQueryParameter("Amount",params[i++])
                    .appendQueryParameter("Closebal",params[i++])
                    .appendQueryParameter("RechargeKey",params[i++])
                    .appendQueryParameter("UserName",params[i++])
                    .appendQueryParameter("TicketType",params[i++]);



            // getEncodedQuery gives the percent-encoded pairs joined by '&' with no leading '?',
            // which is the form body itself, e.g. RechargeID=7&RegIdNo=3&...
            String query = builder.build().getEncodedQuery();
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("urll",url.toString());
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            // Must be set before getOutputStream, which otherwise refuses to open a request body.
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough here because the
            // encoded query is plain ASCII.
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            // getInputStream sends the request and throws for HTTP status 400 and above, so error
            // replies end in the catch with an empty result.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine strips line breaks, so a multi-line reply is joined into a single line.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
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
        // Runs on the UI thread, so the delegate may update views directly.
        parseJSONStatus(result);
    }
    void parseJSONStatus(String result)
    {
        Log.e("Balance",result);
        if(result!=null) {
            // Expects a JSON array. A failed request (an empty body) or a reply that is no such
            // array gives null, which getStatus shows as a failure.
            ArrayList<StatusResponcePojo> statuslist = WebService.list(result, StatusResponcePojo.class);
            delegate.getStatus(statuslist);
        }

    }
}
