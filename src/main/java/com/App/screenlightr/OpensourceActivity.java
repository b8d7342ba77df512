/*
 * Shows a localized heading above one shared, untranslated list of the bundled AndroidX libraries
 * and their licence. The heading follows the default locale's language code, and any other code
 * gets English.
 */
package com.App.screenlightr;

/**
 * The open-source libraries that the app ships and their licence.
 */
public class OpensourceActivity extends InfoActivity {

    /**
     * The same text serves every language; only the heading chosen in text() changes.
     */
    private static final String LIBRARIES = "AndroidX AppCompat 1.3.1\n"
            + "AndroidX Activity, Annotation, Arch Core, Collection, Core, CursorAdapter, CustomView, "
            + "DrawerLayout, Fragment, Interpolator, Lifecycle, Loader, SavedState, Tracing, "
            + "VectorDrawable, VersionedParcelable, ViewPager\n\n"
            + "Apache License 2.0\nhttps://www.apache.org/licenses/LICENSE-2.0";

    @Override
    protected String text() {
        switch (language) {
            default:
            case "en":
                return "Open source libraries\n\n" + LIBRARIES;
            case "ko":
                return "오픈 소스 라이브러리\n\n" + LIBRARIES;
            case "nl":
                return "Opensourcebibliotheken\n\n" + LIBRARIES;
        }
    }
}
