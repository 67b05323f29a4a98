/*
 * Shows one row of a day's transaction report for each DayReportPojo. Each row is coloured by
 * status, gets an operator icon and formatted amounts, and its date is shortened to "Today" or a
 * day label. A dispute button on SUCCESS, PROCESS and REFUND rows copies that row into the
 * adapter's str* fields. Depending on status and transaction id, it then shows a message, sends a
 * complaint at once, or opens a ticket form that sends one after confirmation. Complaints go
 * through ComplaintAsync with this adapter as delegate, and the reply comes back to getStatus.
 * Those fields and compalint_dialog are shared across rows, so the values sent are always those of
 * the last clicked row.
 */
package com.dorbenia.Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.dorbenia.Json.DayReportPojo;
import com.dorbenia.Json.ForgetPasswordPojo;
import com.dorbenia.Json.StatusResponcePojo;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DayReportAdapterList extends ArrayAdapter<DayReportPojo> implements IStatusResponce {


    /**
     * Used to inflate rows and as the owner of every dialog this adapter opens.
     */
    private final Context context;
    /**
     * The same list handed to the superclass; getView and the dispute click both read rows from it
     * by position.
     */
    private List<DayReportPojo> list;
    /**
     * Null until the first ticket form is built, then replaced by each new form; message and reply
     * dialogs dismiss it only when it is set.
     */
    private Dialog compalint_dialog;
    /**
     * Views of the ticket form, looked up again each time a form is built.
     */
    private Button btnAddTicket, btnCancel;
    private TextView edtMobNo, edtOperator, edtAmount, edtSubject, edtregid, edtDiscription;
    /**
     * Values of the last clicked row; runComplaintAynsc sends them, so they must be set by a click
     * before any request.
     */
    private String strnumber, stroperator, stramount, strrechargid, strstatus, strtxid, strclosbal;
    public static int i;
    /**
     * Overwritten by every getView call with that row's balance and only used to display it there.
     */
    private float bal;

    /**
     * The layout id passed to super is the same one getView inflates itself.
     */
    public DayReportAdapterList(Context context, List<DayReportPojo> MessagesList) {
        super(context, R.layout.message_list_choice, MessagesList);
        this.context = context;
        this.list = MessagesList;
    }

    /**
     * Builds each row from its DayReportPojo and attaches the dispute click handler for that
     * position.
     */
    @Override
    @SuppressLint("ViewHolder")
    public View getView(final int position, View rowView, ViewGroup parent) {

        // A fresh row is inflated on every call instead of reusing rowView, so nothing set on an
        // earlier row carries over.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.message_list_choice, parent, false);

        final TextView txtdate = (TextView) rowView.findViewById(R.id.txtdate);
        final TextView txttime = (TextView) rowView.findViewById(R.id.txttime);
        final TextView txtoperator = (TextView) rowView.findViewById(R.id.txtoperator);
        final TextView txtamount = (TextView) rowView.findViewById(R.id.txtamount);
        final TextView txttransid = (TextView) rowView.findViewById(R.id.txttransid);
        final TextView txtbalance = (TextView) rowView.findViewById(R.id.txtbalance);
        final TextView txtmobno = (TextView) rowView.findViewById(R.id.txtmobno);
        final TextView imgsuccess = (TextView) rowView.findViewById(R.id.imgsuccess);
        final ImageView imgoperator = (ImageView) rowView.findViewById(R.id.imgoperator);
        final LinearLayout linTop = (LinearLayout) rowView.findViewById(R.id.lintop);
        final Button btnDispute = (Button) rowView.findViewById(R.id.btn_dispute);

        // Fixed white backgrounds, whatever colour the header gets below.
        txtmobno.setBackgroundColor(Color.WHITE);
        txttransid.setBackgroundColor(Color.WHITE);
        txtamount.setBackgroundColor(Color.WHITE);
        txtbalance.setBackgroundColor(Color.WHITE);

        // The empty object is replaced at once by the row at this position.
        DayReportPojo item = new DayReportPojo();
        item = list.get(position);


        // Case-insensitive status groups: SUCCESS/CREDIT green, FAIL, WRONG NUMBER, REFUND, DEBIT
        // and FAILURE red, PROCESS blue; any other status keeps the layout's own header colour.
        if (item.getStatus().equalsIgnoreCase("SUCCESS") || item.getStatus().equalsIgnoreCase("CREDIT")) {
            linTop.setBackgroundColor(Color.parseColor("#367113"));
        } else if (item.getStatus().equalsIgnoreCase("FAIL") || item.getStatus().equalsIgnoreCase("WRONG NUMBER") || item.getStatus().equalsIgnoreCase("REFUND") || item.getStatus().equalsIgnoreCase("DEBIT") || item.getStatus().equalsIgnoreCase("FAILURE")) {
            linTop.setBackgroundColor(Color.parseColor("#f50300"));
        } else if (item.getStatus().equalsIgnoreCase("PROCESS")) {
            linTop.setBackgroundColor(Color.parseColor("#2196F3"));
        }

        // The same three groups colour the status text.
        if (item.getStatus().equalsIgnoreCase("SUCCESS") || item.getStatus().equalsIgnoreCase("CREDIT")) {
            imgsuccess.setTextColor(Color.parseColor("#0f9b12"));
        } else if (item.getStatus().equalsIgnoreCase("FAIL") || item.getStatus().equalsIgnoreCase("WRONG NUMBER") || item.getStatus().equalsIgnoreCase("REFUND") || item.getStatus().equalsIgnoreCase("DEBIT") || item.getStatus().equalsIgnoreCase("FAILURE")) {
            imgsuccess.setTextColor(Color.parseColor("#ff0000"));
        } else if (item.getStatus().equalsIgnoreCase("PROCESS")) {
            imgsuccess.setTextColor(Color.parseColor("#2196F3"));
        }

        // The first matching substring in this order picks the icon, compared in lower case. For
        // "Airtel DTH", "airteldth" does not match because of the space, so "airtel" matches next.
        // Both give the same icon. An operator that matches none gets the generic icon.
        if (item.getOperator().toLowerCase().contains(("AIRCEL").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.aircelreport);
        } else if (item.getOperator().toLowerCase().contains(("AIRTELDTH").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.airtelreport);
        } else if (item.getOperator().toLowerCase().contains(("AIRTEL").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.airtelreport);
        } else if (item.getOperator().toLowerCase().contains(("BSNL").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.bsnlreport);
        } else if (item.getOperator().toLowerCase().contains(("DOCOMO").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.docomoreport);
        } else if (item.getOperator().toLowerCase().contains(("MTNL").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.mtnlreport);
        } else if (item.getOperator().toLowerCase().contains(("RELIANCE").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.reliancereport);
        } else if (item.getOperator().toLowerCase().contains(("UNINOR").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.uninorreport);
        } else if (item.getOperator().toLowerCase().contains(("VIDEOCON").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.videoconreport);
        } else if (item.getOperator().toLowerCase().contains(("Idea").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.ideareport);
        } else if (item.getOperator().toLowerCase().contains(("LOOP").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.loopreport);
        } else if (item.getOperator().toLowerCase().contains(("MTS").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.mtnlreport);
        } else if (item.getOperator().toLowerCase().contains(("TATAINDICOM").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.tataindicomreport);
        } else if (item.getOperator().toLowerCase().contains(("VIRGIN").toLowerCase())) {
            imgoperator.setImageResource(R.drawable.virgin);
        } else if (item.getOperator().toLowerCase().contains(("VODAFONE").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.vodafonereport);
        } else if (item.getOperator().toLowerCase().contains(("BIG").toLowerCase())) {
            imgoperator.setImageResource(R.drawable.bigtv_dth);
        } else if (item.getOperator().toLowerCase().contains(("DISH").toLowerCase())) {
            imgoperator.setImageResource(R.drawable.dishtv_dth);
        } else if (item.getOperator().toLowerCase().contains(("SUNDIRECT").toLowerCase())) {
            imgoperator.setImageResource(R.drawable.sun_dth);
        } else if (item.getOperator().toLowerCase().contains(("TATASKY").toLowerCase())) {
            imgoperator.setImageResource(R.drawable.tatasky_dth);
        } else if (item.getOperator().toLowerCase().contains(("VIDEOCON").toLowerCase())) {
            imgoperator.setImageResource(R.mipmap.videoconreport);
        } else {
            imgoperator.setImageResource(R.drawable.operater);
        }


        // The button starts hidden and is shown further down only for the statuses that can be
        // disputed.
        btnDispute.setTag(position);
        btnDispute.setVisibility(View.INVISIBLE);

        // The raw date and time go in first and stay if the parsing below fails.
        txtdate.setText(item.getDateTime());
        txtoperator.setText(item.getOperator());

        // Default-locale format with two decimals, so 50 shows as "50.00"; the decimal separator
        // follows the device locale.
        float amt = Float.parseFloat(item.getAmount());
        txtamount.setText(String.format("%.02f", amt));
        imgsuccess.setText(item.getStatus());
        txttransid.setText(item.getTxId());

        // Captured here for the click listener, which decides its branch from these rather than
        // from the re-read row.
        String Status = item.getStatus();
        String TrxId = item.getTxId();
        bal = Float.parseFloat(item.getCurrentBalance());

        txtbalance.setText(String.format("%.02f", bal));
        txtmobno.setText(item.getMobileNo());
        // Splitting on spaces gives the date in temp[0], parsed as MM/dd/yyyy, then the time in
        // temp[1] and the marker after it in temp[2].
        String date = item.getDateTime();
        String temp[] = date.split(" ");
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        temp[0].toString().trim();
        // Shown as the row's day label and also used to compare with today.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

        Date currentdate = null;


        // A date that does not parse, or a value with fewer than three parts, ends in the catch.
        // The row then keeps the raw date text, and the time field keeps whatever the layout gives
        // it.
        try {
            currentdate = new Date();
            Date dateObj;
            dateObj = formatter.parse(temp[0]);
            String day = sdf.format(dateObj);
            // Both dates are formatted to day strings before comparing, so the time of day does
            // not affect the "Today" test.
            String val = sdf.format(currentdate);
            if (val.equals(day)) {
                txtdate.setText("Today");
                // An 8-character time keeps 5 characters: "10:15:30" with "AM" becomes "10:15 AM".
                // Shorter times keep 4, so "9:05:12" becomes "9:05".
                if (temp[1].length() == 8) {
                    txttime.setText(temp[1].substring(0, 5) + " " + temp[2]);
                } else {
                    txttime.setText(temp[1].substring(0, 4) + " " + temp[2]);
                }
            } else {
                txtdate.setText(day);
                if (temp[1].length() == 8) {
                    txttime.setText(temp[1].substring(0, 5) + " " + temp[2]);
                } else {
                    txttime.setText(temp[1].substring(0, 4) + " " + temp[2]);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Only these three statuses can be disputed; CREDIT and the failure statuses keep the
        // button hidden.
        if (item.getStatus().equalsIgnoreCase("Success") || item.getStatus().equalsIgnoreCase("PROCESS") || item.getStatus().equalsIgnoreCase("REFUND")) {
            btnDispute.setVisibility(View.VISIBLE);
        }

        // Each row gets its own listener, which captures that row's position, Status and TrxId.
        btnDispute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The fields are set from the clicked row here, not in getView, which binds other
                // rows too. The messages, the ticket form and runComplaintAynsc read them.
                DayReportPojo row = list.get(position);
                strtxid = row.getTxId();
                strstatus = row.getStatus();
                // Two decimals with a dot whatever the locale: 1234.5 becomes "1234.50". The refund
                // message later parses this back to 1234.5.
                strclosbal = String.format(Locale.US, "%.02f", Float.parseFloat(row.getCurrentBalance()));
                strnumber = row.getMobileNo();
                stramount = row.getAmount();
                strrechargid = row.getRechargeId();
                stroperator = row.getOperator();
                // REFUND only shows a message and sends no request. The balance here is the
                // locale-independent strclosbal, parsed back to a number.
                if (Status.equalsIgnoreCase("REFUND")) {
                    // Every branch records the clicked position in MessageAdapterList's static i.
                    MessageAdapterList.i = position;
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Message");
                    pDialog.setCustomImage(R.mipmap.ic_launcher);
                    pDialog.setContentText("Dear " + UserInfo.user_name + ", Your Recharge For Cust No :" + strnumber + " Rs." + Float.parseFloat(stramount) + " is already Refunded.Please Check Your A1 Recharge Added Balance is Rs." + Float.parseFloat(strclosbal) + " After Recharge Refunded.");
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // The complaint dialog only exists once a ticket form was opened
                            if (compalint_dialog != null) {
                                compalint_dialog.dismiss();
                            }
                        }
                    });
                    pDialog.show();
                }
                // PROCESS sends the complaint at once and then shows the wait message; the
                // server's reply arrives later in getStatus as a separate dialog.
                if (Status.equalsIgnoreCase("PROCESS")) {
                    MessageAdapterList.i = position;
                    runComplaintAynsc();
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Message");
                    pDialog.setCustomImage(R.mipmap.ic_launcher);
                    pDialog.setContentText("Dear " + UserInfo.user_name + ", Your Recharge For Cust No: " + strnumber + " Rs. " + Float.parseFloat(stramount) + " is already in process, Please Wait For Company Reply...");
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            if (compalint_dialog != null) {
                                compalint_dialog.dismiss();
                            }
                        }
                    });
                    pDialog.show();
                }
                // SUCCESS with a real operator transaction id sends the complaint and quotes that
                // id to the user. The TrxId "0" case is handled by the next branch, so at most one
                // branch runs per click.
                if (Status.equalsIgnoreCase("SUCCESS") && !TrxId.equalsIgnoreCase("0")) {
                    MessageAdapterList.i = position;
                    runComplaintAynsc();

                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Message");
                    pDialog.setCustomImage(R.mipmap.ic_launcher);
                    pDialog.setContentText("Dear " + UserInfo.user_name + ", Your Recharge For Cust No: " + strnumber + " Rs. " + Float.parseFloat(stramount) + " is already in Success by Company. " + stroperator + " Transaction Id is " + strtxid + ". If any problem please contact '" + stroperator + " Customer Care'");
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            if (compalint_dialog != null) {
                                compalint_dialog.dismiss();
                            }
                        }
                    });
                    pDialog.show();
                }

                // SUCCESS with TrxId "0" sends nothing yet: it opens a prefilled ticket form, and
                // the request only goes out after Add and confirmation.
                if (Status.equalsIgnoreCase("SUCCESS") && TrxId.equalsIgnoreCase("0")) {
                    MessageAdapterList.i = position;
                    // A new dialog is built per click and kept in compalint_dialog so later
                    // dialogs can close it. requestWindowFeature has to come before
                    // setContentView, as Android requires.
                    compalint_dialog = new Dialog(context, R.style.ThemeWithCorners);
                    compalint_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                    compalint_dialog.setContentView(R.layout.add_ticket);
                    compalint_dialog.setTitle("Complaint Details");
                    compalint_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
                    edtSubject = (TextView) compalint_dialog.findViewById(R.id.edtsubject);
                    edtMobNo = (TextView) compalint_dialog.findViewById(R.id.edtmobno);
                    edtOperator = (TextView) compalint_dialog.findViewById(R.id.edtoperator);
                    edtAmount = (TextView) compalint_dialog.findViewById(R.id.edtamount);
                    edtregid = (TextView) compalint_dialog.findViewById(R.id.edtregid);
                    edtDiscription = (TextView) compalint_dialog.findViewById(R.id.edtdiscription);
                    btnAddTicket = (Button) compalint_dialog.findViewById(R.id.btnAdd);
                    btnCancel = (Button) compalint_dialog.findViewById(R.id.btnCancel);

                    edtMobNo.setText(strnumber);
                    edtOperator.setText(stroperator);
                    edtAmount.setText(stramount);
                    // The registration field shows the row's transaction id, which in this branch
                    // is "0".
                    edtregid.setText(strtxid);
                    edtSubject.setText(("Recharge Details"));

                    compalint_dialog.show();
                    // Add does not send directly; it first asks for confirmation in disputereq.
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
     * Asks for confirmation before sending a complaint. Yes, on the negative button, sends it; No,
     * on the positive button, does nothing. Because the dialog cannot be cancelled, one of the two
     * must be chosen. The ticket form stays open until the reply dialog's confirm closes it.
     */
    private void disputereq() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Please Confirm");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setMessage("Are you sure to Dispute?").setCancelable(false).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                runComplaintAynsc();
            }
        }).setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Sends the complaint built from the fields last set by a dispute click. A new ComplaintAsync
     * is created on each call, since an AsyncTask instance can run only once.
     */
    public void runComplaintAynsc() {
        ComplaintAsync async = new ComplaintAsync();
        async.delegate = this;
        // The order of this array is the order ComplaintAsync receives its parameters in. The str*
        // values come from the last dispute click, while recharge_id, regid and user_name are read
        // from UserInfo at call time.
        async.execute(new String[]{UserInfo.recharge_id, UserInfo.regid, strnumber, stroperator, strtxid, strstatus, stramount, strclosbal, strrechargid, UserInfo.user_name, "Recharge"});

    }

    @Override
    public void getStatus(ArrayList<StatusResponcePojo> result) {

        // The server's reply: the last row's status, as the screens' getStatus callbacks show it.
        // A null result is a failed request or a reply that is no list, shown as an error.
        String status = null;
        // An empty list leaves status null, but the dialog type below is still success, because
        // only a null result counts as an error.
        if (result != null)
            for (StatusResponcePojo item : result)
                status = item.getStatus();
        // Confirming the reply also closes any open ticket form, so one tap closes both after a
        // dispute.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, result != null ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Complaint Details");
        pDialog.setCustomImage(R.mipmap.ic_launcher);
        pDialog.setContentText(status);
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                if (compalint_dialog != null) {
                    compalint_dialog.dismiss();
                }
            }
        });
        pDialog.show();
    }

    /**
     * Required by IStatusResponce; the complaint request made here never needs it, so it is left
     * empty.
     */
    @Override
    public void getForgetPassword(ArrayList<ForgetPasswordPojo> statuslist) {

    }

    /**
     * Also required by the interface and left empty for the same reason.
     */
    @Override
    public void getForgetPassErrorMessage(String result) {

    }
}
