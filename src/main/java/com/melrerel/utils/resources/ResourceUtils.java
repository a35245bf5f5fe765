/*
 * Resolves the Android resource ids that the library's screens need from the host app's package
 * and caches them in a static map keyed by bare name. getLayoutIds walks each feature's group of
 * names in a fixed order. Each lookup stores its id as it succeeds, and the first missing name
 * throws, which ends the walk. Names resolved before that point stay cached, and later ones are
 * not loaded. getIdentifier accepts several prefixed spellings of a name, while
 * getSimpleIdentifier accepts only the exact name. getResourceId reads the map and, on a miss,
 * reruns the full load once before returning null.
 */
package com.melrerel.utils.resources;

import android.content.res.Resources;

import com.melrerel.MelrerelManager;
import com.melrerel.exceptions.IdentifierNotFoundException;
import com.melrerel.utils.Utils;

import java.util.HashMap;

public class ResourceUtils {
	/**
	 * Keys are the bare suffix, not the resolved name, so a caller finds an id whichever spelling
	 * matched. A later lookup of the same suffix overwrites the entry.
	 */
	static HashMap<String, Integer> layoutResources = new HashMap<String, Integer>();
	public static final String LAYOUT_PREFIX = "melrerel";
	public final static String LAYOUT_DEFAULT_PREFIX = "default";
	public final static String LAYOUT_CUSTOM_PREFIX = "custom";
	/**
	 * Written by getLayoutIds and by every getIdentifier call. getSimpleIdentifier asks the
	 * context for the package name itself instead.
	 */
	static String pkgName = "";

	/**
	 * Returns true only if every lookup below succeeded. A false result still leaves the ids found
	 * before the failure in layoutResources.
	 */
	public static boolean getLayoutIds() {
		
		boolean result = true;
		pkgName = MelrerelManager.getContext().getPackageName();
		Utils.Debug("pkgName : "+pkgName);

		// The order of the groups matters. A missing resource throws out of the whole block, so no
		// group after it is cached.
		try {
			// Shared
			getSimpleIdentifier("app_name", "string");

			// Feedback
			loadFeedbackResources();

			// MoreApps
			loadMoreAppsResources();

			// Inbox
			loadInboxResources();

			// Landing Page
			loadLandingPageResources();

			// Pull to Refresh ListView
			loadPullToRefreshResources();

			// tags
			loadTagsResources();

			// CUSTOM_PUSH
			loadCustomPushResources();

			// WHITE_CUSTOM_PUSH
			loadWhiteCustomPushResources();

			getIdentifier("custom_view", "layout");
		} catch (IdentifierNotFoundException e) {
			Utils.Log("Melrerel layout problem. Could not find resource from type " + e.type + " named " + e.id);
			Utils.Log("Please read documentation regarding to resources requirements");
			result = false;
		}
		return result;
	}

	private static void loadLandingPageResources() {
		getIdentifier("landing_page", "layout");
		getIdentifier("landing_page_webview", "id");
		
		// landing page action buttons
		getIdentifier("landing_page_close_icon", "id");

	}

	private static void loadTagsResources() {
		getIdentifier("tags_layout", "layout");

		getIdentifier("tagsBtn", "id");
		getIdentifier("aliasButton", "id");
		getIdentifier("attributesBtn", "id");
		getIdentifier("tags_listview", "id");
		getIdentifier("tag_progressBar", "id");
	}

	private static void loadPullToRefreshResources() {
		getIdentifier("ptr_header", "layout");

		getIdentifier("ptr_id_header", "id");
		getIdentifier("ptr_id_text", "id");
		getIdentifier("ptr_id_last_updated", "id");
		getIdentifier("ptr_id_image", "id");
		getIdentifier("ptr_id_spinner", "id");

		getSimpleIdentifier("ptr_pull_to_refresh", "string");
		getSimpleIdentifier("ptr_release_to_refresh", "string");
		getSimpleIdentifier("ptr_refreshing", "string");
		getSimpleIdentifier("ptr_last_updated", "string");
	}

	private static void loadCustomPushResources() {
		getIdentifier("custom_push", "layout");

		getIdentifier("push_subject", "id");
		getIdentifier("push_message", "id");
		getIdentifier("push_hour", "id");
		getIdentifier("push_icon", "id");
		getIdentifier("push_image", "id");
	}

	private static void loadWhiteCustomPushResources() {
		getIdentifier("custom_push_white", "layout");

		getIdentifier("push_subject_white", "id");
		getIdentifier("push_message_white", "id");
		getIdentifier("push_hour_white", "id");
		getIdentifier("push_icon_white", "id");
		getIdentifier("push_image_white", "id");
	}

	private static void loadInboxResources() {
		getIdentifier("inbox_message", "layout");
		getIdentifier("inbox_message_progress_bar", "id");
		getIdentifier("inbox_message_error_message", "id");
		getIdentifier("inbox_message_webview", "id");

		getIdentifier("inbox_message_close_icon", "id");
		getIdentifier("inbox_message_footer", "id");
		// These names go through getSimpleIdentifier, so the app must define them exactly as
		// written, with no prefixed fallback.
		getSimpleIdentifier("separator", "id");
		getSimpleIdentifier("feedback_button", "id");
		getSimpleIdentifier("moreapps_button", "id");
		getSimpleIdentifier("pressed", "color");

		getIdentifier("inbox_layout", "layout");
		getIdentifier("inbox_list", "id");
		getIdentifier("delete_button", "id");
		getIdentifier("inbox_title", "id");
		getIdentifier("inbox_list_item_view", "layout");
		getSimpleIdentifier("inbox_buttons", "id");
		getIdentifier("inbox_message_date", "id");
		getIdentifier("inbox_message_title", "id");
		getIdentifier("inbox_message_description", "id");
		getIdentifier("inbox_message_layout", "id");
		getIdentifier("inbox_message_read_color", "color");
		getIdentifier("inbox_message_read_backgound_color", "color");
		getIdentifier("inbox_message_content_read_color", "color");
		getIdentifier("inbox_message_unread_color", "color");
		getIdentifier("inbox_message_unread_backgound_color", "color");
		getIdentifier("inbox_message_content_unread_color", "color");
		getIdentifier("inbox_message_pressed_color", "color");
		getIdentifier("inbox_message_pressed_backgound_color", "color");
		getIdentifier("inbox_message_content_pressed_color", "color");
		getIdentifier("empty_inbox", "id");

		getIdentifier("icon", "drawable");
	}

	private static void loadFeedbackResources() {
		getIdentifier("feedback_layout", "layout");
		getIdentifier("feedback_progress_bar", "id");
		getIdentifier("feedback_webview", "id");
		getIdentifier("feedback_error_message", "id");
	}

	private static void loadMoreAppsResources() {
		getIdentifier("moreapps_layout", "layout");
		getIdentifier("moreapps_progress_bar", "id");
		getIdentifier("moreapps_webview", "id");
		getIdentifier("moreapps_error_message", "id");
	}

	/**
	 * Resources.getIdentifier returns 0 when no resource of that name and type exists. That 0 is
	 * turned into IdentifierNotFoundException rather than being cached.
	 */
	private static int getSimpleIdentifier(String suffix, String defType) throws IdentifierNotFoundException {

		Resources resources = MelrerelManager.getContext().getResources();
		int result = 0;
		result = resources.getIdentifier(suffix, defType, MelrerelManager.getContext().getPackageName());
		if (result == 0) {
			throw new IdentifierNotFoundException("Identifier not found", defType, suffix);
		}
		layoutResources.put(suffix, result);
		return result;
	}

	/**
	 * Takes the first nonzero id in the order custom, default, short, ic_, so an app's
	 * melrerel_custom_ resource overrides the melrerel_default_ one. For suffix "feedback_layout"
	 * with type "layout", it tries melrerel_custom_feedback_layout, then
	 * melrerel_default_feedback_layout, then melrerelfeedback_layout, then ic_feedback_layout, and
	 * throws if all four give 0.
	 */
	private static int getIdentifier(String suffix, String defType) throws IdentifierNotFoundException {

		String defaultString = LAYOUT_PREFIX + "_" + LAYOUT_DEFAULT_PREFIX + "_" + suffix;
		String customString = LAYOUT_PREFIX + "_" + LAYOUT_CUSTOM_PREFIX + "_" + suffix;
		// No underscore joins the prefix and the suffix here, unlike the two names above.
		String shortString = LAYOUT_PREFIX + suffix;
		String icString = "ic_" + suffix;

		Resources resources = MelrerelManager.getContext().getResources();

		pkgName = MelrerelManager.getContext().getPackageName();
		// Lookup order: custom, default, short prefix, then ic_ name
		int result = 0;
		result = resources.getIdentifier(customString, defType, pkgName);
		if (result == 0) {
			result = resources.getIdentifier(defaultString, defType, pkgName);
		}
		if (result == 0) {
			result = resources.getIdentifier(shortString, defType, pkgName);
		}
		if (result == 0) {
			result = resources.getIdentifier(icString, defType, pkgName);
		}
		if (result == 0) {
			throw new IdentifierNotFoundException("Identifier not found", defType, suffix);
		}
		layoutResources.put(suffix, result);
		return result;
	}

	/**
	 * Returns null when the key is not in the map even after a reload. This happens for names the
	 * load never covers, or names that come after a failing lookup. Each such miss repeats the
	 * whole getLayoutIds scan, and that method's boolean result is ignored here.
	 */
	public static Integer getResourceId(String key) {
		Integer result = null;
		if (layoutResources.containsKey(key) && layoutResources.get(key) != null) {
			result = layoutResources.get(key);
		} else {
			getLayoutIds();
			if (layoutResources.containsKey(key) && layoutResources.get(key) != null) {
				result = layoutResources.get(key);
			}
		}

		return result;
	}

}
