/*
 * Supplies an auto-complete field with member rows, showing each member's name and narrowing the
 * rows to names that start with the typed text, ignoring case. The list given at construction is
 * copied twice. One copy stays fixed as the source for every filter pass. The other copy is what
 * getCount, getItem and getView read, and it is what the filter rewrites. A filter pass builds a
 * fresh suggestion list, then publishResults empties the shown list, refills it and calls
 * notifyDataSetChanged so the dropdown redraws.
 */
package com.dorbenia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorbenia.Json.BalTransDownlinePojo;
import com.dorbenia.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapterMemeber extends
		ArrayAdapter<BalTransDownlinePojo> {

	private final Context mContext;
	private final int mLayoutResourceId;
	private final List<BalTransDownlinePojo> listMemebers;
	private final List<BalTransDownlinePojo> listMemebers_All;
	private List<BalTransDownlinePojo> listMemebers_Suggestion;

	public AutoCompleteAdapterMemeber(Context context, int layoutResourceId,
			List<BalTransDownlinePojo> members) {
		super(context, layoutResourceId, members);

		this.mContext = context;
		this.mLayoutResourceId = layoutResourceId;
		// Both lists are new ArrayLists, so later changes to the caller's list reach neither the
		// shown rows nor the filter source.
		listMemebers = new ArrayList<BalTransDownlinePojo>(members);
		listMemebers_All = new ArrayList<BalTransDownlinePojo>(members);
		listMemebers_Suggestion = new ArrayList<BalTransDownlinePojo>();
	}

	@Override
	public int getCount() {
		return listMemebers.size();
	}

	@Override
	public BalTransDownlinePojo getItem(int position) {
		return listMemebers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				// The context passed to the constructor must be an Activity for this cast to
				// succeed.
				LayoutInflater inflater = ((Activity) mContext)
						.getLayoutInflater();
				convertView = inflater.inflate(mLayoutResourceId, parent, false);
			}

			BalTransDownlinePojo member = getItem(position);
			TextView name = (TextView) convertView.findViewById(R.id.autoText);
			name.setText(member.getName());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			public String convertResultToString(Object resultValue) {
				return ((BalTransDownlinePojo) resultValue).getName();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults;
				// A null constraint yields empty results, which publishResults treats as a request
				// to show every member again.
				if (constraint != null) {
					// A new list each pass, so the results of the last pass stay as they are.
					listMemebers_Suggestion = new ArrayList<BalTransDownlinePojo>();
					for (BalTransDownlinePojo member : listMemebers_All) {
						// This is a prefix match on lower-cased text, so typing "ra" keeps a
						// member named "Rahul" but not one named "Suraj".
						if (member.getName().toLowerCase()
								.startsWith(constraint.toString().toLowerCase())) {
							listMemebers_Suggestion.add(member);
						}
					}
					filterResults = new FilterResults();
					filterResults.values = listMemebers_Suggestion;
					filterResults.count = listMemebers_Suggestion.size();
				} else {
					filterResults = new FilterResults();
				}
				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				listMemebers.clear();
				// Non-empty results replace the shown rows. When typed text matches nobody the
				// list stays empty, and only a null constraint restores the full list.
				if (results != null && results.count > 0) {
					List<?> result = (List<?>) results.values;
					for (Object object : result) {
						if (object instanceof BalTransDownlinePojo) {
							listMemebers.add((BalTransDownlinePojo) object);
						}
					}
				} else if (constraint == null) {
					listMemebers.addAll(listMemebers_All);
				}
				notifyDataSetChanged();
			}
		};
	}
}
