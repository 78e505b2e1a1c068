package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * search/*: the lines, and the sailings made from data.json "search" for each day from today
 * (each line's times of day, repeated "days" days); a sailing keeps its seats left by seat type.
 */
class SearchServices {

    /** One sailing of a line on one date. */
    static class Sailing {
        final JsonObject station;
        final JsonObject line;
        final String shiftId;
        final String shiftNum;
        final String sendDate;
        final String sendTime;
        /** Seats left and full price (fen) by seat type. */
        final Map<String, Integer> left = new LinkedHashMap<>();
        final Map<String, Integer> price = new LinkedHashMap<>();

        Sailing(JsonObject station, JsonObject line, String shiftId, String shiftNum, String sendDate, String sendTime) {
            this.station = station;
            this.line = line;
            this.shiftId = shiftId;
            this.shiftNum = shiftNum;
            this.sendDate = sendDate;
            this.sendTime = sendTime;
            for (Map.Entry<String, JsonElement> seat : line.getAsJsonObject("seats").entrySet()) {
                left.put(seat.getKey(), seat.getValue().getAsJsonArray().get(0).getAsInt());
                price.put(seat.getKey(), seat.getValue().getAsJsonArray().get(1).getAsInt());
            }
        }

        String get(String key) {
            return (station.has(key) ? station : line).get(key).getAsString();
        }

        int leftSeats() {
            int sum = 0;
            for (int n : left.values()) {
                sum += n;
            }
            return sum;
        }

        int lowestPrice() {
            int lowest = Integer.MAX_VALUE;
            for (int p : price.values()) {
                lowest = Math.min(lowest, p);
            }
            return lowest;
        }

        String timeAfter(int minutes) {
            return LocalTime.parse(sendTime).plusMinutes(minutes).toString();
        }

        boolean departed() {
            return LocalDateTime.parse(sendDate + "T" + sendTime).isBefore(LocalDateTime.now());
        }
    }

    private final JsonObject search;
    private final Map<String, JsonObject> stations = new LinkedHashMap<>();
    final List<Sailing> sailings = new ArrayList<>();

    SearchServices(ReplacementServer server) {
        search = server.data.getAsJsonObject("search");
        for (JsonElement station : search.getAsJsonArray("stations")) {
            stations.put(station.getAsJsonObject().get("stationId").getAsString(), station.getAsJsonObject());
        }
        int shiftId = 1;
        for (int day = 0; day < search.get("days").getAsInt(); day++) {
            String date = LocalDate.now().plusDays(day).toString();
            for (JsonElement line : search.getAsJsonArray("lines")) {
                JsonObject l = line.getAsJsonObject();
                JsonArray times = l.getAsJsonArray("times");
                for (int i = 0; i < times.size(); i++) {
                    sailings.add(new Sailing(stations.get(l.get("stationId").getAsString()), l, String.valueOf(shiftId++),
                            l.get("shiftPrefix").getAsString() + String.format("%02d", i + 1), date, times.get(i).getAsString()));
                }
            }
        }
        server.services.put("search/getLines", this::getLines);
        server.services.put("search/pull_shifts", this::pullShifts);
        server.services.put("search/get_realdata", this::getRealData);
    }

    /** The sailing numbered shiftNum from stationId on sendDate. */
    Sailing find(String stationId, String sendDate, String shiftNum) throws ReplacementServer.Failure {
        for (Sailing s : sailings) {
            if (s.get("stationId").equals(stationId) && s.sendDate.equals(sendDate) && s.shiftNum.equals(shiftNum)) {
                return s;
            }
        }
        throw new ReplacementServer.Failure("该班次不存在！");
    }

    /** The fen price of a ticket kind (by name) in a seat type of a sailing. */
    int price(Sailing sailing, String seatType, String tckTypeName) throws ReplacementServer.Failure {
        for (JsonElement kind : search.getAsJsonArray("ticketKinds")) {
            if (sailing.price.containsKey(seatType) && kind.getAsJsonObject().get("tckTypeName").getAsString().equals(tckTypeName)) {
                return sailing.price.get(seatType) * kind.getAsJsonObject().get("percent").getAsInt() / 100;
            }
        }
        throw new ReplacementServer.Failure("票种或座位类型不存在！");
    }

    /** search/getLines: the hot lines, and every line grouped by its departure station. */
    private Object getLines(Map<String, String> params) {
        JsonArray hot = new JsonArray();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement line : search.getAsJsonArray("lines")) {
            JsonObject l = line.getAsJsonObject();
            JsonObject station = stations.get(l.get("stationId").getAsString());
            String lineName = station.get("name").getAsString() + "-" + l.get("portName").getAsString();
            if (l.get("hot").getAsBoolean()) {
                JsonObject h = new JsonObject();
                h.add("cityId", station.get("cityId"));
                h.add("stationId", station.get("stationId"));
                h.addProperty("lineName", lineName);
                h.add("pinyin", l.get("pinyin"));
                hot.add(h);
            }
            JsonObject group = groups.get(station.get("stationId").getAsString());
            if (group == null) {
                group = new JsonObject();
                group.add("cityId", station.get("cityId"));
                group.add("stationId", station.get("stationId"));
                group.add("lineList", new JsonArray());
                groups.put(station.get("stationId").getAsString(), group);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("lineName", lineName);
            entry.add("pingyin", l.get("pinyin"));
            entry.add("py", l.get("py"));
            group.getAsJsonArray("lineList").add(entry);
        }
        JsonObject response = new JsonObject();
        response.add("hotLineList", hot);
        JsonArray lineList = new JsonArray();
        for (JsonObject group : groups.values()) {
            lineList.add(group);
        }
        response.add("lineList", lineList);
        return response;
    }

    /** search/pull_shifts: the not yet departed sailings of a city's station(s) to a port on a date, in a time band, paged. */
    private Object pullShifts(Map<String, String> params) {
        List<String> stationIds = Arrays.asList(String.valueOf(params.get("stationIds")).split(","));
        String band = params.get("sendTimes");
        String from = band == null || band.isEmpty() ? "00:00" : band.split("-")[0];
        String to = band == null || band.isEmpty() ? "24:00" : band.split("-")[1];
        List<Sailing> found = new ArrayList<>();
        for (Sailing s : sailings) {
            if (s.get("cityId").equals(params.get("cityId")) && stationIds.contains(s.get("stationId"))
                    && s.get("portName").equals(params.get("portName")) && s.sendDate.equals(params.get("sendDate"))
                    && s.sendTime.compareTo(from) >= 0 && s.sendTime.compareTo(to) < 0 && !s.departed()) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparing(s -> s.sendTime));
        int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "15"));
        int start = (Integer.parseInt(params.getOrDefault("pageNo", "1")) - 1) * pageSize;
        JsonArray shiftList = new JsonArray();
        for (Sailing s : found.subList(Math.min(start, found.size()), Math.min(start + pageSize, found.size()))) {
            shiftList.add(shift(s));
        }
        JsonObject response = new JsonObject();
        response.addProperty("total", found.size());
        response.add("shiftList", shiftList);
        return response;
    }

    private JsonObject shift(Sailing s) {
        JsonObject shift = new JsonObject();
        shift.addProperty("shiftId", s.shiftId);
        shift.addProperty("shiftNum", s.shiftNum);
        shift.addProperty("sendDate", s.sendDate);
        shift.addProperty("sendTime", s.sendTime);
        shift.addProperty("expectArriveTime", s.timeAfter(s.line.get("runTime").getAsInt()));
        shift.addProperty("runTime", s.get("runTime"));
        shift.addProperty("price", String.valueOf(s.lowestPrice()));
        shift.addProperty("leftSeatNum", String.valueOf(s.leftSeats()));
        shift.addProperty("maxSellNum", search.get("maxSellNum").getAsString());
        shift.addProperty("cityId", s.get("cityId"));
        shift.addProperty("cityName", s.get("cityName"));
        shift.addProperty("stationId", s.get("stationId"));
        shift.addProperty("stationName", s.get("name"));
        shift.addProperty("stationAddr", s.get("addr"));
        shift.addProperty("stationTel", s.get("tel"));
        shift.addProperty("stationLat", s.get("lat"));
        shift.addProperty("stationLon", s.get("lon"));
        shift.addProperty("portName", s.get("portName"));
        shift.addProperty("lineName", s.get("name") + "-" + s.get("portName"));
        shift.addProperty("companyName", s.get("company"));
        shift.addProperty("kilometer", s.get("kilometer"));
        JsonArray ports = new JsonArray();
        for (JsonElement via : s.line.getAsJsonArray("via")) {
            JsonObject port = new JsonObject();
            port.add("name", via.getAsJsonObject().get("name"));
            port.addProperty("passTime", s.timeAfter(via.getAsJsonObject().get("after").getAsInt()));
            ports.add(port);
        }
        shift.addProperty("ispassby", ports.size() > 0 ? 1 : 0);
        JsonObject end = new JsonObject();
        end.addProperty("name", s.get("portName"));
        end.addProperty("passTime", s.timeAfter(s.line.get("runTime").getAsInt()));
        ports.add(end);
        shift.add("portList", ports);
        return shift;
    }

    /** search/get_realdata: seats left of a sailing, its ticket kinds with prices, remind text, rules and insurer. */
    private Object getRealData(Map<String, String> params) throws ReplacementServer.Failure {
        Sailing s = find(params.get("stationId"), params.get("sendDate"), params.get("shiftNum"));
        if (!s.get("portName").equals(params.get("portName")) || !s.sendTime.equals(params.get("sendTime"))) {
            throw new ReplacementServer.Failure("该班次不存在！");
        }
        if (s.departed()) {
            throw new ReplacementServer.Failure("该班次已停止售票！");
        }
        JsonArray prices = new JsonArray();
        for (Map.Entry<String, Integer> seat : s.left.entrySet()) {
            for (JsonElement kind : search.getAsJsonArray("ticketKinds")) {
                if (seat.getValue() > 0) {
                    JsonObject price = new JsonObject();
                    price.add("tckTypeId", kind.getAsJsonObject().get("tckTypeId"));
                    price.add("tckTypeName", kind.getAsJsonObject().get("tckTypeName"));
                    price.addProperty("seatType", seat.getKey());
                    price.addProperty("price", String.valueOf(price(s, seat.getKey(), kind.getAsJsonObject().get("tckTypeName").getAsString())));
                    price.addProperty("leftSeatNum", String.valueOf(seat.getValue()));
                    prices.add(price);
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("leftSeatNum", s.leftSeats());
        response.add("maxSellNum", search.get("maxSellNum"));
        response.add("remind", s.line.get("remind"));
        response.add("protocol", search.get("protocol"));
        response.add("insureCompany", search.get("insureCompany"));
        response.addProperty("price", (double) s.lowestPrice());
        response.addProperty("expectArriveTime", s.timeAfter(s.line.get("runTime").getAsInt()));
        response.add("prices", prices);
        return response;
    }
}
