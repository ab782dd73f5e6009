/*
 * Sends a JSON object as the request body through Volley's JsonRequest and parses the reply as a
 * JSON array. A decode or parse failure becomes a ParseError that goes to the error listener, not
 * a thrown exception.
 */
package cn.ralrovo.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 以 JSONObject 为请求体、JSONArray 为响应的请求（Volley 的 JsonArrayRequest 请求体只能是数组）。
 */
public class GhqJsonArrayRequest extends JsonRequest<JSONArray> {

    public GhqJsonArrayRequest(int method, String url, JSONObject jsonRequest,
                               Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // A null object sends no body; otherwise the object's string form is the body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and PROTOCOL_CHARSET is used when
            // the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
