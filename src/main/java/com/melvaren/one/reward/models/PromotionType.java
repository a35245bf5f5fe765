/*
 * String constants naming promotion types; PromotionModel.getType maps one legacy name onto
 * SP_MULTIPLIER.
 */
package com.melvaren.one.reward.models;

public class PromotionType {
	public static final String SP_MULTIPLIER = "SP_MULTIPLIER";
	public static final String RC_MULTIPLIER = "RC_MULTIPLIER";
	public static final String STATUS_BOOST = "STATUS_BOOST";
}
