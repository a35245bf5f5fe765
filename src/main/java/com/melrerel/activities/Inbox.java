/*
 * Shows the inbox as a pull-to-refresh list of locally stored messages, lets the user open a
 * message or long-press a row to reveal its delete button, and switches an empty-inbox view on and
 * off. onCreate calls inboxInit, which builds the layout, attaches an initially empty
 * InboxCursorAdapter, starts loader 0 and runs an Update task with the last message ID.
 * InboxCursorLoader queries messages that are not marked deleted, newest first, and broadcasts the
 * row count on "MELREREL_INBOX_STATUS"; onLoadFinished hands the cursor to the adapter. Two
 * receivers, registered in onResume and removed in onPause, restart the loader on
 * "MELREREL_INBOX_UPDATE" and toggle the empty view on the count. The listeners share the delete
 * state in deleteButton, positionOfDeleteButton and deleteButtonPressed.
 */
package com.melrerel.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrerel.MelrerelManager;
import com.melrerel.Configuration;
import com.melrerel.inbox.DatabaseHelper;
import com.melrerel.inbox.Delete;
import com.melrerel.inbox.Message;
import com.melrerel.inbox.SimpleCursorLoader;
import com.melrerel.inbox.Update;
import com.melrerel.utils.Utils;
import com.melrerel.widgets.PullToRefreshListView;
import com.melrerel.widgets.PullToRefreshListView.OnRefreshListener;
import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

/**
 * TargetApi covers executeOnExecutor and THREAD_POOL_EXECUTOR, which need API 11; SuppressLint
 * silences the lint check on touch listeners that never call performClick.
 */
@SuppressLint("ClickableViewAccessibility") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Inbox extends MelrerelBaseActivity implements LoaderCallbacks<Cursor> 
{
	// An adapter for the inbox list view
	private InboxCursorAdapter mAdapter;
	// Pull to refresh list view
	private PullToRefreshListView mPullRefreshListView;
	// This flag is used to understand if the inbox has opened from notification or user launch
	private boolean mOpenedFromNotification = false;
	
	// Powered-by image
	ImageView poweredImage;

	// A button used to delete listitems
	Button deleteButton;
	
	/**
	 * Adapter position of the row whose delete button was last revealed by a long click; -1 means
	 * no row, and hideDeleteButton and deleteItem both reset it to -1.
	 */
	private int positionOfDeleteButton = -1;
	/**
	 * Set true on a long click and false when the button is hidden or a delete runs; this class
	 * reads it only through isDeleteButtonPressed.
	 */
	private boolean deleteButtonPressed = false; 
	
	public static final int MENU_LOGS = 1;
	public static final int MENU_TAGS = 2;

	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
        // Extras are null when the activity is started without any, so the flag keeps its false
        // default; getBoolean also returns false when the key is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            mOpenedFromNotification = bundle.getBoolean("OPENED_FROM_NOTIFICATION");
        }

        // Required by the Inbox design
		MelrerelManager.mContext = this.getApplicationContext();
		
 		inboxInit();
	}
	
	/**
	 * Initiate the inbox activity view 
	 */
	public void inboxInit()
	{
		// requestWindowFeature must run before setContentView, or Android throws, so the title bar
		// is removed before the inflated layout is installed.
		LayoutInflater mInflater = getLayoutInflater();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and every view below are looked up by resource name through getResourceId, so
		// each lookup can yield null if the host app's layout lacks that view.
		RelativeLayout layout = (RelativeLayout) mInflater.inflate(MelrerelManager.getResourceId("inbox_layout"), null);
		setInboxTitle(layout);
		setButtons(layout);
		
		this.setContentView(layout);
		
		// Make sure delete button is hidden
		layout.setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) 
			{
				// Hide delete button if visible
				if (deleteButton != null)
				{
					if (deleteButton.getVisibility() == View.VISIBLE)
					{
						deleteButton.setVisibility(View.GONE);
					}
				}
				// Returning true consumes every touch that reaches the background layout, so only
				// touches outside the list end up here.
				return true;
			}
		});
		
		// Setup the cursor adapter
		mAdapter = new InboxCursorAdapter(this, null, true);
		
		mPullRefreshListView = (PullToRefreshListView)findViewById(MelrerelManager.getResourceId("inbox_list"));

		// Attach the adapter to the list
		mPullRefreshListView.setAdapter(mAdapter);
		
		// Loader id 0 is the same id that broadcastReceiver restarts, so a restart replaces this
		// loader's cursor rather than adding a second loader.
		getSupportLoaderManager().initLoader(0, null, this);

		OnTouchListener itemTouchListener = new OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// Hide the delete button when another row is touched
					int first = mPullRefreshListView.getFirstVisiblePosition();
					int last = mPullRefreshListView.getLastVisiblePosition();
					// Estimates row height by splitting the list height evenly over the visible
					// rows and adding the divider; for a 800 px list showing positions 0 to 9 with
					// a 1 px divider that gives 800/10+1 = 81, so a touch at y=170 maps to row 2.
					int itemheight = mPullRefreshListView.getHeight()/(last-first+1) + mPullRefreshListView.getDividerHeight();  
					int row = ((int)event.getY())/itemheight;
					// Row counts from the first visible row, so a touch on any other visible row
					// hides a delete button that is showing.
					if (positionOfDeleteButton > -1 && positionOfDeleteButton != row)
					{
						hideDeleteButton();
					}
				}
				// Returning false lets the list still handle the same event for clicks, long
				// clicks and scrolling.
				return false;
			}
		};


		mPullRefreshListView.setOnTouchListener(itemTouchListener);
		
		mPullRefreshListView.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Once the row holding the delete button scrolls above the first visible item, the
				// button is hidden and the position reset.
				if (positionOfDeleteButton > -1 && positionOfDeleteButton < firstVisibleItem){
					hideDeleteButton();
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				if (scrollState == SCROLL_STATE_IDLE) {
			        Utils.Debug("scrolling stopped...");
			    }
			}

		});
		
		//Set a listener to get a regular click event on list item
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// A message was opened
			public void onItemClick(AdapterView<?> listView, View view, int mPosition, long mID)
			{
				// deleteButton stays null until the first long click. When it is showing, a tap
				// only hides it instead of opening a message; otherwise the row is redrawn in read
				// colors and then opened.
				if (deleteButton != null)
				{
					if (deleteButton.getVisibility() != View.VISIBLE)
					{
						// Show the message as read
						TextView title = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_title"));
						TextView description = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_description"));
						TextView date = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_date"));
						if (title != null)
						{
							title.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_read_color")));
							title.setTypeface(null, Typeface.NORMAL);
						}
						if (description != null)
						{
							description.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_read_color")));
						}
						if (date != null)
						{
							date.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
						}
						// If the user did not cancel the refresh
						if (!mPullRefreshListView.isRefreshing())
						{
							// Skipped while a refresh is running; InboxCursorAdapter.isEnabled
							// also disables rows during a refresh.
							openInboxItem(mPosition);
						}
					}
					else
					{
						deleteButton.setVisibility(View.GONE);
					}
				}
				else
				{
					try
					{
						// Show the message as read
						TextView title = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_title"));
						TextView description = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_description"));
						TextView date = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_date"));
						if (title != null)
						{
							title.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_read_color")));
							title.setTypeface(null, Typeface.NORMAL);
						}
						if (description != null)
						{
							description.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_read_color")));
						}
						if (date != null)
						{
							date.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
						}
						// If the user did not cancel the refresh
						if (!mPullRefreshListView.isRefreshing())
						{
							openInboxItem(mPosition);
						}
					}
					catch (Exception ex)
					{
						// Reached when the clicked view lacks the expected children or opening the
						// message throws.
						Utils.Error("Not a Message Cell, Error is " + ex.getMessage());
					}
				}
			}
		});
		mPullRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			public boolean onItemLongClick(AdapterView<?> listView, View view, int mPosition, long mID)
			{
				// The position is recorded before the button is shown so the touch and scroll
				// listeners can compare against it.
				positionOfDeleteButton = mPosition;
				setDeleteButtonPressed(true);
				if (deleteButton != null)
				{
					if (deleteButton.getVisibility() == View.VISIBLE)
					{
						// Hiding the visible button first means a long click on the same row hides
						// it and showDeleteButton then reveals it again, so it stays up; on a
						// different row the old button disappears and the new row's appears.
						deleteButton.setVisibility(View.GONE);
						showDeleteButton(view, mPosition);
					}
					else
					{
						showDeleteButton(view, mPosition);
					}
				}
				else
				{
					try
					{
						showDeleteButton(view, mPosition);
					}
					catch(Exception iEx)
					{
						Utils.Error("showDeleteButton(),Exception Message : " + iEx.getMessage());
					}
				}
				// Returning true consumes the long click so no item click follows.
				return true;
			}
		});
		
		
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener() 
		{
			@Override
			public void onRefresh() 
			{
				// The refresh starts an Update with the last message ID, and SetRefreshDone ends
				// the refresh animation about 1.5 s later; stopRefreshAnimation is a second stop
				// after the connection timeout in case it is still running.
				Update refreshInboxUpdate = new Update();
				refreshInboxUpdate.execute(new String[] {MelrerelManager.getLastMessageID_V3()});
				SetRefreshDone refreshDone = new SetRefreshDone();
				refreshDone.execute();
				hideDeleteButton();
				// Make sure the refresh animation stops after the connection timeout
				stopRefreshAnimation();
			}

			private void stopRefreshAnimation() {
				// The Handler binds to the looper of the thread calling onRefresh, and the
				// runnable checks isRefreshing so it does nothing if the refresh already ended.
				Handler handler = new Handler();
				final long period = MelrerelManager.getConnectionTimeout(); 
				Runnable runnable = new Runnable() { public void run() { 
						if (mPullRefreshListView.isRefreshing()){ 
							mPullRefreshListView.onRefreshComplete();
				       } 
				   } 
				}; 
				handler.postDelayed(runnable, period);
				
			}
		});
		
		String lastID = MelrerelManager.getLastMessageID_V3();
		Update inboxUpdate = new Update();
		// Since API 11 plain execute runs tasks one at a time on a shared serial executor; when
		// parallel execution is reported available, the thread pool keeps this Update from queuing
		// behind other AsyncTasks.
		if (!Utils.checkForParallelExecutionCapability())
		{
			inboxUpdate.execute(new String[] {lastID});
		}
		else
		{
			inboxUpdate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] {lastID});
		}
		
	}
	
	/**
	 * Requires the adapter to hold a cursor; it moves it to the clicked position and reads the
	 * "link" and "_id" columns into the extras url, messageId, hasMessage and fromInbox.
	 */
	public void openInboxItem(int position)
	{
		Cursor cursor = mAdapter.getCursor();
		cursor.moveToPosition(position);
	    // Open the message
	    Intent intent = new Intent(Inbox.this, InboxMessage.class);
	
	    // Add the message URL to the intent as an extra
	    intent.putExtra("url", cursor.getString(cursor.getColumnIndex("link")));
		intent.putExtra("messageId", cursor.getLong(cursor.getColumnIndex("_id")));
	    intent.putExtra("hasMessage", true);
	    intent.putExtra("fromInbox", true);
	    startActivity(intent);
	
	}
	/**
	 * Looks the button up inside the given row, so the deleteButton field always refers to the
	 * last long-pressed row's button. It toggles visibility, and the row position is stored as the
	 * tag only when showing, for deleteItem to read back.
	 */
	private void showDeleteButton (View viewToAddDeleteButton,int position)
	{
		if (viewToAddDeleteButton == null)
		{
			Utils.Debug("no View to attach Delete Button to");
			return;
		}
		deleteButton = (Button) viewToAddDeleteButton.findViewById(MelrerelManager.getResourceId("delete_button"));
		if (deleteButton != null)
		{
			if (deleteButton.getVisibility() == View.VISIBLE)
			{
				deleteButton.setVisibility(View.GONE);
			}
			else
			{
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setTag(position);
			}
		}
		else
		{
			Utils.Debug("no Delete Button to show/hide");
		}
	}

	/**
	 * Receives the clicked delete button; its tag holds the row position that showDeleteButton
	 * stored.
	 */
	public void deleteItem(View deleteButtonPressed)
	{
		Object indexObject = deleteButtonPressed.getTag();
		if (indexObject == null)
		{
			// With no tag no Delete task runs, but the button is still hidden and the state reset
			// below.
			Utils.Debug("Error: DELETE button was visible without information about the current row. Note: the DELETE Button visibility in the XML must be set to GONE by default");
		}
		else
		{
			int index = (Integer)indexObject;
			Cursor cursor = mAdapter.getCursor();
			cursor.moveToPosition(index);
			// The row's "_id" is narrowed from long to int before it is handed to the Delete task.
			int messageID = (int) cursor.getLong(cursor.getColumnIndex("_id"));
			Delete deleteInboxMessage = new Delete();
			// Same executor choice as the initial Update in inboxInit.
			if (!Utils.checkForParallelExecutionCapability())
			{
				deleteInboxMessage.execute(messageID);
			}
			else
			{
				deleteInboxMessage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageID);
			}
		}
		// Runs for both branches so the button never stays up after a press.
		deleteButtonPressed.setVisibility(View.GONE);
		Utils.Debug("Deleting Message in Position=" + indexObject + ",positionOfDelete=" + positionOfDeleteButton);
		// Reset
		setDeleteButtonPressed(false);
		positionOfDeleteButton = -1;
	}
	
	private void setInboxTitle(RelativeLayout layout)
	{
		TextView inboxTitle = (TextView)layout.findViewById(MelrerelManager.getResourceId("inbox_title"));
		if (inboxTitle != null)
		{
			// Set the inboxTitle only if provided
			String inboxTitleString = MelrerelManager.getInboxTitle();
			// A null or empty title from the manager leaves the layout's own text unchanged.
			if ((inboxTitleString != null) && !inboxTitleString.isEmpty())
			{
				inboxTitle.setText(inboxTitleString);
			}
		}
	}
	
	private void setButtons(RelativeLayout layout)
	{
		RelativeLayout inboxButtons = (RelativeLayout)layout.findViewById(MelrerelManager.getResourceId("inbox_buttons"));
		ImageView separator = (ImageView)layout.findViewById(MelrerelManager.getResourceId("separator"));
		// Neither option enabled hides the bar; one option shows it with its default gravity; both
		// enabled also aligns it top-left and shows the separator when the layout has one.
		if (inboxButtons != null)
		{
			// The buttons bar is shown only if Feedback or More Apps is enabled
			if (!MelrerelManager.isFeedbackEnabled() && !MelrerelManager.isMoreAppsEnabled()){
				inboxButtons.setVisibility(View.GONE);
			}
			else{
				inboxButtons.setVisibility(View.VISIBLE);
				if (MelrerelManager.isFeedbackEnabled() && MelrerelManager.isMoreAppsEnabled()){
					inboxButtons.setGravity(Gravity.TOP | Gravity.LEFT);
					if (null != separator)
						separator.setVisibility(View.VISIBLE);

				}
			}
		}
		// Each button's own visibility and click handler are set apart from the bar, so either
		// button can still hide inside a visible bar.
		setFeedbackButton(layout);
		setMoreAppsButton(layout);
	}

	private void setFeedbackButton(RelativeLayout layout)
	{
		// The layout may have no feedback button
		View feedbackButton = layout.findViewById(MelrerelManager.getResourceId("feedback_button"));
		if (feedbackButton != null)
		{
			// Hide or Show feedback button according to the feedback setting
			if (MelrerelManager.isFeedbackEnabled())
			{
				feedbackButton.setVisibility(View.VISIBLE);
				feedbackButton.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((TextView)v).setTextColor(getResources().getColor(MelrerelManager.getResourceId("pressed")));
						openFeedback();
					}
				});
			}
			else
			{
				feedbackButton.setVisibility(View.GONE);
			}
		}
	}

	private void setMoreAppsButton(RelativeLayout layout)
	{
		// The layout may have no MoreApps button
		View moreAppsButton = layout.findViewById(MelrerelManager.getResourceId("moreapps_button"));
		if (moreAppsButton != null)
		{
			if (MelrerelManager.isMoreAppsEnabled())
			{
				moreAppsButton.setVisibility(View.VISIBLE);
				moreAppsButton.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((TextView)v).setTextColor(getResources().getColor(MelrerelManager.getResourceId("pressed")));
						openMoreApps();
					}
				});
			}
			else
			{
				moreAppsButton.setVisibility(View.GONE);
			}
		}
	}
	
	public void openFeedback()
	{
		// Checks the setting again because this public method can be called without going through
		// the button.
		if (MelrerelManager.isFeedbackEnabled())
		{
			Intent intent = new Intent(Inbox.this, Feedback.class);
		    startActivity(intent);
		}
	}

	public void openMoreApps()
	{
	    Intent intent = new Intent(Inbox.this, MoreApps.class);
	    startActivity(intent);
	}


	/**
	 * Cursor adapter for the inbox list items.
	 *
	 */
	public final class InboxCursorAdapter extends CursorAdapter
    {
        /**
         * Used in newView to get the inflater.
         */
        private Context mContext;
        
        // Constructor
		public InboxCursorAdapter(Context context, Cursor c, int flags) 
		{
			super(context, c, flags);
			mContext = context;
		}

		public InboxCursorAdapter(Context context, Cursor c,	boolean autoRequery)
		{
			super(context, c, autoRequery);
			mContext = context;
		}
		
		@Override
		public boolean isEnabled(int position) 
		{
			// Rows are disabled while the list refreshes, which blocks clicks on items during that
			// time.
			if (mPullRefreshListView.isRefreshing())
		        return false;
		    return true;
		}

		/**
		 * Keeps the child views found in newView on the row's tag so bindView does not search the
		 * row again on each rebind.
		 */
		public class ViewHolder
		{
		    TextView messageDate;
		    TextView messageTitle;
		    TextView messageDescription;
		    RelativeLayout messageLayout;
		    Button deleteButton;
		}

		/**
		 * The item layout comes from getInboxListItemView, so the host app chooses it; any child
		 * missing from it is stored as null.
		 */
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			final View view = inflater.inflate(MelrerelManager.getInboxListItemView(), parent, false);

	        final ViewHolder viewHolder = new ViewHolder();
	        viewHolder.messageDate = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_date"));
	        viewHolder.messageTitle = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_title"));
	        viewHolder.messageDescription = (TextView)view.findViewById(MelrerelManager.getResourceId("inbox_message_description"));
			viewHolder.messageLayout = (RelativeLayout)view.findViewById(MelrerelManager.getResourceId("inbox_message_layout"));
			viewHolder.deleteButton = (Button)view.findViewById(MelrerelManager.getResourceId("delete_button"));
	        view.setTag(viewHolder);

	        return view;
		}

        @Override
    	public void bindView(View view, Context context, Cursor cursor) 
		{
        	// Only "_id" is read from the cursor; the full Message is fetched by id through the
        	// DAO for every bind.
        	final ViewHolder viewHolder = (ViewHolder)view.getTag();
        	
        	long messageId = cursor.getLong(cursor.getColumnIndex("_id"));
        	Message dbMessage;
        	try
        	{
        		// If no message has this id the next line throws, the catch logs it, and a
        		// recycled row keeps the text and colors of its earlier message.
        		dbMessage = MelrerelManager.getHelper().getMessageDao().queryForId(messageId);
        		Date postDate = dbMessage.getPostDate();
				String text = getDateText(postDate);
				viewHolder.messageDate.setText(text);
				viewHolder.messageTitle.setText(dbMessage.getTitle());
				viewHolder.messageDescription.setText(dbMessage.getDescription());
				Utils.Debug("[" + messageId + "] - viewHolder.messageDate = " + viewHolder.messageDate.getText() + ", viewHolder.messageTitle = " + viewHolder.messageTitle.getText());
				
				// set message read/unread colors
				if (dbMessage.isRead())
				{
					viewHolder.messageTitle.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_read_color")));
					viewHolder.messageTitle.setTypeface(null, Typeface.NORMAL);
					viewHolder.messageDescription.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_read_color")));
					viewHolder.messageDescription.setTypeface(null, Typeface.NORMAL);
					// Read and unread rows both use the unread color for the date; they differ
					// only in title, description and background.
					viewHolder.messageDate.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
					viewHolder.messageLayout.setBackgroundResource(MelrerelManager.getResourceId("inbox_message_read_backgound_color"));
				} 
				else 
				{
					viewHolder.messageTitle.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
					viewHolder.messageTitle.setTypeface(null, Typeface.BOLD);
					viewHolder.messageDescription.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
					viewHolder.messageDescription.setTypeface(null, Typeface.BOLD);
					viewHolder.messageDate.setTextColor(getResources().getColor(MelrerelManager.getResourceId("inbox_message_unread_color")));
					viewHolder.messageLayout.setBackgroundResource(MelrerelManager.getResourceId("inbox_message_unread_backgound_color"));
				}
        	}
        	catch (Exception ex)
        	{
        		Utils.Error("Inbox failure, failed to load message with ID " + messageId + "Exception : " + ex.getMessage());
				Utils.DebugException(ex);
        	}
        }

		/**
		 * Both dates are formatted with the "dd/MM/yy" pattern and compared as strings to decide
		 * whether the message is from today, so a message from today shows only its time, such as
		 * "3:05PM", and an older one shows its date.
		 */
		private String getDateText(Date postDate) 
		{
			// The post date is already read in the local timezone: no shift
			Date newPostDate = new Date(postDate.getTime());

			Date now = new Date();
			
			String resultDateText = "";
			String messageDateString = DateFormat.format("dd/MM/yy", newPostDate).toString();
			String nowDateString = DateFormat.format("dd/MM/yy", now).toString();
			// Messages from today show the time, older ones the date
			if (messageDateString.compareTo(nowDateString) == 0)
			{
				if (now.getHours() == postDate.getHours())
				{
					resultDateText = DateFormat.format("h:mmaa", postDate).toString();
				}
				else
				{
					resultDateText = DateFormat.format("h:mmaa", newPostDate).toString();
				}
			}
			else
			{
				resultDateText = DateFormat.format("dd/MM/yy", newPostDate).toString();
			}
			return resultDateText;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)  
		{
			// CursorAdapter.getView moves the cursor to the position and calls newView for a fresh
			// row or bindView for a recycled one.
			return super.getView(position, convertView, parent);
		}
	}
	
	
	/**
	 * Runs its query off the main thread through SimpleCursorLoader and returns a raw Android
	 * cursor, which the CursorAdapter needs together with its "_id" column.
	 */
	public static final class InboxCursorLoader extends SimpleCursorLoader 
	{
	    private DatabaseHelper mHelper;

	    public InboxCursorLoader(Context context, DatabaseHelper helper) {
	        super(context);
	        mHelper = helper;
	    }

	    @Override
	    public Cursor loadInBackground() 
	    {
    		Cursor cursor = null;
    		QueryBuilder<Message, Long> qb = mHelper.getMessageDao().queryBuilder();
	    	long diff = MelrerelManager.getSharedPreferences().getLong("SERVER_DEVICE_TIME_DIFF", 0);
	    	Date serverNow = new Date();
	    	if (diff != 0)
	    	{
	    		Date serverDate = new Date(serverNow.getTime() + diff);
	    	}
	    	try 
	    	{
				// Keeps rows whose "deleted" column is not true; orderBy with false sorts
				// post_date descending, newest first.
				Where<Message, Long> where = qb.where();
				where.ne("deleted", true);
				// Order by - post date
				qb.orderBy("post_date", false);
				
				try 
				{
					PreparedQuery<Message> query = qb.prepare();
					// Convert the PreparedQuery into a Cursor
					AndroidCompiledStatement compiledStatement = (AndroidCompiledStatement) query.compile(mHelper.getConnectionSource().getReadOnlyConnection(), StatementType.SELECT);
					cursor = compiledStatement.getCursor();
					// The count goes to loaderBroadcast, which shows the empty-inbox view on 0.
					Intent intent = new Intent("MELREREL_INBOX_STATUS");
					intent.putExtra("count", cursor.getCount());
					MelrerelManager.getContext().sendBroadcast(intent);
				} 
				catch (SQLException e) 
				{
					Utils.DebugException(e);
				}
			} 
	    	catch (SQLException e) 
	    	{
				Utils.Debug("Inbox messages query problem - bad SQL query");
				Utils.DebugException(e);
			}
			// Null when either query step fails; onLoadFinished then passes null to the adapter,
			// which shows no rows.
			return cursor;
	    }
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Reload the cursor as a result of the broadcast data change
			try
			{
				// Restarting loader 0 drops its cursor and runs loadInBackground again, so newly
				// stored or deleted messages show up.
				getSupportLoaderManager().restartLoader(0, null, Inbox.this);
			}
			catch (Exception e)
			{
				Utils.DebugException(e);
			}
		}
	};

	private BroadcastReceiver loaderBroadcast = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Show or hide the empty inbox view according to the message count
			try
			{
				// A missing extras bundle throws here and is only logged by the catch.
				int count = intent.getExtras().getInt("count");
				RelativeLayout emptyInbox = (RelativeLayout)findViewById(MelrerelManager.getResourceId("empty_inbox"));
				if (null != emptyInbox){
					// Visibility is changed only when it differs from the target: count 0 shows
					// the empty view, any positive count hides it.
					if (count == 0 && emptyInbox.getVisibility() != View.VISIBLE){
						emptyInbox.setVisibility(View.VISIBLE);
					}
					else if (count > 0 && emptyInbox.getVisibility() != View.GONE){
						emptyInbox.setVisibility(View.GONE);
					}
				}
			}
			catch (Exception e)
			{
				Utils.DebugException(e);
			}
		}
	};


	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new InboxCursorLoader(this, MelrerelManager.getHelper());
	}


	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor does not close the old cursor; the loader owns and closes the cursors it
		// produces.
		mAdapter.swapCursor(cursor);
	}


	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes its cursor.
		mAdapter.swapCursor(null);
	}
			
	@Override
	public void onResume()
	{
		super.onResume();
		// Receivers live only between onResume and onPause, which keeps registration paired with
		// unregisterReceiver; unregistering a receiver that is not registered throws.
		registerReceiver(broadcastReceiver, new IntentFilter("MELREREL_INBOX_UPDATE"));
		registerReceiver(loaderBroadcast, new IntentFilter("MELREREL_INBOX_STATUS"));
		// Status broadcasts sent while the activity was paused are missed, so the current count is
		// sent again to bring the empty view up to date.
		if ((null != mAdapter ) && (null != mAdapter.getCursor())){
			Intent intent = new Intent("MELREREL_INBOX_STATUS");
			intent.putExtra("count", mAdapter.getCursor().getCount());
			MelrerelManager.getContext().sendBroadcast(intent);
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(loaderBroadcast);
	}
 
	@Override
    public void onBackPressed()
	{
    	// Back goes through close so it also returns to the host app when needed.
    	close(null);
    }
	
	/**
	 * In the Air case the app's launcher intent is started and the inbox finishes; this assumes
	 * getLaunchIntentForPackage returns an intent. Otherwise, if opened from a notification, the
	 * activity class stored under "mSetAppDefaultActivityClass" is started first, and the inbox
	 * always finishes.
	 */
	public void close(View view)
	{
		// Air applications: relaunch the app through its launcher intent
		if (MelrerelManager.isAirVersion)
		{
			Utils.Debug("Inbox: closing, openedFromNotification is  " + mOpenedFromNotification);
			Intent launchIntent=new Intent(Intent.ACTION_MAIN);
			PackageManager packageManager=getPackageManager();
			launchIntent=packageManager.getLaunchIntentForPackage(getPackageName());
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(launchIntent);
			finish();

		}
		else 
		{
			Utils.Debug("Inbox: closing, openedFromNotification is  " + mOpenedFromNotification);
			if (mOpenedFromNotification)
			{
				String defaultActivityClass = MelrerelManager.getSharedPreferences().getString("mSetAppDefaultActivityClass", null);
				if (defaultActivityClass != null)
				{
					Utils.Debug("Inbox: openning activity class " + defaultActivityClass);
					
					Intent backToAppIntent = new Intent();
					backToAppIntent.setClassName(this, defaultActivityClass);
					startActivity(backToAppIntent);
				}
			}
			finish();
		}
	}
	
	/**
	 * Keeps the refresh indicator up for at least about 1.5 s; an interrupted sleep is ignored and
	 * completion still runs.
	 */
	private class SetRefreshDone extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) 
		{
			try 
			{
				Thread.sleep(1500);
			} 
			catch (InterruptedException e) 
			{
			}
			return null;
		}
		
	    protected void onPostExecute(Void result) 
	    {
	    	// onPostExecute runs on the main thread, so the list and refresh header can be updated
	    	// here.
	    	mAdapter.notifyDataSetChanged();
	    	mPullRefreshListView.onRefreshComplete();	    
	    }
	}

	/**
	 * Hide the delete button
	 */
	private void hideDeleteButton() 
	{
		// The position and pressed flag are reset only when a visible button is actually hidden.
		if (deleteButton != null)
		{
			if (deleteButton.getVisibility() == View.VISIBLE)
			{
				deleteButton.setVisibility(View.GONE);
				positionOfDeleteButton = -1;
				setDeleteButtonPressed(false);
			}
		}
	}

	public boolean isDeleteButtonPressed() {
		return deleteButtonPressed;
	}

	public void setDeleteButtonPressed(boolean deleteButtonPressed) {
		this.deleteButtonPressed = deleteButtonPressed;
	}
}
