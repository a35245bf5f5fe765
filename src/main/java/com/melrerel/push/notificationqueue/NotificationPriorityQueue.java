package com.melrerel.push.notificationqueue;

import android.app.NotificationManager;
import android.content.Context;

import com.melrerel.MelrerelManager;
import com.melrerel.utils.ObjectSerializer;
import com.melrerel.utils.Utils;

import java.io.IOException;
import java.util.PriorityQueue;

/**
 * This class will hold the queue of notification & manage it.
 * Size of the queue is configured at the server side.
 */
public class NotificationPriorityQueue {
    /**
     * Created eagerly when the class is first used, so the server setting must already be
     * available in MelrerelManager by then.
     */
    private static final NotificationPriorityQueue INSTANCE = new NotificationPriorityQueue();
    private PriorityQueue<Long> q;
    private int maxSize;

    /**
     * private C'tor. because we are working with singleton.
     */
    private NotificationPriorityQueue(){
        // If this value is not positive, q stays null, and methods that use q without a null check
        // will throw NullPointerException.
        if(MelrerelManager.getNumOfPushNotificationsToDisplay() > 0 ) { // Enabled from Server side
            Utils.Debug("NotificationPriorityQueue Enabled from server side");
            initQueue(MelrerelManager.getNumOfPushNotificationsToDisplay().intValue());
        } else {
            // Disabled from server side
            Utils.Debug("NotificationPriorityQueue Disabled from server side");
        }
    }

    /**
     * Return the an instance of the singleton.

     * @return NotificationPriorityQueue- the instance of the class
     */
    public static NotificationPriorityQueue getInstance()
    {
        return INSTANCE;
    }

    /**
     * Create the queue with the given size and load cached entries.
     *
     * @param maxSize - The size of the queue as received from the server
     */
    private void initQueue(int maxSize){
        Utils.Debug("initQueue(" + maxSize + ")");
        // The capacity is only the starting size and the queue can grow past it; the limit holds
        // only if callers check isNotificationQueueFull before adding.
        q = new PriorityQueue<Long>(maxSize);
        if(q!= null) {
            Utils.Debug("initQueue maxSize=(" + maxSize + ")");
            this.maxSize = maxSize;
        }
        // A cached queue replaces the new one and may hold more than maxSize entries.
        loadQueueFromCache();
    }

    /**
     * Add notification to the queue
     *
     * @param id - The message id of the notification.
     * @return boolean - if the insertion to the queue was successful or not
     */
    public boolean addNotificationToQueue(Long id) {
        Utils.Debug("addNotificationToQueue : " + id) ;
        // Long values use natural ordering, so the head is the smallest id; duplicates are
        // accepted.
        boolean added = q.add(id);
        if(added)
            serializeQueueToCache();
        return added;
    }

    /**
     * Remove the notification from the queue and cancel it in the notification manager.
     *
     * @param id - The message id of the notification.
     * @return boolean - always true
     */
    public boolean removeMessageFromNotificationManager(NotificationManager notificationManager, long id){

        // Any value other than -1, including 0, goes in here; the null check on q below handles
        // the disabled case.
        if(MelrerelManager.getNumOfPushNotificationsToDisplay() != -1) {

            if ((q != null) && (q.size() > 0)) {
                int i = 1;
                for (Long l : q) {
                    Utils.Debug("(Before Removal) MessageID in Queue : " + l + " in place [" + i + "]");
                    i++;
                }

                if(q.remove(id)) {
                    Utils.Debug("MessageID " + id + " was removed from Queue , reordering");
                    // If the copy fails, q keeps its state after the removal, so the id is still
                    // gone.
                    PriorityQueue<Long> pqnew = null;
                    try {
                        pqnew = new PriorityQueue<Long>(maxSize);
                        pqnew.addAll(q);
                        q = pqnew;
                        Utils.Debug("Success in ReOrdering Queue");
                    } catch (Exception e) {
                        Utils.Debug("Error in ReOrdering Queue");
                    }

                } else{
                    Utils.Debug("MessageID " + id + " was not removed from Queue");

                }

                i = 1;
                for (Long l : q) {
                    Utils.Debug("(After Removal) MessageID in Queue : " + l + " in place [" + i + "]");
                    i++;
                }
            } else {
                Utils.Debug("MessageID " + id + " was not removed from Queue , Queue Empty/Missing");
            }
            // The queue is saved even when nothing was removed.
            serializeQueueToCache();
        }
        if(notificationManager == null)
        {
            notificationManager = (NotificationManager) MelrerelManager.getmContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The id is narrowed to int, so 4294967297L cancels notification 1; this cancel runs even
        // if the id was not queued.
        notificationManager.cancel((int)id);

        return true;
    }


    /**
     * Remove the head of the notification queue and cancel its notification
     *
     * @return boolean - always true
     */
    public boolean removeBottomOfQueue(NotificationManager notificationManager){

        // The queue must not be empty, because PriorityQueue throws IllegalArgumentException for a
        // capacity of 0.
        PriorityQueue<Long> pqnew = new PriorityQueue<Long>(q.size());

        int i = 1;
        long messageID = 0;
        // The first element from the iterator is the one cancelled; with natural ordering that is
        // the head, the smallest id. Later elements come in heap order, not sorted order.
        for (Long l : q) {
            Utils.Debug("MessageID in Regular Queue : " + l + " in place [" + i + "]");
            if (i > 1) {
                Utils.Debug("MessageID is Added to New Queue : " + l + " in place [" + (i - 1) + "]");
                pqnew.add(l);
            } else if (i == 1) {
                Utils.Debug("MessageID is Removed from Regular Queue : " + l + " in place [" + i + "]");
                if(notificationManager == null)
                {
                    notificationManager = (NotificationManager) MelrerelManager.getmContext().getSystemService(Context.NOTIFICATION_SERVICE);
                }
                messageID = l;

                // Narrowed to int, just as in removeMessageFromNotificationManager.
                notificationManager.cancel((int) messageID);
            }
            i++;
        }

        i = 1;
        for (Long l : pqnew) {
            Utils.Debug("MessageID in New Regular Queue : " + l + " in place [" + i + "]");
            i++;
        }

        // The old queue is cleared before the swap, so any reference from getNotificationQueue now
        // sees it empty.
        q.clear();
        q = pqnew;

        serializeQueueToCache();

        return true;
    }

    /**
     * Check if a notification exist on the notification queue
     *
     * @param id - The message id of the notification.
     * @return boolean - if the notification is in the queue
     */
    public boolean containsNotification(Long id){
        Utils.Debug("containsNotification : " + id) ;
        return q.contains(id);
    }

    /**
     * Remove notification of the notification queue
     *
     * @param id - The message id of the notification.
     * @return boolean - if the removal from the queue was successful or not
     */
    public boolean removeNotificationFromQueue(Long id){
        Utils.Debug("removeNotificationFromQueue : " + id) ;
        boolean removed = q.remove(id);
        if(removed)
            serializeQueueToCache();
        return removed;
    }

    /**
     * Return the size of notification queue
     *
     * @return int  - the size of notification queue
     */
    public int notificationQueueSize(){
        return q.size();
    }

    /**
     * Check if Queue is full
     *
     * @return boolean - return true if Queue size and maxSize value are equal
     */
    public boolean isNotificationQueueFull(){
        // This is exact equality, so a queue larger than maxSize reports false.
        return (q.size() == maxSize) ? true : false;
    }


    /**
     * Get notification queue
     */
    public PriorityQueue<Long> getNotificationQueue(){ return q; }


    public void printQueue(){
        for (Long l : q) {
            Utils.Debug("MessageID in Queue : " + l) ;
        }
    }

    /**
     * Save notification queue to the Shared prefrence for later use
     */
    private void serializeQueueToCache(){
        Utils.Debug("serializeQueueToCache() Called ") ;
        String notificationListString;
        try {
            notificationListString = ObjectSerializer.serialize(q);
            MelrerelManager.setConfiguration("notification_list", notificationListString);
            Utils.Debug("serializeQueueToCache() Finished ");
        } catch (IOException e) {
            // On failure the saved copy keeps its previous contents.
            e.printStackTrace();
        }
    }

    /**
     * Load notification queue from the Shared prefrence
     * if exist
     */
    private void loadQueueFromCache(){
        Utils.Debug("loadQueueFromCache() Called ") ;
        // The key must match the one written in serializeQueueToCache.
        String notificationListString = MelrerelManager.getSharedPreferences().getString("notification_list", "");
        PriorityQueue<Long> queueFromFile;
        try {
            if (!notificationListString.equalsIgnoreCase("")) {
                // Unchecked cast; any error here is only logged, and q stays as the fresh empty
                // queue.
                queueFromFile = (PriorityQueue<Long>) ObjectSerializer.deserialize(notificationListString);
                for (Long l : queueFromFile) {
                    Utils.Debug("MessageID from Cache in Queue : " + l) ;
                }
                q = queueFromFile;
                Utils.Debug("loadQueueFromCache() Loaded from Cache");
            } else {
                Utils.Debug("loadQueueFromCache() Nothing to load from Cache ");
            }

        } catch (Exception e) {
            Utils.Error("loadQueueFromCache() Failed : " + e.toString()) ;
            e.printStackTrace();
        }
    }

}
