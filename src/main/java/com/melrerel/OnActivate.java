/*
 * AIR-callable function that ignores its arguments, calls Melrerel.onStart and returns null.
 */
package com.melrerel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OnActivate implements FREFunction {

	@Override
	public FREObject call(FREContext ctx, FREObject[] passedArgs) {

		Melrerel.onStart();
		return null;
	}



}
