/*
 * Retrofit interface whose login call posts the given body to user/login, relative to the client's
 * base URL, with no-cache and text/json headers, and parses the reply into ApiResponse.
 */
package com.dravorio.match.farmstory.api;

import com.dravorio.match.farmstory.api.model.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserApi {
    /**
     * 发送登录请求
     * @param body 请求体
     */
    @POST("user/login")
    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    Call<ApiResponse> login(@Body RequestBody body);
}
