package com.melrerel.push.notificationbuilder;

import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.melrerel.MelrerelManager;

/**
 * BIG Text style builder.
 *
 */

public class BigTextStyleNotificationBuilder {

    /**
     * -1 means no small icon was given; createBigTextStyle only forwards other values to
     * MelrerelManager.
     */
    private int smallIconId = -1;
    /**
     * This bitmap is never applied to the style itself; it only goes to MelrerelManager in
     * createBigTextStyle.
     */
    private Bitmap bigIcon;

    private Bitmap getBigIcon() {
        return bigIcon;
    }

    private void setBigIcon(Bitmap bigIcon) {
        this.bigIcon = bigIcon;
    }

    CharSequence bigContentTitle;
    CharSequence summaryText;

    /**
     * @param bigContentTitle   The text to be set as setBigContentTitle
     * @param summaryText       The text to be set as setSummaryText
     * @param smallIconId      The resource id of the drawable to use as the icon
     * @param bigIcon        The bitmap to use as the big icon
     */
    public  BigTextStyleNotificationBuilder(CharSequence bigContentTitle, CharSequence summaryText,int smallIconId,Bitmap bigIcon){
        setSmallIconId(smallIconId);
        setBigIcon(bigIcon);

        this.bigContentTitle = bigContentTitle;
        this.summaryText = summaryText;

    }

    public  BigTextStyleNotificationBuilder(CharSequence bigContentTitle, CharSequence summaryText){
        this.bigContentTitle = bigContentTitle;
        this.summaryText = summaryText;
        this.smallIconId = -1;
        this.bigIcon = null;

    }

    public BigTextStyleNotificationBuilder() {
    }

    public CharSequence getBigContentTitle() {
        return bigContentTitle;
    }

    public void setBigContentTitle(CharSequence bigContentTitle) {
        this.bigContentTitle = bigContentTitle;
    }

    public CharSequence getSummaryText() {
        return summaryText;
    }

    public void setSummaryText(CharSequence summaryText) {
        this.summaryText = summaryText;
    }

    /**
     * Creates a BigTextStyle from the values set on this builder.
     * @return the configured {@link NotificationCompat.BigTextStyle} instance
     */
    public NotificationCompat.BigTextStyle createBigTextStyle() {
        // Only the summary and title are set here; no body text is set by this builder.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        if(summaryText != null) {
            bigTextStyle.setSummaryText(summaryText);
        }
        if(bigContentTitle != null) {
            bigTextStyle.setBigContentTitle(bigContentTitle);
        }
        // These calls update MelrerelManager's shared icon state each time a style is created, not
        // just when it is shown.
        if(smallIconId != -1) {
            MelrerelManager.setSmallIconResourceId(getSmallIconId());

        }
        if(bigIcon != null) {
            MelrerelManager.setBigIconResourceId(getBigIcon());
        }

        return bigTextStyle;

    }

    int getSmallIconId() {
        return smallIconId;
    }

    void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }
}
