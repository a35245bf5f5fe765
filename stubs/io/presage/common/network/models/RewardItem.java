// Stand-in for Ogury's (Presage 4.x) reward item (a type the rewarded callback passes on).
package io.presage.common.network.models;

public class RewardItem { }
