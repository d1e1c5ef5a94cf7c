// Stand-in for the Huawei Mobile Services ad-id client (com.huawei.hms:ads-identifier, not served
// by any registry): the members that clickstream's AdvertisingInfoProvider calls. The HMS Core
// service that hands out the id is not on this machine, so asking for it fails as it does on a
// device without HMS Core.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core is not installed");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
