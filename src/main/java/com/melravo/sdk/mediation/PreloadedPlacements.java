/*
 * An empty type marked Proguard.Keep; it declares no members.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

public class PreloadedPlacements implements Proguard.Keep {
}
