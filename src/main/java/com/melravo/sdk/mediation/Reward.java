/*
 * Pairs a reward name with an amount, both held as strings.
 */
package com.melravo.sdk.mediation;

public class Reward {
    /**
     * Shared instance with an empty name and amount, for use where a non-null reward is needed.
     */
    public static final Reward EMPTY_REWARD = new Reward("", "");

    private String name;
    private String amount;

    /**
     * Leaves both fields null, unlike EMPTY_REWARD.
     */
    public Reward() {
    }

    public Reward(String name, String amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Reward{" +
                "name='" + name + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
