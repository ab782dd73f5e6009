/*
 * Callback pair that receives either the raw text of a successful response or an error message.
 */
package cn.ralrovo.network;

/**
 * NetVolley 的原始文本回调
 */
public interface IModelResponse {
    void onSuccess(String response);

    void onError(String error);
}
