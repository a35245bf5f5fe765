/*
 * Describes one waterfall rule: an id, condition strings exposed through Conditional, serving
 * parameters and an ordered list of string waterfall entries.
 */
package com.melravo.sdk.mediation;

import com.melravo.sdk.common.Proguard;

import java.util.ArrayList;
import java.util.List;

public class WaterfallRule implements Conditional, Proguard.Keep {

    /**
     * Only waterfall starts non-null; conditions and servingParams stay null until assigned.
     */
    private List<String> conditions;
    private int ruleId;
    private ServingParams servingParams;
    private List<String> waterfall = new ArrayList<>();

    @Override
    public List<String> getConditions() {
        return conditions;
    }

    public int getRuleId() {
        return ruleId;
    }

    public ServingParams getServingParams() {
        return servingParams;
    }

    public List<String> getWaterfall() {
        return waterfall;
    }
}
