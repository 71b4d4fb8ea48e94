// Stand-in for PrivacySentry (not served by any registry; the real one rewrites privacy-API calls at build time).
package com.yl.lib.sentry.hook;

import android.app.Application;

/**
 * No call is rewritten here, so nothing is watched or recorded and the result callback is never
 * called.
 */
public class PrivacySentry {
    public static final class Privacy {
        public static final Privacy INSTANCE = new Privacy();

        private Privacy() {
        }

        public void init(Application application, PrivacySentryBuilder builder) {
        }

        /** The user has now seen the privacy policy. */
        public void updatePrivacyShow() {
        }
    }
}
