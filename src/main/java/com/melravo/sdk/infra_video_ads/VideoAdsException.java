/*
 * Checked exception carrying an int code and its own message field; getMessage returns that field,
 * not the superclass message.
 */
package com.melravo.sdk.infra_video_ads;

public class VideoAdsException extends Exception {

    private final int code;
    private final String message;

    public VideoAdsException(int code, String message) {
        this.code = code;
        this.message = message;

    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
