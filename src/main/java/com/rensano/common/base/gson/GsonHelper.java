/*
 * Holds two preconfigured Gson instances that differ only in how java.util.Date fields are mapped:
 * one reads and writes epoch-millisecond numbers, the other formatted date strings. fromJson picks
 * between them with the useTimestamp flag, and fromJsonWithMode lets a caller choose directly. The
 * nested adapter classes are registered in the static block, so both instances are ready before
 * any call.
 */
package com.rensano.common.base.gson;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.rensano.common.utils.DateUtils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class GsonHelper {

    private static final Gson timestampGson;
    private static final Gson stringGson;

    static {
        // timestamp
        GsonBuilder timestampBuilder = new GsonBuilder();
        timestampBuilder.registerTypeAdapter(Date.class, new TimestampSerializer()).setDateFormat(DateFormat.LONG);
        timestampBuilder.registerTypeAdapter(Date.class, new TimestampDeserializer()).setDateFormat(DateFormat.LONG);
        timestampGson = timestampBuilder.create();

        // string
        GsonBuilder stringBuilder = new GsonBuilder();
        stringBuilder.registerTypeAdapter(Date.class, new StringDateSerializer()).setDateFormat(DateFormat.FULL);
        stringBuilder.registerTypeAdapter(Date.class, new StringDateDeserializer()).setDateFormat(DateFormat.FULL);
        stringGson = stringBuilder.create();
    }

    /**
     * useTimestamp is false and nothing in this class changes it, so this path always parses dates
     * from strings.
     */
    public static Object fromJson(String json, Type clazz) {
        return fromJsonWithMode(json, clazz, useTimestamp);
    }

    public static Object fromJsonWithMode(String json, Type typeOfT, boolean timestamp) {
        // Null input short-circuits to null instead of reaching Gson.
        if (json == null) {
            return null;
        }
        return timestamp ? timestampGson.fromJson(json, typeOfT) : stringGson.fromJson(json, typeOfT);
    }

    static class StringDateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            String date = null == src ? null : DateUtils.toStdDateTimeStr(src);
            return new JsonPrimitive(date);
        }
    }

    /**
     * Accepts three string layouts in turn, using the DateUtils parsers: standard date-time, then
     * short date-time, then date only. A JsonParseException is thrown only when all three fail,
     * and it carries the date-only parser's message.
     */
    static class StringDateDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT,
                        JsonDeserializationContext context) throws JsonParseException {
            return parseDate(json, typeOfT, context);
        }

        public Date parseDate(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
            Date date = null;
            String dateStr = null;
            // A JSON object or array here makes getAsJsonPrimitive throw IllegalStateException
            // rather than return null.
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            // If the isString() check fails, dateStr stays null and the method returns null instead of an
            // error.
            if (primitive.isString()) {
                dateStr = primitive.getAsString();
            }
            if (null != dateStr) {
                try {
                    date = DateUtils.fromStdDateTimeStr(dateStr);
                } catch (ParseException allPattern) {
                    if (null != dateStr) {
                        try {
                            date = DateUtils.fromStdShortDateTimeStr(dateStr);
                        } catch (ParseException fullPattern) {
                            if (null != dateStr) {
                                try {
                                    date = DateUtils.fromStdDateStr(dateStr);
                                } catch (ParseException shortPattern) {
                                    throw new JsonParseException(shortPattern.getMessage());
                                }
                            }
                        }
                    }
                }
            }
            return date;
        }
    }


    static class TimestampSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // A null Date is written as -1, which TimestampDeserializer turns back into null.
            long timestamp = null == src ? -1L : src.getTime();
            return new JsonPrimitive(Long.valueOf(timestamp));
        }
    }

    /**
     * Reads epoch milliseconds. For example, 1500000000000 becomes that instant, while a string, a
     * boolean or any negative number yields null; that includes the -1 written for null. Dates
     * before 1970 have negative millis, so they also come back as null.
     */
    static class TimestampDeserializer implements JsonDeserializer {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT,
                        JsonDeserializationContext context) throws JsonParseException {
            return parseDate(json, typeOfT, context);
        }

        public Date parseDate(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            long timestamp = -1L;
            if (primitive.isNumber()) {
                timestamp = primitive.getAsLong();
            }
            if (timestamp < 0L) {
                return null;
            } else {
                return new Date(timestamp);
            }
        }
    }

    /**
     * Declared after the static block but read only inside methods, so it is set before fromJson
     * can use it.
     */
    private static boolean useTimestamp = false;
}
