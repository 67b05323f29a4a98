/*
 * Binds recharge history rows into list rows and drives a dispute flow for each row. getView fills
 * each row's fields, chooses a background and text colour by status, rewrites the date as "Today"
 * or dd-MMM-yyyy, and shows the dispute button only for some statuses. A dispute click copies the
 * clicked row into the str* fields. By status it then shows a message, sends a complaint through
 * ComplaintAsync, or opens a form whose Add button asks for confirmation before sending. The reply
 * comes back through getStatus. The str* fields and compalint_dialog are shared by all rows, so a
 * send always uses the most recently clicked row.
 */
package com.dorbenia.Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.AsyncTasks.ComplaintAsync;
import com.dorbenia.Interface.IStatusResponce;
import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.Json.LastFiveRechargePojo;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementing IStatusResponce lets the adapter be ComplaintAsync's delegate, so the complaint
 * reply lands in getStatus.
 */
public class MessageAdapterList extends ArrayAdapter<LastFiveRechargePojo> implements IStatusResponce{
	private final Context context;

	/**
	 * Overwritten on every getView call, so it holds the balance of the row bound last, not of any
	 * chosen row.
	 */
	private float bal;
	private String[] date;
	private String[] status;
	private String[] operator;
	/**
	 * Set to the clicked row's position on a dispute click. It is static, so all instances of this
	 * adapter share one value.
	 */
	public static int i;
	/**
	 * These form widgets are assigned only when the complaint form opens and are replaced each
	 * time it opens again.
	 */
	private Button btnAddTicket;
	private Button btnCancel;			
	private TextView edtDiscription;
	private TextView edtAmount;
	private TextView edtOperator;
	private TextView edtSubject;
	private TextView edtMobNo;
	private TextView edtregid;
	/**
	 * Stays null until a SUCCESS row with Sn "0" is clicked. Every message dialog's confirm button
	 * dismisses it when it is set, so a form still open is closed along with the message.
	 */
	private Dialog compalint_dialog;
	/**
	 * Set from the clicked row when its dispute button is tapped. The messages, the complaint form
	 * and runComplaintAynsc read them.
	 */
	private String strtxid, strstatus, strclosbal, strnumber, stramount, strrechargid, stroperator;
	ProgressDialog pDialog;
	private List<LastFiveRechargePojo> list;
	/**
	 * The list is kept by reference and read by position both in getView and at click time, so it
	 * must match the adapter's data.
	 */
	public MessageAdapterList(Context context, List<LastFiveRechargePojo> list) {
		super(context, R.layout.message_list_choice, list);
		this.context = context;
		this.list = list;
	}

	/**
	 * Inflates a fresh row on every call instead of reusing convertView, then binds the item at
	 * position.
	 */
	@SuppressLint("ViewHolder") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.message_list_choice,
				parent, false);


		TextView txtdate = (TextView) rowView.findViewById(R.id.txtdate);
		TextView txttime = (TextView) rowView.findViewById(R.id.txttime);
		TextView txtoperator = (TextView) rowView.findViewById(R.id.txtoperator);
		TextView txtamount = (TextView) rowView.findViewById(R.id.txtamount);
		TextView txttransid = (TextView) rowView.findViewById(R.id.txttransid);
		TextView txtbalance = (TextView) rowView.findViewById(R.id.txtbalance);
		TextView txtmobno = (TextView) rowView.findViewById(R.id.txtmobno);
		TextView imgsuccess = (TextView) rowView.findViewById(R.id.imgsuccess);
		ImageView imgoperator = (ImageView) rowView.findViewById(R.id.imgoperator);
		LinearLayout linTop = (LinearLayout) rowView.findViewById(R.id.lintop);
		Button btnDispute = (Button) rowView.findViewById(R.id.btn_dispute);


		LastFiveRechargePojo item = new LastFiveRechargePojo();
		item = list.get(position);


		// Status matching ignores case. A status outside the three groups keeps the layout's
		// default background.
		if (item.getStatus().equalsIgnoreCase("SUCCESS") || item.getStatus().equalsIgnoreCase("CREDIT")) {
			linTop.setBackgroundColor(Color.parseColor("#367113")); 
		} else if (item.getStatus().equalsIgnoreCase("FAIL") || item.getStatus().equalsIgnoreCase("WRONG NUMBER") || item.getStatus().equalsIgnoreCase("REFUND") || item.getStatus().equalsIgnoreCase("DEBIT") || item.getStatus().equalsIgnoreCase("FAILURE")) {
			linTop.setBackgroundColor(Color.parseColor("#f50300")); 
		} else if (item.getStatus().equalsIgnoreCase("PROCESS")) {
			linTop.setBackgroundColor(Color.parseColor("#2196F3")); 
		}

		// The status label's text colour follows the same three groups as the header background
		// above.
		if (item.getStatus().equalsIgnoreCase("SUCCESS") || item.getStatus().equalsIgnoreCase("CREDIT")){
			imgsuccess.setTextColor(Color.parseColor("#0f9b12"));
		} else if (item.getStatus().equalsIgnoreCase("FAIL") || item.getStatus().equalsIgnoreCase("WRONG NUMBER") || item.getStatus().equalsIgnoreCase("REFUND") || item.getStatus().equalsIgnoreCase("DEBIT") || item.getStatus().equalsIgnoreCase("FAILURE")) {
			imgsuccess.setTextColor(Color.parseColor("#ff0000"));
		} else if (item.getStatus().equalsIgnoreCase("PROCESS")) {
			imgsuccess.setTextColor(Color.parseColor("#2196F3"));
		}

		btnDispute.setTag(position);

		// Hidden by default and shown further down only for some statuses. INVISIBLE keeps the
		// button's space, so all rows keep the same layout.
		btnDispute.setVisibility(View.INVISIBLE);

		txtdate.setText(item.getDateTime());
		txtoperator.setText(item.getOperator());


		// The amount must parse as a float. The default-locale "%.02f" adds two decimals, so "10"
		// shows as "10.00".
		float amt = Float.parseFloat(item.getAmount());
		txtamount.setText(String.format("%.02f",  amt));


		imgsuccess.setText(item.getStatus());
		txttransid.setText(item.getSn());
		bal = Float.parseFloat(item.getCurrentBalance());
		txtbalance.setText(String.format("%.02f", bal));
		txtmobno.setText(item.getMobileNo());

		// Expects "MM/dd/yyyy time AM/PM" split on spaces. temp[0] is the date, temp[1] the clock
		// time and temp[2] the marker.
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

			// Comparing both dates as dd-MMM-yyyy strings matches at day level in the device's
			// time zone.
			if(sdf.format(currentdate).equals(date)){
				txtdate.setText("Today");

				// Drops the seconds. "10:05:12" (8 chars) becomes "10:05", and "9:05:12" (7 chars)
				// becomes "9:05", each followed by temp[2].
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

		// Captured per row, so the listener sees this row's status and id.
		final String Status = item.getStatus();
		final String TrxId = item.getSn();

		// Only Success, PROCESS and REFUND rows get the button, so CREDIT rows and failed rows
		// cannot be disputed.
		if(item.getStatus().equalsIgnoreCase("Success") || item.getStatus().equalsIgnoreCase("PROCESS") || item.getStatus().equalsIgnoreCase("REFUND")){
			btnDispute.setVisibility(View.VISIBLE);
		}

		btnDispute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getView binds other rows too, so the fields are set from the clicked row here.
				LastFiveRechargePojo row = list.get(position);
				strtxid = row.getSn();
				strstatus = row.getStatus();
				// A dot whatever the locale: the refund message parses it, and it goes out as Closebal.
				strclosbal = String.format(Locale.US, "%.02f", Float.parseFloat(row.getCurrentBalance()));
				strnumber = row.getMobileNo();
				stramount = row.getAmount();
				strrechargid = row.getHarga();
				stroperator = row.getOperator();

				// REFUND only shows a message and sends nothing.
				if(Status.equalsIgnoreCase("REFUND")){
					i = position;
					new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Message").setCustomImage(R.mipmap.ic_launcher).setContentText("Dear "+UserInfo.user_name+", Your Recharge For Cust No :"+strnumber+" Rs."+Float.parseFloat(stramount)+" is already Refunded.Please Check Your A1 Recharge Added Balance is Rs."+Float.parseFloat(strclosbal)+" After Recharge Refunded.")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									if (compalint_dialog != null) {
										compalint_dialog.dismiss();
									}
								}
							})
							.show();
				}


				// The complaint is sent before the message appears. The server's reply arrives
				// later in getStatus as a separate dialog.
				if(Status.equalsIgnoreCase("PROCESS")){

					i = position;
					runComplaintAynsc();
					new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Message").setCustomImage(R.mipmap.ic_launcher).setContentText("Dear "+UserInfo.user_name+", Your Recharge For Cust No: "+strnumber+" Rs. "+Float.parseFloat(stramount)+" is already in process, Please Wait For Company Reply...")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									if (compalint_dialog != null) {
										compalint_dialog.dismiss();
									}
								}
							})
							.show();

				}

				// The four status checks exclude one another, so each click runs at most one
				// branch. A SUCCESS row with an Sn other than "0" is sent straight away.
				if(Status.equalsIgnoreCase("SUCCESS") && !TrxId.equalsIgnoreCase("0")){

					i = position;
					runComplaintAynsc();
					new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Message").setCustomImage(R.mipmap.ic_launcher).setContentText("Dear "+UserInfo.user_name+", Your Recharge For Cust No: "+strnumber+" Rs. "+Float.parseFloat(stramount)+" is already in Success by Company. "+stroperator+" Transaction Id is "+strtxid+". If any problem please contact '"+stroperator+" Customer Care'")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									if (compalint_dialog != null) {
										compalint_dialog.dismiss();
									}
								}
							})
							.show();

				}

				// A SUCCESS row whose Sn is "0" opens a form instead of sending at once.
				if(Status.equalsIgnoreCase("SUCCESS") && TrxId.equalsIgnoreCase("0")){

					i = position;
					compalint_dialog = new Dialog(context,R.style.ThemeWithCorners);

					compalint_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
					compalint_dialog.setContentView(R.layout.add_ticket);
					compalint_dialog.setTitle("Complaint Details");

					compalint_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);

					edtSubject =  (TextView) compalint_dialog.findViewById(R.id.edtsubject);
					edtMobNo = (TextView)  compalint_dialog.findViewById(R.id.edtmobno);
					edtOperator = (TextView)  compalint_dialog.findViewById(R.id.edtoperator);
					edtAmount = (TextView)  compalint_dialog.findViewById(R.id.edtamount);
					edtregid = (TextView)  compalint_dialog.findViewById(R.id.edtregid);
					edtDiscription = (TextView)  compalint_dialog.findViewById(R.id.edtdiscription);

					btnAddTicket = (Button) compalint_dialog.findViewById(R.id.btnAdd);
					btnCancel = (Button) compalint_dialog.findViewById(R.id.btnCancel);


					// The form is prefilled from the clicked row's fields. The description box is
					// left as inflated.
					edtMobNo.setText(strnumber);
					edtOperator.setText(stroperator);
					edtAmount.setText(stramount);
					edtregid.setText(strtxid);
					edtSubject.setText("Recharge Details");

					compalint_dialog.show();

					// Add does not send directly. It opens the confirmation in disputereq first.
					btnAddTicket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							disputereq();


						}
					});

					btnCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							compalint_dialog.dismiss();


						}
					});
				}


			}
		});
		return rowView;
	} 

	/**
	 * Confirmation step between the form's Add button and the send. setCancelable(false) means one
	 * of the two buttons must be pressed.
	 */
	private void disputereq(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Please Confirm");
		alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
		alertDialogBuilder
				.setMessage("Are you sure to Dispute?")
				.setCancelable(false)
				.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {

						runComplaintAynsc();


					}
				})

				.setPositiveButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {



					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Sends whatever the str* fields hold from the last dispute click, so one must come first. A
	 * new ComplaintAsync is built on each call, with this adapter as its delegate. The eleven
	 * arguments follow a fixed order: ids from UserInfo, then number, operator, Sn, status,
	 * amount, closing balance, Harga, user name and the "Recharge" type.
	 */
	public void runComplaintAynsc() {
		ComplaintAsync complaintAsync = new ComplaintAsync();
		complaintAsync.delegate = this;
		complaintAsync.execute(UserInfo.recharge_id, UserInfo.regid, strnumber, stroperator, strtxid, strstatus, stramount, strclosbal, strrechargid, UserInfo.user_name, "Recharge");
	}

	@Override
	public void getStatus(ArrayList<StatusResponcePojo> result) {
		// The server's reply: the last row's status, as the screens' getStatus callbacks show it.
		// A null result is a failed request or a reply that is no list, shown as an error.
		String status = null;
		if (result != null)
			for (StatusResponcePojo pojo : result)
				status = pojo.getStatus();
		// An empty list still gives a success dialog, but with no text, because status stays null.
		new SweetAlertDialog(context, result != null ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE).setTitleText("Complaint Details").setCustomImage(R.mipmap.ic_launcher).setContentText(status)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						if (compalint_dialog != null) {
							compalint_dialog.dismiss();
						}
					}
				})
				.show();
	}

	/**
	 * Left empty. This adapter acts only on getStatus replies.
	 */
	@Override
	public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {

	}

	@Override
	public void getForgetPassErrorMessage(String result) {

	}
}
