/*
 * Sends a JSON object as the body of an HTTP POST on a new thread and reports the result through
 * an EventCallback. load() returns at once; the callback runs later on the worker thread with a
 * COMPLETE event carrying the response body, or an ERROR event with IO_ERROR. Each failure is also
 * logged to DataWarehouse unless the request URL is the warehouse URL itself.
 */
package com.melvaren.utils;

import com.melvaren.ErrorCodes;
import com.melvaren.events.Event;
import com.melvaren.events.EventCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AsyncHTTPJSONRequest {

  private String _url;
  private EventCallback _callback;
  private JSONObject _params;

  public static final String COMPLETE = "complete";
  public static final String ERROR = "error";
  
  public AsyncHTTPJSONRequest(String url, EventCallback callback, JSONObject params) {
    _url = url;
    _callback = callback;
    _params = params;
  }

  public AsyncHTTPJSONRequest load() {
    final AsyncHTTPJSONRequest context = this;
    Thread thread = new Thread() {
      @Override
      public void run() {
        HttpClient httpClient = new DefaultHttpClient();
        // Only the connect timeout is set; no read timeout is configured.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
        try {
          HttpPost httpPost = new HttpPost(_url);
          // A null _params throws here and lands in the catch below as an IO_ERROR.
          StringEntity se = new StringEntity(_params.toString(), "UTF-8");
          se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
          httpPost.setEntity(se);
          HttpResponse httpResponse = httpClient.execute(httpPost);
          // Any status below 400 counts as success, so redirects and 2xx alike return their body.
          if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() < 400) {
            HttpEntity entity = httpResponse.getEntity();
            if (_callback != null) {
              _callback.pass(new Event(COMPLETE, EntityUtils.toString(entity)));
            }
          } else {
            if (_callback != null) {
              _callback.pass(new Event(ERROR, null, ErrorCodes.IO_ERROR));
            }
            // Reported in addition to the callback, not instead of it.
            context.reportError(ErrorCodes.IO_ERROR);
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (_callback != null) {
            _callback.pass(new Event(ERROR, null, ErrorCodes.IO_ERROR));
          }
          context.reportError(ErrorCodes.IO_ERROR);
        }
        // Reached on success and failure alike, since the catch block does not rethrow.
        httpClient.getConnectionManager().shutdown();
      }
    };
    thread.start();
    return this;
  }

  public void reportError(int code) {
    // Errors from the data warehouse endpoint itself are not reported again
    if (_url.indexOf(DataWarehouse.URL) == -1) {
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        jsonObject.put("url", _url);
        // Always "false" here, even when a connect timeout caused the failure.
        jsonObject.put("isTimeout", "false");
        DataWarehouse.log("loadError", null, null, null, jsonObject);
      } catch (Exception e){
        e.printStackTrace();
      }
    }
  }
  
};
