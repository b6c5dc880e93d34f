/*
 * Installs MultiDex as soon as the base context is attached, before onCreate, so that classes
 * outside the primary dex file can load; onCreate adds nothing beyond the superclass.
 */
package videostatus.dpstatus.uttrayan.jassdroid;

import android.app.Application;
import android.content.Context;

public class JassDroidMyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
