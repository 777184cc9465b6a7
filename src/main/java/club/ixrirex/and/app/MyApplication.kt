/*
 * Application subclass that adds nothing to the default startup.
 */
package club.ixrirex.and.app

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
