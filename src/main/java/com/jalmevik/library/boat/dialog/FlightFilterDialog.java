/*
 * Bottom-anchored, full-width dialog that shows a list of flight line filter options and reports
 * the one tapped. The list and title views exist only after onCreate inflates the layout, so
 * setAdapter and setTitleText depend on the dialog having been created. A tap reads the entity the
 * adapter stored on the row view as a tag and forwards it to the select listener. It then marks
 * that row as selected in the adapter and closes the dialog. Cancel, confirm, the back key and an
 * outside touch all close it without reporting anything.
 */
package com.jalmevik.library.boat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensano.common.utils.LogUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.listener.ItemClickListener;
import com.jalmevik.library.boat.dialog.adapter.FlightFilterAdapter;
import com.jalmevik.netcar.steamer.common.entity.FlightLineFilterEntity;

public class FlightFilterDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null when the theme constructor is used directly; item taps then only update the
     * selection.
     */
    private ItemClickListener<FlightLineFilterEntity> selectListener;
    private View contentView;
    private ListView listView;
    private FlightFilterAdapter adapter;
    private TextView cancelView;
    private TextView titleView;
    private TextView sureView;

    /**
     * Shared by the cancel, title and confirm views; the title view's id matches neither branch,
     * so tapping the title does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_common_title_title_cancel) {
                dismiss();
            } else if (v.getId() == R.id.dialog_common_title_title_sure) {

                dismiss();
            }
        }
    };

    /**
     * The delegated constructor runs init with a null listener first, then init runs again here to
     * store the real listener.
     */
    public FlightFilterDialog(@NonNull Context context, ItemClickListener<FlightLineFilterEntity> selectListener) {
        this(context, R.style.BaseDialogTheme_Basic);
        init(context, selectListener);
    }

    public FlightFilterDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context, null);
    }

    private void init(Context context, ItemClickListener<FlightLineFilterEntity> selectListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.selectListener = selectListener;
    }

    public void setAdapter(FlightFilterAdapter adapter) {
        this.adapter = adapter;
        // listView is assigned only in initViews, which onCreate calls, so this must run after the
        // dialog has been created, e.g. after show(); before that it throws a
        // NullPointerException.
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // FlightFilterAdapter.convert sets this tag on each row view under the same id; a
                // row without it would make tag.getType() fail.
                FlightLineFilterEntity tag = (FlightLineFilterEntity) view.getTag(R.id.tag_dialog_filter_adapter_id);
                LogUtils.d(getClass(), "点击.():" + tag.getType());
                if (selectListener != null) {
                    selectListener.onItemClick(tag, position);
                }
                // The position is stored before notifyDataSetChanged so that the rows redraw their
                // check marks against the new selection.
                FlightFilterDialog.this.adapter.setSelectedPosition(position);
                FlightFilterDialog.this.adapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();
        initViews();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with the MATCH_PARENT width lets the dialog span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BaseDialogTheme_BottomInOutAnimation);
    }

    private void initViews() {
        contentView = inflater.inflate(R.layout.dialog_filter_ms, null);
        listView = (ListView) contentView.findViewById(R.id.dialog_filter_lv);
        cancelView = (TextView) contentView.findViewById(R.id.dialog_common_title_title_cancel);
        titleView = (TextView) contentView.findViewById(R.id.dialog_common_title_tv);
        sureView = (TextView) contentView.findViewById(R.id.dialog_common_title_title_sure);

        cancelView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        sureView.setOnClickListener(clickListener);

        setCanceledOnTouchOutside(true);
        setOnKeyListener(keyListener);
        setOnCancelListener(cancelListener);
        setContentView(contentView);

    }

    private DialogInterface.OnCancelListener cancelListener = new OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            dismiss();
        }
    };

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean isBack = false;
            // Only the first back press, with repeat count 0, dismisses and consumes the event;
            // repeats and other keys return false and get the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                isBack = true;
                dismiss();
            }
            return isBack;
        }
    };

    public void setTitleText(String text) {
        // Before onCreate, titleView is null and the text is dropped, not kept for later.
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
