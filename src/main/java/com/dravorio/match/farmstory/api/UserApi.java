package com.dravorio.match.farmstory.api;

import com.dravorio.match.farmstory.api.model.ApiResponse;

import e.O;

import g.b.i;
import g.b.l;

/**
 * login sends the given body to "user/login" with a no-cache header.
 */
public interface UserApi {
    /**
     * 发送登录请求
     * @param body 请求体
     */
    @l("user/login")
    @i({"Cache-Control: no-cache", "Content-type:text/json"})
    g.b_2<ApiResponse> login(@g.b.a_2 O body);
}
