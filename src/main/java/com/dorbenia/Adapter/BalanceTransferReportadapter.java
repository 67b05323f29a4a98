/*
 * Renders each balance-transfer report entry as a row showing name, mobile number, upper-cased
 * status, a reformatted date, and the amount and closing balance to two decimals. The header strip
 * is coloured by status, and rows alternate between two background colours by position.
 */
package com.dorbenia.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbenia.Json.BalanceTransferReportPojo;
import com.dorbenia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BalanceTransferReportadapter extends
		ArrayAdapter<BalanceTransferReportPojo> {
	private final Context context;
	List<BalanceTransferReportPojo> baltranlist;

	public BalanceTransferReportadapter(Context context,
			List<BalanceTransferReportPojo> baltranlist) {
		super(context, R.layout.activity_balance_transfer_reportadapter,
				baltranlist);
		this.context = context;
		this.baltranlist = baltranlist;

	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Each call inflates a fresh row and ignores convertView, so no view state carries over
		// between rows.
		View rowView = inflater.inflate(
				R.layout.activity_balance_transfer_reportadapter, parent, false);

		TextView txtdate = (TextView) rowView.findViewById(R.id.txt_date);
		TextView txtamount = (TextView) rowView.findViewById(R.id.txt_amount);
		TextView txtbalance = (TextView) rowView.findViewById(R.id.txt_balance);
		TextView txtname = (TextView) rowView.findViewById(R.id.txt_name);
		TextView txtmobile = (TextView) rowView.findViewById(R.id.txt_mobile);
		TextView txtStatus = (TextView) rowView.findViewById(R.id.txt_status);
		LinearLayout linTop = (LinearLayout) rowView.findViewById(R.id.lintop);
		BalanceTransferReportPojo info = new BalanceTransferReportPojo();
		info = baltranlist.get(position);

		// Amount and closing balance arrive as strings and must parse as numbers; for example,
		// "150" is shown as "150.00".
		txtamount.setText(String.format("%.02f",
				Double.parseDouble(info.getAmount())));
		txtdate.setText(info.getDOC());
		txtname.setText(info.getNAME());
		txtStatus.setText(info.getSTATUS().toUpperCase());
		txtmobile.setText(info.getMobileNumber());
		txtbalance.setText(String.format("%.02f",
				Double.parseDouble(info.getCloseBal())));

		// Only "aprove", "pending" and "rejected", in any case, change the strip colour, and the
		// last two share one colour. Any other status keeps the layout's own background.
		if (info.getSTATUS().equalsIgnoreCase("aprove")) {

			linTop.setBackgroundColor(Color.parseColor("#0f9b12"));

		} else if (info.getSTATUS().equalsIgnoreCase("pending")
				|| info.getSTATUS().equalsIgnoreCase("rejected")) {

			linTop.setBackgroundColor(Color.parseColor("#2196F3"));
		}
		// The text before the first space is read as dd/MM/yyyy and rewritten as dd-MMM-yyyy, with
		// a short month name. If parsing fails, the raw DOC text set above stays on screen.
		String[] temp = info.getDOC().split(" ");

		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		String dateInString = temp[0].toString().trim();

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

		try {

			Date date = formatter.parse(dateInString);
			txtdate.setText(sdf.format(date));

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Counting from zero, even positions get white and odd positions get light blue.
		if ((position % 2) == 0) {
			rowView.setBackgroundColor(getContext().getResources().getColor(
					R.color.white));
		} else {
			rowView.setBackgroundColor(getContext().getResources().getColor(
					R.color.lightblue));
		}
		return rowView;
	}
}
