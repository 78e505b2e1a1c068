/*
 * Turns an HTTP response string into a response entity and hands it to the request's listener. In
 * parseResponse, the body's "result" field is decrypted with RSA by a DecryptRunnable posted to a
 * new ResultHandler, which then gets the plaintext as a Message. ResultHandler.handleMessage
 * parses the plaintext. General API URLs are checked on is_success and mapped to the caller's
 * entity class with Gson. The two city-list URLs have their "response" field decompressed into a
 * city-selection entity. parseResponseWithNoEncrypt skips both decryption and the handler and
 * parses the body directly on the caller's thread. The mSendHandler and resposeType fields are
 * shared and are rewritten on each request.
 */
package com.jalmevik.common.net.response;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.utils.CompressionUtil;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.RSAUtils;
import com.rensano.common.utils.StringUtils;
import com.litesuits.http.response.Response;
import com.jalmevik.common.encrypt.EncryptUtils;
import com.jalmevik.common.entity.gson.GsonCitySelecetionResponseEntity;
import com.jalmevik.common.entity.transition.GsonCitySelecetionTransition;
import com.jalmevik.common.net.request.OnRequestHandlerResultListener;
import com.jalmevik.common.net.request.RequestURLs;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.DataFormatException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:HTTP请求返回结果处理类（解压、实体类赋值）
 */
public class HandlerResponseResults {

    /**
     * Supplies the private key that both decryption paths pass to RSAUtils.decrypt.
     */
    private EncryptUtils encrypt = new EncryptUtils();

    private final static int HANDLER_WHAT = 10035;

    /**
     * Set from the handler's entityType at the start of each handled message, then read for Gson
     * parsing and newInstance.
     */
    private Class<? extends BaseGsonResponseEntity> resposeType;

    /**
     * Replaced on every parseResponse call; each DecryptRunnable keeps the handler this field held
     * when it was made, so every result goes to its own request's listener.
     */
    private ResultHandler mSendHandler;

    public void parseResponse(final String url, final Response<String> response,
                              final OnRequestHandlerResultListener listener,
                              final Class<? extends BaseGsonResponseEntity> entityType) {
        try {
            if (!StringUtils.isEmpty(response.getResult())) {
                LogUtils.d(getClass(), "未解密结果：" + response.getResult());
                JSONObject jsonObject = new JSONObject(response.getResult());
                // The handler must be assigned before the runnable is built on the next line,
                // because the runnable's field initializer copies mSendHandler at construction. If
                // the order were swapped, the runnable would report to the previous request's
                // listener.
                mSendHandler = new ResultHandler(url, response, listener, entityType);
                // A body without a "result" key throws JSONException here, which the catch below
                // reports as "解密失败！".
                DecryptRunnable decryptRunnable = new DecryptRunnable(jsonObject.getString("result"));
                mSendHandler.post(decryptRunnable);
            } else {
                listener.OnError("response is null");
            }
        } catch (Exception e) {
            LogUtils.d(getClass(), "解密失败");
            listener.OnError("解密失败！");
            e.printStackTrace();
        }
    }

    /**
     * Description:返回结果未加密
     *
     */
    public void parseResponseWithNoEncrypt(final String url, final Response<String> response,
                                              final OnRequestHandlerResultListener listener,
                                              final Class<? extends BaseGsonResponseEntity> entityType) {
        // Parses the whole body straight into entityType on the calling thread. There is no
        // decryption or is_success check, and the listener is called before this method returns.
        if (!StringUtils.isEmpty(response.getResult())) {
            LogUtils.d(getClass(), "未解密结果：" + response.getResult());
            Gson gson = new Gson();
            BaseGsonResponseEntity entity;
            try {
                entity = entityType.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            listener.getHandlerResults(gson.fromJson(response.getResult(), entityType));
        } else {
            listener.OnError("response is null");
        }
    }

    /**
     * Description:获得请求地址
     *
     * @param url 请求数据地址
     * @return 获得请求地址
     */
    private int getRequestType(String url) {
        // Maps the URL to a type code: start-city URL gives 1, end-city URL gives 2, and any other
        // URL gives 0. handleMessage only tests for 0 versus non-zero.
        if (url.equals(RequestURLs.SITE_START_CITY_URL)) {//出发地请求接口
            return 1;
        } else if (url.equals(RequestURLs.SITE_END_CITY_URL)) {//目的地请求接口
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Description：是否为出发城市请求
     *
     * @param url 相应结果相应的请求url
     * @return 是否为出发城市请求
     */
    private boolean isStartCityUrl(String url) {
        return url.equals(RequestURLs.SITE_START_CITY_URL);
    }

    /**
     * Runs a DecryptCallable on a fresh single-thread executor and blocks the caller until it
     * finishes. It returns the plaintext, or "" if the wait is interrupted or the decryption
     * throws.
     */
    private String excuteDecryptHandler(String encrypted) {
        try {
            ExecutorService mThreadPool = Executors.newSingleThreadScheduledExecutor();
            Future<String> future = mThreadPool.submit(new DecryptCallable(encrypted));
            // future.get() blocks until decryption ends. The second get on the return line returns
            // the same stored value without running the task again.
            LogUtils.d(getClass(), "excuteDecryptHandler结果：--------------:" + future.get().toString());
            mThreadPool.shutdown();
            return future.get().toString();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any checked exception thrown by call() is wrapped in an ExecutionException by Future.get,
     * which excuteDecryptHandler catches.
     */
    class DecryptCallable implements Callable {

        private String encrypted; //加密返回的数据

        DecryptCallable(String encrypted) {
            this.encrypted = encrypted;
        }

        @Override
        public Object call() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            return decrypt();
        }

        public String decrypt() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            LogUtils.d(getClass(), "DecryptHandler解密：--------------start:" + System.currentTimeMillis());
            String decrypted = RSAUtils.decrypt(encrypted, encrypt.getPrivateKey());
            LogUtils.d(getClass(), "DecryptHandler解密后结果：" + decrypted);
            LogUtils.d(getClass(), "DecryptHandler解密：--------------end:" + System.currentTimeMillis());
            return decrypted;
        }
    }

    /**
     * Runs on the handler's thread. It sends the plaintext as msg.obj with what set to
     * HANDLER_WHAT. On any exception nothing is sent and the listener gets "解密失败！".
     */
    private class DecryptRunnable implements Runnable {

        private String encrypted; //加密返回的数据
        /**
         * Field initializers run inside the constructor, so this captures whichever handler
         * mSendHandler holds when the runnable is created.
         */
        private ResultHandler handler = mSendHandler;

        DecryptRunnable(String encrypted) {
            this.encrypted = encrypted;
        }

        @Override
        public void run() {
            try {
                // Message.obtain takes a recycled Message from the platform pool instead of
                // allocating a new one.
                Message message = Message.obtain();
                message.what = HANDLER_WHAT;
                LogUtils.d(getClass(), "DecryptRunable解密：--------------start:" + System.currentTimeMillis());
                String decrypted = RSAUtils.decrypt(encrypted, encrypt.getPrivateKey());
                LogUtils.json(decrypted);
                LogUtils.d(getClass(), "DecryptRunable解密：--------------end:" + System.currentTimeMillis());
                message.obj = decrypted;
                // Queues the plaintext back onto the same handler, so parsing happens in
                // handleMessage in a later pass of the looper.
                handler.sendMessage(message);
            } catch (Exception e) {
                handler.listener.OnError("解密失败！");
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps one request's url, response, listener and entity type so the parse step knows where to
     * deliver. The implicit Handler() constructor binds it to the creating thread's Looper, so
     * parseResponse needs a Looper on that thread.
     */
    private class ResultHandler extends Handler {

        private String url;
        private Response<String> response;
        private OnRequestHandlerResultListener listener;
        private Class<? extends BaseGsonResponseEntity> entityType;

        ResultHandler(String url,
                      Response<String> response,
                      OnRequestHandlerResultListener listener,
                      Class<? extends BaseGsonResponseEntity> entityType) {
            this.url = url;
            this.response = response;
            this.listener = listener;
            this.entityType = entityType;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int handlerWhat = msg.what;
            try {
                // Messages with any other what value are ignored, and the listener gets no call
                // for them.
                if (handlerWhat == HANDLER_WHAT) {
                    String decrypt = (String) msg.obj;
                    resposeType = entityType;
                    Gson gson = new Gson();
                    try {
                        // Code 0 means a general API response. Any other code is one of the two
                        // compressed city lists.
                        if (getRequestType(url) == 0) {
                            JSONObject jsonObjectResult = new JSONObject(decrypt);
                            // getInt throws JSONException if "is_success" is absent, and the outer
                            // catch reports that. isSuccess accepts both 1 and 2.
                            if (ResponseUtils.isSuccess(jsonObjectResult.getInt(ResponseUtils.JSON_IS_SUCCESS))) {
                                LogUtils.d(getClass(), "json---response:" + jsonObjectResult.getString(ResponseUtils.JSON_RESPONSE));
                                // If "response" is non-empty, the whole decrypted JSON is parsed
                                // as the caller's entity type. If it is empty, only the base
                                // envelope fields are parsed into BaseGsonResponseEntity.
                                if (!StringUtils.isEmpty(jsonObjectResult.getString(ResponseUtils.JSON_RESPONSE))) {
                                    // newInstance failures raise InstantiationException or
                                    // IllegalAccessException, which produce the specific error
                                    // texts in the catches below.
                                    BaseGsonResponseEntity gsonResponseEntity = resposeType.newInstance();
                                    BaseGsonResponseEntity gsonResponse = gson.fromJson(decrypt, resposeType);
                                    listener.getHandlerResults(gsonResponse);
                                } else {
                                    BaseGsonResponseEntity gsonResponseEntity = gson.fromJson(decrypt, BaseGsonResponseEntity.class);
                                    listener.getHandlerResults(gsonResponseEntity);
                                }
                            } else {
                                LogUtils.d(getClass(), "响应Error_Code：" + ResponseUtils.IS_FAIL_CODE);
                                LogUtils.d(getClass(), "响应Error_Info：" + jsonObjectResult.getString(ResponseUtils.JSON_ERROR));
                                LogUtils.d(getClass(), "是否是支付地址：" + url.equals(ApiUrls.confirmOrder()));
                                //无论成功失败都需要返回结果
                                if (url.equals(ApiUrls.confirmOrder())) {
                                    if (!StringUtils.isEmpty(jsonObjectResult.getString(ResponseUtils.JSON_RESPONSE))) {
                                        BaseGsonResponseEntity gsonResponseEntity = resposeType.newInstance();
                                        BaseGsonResponseEntity gsonResponse = gson.fromJson(decrypt, resposeType);
                                        listener.getHandlerResults(gsonResponse);
                                    } else {
                                        BaseGsonResponseEntity gsonResponseEntity = gson.fromJson(decrypt, BaseGsonResponseEntity.class);
                                        listener.getHandlerResults(gsonResponseEntity);
                                    }
                                }
                                // Runs for every failure, including the confirmOrder case above,
                                // so the listener can receive both callbacks.
                                listener.OnError(jsonObjectResult.getString(ResponseUtils.JSON_ERROR));
                            }
                        } else {//如果请求是获取选择城市
                            JSONObject jsonObjectResult = new JSONObject(decrypt);
                            if (jsonObjectResult.has("response")) {
                                // ISO-8859-1 maps each char 0–255 to exactly one byte, turning the
                                // string back into the compressed bytes. A DataFormatException
                                // from decompress reaches the listener as an error below.
                                String str_citycode = new String(CompressionUtil.decompress(jsonObjectResult.getString("response").getBytes("ISO-8859-1")));
                                LogUtils.d(getClass(), "解压数据：" + str_citycode);
                                // These are copied onto the entity without being checked, so the
                                // city entity is delivered whatever the success code is.
                                int is_success = jsonObjectResult.getInt("is_success");
                                String error = jsonObjectResult.getString("error");
                                // Both city lists (start and end) are city-selection entities.
                                if (isStartCityUrl(url) || url.equals(RequestURLs.SITE_END_CITY_URL)) {
                                    GsonCitySelecetionTransition citySelecetionTransition = gson.fromJson(str_citycode,
                                            GsonCitySelecetionTransition.class);
                                    GsonCitySelecetionResponseEntity gsonCitySelecetionResponseEntity =
                                            new GsonCitySelecetionResponseEntity();
                                    gsonCitySelecetionResponseEntity.setResponse(citySelecetionTransition);
                                    gsonCitySelecetionResponseEntity.setIs_success(is_success);
                                    gsonCitySelecetionResponseEntity.setError(error);
                                    listener.getHandlerResults(gsonCitySelecetionResponseEntity);
                                }
                            } else {
                                // A city response without a "response" key cannot be decompressed
                                // and is reported as a parse error.
                                LogUtils.d(getClass(), "数据解析异常");
                                listener.OnError("数据解析异常！");
                            }
                        }
                    } catch (InstantiationException e) {
                        LogUtils.d(getClass(), "数据解析异常-实例化异常");
                        listener.OnError("数据解析异常-实例化异常！");
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        LogUtils.d(getClass(), "数据解析异常-非法访问");
                        listener.OnError("数据解析异常-非法访问！");
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        LogUtils.d(getClass(), "数据解析异常-JSON数据类型不匹配");
                        listener.OnError("数据解析异常！");
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                listener.OnError("数据解析异常！");
                e.printStackTrace();
            } catch (IOException e) {
                listener.OnError("数据解析异常！");
                e.printStackTrace();
            } catch (DataFormatException e) {
                listener.OnError("数据解析异常！");
                e.printStackTrace();
            }
        }
    }
}
