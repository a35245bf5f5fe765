package com.melrerel.push.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.activities.LandingPage;
import com.melrerel.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Executes the actions carried by notification button intents: background tag and custom-field
 * commands, and foreground activity, store, deep link and URL opens.
 */
public class PushActions {

    /**
     * Captured when the class loads. checkForegroundActionInIntentExtras reassigns it, so the
     * open* helpers use the manager's current context.
     */
    static Context mContext = MelrerelManager.getmContext();

    /*
     * Function: checkActionsInIntentExtras()
     *
     * check for Actions arrach extra from background
     *
     *
     * parameters:
     * gets intent that could have extra JSON with action in it
     *
     */
    public static void checkActionsInIntentExtras(Intent intent) {

        String bgActions = "";

        Utils.Debug("checkActionsInIntentExtras extra keys : " + (intent.getExtras() == null ? "none" : intent.getExtras().keySet().toString()));

        // check for "bgActions" array
        if (intent.hasExtra("bgActions")) {

            bgActions = intent.getStringExtra("bgActions");

            try {
                // create JSONArray
                JSONArray actionsArray = new JSONArray(bgActions);

                // parse all actions from button
                parseActionsFromButton(actionsArray);
                Utils.Debug("OnButtonReciever Executing : " + bgActions);

            } catch (JSONException e) {
                // A parse or action error stops the remaining actions, and actions already started
                // are not undone.
                Utils.Error("checkActionInIntentExtras Error in Button : " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /*
     * Function: checkForegroundActionInIntentExtras()
     *
     * check for Action in foreground extra
     *
     *
     * parameters:
     * gets intent that could have extra JSON with action in it
     *
     */
    public static boolean checkForegroundActionInIntentExtras(Intent intent) {

        // Refreshed here because the static value may predate the context set by
        // checkForgroundFromPayload.
        mContext = MelrerelManager.getmContext();
        boolean goToOpenStore = false;
        String fgAction = "";

        Utils.Debug("checkForegroundActionInIntentExtras keys : " + (intent.getExtras() == null ? "none" : intent.getExtras().keySet().toString()));

        // check for fgAction key in payload
        if (intent.hasExtra("fgAction")) {

            fgAction = intent.getStringExtra("fgAction");

            try {
                // create JSONObject
                JSONObject actionsDictionary = new JSONObject(fgAction);

                // True only when the single legacy key was "apx_aid".
                goToOpenStore = parseLegacyFromButton(actionsDictionary);

                Utils.Debug("OnButtonReciever Executing : " + fgAction);

            } catch (JSONException e) {
                Utils.Error("OnButtonReciever Error in Button1 : " + e.toString());
                e.printStackTrace();
            }
        }
        return goToOpenStore;
    }

    /*
     * Function: checkForgroundFromPayload()
     *
     * if the app should come to the foreground, report the push open and open the defined activity
     *
     *
     * parameters:
     * gets foreground flag, push ID, context and the button that was pressed
     *
     */
    public static void checkForgroundFromPayload(boolean isForeground, long pushId, Context context, String from) {
        // Stored before the foreground check so later calls see this receiver's application
        // context, even when the app is not brought forward.
        MelrerelManager.setmContext(context.getApplicationContext());
        if (isForeground) {

            // sending report push open
            MelrerelManager.getClient().reportDevicePushOpenFromButton(pushId, from);
            // close notification panel
            Utils.collpasePanel(context.getApplicationContext());
            // start default activity
            MelrerelManager.openMelrerelDefinedActivity(context);

        }
    }

    /*
     * Function: parseLegacyFromButton()
     *
     * parsing commands from old style JSON
     *
     *
     * parameters:
     * gets jsonobject that could have extra JSON with action in it
     *
     */
    private static boolean parseLegacyFromButton(JSONObject actionsDictionary) throws JSONException {

        boolean goToOpenStore = false;

        // Only an object with exactly one key is acted on. Objects with zero or several keys do
        // nothing and return false.
        if (actionsDictionary.length() == 1) {
            JSONObject currentAction = actionsDictionary;

            // ----===== open ACTIVITY
            if (!currentAction.isNull("apx_vc")) {
                openActivityFromPush("apx_vc", currentAction.getString("apx_vc"));
            }
            // ----===== open PLAY STORE
            if (!currentAction.isNull("apx_aid")) {
                // With one key only one branch can match, so the store flag reflects that key
                // alone.
                goToOpenStore = true;
                openPlayStorPageFromPush("apx_aid", currentAction.getString("apx_aid"));
            }
            // ----===== open DEEPLINK
            if (!currentAction.isNull("apx_dpl")) {
                goToOpenStore = false;
                openDeepLinkFromPush("apx_dpl", currentAction.getString("apx_dpl"));
            }
            // ----===== open URL
            if (!currentAction.isNull("apx_url")) {
                goToOpenStore = false;
                openURLFromPush("apx_url", currentAction.getString("apx_url"));
            }
        }
        return goToOpenStore;

    }

    /*
     * Function: parseActionsFromButton()
     *
     * aparse all actions from button
     *
     *
     * parameters:
     * gets JSONArray
     *
     */
    public static void parseActionsFromButton(JSONArray actionsArray) throws JSONException {

        // check and parse each action from array
        if (actionsArray != null) {
            // Actions run in array order. A non-object element throws JSONException, which skips
            // the rest, while earlier ones have already been dispatched.
            for (int i = 0; i < actionsArray.length(); i++) {
                JSONObject currentAction = actionsArray.getJSONObject(i);
                parseActionFromButton(currentAction);
            }
        }
    }

    /*
     * Function: parseActionFromButton()
     *
     * parsing a single action
     *
     *
     * parameters:
     * gets JSONObject
     *
     */
    public static void parseActionFromButton(JSONObject actionsDictionary) throws JSONException {

        // get arguments from JSON
        String type = actionsDictionary.getString("type");
        // All four keys are required for every type, so a tag action still needs "value" or a
        // JSONException is thrown.
        String todo = actionsDictionary.getString("todo");
        final String name = actionsDictionary.getString("name");
        final String value = actionsDictionary.getString("value");

        // ----===== checking type of command
        // ----===== tag part
        if (type.equalsIgnoreCase("tag")) {

            // create new ArrayList
            final ArrayList<String> tagsList = new ArrayList<String>();
            // add tag name to list
            tagsList.add(name);

            if (todo.equalsIgnoreCase("set")) {
                // trigger tag command
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // onReceive runs on the main thread, so device calls are moved to an
                        // AsyncTask; by default these run one at a time.
                        Melrerel.addTagsToDevice(tagsList);
                        return null;
                    }
                }.execute();

            } else if (todo.equalsIgnoreCase("remove")) {
                // trigger tag command
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        Melrerel.removeTagsFromDevice(tagsList);
                        return null;
                    }
                }.execute();
            }

            // ----===== custom part
        } else if (type.equalsIgnoreCase("custom")) {

            if (todo.equalsIgnoreCase("set")) {
                // trigger custom command
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        Melrerel.setCustomField(name, value);
                        return null;
                    }
                }.execute();
            } else if (todo.equalsIgnoreCase("remove")) {
                // trigger custom command
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Removal is expressed as setting the field to an empty string.
                        Melrerel.setCustomField(name, "");
                        return null;
                    }
                }.execute();
            } else if (todo.equalsIgnoreCase("inc")) {
                // trigger inc custom command
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // The increment amount is passed on as the raw string from the payload.
                        MelrerelManager.getClient().increaseNumericCustomField(name, value);
                        return null;
                    }
                }.execute();
            }
        }
    }

    /*
     * Function: openActivityFromPush()
     *
     * apx_vc part
     * open normal activity according to arrived information from payload for example showgift in
     * com.android.somePackage.showGift class
     *
     * parameters:
     * gets string with apx_vc and string with name of class that should be called
     *
     */
    public static void openActivityFromPush(String name, String activityName) {
        // activate activity

        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        String activityToLaunch = "";
        try {
            // getting information from Manifest
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

            // for each activity in list that you get from PackageInfo.activities
            ActivityInfo[] list = packageInfo.activities;

            // Manifest order decides the match when several activities share the suffix.
            for (ActivityInfo activityInfo : list) {

                Log.i("ACT", activityInfo.name);
                // Suffix match: "showGift" matches "com.app.showGift" but also
                // "com.app.NewshowGift".
                if (activityInfo.name.endsWith(activityName)) {

                    activityToLaunch = activityInfo.name;
                    break;

                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure activityToLaunch stays empty and nothing is started.
            e.printStackTrace();
        }

        Utils.Debug("Need to show activity : " + activityToLaunch);

        if (!activityToLaunch.equalsIgnoreCase("")) {

            // launch the matched activity
            Intent activityIntent = new Intent();
            activityIntent.setClassName(mContext.getPackageName(), activityToLaunch);

            // NEW_TASK is required because the start comes from a non-activity context.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(activityIntent);

        }

    }

    /*
     * Function: openDeepLinkFromPush()
     *
     * apx_dpl part DeepLink
     * this function receive the deep link and parsing and calling to the calling to package
     *
     * parameters:
     * gets String with apx_dpl and the deep link
     *
     */
    public static void openDeepLinkFromPush(String dpl, String value) {
        // activate activity

        Utils.Debug("Need to activate DeepLink : " + dpl + " " + value);

        try {
            Intent url_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            // Only activities declaring the BROWSABLE category can receive the link.
            url_intent.addCategory(Intent.CATEGORY_BROWSABLE);

            url_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mContext.startActivity(url_intent);
        } catch (Exception ex) {
            // Any failure, including no matching handler, is only logged.
            Utils.Error("Unable to Load DeepLink : " + value + ", Exception : " + ex.getMessage());
        }

    }

    /*
     * Function: openPlayStorPageFromPush()
     *
     * apx_aid part
     * this function get the app name and parsing to (Play Store)
     *
     * parameters:
     * gets String with condition and app id
     *
     */
    public static void openPlayStorPageFromPush(String aid, String value) {
        // activate activity
        Utils.Debug("Need to Show Google Store AppID : " + aid + " " + value);
        String appPackageName = value;
        try {
            Intent newIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // start activity
            mContext.startActivity(newIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent newIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // start activity
            mContext.startActivity(newIntent);
        }
    }

    /*
     * Function: openURLFromPush()*
     * function that get URL and parsing to it
     *
     * parameters:
     * gets String with "apx_url" and URL
     *
     */
    public static void openURLFromPush(String command, String value) {

        // check for http(s):// on beginning of URL
        if (value.startsWith("http://") || value.startsWith("https://"))
            ;
        else
            value = "http://" + value;

        Intent viewIntent = new Intent(MelrerelManager.getmContext(), LandingPage.class);
        viewIntent.putExtra("url", value);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MelrerelManager.getmContext().startActivity(viewIntent);

    }
}
