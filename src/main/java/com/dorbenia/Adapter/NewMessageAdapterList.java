/*
 * Binds recent recharge rows into the same row layout the day report uses. The amount is coloured
 * by status, the balance is formatted, and the date is shown as "Today" or dd-MMM-yyyy with a
 * shortened time. It differs from the day report adapter only in its item type and has no dispute
 * or click handling.
 */
package com.dorbenia.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorbenia.Json.LastFiveRechargePojo;
import com.dorbenia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each getView call inflates a new row instead of reusing convertView.
 */
public class NewMessageAdapterList extends ArrayAdapter<LastFiveRechargePojo> implements Filterable{
	private final Context context;
	public static int i;
	ProgressDialog pDialog;
	private List<LastFiveRechargePojo> list;
	public NewMessageAdapterList(Context context, List<LastFiveRechargePojo> list) {
		super(context, R.layout.new_message_adapter_list, list);
		this.context = context;
		this.list = list;
	}

	@SuppressLint("ViewHolder") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.new_message_adapter_list,
				parent, false);

		TextView txtdate = (TextView) rowView.findViewById(R.id.txtdate);
		TextView txttime = (TextView) rowView.findViewById(R.id.txttime);
		TextView txtoperator = (TextView) rowView.findViewById(R.id.txtoperator);
		TextView txtamount = (TextView) rowView.findViewById(R.id.txtamount);
		TextView txtbalance = (TextView) rowView.findViewById(R.id.txtbalance);
		TextView txtmobno = (TextView) rowView.findViewById(R.id.txtmobno);


		LastFiveRechargePojo item = new LastFiveRechargePojo();
		item = list.get(position);

		// Statuses are compared ignoring case. A status that matches none of the groups leaves the
		// amount in its default colour.
		if (item.getStatus().equalsIgnoreCase("SUCCESS")) {
			Log.i("Status Success", item.getStatus());
			txtamount.setTextColor(Color.parseColor("#367113"));
		}else if(item.getStatus().equalsIgnoreCase("FAIL")||item.getStatus().equalsIgnoreCase("WRONG NUMBER")||item.getStatus().equalsIgnoreCase("REFUND")|| item.getStatus().equalsIgnoreCase("FAILURE")){
			Log.i("Status Fail", item.getStatus());
			txtamount.setTextColor(Color.parseColor("#f50300"));

		}else if(item.getStatus().equalsIgnoreCase("PROCESS"))
		{
			Log.i("Status Fail", item.getStatus());
			txtamount.setTextColor(Color.parseColor("#FF8C00"));

		}

		txtdate.setText(item.getDateTime());
		txtoperator.setText(item.getOperator());
		// The amount string is shown unchanged, without the two-decimal formatting used for the
		// balance.
		txtamount.setText(item.getAmount());

		// An empty balance is shown as "0.00". Otherwise it must parse as a float, so "7" shows as
		// "7.00".
		if(item.getCurrentBalance().equals("")) {
			txtbalance.setText("0.00");
		}else
		{
			float bal = Float.parseFloat(item.getCurrentBalance());
			txtbalance.setText(String.format("%.02f", bal));
		}



		txtmobno.setText(item.getMobileNo());

		// The date text must split into date, clock time and AM/PM, in that order, with the date
		// as MM/dd/yyyy.
		String[] temp = item.getDateTime().split(" ");
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		String strdate = temp[0].toString().trim();

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		Date currentdate;
		String date;
		try {
			currentdate = new Date();
			Date dateObj = formatter.parse(temp[0]);
			date = sdf.format(dateObj);
			String curdate= sdf.format(currentdate);

			// Formatting both dates as dd-MMM-yyyy makes the comparison work at day level in the
			// device's time zone.
			if(curdate.equals(date)){
				txtdate.setText("Today");

				// An 8-character clock like "11:30:45" keeps "11:30", and a 7-character one like
				// "8:30:45" keeps "8:30".
				if(temp[1].length()==8){
					txttime.setText(temp[1].substring(0, 5)+" "+temp[2]);
				}else{
					txttime.setText(temp[1].substring(0, 4)+" "+temp[2]);
				}


			}else{
				txtdate.setText(date);

				if(temp[1].length()==8){
					txttime.setText(temp[1].substring(0, 5)+" "+temp[2]);
				}else{
					txttime.setText(temp[1].substring(0, 4)+" "+temp[2]);
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		return rowView;
	}
}
