/*
 * Binds each contact entry to a list row showing the name, a masked mobile and a masked ID number,
 * and forwards the row's edit and delete taps to the Context that built the adapter, through
 * OptionListener.
 */
package com.jalmevik.netcar.steamer.common.adapter;

import android.content.Context;
import android.view.View;

import com.rensano.common.base.adapter.ViewHolder;
import com.rensano.common.base.list.CommonAdapter;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.entity.LinkManEntity;

import java.util.List;

public class LinkManAdapter extends CommonAdapter<LinkManEntity> {

    private OptionListener listener;

    public LinkManAdapter(Context context, List<LinkManEntity> data, int mLayoutId) {
        super(context, data, mLayoutId);
        // The context must implement OptionListener, otherwise this cast throws
        // ClassCastException; a null context leaves listener null, and the click handlers then do
        // nothing.
        listener = (OptionListener) context;
    }

    @Override
    public void convert(ViewHolder viewHolder, final LinkManEntity item) {
        viewHolder.setText(R.id.activity_passenger_list_lv_item_basic_name, item.getMfName());
        // Masks the middle four digits of any run of 11 digits, so 13812345678 becomes
        // 138****5678; a value without such a run is shown unchanged.
        String mobile = item.getMfMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
        viewHolder.setText(R.id.activity_passenger_list_lv_item_basic_mobile, mobile);
        // Matches 18 characters: 4 are kept, the next 10 become five asterisks, and the last 4 are
        // kept, so 123456789012345678 shows as 1234*****5678. The last part uses \w, so a trailing
        // letter also matches.
        String identity = item.getMfCertNo().replaceAll("(\\d{4})\\d{10}(\\w{4})","$1*****$2");
        viewHolder.setText(R.id.activity_passenger_list_lv_item_basic_identity, identity);
        //编辑
        viewHolder.findView(R.id.activity_passenger_list_lv_item_opt_redact).setOnClickListener(new View.OnClickListener() {
            // The handler is set again each time a row is bound and closes over that row's item,
            // so a reused view reports the entity it now shows.
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.redact(item);
            }
        });
        //删除
        viewHolder.findView(R.id.activity_passenger_list_lv_item_opt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.delete(item);
            }
        });
    }

    @Override
    public void refreshData(List<LinkManEntity> list) {
        super.refreshData(list);
    }

    /**
     * Implemented by the host Context; redact gets the edit tap and delete gets the delete tap,
     * each with the row's entity.
     */
    public interface OptionListener{
        void redact(LinkManEntity entity);
        void delete(LinkManEntity entity);
    }


}
