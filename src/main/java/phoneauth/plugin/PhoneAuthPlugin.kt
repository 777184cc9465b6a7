/*
 * Connects a phone-number one-tap login SDK to Flutter. Dart calls "prepare", "launch" and
 * "finish" on the method channel, and the SDK's token callbacks come back as small maps on the
 * event channel. The SDK helper exists only while Dart listens to the event stream: onListen
 * creates it and onCancel drops it. Method calls made before listening or after cancelling do
 * nothing but still report true. The token listener turns SDK result codes into the plugin's own
 * string codes, and privacyChecked is shared between the page's click listener and the failure
 * handler.
 */
package phoneauth.plugin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log

import androidx.core.content.ContextCompat

import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import com.squareup.moshi.Moshi

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PhoneAuthPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        EventChannel.StreamHandler {

    /**
     * Follows attach, detach and config-change callbacks. It is passed to getLoginToken and used
     * to post events on the UI thread, so while it is null no event reaches Dart.
     */
    private var activity: Activity? = null
    private var context: Context? = null

    private var methodChannel: MethodChannel? = null
    private var eventChannel: EventChannel? = null
    /**
     * Set in onListen and cleared in onCancel; every event post goes through this nullable sink.
     */
    private var eventSink: EventChannel.EventSink? = null

    /**
     * Created only in onListen, so prepareAuth and launchLoginPage reach the SDK only after Dart
     * has started listening.
     */
    private var authHelper: PhoneNumberAuthHelper? = null

    private val tokenListener by lazy { TokenResultHandler() }
    private val preLoginListener by lazy { PreLoginResultHandler() }
    /**
     * Built once on first use and shared by both token callbacks, which read only code and token
     * from the parsed TokenRet.
     */
    private val tokenRetAdapter by lazy {
        Moshi.Builder().build().adapter(TokenRet::class.java)
    }

    /**
     * Reset to false on every page build and updated by checkbox clicks. It is reported as "data"
     * only for failure codes 700000 and 700001.
     */
    private var privacyChecked = false

    /**
     * Closes the page, detaches both listeners and drops the reference. After this, prepare and
     * launch do nothing until onListen runs again.
     */
    private fun releaseAuthHelper() {
        authHelper?.quitLoginPage()
        authHelper?.setAuthListener(null)
        authHelper?.setUIClickListener(null)
        authHelper = null
    }

    /**
     * Colors and texts come from resources while an application context is attached, and from
     * inline literals otherwise. The rest of the layout is fixed values handed to the SDK builder.
     */
    private fun buildAuthUiConfig(): AuthUIConfig {
        val allTextColor: Int
        val secondTextColor: Int
        val btnTextColor: Int
        val allBgColor: Int
        val oneTapSignTxt: String
        val otherNSignTxt: String
        val ctx = context
        if (ctx != null) {
            allTextColor = ContextCompat.getColor(ctx, R.color.fp_pna_text_color0)
            secondTextColor = ContextCompat.getColor(ctx, R.color.fp_pna_text_color1)
            btnTextColor = ContextCompat.getColor(ctx, R.color.fp_pna_text_color2)
            allBgColor = ContextCompat.getColor(ctx, R.color.fp_pna_all_bg_color)
            oneTapSignTxt = ctx.getString(R.string.fp_pna_one_tap_sign)
            otherNSignTxt = ctx.getString(R.string.fp_pna_other_n_sign)
        } else {
            allTextColor = Color.parseColor("#333333")
            secondTextColor = Color.parseColor("#BFBEAF")
            btnTextColor = Color.parseColor("#EFEDE1")
            allBgColor = Color.parseColor("#F5F4EE")
            oneTapSignTxt = "一键登录/注册"
            otherNSignTxt = "其他号码登录"
        }

        // Runs before the builder, so every launch passes false to setPrivacyState and a stale
        // tick from an earlier page is discarded.
        privacyChecked = false
        return AuthUIConfig.Builder()
                .setStatusBarHidden(false)
                .setStatusBarColor(allBgColor)
                .setWebViewStatusBarColor(allBgColor)
                .setLightColor(true)
                .setBottomNavColor(allBgColor)
                .setNavHidden(true)
                .setWebNavColor(Color.parseColor("#222222"))
                .setLogoOffsetY_B(342)
                .setLogoImgPath("fp_pna_app_logo")
                .setNumFieldOffsetY_B(282)
                .setNumberSizeDp(24)
                .setNumberColor(allTextColor)
                .setSloganOffsetY_B(264)
                .setSloganTextSizeDp(12)
                .setSloganTextColor(secondTextColor)
                .setLogBtnOffsetY_B(198)
                .setLogBtnWidth(216)
                .setLogBtnHeight(48)
                .setLogBtnTextSizeDp(18)
                .setLogBtnTextColor(btnTextColor)
                .setLogBtnText(oneTapSignTxt)
                .setLogBtnToastHidden(false)
                .setLogBtnBackgroundPath("fp_pna_bg_shape0")
                .setSwitchOffsetY_B(102)
                .setSwitchAccTextSizeDp(16)
                .setSwitchAccTextColor(allTextColor)
                .setSwitchAccText(otherNSignTxt)
                .setPrivacyOffsetY_B(42)
                .setPrivacyTextSizeDp(12)
                .setCheckBoxWidth(18)
                .setCheckBoxHeight(18)
                .setCheckedImgPath("fp_pna_ic_cb_checked")
                .setUncheckedImgPath("fp_pna_ic_cb_uncheck")
                .setPrivacyState(privacyChecked)
                .setAppPrivacyColor(secondTextColor, allTextColor)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne("《用户协议》", "https://www.app.example/xx01x01x0/yhxy")
                .setAppPrivacyTwo("《隐私政策》", "https://www.app.example/xx01x01x0/yszq")
                .setPageBackgroundPath("fp_pna_bg_cd1")
                .create()
    }

    private fun prepareAuth(clientKey: String?) {
        // Logs only whether the key is empty, never the key itself.
        log.debug("Passed in PNA clientKey: ${if (clientKey.isNullOrEmpty()) "<empty>" else "<hidden>"}")

        // Does nothing when no helper exists yet.
        authHelper?.apply {
            setAuthSDKInfo(clientKey)
            checkEnvAvailable(2)
        }
    }

    private fun launchLoginPage() {
        authHelper?.apply {
            setAuthUIConfig(buildAuthUiConfig())
            setUIClickListener { code, _, json ->
                log.debug("AuthControlUI.onClick -> code: $code, json: $json")
                // checkbox toggled: remember its state
                if (code == "700003") {
                    // This is a substring test, so any "true" anywhere in the click JSON marks the
                    // box as checked.
                    privacyChecked = json.contains("true")
                }
            }
            // Uses whatever activity is attached at this moment, which may be null.
            getLoginToken(activity, 5000)
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Kept for resource lookups in buildAuthUiConfig and for creating the helper in onListen.
        context = flutterPluginBinding.applicationContext

        eventChannel =
                EventChannel(flutterPluginBinding.binaryMessenger, "example.app/pn_auth/event").apply {
                    setStreamHandler(this@PhoneAuthPlugin)
                }

        methodChannel =
                MethodChannel(flutterPluginBinding.binaryMessenger, "example.app/pn_auth/method").apply {
                    setMethodCallHandler(this@PhoneAuthPlugin)
                }
    }

    /**
     * Unlike releaseAuthHelper, this neither closes a shown login page nor clears the UI click
     * listener.
     */
    override fun onCancel(arguments: Any?) {
        eventSink = null
        authHelper?.setAuthListener(null)
        authHelper = null
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel?.setStreamHandler(null)
        eventChannel = null

        methodChannel?.setMethodCallHandler(null)
        methodChannel = null

        context = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
        try {
            // If getInstance throws, the assignment is skipped and authHelper keeps its previous
            // value, while the sink stays set.
            authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener)
        } catch (e: Throwable) {
            log.exception(e)
        }
    }

    /**
     * Each known method answers success(true), or success(false) when a Throwable is caught; Dart
     * never receives an error result.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "prepare" -> {
                try {
                    // May be null when Dart omits the argument; it is passed on unchanged.
                    val clientKey = call.argument<String>("clientKey")
                    prepareAuth(clientKey)
                    result.success(true)
                } catch (e: Throwable) {
                    log.exception(e)
                    result.success(false)
                }
            }

            "launch" -> {
                try {
                    launchLoginPage()
                    result.success(true)
                } catch (e: Throwable) {
                    log.exception(e)
                    result.success(false)
                }
            }

            "finish" -> {
                try {
                    releaseAuthHelper()
                    result.success(true)
                } catch (e: Throwable) {
                    log.exception(e)
                    result.success(false)
                }
            }

            else -> result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * An inner class, so it reads the plugin's privacyChecked, authHelper, activity and eventSink
     * directly.
     */
    private inner class TokenResultHandler : TokenResultListener {
        override fun onTokenFailed(json: String?) {
            log.error("stupidAllInOneListener.onTokenFailed -> $json")

            // A null json becomes the text "null" before parsing. A parse failure leaves tokenRet
            // null, which falls through to the else branch.
            val tokenRet: TokenRet? = try {
                tokenRetAdapter.fromJson(json.toString())
            } catch (e: Throwable) {
                log.exception(e)
                null
            }

            val sinkMap = mutableMapOf<String, Any?>()
            // For example, code 700001 with the box ticked posts {code: "4", data: "true"}. Any
            // other code, or an unparsable payload, posts {code: "-2"}.
            when (tokenRet?.code) {
                "700000",
                "700001",
                -> {
                    sinkMap["code"] = "4"
                    sinkMap["data"] = privacyChecked.toString()
                }

                else -> {
                    sinkMap["code"] = "-2"
                }
            }
            // The event is posted only when an activity is attached, and always from its UI
            // thread.
            activity?.run {
                runOnUiThread {
                    postFailedResult(sinkMap)
                }
            }
        }

        override fun onTokenSuccess(json: String?) {
            log.debug("stupidAllInOneListener.onTokenSuccess -> $json")

            val tokenRet: TokenRet? = try {
                tokenRetAdapter.fromJson(json.toString())
            } catch (e: Throwable) {
                log.exception(e)
                null
            }

            val sinkMap = mutableMapOf<String, Any?>()
            // 600024 posts "1" and starts page acceleration, 600001 posts "2", 600000 posts "3"
            // with the token, and any other parsed or null code posts "-1".
            when (tokenRet?.code) {
                "600024" -> {
                    sinkMap["code"] = "1"
                    // The preLoginListener callbacks only log, so acceleration results never reach
                    // Dart.
                    authHelper?.accelerateLoginPage(2000, preLoginListener)
                }

                "600001" -> {
                    sinkMap["code"] = "2"
                }

                "600000" -> {
                    sinkMap["code"] = "3"
                    // 保存参数
                    sinkMap["data"] = tokenRet?.token

                    // Once the token is in the map, the loading indicator is hidden and the page
                    // is closed.
                    authHelper?.apply {
                        hideLoginLoading()
                        quitLoginPage()
                    }
                }

                "600015" -> {
                    // No "code" is set on this path, so Dart receives an empty map.
                    authHelper?.apply {
                        hideLoginLoading()
                    }
                }

                else -> {
                    sinkMap["code"] = "-1"
                }
            }
            activity?.run {
                runOnUiThread {
                    postSuccessResult(sinkMap)
                }
            }
        }

        /**
         * Both post helpers behave the same; toMap hands the sink a new read-only copy rather than
         * the mutable map.
         */
        private fun postFailedResult(sinkMap: MutableMap<String, Any?>) {
            eventSink?.success(sinkMap.toMap())
        }

        private fun postSuccessResult(sinkMap: MutableMap<String, Any?>) {
            eventSink?.success(sinkMap.toMap())
        }
    }

    /**
     * Not inner, because it touches no plugin state and only logs.
     */
    private class PreLoginResultHandler : PreLoginResultListener {

        override fun onTokenFailed(s: String?, s1: String?) {
            log.error("stupidPreLoginListener.onTokenFailed -> s0: $s, s1: $s1")
        }

        override fun onTokenSuccess(s: String?) {
            log.debug("stupidPreLoginListener.onTokenSuccess -> $s")
        }
    }

    /**
     * Every method passes through the isDebugBuild gate. With the companion's lazy returning
     * false, none of them print anything.
     */
    private class PluginLog {

        fun debug(msg: String) {
            printDebug(msg)
        }

        fun error(msg: String) {
            printError(msg)
        }

        fun exception(throwable: Throwable) {
            printException(throwable)
        }

        /**
         * Both values delegate to the companion's shared lazies, so all instances use one tag and
         * one flag.
         */
        private val logTag: String by logTagLazy
        private val isDebugBuild: Boolean by isDebugBuildLazy

        private fun printDebug(msg: String) {
            if (isDebugBuild) {
                Log.d(logTag, msg)
            }
        }

        private fun printError(msg: String) {
            if (isDebugBuild) {
                Log.e(logTag, msg)
            }
        }

        private fun printException(throwable: Throwable) {
            if (isDebugBuild) {
                Log.e(logTag, "", throwable)
            }
        }
    }

    companion object {
        // logging is switched off
        private val isDebugBuildLazy = lazy {
            false
        }

        private val logTagLazy = lazy {
            // The tag is the plugin's simple class name.
            PhoneAuthPlugin::class.java.simpleName
        }

        /**
         * A single logger shared by the plugin and both listener classes.
         */
        private val log = PluginLog()
    }
}
