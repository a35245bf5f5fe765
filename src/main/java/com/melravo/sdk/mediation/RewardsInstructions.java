/*
 * Holds reward rules in a list that starts empty, and getRules hands back that same list rather
 * than a copy.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

import java.util.ArrayList;
import java.util.List;

public class RewardsInstructions implements Proguard.Keep {
    private List<RewardRule> rules = new ArrayList<>();

    public List<RewardRule> getRules() {
        return rules;
    }
}
