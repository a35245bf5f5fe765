package com.melrerel.push.notificationbuilder;

import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.melrerel.MelrerelManager;

/**
 * BIG Picture style builder.
 *
 */

public class BigPictureStyleNotificationBuilder {

    Bitmap bigLargeIcon;
    Bitmap bigPicture;
    CharSequence bigContentTitle;
    CharSequence summaryText;
    /**
     * -1 means no small icon was given, and createBigPictureStyle then leaves the manager's small
     * icon alone.
     */
    int smallIconId = -1;

    public Bitmap getBigLargeIcon() {
        return bigLargeIcon;
    }

    public void setBigLargeIcon(Bitmap bigLargeIcon) {
        this.bigLargeIcon = bigLargeIcon;
    }

    public Bitmap getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(Bitmap bigPicture) {
        this.bigPicture = bigPicture;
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
     * @param bigLargeIcon  The bitmap to use as the large icon in the expanded view
     * @param bigPicture    The bitmap to show as the big picture
     * @param bigContentTitle      The title shown in the expanded view
     * @param summaryText   The summary text shown in the expanded view
     */
    public  BigPictureStyleNotificationBuilder(Bitmap bigLargeIcon,Bitmap bigPicture, CharSequence bigContentTitle,CharSequence summaryText) {
        this.bigLargeIcon = bigLargeIcon;
        this.bigPicture = bigPicture;
        this.bigContentTitle = bigContentTitle;
        this.summaryText = summaryText;
        // The small icon is left unset here, so building the style does not touch the manager's
        // small icon.
        this.smallIconId = -1;

    }
    public  BigPictureStyleNotificationBuilder(Bitmap bigLargeIcon,Bitmap bigPicture, CharSequence bigContentTitle,CharSequence summaryText,int smallIconId) {
        this.bigLargeIcon = bigLargeIcon;
        this.bigPicture = bigPicture;
        this.bigContentTitle = bigContentTitle;
        this.summaryText = summaryText;
        this.smallIconId = smallIconId;


    }

    public BigPictureStyleNotificationBuilder() {
    }


    /**
     * Creates a Builder for
     * {@link android.support.v4.app.NotificationCompat.BigPictureStyle} notifications.
     *
     */
    public NotificationCompat.BigPictureStyle createBigPictureStyle() {
        // Each null field is skipped, so the style only gets the values that were actually set.
        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
        if(bigLargeIcon != null) {
            bigStyle.bigLargeIcon(bigLargeIcon);
            // Besides setting the style, this hands the bitmap to MelrerelManager, so building a
            // style changes shared state even if the style is never shown.
            MelrerelManager.setBigIconResourceId(bigLargeIcon);
        }
        if(bigPicture != null)
        {
            bigStyle.bigPicture(bigPicture);
        }
        if(bigContentTitle != null)
        {
            bigStyle.setBigContentTitle(bigContentTitle);
        }
        if(summaryText != null)
        {
            bigStyle.setSummaryText(summaryText);
        }
        // Hand the small icon to MelrerelManager when one was set
        if(smallIconId != -1) {
            MelrerelManager.setSmallIconResourceId(smallIconId);
        }

        return bigStyle;
    }

    int getSmallIconId() {
        return smallIconId;
    }

    void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }


}
