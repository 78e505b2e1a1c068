/*
 * Feeds a list of departure cities in which letter-index header rows and city rows share one flat
 * list. Each entity's type field chooses the row kind, and isItemViewTypePinned marks the header
 * kind for the PinnedSectionListView to pin. setCities replaces the list and refreshes the view.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensano.common.utils.StringUtils;
import com.rensano.common.view.common.PinnedSectionListView;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;

import java.util.List;

public class DepartureCityAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private List<DepartureCityEntitiy> cities = null;
    private Context context;


    public DepartureCityAdapter(Context context, List<DepartureCityEntitiy> cities) {
        this.context = context;
        this.cities = cities;

    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public void setCities(List<DepartureCityEntitiy> cities) {
        this.cities = cities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the list shows nothing.
        return StringUtils.listIsEmpty(cities) ? 0 : cities.size();
    }

    public DepartureCityEntitiy getCity(int position) {
        // Returns null only when the list itself is null; a position out of range still throws
        // from List.get.
        return this.cities == null ? null : this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds, header and city. BaseAdapter requires every value returned by
        // getItemViewType to lie between 0 and 1 here, and the entity's own type field is that
        // value.
        return 2;
    }

    @Override
    public int getItemViewType(int childPosition) {
        return getCity(childPosition).type;
    }

    // 类型1（字母索引）的项目悬停
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == DepartureCityEntitiy.SECTION);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CityHolder holder = null;
        // The list is read directly here, so getView expects a non-null list with a valid
        // position.
        final DepartureCityEntitiy city = cities.get(position);
        // Holder reuse: a fresh view has its three child views looked up once and stored as its
        // tag, and a recycled view gets them back from the tag.
        if (view == null) {
            holder = new CityHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.activity_flight_line_lv_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.title);
            holder.contentLayout = (ViewGroup) view.findViewById(R.id.rl_content);
            holder.catalogText = (TextView) view.findViewById(R.id.catalog);
            view.setTag(holder);
        } else {
            holder = (CityHolder) view.getTag();
        }
        // The entity is stored under a separate keyed tag so it does not replace the holder tag,
        // and the row's city can be read back from the view.
        view.setTag(R.id.tag_flight_line_adapter_id, city);
        // Header rows show only the catalog text with the pinyin prefix, and city rows hide it and
        // show the county name in black. Visibility is set both ways on each bind because a
        // recycled view may have held the other kind of row.
        if (city.type == DepartureCityEntitiy.SECTION) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.catalogText.setText(city.getPinyinPrefix());
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.catalogText.setVisibility(View.GONE);
            if (city.isLocation()) {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.black));
                holder.titleText.setText(city.getCountyName());
            } else {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.black));
                holder.titleText.setText(city.getCountyName());
            }
        }


        return view;
    }

    static final class CityHolder {
        TextView catalogText;
        TextView titleText;
        ViewGroup contentLayout;
    }


}
