package com.jalmevik.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonInit;
import com.jalmevik.netcar.steamer.common.entity.request.InitRequest;
import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.mvp.callback.DataCallback;
import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** The request pipeline, end to end against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    private final Object[] result = new Object[2];

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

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
}
