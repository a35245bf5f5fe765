/*
 * Maps the integer error codes carried by events to readable messages. The constants at the bottom
 * name codes 0 through 8, and getDescription switches on the same values. Codes outside that range
 * fall through to a generic placeholder message rather than failing. Event.getErrorDescription
 * calls getDescription, so any new constant needs a matching case here or it will report the
 * placeholder.
 */
package com.melvaren;

public class ErrorCodes {

  public ErrorCodes() {

  }

  /**
   * Returns the fixed message for a code. For example, SERVER_MAINTENANCE (8) gives the 503
   * maintenance text.
   */
  public static String getDescription(int errorCode) {
    String errorDescription;

    switch(errorCode) {
      case 0 :
        errorDescription = "An unknown error has occurred.";
        break;

      case 1 :
        errorDescription = "IO Error, there was a problem with the server, retry later.";
        break;

      case 2 :
        errorDescription = "Wrong JSON, JSON parser could not parse the response because it was malformed, retry later.";
        break;

      case 3 :
        errorDescription = "App credentials not set";
        break;

      case 4 :
        errorDescription = "One Reward Data is missing, before to call retrieveTotalRewardsData() wait for oneRewardData to be retrieved.";
        break;

      case 5 :
        errorDescription = "TR is disabled, call is not going to go through.";
        break;

      case 6 :
        errorDescription = "TR Account ID not found, make sure to register or login to TR before to make this call.";
        break;

      case 7 :
        errorDescription = "TR Data error, dispatched if the resultCode from TR is different than 0";
        break;

      case 8 :
        errorDescription = "Server returned 503 status and it is in maintenance mode.";
        break;

      // Any code without a case, such as -1 or 9, lands here and never throws.
      default:
        errorDescription = "Error description missing...";
        break;
    }

    return errorDescription;
  }

  /*-----------------------------------
                CONSTANTS
  ===================================*/

  public static final int UNKNOWN_ERROR = 0;
  /**
   * These values must stay in step with the switch cases above, because getDescription matches on
   * the raw integers.
   */
  public static final int IO_ERROR = 1;
  public static final int JSON_MALFORMED = 2;
  public static final int APP_CREDENTIALS_NOT_SET = 3;
  public static final int ONE_REWARD_DATA_MISSING = 4;
  public static final int TR_DISABLED = 5;
  public static final int TR_ACCOUNT_ID_NOT_FOUND = 6;
  public static final int TR_DATA_ERROR = 7;
  public static final int SERVER_MAINTENANCE = 8;
}
