package com.rensano.common.base.gson;

import com.google.gson.JsonParseException;
import com.google.gson.e;
import com.google.gson.f;
import com.google.gson.i;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.p;
import com.rensano.common.utils.DateUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

/**
 * Two Gson setups that differ only in how Date is written and read: epoch milliseconds or a
 * standard date-time string.
 */
public class GsonHelper {

    private static final e timestampGson;
    private static final e stringGson;

    static {
        // timestamp
        f timestampBuilder = new f();
        timestampBuilder.a(Date.class, new TimestampSerializer()).a(1);
        timestampBuilder.a(Date.class, new TimestampDeserializer()).a(1);
        timestampGson = timestampBuilder.a();

        // string
        f stringBuilder = new f();
        stringBuilder.a(Date.class, new StringDateSerializer()).a(0);
        stringBuilder.a(Date.class, new StringDateDeserializer()).a(0);
        stringGson = stringBuilder.a();
    }

    public static Object fromJson(String json, Type clazz) {
        // The mode comes from useTimestamp, which starts false, so by default dates use the string
        // form.
        return fromJsonWithMode(json, clazz, useTimestamp);
    }

    public static Object fromJsonWithMode(String json, Type typeOfT, boolean timestamp) {
        // Null input gives null without reaching Gson.
        if (json == null) {
            return null;
        }
        return timestamp ? timestampGson.a(json, typeOfT) : stringGson.a(json, typeOfT);
    }

    static class StringDateSerializer implements p<Date> {
        @Override
        public k a(Date src, Type typeOfSrc, o context) {
            // A null date becomes a null string instead of throwing.
            String date = null == src ? null : DateUtils.toStdDateTimeStr(src);
            return new n(date);
        }
    }

    static class StringDateDeserializer implements j {
        @Override
        public Object b(k json, Type typeOfT,
                        i context) throws JsonParseException {
            return parseDate(json, typeOfT, context);
        }

        public Date parseDate(k json, Type typeOfT,
                              i context) throws JsonParseException {
            Date date = null;
            String dateStr = null;
            n primitive = json.m();
            // If the q() check fails, dateStr stays null and the method returns null instead of an
            // error.
            if (primitive.q()) {
                dateStr = primitive.b();
            }
            // Formats are tried in order: standard date-time, short date-time, then date only.
            // Only the last failure becomes a JsonParseException, carrying that last message.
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


    static class TimestampSerializer implements p<Date> {
        @Override
        public k a(Date src, Type typeOfSrc, o context) {
            // Null is written as -1, and the deserializer reads any negative value as null. So
            // null round-trips, but a pre-1970 date such as -86400000 also reads back as null.
            long timestamp = null == src ? -1L : src.getTime();
            return new n(Long.valueOf(timestamp));
        }
    }

    static class TimestampDeserializer implements j {
        @Override
        public Object b(k json, Type typeOfT,
                        i context) throws JsonParseException {
            return parseDate(json, typeOfT, context);
        }

        public Date parseDate(k json, Type typeOfT,
                              i context) throws JsonParseException {
            n primitive = json.m();
            long timestamp = -1L;
            if (primitive.p()) {
                timestamp = primitive.d();
            }
            if (timestamp < 0L) {
                return null;
            } else {
                Date date = new Date(timestamp);
                return date;
            }
        }
    }

    private static boolean useTimestamp = false;
}
