/*
 * Fragment that shows a list of store entries. onCreateView inflates the layout, uses the host
 * activity as context when none was supplied, and sets a StoreInfoAdapter on the lvStoreInfo list.
 * The no-argument constructor starts with an empty list, so a fragment the framework recreates
 * shows no stores.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;

import java.util.ArrayList;

public class StoreAddrFragment extends Fragment {

	Context context;
	private final ArrayList storeList;
	private ListView listView;
	private View rootView;

	public StoreAddrFragment() {
		this.storeList = new ArrayList();
	}

	public StoreAddrFragment(Context context, ArrayList storeList) {
		this.context = context;
		this.storeList = storeList;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_store_addr_info, null,
				true);
		if (context == null) {
			context = getActivity();
		}
		StoreInfoAdapter adapter = new StoreInfoAdapter(this, context,
				storeList);
		listView = (ListView) rootView.findViewById(R.id.lvStoreInfo);
		listView.setAdapter(adapter);
		return rootView;
	}
}
