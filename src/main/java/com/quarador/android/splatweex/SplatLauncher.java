/*
 * Builds an Intent for the Weex activity through a fluent chain. Theme color, logout flag and
 * service URL are stored as extras on one Intent. online() or offline() then fixes the URL prefix,
 * page() optionally picks the page, and launcher() builds the bundle URL and starts the activity.
 * With no page() call, the page is views/index.js.
 */
package com.quarador.android.splatweex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.solmera.app.QuaradorWeexActivity;

public final class SplatLauncher {

    private static final String SPLAT_SERVICE_URL = "serviceUrl";
    private static final String SPLAT_THEME_COLOR = "themeColor";
    private static final String SPLAT_LOGOUT = "logout";
    private static final String SPLAT_PAGE_PATH = "pagePath";

    /**
     * Sample call chains: one opens the default page online, the other opens a named page online.
     */
    public static void main() {
        /**
         * 在线 splat: /LEAP/STUDYWeb/WEEX/dist/views/index.js
         */
        prepare()
                .serviceUrl("http://splat.example/LEARN")
                .logout(false)
                .themeColor("#FFA200")
                .online() //或者切换 offline 离线 splat
                .launcher(null);

        /**
         * 在线 splat: /LEAP/STUDYWeb/WEEX/dist/views/MyLesson.js
         */
        prepare()
                .serviceUrl("http://splat.example/LEARN")
                .logout(false)
                .themeColor("#FFA200")
                .online() //或者切换 offline 离线 splat
                .page("views/MyLesson.js") //默认为 views/index.js
                .launcher(null);

    }

    /**
     * Each call returns a builder with a fresh Intent, so settings are not shared between
     * launches.
     */
    public static SplatBuilder prepare() {
        return new SplatBuilder();
    }

    public static final class SplatBuilder {

        /**
         * Every setter writes an extra into this Intent, and launcher() starts the activity with
         * this same Intent.
         */
        private final Intent mIntent;

        SplatBuilder() {
            mIntent = new Intent();
        }

        public SplatBuilder themeColor(String themeColor) {
            mIntent.putExtra(SPLAT_THEME_COLOR, themeColor);
            return this;
        }

        public SplatBuilder logout(boolean logout) {
            mIntent.putExtra(SPLAT_LOGOUT, logout);
            return this;
        }

        public SplatBuilder serviceUrl(@NonNull String serviceUrl) {
            mIntent.putExtra(SPLAT_SERVICE_URL, serviceUrl);
            return this;
        }

        /**
         * Ends the builder part of the chain, because OpenType only offers page() and launcher().
         */
        public OpenType online() {
            return new OpenType(this, true);
        }

        public OpenType offline() {
            return new OpenType(this, false);
        }

        public static class OpenType {

            private static final String PAGE_FIRST = "views/index.js";
            /**
             * Online prefix inserted between the service URL and the page path; the trailing slash
             * is why page() rejects a leading one.
             */
            private static final String PAGE_ONLINE = "/LEAP/STUDYWeb/WEEX/dist/";
            private static final String PAGE_OFFLINE = "/dist/";
            private final SplatBuilder mBuilder;
            private final boolean mOnline;
            private String mPathAfterDist;

            OpenType(SplatBuilder builder, boolean online) {
                mBuilder = builder;
                mOnline = online;
            }

            /**
             * Throws a NullPointerException on null; otherwise a leading "/" is rejected so the
             * joined URL has no double slash.
             */
            public OpenType page(String pathAfterDist) {
                if (pathAfterDist.startsWith("/")) {
                    throw new IllegalArgumentException("The path must not have /");
                }
                mPathAfterDist = pathAfterDist;
                return this;
            }

            public void launcher(Context context) {
                Intent intent = mBuilder.mIntent;
                // The online flag, a boolean, is stored under the pagePath key, while the actual
                // page URL goes in the bundleUrl extra.
                intent.putExtra(SPLAT_PAGE_PATH, mOnline);
                String value = matchPagePath(this.mPathAfterDist == null ? PAGE_FIRST : this.mPathAfterDist);
                Log.e("launcher", "value: " + value);
                intent.putExtra("bundleUrl", value);
                intent.setClass(context, matchActivity(context));
                // No FLAG_ACTIVITY_NEW_TASK is added, so Android requires the context to be an
                // Activity here.
                context.startActivity(mBuilder.mIntent);
            }

            private String matchPagePath(String pathAfterDist) {
                // 16 is only a starting capacity; the builder grows as needed.
                StringBuilder pathStr = new StringBuilder(16);
                if (mOnline) {
                    // If serviceUrl() was never called, this is null, and StringBuilder appends
                    // the text "null".
                    final String serviceUrl = mBuilder.mIntent.getStringExtra(SPLAT_SERVICE_URL);
                    pathStr = pathStr.append(serviceUrl)
                            .append(PAGE_ONLINE)
                            .append(pathAfterDist);
                } else {
                    // Offline paths use a fixed prefix and "/dist/" instead of the service URL.
                    final String serviceUrl = "...";
                    pathStr.append(serviceUrl)
                            .append(PAGE_OFFLINE)
                            .append(pathAfterDist);
                }
                return pathStr.toString();
            }

            /**
             * Always QuaradorWeexActivity, whatever the context.
             */
            private Class<? extends Activity> matchActivity(Context context) {
                return QuaradorWeexActivity.class;
            }

            /**
             * Reports whether the app's manifest has the debuggable flag set, and returns false if
             * reading it throws.
             */
            public boolean isApkInDebug(Context context) {
                try {
                    ApplicationInfo info = context.getApplicationInfo();
                    return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                } catch (Exception e) {
                    return false;
                }
            }

        }
    }
}
