/*
 * Hosts the Flutter UI and opens two channels to Dart. On "android_app_retain", Dart can send the
 * task to the background or initialize the map SDK. On "club.ixrirex.and/push", launch extras are
 * passed to Dart: onCreate stores "jump_page" and "jump_object" from the starting intent, and
 * onResume sends the non-blank ones in one "pushValue" call and clears them, so each value goes
 * out once.
 */
package club.ixrirex.and.app

import android.os.Bundle
import com.baidu.mapapi.SDKInitializer
import com.umeng.commonsdk.UMConfigure
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

/**
 * Reply callback that drops whatever Dart returns, for calls whose answer the native side does not
 * use.
 */
class EmptyResult : MethodChannel.Result{
    override fun success(result: Any?) {
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
    }

    override fun notImplemented() {
    }

}

class MainActivity : FlutterActivity() {
    private var pushChannel: MethodChannel? = null // push消息的通道
    private var jumpPage: String? = null
    private var jumpObject: String? = null

    /**
     * Both known methods fall through to success(null) after acting. Any other method gets
     * notImplemented and returns early, so each call is answered exactly once.
     */
    private fun onChannelCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
        if(call.method == "sendToBackground"){
            activity.moveTaskToBack(true)
        }else if(call.method == "initBaiDuSdk"){
            SDKInitializer.initialize(activity.applicationContext)
        }else{
            result.notImplemented()
            return
        }
        result.success(null)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "android_app_retain")
                .setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
                    onChannelCall(this, call, result)
                }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "yingyongbao")
        UMConfigure.setLogEnabled(true);
        UmengCommonSdkPlugin.setContext(this);
        // Built on the same engine messenger so that Dart code listening on this channel name
        // receives the pushValue calls from onResume.
        pushChannel = MethodChannel(flutterEngine!!.dartExecutor.binaryMessenger, "club.ixrirex.and/push")

        // The extras are captured here at creation and held in fields until onResume forwards
        // them.
        if(intent !=null ) {
            jumpPage = intent.getStringExtra("jump_page")
            jumpObject = intent.getStringExtra("jump_object")
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, jump_page "home" with a blank jump_object sends {jump_page=home}. The blank
        // value is skipped, stays in its field and is never sent.
        val hashMap = HashMap<String, String>()
        val page = jumpPage
        if (page != null && !page.isBlank()) {
            hashMap["jump_page"] = page
            // Cleared after copying so that a later resume does not resend the same page.
            jumpPage = null
        }
        val obj = jumpObject
        if(obj != null && !obj.isBlank()){
            hashMap["jump_object"] = obj
            jumpObject = null
        }
        if (hashMap.isNotEmpty()) {
            pushChannel?.invokeMethod("pushValue", hashMap, EmptyResult())
        }
    }
}
