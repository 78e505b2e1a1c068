/*
 * Robolectric tests of the request pipeline against the replacement server, plus tests that call
 * HandlerResponseResults directly with answers built in the test. Each callback stores its outcome
 * in a two-slot array, data in slot 0 and the error message in slot 1. Results reach listeners
 * through the main looper, so the tests run the looper until a slot is filled. The server is
 * started before each test, and built answers mimic what it sends: plain JSON encrypted with RSA
 * under EncryptUtils' public key and wrapped in a result field.
 */
package com.jalmevik.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalmevik.common.encrypt.EncryptUtils;
import com.jalmevik.common.entity.gson.GsonCitySelecetionResponseEntity;
import com.jalmevik.common.net.request.OnRequestHandlerResultListener;
import com.jalmevik.common.net.request.RequestURLs;
import com.jalmevik.common.net.response.HandlerResponseResults;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonInit;
import com.jalmevik.netcar.steamer.common.entity.request.InitRequest;
import com.litesuits.http.response.Response;
import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.RSAUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.zip.Deflater;

import replacement.ReplacementServer;

/** The request pipeline, end to end against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with both slots null.
     */
    private final Object[] result = new Object[2];

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

    /**
     * Only onData and onError record anything; the start, loading and end calls are ignored.
     */
    private DataCallback callback() {
        return new DataCallback() {
            public void onData(BaseGsonResponseEntity data, String tag) { result[0] = data; }
            public void onStart() { }
            public void onError(String message) { result[1] = message; }
            public void onLoading() { }
            public void onEnd() { }
        };
    }

    /** Runs the main looper until a callback has arrived. */
    static void await(Object[] result) throws InterruptedException {
        // Checks up to 400 times with 25 ms sleeps, roughly 10 s of real time, so work outside the
        // main looper can finish between idles. A last idle delivers anything posted after the
        // final check.
        for (int i = 0; i < 400 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRequestGetsTheVersionOfTheDataFile() throws Exception {
        new RequestServiceImpl(BaseApplication.getInstance())
                .request(ApiUrls.initVerify(), new InitRequest(), GsonInit.class, callback());
        await(result);
        // No error and success flag 1; the server reports its data file at version 2.0 and gives a
        // URL for it.
        assertNull(result[1]);
        GsonInit init = (GsonInit) result[0];
        assertEquals(1, init.getIs_success());
        assertEquals("2.0", init.getResponse().getVersion());
        assertNotNull(init.getResponse().getUrl());
    }

    @Test
    public void unknownServiceReachesTheErrorCallback() throws Exception {
        new RequestServiceImpl(BaseApplication.getInstance())
                .request("http://app.transit.example/mobile/interface?service=sys/nothing",
                        new InitRequest(), GsonInit.class, callback());
        await(result);
        assertNull(result[0]);
        assertEquals("未知的服务：sys/nothing", result[1]);
    }

    /** A listener that keeps what reaches it in result (data, error), as RequestServiceImpl's does. */
    private static OnRequestHandlerResultListener listener(final Object[] result) {
        return new OnRequestHandlerResultListener() {
            public void getHandlerResults(BaseGsonResponseEntity response) { result[0] = response; }
            public void OnError(String message) { result[1] = message; }
            public void OnStart() { }
            public void OnLoading() { }
            public void OnEnd() { }
        };
    }

    /** The body the server sends: {"result": RSA text of the plain answer}. */
    private static Response<String> answer(String plain) throws Exception {
        Response<String> response = new Response<>();
        response.setResult("{\"result\":\"" + RSAUtils.encrypt(plain, new EncryptUtils().getPublicKey()) + "\"}");
        return response;
    }

    @Test
    public void eachAnswerReachesItsOwnRequestsListener() throws Exception {
        HandlerResponseResults parser = new HandlerResponseResults();
        Object[] first = new Object[2];
        Object[] second = new Object[2];
        // two answers handed over before the main looper runs the first decryption
        parser.parseResponse(ApiUrls.initVerify(), answer("{\"is_success\":1,\"error\":\"\",\"response\":{\"version\":\"2.0\"}}"),
                listener(first), GsonInit.class);
        parser.parseResponse(ApiUrls.initVerify(), answer("{\"is_success\":0,\"error\":\"第二个\",\"response\":\"\"}"),
                listener(second), GsonInit.class);
        // A single idle runs both queued deliveries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.0", ((GsonInit) first[0]).getResponse().getVersion());
        assertNull(first[1]);
        assertNull(second[0]);
        assertEquals("第二个", second[1]);
    }

    @Test
    public void theEndCityListReachesItsListener() throws Exception {
        // Deflates "{}" into a 64-byte buffer. ISO-8859-1 maps each byte to exactly one char, so
        // the compressed bytes survive as a string inside the JSON response field.
        Deflater deflater = new Deflater();
        deflater.setInput("{}".getBytes("UTF-8"));
        deflater.finish();
        byte[] zipped = new byte[64];
        // deflate returns the number of compressed bytes written, so only those become the string.
        String cities = new String(zipped, 0, deflater.deflate(zipped), "ISO-8859-1");
        org.json.JSONObject plain = new org.json.JSONObject().put("is_success", 1).put("error", "").put("response", cities);
        // Parsed under the end-city URL with a compressed response field; the answer must reach
        // the listener as success 1 and not as an error.
        new HandlerResponseResults().parseResponse(RequestURLs.SITE_END_CITY_URL, answer(plain.toString()),
                listener(result), GsonCitySelecetionResponseEntity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result[1]);
        assertEquals(1, ((GsonCitySelecetionResponseEntity) result[0]).getIs_success());
    }
}
