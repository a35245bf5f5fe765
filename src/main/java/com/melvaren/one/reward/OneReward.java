/*
 * Manages one user's session with a reward service: it fetches widget data, stores it, and derives
 * status and promotion values from it, reporting results to listeners through dispatched events.
 * init stores the credentials, copies them into the DataWarehouse statics, logs a library event
 * and calls retrieveOneRewardData. The widget-data callback parses the reply, marks the client
 * ready, records the clock offset to the server, may chain a TotalRewards request, and drives
 * status-change polling with a growing delay. The promotion getters test each promotion's window
 * against the server-adjusted clock, and openPopup passes the stored credentials and config to the
 * popup, whose messages return through onDataFromPopup.
 */
package com.melvaren.one.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melvaren.ErrorCodes;
import com.melvaren.events.Event;
import com.melvaren.events.EventCallback;
import com.melvaren.events.EventDispatcher;
import com.melvaren.one.reward.events.OneRewardEvent;
import com.melvaren.one.reward.events.OneRewardPopupEvent;
import com.melvaren.one.reward.events.TotalRewardsEvent;
import com.melvaren.one.reward.models.OneRewardResponseModel;
import com.melvaren.one.reward.models.PromotionModel;
import com.melvaren.one.reward.models.TotalRewardsResponseModel;
import com.melvaren.one.reward.popup.OneRewardPopup;
import com.melvaren.one.reward.popup.StringCallback;
import com.melvaren.utils.AsyncHTTPJSONRequest;
import com.melvaren.utils.DataWarehouse;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Client for ONE Reward: loads the widget data and the TotalRewards data,
 * opens the reward popup and evaluates the active promotions.
 * <p>
 * Usage:
 * <ul>
 * <li>Create OneReward instance.
 * <li>Set init data and retrieve data by OneReward. (init())
 * <li>Retrieve OneReward data. (retrieveOneRewardData())
 * <li>Use received new data.
 * </ul>
 */
public class OneReward extends EventDispatcher {


    public static final String TAG = "com.melvaren.one.reward.OneReward";

    private final String _version = "1.26.2";
    private final String _language = "java";

    private String _oneRewardUrl;
    private OneRewardResponseModel _oneRewardResponseData;
    private TotalRewardsResponseModel _totalRewardsResponseData;
    private String _userId;
    private String _sessionId;
    private String _currency;
    private String _platform;
    private String _appKey;
    /**
     * Seconds by which the device clock runs ahead of the server clock, set from each widget-data
     * reply and subtracted in getCurrentTimestampOnServer.
     */
    private long _serverClientTimeDiff;
    //checking for status change
    private boolean _checkingForStatusChange = false;
    /**
     * Number of status-change polls already scheduled in the current round; checkForStatusChange
     * resets it to 0.
     */
    private int _currentRetry;
    /**
     * Becomes true once a widget-data reply containing "config" has been parsed, and is never
     * reset here; checkForStatusChange does nothing until then.
     */
    private boolean _isReady = false;

    // exchange rate
    private ExchangeRate _exchangeRate;
    private AppRewards _appRewards;

    /**
     * Passed unchanged to OneRewardPopup.open together with aspectRatio, so they only take effect
     * for popups opened after they are changed.
     */
    public float margins = 3.0f;
    public float aspectRatio = 1.5f;
    /**
     * When true, each widget-data reply starts a TotalRewards request until TotalRewards data has
     * been stored once.
     */
    public boolean autoRetrieveTotalRewardsOnInit = false;

    /**
     * The popup reports back through this callback: the string
     * "OneRewardPopupEvent.updateWidgetData" triggers a fresh widget-data request, and any other
     * string is forwarded to listeners as a dataReceived event.
     */
    public StringCallback onDataFromPopup = new StringCallback() {
        @Override
        public void pass(String data) {
            if (data.equals ("OneRewardPopupEvent.updateWidgetData")) {
                retrieveOneRewardData();
            } else {
                dispatchEvent(new OneRewardPopupEvent("OneRewardPopupEvent.dataReceived", data));
            }
        }
    };

    /**
     * The helpers get a reference to this instance, so they can read its credentials and data
     * after init runs.
     */
    public OneReward() {

        this._exchangeRate = new ExchangeRate(this);
        this._appRewards = new AppRewards(this);

        Log.d (TAG, "OneReward version: " + this.getVersion());
    }


    /**
     * Open popup by path name.
     * @param activity for add and run popup widget by wrapper activity class name.
     * @param pathname required. Example "/home"
     */
    public void openPopup (Activity activity, String pathname)
    {
        // Needs widget data to be stored already, because the CDN url is read from its config;
        // before that the lookup throws, the exception is only printed, and no popup opens.
        try {
            OneRewardPopup.open(activity, this.margins, this.aspectRatio,
                    this._oneRewardResponseData.getConfig().getCdnWebsiteUrl(),
                    this._oneRewardUrl, this._appKey,
                    this._userId, this._sessionId, this._currency, this._platform,
                    pathname, this.onDataFromPopup);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Close popup.
     */
    public void closePopup() {
        OneRewardPopup.close();
    }


    /**
     * Generate JSONObject with default parameters.
     */
    private JSONObject generateBaseRequestParams() {
        // Builds the shared request body from the session fields; org.json's put with a null value
        // leaves that key out, so an unset currency or platform is omitted rather than sent as
        // null.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", this._userId);
            params.put("sessionId", this._sessionId);
            params.put("currency", this._currency);
            params.put("platform", this._platform);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return params;
    }

    /**
     * Logs use the app key and ids currently stored, so events logged before init carry null ids.
     */
    public void logDW(String eventName, JSONObject data) {
        DataWarehouse.log(eventName, this._appKey, this._userId, this._sessionId, data);
    }

    /**
     * Retrieves new data from the API to check for a status change.
     */
    public void checkForStatusChange() {

        // The flag stops a second polling round from starting while one is still running; it is
        // cleared when a status change arrives, when the retries run out, or when any request or
        // parse fails.
        if (this._isReady && !this._checkingForStatusChange) {
            //check again
            this._currentRetry = 0;
            this._checkingForStatusChange = true;
            retrieveOneRewardData();
        }

    }

    /**
     * Method call after create new OneReward instance.
     */
    public void init(String oneRewardUrl, String appKey, String userId, String sessionId, String currency, String platform) {
        // Clearing both cached replies keeps getters and the promotion sums from reading data from
        // an earlier session until the new reply arrives.
        this._oneRewardResponseData = null;
        this._totalRewardsResponseData = null;

        this._oneRewardUrl = oneRewardUrl;
        this._userId = userId;
        this._sessionId = sessionId;
        this._currency = currency;
        this._platform = platform;

        this._appKey = appKey;
        // These are static fields, so with several OneReward instances the most recent init
        // decides the ids used by DataWarehouse.
        DataWarehouse.appKey = appKey;
        DataWarehouse.appUserId = userId;
        DataWarehouse.sessionId = sessionId;
        // A default logging URL is set only when none has been set yet and the service URL
        // contains the expected host; the reply's config later replaces it at the data callback.
        if (DataWarehouse.URL.isEmpty() && oneRewardUrl.indexOf("services.reward-api.example") > -1) {
            DataWarehouse.URL = "https://services.reward-api.example/reward/1.1/instrument";
        }

        // The library version and language are logged before the first request is sent.
        try {
            JSONObject dwData = new JSONObject();
            JSONObject dwLibrary = new JSONObject();
            dwLibrary.put("version", this._version);
            dwLibrary.put("language", this._language);
            dwData.put("library", dwLibrary);
            logDW("libraryInit", dwData);
        } catch (Exception err) {
            err.printStackTrace();
        }

        //Retrieve data
        retrieveOneRewardData();

    }

    /**
     * Get /widgetData.
     */
    public void retrieveOneRewardData() {

        Log.d (TAG, "retrieveStatus");

        // The request needs both ids; without them an error event with APP_CREDENTIALS_NOT_SET is
        // dispatched and no request is made.
        if (this._userId != null && this._sessionId != null) {

            JSONObject params = generateBaseRequestParams();

            // The app key goes in the query string and the session fields go in the JSON body; the
            // reply is handled asynchronously by _onOneRewardData.
            new AsyncHTTPJSONRequest (this._oneRewardUrl + "/widgetData?appKey=" + this._appKey, _onOneRewardData, params).load();
        } else {
            Log.d (TAG, "APP credentials not set!");

            dispatchEvent(new OneRewardEvent ("OneRewardEvent.error", null, ErrorCodes.APP_CREDENTIALS_NOT_SET));
        }

    }

    /**
     * Get TotalRewards data from TR account id.
     */
    public void retrieveTotalRewardsData() {

        try {
            // Each precondition failure dispatches its own TotalRewardsEvent error code (missing
            // data, TR disabled, empty account id), so listeners can tell the cases apart.
            if (this._oneRewardResponseData != null && this._oneRewardResponseData.getStatus() != null && this._oneRewardResponseData.getConfig() != null) {
                if (this._oneRewardResponseData.getStatus().getTrEnabled()) {
                    if (!this._oneRewardResponseData.getStatus().getTrAccountId().equals("")) {
                        JSONObject params = new JSONObject();

                        JSONObject header = new JSONObject();
                        header.put("requestor", "TRS");
                        // A new random transaction id is generated on each call, so repeated calls
                        // never reuse an id.
                        header.put("transactionId", UUID.randomUUID().toString());
                        header.put("version", this._oneRewardResponseData.getConfig().getTrVersion());
                        header.put("transactionName", "getUserInfo");
                        header.put("apiKey", this._oneRewardResponseData.getConfig().getTrApiKey());

                        JSONObject body = new JSONObject();
                        body.put("accountId", this._oneRewardResponseData.getStatus().getTrAccountId());

                        params.put("header", header);
                        params.put("body", body);

                        // The endpoint, API key and version all come from the stored widget-data
                        // config, so this call cannot work before widget data has arrived.
                        new AsyncHTTPJSONRequest (this._oneRewardResponseData.getConfig().getTrUrl() + "/getUserInfo", _onTotalRewardsData, params).load();

                    } else {
                        Log.d (TAG, "TR ACCOUNT MISSING!");

                        dispatchEvent(new TotalRewardsEvent ("TotalRewardsEvent.error", null, ErrorCodes.TR_ACCOUNT_ID_NOT_FOUND));
                    }
                } else {
                    Log.d (TAG, "TR DISABLES!");

                    dispatchEvent(new TotalRewardsEvent ("TotalRewardsEvent.error", null, ErrorCodes.TR_DISABLED));
                }
            } else {
                Log.d (TAG, "ONE REWARD DATA NOT FOUND!");

                dispatchEvent(new TotalRewardsEvent ("TotalRewardsEvent.error", null, ErrorCodes.ONE_REWARD_DATA_MISSING));
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Return true if promotion is activated for current player.
     */
    public boolean getStatusBoostActive () {

        // Returns true once any STATUS_BOOST promotion is found whose start is before and whose
        // end is after the server time; both bounds are strict. With no data stored, the exception
        // is caught and the result stays false.
        boolean result = false;

        try {
            ArrayList<PromotionModel> promotions = this._oneRewardResponseData.getPromotions();
            for (int i = 0; i < promotions.size(); i++){
                if (
                        "STATUS_BOOST".equals (promotions.get(i).getType()) &&
                        promotions.get(i).getStartTime() < this.getCurrentTimestampOnServer() &&
                        promotions.get(i).getEndTime() > this.getCurrentTimestampOnServer()
                ) {
                    result = true;
                    break;
                }
            };
        } catch (Exception err) {
            err.printStackTrace();
        }

        return result;

    }

    /**
     *
     * @return Sum of the status boost factors of all promotions of type STATUS_BOOST that are activated for the current customer
     */
    public int getStatusBoostFactorSum () {

        // Adds getStatusBoostFactor of each STATUS_BOOST promotion running now; for example
        // factors 1 and 2 give 3. If anything throws, the total built so far is returned, which is
        // 0 when no data is stored.
        int result = 0;

        try {
            ArrayList<PromotionModel> promotions = this._oneRewardResponseData.getPromotions();
            for (int i = 0; i < promotions.size(); i++){
                if (
                        promotions.get(i).getStartTime() < this.getCurrentTimestampOnServer() &&
                        promotions.get(i).getEndTime() > this.getCurrentTimestampOnServer() &&
                        "STATUS_BOOST".equals (promotions.get(i).getType())
                ) {
                    result += promotions.get(i).getStatusBoostFactor();
                }
            };
        } catch (Exception err) {
            err.printStackTrace();
        }

        return result;

    }

    /**
     *
     * @return The sum of the status points multipliers of all promotions of type SP_MULTIPLIER that are activated for the current customer
     */
    public float getStatusPointsPromotionMultiplierSum () {

        // Starts at the neutral value 1.0 and combines each running SP_MULTIPLIER promotion: with
        // multipliers 2 and 1.5, the obsolete API gives 1 + 1 + 0.5 = 2.5, otherwise 1 × 2 × 1.5 =
        // 3.0. With no promotions it returns 1.0.
        float result = 1.0f;

        try {
            ArrayList<PromotionModel> promotions = this._oneRewardResponseData.getPromotions();
            for (int i = 0; i < promotions.size(); i++){
                if (
                        promotions.get(i).getStartTime() < this.getCurrentTimestampOnServer() &&
                        promotions.get(i).getEndTime() > this.getCurrentTimestampOnServer() &&
                        "SP_MULTIPLIER".equals (promotions.get(i).getType())
                ) {
                    if (this._oneRewardResponseData.isObsoleteAPI()) {
                        //calculate +
                        result += (promotions.get(i).getStatusPointsMultiplier() - 1.0f);
                    } else {
                        //calculate *
                        result *= promotions.get(i).getStatusPointsMultiplier();
                    }
                }
            };
        } catch (Exception err) {
            err.printStackTrace();
        }

        return result;

    }

    /**
     *
     * @return The sum of the reward credits multipliers of all promotions of type RC_MULTIPLIER that are activated for the current customer
     */
    public float getRewardCreditsPromotionMultiplierSum () {

        // Combines running RC_MULTIPLIER promotions exactly as the status-points version does; for
        // example multipliers 3 and 2 give 1 + 2 + 1 = 4 under the obsolete API and 6 otherwise.
        float result = 1.0f;

        try {
            ArrayList<PromotionModel> promotions = this._oneRewardResponseData.getPromotions();
            for (int i = 0; i < promotions.size(); i++){
                if (
                        promotions.get(i).getStartTime() < this.getCurrentTimestampOnServer() &&
                        promotions.get(i).getEndTime() > this.getCurrentTimestampOnServer() &&
                        "RC_MULTIPLIER".equals (promotions.get(i).getType())
                ) {
                    if (this._oneRewardResponseData.isObsoleteAPI()) {
                        //calculate +
                        result += (promotions.get(i).getRewardCreditsMultiplier() - 1.0f);
                    } else {
                        //calculate *
                        result *= promotions.get(i).getRewardCreditsMultiplier();
                    }
                }
            };
        } catch (Exception err) {
            err.printStackTrace();
        }

        return result;

    }

    /**
     * Response to Get /widgetData
     * <p>
     * Forwards the data to the event listeners and saves it to this._oneRewardResponseData.
     */
    private EventCallback _onOneRewardData = new EventCallback() {

        @Override
        public void pass(Event event) {

            // A transport error ends any polling round and is reported as IO_ERROR, whatever error
            // code the request carried.
            if (event.getType().equals ("error")) {
                Log.d (TAG, "_onOneRewardData " + event.getErrorCode());
                _checkingForStatusChange = false;

                dispatchEvent(new OneRewardEvent ("OneRewardEvent.error", null, ErrorCodes.IO_ERROR));

            } else {

                Log.d (TAG, "_onOneRewardData " + event.getData());
                String data = (String) event.getData();
                try {
                    JSONObject json = new JSONObject(data);

                    if (json.has("config")) {
                        // A reply is accepted only when it has a "config" object; without one the
                        // branch below reports IO_ERROR and stops polling.
                        _isReady = true;

                        _oneRewardResponseData = new OneRewardResponseModel (json);
                        _oneRewardResponseData.rawData = data;

                        logDW("libraryDataLoaded", null);

                        DataWarehouse.URL = _oneRewardResponseData.getConfig().getDwUrl();
                        // Offset = device seconds minus server timestamp; for example device 1000
                        // and server 990 give 10, so a later device time of 1060 maps to server
                        // time 1050.
                        _serverClientTimeDiff = System.currentTimeMillis() / 1000 - _oneRewardResponseData.getTimestamp();

                        dispatchEvent(new OneRewardEvent ("OneRewardEvent.received", _oneRewardResponseData));

                        // Because the TotalRewards reply is stored even when its result code
                        // signals an error, one reply of any kind stops further automatic
                        // requests.
                        if (autoRetrieveTotalRewardsOnInit && _totalRewardsResponseData == null) {
                            if (_oneRewardResponseData != null && _oneRewardResponseData.getStatus() != null && _oneRewardResponseData.getStatus().getTrEnabled() && !_oneRewardResponseData.getStatus().getTrAccountId().equals("")) {
                                retrieveTotalRewardsData();
                            } else {
                                Log.d (TAG, _oneRewardResponseData + " : " + _oneRewardResponseData.getStatus() + " : " + _oneRewardResponseData.getStatus().getTrEnabled() + " : " + _oneRewardResponseData.getStatus().getTrAccountId());
                                Log.d (TAG, "PARAMETERS NOT ENOUGH TO CHECK TOTAL REWARDS DATA!");
                            }
                        } else {
                            Log.d (TAG, "autoRetrieveTotalRewardsOnInit is false or _totalRewardsResponseData is not null");
                        }

                        // A status-change event in the reply ends polling at once; otherwise,
                        // while a round is active, another request is scheduled until
                        // getStatusChangeRetryCount is reached.
                        if (_oneRewardResponseData.getStatusChangeEvent() != null) {
                            //stop checking
                            _checkingForStatusChange = false;
                            //status changed
                            dispatchEvent(new OneRewardEvent ("OneRewardEvent.statusChange", _oneRewardResponseData));
                        } else if(_checkingForStatusChange){
                            // The delay is retry squared times getRetryBackoff, converted to
                            // milliseconds; for example a backoff of 2 gives waits of 2 s, 8 s and
                            // 18 s for retries 1, 2 and 3.
                            if (_currentRetry < _oneRewardResponseData.getConfig().getStatusChangeRetryCount()) {
                                //check again
                                _currentRetry++;
                                try {

                                    // The delayed request is posted to the main looper, so the
                                    // next request always starts from the main thread.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            retrieveOneRewardData();
                                        }
                                    }, _currentRetry * _currentRetry * _oneRewardResponseData.getConfig().getRetryBackoff() * 1000);

                                } catch (Exception err) {
                                    Log.d (TAG, "checkForStatusChange ERROR: " + err.toString());

                                    dispatchEvent(new OneRewardEvent ("OneRewardEvent.error", null, ErrorCodes.UNKNOWN_ERROR));
                                }
                            } else {
                                //stop checking
                                _checkingForStatusChange = false;
                            }
                        }

                    } else {
                        // A reply without "config" leaves the previously stored data and the ready
                        // flag as they were.
                        _checkingForStatusChange = false;
                        dispatchEvent(new OneRewardEvent ("OneRewardEvent.error", null, ErrorCodes.IO_ERROR));
                    }

                } catch (Exception err) {
                    Log.d (TAG, "Unable to decode JSON: " + err.toString());
                    // Parse failures also clear the flag, so a later checkForStatusChange can
                    // start a new round.
                    _checkingForStatusChange = false;

                    dispatchEvent(new OneRewardEvent ("OneRewardEvent.error", null, ErrorCodes.JSON_MALFORMED));
                }

            }


        }

    };


    /**
     * Response to Get /getUserInfo
     */
    private EventCallback _onTotalRewardsData = new EventCallback() {

        @Override
        public void pass(Event event) {

            if (event.getType().equals ("error")) {
                Log.d (TAG, "_onTotalRewardsData " + event.getErrorCode());

                dispatchEvent(new TotalRewardsEvent ("TotalRewardsEvent.error", null, ErrorCodes.IO_ERROR));

            } else {

                Log.d (TAG, "_onTotalRewardsData " + event.getData());
                String data = (String) event.getData();
                try {
                    JSONObject json = new JSONObject(data);

                    // The model is stored before the result code is checked, so
                    // getTotalRewardsResponseData returns it even after an error event.
                    _totalRewardsResponseData = new TotalRewardsResponseModel (json);
                    _totalRewardsResponseData.rawData = data;

                    // A result code of 0 is treated as success; any other value is reported as
                    // TR_DATA_ERROR.
                    if (_totalRewardsResponseData.getResultCode() == 0) {
                        dispatchEvent(new TotalRewardsEvent ("TotalRewardsEvent.received", _totalRewardsResponseData));
                    } else {
                        dispatchEvent(new TotalRewardsEvent ("TotalRewardsEvent.error", null, ErrorCodes.TR_DATA_ERROR));
                    }

                } catch (Exception err) {
                    Log.d (TAG, "Unable to decode JSON: " + err.toString());

                    dispatchEvent(new TotalRewardsEvent ("TotalRewardsEvent.error", null, ErrorCodes.JSON_MALFORMED));
                }

            }


        }

    };

    public OneRewardResponseModel getOneRewardResponseData() {
        return _oneRewardResponseData;
    }

    public TotalRewardsResponseModel getTotalRewardsResponseData() {
        return _totalRewardsResponseData;
    }

    public String getUserId() { return _userId; }

    public String getSessionId() { return _sessionId; }

    public String getCurrency() { return _currency; }

    public String getPlatform() { return _platform; }

    public String getOneRewardUrl() { return _oneRewardUrl; }

    public ExchangeRate getExchangeRate() { return _exchangeRate; }

    public AppRewards getAppRewards() { return _appRewards; }

    public String getAppKey() { return _appKey; }

    public boolean getIsReady() { return _isReady; }

    public long getServerClientTimeDiff() { return _serverClientTimeDiff; }

    /**
     * Converts the device time to server seconds using the offset from the last widget-data reply;
     * before any reply the offset is 0, so the device time is returned.
     */
    public long getCurrentTimestampOnServer() { return System.currentTimeMillis() / 1000 - _serverClientTimeDiff; }

    public long getExpiration() {
        try {
            // Returns the seconds left until expiration in server time, for example expiration
            // 5000 at server time 4700 gives 300; with no data stored it returns -1.
            return (this._oneRewardResponseData.getExpiration() - this.getCurrentTimestampOnServer());
        } catch (Exception err) {
            return -1;
        }
    }

    public int getStatusId() {
        try {
            // Adds the running boost factors to the base status, for example status 3 with two
            // boosts of 1 gives 5; with no data or status stored it returns 0.
            return this._oneRewardResponseData.getStatus().getStatusId() + this.getStatusBoostFactorSum();
        } catch (Exception err) {
            return 0;
        }
    }

    public int getOriginalStatusId() {
        try {
            // The base status without boosts, falling back to 0 when no data or status is stored.
            return this._oneRewardResponseData.getStatus().getStatusId();
        } catch (Exception err) {
            return 0;
        }
    }

    public String getVersion() { return _version; }

}
