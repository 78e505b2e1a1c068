/*
 * Builds a sectioned, indexed list of departure routes from a flight-line response and filters
 * that list by typed text. showFlightLines turns hot lines and ordinary lines into
 * DepartureCityEntitiy items. It groups each set under header entries by index prefix and appends
 * them to cityList, while the sorted, de-duplicated prefixes go to indexLabels. showFilteredCities
 * searches that same cityList, so it can only find routes after showFlightLines has filled it.
 * Results are handed to DepartureCityCallback rather than returned.
 */
package com.jalmevik.library.boat.presenter;

import android.content.Context;

import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.library.boat.contract.DepartureCityView;
import com.jalmevik.library.boat.callback2.DepartureCityCallback;
import com.jalmevik.netcar.steamer.common.entity.DepartureCityEntitiy;
import com.jalmevik.netcar.steamer.common.entity.HotLineEntity;
import com.jalmevik.netcar.steamer.common.entity.LineEntity;
import com.jalmevik.netcar.steamer.common.entity.StationLineEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseFlightLineResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 城市列表视图
 */
public class CityListPresenter extends RequestServiceImpl implements DepartureCityView {

    /**
     * 城市列表
     */
    private List<DepartureCityEntitiy> cityList;

    /**
     * Holds the labels in section order: the hot-line prefixes first, then the ordinary-line
     * prefixes. Each group is sorted on its own, so the list as a whole is not sorted.
     */
    private List<String> indexLabels;

    /**
     * 构造函数
     *
     * @param context 上下文。
     */
    public CityListPresenter(Context context) {
        super(context);

        cityList = new ArrayList<>();
        indexLabels = new ArrayList<>();
    }

    /**
     * Nothing here clears cityList or indexLabels, so a second call appends to the entries built
     * earlier.
     */
    @Override
    public void showFlightLines(ResponseFlightLineResults response, DepartureCityCallback departureCityCallback) {

        // Hot lines go first, so their section sits at the top of cityList and their labels lead
        // indexLabels.
        List<DepartureCityEntitiy> listHotLines = convertHotLines(response.getHotLineList());

        // 热门航线
        addHotLineSection(listHotLines);

        List<DepartureCityEntitiy> listLines = convertLines(response.getLineList());

        // 普通航线
        addLineSection(listLines);

        // Hands over cityList and indexLabels themselves, so the callback sees any later changes
        // made to them here.
        departureCityCallback.showDepartureCities(true, "", cityList, indexLabels);
    }

    @Override
    public void showFilteredCities(String condition, List<DepartureCityEntitiy> listCities, DepartureCityCallback departureCityCallback) {

        LogUtils.d(getClass(), "condition:" + condition);

        // An empty condition reports false with null lists instead of the full cityList.
        if (StringUtils.isEmpty(condition)) {

            LogUtils.d(getClass(), "condition:isEmpty");

            departureCityCallback.showDepartureCities(false, null, null);
        } else {
            List<String> listNames = new ArrayList<>();
            List<DepartureCityEntitiy> listPoints = new ArrayList<>();

            // Searches the entries built by showFlightLines in their sectioned order, so matches
            // keep that order and header entries are skipped.
            for (DepartureCityEntitiy departureCityEntitiy : cityList) {

                // type 为 1 的是分组头
                if (departureCityEntitiy.type != DepartureCityEntitiy.SECTION) {
                    boolean isCondition = false;
                    boolean pinyinSymbol = false;
                    String countyName = departureCityEntitiy.getCountyName();

                    // Three tests run in turn: the lowercased pinyinPrefix starts with condition,
                    // then the lowercased pinyin starts with it, then countyName contains it. The
                    // condition itself is not lowercased, so "sh" matches pinyin "Shanghai", but
                    // "SH" can match only through countyName. Hot-line entries all carry "★" as
                    // pinyinPrefix, so typed letters reach them only through pinyin or countyName.
                    if (!StringUtils.isEmpty(departureCityEntitiy.getPinyinPrefix())) {
                        pinyinSymbol = departureCityEntitiy.getPinyinPrefix().toLowerCase(Locale.getDefault()).startsWith(condition);
                    }

                    if (!pinyinSymbol) {
                        if (!StringUtils.isEmpty(departureCityEntitiy.getPinyin())) {
                            pinyinSymbol = departureCityEntitiy.getPinyin().toLowerCase(Locale.getDefault()).startsWith(condition);
                        }
                    }

                    if (!pinyinSymbol) {
                        isCondition = countyName.indexOf(condition) != -1;
                    } else {
                        isCondition = true;
                    }

                    LogUtils.d(getClass(), "condition-symbol:" + isCondition);

                    if (isCondition) {
                        listPoints.add(departureCityEntitiy);
                        // listNames stays aligned with listPoints, one prefix per match, so it may
                        // repeat a prefix.
                        listNames.add(departureCityEntitiy.getIndexPrefix());
                    }
                }
            }

            // No match still reports true, but with fresh empty lists rather than null, unlike the
            // empty-condition branch.
            if (listPoints.size() > 0) {
                departureCityCallback.showDepartureCities(true, listPoints, listNames);
            } else {
                departureCityCallback.showDepartureCities(true, new ArrayList<DepartureCityEntitiy>(), new ArrayList<String>());
            }
        }
    }

    /**
     * 转换热门航线
     *
     * @param listHotLines 热门航线
     */
    private List<DepartureCityEntitiy> convertHotLines(List<HotLineEntity> listHotLines) {
        // Each hot line becomes one entry with countyId from cityId, name from lineName and the
        // same fixed "★" pinyinPrefix, whatever its pinyin.
        List<DepartureCityEntitiy> listCounties = new ArrayList<>();

        for (HotLineEntity hotLineEntity : listHotLines) {
            DepartureCityEntitiy departureCityEntitiy = new DepartureCityEntitiy();
            departureCityEntitiy.setCountyId(hotLineEntity.getCityId());
            departureCityEntitiy.setCountyName(hotLineEntity.getLineName());
            departureCityEntitiy.setPinyin(hotLineEntity.getPinyin());
            departureCityEntitiy.setPinyinPrefix("★");
            departureCityEntitiy.setStationId(hotLineEntity.getStationId());

            listCounties.add(departureCityEntitiy);
        }

        return listCounties;
    }

    /**
     * 转换普通航线
     *
     * @param listLines 普通航线
     */
    private List<DepartureCityEntitiy> convertLines(List<StationLineEntity> listLines) {
        // Flattens two levels: each line of each station becomes one entry. countyId and stationId
        // come from the station; name, pinyin and py prefix come from the line. A station with
        // three lines yields three entries.
        List<DepartureCityEntitiy> listCounties = new ArrayList<>();

        for (StationLineEntity stationLineEntity : listLines) {
            List<LineEntity> lineList = stationLineEntity.getLineList();

            for (LineEntity lineEntity : lineList) {
                DepartureCityEntitiy departureCityEntitiy = new DepartureCityEntitiy();
                departureCityEntitiy.setCountyId(stationLineEntity.getCityId());
                departureCityEntitiy.setCountyName(lineEntity.getLineName());
                departureCityEntitiy.setPinyin(lineEntity.getPingyin());
                departureCityEntitiy.setPinyinPrefix(lineEntity.getPy());
                departureCityEntitiy.setStationId(stationLineEntity.getStationId());

                listCounties.add(departureCityEntitiy);
            }
        }

        return listCounties;
    }

    /**
     * 添加热门航线
     *
     * @param listHotLines 热门航线
     */
    private void addHotLineSection(List<DepartureCityEntitiy> listHotLines) {
        // Only the hot-line labels are collected here, but insertSectionHeaders receives all of
        // indexLabels; on a first call the two are the same set.
        List<String> symbols = collectIndexPrefixes(listHotLines);

        indexLabels.addAll(symbols);

        DepartureCityEntitiy departureCityEntitiy = new DepartureCityEntitiy();
        departureCityEntitiy.setType(DepartureCityEntitiy.SECTION);

        // This title entry is placed ahead of the grouped hot lines because insertSectionHeaders
        // adds no header for an index equal to "★".
        departureCityEntitiy.setPinyinPrefix("★热门航线");

        cityList.add(departureCityEntitiy);
        cityList.addAll(insertSectionHeaders(listHotLines, indexLabels));
    }

    /**
     * 添加普通航线
     *
     * @param listLines 普通航线
     */
    private void addLineSection(List<DepartureCityEntitiy> listLines) {

        List<String> symbols = collectIndexPrefixes(listLines);
        indexLabels.addAll(symbols);

        // insertSectionHeaders walks every label in indexLabels, hot-line labels included, ahead
        // of this section's own labels. An ordinary entry whose prefix equals one of those earlier
        // labels is grouped under it.
        cityList.addAll(insertSectionHeaders(listLines, indexLabels));
    }

    /**
     * 插入分组头
     *
     * @param listLines         具体航线
     * @param distinctIndexList 索引值
     */
    private List<DepartureCityEntitiy> insertSectionHeaders(List<DepartureCityEntitiy> listLines, List<String> distinctIndexList) {
        // Output follows the order of distinctIndexList, and within one label the input order; an
        // entry whose prefix matches no label is dropped. Example: prefixes [B, A, B] with labels
        // [A, B] give [header A, A, header B, B, B].
        List<DepartureCityEntitiy> sectionedLines = new ArrayList<>();

        for (String index : distinctIndexList) {
            boolean firstSymbol = true;

            for (DepartureCityEntitiy departureCityEntitiy : listLines) {

                if (index.equals(departureCityEntitiy.getIndexPrefix())) {

                    if (firstSymbol) {
                        // 热门航线不再加标签
                        if (!index.equals("★")) {

                            DepartureCityEntitiy sectionEntity = new DepartureCityEntitiy();
                            sectionEntity.setType(DepartureCityEntitiy.SECTION);
                            sectionEntity.setPinyinPrefix(index);

                            sectionedLines.add(sectionEntity);
                        }

                        // Every kept entry is marked ITEM, overwriting its old type, which lets
                        // showFilteredCities tell it apart from header entries.
                        departureCityEntitiy.setType(DepartureCityEntitiy.ITEM);
                        sectionedLines.add(departureCityEntitiy);

                        firstSymbol = false;
                    } else {

                        departureCityEntitiy.setType(DepartureCityEntitiy.ITEM);
                        sectionedLines.add(departureCityEntitiy);
                    }
                }
            }
        }

        // The input list is emptied and refilled in place, and that same instance is returned, so
        // callers holding listLines see the sectioned version.
        listLines.clear();
        listLines.addAll(sectionedLines);

        return listLines;
    }

    /**
     * 选择索引值-首字母-去重-排序
     *
     * @param listCounties 城市
     * @return 索引值
     */
    private List<String> collectIndexPrefixes(List<DepartureCityEntitiy> listCounties) {
        List<String> symbols = new ArrayList<>();

        for (DepartureCityEntitiy area : listCounties) {
            symbols.add(area.getIndexPrefix());
        }

        return distinctSortedPrefixes(symbols);
    }

    /**
     * 去重-排序
     *
     * @param symbols 索引值
     * @return 索引值
     */
    private List<String> distinctSortedPrefixes(List<String> symbols) {
        // HashSet drops duplicates but loses order, so the sort that follows restores one by
        // String natural order: ["B", "A", "B"] becomes ["A", "B"]. The list passed in is cleared
        // and refilled in place.
        HashSet<String> set = new HashSet<>(symbols);
        symbols.clear();
        symbols.addAll(set);
        Collections.sort(symbols);

        return symbols;
    }
}
