/*
 * Runs the launch screen: onCreate makes the window full-screen, then compares a stored version
 * string with "3.1.6". A mismatch counts as a first launch and shows WelcomeAlertDialog. A match
 * runs the signature check, and on success that check calls jumpToMain. jumpToMain does nothing
 * while firstLaunch is true. Otherwise it waits 1.5 seconds, opens MainActivity only for a
 * logged-in user, and finishes this screen either way. The version check asks the server for the
 * latest version, then either forces an update, offers an optional one, or moves on to jumpToMain.
 */
package com.elsavel.whtc.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.allenliu.versionchecklib.callback.OnCancelListener
import com.allenliu.versionchecklib.core.http.HttpParams
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder
import com.allenliu.versionchecklib.v2.builder.UIData
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener
import com.base.net.http.ApiConfig
import support.rxkit.core.transform.RxSchedulers
import com.gyf.immersionbar.ImmersionBar
import com.elsavel.whtc.application.BaseApplication
import com.elsavel.whtc.callback.CheckViewObserver
import com.elsavel.whtc.callback.OptionClickListener
import com.elsavel.whtc.dialog.WelcomeAlertDialog
import com.elsavel.whtc.model.VersionCheckRespModel
import com.elsavel.whtc.storage.CacheUtils
import com.elsavel.whtc.util.LoginChecker
import com.elsavel.whtc.utils.JsonUtils
import com.elsavel.whtc.utils.SignatureChecker
import com.elsavel.whtc.utils.VersionUtils
import com.cysatix.whtc.R
import com.cysatix.whtc.activity.MainActivity

class WelcomeActivity : BaseActivity() {

    /**
     * On message 0 it reports a location failure, marks location as done and moves on to
     * jumpToMain; any other message is consumed with no action.
     */
    private val mHandler: Handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 0) {
                showMessage("定位失败,请开启gps")
                locationSuccess = true
                jumpToMain()
            }
            return true
        }
    })

    private var locationSuccess = false
    private var checkOver = false
    /**
     * Set in onCreate; while true, jumpToMain returns without scheduling anything.
     */
    private var firstLaunch = false

    override fun getLayoutId() = R.layout.activity_welcome

    private fun check() {
        api.checkView("randomStr").compose(RxSchedulers.observableIO2Main(this)).subscribe(CheckViewObserver(this))
    }

    private fun buildUpdateDialog(respModel: VersionCheckRespModel): UIData? {
        val uiData: UIData = UIData.create()
        uiData.setTitle("版本升级")
        val versionData = respModel.data
        val url = versionData.downloadurl
        uiData.setDownloadUrl(url)
        val newVersion = versionData.versioncode
        val versionMsg = versionData.versionmsg
        var versionCheckMsg = ""
        // The two values are joined with no separator, e.g. versioncode "3.2.0" and versionmsg
        // "Bug fixes" give "3.2.0Bug fixes".
        versionCheckMsg += "$newVersion"
        versionCheckMsg += "$versionMsg"
        uiData.setContent(versionCheckMsg)
        return uiData
    }

    /**版本检测*/
    private fun checkVersion() {
        val httpParams = HttpParams()
        httpParams.put("osType", "1")
        httpParams.put("regionid", "001001")
        var builder = AllenVersionChecker.getInstance().requestVersion().setRequestParams(httpParams)
            .setRequestUrl(ApiConfig.getServerUrl() + "app/version")
            .request(object : RequestVersionListener {
                override fun onRequestVersionFailure(message: String) {
                    showMessage("检查更新失败，请退出检查网络后重试")
                    Log.i("test", "message:$message")
                }

                override fun onRequestVersionSuccess(
                    v: DownloadBuilder,
                    result: String
                ): UIData? {
                    var respModel = JsonUtils.parseObject(result, VersionCheckRespModel::class.java)
                    val version = VersionUtils.getVersion(selfContext)
                    val data = respModel!!.data
                    // A negative comparison is taken to mean the installed version is below
                    // versioncode, so an update dialog is returned; otherwise the user is told the
                    // app is current and startup moves on with no dialog.
                    if (VersionUtils.compareVersion(version, data.versioncode) < 0) {
                        var version1 = VersionUtils.getVersion(selfContext)
                        // At or below ndlowestversion the update is forced, and the force-update
                        // callback exits the app. Above it the update is optional, and cancelling
                        // lets startup continue.
                        if (VersionUtils.compareVersion(version1, data.ndlowestversion) <= 0) {
                            v.setForceUpdateListener(object : ForceUpdateListener {
                                override fun onShouldForceUpdate() {
                                    exitApp2()
                                }
                            })
                        } else {
                            v.setOnCancelListener(object : OnCancelListener {
                                override fun onCancel() {
                                    checkOver = true
                                    jumpToMain()
                                }
                            })
                        }
                        return buildUpdateDialog(respModel)
                    } else {
                        showMessage("已是最新版本")
                        checkOver = true
                        jumpToMain()
                        return null
                    }
                }
            })
        // Downloads go to a whtc folder under the app's external files directory. When
        // getExternalFilesDir returns null, the external storage root is used instead.
        val downloadBase = selfContext.getExternalFilesDir(null) ?: Environment.getExternalStorageDirectory()
        builder.setDownloadAPKPath("${downloadBase}/whtc/")
        builder.executeMission(selfContext)
    }

    private fun exitApp2() {
        BaseApplication.getInstance().exitApp()
    }

    private fun checkSignature() {
        // A passing check goes straight to jumpToMain; a failing one only shows the checker's
        // error tips, so the screen stays open.
        var sc = SignatureChecker(this, "18:A9:7C:19:7C:1A:F6:84:CD:D2:EB:BC:D0:03:97:40:44:99:6B:EB")
        if (sc.check()) {
            jumpToMain()
        } else {
            sc.showCheckErrorTips()
        }
    }

    @Synchronized
    private fun jumpToMain() {
        // On a first launch this returns at once, so none of the callers leave the screen.
        if (firstLaunch) return
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // finish runs whether or not the user is logged in, so a logged-out user leaves
                // this screen without MainActivity being opened.
                if (LoginChecker.isLogin(this@WelcomeActivity))
                    this@WelcomeActivity.startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                finish()
            }
        }, 1500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trans(3)

        // Lays content under a transparent status bar in full-screen mode.
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().fullScreen(true).init()

        val lastVersion = CacheUtils.getData("KEY_FIRST_LAUNCH_VERSION", "")
        // firstLaunch is true unless the stored value is exactly the String "3.1.6". The default
        // "", an older value such as "3.1.5", or a non-String value (cast to null) all count as a
        // first launch.
        firstLaunch = !TextUtils.equals(lastVersion as? String, "3.1.6")
        if (firstLaunch) {
            var dialog = WelcomeAlertDialog(this)
            dialog.setOnOptionClickListener(OptionClickListener(this, dialog))
            dialog.show()
        } else {
            checkSignature()
        }
    }

}
