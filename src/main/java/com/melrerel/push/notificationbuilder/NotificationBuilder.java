/*
 * Builds Android notifications from push message data and posts them through the notification
 * manager, using one of four paths: a developer-supplied custom layout, the SDK's own layout
 * reshaped by a rich-push JSON payload, a big-text or big-picture styled notification, or a plain
 * notification. Failures move down a fallback chain: the full custom path falls back to the SDK
 * layout, and the SDK layout and styled paths fall back to the plain notification. Every path ends
 * in fireNotification, which either posts directly or keeps the shown notifications within a limit
 * through NotificationPriorityQueue. All methods share the static context field and refresh it
 * from MelrerelManager before using it.
 */
package com.melrerel.push.notificationbuilder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.melrerel.MelrerelManager;
import com.melrerel.push.notificationqueue.NotificationPriorityQueue;
import com.melrerel.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale") public class NotificationBuilder {

	/**
	 * Shared context for every method. It is first read when the class loads, and each public
	 * sender reads it again on entry, so a context set after class loading is still picked up.
	 */
	static Context mContext = MelrerelManager.getmContext();

	/**
	 * Accessors for the PushStyle constants, passed as the style argument of
	 * SendStyledNotification.
	 */
	public static PushStyle getStyleNone() {
		return PushStyle.NONE;
	}
	
	public static PushStyle getStyleBigText(){
		return PushStyle.BIG_TEXT_STYLE;
	}
	
	
	public static PushStyle getStyleBigPicture(){
		return PushStyle.BIG_PICTURE_STYLE;
	}
	

	/* Builds a full custom push using user custom layout and values */
	@SuppressLint("NewApi") public static void BuildAndSendFullCustomNotification(long id, String title, String tickerText, String description, String soundResource, Intent intent) {
		try {

			Utils.Log("BuildAndSendFullCustomNotification() Called");
			mContext = MelrerelManager.getmContext();

			CustomNotificationBuilder customBuilder = MelrerelManager.getCustomPushBuilder();

			// Need Minimum: 1.XML Layout 2. Subject ID 3. Description ID.
			String suffix = ""; // No suffix because user is maintaining his own XML's.
			// True only when a builder exists and its layout, subject id and message id all differ
			// from -1. The code uses -1 to mean "not set".
			boolean pushInitialized = false;

			if (customBuilder != null && customBuilder.layout != -1 && customBuilder.layoutSubjectId != -1 && customBuilder.layoutMessageId != -1) {
				pushInitialized = true;
			}

			if (pushInitialized) {

				String pkgName = mContext.getPackageName();
				RemoteViews remoteViews = new RemoteViews(pkgName, customBuilder.layout);

				intent.putExtra("OPENED_FROM_NOTIFICATION", true);
				// The request code is the id narrowed to int, so a long id beyond the int range
				// keeps only its low 32 bits, for example 4294967297L becomes 1. With
				// FLAG_UPDATE_CURRENT, a later push with the same request code reuses the pending
				// intent but replaces its extras.
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				remoteViews.setTextViewText(customBuilder.layoutSubjectId, title);
				remoteViews.setTextViewText(customBuilder.layoutMessageId, description);

				// The icon is set only when both the view id and the drawable id are set.
				// Otherwise the layout's own image stays and a warning is logged.
				if (customBuilder.layoutIconId != -1 && customBuilder.layoutIconDrawableId != -1) {
					remoteViews.setImageViewResource(customBuilder.layoutIconId, customBuilder.layoutIconDrawableId);
				} else {
					Utils.Warn("BuildAndSendFullCustomNotification() : Missing Icon & Icon Layout");
				}

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				inflater.inflate(customBuilder.layout, null).getLayoutParams();

				NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
						.setWhen(System.currentTimeMillis())
						.setContentText(description)
						.setTicker(tickerText)
						.setAutoCancel(true)
						.setContentIntent(contentIntent)
						.setContent(remoteViews);

				// Without a status bar icon the notification is still built, but the small icon is
				// left unset.
				if (customBuilder.statusBarIconDrawableId != -1) {
					builder.setSmallIcon(customBuilder.statusBarIconDrawableId);
				} else {
					Utils.Warn("BuildAndSendFullCustomNotification() : Missing Icon For Status Bar");
				}

				// Check for Custom Sound
				if (customBuilder.soundUri != null && MelrerelManager.isSoundEnabled()) {
					builder.setSound(customBuilder.soundUri);
				}

				else if (customBuilder.soundUri == null && MelrerelManager.isSoundEnabled()) {
					Utils.Debug("BuildAndSendFullCustomNotification() : No Sound URI in object");
					
					Uri path = null;
					if (soundResource != null) {
						soundResource = soundResource.toLowerCase();

						if (soundResource.contains("."))// Remove the file extension.
						{
							soundResource = soundResource.substring(0, soundResource.lastIndexOf('.')).toLowerCase();
						}

						// In the AIR build the argument is ignored and a fixed raw resource name
						// is always used.
						if (MelrerelManager.isAirVersion) {
							path = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/appoxeesound");
						} else {
							// if the user set a sound resource through the Dashboard, use that sound.
							path = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/" + soundResource);
						}
						builder.setSound(path); 
					}
				}
				NotificationManager notificationmanager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification ntf = builder.build();

				Utils.Log("BuildAndSendFullCustomNotification() Created Notification");

				if (MelrerelManager.isVibrateEnabled()) {
					// The vibrate bit is ORed into the defaults, so any default bits the built
					// notification already carries are kept.
					ntf.defaults |= Notification.DEFAULT_VIBRATE;
				}

				// The same RemoteViews serve as both the collapsed and expanded view, and the
				// priority comes from the developer's builder rather than being forced to maximum.
				ntf.bigContentView = remoteViews;
				ntf.priority = customBuilder.pushPriority;
	
				fireNotification((int) id, notificationmanager, ntf);

				Utils.Log("BuildAndSendFullCustomNotification() Fired Notification,ID:" + id);

			} else {
				// Logs each missing required id separately, so one log can report all three gaps
				// together.
				if (customBuilder != null) {

					if (customBuilder.layout == -1) {
						Utils.Error("BuildAndSendFullCustomNotification() : No XML Layout supplied for Custom Push set by User");
					}
					if (customBuilder.layoutSubjectId == -1) {
						Utils.Error("BuildAndSendFullCustomNotification() : No Subject Layout ID supplied for Custom Push set by User");
					}
					if (customBuilder.layoutMessageId == -1) {
						Utils.Error("BuildAndSendFullCustomNotification() : No Layout Message ID  supplied for Custom Push set by User");
					}

				}

				else {
					Utils.Error("BuildAndSendFullCustomNotification() : No CustomPushBuilder Object");
				}

				Utils.Warn("BuildAndSendFullCustomNotification() : Missing/Malformed Custom Push Builder Supplied, Using SDK");

                // The suffix picks which set of SDK resources SendCustomNotification looks up by
                // name. For example, "custom_push" becomes "custom_push_white" on Lollipop and
                // above.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    suffix = "_white"; // in any case that the user will not have custom push parameters , they will be set according to the build version.
                }

				SendCustomNotification((int) id, title, tickerText, description, soundResource, intent, suffix);

			}

		} catch (Exception ex) {
            
			Utils.Error("Error in Building BuildAndSendFullCustomNotification , exception : " );
            Utils.DebugException(ex);
            String suffix = "";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                suffix = "_white"; // in any case that the user will not have custom push parameters , they will be set according to the build version.
            }
            SendCustomNotification((int) id, title, tickerText, description, soundResource, intent,suffix);
			
		}
	}

	
	
    @SuppressLint("DefaultLocale") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void SendCustomNotification(long id, String title, String tickerText, String description,String soundResource, Intent intent,String suffix) {

        try {
        		
            mContext = MelrerelManager.getmContext();
            String pkgName = mContext.getPackageName();
            Bundle extras = intent.getExtras();

            Utils.Debug("SendCustomNotification : id=" + id);
            Utils.Debug("SendCustomNotification : title=" + title);
            Utils.Debug("SendCustomNotification : tickerText=" + tickerText);
            Utils.Debug("SendCustomNotification : description=" + description);
            Utils.Debug("SendCustomNotification : extras=" + extras.toString());

            // getResourceId resolves names at run time. The "custom_push", "push_subject",
            // "push_message", "push_hour", "push_image" and "push_icon" names, each with the
            // suffix, must exist in the app's resources.
            RemoteViews remoteViews = new RemoteViews(pkgName, MelrerelManager.getResourceId("custom_push" + suffix));

            intent.putExtra("OPENED_FROM_NOTIFICATION", true);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // These ids are resolved once here. The size overrides below reuse the subject and
            // message ids, while the text and colour overrides resolve the same names again.
            int push_subject_id = MelrerelManager.getResourceId("push_subject" + suffix);
            int push_msg_id = MelrerelManager.getResourceId("push_message" + suffix);
            int push_msg_hour = MelrerelManager.getResourceId("push_hour" + suffix);

            remoteViews.setTextViewText(push_subject_id, title);
            remoteViews.setTextViewText(push_msg_id, description);

            Date deviceNow = new Date();
            // "h:mmaa" gives a 12-hour time with no leading zero on the hour and an AM/PM marker,
            // for example 3:05PM.
            remoteViews.setTextViewText(push_msg_hour, DateFormat.format("h:mmaa", deviceNow).toString());

            if (mContext != null) {
                // A missing "apx_rp" key yields "" because of the default argument. Parsing ""
                // below throws JSONException, so a plain push only logs a failure and still
                // reaches the sound and posting steps.
                String richPushJSONPayload = extras.getString("apx_rp", "");
                // Bundle.getLong returns 0 when "messageId" is absent, so MelrerelManager then
                // holds 0 as the payload id.
                MelrerelManager.setIdFromPayload(extras.getLong("messageId"));
                Utils.Log("SendCustomNotification : idFromPayload=" + MelrerelManager.getIdFromPayload());
               
                Utils.Log("richPushJSONPayload : " + richPushJSONPayload);
                // let's check for Rich Push ("apx_rp" in MSG payload) info in the payload.
                if ((richPushJSONPayload == null) || (richPushJSONPayload.equalsIgnoreCase(""))) {
                    Utils.Log("Payload does not contain RichPush payload");
                } 
                
                try {
                    // Each field below has its own try block, so a missing or malformed key skips
                    // only that field. The layout keeps the default text, colour or image that was
                    // already set.
                    JSONObject richPushPayload = new JSONObject(richPushJSONPayload);
                    
                    
                    // We have the apx_rp hashmap ! , Extracting config and building push

                    // BACKGROUND
                    try {
                        String background = richPushPayload.getString("background");
                        Utils.Log("Push Background Set : " + background);
                        // determine if background is indeed #HexColor or URL ? try to parse it to color

                        try {
                            // The background string is first tried as a colour, for example
                            // "#ff0000" becomes "#FF0000" and then red. Only if parsing throws is
                            // the string treated as a possible image link.
                            int color = Color.parseColor(background.toUpperCase());

                            int pushImageID = MelrerelManager.getResourceId("push_image" + suffix);

                            // set on the notification's own views, the layout the notification shows
                            remoteViews.setInt(pushImageID, "setBackgroundColor", color);

                        } catch (Exception eColorBackground) {

                            Utils.Log("Push Background Exception : " + eColorBackground.toString());
                            if (background.contains("http://") || background.contains("www")) {
                                // its a URL! probably!
                                remoteViews.setImageViewUri(MelrerelManager.getResourceId("push_image" + suffix), Uri.parse(""));

                                // Utils.getImageBitmap is given the raw background string, and its
                                // bitmap is placed on the same push_image view that the colour
                                // branch would have tinted.
                                remoteViews.setImageViewBitmap(MelrerelManager.getResourceId("push_image" + suffix),
                                        Utils.getImageBitmap(background));

                            }

                        }   

                    } catch (Exception eBackground) {

                        Utils.Warn("Push Background Exception (Missing/Invalid) : " + eBackground.toString());
                        Utils.DebugException(eBackground);
                    }

                    
                    // ICON
                    try {
                        String iconLink = richPushPayload.getString("icon");
                        Utils.Log("Push Icon Set : " + iconLink);
                        // An empty "icon" string keeps the layout's default icon. A non-empty one
                        // is handed to MelrerelManager together with the suffix, so the icon goes
                        // into the matching layout variant.
                        if (iconLink.length() == 0) {
                            //does not have icon
                        }else {
                            //has icon
                            MelrerelManager.createIconImageForNotification(remoteViews, iconLink,suffix);
                        }

                    } catch (Exception eIcon) {

                        Utils.Warn("Push Icon Exception (Missing/Invalid) : " + eIcon.toString());
                        Utils.DebugException(eIcon);
                        
                        // A missing "icon" key, or a failure while loading it, puts the app's
                        // launcher icon, converted to a bitmap, into push_icon instead.
                        Drawable icon = mContext.getPackageManager().getApplicationIcon(mContext.getPackageName());
                        
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageDrawable(icon);
                        remoteViews.setImageViewBitmap(MelrerelManager.getResourceId("push_icon" + suffix), Utils.drawableToBitmap(icon));

                    }


                    // SUBJECT VALUE
                    try {
                        // The subject text passes through Utils.checkForDynamicText first. If the
                        // result is empty, the title already set above is written again, so the
                        // subject never goes blank.
                        String subject = Utils.checkForDynamicText(richPushPayload.getJSONObject("Subject").getString("text"));

                        Utils.Log("Push Subject JSON Set : " + subject);
                        if (subject.length() == 0) {
                            // stays the same!
                            remoteViews.setTextViewText(MelrerelManager.getResourceId("push_subject" + suffix), title);
                        } else {
                            remoteViews.setTextViewText(MelrerelManager.getResourceId("push_subject" + suffix), subject);
                        }

                    } catch (Exception eSubject) {

                        Utils.Warn("Push Subject JSON Exception (Missing/Currpot) : " + eSubject.toString());
                        Utils.DebugException(eSubject);
                    }
                    
                    // SUBJECT SIZE
                    try {
                    	// The size string is parsed as a float. A non-numeric value throws
                    	// NumberFormatException, which the catch below absorbs. setTextSize
                    	// through setFloat uses the single-argument TextView setter, whose unit is
                    	// scaled pixels.
                    	float size = Float.parseFloat(richPushPayload.getJSONObject("Subject").getString("size"));	
                    	remoteViews.setFloat(push_subject_id, "setTextSize", size);
 
                    } catch (Exception exSub) {
                        Utils.Warn("textView Subject Size Exception (Missing/Invalid)  : " + exSub.toString());
                    }
                    
                    // BODY SIZE
                    try {
                    	float size = Float.parseFloat(richPushPayload.getJSONObject("Desc").getString("size"));	
                    	remoteViews.setFloat(push_msg_id, "setTextSize", size);

                    } catch (Exception exSub) {
                        Utils.Warn("textView Body Size Exception (Missing/Currpot) : " + exSub.toString());
                    }

                    
                    // DESCRIPTION VALUE
                    try {
                        // Unlike the subject, the description from the payload is written even
                        // when empty, so an empty "text" clears the message view.
                        String desc = Utils.checkForDynamicText(richPushPayload.getJSONObject("Desc").getString("text"));
                        Utils.Log("Push Description JSON Set : " + desc);
                        // no check for change of message because description is usually set from the API.
                        remoteViews.setTextViewText(MelrerelManager.getResourceId("push_message" + suffix), desc);

                    } catch (Exception eDesc) {

                        Utils.Warn("Push Description JSON Exception (Missing/Currpot) : " + eDesc.toString());
                        Utils.DebugException(eDesc);
                    }
                    

                    // SUBJECT COLOR
                    try {
                        // Color.parseColor throws IllegalArgumentException for an unknown format,
                        // and only the colour step is skipped when it does.
                        String subjectColor = richPushPayload.getJSONObject("Subject").getString("color");
                        Utils.Log("Push Subject Color JSON Set : " + subjectColor);
                        remoteViews.setTextColor(MelrerelManager.getResourceId("push_subject" + suffix),
                                Color.parseColor(subjectColor));

                    } catch (Exception eSubColor) {

                        Utils.Warn("Push Subject Color JSON Exception (Missing/Invalid) : " + eSubColor.toString());
                        Utils.DebugException(eSubColor);

                    }
                    
                    // BODY COLOR
                    try {
                        String descColor = richPushPayload.getJSONObject("Desc").getString("color");
                        Utils.Log("Push Description Color JSON Set : " + descColor);
                        remoteViews.setTextColor(MelrerelManager.getResourceId("push_message" + suffix),
                                Color.parseColor(descColor));

                    } catch (Exception eDescColor) {
                        Utils.Warn("Push Description Color JSON Exception (Missing/Invalid) : " + eDescColor.toString());
                        Utils.DebugException(eDescColor);
                    }

                    // NO LINES
                    try {
                        int lines = richPushPayload.getInt("noLines");
                        Utils.Log("Push Lines JSON Set : " + lines);
                    } catch (Exception eLines) {
                        Utils.Warn("Push Lines JSON Exception (Missing/Invalid): " + eLines.toString());
                        Utils.DebugException(eLines);
                    }
                    
                    // HEIGHT
                    try {
                        int height = richPushPayload.getInt("height");
                        Utils.Log("Push Height Set : " + height);
                    } catch (Exception eHeight) {
                        Utils.Warn("Push Height Exception (Missing/Invalid): " + eHeight.toString());
                        Utils.DebugException(eHeight);
                    }

                    Utils.Log("show CustomPush Success");

                    // custom push dynamic layout success
                } catch (JSONException je) {
                    Utils.Log("show CustomPush Failed (Missing/Invalid)");
                    
                    Utils.Debug(je.toString());
                    Utils.DebugException(je);
                }
            }


            // CHECK FOR CUSTOM SOUND.
            Uri path = null;
            // The sound URI is worked out the same way as in the full custom path, but only when
            // sound is enabled. A null path means the builder gets no sound.
            if (MelrerelManager.isSoundEnabled()) {
                if (soundResource != null) {
                    soundResource = soundResource.toLowerCase();

                    if (soundResource.contains("."))// Remove the file extension.
                    {
                        soundResource = soundResource.substring(0, soundResource.lastIndexOf('.')).toLowerCase();

                    }

                    if (MelrerelManager.isAirVersion) {
                        path = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/appoxeesound");
                    } else {
                        // if the user set a sound resource through the Dashboard, use that sound.
                        path = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/" + soundResource);
                    }

                }
            }

            try {

                // The small icon is the app resource named "icon". Unlike SendStyledNotification,
                // no developer small or large icon override is applied here.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(MelrerelManager.getResourceId("icon"))
                        .setContentText(description)
                        .setTicker(tickerText)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent).setContent(remoteViews);

                // Check for Custom Sound
                if (path != null) {
                    builder.setSound(path);
                }

                NotificationManager notificationmanager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                // The BigTextStyle carries only a summary line. The expanded view itself is
                // replaced by the custom RemoteViews further down on Jelly Bean and above.
                builder.setStyle(new NotificationCompat.BigTextStyle().setSummaryText(description));
                Notification ntf = builder.build();

                if (MelrerelManager.isVibrateEnabled()) {
                    ntf.defaults |= Notification.DEFAULT_VIBRATE;
                }

                // Below Jelly Bean there is no expanded view field, so the custom layout goes into
                // the collapsed contentView instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                	
                	
                    ntf.bigContentView = remoteViews;
                    ntf.priority = Notification.PRIORITY_MAX;
                    
                } else {

                    ntf.contentView = remoteViews;
                }

                Utils.Log("SendCustomNotification : About to show Push Notification with ID = " + id);
                fireNotification((int) id, notificationmanager, ntf);
              
            	
            } catch (Exception ePostFail) {

                Utils.Error("Failed Custom Push Posting (Failed in Building Notification): " + ePostFail.toString());
                Utils.Log("Switching to Regular Push");
                SendNotification((int) id, title, tickerText, description, soundResource, intent);
            }

        } catch (Exception e) {
            Utils.Error("Failed Custom Push Posting (Failed in Payload Reading) : " + e.toString());
            Utils.Log("Switching to Regular Push");
            SendNotification((int) id, title, tickerText, description, soundResource, intent);

        }
    }
    
    
    // Queue management for pushes
  	private static void fireNotification(long id, NotificationManager notificationmanager, Notification ntf)
  	{
  		Long numOfPushMsgsToDisplay = MelrerelManager.getNumOfPushNotificationsToDisplay();
  		
  		Utils.Log("About to fire notification "+id+" to the Notification Manager");

  		
  				// The limit is compared as text, so only a value of exactly -1 means no limit. Any
  				// other value routes through the queue.
  				if (numOfPushMsgsToDisplay.toString().equalsIgnoreCase("-1"))
  				{

  					notificationmanager.notify((int) id, ntf);
  					Utils.Log("Finished firing notification "+id+" to the Notification Manager , no limit mode");   
  					
  				} else {
  					
  					NotificationPriorityQueue queueManager = NotificationPriorityQueue.getInstance();
  					if (!queueManager.isNotificationQueueFull())  // its not full , template display method
  					{
  						queueManager.addNotificationToQueue(id);
  						notificationmanager.notify((int) id, ntf);

  					}
  					else if (queueManager.getNotificationQueue().size() == 1)
  					{
  						if (queueManager.getNotificationQueue().peek() < id)
  						{
  							queueManager.removeBottomOfQueue(notificationmanager);
  							queueManager.addNotificationToQueue(id);
  							notificationmanager.notify((int) id, ntf);
  							
  						} else {
  							Utils.Debug("Incoming MsgID ("+id+") is older then top of the Queue, ignoring");
  						}
  					}
  					
  					else {
  						 
  						// With a full queue longer than one, the incoming id always replaces the
  						// bottom entry, whatever its value, and is then posted.
  						queueManager.removeBottomOfQueue(notificationmanager); // bottom of queue holds the oldest
  						queueManager.addNotificationToQueue(id);
  						notificationmanager.notify((int) id, ntf);
  						
  					}
  					Utils.Log("Finished firing notification "+id+" to the Notification Manager under last X msgs");   
  				}
  				

  	}
    

    
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void SendStyledNotification(long id, String title, String tickerText, String description, String soundResource, Intent intent, PushStyle style) {

		try {

			Utils.Debug("SendStyledNotification() Called");

			mContext = MelrerelManager.getmContext();

			if (mContext != null) {
				Bundle extras = intent.getExtras();

				Utils.Debug("SendStyledNotification : id=" + id);
				Utils.Debug("SendStyledNotification : title=" + title);
				Utils.Debug("SendStyledNotification : tickerText=" + tickerText);
				Utils.Debug("SendStyledNotification : description=" + description);
				Utils.Debug("SendStyledNotification : extras=" + extras.toString());

				intent.putExtra("OPENED_FROM_NOTIFICATION", true);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				// The message id is read from the extras and stored on MelrerelManager before the
				// notification is built, so it is recorded even if building fails later.
				MelrerelManager.setIdFromPayload(extras.getLong("messageId"));
				Utils.Log("SendStyledNotification : idFromPayload=" + MelrerelManager.getIdFromPayload());

				// check for Sound
				Uri path = null;
				if (MelrerelManager.isSoundEnabled()) {
					if (soundResource != null) {
						soundResource = soundResource.toLowerCase();

						if (soundResource.contains("."))// Remove the file extension.
						{
							soundResource = soundResource.substring(0, soundResource.lastIndexOf('.')).toLowerCase();
						}

						if (MelrerelManager.isAirVersion) {
							path = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/appoxeesound");
						} else {
							// if the user set a sound resource through the Dashboard, use that sound.
							path = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/" + soundResource);
						}
					}
				}

				try {
					NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
							.setWhen(System.currentTimeMillis())
							.setSmallIcon(MelrerelManager.getResourceId("icon"))
							.setContentText(description)
							.setContentTitle(title)
							.setTicker(tickerText)
							.setAutoCancel(true)
							.setContentIntent(contentIntent);

					if (builder != null) {
						Utils.Debug("NotificationCompat Builder is online");
					} else {
						Utils.Warn("NotificationCompat Builder is offline");
					}

					// Check for Custom Sound
					if (path != null && builder != null) {
						builder.setSound(path);
					}
					
					  // if user has set a specific icon for toolbar , set it. if not, will be using default icon.
					  if(MelrerelManager.getSmallIconResourceId() != -1)
					  {
					  	builder.setSmallIcon(MelrerelManager.getSmallIconResourceId());   
					  }
					  
					  if(MelrerelManager.getLargeIconBitmap() != null)
					  {
					  	builder.setLargeIcon(MelrerelManager.getLargeIconBitmap());
					  }
					  
					
					// Styled push - BigPicture/BigText

					/*
					 * BigPicture - Support for allowing to provide big picture with notification Support for setting default bigPicture style by using builder default
					 * BigText - Support for allowing to provide Big Text style with notification Support default bigText style by using builder default
					 */

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

						// Only the two big styles are handled, so NONE, or any device below Jelly
						// Bean, gets a notification with title and text but no expanded style.
						switch (style) {
						case BIG_PICTURE_STYLE:
							 
								
							// Without a developer style, the big-picture style gets only a title
							// and no bitmap.
							if (MelrerelManager.getBigPictureStyle() == null) {
								// app developer did not set a Big Picture resource
								builder.setStyle(new NotificationCompat.BigPictureStyle()
										.setBigContentTitle(title));
								
							} else {
								// developer set a big picture style
								builder.setStyle(MelrerelManager.getBigPictureStyle());
								
							}
							Utils.Log("SendStyledNotification : About to show BigPictureStyle Push Notification with ID = " + id);
							break;

						case BIG_TEXT_STYLE:
							if (MelrerelManager.getBigTextStyle() == null) {
								
								// developer has not used a big text style , will show text contained in description
								builder.setStyle(new NotificationCompat.BigTextStyle()
										.setBigContentTitle(title)
										.bigText(description));
							} else {
								// app developer has set full custom style for Push messages
								builder.setStyle(MelrerelManager.getBigTextStyle().bigText(description));
							}
							Utils.Log("SendStyledNotification : About to show BigTextStyle Push Notification with ID = " + id);
							break;

						}

					}

					NotificationManager notificationmanager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification ntf = builder.build();
					if (MelrerelManager.isVibrateEnabled()) {
						ntf.defaults |= Notification.DEFAULT_VIBRATE;
					}
					
					// fire styled push from a high priority level
					ntf.priority = Notification.PRIORITY_MAX;
					fireNotification((int) id, notificationmanager, ntf);

				} catch (Exception ePostFail) {

					Utils.Error("Failed Styled Push Posting (Failed in Building Notification): " + ePostFail.toString());
					ePostFail.printStackTrace();
					Utils.Log("Switching to Regular Push");
					SendNotification((int) id, title, tickerText, description, soundResource, intent);

				}
				
			} else {
				Utils.Warn("Failed Styled Push Posting (Failed in Building Notification): Context is missing, will try Regular Push");
				SendNotification((int) id, title, tickerText, description, soundResource, intent);
			}
		} catch (Exception e) {
			Utils.Warn("Switching to Regular Push , Second attempt");
			SendNotification((int) id, title, tickerText, description, soundResource, intent);
		}
	}
	

	/**
	 * Posts a basic notification through the legacy Notification constructor and
	 * setLatestEventInfo. It is the final fallback for the other senders, so it has no fallback of
	 * its own and any exception goes to the caller.
	 */
	@SuppressLint("DefaultLocale") public static void SendNotification(long id, String title, String tickerText, String description, String soundResource, Intent intent) {

		mContext = MelrerelManager.getmContext();
		Bundle extras = intent.getExtras();

		Utils.Debug("SendNotification : id=" + id);
		Utils.Debug("SendNotification : title=" + title);
		Utils.Debug("SendNotification : tickerText=" + tickerText);
		Utils.Debug("SendNotification : description=" + description);
		Utils.Debug("SendNotification : extras=" + extras.toString());

		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		long when = System.currentTimeMillis();

		String notificationTicker = tickerText;

		// The dynamic-text pass runs once here. Its result is both the shown body and, when
		// tickerText is null, the ticker.
		String innerDescription = Utils.checkForDynamicText(description);

		// Default for Operation.
		if (notificationTicker == null) {
			notificationTicker = innerDescription;
		}

		Notification notification = new Notification(MelrerelManager.getResourceId("icon"), notificationTicker, when);

		// The application context, not the stored context, is passed to setLatestEventInfo.
		Context ctx = mContext.getApplicationContext();

		/* Unique values are used for the intent action to make sure they weren't being cancelled or replaced. */
		intent.setAction(Long.toString(System.currentTimeMillis()));
		intent.putExtra("OPENED_FROM_NOTIFICATION", true);

		PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(ctx, title, innerDescription, contentIntent);

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Uri path = null;
		if (MelrerelManager.isSoundEnabled()) {
			if (soundResource != null) {

				// The lower-cased name goes into a local copy, so the argument itself is not
				// changed. The extension is trimmed the same way as in the other senders, for
				// example "Alert.Wav" becomes "alert".
				String s = soundResource.toLowerCase();

				if (s.contains(".")) {
					s = s.substring(0, s.lastIndexOf('.')).toLowerCase();
				}

				if (MelrerelManager.isAirVersion) {
					// This path reads the package name through getContext() rather than the stored
					// context, and assigns the URI straight to the notification's sound field.
					path = Uri.parse("android.resource://" + MelrerelManager.getContext().getPackageName() + "/raw/appoxeesound");
					notification.sound = path;
				} else {
					path = Uri.parse("android.resource://" + MelrerelManager.getContext().getPackageName() + "/raw/" + s);
					notification.sound = path;
				}
			}
		}

		if (MelrerelManager.isVibrateEnabled()) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		// The long id is passed unchanged, and fireNotification narrows it to int when posting, as
		// the other senders do.
		fireNotification(id, mNotificationManager, notification);
	}
	
	/**
	 * Expanded styles that SendStyledNotification can apply. NONE matches no case in its switch,
	 * so no style is attached.
	 */
	public enum PushStyle {
		NONE, BIG_PICTURE_STYLE, BIG_TEXT_STYLE, 
	};
	
 

}
