package com.melvaren.one.reward;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvaren.events.Event;
import com.melvaren.events.EventCallback;
import com.melvaren.one.reward.events.OneRewardEvent;
import com.melvaren.one.reward.events.OneRewardPopupEvent;
import com.melvaren.one.reward.events.TotalRewardsEvent;
import com.melvaren.one.reward.models.OneRewardResponseModel;
import com.melvaren.one.reward.models.StatusChangeModel;
import com.melvaren.one.reward.models.TotalRewardsResponseModel;
import com.melvaren.one.reward.popup.JSInterface;
import com.melvaren.one.reward.popup.OneRewardPopup;
import com.melvaren.stub.RewardServer;
import com.melvaren.utils.DataWarehouse;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OneRewardTest {
	/**
	 * Unix seconds, like the expiration, promotion times and timestamps sent to the server below.
	 */
	private final long now = System.currentTimeMillis () / 1000;
	private final String exchangeRate = "{expiration:" + (now + 3600) + ",currency:'USD',"
			+ "statusPoints:{bonusMultiplier:0,rates:[{lowerBound:0,upperBound:9.99,baseRate:10},{lowerBound:10,upperBound:1000,baseRate:12}]},"
			+ "rewardCredits:{bonusMultiplier:0.5,rates:[{lowerBound:0,upperBound:1000,baseRate:5}]}}";
	private final OneReward oneReward = new OneReward ();
	private RewardServer server;
	private ActivityController<OneRewardPopup> popup;

	@Before
	public void startServer () throws Exception
	{
		server = new RewardServer (0);
		DataWarehouse.URL = "";
	}

	@After
	public void stopServer ()
	{
		// A test that destroyed the popup itself is skipped here, so destroy never runs twice.
		if (popup != null && !popup.get ().isDestroyed ()) {
			oneReward.closePopup ();
			popup.destroy ();
		}
		server.stop ();
	}

	/** Events arrive on the SDK's worker threads. */
	private BlockingQueue<Event> listen (String type)
	{
		// A LinkedBlockingQueue lets the test thread wait for events added on other threads.
		BlockingQueue<Event> events = new LinkedBlockingQueue<> ();
		oneReward.addEventListener (type, events::add);
		return events;
	}

	private static Event next (BlockingQueue<Event> events) throws InterruptedException
	{
		// A missing event fails here after 10 seconds instead of returning null.
		Event event = events.poll (10, SECONDS);
		assertNotNull (event);
		return event;
	}

	/** Runs the main looper, where the status-change retries are posted, until an event arrives. */
	private static Event nextOnMainLooper (BlockingQueue<Event> events) throws InterruptedException
	{
		// Up to 100 rounds, each advancing the main looper's clock by one second.
		for (int i = 0; i < 100; i++) {
			shadowOf (getMainLooper ()).idleFor (Duration.ofSeconds (1));
			Event event = events.poll (100, MILLISECONDS);
			if (event != null)
				return event;
		}
		fail ("no event");
		return null;
	}

	private OneRewardResponseModel init () throws InterruptedException
	{
		BlockingQueue<Event> received = listen (OneRewardEvent.RECEIVED);
		oneReward.init (server.url, "KEY", "u1", "s1", "USD", "android");
		return ((OneRewardEvent) next (received)).getData ();
	}

	private WebView openPopup (String deeplink) throws InterruptedException
	{
		init ();
		Activity host = Robolectric.buildActivity (Activity.class).setup ().get ();
		oneReward.openPopup (host, deeplink);
		popup = Robolectric.buildActivity (OneRewardPopup.class, shadowOf (host).getNextStartedActivity ()).setup ();
		// A second open while the popup is up must start no activity.
		oneReward.openPopup (host, "/again");
		assertNull (shadowOf (host).getNextStartedActivity ());
		return (WebView) ((ViewGroup) popupLayout ().getChildAt (0)).getChildAt (0);
	}

	private ViewGroup popupLayout ()
	{
		return (ViewGroup) ((ViewGroup) popup.get ().findViewById (android.R.id.content)).getChildAt (0);
	}

	@Test
	public void aListenerRemovingItselfLeavesTheEventToTheOthers ()
	{
		oneReward.addEventListener ("e", new EventCallback () {
			@Override
			public void pass (Event event)
			{
				// Removing a listener during dispatch must not make the listener after it miss the
				// event.
				oneReward.removeEventListener ("e", this);
			}
		});
		BlockingQueue<Event> heard = listen ("e");
		oneReward.dispatchEvent (new Event ("e", null));
		assertEquals (1, heard.size ());
	}

	@Test
	public void initReceivesTheUsersWidgetData () throws Exception
	{
		server.statuses.put ("u1", new JSONObject ().put ("statusId", 2));
		server.expiration = now + 60;
		server.message = new JSONObject ().put ("unreadMessageCount", 4);
		OneRewardResponseModel data = init ();
		assertEquals (2, data.getStatus ().getStatusId ());
		assertEquals (server.config.getString ("cdnWebsiteUrl"), data.getConfig ().getCdnWebsiteUrl ());
		assertTrue (oneReward.getIsReady ());
		assertEquals (data, oneReward.getOneRewardResponseData ());
		assertEquals (now + 60, oneReward.getOneRewardResponseData ().getExpiration ());
		assertEquals (4, oneReward.getOneRewardResponseData ().getUnreadMessageCount ());
	}

	@Test
	public void totalRewardsAreRetrievedOnInit () throws Exception
	{
		server.statuses.put ("u1", new JSONObject ().put ("trEnabled", 1).put ("trAccountId", "A1"));
		server.trAccounts.put ("A1", new JSONObject ().put ("firstName", "Ann").put ("postedRCBalance", 40).put ("unpostedRCBalance", 2).put ("isIDVerified", 1));
		BlockingQueue<Event> received = listen (TotalRewardsEvent.RECEIVED);
		// Set before init, so the total-rewards request follows the widget data.
		oneReward.autoRetrieveTotalRewardsOnInit = true;
		init ();
		TotalRewardsResponseModel account = ((TotalRewardsEvent) next (received)).getData ();
		assertEquals ("Ann", account.getFirstName ());
		// The balance is posted plus unposted: 40 + 2 = 42.
		assertEquals (42, account.getRewardCreditsBalance ());
		assertTrue (account.getIsIDVerified ());
	}

	@Test
	public void exchangeRateGivesPointsAndCappedCreditsForAnAmount () throws Exception
	{
		server.exchangeRate = new JSONObject (exchangeRate);
		server.config.put ("rewardCreditsCap", 100);
		BlockingQueue<Event> popupData = listen (OneRewardPopupEvent.DATA_RECEIVED);
		init ();
		ExchangeRate rate = oneReward.getExchangeRate ();
		assertFalse (rate.isExchangeRateExpired ());
		// 4.99 × 10 = 49.9 gives 50, and 10 × 12 = 120; 2000 lies past the last upper bound but
		// still takes 12, giving 24000.
		assertEquals (50, rate.getStatusPointsForAmount (4.99f));
		assertEquals (120, rate.getStatusPointsForAmount (10f));
		assertEquals (24000, rate.getStatusPointsForAmount (2000f));
		// 4.99 × 5 × (1 + 0.5) = 37.4 gives 37.
		assertEquals (37, rate.getRewardCreditsForAmount (4.99f));
		// No popup event is sent before the cap is hit.
		assertTrue (popupData.isEmpty ());
		// 100 × 5 × 1.5 = 750 is cut to the rewardCreditsCap of 100, and RC_CAPPED is sent.
		assertEquals (100, rate.getRewardCreditsForAmount (100f));
		assertEquals (OneRewardPopupEvent.RC_CAPPED, popupData.poll ().getData ());

		server.promotions = null; // widget data without promotions
		init ();
		// The ExchangeRate taken before this init still answers.
		assertFalse (rate.isExchangeRateExpired ());
		assertEquals (50, rate.getStatusPointsForAmount (4.99f));
	}

	@Test
	public void appRewardsGiveLevelUpStatusPoints () throws Exception
	{
		server.appRewards = new JSONObject ("{levelUp:{statusPoints:7}}");
		init ();
		assertEquals (7, oneReward.getAppRewards ().getLevelUpStatusPoints ());
	}

	@Test
	public void activePromotionsBoostTheStatusAndMultiplyThePoints () throws Exception
	{
		String active = ",startTime:" + (now - 10) + ",endTime:" + (now + 1000) + "}";
		server.promotions = new JSONArray ("[{id:1,type:'STATUS_BOOST',statusBoostFactor:1" + active
				+ ",{id:2,type:'STATUS_BOOST',statusBoostFactor:5,startTime:" + (now - 100) + ",endTime:" + (now - 10) + "}"
				+ ",{id:3,type:'DOUBLE_SP',statusPointsMultiplier:2,statusPointsFactor:1" + active
				+ ",{id:4,type:'SP_MULTIPLIER',statusPointsMultiplier:3,statusPointsFactor:2" + active
				+ ",{id:5,type:'RC_MULTIPLIER',rewardCreditsMultiplier:1.5,rewardCreditsFactor:0.5" + active + "]");
		server.statuses.put ("u1", new JSONObject ().put ("statusId", 1));
		init ();
		assertTrue (oneReward.getStatusBoostActive ());
		// Promotion 2 ended 10 seconds ago, so only the factor 1 counts, raising status 1 to 2.
		assertEquals (1, oneReward.getStatusBoostFactorSum ());
		assertEquals (2, oneReward.getStatusId ());
		assertEquals (1, oneReward.getOriginalStatusId ());
		// The expected values match the product of the active multipliers, 2 × 3 = 6, and the
		// single 1.5.
		assertEquals (6f, oneReward.getStatusPointsPromotionMultiplierSum (), 1e-6);
		assertEquals (1.5f, oneReward.getRewardCreditsPromotionMultiplierSum (), 1e-6);

		server.apiVersion = "1.1"; // the obsolete API sends factors, which are summed
		init ();
		// The expected values match 1 plus the summed factors: 1 + 1 + 2 = 4, and 1 + 0.5 = 1.5.
		assertEquals (4f, oneReward.getStatusPointsPromotionMultiplierSum (), 1e-6);
		assertEquals (1.5f, oneReward.getRewardCreditsPromotionMultiplierSum (), 1e-6);
	}

	@Test
	public void statusChangeCheckRetriesUpToItsCount () throws Exception
	{
		server.config.put ("statusChangeRetryCount", 1);
		init ();
		BlockingQueue<Event> received = listen (OneRewardEvent.RECEIVED);
		BlockingQueue<Event> changes = listen (OneRewardEvent.STATUS_CHANGE);
		oneReward.checkForStatusChange ();
		next (received);
		String statusChange = "{previousStatusId:1,event:{transactionId:'t1',amount:'4.99',currency:'USD',source:'iap',sourceApp:'slots',timestamp:" + now + "}}";
		// The change appears only after the first response, so only the retry posted on the main
		// looper can find it.
		server.statusChanges.put ("u1", new JSONObject (statusChange));
		StatusChangeModel change = ((OneRewardEvent) nextOnMainLooper (changes)).getData ().getStatusChangeEvent ();
		assertEquals (1, change.getPreviousStatusId ());
		assertEquals ("t1", change.getEvent ().getTransactionId ());

		received.clear ();
		oneReward.checkForStatusChange ();
		next (received);
		// With statusChangeRetryCount 1, one retry follows the first request, and no further
		// request comes even a minute later.
		nextOnMainLooper (received);
		shadowOf (getMainLooper ()).idleFor (Duration.ofMinutes (1));
		assertNull (received.poll (1, SECONDS));
		assertTrue (changes.isEmpty ());

		// a check whose request fails ends, and the next one runs
		BlockingQueue<Event> errors = listen (OneRewardEvent.ERROR);
		// A status change without its event is malformed widget data, which gives error code 2.
		server.statusChanges.put ("u1", new JSONObject ().put ("previousStatusId", 1));
		oneReward.checkForStatusChange ();
		assertEquals (2, next (errors).getErrorCode ());
		server.statusChanges.put ("u1", new JSONObject (statusChange));
		oneReward.checkForStatusChange ();
		// The change is already there, so the first request finds it without running the looper.
		assertEquals (1, ((OneRewardEvent) next (changes)).getData ().getStatusChangeEvent ().getPreviousStatusId ());
	}

	@Test
	public void openPopupLoadsTheWidgetPageWithTheAppBridgeAndClosesIt () throws Exception
	{
		BlockingQueue<Event> popupData = listen (OneRewardPopupEvent.DATA_RECEIVED);
		// The spaces, "?", "&" and "#" must all be encoded into the one deeplink parameter, with a
		// space as %20.
		WebView webView = openPopup ("/shop?item=gold coins&tab=2#top");
		String page = shadowOf (webView).getLastLoadedUrl ();
		assertEquals (server.config.getString ("cdnWebsiteUrl") + "/index.html?oneRewardUrl=" + Uri.encode (server.url)
				+ "&appKey=KEY&userId=u1&sessionId=s1&currency=USD&platform=android&deeplink=%2Fshop%3Fitem%3Dgold%20coins%26tab%3D2%23top", page);
		assertEquals ("/shop?item=gold coins&tab=2#top", Uri.parse (page).getQueryParameter ("deeplink"));
		assertTrue (shadowOf (webView).getJavascriptInterface ("APP") instanceof JSInterface);
		shadowOf (webView).getWebViewClient ().onPageFinished (webView, shadowOf (webView).getLastLoadedUrl ());
		assertEquals ("javascript:checkIfComplete(2)", shadowOf (webView).getLastLoadedUrl ());
		oneReward.closePopup ();
		assertTrue (popup.get ().isFinishing ());
		// CLOSE is expected only after the activity is destroyed.
		popup.destroy ();
		assertEquals (OneRewardPopupEvent.CLOSE, next (popupData).getData ());
	}

	@Test
	public void backBeforeThePageCompletesEndsThePopupsTimeout () throws Exception
	{
		openPopup ("/home");
		popup.get ().onBackPressed ();
		popup.destroy ();
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// that exception shows back cancelled the timeout.
		Field timer = OneRewardPopup.class.getDeclaredField ("_timer");
		timer.setAccessible (true);
		try {
			((Timer) timer.get (popup.get ())).schedule (new TimerTask () {
				@Override
				public void run ()
				{
				}
			}, 60000);
			fail ("the timeout still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void popupPassesItsDataToTheApp () throws Exception
	{
		WebView webView = openPopup ("/home");
		BlockingQueue<Event> popupData = listen (OneRewardPopupEvent.DATA_RECEIVED);
		BlockingQueue<Event> received = listen (OneRewardEvent.RECEIVED);
		JSInterface app = (JSInterface) shadowOf (webView).getJavascriptInterface ("APP");
		app.setAsComplete ();
		assertEquals (View.VISIBLE, webView.getVisibility ());
		// After setAsComplete, the web view is visible as the layout's only child.
		assertEquals (1, popupLayout ().getChildCount ());
		app.passData ("hello");
		assertEquals ("hello", next (popupData).getData ());
		server.statuses.put ("u1", new JSONObject ().put ("statusId", 3));
		// This string makes a fresh widget-data request rather than a popup event.
		app.passData (OneRewardPopupEvent.UPDATE_WIDGET_DATA);
		assertEquals (3, ((OneRewardEvent) next (received)).getData ().getStatus ().getStatusId ());
		assertTrue (popupData.isEmpty ());
	}

	@Test
	public void loggedActionsReachTheDataWarehouse () throws Exception
	{
		init ();
		oneReward.logDW ("spin", new JSONObject ().put ("bet", 5));
		JSONObject post = server.dwPosts.poll (10, SECONDS);
		assertEquals ("spin", post.getString ("actionname"));
		assertEquals ("u1", post.getString ("appUserId"));
		assertEquals ("s1", post.getString ("sessionId"));
		assertEquals ("reward", post.getJSONObject ("event").getString ("category"));
		assertEquals (5, post.getInt ("bet"));
	}

	@Test
	public void missingUserGivesErrorCode3 () throws Exception
	{
		BlockingQueue<Event> errors = listen (OneRewardEvent.ERROR);
		// A null user id fails with code 3.
		oneReward.init (server.url, "KEY", null, "s1", "USD", "android");
		assertEquals (3, next (errors).getErrorCode ());
	}

	@Test
	public void errorStatusOrServerDownGivesErrorCode1 () throws Exception
	{
		BlockingQueue<Event> errors = listen (OneRewardEvent.ERROR);
		oneReward.init (server.url + "/gone", "KEY", "u1", "s1", "USD", "android"); // answered 404
		assertEquals (1, next (errors).getErrorCode ());
		server.stop ();
		oneReward.init (server.url, "KEY", "u1", "s1", "USD", "android");
		assertEquals (1, next (errors).getErrorCode ());
	}

	@Test
	public void malformedWidgetDataGivesErrorCode2 () throws Exception
	{
		BlockingQueue<Event> errors = listen (OneRewardEvent.ERROR);
		server.statusChanges.put ("u1", new JSONObject ().put ("previousStatusId", 1));
		oneReward.init (server.url, "KEY", "u1", "s1", "USD", "android");
		assertEquals (2, next (errors).getErrorCode ());
	}

	@Test
	public void totalRewardsBeforeWidgetDataGivesErrorCode4 () throws Exception
	{
		BlockingQueue<Event> errors = listen (TotalRewardsEvent.ERROR);
		// Without init there is no widget data yet, which gives code 4.
		oneReward.retrieveTotalRewardsData ();
		assertEquals (4, next (errors).getErrorCode ());
	}

	private int totalRewardsErrorFor (JSONObject status) throws Exception
	{
		server.statuses.put ("u1", status);
		init ();
		BlockingQueue<Event> errors = listen (TotalRewardsEvent.ERROR);
		oneReward.retrieveTotalRewardsData ();
		return next (errors).getErrorCode ();
	}

	@Test
	public void disabledTotalRewardsGivesErrorCode5 () throws Exception
	{
		// trEnabled 0 gives 5, an empty trAccountId gives 6, and an id the server does not know
		// gives 7.
		assertEquals (5, totalRewardsErrorFor (new JSONObject ().put ("trEnabled", 0).put ("trAccountId", "A1")));
	}

	@Test
	public void missingTotalRewardsAccountGivesErrorCode6 () throws Exception
	{
		assertEquals (6, totalRewardsErrorFor (new JSONObject ().put ("trEnabled", 1).put ("trAccountId", "")));
	}

	@Test
	public void unknownTotalRewardsAccountGivesErrorCode7 () throws Exception
	{
		assertEquals (7, totalRewardsErrorFor (new JSONObject ().put ("trEnabled", 1).put ("trAccountId", "A9")));
	}
}
