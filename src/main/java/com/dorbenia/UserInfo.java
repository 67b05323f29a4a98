/*
 * Holds login and user details as static fields shared across the app, which SplashScreen fills
 * from saved preferences. It also holds the day-choice arrays and a date reformatting helper.
 */
package com.dorbenia;

import android.net.ParseException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfo {

	public static String COMMON_URL = "https://topup-service.example//WebServices/";
	// host of the electricity bill lookup (ElectricityBillPayActivity.ViewTask)
	public static String BILL_URL = "https://billing.example/";
	public static String IMEI;
	public static String USERNAME, PASSWORD;

	public static String usertype;
	public static String name;
	public static String mobileno;
	public static String user_name;
	public static String recharge_id;
	public static String regid;
	public static String password;

	public static boolean loginflag;
	public static boolean loginflag1;
	public static String loginId;

	public static String[] day_spinnername = { "Select Day", "Today",
			"Two Days", "Five Days", "Ten Days" };
	/**
	 * Pairs with day_spinnername by index, so "Today" maps to "0" and "Select Day" maps to "-1".
	 */
	public static String[] day_spinnercode = { "-1", "0", "1", "5", "9" };

	/**
	 * Parses time with the chosen input pattern and returns it formatted with outFormat. If
	 * parsing fails, it returns an empty string.
	 */
	public static String getTime(String time, String inFormat, String outFormat) {
		String date = "";

		// any input format other than "ddMMyyyy" is parsed with the default pattern
		if (!inFormat.equals("ddMMyyyy"))
			inFormat = "dd MMM yyyy hh:mm:ss aaa";

		SimpleDateFormat inputFormat = new SimpleDateFormat(inFormat);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outFormat);

		try {
			Date startDate = inputFormat.parse(time);
			date = outputFormat.format(startDate);
			Log.e("Time", date);
		} catch (ParseException pe) {

		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
