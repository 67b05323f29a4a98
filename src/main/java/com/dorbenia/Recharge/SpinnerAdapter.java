/*
 * Wraps a list of ItemData in an ArrayAdapter and draws each row from the given layout. The list
 * is also passed to the superclass, so getCount and getItem see the same items that getView draws.
 */
package com.dorbenia.Recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenia.R;

import java.util.ArrayList;

/**
 * Operator spinner rows: each shows the operator's image and name, closed and dropped down alike.
 */
public class SpinnerAdapter extends ArrayAdapter<ItemData> {
    /**
     * A layout resource that must contain an ImageView with id img and a TextView with id
     * textViewId. Without them, findViewById returns null and the setters in getView throw.
     */
    private final int groupid;
    private final int textViewId;
    private final ArrayList<ItemData> list;
    private final LayoutInflater inflater;

    /**
     * textViewId goes to the superclass too, and getView uses it to find the name view.
     */
    public SpinnerAdapter(Context context, int groupid, int textViewId, ArrayList<ItemData> list) {
        super(context, groupid, textViewId, list);
        this.groupid = groupid;
        this.textViewId = textViewId;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Not attached to parent, because the AdapterView adds the row itself.
        View itemView = inflater.inflate(groupid, parent, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        imageView.setImageResource(list.get(position).imageId);
        TextView textView = (TextView) itemView.findViewById(textViewId);
        textView.setText(list.get(position).name);
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
