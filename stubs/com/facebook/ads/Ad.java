// Stand-in for Facebook Audience Network's Ad (6.x): the type of the ads handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
