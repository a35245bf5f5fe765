/*
 * Holds mediation waterfall data: a map of AdUnit objects keyed by string and a list of
 * WaterfallRule entries.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterfallInstructions implements Proguard.Keep {

    /**
     * Both start empty, and the getters return these same collections rather than copies.
     */
    private Map<String, AdUnit> sources = new HashMap<>();
    private List<WaterfallRule> rules = new ArrayList<>();

    public List<WaterfallRule> getRules() {
        return rules;
    }

    public Map<String, AdUnit> getSources() {
        return sources;
    }
}
