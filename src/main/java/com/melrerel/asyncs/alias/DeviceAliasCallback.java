package com.melrerel.asyncs.alias;

public interface DeviceAliasCallback {
    /**
     * The callback for asynchronous return of getting the device alias
     * @param alias The device alias (if exists)
     */
    void GetAliasCallback(String alias);
    
    /**
     * The callback method for receiving the result of asynchronous setting of device alias
     * @param result Did the alias set or not
     */
    void SetAliasCallback(Boolean result);
    
    /**
     * The callback method for receiving the result of asynchronous removal of device alias
     * @param result Was the alias removed or not
     */
    void RemoveAliasCallback(Boolean result);
    
    /**
     * The callback method for receiving the result of asynchronous clearing of the alias cache
     * @param result Was the cache cleared or not
     */
    void ClearAliasCacheCallback(Boolean result);
}
