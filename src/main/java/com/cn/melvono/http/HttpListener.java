/*
 * Callback base for HttpUtils that moves results onto the thread that created the listener, when
 * that thread has a Looper. dispatch posts each Message through the Handler built in the
 * constructor, or calls handleMessage directly if there is none. handleMessage turns MSG_STRING,
 * MSG_JSON and MSG_FAILURE messages into calls of the overridable onSuccess, onJsonObject,
 * onJsonArray and onFailure, all empty by default.
 */
package com.cn.melvono.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应回调
 */
public abstract class HttpListener {

    private Handler handler;

    public HttpListener() {
        if (Looper.myLooper() != null) {
            // Created only on a thread with a Looper, since the Handler binds to that thread's
            // Looper; handleMessage then runs on that thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    HttpListener.this.handleMessage(msg);
                }
            };
        }
    }

    protected void dispatch(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            // With no Looper the callback runs on the calling thread, which for HttpUtils is
            // OkHttp's callback thread.
            handleMessage(msg);
        }
    }

    protected Message obtainMessage(int what, int code, Object obj) {
        Message msg;
        if (handler != null) {
            // Taken from the message pool; arg2 is unused and left 0.
            msg = handler.obtainMessage(what, code, 0, obj);
        } else {
            msg = new Message();
            msg.what = what;
            msg.arg1 = code;
            msg.obj = obj;
        }
        return msg;
    }

    protected void handleMessage(Message msg) {
        // The HTTP code in arg1 is not passed to any callback, and other what values are ignored.
        switch (msg.what) {
            case HttpUtils.MSG_STRING: {
                String s = (String) msg.obj;
                onSuccess(s);
                break;
            }
            case HttpUtils.MSG_JSON: {
                String s = (String) msg.obj;
                // onSuccess receives the raw text for JSON messages too, before any parsing.
                onSuccess(s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                }
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(s);
                } catch (JSONException e) {
                }
                // Both parses are tried. "[1,2]" fails as an object and reaches onJsonArray, "{}"
                // reaches onJsonObject, and "ok" fails both and reaches onFailure.
                if (jsonObject == null && jsonArray == null) {
                    onFailure(new JSONException("is not json"));
                } else if (jsonObject != null) {
                    onJsonObject(jsonObject);
                } else if (jsonArray != null) {
                    onJsonArray(jsonArray);
                }
                break;
            }
            case HttpUtils.MSG_FAILURE: {
                onFailure((Exception) msg.obj);
                break;
            }
        }
    }

    public void onSuccess(String s) {
    }

    public void onJsonObject(JSONObject json) {
    }

    public void onJsonArray(JSONArray json) {
    }

    public void onFailure(Exception e) {
    }
}
