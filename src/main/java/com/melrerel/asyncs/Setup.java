/*
 * Registers the device for push messages on a worker thread and then reports the token to the
 * backend client. doInBackground does work only while the stored app id is 0. It probes for the
 * Play Services library with checkPlayServices and, when that probe does not throw, takes
 * registerInBackgroundPlayServices; otherwise it takes registerInBackground, which uses the older
 * GCMRegistrar. Both paths install a new MelrerelClient, write default configuration and fetch the
 * application configuration before asking for a token. Only the Play Services path hands the token
 * to registerAtMelrerel, which sets the registered flags and notifies the observer held on the
 * shared singleton.
 */
package com.melrerel.asyncs;

import android.os.AsyncTask;

import com.melrerel.MelrerelManager;
import com.melrerel.MelrerelObserver;
import com.melrerel.connection.MelrerelClient;
import com.melrerel.exceptions.MelrerelClientException;
import com.melrerel.utils.Utils;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class Setup extends AsyncTask<Void, Void, Boolean> {

    /**
     * The constructor is private, so this is the only Setup object and getInstance() always
     * returns it. An AsyncTask instance can be executed once, so this object runs doInBackground
     * at most once per process.
     */
    private static Setup singleton = new Setup();
    /**
     * Token for the Play Services path, loaded from preferences key "registration_values_pt"; an
     * empty string means no token is stored yet.
     */
    String regid = null;
    /**
     * Created when Play Services passes the check, and created again before registering if still
     * null.
     */
    GoogleCloudMessaging gcm;
    /**
     * Optional listener; when it is null, registerAtMelrerel logs and skips the callback.
     */
    MelrerelObserver mObserver;

    // private constructor
    private Setup() {
    }

    // instance for Setup
    public static Setup getInstance() {
        return singleton;
    }

    /**
     * @return the mObserver
     */
    public MelrerelObserver getmObserver() {
        return mObserver;
    }

    /**
     * @param Observer the Observer that will be registered
     */
    public void setmObserver(MelrerelObserver Observer) {
        // Must be set before registration finishes, or onRegistrationCompleted is never called.
        this.mObserver = Observer;
    }

    /**
     * <h2><p>registerAtMelrerel.</h2></p>
     * <p>This function is called when we successfully register in GCM of PlayServices register request and we have a regid from Google.</p>
     * <p>The following method will add the information above in our database</p>
     * @throws MelrerelClientException
     */
    private void registerAtMelrerel(String mRegID) throws MelrerelClientException {
        // Reads the client installed by the calling path, so setClient must already have run.
        MelrerelClient client = MelrerelManager.getClient();
        // On success the five flags are set true before ready is raised; on failure only ready is
        // lowered and REGISTERED_ON_MELREREL is left as it was. An exception from the call
        // propagates to the caller.
        if (client.registerDevice_V3(mRegID)) {
            Utils.Debug("GCM registerOnSite Success");
            MelrerelManager.setConfiguration("REGISTERED_ON_MELREREL", true);
            MelrerelManager.setConfiguration("pushEnabled", true);
            MelrerelManager.setConfiguration("inboxEnabled", true);
            MelrerelManager.setConfiguration("badgeEnabled", true);
            MelrerelManager.setConfiguration("soundEnabled", true);
            MelrerelManager.setReady(true);
            // Setup has one instance, so getInstance() here is this same object.
            if (getInstance().getmObserver() != null) {
                Utils.Log("Calling onRegistrationCompleted() from Melrerel Observer");
                // Runs on the worker thread, because this method is reached from doInBackground,
                // not from onPostExecute.
                getInstance().getmObserver().onRegistrationCompleted();
            } else {
                Utils.Log("Melrerel Observer Missing");
            }
        } else {
            Utils.Error("GCM registerOnSite Failed");
            MelrerelManager.setReady(false);
            Utils.Error("Melrerel Registration Failed,Not ready for API requests");
        }
    }

    /**
     * <p>This method is used only if PlayServices are not available only GCM.</p>
     */
    private void registerInBackground() {
        Utils.setupLogger();
        try {
            // Class.forName throws when the GCM library is absent; the catch then returns before
            // any client or configuration is touched.
            final Class<?> gcmRegistrarClass = Class.forName("com.google.android.gcm.GCMRegistrar");

            if (gcmRegistrarClass != null) {
                Utils.Debug("GCMRegistrar Exists, Chances are we have GCM.jar Integrated, Continue Registration");
            }
        } catch (Exception e) {
            Utils.Error("GCMRegistrar is missing, no registration will take place. Integration Issue - Check if you have GCM.jar in your project");
            return;
        }

        // A new client replaces any earlier one on each call.
        MelrerelManager.setClient(new MelrerelClient());
        // When getLayoutIds returns false, nothing below runs: no defaults, no config fetch, no
        // token request.
        if (!MelrerelManager.getLayoutIds()) {
            Utils.Debug("registerInBackground() : getLayoutIds is false");
        } else {
            // Defaults are written before any network call, so they are present even when the
            // config fetch fails.
            MelrerelManager.setConfiguration("mailboxTitle", "Inbox");
            MelrerelManager.setConfiguration("RTL", true);
            MelrerelManager.setConfiguration("moreApps", false);
            MelrerelManager.setConfiguration("feedback", false);

            boolean canProceed = true;
            try {
                if (canProceed) {
                    try {
                        Utils.Log("Melrerel Checking Device & Manifest for GCM Compatibility");
                        // Both checks throw on an unsupported device or an incomplete manifest;
                        // the catch logs and returns without changing configuration.
                        GCMRegistrar.checkDevice(MelrerelManager.getContext());
                        Utils.Log("Melrerel Device Passed GCM Compatibility");
                        GCMRegistrar.checkManifest(MelrerelManager.getContext());
                        Utils.Log("Melrerel Manifest Passed GCM Compatibility");
                    } catch (Exception e) {
                        Utils.Log("Melrerel Manifest/Device Failed GCM Compatibility");
                        Utils.Error(e.getMessage());
                        return;
                    }
                    // An empty string means this device has no GCM registration yet.
                    String regId = GCMRegistrar.getRegistrationId(MelrerelManager.getContext());
                    // A null application configuration counts as failure.
                    if (MelrerelManager.getClient().getApplicationConfiguration_V3() == null) {
                        Utils.Debug("registerInBackground() : AppConfig Failed");
                        // App id is stored as long 0 with the registered flag false; the thrown
                        // exception is caught by the outer handler, which logs and returns, so no
                        // token is requested.
                        MelrerelManager.setConfiguration("id", (long) 0);
                        MelrerelManager.setConfiguration("REGISTERED_ON_MELREREL", false);
                        throw new Exception("Melrerel AppConfig Failed Exception (GCM) , AppID set to Zero for a retry. Will not apply for Push Token");
                    } else {
                        Utils.Debug("registerInBackground() : AppConfig Successful");
                        Utils.Debug("registerInBackground() : GCM REG_ID: " + regId);
                        String SID = MelrerelManager.getSenderId();
                        // A token is requested only when none is stored and the sender id is
                        // non-null and non-empty. An empty regId with an empty sender id does
                        // nothing.
                        if (regId.equals("") && SID != null && !SID.equalsIgnoreCase("")) {
                            try {
                                synchronized (this) {
                                    Utils.Debug("registerInBackground() : register in GCM synchronized with SenderID :" + MelrerelManager.getSenderId());
                                    // GCMRegistrar.register only starts the request; the token
                                    // arrives later through the library's intent callback, not as
                                    // a return value here.
                                    GCMRegistrar.register(MelrerelManager.getContext(), SID);
                                }
                            } catch (Exception e) {
                                Utils.Error("registerInBackground() : GCM register failed : " + e.getMessage());
                            }
                        } else if (!regId.equals("")) {
                            // The id is read again only for the log message.
                            Utils.Debug("registerInBackground() : device already registered in GCM : " + GCMRegistrar.getRegistrationId(MelrerelManager.getContext()));
                        }
                    }

                }
            } catch (Exception e) {
                Utils.Debug("registerInBackground() : Problem : " + e.getMessage());
                Utils.DebugException(e);
                return;
            }

            try {
                MelrerelManager.getSharedPreferences().getBoolean("FirstTimeExecution", true);
            } catch (Exception e) {
                Utils.Debug("registerInBackground() : Problem : " + e.getMessage());
                Utils.DebugException(e);
            }
        }
    }


    /**
     * <h2><p>registerInBackgroundPlayServices.</h2></p>
     * <p>This method is used in case PlayServices is included and we will try to use it instead of GCM</p>
     * <p>We will not fall back to GCM if PlayServices fail due to some error. Instead it will just fail and log error on Logcat</p>
     */
    private void registerInBackgroundPlayServices() {
        Utils.setupLogger();

        // Same setup order as the GCM path: new client, layout check, defaults, then config fetch.
        MelrerelManager.setClient(new MelrerelClient());
        if (!MelrerelManager.getLayoutIds()) {
            Utils.Debug("registerInBackgroundPlayServices() : getLayoutIds is false");
        } else {
            MelrerelManager.setConfiguration("mailboxTitle", "Inbox");
            MelrerelManager.setConfiguration("RTL", true);
            MelrerelManager.setConfiguration("moreApps", false);
            MelrerelManager.setConfiguration("feedback", false);

            boolean canProceed = true;
            try {
                if (canProceed) {
                    try {
                        Utils.Log("Melrerel Checking Device & Manifest for GCM Compatibility");
                        // Only when checkPlayServices returns true are the messaging instance and
                        // stored token loaded; otherwise the method returns before the config
                        // fetch.
                        if (checkPlayServices()) {
                            gcm = GoogleCloudMessaging.getInstance(MelrerelManager.getContext());
                            regid = MelrerelManager.getSharedPreferences().getString("registration_values_pt", "");
                        } else {
                            Utils.Error("No valid Google Play Services APK found.");
                            return;
                        }
                    } catch (Exception e) {
                        Utils.Error("Melrerel Manifest/Device Failed GooglePlayServices Compatibility");
                        Utils.Error(e.getMessage());
                        return;
                    }

                    // Same reset as the GCM path: id 0, registered false, and an exception caught
                    // by the outer handler.
                    if (MelrerelManager.getClient().getApplicationConfiguration_V3() == null) {
                        Utils.Error("Melrerel AppConfig Failed");
                        MelrerelManager.setConfiguration("id", (long) 0);
                        MelrerelManager.setConfiguration("REGISTERED_ON_MELREREL", false);
                        throw new Exception("Melrerel AppConfig Failed Exception (PlayServices) , AppID set to Zero for a retry. Will not apply for Push Token");
                    } else {
                        Utils.Log("Melrerel AppConfig Successful");
                        String SID = MelrerelManager.getSenderId();
                        // The null test comes first, so equalsIgnoreCase is never called on a null
                        // sender id; a stored token skips registration.
                        if (SID != null && !SID.equalsIgnoreCase("") && regid.equalsIgnoreCase("")) {
                            try
                            {
                                synchronized (this)
                                {
                                    Utils.Debug("registerInBackgroundPlayServices() : register in GCM synchronized with SenderID :" + MelrerelManager.getSenderId());

                                    try {
                                        if (gcm == null) {
                                            gcm = GoogleCloudMessaging.getInstance(MelrerelManager.getmContext());
                                        }
                                        // GoogleCloudMessaging.register blocks on the network and
                                        // returns the token; doInBackground keeps it off the UI
                                        // thread.
                                        regid = gcm.register(MelrerelManager.getSenderId());

                                        Utils.Log("Device registered, registration ID=" + regid);
                                        registerAtMelrerel(regid);
                                    } catch (Exception ex) {
                                        // A failure in register or registerAtMelrerel is only
                                        // logged, and doInBackground then reads whatever
                                        // REGISTERED_ON_MELREREL already held.
                                        Utils.Error(ex.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else if (!regid.equals("")) {
                            // With a stored token, registerAtMelrerel is not called again.
                            Utils.Debug("registerInBackgroundPlayServices() : device already registered in GCM : " + regid);
                        }
                    }

                }
            } catch (Exception e) {
                Utils.Debug("registerInBackground() : Problem : " + e.getMessage());
                Utils.DebugException(e);
                return;
            }

            try {
                MelrerelManager.getSharedPreferences().getBoolean("FirstTimeExecution", true);
            } catch (Exception e) {
                Utils.Debug("registerInBackground() : Problem : " + e.getMessage());
                Utils.DebugException(e);
            }
        }
    }

    /**
     * <h2><p>checkPlayServices.</h2></p>
     * <p>This Method checks if PlayServices are available. It returns false only when the check throws; the caller then falls back to GCM</p>
     * @return true if it doesn't throw any errors regarding the check</p>
     */
    @SuppressWarnings("deprecation")
    private boolean checkPlayServices() {
        Utils.Log("Checking if PlayServices is available");
        boolean checksAvailable = false;

        try {
            // Throws when the Play Services library is absent, so the catch returns false.
            final Class<?> playservicesClass = Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");

            if (playservicesClass != null) {
                Utils.Log("PlayServices Is Included");
            }

            // A code other than SUCCESS is only logged and checksAvailable still becomes true, so
            // false means only that the probe threw.
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MelrerelManager.getContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    Utils.Error("This device is supported, but something is missing");
                } else {
                    Utils.Error("This device is not supported.");
                }
            }
            checksAvailable = true;

        } catch (Exception e) {
            Utils.Error("Something Went Wrong with PlayServices, Will Try GCM. Exception : " + e.getMessage());
            Utils.Error("Something Went Wrong with PlayServices, Will Try GCM. Cause : " + e.getCause());
            checksAvailable = false;
        }

        return checksAvailable;
    }

    /**
     * <p>Our main entry point of code since this class is a thread</p>
     * <p>First thing is to check what registration to use, PlayServices or GCM</p>
     * <p>If we are already registered we have an AppID > 0 and we will proceed further</p>
     * <p>If we are not registered (or we have an AppID = 0) we will try to see which registration to use starting with PlayServices</p>
     */
    @Override
    protected Boolean doInBackground(Void... Params) {
        Utils.setupLogger();
        Boolean HasRegistered = false;

        // A nonzero app id skips registration entirely; for example, id 42 logs and returns false.
        if (MelrerelManager.getAppId_V3() == 0) {
            Utils.Debug("Melrerel Should Register");

            if (checkPlayServices()) {
                Utils.Log("Melrerel will register using GooglePlayServices");
                registerInBackgroundPlayServices();
                // The result is the preferences flag with default false, so it is true only if
                // registerAtMelrerel succeeded now or earlier.
                HasRegistered = MelrerelManager.getSharedPreferences().getBoolean("REGISTERED_ON_MELREREL", false);
            } else {
                try {
                    // Same class probe as in registerInBackground; if it throws, the result is
                    // false and registerInBackground is never called.
                    final Class<?> gcmRegistrarClass = Class.forName("com.google.android.gcm.GCMRegistrar");
                    if (gcmRegistrarClass != null) {
                        Utils.Debug("GCMRegistrar Exists, Chances are we have GCM Integrated");
                    }


                    Utils.Log("Melrerel will register using GCM");
                    registerInBackground();
                    // True whenever registerInBackground returns, including its early returns,
                    // because that method never throws.
                    HasRegistered = true;
                } catch (Exception e) {
                    Utils.Error("Something Went Wrong with GCM, Probably Integration Issue");
                    HasRegistered = false;
                }
            }


        } else {
            Utils.Debug("Melrerel Already Registered, AppID = " + MelrerelManager.getAppId_V3());
        }
        return HasRegistered;
    }

    /**
     * <p>Runs on UI thread when done</p>
     */
    @Override
    protected void onPostExecute(Boolean result) {
        // The result is only logged; no caller is notified from here.
        Utils.Debug("Setup returning value : " + result + " & setting it");
    }

}
