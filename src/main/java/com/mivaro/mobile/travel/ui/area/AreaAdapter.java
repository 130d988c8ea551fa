/*
 * Shows one level of area items in the picker's ListView. The constructor makes sure the list has
 * an empty view and starts an AreaLoader for the level and parent code. Loaded items arrive
 * through setItems, which posts an UpdateItemsTask to a handler on the thread that created the
 * adapter. getView labels each row with the name field for the level and attaches an
 * ItemClickListener for that item.
 */
package com.mivaro.mobile.travel.ui.area;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.area.loader.AreaLoader;
import com.mivaro.mobile.travel.model.registry.AreaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择适配器
 */
public class AreaAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setItems; starts empty, so getCount is 0 until items arrive.
     */
    private List items;

    private final LayoutInflater inflater;

    final AreaActivity activity;

    final int level;

    private final View emptyView;

    /**
     * Bound to the thread that creates the adapter, so posted tasks run there.
     */
    private final Handler handler = new Handler();

    public AreaAdapter(AreaActivity activity, ListView parent,
                    String code, int areaLevel) {
        this.level = areaLevel;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = new ArrayList();

        emptyView = inflater.inflate(R.layout.component_list_empty_view, null);

        // A new adapter is built on every level change, so the empty view is added to the list's
        // parent only when the list has none yet; otherwise another one would be stacked each
        // time.
        if (parent.getEmptyView() == null) {
            ((ViewGroup) parent.getParent()).addView(emptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            parent.setEmptyView(emptyView);
        }

        AreaLoader loader = new AreaLoader(this.activity, areaLevel);
        loader.load(code);
    }

    private View createItemView() {
        return inflater.inflate(R.layout.list_item_area, null);
    }

    public void setItems(List items) {
        this.items = items;
        handler.post(new UpdateItemsTask(this));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder holder;
        // Recycled rows normally carry a ViewHolder; one without a tag gets a new holder.
        if (itemView != null) {
            holder = (ViewHolder) itemView.getTag();
            if (holder == null) {
                holder = new ViewHolder();

                holder.nameView = (TextView) itemView.findViewById(R.id.area_name);

                itemView.setTag(holder);
            }

        } else {
            itemView = createItemView();

            holder = new ViewHolder();
            holder.nameView = (TextView) itemView.findViewById(R.id.area_name);
            itemView.setTag(holder);
        }

        TextView textView = holder.nameView;

        AreaItem area = (AreaItem) getItem(index);
        String str = "";
        // A level outside 0 to 3 leaves the row text empty.
        switch (level) {
            case 0:
                str = area.provinceName;
                break;
            case 1:
                str = area.cityName;
                break;
            case 2:
                str = area.districtName;
                break;
            case 3:
                str = area.streetName;
                break;
        }
        textView.setText(str);

        // 注册行点击监听器
        itemView.setOnClickListener(new ItemClickListener(this, area));

        return itemView;
    }

}
