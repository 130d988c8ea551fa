/*
 * Shows a list of group-buy shop entries, each with name, address and phone, in a list view. The
 * list passed in is used as given, so its size and order decide the rows. Each row keeps a holder
 * in its view tag, so repeated view lookups are skipped.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.model.GroupShopBean;

import java.util.ArrayList;

class GroupHotelAdapter extends BaseAdapter {
   GroupHotelAdapter(GroupShopDetailActivity activity, Context _context, ArrayList _hotels) {
      super();
      this.activity = activity;
      this.hotels = _hotels;
      this.context = _context;
   }

   public int getCount() {
      return this.hotels.size();
   }

   public Object getItem(int position) {
      return this.hotels.get(position);
   }

   /**
    * The position doubles as the id, so ids stay stable only while the list is unchanged.
    */
   public long getItemId(int position) {
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      GroupHotelViewHolder holder;
      // A row is inflated only when no recycled view is offered, and its holder is attached then
      // for later binds.
      if(convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.list_group_hotel_item, (ViewGroup)null);
         holder = new GroupHotelViewHolder();
         holder.nameView = (TextView)convertView.findViewById(R.id.group_hotel_name_show);
         holder.addressView = (TextView)convertView.findViewById(R.id.group_hotel_address_show);
         holder.telView = (TextView)convertView.findViewById(R.id.group_hotel_tel_show);
         convertView.setTag(holder);
      } else {
         holder = (GroupHotelViewHolder)convertView.getTag();
      }

      // Every element must be a GroupShopBean, because the raw list is cast on each read.
      String name = ((GroupShopBean)this.hotels.get(position)).name;
      String address = ((GroupShopBean)this.hotels.get(position)).address;
      String tel = ((GroupShopBean)this.hotels.get(position)).tel;
      holder.nameView.setText(name);
      holder.addressView.setText(address);
      holder.telView.setText(tel);
      return convertView;
   }

   private final Context context;
   private final ArrayList hotels;
   final GroupShopDetailActivity activity;
}
