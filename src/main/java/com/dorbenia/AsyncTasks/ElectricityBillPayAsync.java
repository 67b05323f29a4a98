/*
 * Pays an electricity bill by posting nine positional values as a form-encoded request on a
 * background thread, then reports the outcome to delegate on the UI thread. doInBackground
 * collects the reply text, which stays empty if the request fails before a reply is read.
 * parseJSONStatus reads that text with Gson as a JSON array of status objects and calls
 * getStatusResponse, or calls getErrorMsg when the text is empty or cannot be parsed. delegate
 * must be set before execute().
 */
package com.dorbenia.AsyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dorbenia.Interface.IStatus;
import com.dorbenia.Json.StatusResponcePojo;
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

public class ElectricityBillPayAsync extends AsyncTask<String,Void,String> {
    HttpURLConnection urlConnection;
    public IStatus delegate = null;
    @Override
    protected String doInBackground(String... params) {
        StringBuilder rechargeresult=new StringBuilder();

        try{

            URL url = new URL(UserInfo.COMMON_URL+"AndroidRecharge.asmx/PayElectricityBill");

            // params[0] to params[8] map in order to RechargeID through ServiceType, each i++
            // moving to the next value.
            int i = 0;
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("RechargeID", params[i++])
                    .appendQueryParameter("RegIdNo", params[i++])
                    .appendQueryParameter("ConsumerNumber", params[i++])
                    .appendQueryParameter("ConsumerName", params[i++])
                    .appendQueryParameter("Amount",params[i++])
                    .appendQueryParameter("BillUnit",params[i++])
                    .appendQueryParameter("ProcessingCycle",params[i++])
                    .appendQueryParameter("OperatorId",params[i++])
                    .appendQueryParameter("ServiceType",params[i++]);


            // The encoded query is the request body, e.g.
            // RechargeID=7&RegIdNo=3&ConsumerNumber=...
            String query = builder.build().getEncodedQuery();
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("urll",url.toString());
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            // getInputStream throws for HTTP status 400 and above, so an error reply leaves
            // rechargeresult empty.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                rechargeresult.append(line);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            urlConnection.disconnect();

        }


        return rechargeresult.toString();
    }
    @Override
    protected void onPostExecute(String result) {
        parseJSONStatus(result);
    }
    void parseJSONStatus(String result)
    {
        Log.e("Balance",result);
        try {
            // A failed request leaves an empty body, which goes to getErrorMsg.
            if (result != null && !result.isEmpty()) {
                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // StatusResponcePojo elements rather than plain maps. A reply of the JSON literal
                // null yields null, which is still passed on.
                ArrayList<StatusResponcePojo> statuslist = gson.fromJson(result, new TypeToken<ArrayList<StatusResponcePojo>>() {
                }.getType());
                delegate.getStatusResponse(statuslist);

            } else {
                delegate.getErrorMsg(result);
            }
        }
        catch (Exception e)
        {
            delegate.getErrorMsg(result);
        }

    }
}
