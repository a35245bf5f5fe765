package com.melrerel.asyncs.alias;

/**
 *  This class encapsulates getting, setting, removing and clearing the alias of the
 *  device for our API Calls
 */

public class AliasInvocationClass {

	/**
	 * Get the device alias and return it via a listener
	 * @param delegate Callback to return alias
	 */
	public static void getDeviceAliasAsync(DeviceAliasCallback delegate) {
		new GetDeviceAliasAsync(delegate).getAlias();
	}
	
	/**
	 * Set the device alias and return via a listener
	 * @param delegate Callback for receiving the result
	 * @param DeviceAlias The alias to set
	 */
	public static void setDeviceAliasAsync(DeviceAliasCallback delegate, String DeviceAlias) {
		new SetDeviceAliasAsync(delegate).setAlias(DeviceAlias);
	}
	
	/**
	 * Remove the device alias and return via a listener
	 * @param delegate Callback for receiving the result
	 */
	public static void removeDeviceAliasAsync(DeviceAliasCallback delegate) {
		new RemoveDeviceAliasAsync(delegate).removeAlias();
	}
	
	/**
	 * Remove the alias cache
	 * @param delegate  Callback for receiving the result of the ClearCache
	 */
	public static void clearDeviceAliasAsync(DeviceAliasCallback delegate) {
		new ClearAliasCacheAsync(delegate).clearAliasCache();
	}
}
