package cn.ralrovo.network;

import java.util.ArrayList;

/**
 * BaseRequest 的解析结果回调：对象响应给 t，数组响应给 list，原文给 response。
 */
public interface IGsonResponse<T> {
    void onSuccess(T t, ArrayList<T> list, String response);

    void onError(String error);
}
