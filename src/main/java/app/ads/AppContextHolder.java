/*
 * Holds a BaseApplication reference given at construction, fixed once set.
 */
package app.ads;

import com.google.nativetemplates.utils.BaseApplication;

public final class AppContextHolder {
    public final BaseApplication app;

    public AppContextHolder(BaseApplication app) {
        this.app = app;
    }
}
