/*
 * Fills the day spinner from UserInfo. On each real choice it checks the network and runs
 * DayReportAsync with itself as delegate. The reply comes back on the main thread to getDayReport,
 * which shows the rows, or to getErrorMessage, which shows an error dialog.
 */
package com.dorbenia.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorbenia.Adapter.DayReportAdapterList;
import com.dorbenia.AsyncTasks.DayReportAsync;
import com.dorbenia.Interface.IDayReport;
import com.dorbenia.InternetConnectionClass;
import com.dorbenia.Json.DayReportPojo;
import com.dorbenia.R;
import com.dorbenia.UserInfo;

import java.util.ArrayList;

/**
 * The day report: picking a day in the spinner asks for that many days of transactions and lists
 * them. Position 0, "Select Day", asks for nothing.
 */
public class ReportFragment extends Fragment implements IDayReport {
    /**
     * Both views are looked up once in onCreateView and reused by the callbacks.
     */
    Spinner spDay;
    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report, container, false);
        spDay = (Spinner) v.findViewById(R.id.sp_day);
        listView = (ListView) v.findViewById(R.id.lst_report);

        // day_spinnername supplies the labels and day_spinnercode the value sent, matched by
        // index. Both arrays must line up and have the same length.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, UserInfo.day_spinnername);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDay.setAdapter(adapter);
        spDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner reports its first selection, position 0, once it is laid out. This
                // check also keeps the screen from sending a request when it opens.
                if (position > 0) {
                    if (new InternetConnectionClass().internetConnection(getActivity())) {
                        // Picking position 2, for example, sends day_spinnercode[2] as Days.
                        runDayReportAsync(UserInfo.day_spinnercode[position]);
                    } else {
                        Toast.makeText(getActivity(), "No Network Connection ", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return v;
    }

    public void runDayReportAsync(String days) {
        DayReportAsync dayReportAsync = new DayReportAsync();
        // Set before execute because onPostExecute calls it unchecked.
        dayReportAsync.delegate = this;
        dayReportAsync.execute(days, UserInfo.recharge_id, UserInfo.regid);
    }

    @Override
    public void getDayReport(ArrayList<DayReportPojo> dayreport) {
        // A new adapter replaces the old one, so the list shows only the latest reply.
        listView.setAdapter(new DayReportAdapterList(getActivity(), dayreport));
    }

    @Override
    public void getErrorMessage(String errormesage) {
        // A failed request arrives as "", which shows a dialog with empty content.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Message")
                .setContentText(errormesage)
                .show();
    }
}
