// Stand-in for the Vungle SDK's (6.x) init settings and their builder.
package com.vungle.warren;

public class VungleSettings {
    public static class Builder {
        public VungleSettings build() {
            return new VungleSettings();
        }
    }
}
