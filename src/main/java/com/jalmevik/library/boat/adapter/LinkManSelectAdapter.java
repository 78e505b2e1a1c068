/*
 * Binds contact entities to selectable rows and records which row positions are chosen in a map
 * supplied by the caller, up to a configurable limit. The constructor keeps a reference to that
 * map rather than a copy, so the caller sees every selection made here. It also takes the hosting
 * context as the LinkManListener, which receives every edit, delete, toggle and limit event.
 * convert draws each checkbox from the map and installs a new ItemClickListener per row. That
 * listener toggles the map entry and the checkbox image, or reports attainLimit when the map is
 * already full.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.listener.LinkManListener;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LinkManSelectAdapter extends CommonAdapter<LinkManEntity> {

    /**
     * Only the keys matter: a position counts as selected when it is a key, whatever Boolean value
     * it maps to.
     */
    private HashMap<Integer, Boolean> selectedMap;
    private TextView nameText;
    private TextView idCardText;
    private TextView phoneText;
    private CheckBox checkBox;
    private ImageView modifyIcon;
    private ImageView deleteIcon;
    private LinkManListener listener;
    private LinearLayout updateLayout;

    public LinkManSelectAdapter(Context context, List<LinkManEntity> data, HashMap<Integer, Boolean> selectedMap, int layoutId) {
        super(context, data, layoutId);
        this.selectedMap = selectedMap;
        // The context must implement LinkManListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (LinkManListener) context;
    }

    /**
     * Maximum number of selected positions; a new selection is accepted only while the map holds
     * fewer entries than this.
     */
    private int limit = 3;

    public void setLimit(int limit) {
        this.limit = limit;
    }


    @Override
    public void convert(ViewHolder holder, final LinkManEntity linkManEntity) {
        checkBox = (CheckBox) holder.findView(R.id.activity_link_man_option_lv_item_checkbox);
        nameText = (TextView) holder.findView(R.id.activity_link_man_option_lv_item_name);
        idCardText = (TextView) holder.findView(R.id.activity_link_man_option_lv_item_id_card);
        phoneText = (TextView) holder.findView(R.id.activity_link_man_option_lv_item_phone);
        updateLayout = (LinearLayout) holder.findView(R.id.activity_link_man_option_lv_item_contact_update);
        modifyIcon = (ImageView) holder.findView(R.id.activity_link_man_option_lv_item_contact_modify);
        deleteIcon = (ImageView) holder.findView(R.id.activity_link_man_option_lv_item_contact_delete);

        nameText.setText(linkManEntity.getMfName());
        idCardText.setText(linkManEntity.getMfCertNo());
        phoneText.setText(linkManEntity.getMfMobile());
        holder.getConvertView().setOnClickListener(new ItemClickListener(holder));
        // The checkbox image is set on every bind, so the drawn state always follows the map's
        // keys.
        if (isSelected(holder.getPosition())) {
            checkBox.setBackgroundResource(R.mipmap.checkbox_checked);
        } else {
            checkBox.setBackgroundResource(R.mipmap.checkbox_unchecked);
        }
        modifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and delete pass the bound entity itself rather than a position.
                listener.modifyLinkMan(linkManEntity);
            }
        });
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteLinkMan(linkManEntity);
            }
        });
    }

    /**
     * Scans every key and compares it to the position by unboxed value, so the result is true
     * exactly when the position is a key of the map.
     */
    private boolean isSelected(int position) {
        Set<Integer> keys = selectedMap.keySet();
        boolean result = false;
        for (Integer key : keys) {
            if (position == key) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void setData(List<LinkManEntity> data) {
        super.setData(data);
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public ItemClickListener(ViewHolder holder) {
            // The position is captured once, at bind time, and is used for every later tap on this
            // row.
            this.position = holder.getPosition();
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Deselecting removes the key, redraws the box as unchecked and reports false to the
            // listener.
            if (isSelected(position)) {
                selectedMap.remove(position);
                ((CheckBox) holder.findView(R.id.activity_link_man_option_lv_item_checkbox))
                        .setBackgroundResource(R.mipmap.checkbox_unchecked);
                if (listener != null) {
                    listener.updateClickLinkMan(position, false);
                }
            } else {
                // Example with limit 3: with 2 positions held, a tap on an unselected row adds it
                // and reports true. With 3 held, the tap changes nothing and only attainLimit
                // fires.
                if (selectedMap.size() < limit) {
                    selectedMap.put(position, true);
                    ((CheckBox) holder.findView(R.id.activity_link_man_option_lv_item_checkbox))
                            .setBackgroundResource(R.mipmap.checkbox_checked);
                    if (listener != null) {
                        listener.updateClickLinkMan(position, true);
                    }
                } else {
                    if (listener != null) {
                        listener.attainLimit();
                    }
                }

            }
        }
    }
}
