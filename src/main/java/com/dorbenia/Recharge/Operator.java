/*
 * Builds the fixed choice lists for the recharge screens: operators for mobile, DTH, postpaid and
 * datacard, plus user roles and circle names. Each call creates a fresh list, so a caller can
 * change the one it gets without affecting later calls. Every list starts with a placeholder at
 * index 0. Operator and role placeholders carry the code "-1", and the screens treat position 0 as
 * no choice made. Each operator entry pairs a display name with the code sent to the recharge
 * service and a mipmap icon for the spinner row.
 */
package com.dorbenia.Recharge;

import com.dorbenia.R;

import java.util.ArrayList;

public class Operator {

    /**
     * This is the only static builder, though RechargeActivity calls it through an Operator
     * instance like the others. Its codes are numeric strings, while the DTH and postpaid lists
     * use letter codes.
     */
    public static ArrayList<ItemData> getMobileOpertor() {

        ArrayList<ItemData> opList = new ArrayList<>();
        // RechargeActivity's validation rejects spinner positions below 1, which filters out this
        // entry when Recharge is pressed.
        opList.add(new ItemData("Select Operator", "-1", R.mipmap.operater));

        opList.add(new ItemData("AIRCEL", "12", R.mipmap.aircel));
        opList.add(new ItemData("AIRTEL", "1", R.mipmap.airtel));
        opList.add(new ItemData("BSNL NORMAL", "35", R.mipmap.bsnl));
        opList.add(new ItemData("BSNL TOPUP", "11", R.mipmap.bsnl));
        opList.add(new ItemData("DOCOMO NORMAL", "13", R.mipmap.docomo));
        opList.add(new ItemData("DOCOMO SPECIAL", "13", R.mipmap.docomo));
        opList.add(new ItemData("IDEA", "14", R.mipmap.idea));
        opList.add(new ItemData("MTS", "14", R.mipmap.mts));
        opList.add(new ItemData("RELIANCE", "6", R.mipmap.reliance));
        opList.add(new ItemData("TELENOR NORMAL", "9", R.mipmap.uninor));
        opList.add(new ItemData("TELENOR SPECIAL", "9", R.mipmap.uninor));
        opList.add(new ItemData("VODAFONE", "2", R.mipmap.vodafone));

        return opList;
    }

    public ArrayList<ItemData> getDthOperator() {

        ArrayList<ItemData> list = new ArrayList<>();

        // The same mipmap icon is reused across lists when one operator offers several services,
        // so icons do not identify a list entry.
        list.add(new ItemData("Select Operator", "-1", R.mipmap.operater));
        list.add(new ItemData("Airtel Digital TV", "ATD", R.mipmap.airtel));
        list.add(new ItemData("Dish TV", "DT", R.mipmap.dishtv));
        list.add(new ItemData("Reliance Digital TV", "BT", R.mipmap.reliance));
        list.add(new ItemData("Sun Direct", "SD", R.mipmap.sundirect));
        list.add(new ItemData("Tata Sky", "TS", R.mipmap.tatasky));
        list.add(new ItemData("Videocon d2h", "VT", R.mipmap.videocondth));

        return list;
    }

    public ArrayList<ItemData> getPostpaidOpertor() {
        ArrayList<ItemData> list = new ArrayList<>();

        list.add(new ItemData("Select Operator", "-1", R.mipmap.operater));
        list.add(new ItemData("Aircel Postpaid", "ACP", R.mipmap.aircel));
        list.add(new ItemData("Airtel Postpaid", "PAT", R.mipmap.airtel));
        list.add(new ItemData("Docomo Postpaid", "PDC", R.mipmap.docomo));
        list.add(new ItemData("MTS Postpaid", "PMT", R.mipmap.mts));
        list.add(new ItemData("Vodafone Postpaid", "PVD", R.mipmap.vodafone));
        list.add(new ItemData("Idea Postpaid", "PID", R.mipmap.idea));
        list.add(new ItemData("BSNL Postpaid", "PBS", R.mipmap.bsnl));
        list.add(new ItemData("Reliance Postpaid", "PRCOM", R.mipmap.reliance));
        return list;
    }

    public ArrayList<ItemData> getDatacardOpertor() {
        ArrayList<ItemData> list = new ArrayList<>();

        list.add(new ItemData("Select Operator", "-1", R.mipmap.operater));
        list.add(new ItemData("Reliance Netconnect", "4", R.mipmap.reliance));
        list.add(new ItemData("TATA Photon+", "57", R.mipmap.photon));
        list.add(new ItemData("Vodafone", "54", R.mipmap.vodafone));
        list.add(new ItemData("Idea", "55", R.mipmap.idea));
        list.add(new ItemData("Airtel", "56", R.mipmap.airtel));
        return list;

    }

    /**
     * Roles are built as Upline objects rather than ItemData, so each carries a name and a code
     * but no icon. "-1" marks the placeholder here too.
     */
    public ArrayList<Upline> getUserRole() {
        ArrayList<Upline> list = new ArrayList<>();
        list.add(new Upline("Select Role", "-1"));
        list.add(new Upline("ADMIN", "1"));
        list.add(new Upline("DISTRIBUTER", "2"));
        list.add(new Upline("RETAILER", "3"));
        list.add(new Upline("API USER", "4"));

        return list;
    }

    /**
     * Circles are plain strings with no code, so a choice can only be identified by its text or
     * its position. Index 0 is the "Select Circle" placeholder, and the 23 circles follow it.
     */
    public ArrayList<String> getCircleName() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Circle");
        list.add("Andhra Pradesh");
        list.add("Assam");
        list.add("Bihar Jharkhand");
        list.add("Delhi NCR");
        list.add("Gujarat");
        list.add("Haryana");
        list.add("Himachal Pradesh");
        list.add("Jammu Kashmir");
        list.add("Karnataka");
        list.add("Kerala");
        list.add("Kolkata");
        list.add("Madhya Pradesh");
        list.add("Chhattisgarh");
        list.add("Maharashtra");
        list.add("Mumbai");
        list.add("North East");
        list.add("Odisha");
        list.add("Punjab");
        list.add("Tamil Nadu");
        list.add("Rajasthan");
        list.add("UP East");
        list.add("UP West");
        list.add("West Bengal");
        return list;
    }
}
