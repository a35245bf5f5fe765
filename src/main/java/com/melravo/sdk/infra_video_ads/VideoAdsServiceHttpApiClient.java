/*
 * Builds URLs under baseUrl plus "public/v1/" and sends GET or POST calls that carry the session
 * token as a header. These calls list placements and create, complete, cancel or error a view.
 * Each operation goes through request, which reads the body and checks the status against the one
 * expected. request turns a mismatch or an I/O failure into a VideoAdsException. createView also
 * pulls "viewToken" out of the JSON body through parseField.
 */
package com.melravo.sdk.infra_video_ads;

import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.StreamUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class VideoAdsServiceHttpApiClient {

    private enum Method {GET, POST}

    private String baseUrl;
    private String apiPath = "public/v1/";

    VideoAdsServiceHttpApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String parseField(String field, String response) throws VideoAdsException {
        try {
            // A body that is not JSON and one that lacks the field both become code -1, with the
            // raw body in the message.
            return new JSONObject(response).getString(field);
        } catch (JSONException e) {
            throw new VideoAdsException(-1, "Invalid response: " + response);
        }
    }

    String fetchPlacements(String sessionToken, String[] types) throws VideoAdsException {
        StringBuilder builder = new StringBuilder();
        for (String type : types) {
            try {
                // Each type adds "&types=value", so {"a","b"} gives "placements?&types=a&types=b"
                // and an empty array gives "placements?".
                builder.append("&").append("types=").append(URLEncoder.encode(type, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new VideoAdsException(-1, e.getMessage());
            }
        }

        return request(sessionToken, "placements?" + builder.toString(), Method.GET, HttpURLConnection.HTTP_OK);
    }

    String createView(String sessionToken, String placementId) throws VideoAdsException {
        String response;
        try {
            // placementId is URL-encoded here, while view tokens in the later paths are inserted
            // as they are.
            response = request(sessionToken, String.format("placements/%s/view", URLEncoder.encode(placementId, "UTF-8")), Method.POST, HttpURLConnection.HTTP_OK);
        } catch (UnsupportedEncodingException e) {
            throw new VideoAdsException(-1, e.getMessage());
        }

        return parseField("viewToken", response);
    }

    void completeView(String sessionToken, String viewToken) throws VideoAdsException {
        // The complete, cancel and error calls all expect 204. Any other code, even 200, raises
        // VideoAdsException.
        request(sessionToken, String.format("views/%s/complete", viewToken), Method.POST, HttpURLConnection.HTTP_NO_CONTENT);
    }

    void cancelView(String sessionToken, String viewToken) throws VideoAdsException {
        request(sessionToken, String.format("views/%s/cancel", viewToken), Method.POST, HttpURLConnection.HTTP_NO_CONTENT);
    }

    void errorView(String sessionToken, String viewToken) throws VideoAdsException {
        request(sessionToken, String.format("views/%s/error", viewToken), Method.POST, HttpURLConnection.HTTP_NO_CONTENT);

    }

    private String request(String sessionToken, String path, Method method, int expectedHttpResponseCode) throws VideoAdsException {
        String urlPath;

        // Avoids a doubled slash: a baseUrl of "x" or "x/" both give "x/public/v1/" followed by
        // the path.
        if (baseUrl.endsWith("/")) {
            urlPath = baseUrl + apiPath + path;
        } else {
            urlPath = baseUrl + "/" + apiPath + path;
        }

        Logger.info(urlPath);

        HttpURLConnection urlConnection = null;
        try {
            int serverResponseCode;
            InputStream serverInputStream;

            try {
                URL url = new URL(urlPath);

                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set here, so reads use the connection's default
                // timeout.
                urlConnection.setConnectTimeout(60_000);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("sessionToken", sessionToken);

                if (method == Method.POST) {
                    // On HttpURLConnection, enabling output is what turns the default GET into
                    // POST. No body is written.
                    urlConnection.setDoOutput(true);
                }

                // Reading the response code is what actually sends the request.
                serverResponseCode = urlConnection.getResponseCode();
                Logger.debug("RESPONSE: " + serverResponseCode + " REQUEST: " + urlPath);

                InputStream inputStream;
                // For 400 and above, the body comes from the error stream, because getInputStream
                // throws IOException for those codes.
                if (serverResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    inputStream = urlConnection.getErrorStream();
                } else {
                    inputStream = urlConnection.getInputStream();
                }
                serverInputStream = new BufferedInputStream(inputStream);

                String response = StreamUtil.readStream(serverInputStream, new byte[1024]);
                serverInputStream.close();

                // On a mismatch, the event is reported first. The exception then carries the
                // server's "message" field, or the body with its quotes stripped if that field
                // cannot be read.
                if (serverResponseCode != expectedHttpResponseCode) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.IVAS_ILLEGAL_STATE,
                            new IllegalStateException(String.format(Locale.ENGLISH, "UNEXPECTED IVAS RESPONSE|%s|%s", path, response)));
                    String message;
                    try {
                        // attempt to parse a json {message: "someMessage"} from the request's response
                        message = new JSONObject(response).getString("message");
                    } catch (Throwable t) {
                        throw new VideoAdsException(serverResponseCode,"could not parse IVAS response: " + response.replaceAll("\"", ""));
                    }
                    throw new VideoAdsException(serverResponseCode,message);
                }

                return response;
            } catch (IOException e) {
                // Connection and stream failures get code -1, with the exception class name kept
                // in the message.
                throw new VideoAdsException(-1, e.getClass().getSimpleName() + ": " + e.getMessage());
            }
        } finally {
            // Runs on every path, including the thrown exceptions, so the connection is always
            // released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
