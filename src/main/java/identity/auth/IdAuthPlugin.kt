/*
 * Flutter plugin that connects the "id_auth" channel to the identity platform SDK. It registers
 * its handler when attached to the engine and tracks the current Activity through the
 * ActivityAware callbacks, so the field is null between detach and reattach. "getMetaInfo"
 * installs the SDK against that activity and returns its meta info at once. "faceVerifyById"
 * starts face verification and answers later from the SDK callback with the response code as text.
 */
package identity.auth

import android.app.Activity
import com.aliyun.identity.platform.api.IdentityPlatform
import com.aliyun.identity.platform.api.IdentityResponse
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** IdAuthPlugin  */
class IdAuthPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Set only while attached to an Activity. getMetaInfo passes it straight to the SDK, so a call
     * that arrives while detached hands it null.
     */
    private var activity: Activity? = null
    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method){
            "getMetaInfo" -> {
                IdentityPlatform.getInstance().install(activity)
                result.success(IdentityPlatform.getMetaInfo(activity))
            }
            "faceVerifyById" -> {
                // Kotlin's toString on a null argument yields the text "null", so the id is always
                // a non-null string. The result is answered inside the callback, not before this
                // method returns.
                IdentityPlatform.getInstance().faceVerify(call.arguments.toString(), null) { response ->
                    replyFaceResult(result, response)
                }
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Converts the numeric code to text, so 0 reaches Dart as "0". The Boolean is the value the
     * SDK callback returns.
     */
    private fun replyFaceResult(result: Result, response: IdentityResponse): Boolean {
        result.success(response.code.toString())
        return true
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "id_auth")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Only the handler is removed, which stops calls from reaching this plugin.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * Cleared during a configuration change. onReattachedToActivityForConfigChanges then stores
     * the recreated activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }
}
