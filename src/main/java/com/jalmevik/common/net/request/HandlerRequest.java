/*
 * Sends a form-encoded POST whose only payload is the request entity, flattened to a key=value
 * string and RSA-encrypted, and relays the HTTP lifecycle to the caller's listener. Both public
 * methods build the same request and differ only in how a successful response is parsed:
 * parseResponse or parseResponseWithNoEncrypt on the shared HandlerResponseResults. Failures go
 * through a new HttpExceptHandler, which reports them as OnError. Requests are submitted with
 * executeAsync on BaseApplication.httpClient.
 */
package com.jalmevik.common.net.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.base.entity.request.BaseRequestEntitiy;
import com.rensano.common.base.gson.GsonHelper;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.RSAUtils;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.body.FormBody;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.jalmevik.common.encrypt.EncryptUtils;
import com.jalmevik.common.net.exception.HttpExceptHandler;
import com.jalmevik.common.net.response.HandlerResponseResults;

import java.util.LinkedList;
import java.util.Map;

public class HandlerRequest {

    /**
     * One response parser shared by every request sent through this instance.
     */
    private HandlerResponseResults mHandlerResult = new HandlerResponseResults();

    /**
     * Supplies the RSA public key used in assembleHttpLiteParams.
     */
    private EncryptUtils encrypt;

    public HandlerRequest(){
        encrypt = new EncryptUtils();
    }

    /**
     * 独立请求
     * @param url
     * @param body  封装参数的对象
     * @param responseBody  响应返回的解析对象
     * @param listener  回调的对象
     */
    public void excuteRequest(final String url, BaseRequestEntitiy body, final Class<? extends BaseGsonResponseEntity> responseBody,
                              final OnRequestHandlerResultListener listener){

        // Each call builds its own request and listener; the anonymous listener captures url,
        // responseBody and listener for use in its callbacks.
        StringRequest mHttpRequest = new StringRequest(url).withMethod(HttpMethods.Post);
        mHttpRequest.withHttpListener(new HttpListener(true, false, true) {

            @Override
            public void onSuccess(Object data, Response response) {
                // The library hands the body over as Object; this is a StringRequest, so the body
                // is cast to String and passed to handleResponse.
                handleResponse((String) data, response);
            }

            @Override
            public void onStart(AbstractRequest request) {
                super.onStart(request);
                listener.OnStart();
            }

            @Override
            public void onLoading(AbstractRequest request,
                                   long total_size, long len_readed) {
                super.onLoading(request, total_size, len_readed);
                listener.OnLoading();


            }

            // Not an override: a helper that runs the base success handling, then has
            // HandlerResponseResults parse the response into responseBody for the listener.
            public void handleResponse(String data, Response<String> response) {

                super.onSuccess(data, response);
                mHandlerResult.parseResponse(url, response, listener, responseBody);
            }

            @Override
            public void onFailure(HttpException e,
                                         Response response) {
                super.onFailure(e, response);
                // A new handler per failure, given the application context and this call's
                // listener, turns the exception into an OnError call.
                HttpExceptHandler httpExcepHandler = new HttpExceptHandler(BaseApplication.getInstance(), listener);
                httpExcepHandler.handleException(e);
            }

            @Override
            public void onEnd(Response response) {
                super.onEnd(response);
                listener.OnEnd();
            }
        });
        LogUtils.d(getClass(),"封装参数-start：---------------------------------");
        // The body is serialized here for the log, and again on the next line for the payload.
        LogUtils.d(getClass(), "封装参数："+parseRequestBean(body));
        LogUtils.d(getClass(),"封装参数---end：---------------------------------");
        LinkedList<NameValuePair> params = assembleHttpLiteParams(parseRequestBean(body));
        // The encrypted form fields make up the whole POST body.
        mHttpRequest.withHttpBody(new FormBody(params));
        BaseApplication.httpClient.executeAsync(mHttpRequest);
    }

    /**
     * 独立请求，响应不需要解密
     * @param url
     * @param body  封装参数的对象
     * @param responseBody  响应返回的解析对象
     * @param listener  回调的对象
     */
    public void excuteRequestWithNoEncrypt(final String url, BaseRequestEntitiy body, final Class<? extends BaseGsonResponseEntity> responseBody,
                                           final OnRequestHandlerResultListener listener){


        StringRequest mHttpRequest = new StringRequest(url).withMethod(HttpMethods.Post);
        mHttpRequest.withHttpListener(new HttpListener(true, false, true) {
            @Override
            public void onSuccess(Object data, Response response) {
                handleResponse((String) data, response);
            }

            @Override
            public void onStart(AbstractRequest request) {
                super.onStart(request);
                listener.OnStart();
            }

            @Override
            public void onLoading(AbstractRequest request,
                                   long total_size, long len_readed) {
                super.onLoading(request, total_size, len_readed);
                listener.OnLoading();

            }

            public void handleResponse(String data, Response<String> response) {

                super.onSuccess(data, response);
                // The only difference from excuteRequest: the response is parsed without
                // decryption, while the request parameters below are still RSA-encrypted.
                mHandlerResult.parseResponseWithNoEncrypt(url, response, listener, responseBody);
            }

            @Override
            public void onFailure(HttpException e,
                                         Response response) {
                super.onFailure(e, response);
                HttpExceptHandler httpExcepHandler = new HttpExceptHandler(BaseApplication.getInstance(), listener);
                httpExcepHandler.handleException(e);
            }

            @Override
            public void onEnd(Response response) {
                super.onEnd(response);
                listener.OnEnd();
            }
        });
        LogUtils.d(getClass(),"封装参数-start：---------------------------------");
        LogUtils.d(getClass(), "封装参数："+parseRequestBean(body));
        LogUtils.d(getClass(),"封装参数---end：---------------------------------");
        LinkedList<NameValuePair> params = assembleHttpLiteParams(parseRequestBean(body));
        mHttpRequest.withHttpBody(new FormBody(params));
        BaseApplication.httpClient.executeAsync(mHttpRequest);
    }

    /**
     * Converts the entity to JSON with Gson, reads it back as a string map and joins each non-null
     * entry as &key=value. For example, fields city="A" and page="1" give "&city=A&page=1": it has
     * a leading ampersand, no URL encoding, and entries come in the map's iteration order. An
     * entity with no non-null fields gives an empty string.
     */
    private String parseRequestBean(BaseRequestEntitiy body) {
        Gson gson = new Gson();
        String json = gson.toJson(body);
        //用Map装json
        Map<String, String> map = (Map<String, String>) GsonHelper.fromJson(json,new TypeToken<Map<String, String>>(){
        }.getType());
        StringBuffer sb = new StringBuffer();
        for (Map.Entry entry:map.entrySet()){
            // Gson leaves out null fields by default; this check also skips any entry whose value
            // is read back as null.
            if (entry.getValue() != null){
                sb.append("&");
                sb.append((String) entry.getKey() +"=" + (String) entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * 请求接口必备参数，加密参数
     * @param params
     * @return
     */
    private LinkedList<NameValuePair> assembleHttpLiteParams(String params){

        // If encryption throws, the stack trace is printed and the param field is sent with a null
        // value.
        String encryptParams = null;
        try {
            encryptParams = RSAUtils.encrypt(params,encrypt.getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(getClass(), "封装加密参数-start：---------------------------------");
        LogUtils.d(getClass(), "封装加密参数："+encryptParams);
        LogUtils.d(getClass(),"封装加密参数---end：---------------------------------");
        LinkedList<NameValuePair> httpParams = new LinkedList<NameValuePair>();
        // The three fields sent are the ciphertext, the scheme name RSA and terminal type 1, using
        // the names in RequestConstant.
        httpParams.add(new NameValuePair(RequestConstant.HTTP_PARAM, encryptParams));
        httpParams.add(new NameValuePair(RequestConstant.HTTP_ENCRPT_TYPE, RequestConstant.HTTP_ENCRPT_TYPE_V));
        httpParams.add(new NameValuePair(RequestConstant.HTTP_TERMINAL_TYPE, RequestConstant.HTTP_TERMINAL_TYPE_V));
        return httpParams;
    }

}
