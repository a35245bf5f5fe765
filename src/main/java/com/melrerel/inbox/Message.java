/*
 * Maps an inbox message from the server's JSON to a row of the "messages" table, keyed by the
 * server's own id.
 */
package com.melrerel.inbox;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An inbox message as the server sends it (id, title, description, link, post_date) and as the inbox keeps it.
 */
@DatabaseTable(tableName = "messages")
public class Message {

	@DatabaseField(id = true, columnName = "_id")
	private long id;
	@DatabaseField
	private String title;
	@DatabaseField
	private String description;
	@DatabaseField
	private String link;
	@DatabaseField(columnName = "post_date")
	private Date postDate;
	/**
	 * Neither flag is read from JSON, so a new message starts unread and not deleted; Delete sets
	 * deleted later.
	 */
	@DatabaseField
	private boolean read;
	@DatabaseField
	private boolean deleted;

	/**
	 * ORMLite builds rows read back from the table through this no-argument constructor.
	 */
	Message() {
	}

	public static Message FromJson_V3(JSONObject json) throws JSONException {
		Message message = new Message();
		// Only id and post_date are required; getLong throws when id is missing, while a missing
		// title, description or link does not fail the parse.
		message.id = json.getLong("id");
		message.title = json.optString("title");
		message.description = json.optString("description");
		message.link = json.optString("link");
		try {
			// The pattern has no time zone, so the time is read in the device's default zone; a
			// parse failure becomes a JSONException, giving callers one error type.
			message.postDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(json.getString("post_date"));
		} catch (java.text.ParseException e) {
			throw new JSONException("post_date: " + e.getMessage());
		}
		return message;
	}

	/** As FromJson_V3; null for a message it cannot read. */
	public static Message FromJson(JSONObject json) {
		try {
			return FromJson_V3(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public Date getPostDate() {
		return postDate;
	}

	public boolean isRead() {
		return read;
	}
}
