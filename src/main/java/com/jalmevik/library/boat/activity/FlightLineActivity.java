/*
 * Lets the user pick a boat route from a list with letter sections, and returns it to the caller.
 * On start, the DepartureCityPresenter loads the hot lines. The full list and its index letters
 * arrive in the four-argument showDepartureCities and are kept in cities and indexes. Each
 * keystroke in the search box asks the presenter to filter that full list. The three-argument
 * callback then shows the matches, or restores the full list if filtering fails. A side-bar letter
 * scrolls to its first matching entry. Tapping a route row returns its two ends and its ids as the
 * result.
 */
package com.jalmevik.library.boat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.rensano.common.utils.ToastUtil;
import com.rensano.common.view.common.ClearEditText;
import com.rensano.common.view.common.PinnedSectionListView;
import com.rensano.common.view.common.SideBar;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.DepartureCityAdapter;
import com.jalmevik.library.boat.callback.DepartureCityCallback;
import com.jalmevik.library.boat.presenter2.DepartureCityPresenter;
import com.jalmevik.library.boat.view.DepartureCityView;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班路线页面
 */

public class FlightLineActivity extends BaseCustomerActivity implements TextWatcher, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener, DepartureCityView {

    private SideBar sideBar;

    private PinnedSectionListView pinnedListView;

    /**
     * Index letters for the full list; the side bar falls back to them when a filter fails.
     */
    private List<String> indexes = new ArrayList<>();

    /**
     * Full route list from the last hot-line load; search filtering always starts from it, not
     * from what is on screen.
     */
    private List<DepartureCityEntitiy> cities = new ArrayList<>();

    private DepartureCityCallback presenter;

    private DepartureCityAdapter adapter;

    private ClearEditText searchEditText;

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择航线");
        searchEditText = (ClearEditText) findViewById(R.id.activity_point_departure_ctt);
        sideBar = (SideBar) findViewById(R.id.activity_point_departure_sb_char);
        pinnedListView = (PinnedSectionListView) findViewById(R.id.activity_point_departure_section_lv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        presenter = new DepartureCityPresenter(this);
        // Starts the hot-line load before the adapter exists; the result arrives in
        // showDepartureCities and replaces the adapter's list.
        presenter.loadHotLines();

        adapter = new DepartureCityAdapter(this, cities);
        pinnedListView.setAdapter(adapter);
        pinnedListView.setShadowVisible(false);

    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        scrollToLetter(letter);
    }

    private void scrollToLetter(String letter) {
        int position = -1;
        // Searches the list the adapter shows (filtered or full) for the first entry whose index
        // prefix starts with the touched letter; if none matches, position stays -1.
        for (int i = 0,count=adapter.getCount(); i<count ; i++) {
            if (letter.charAt(0) == adapter.getCity(i).getIndexPrefix().charAt(0)) {
                position = i;
                break;
            }
        }
        pinnedListView.setSelection(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke filters the full, unfiltered list; the result arrives in
        // showDepartureCities(boolean, List, List).
        presenter.showDepartureCities(s.toString(), cities);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void initListener() {
        sideBar.setOnTouchingLetterChangedListener(this);
        pinnedListView.setOnItemClickListener(this);
        searchEditText.addTextChangedListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DepartureCityEntitiy entitiy = (DepartureCityEntitiy) view.getTag(R.id.tag_flight_line_adapter_id);
        // Only rows of type ITEM are routes; taps on other rows, such as section headers, are
        // ignored.
        if (entitiy.getType() == DepartureCityEntitiy.ITEM) {
            Intent intent = new Intent();
            // The county name must contain "-". For "A-B", the departure is "A" and the
            // destination is "B".
            intent.putExtra("FLIGHT_LINE_DEPART", splitRoute(entitiy.getCountyName())[0]);
            intent.putExtra("FLIGHT_LINE_DESTINATION", splitRoute(entitiy.getCountyName())[1]);
            intent.putExtra("FLIGHT_LINE_CITY_ID", entitiy.getCountyId());
            intent.putExtra("FLIGHT_LINE_STATION_ID", entitiy.getStationId());
            // Returns the route with result code 25640, which the calling screen must check for.
            setResult(25640, intent);
            finish();
        }
    }

    private String[] splitRoute(String element) {

        return element.split("-");
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_flight_line;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        hideLoadingDialog();
        ToastUtil.show(this, msg);
    }

    @Override
    public void showDepartureCities(boolean isSuccess, String msg, List<DepartureCityEntitiy> departureCities, List<String> indexes) {
        // The full list and indexes are replaced here, so later searches filter the new data.
        this.cities = departureCities;
        this.indexes = indexes;

        sideBar.setIndexs(this.indexes);

        adapter.setCities(this.cities);
    }

    @Override
    public void showDepartureCities(boolean isSuccess, List<DepartureCityEntitiy> filterCity, List<String> indexes) {
        // On failure the full list and its indexes are shown again, so the screen never stays on a
        // failed filter.
        if (isSuccess) {
            sideBar.setIndexs(indexes);

            adapter.setCities(filterCity);
        } else {
            sideBar.setIndexs(this.indexes);

            adapter.setCities(this.cities);
        }
    }
}
