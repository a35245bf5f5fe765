// Stand-in for Google Mobile Ads' PublisherAdRequest (19.x, Google Ad Manager): a request built by its Builder.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
