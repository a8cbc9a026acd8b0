/*
 * Sets up process-wide state when the app starts: stores the application context in a companion
 * field, initializes MMKV, then registers a global EasyHttp configuration whose host and logging
 * come from the subclass's baseUrl and getDebug. initRefresh replaces the shared SmartRefresh
 * classic header and footer texts; onCreate does not call it, so a subclass must invoke it itself.
 */
package com.melsatra.bowenjoblibrary.base

import android.app.Application
import android.content.Context

import com.melsatra.bowenjoblibrary.http.RequestHandler
import com.melsatra.bowenjoblibrary.http.RequestServer
import com.hjq.http.EasyConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tencent.mmkv.MMKV

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

abstract class JobApplication : Application() {
    /**
     * Read once during onCreate, so a different value returned later never reaches the request
     * configuration.
     */
    abstract fun baseUrl(): String
    abstract fun getDebug(): Boolean
    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup; reading context before onCreate runs throws, since it
        // is lateinit.
        context = applicationContext
        //初始mmkv
        MMKV.initialize(this)
        initEasyConfig()
    }

    private fun initEasyConfig() {

        // Only the connect timeout is shortened, to 3 seconds; read and write timeouts keep
        // OkHttp's defaults.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(3000, TimeUnit.MILLISECONDS)
            .build()
        EasyConfig.with(okHttpClient)
            // 是否打印日志
            .setLogEnabled(getDebug())
            .setHandler(RequestHandler())
            // 设置服务器配置
            .setServer(RequestServer(baseUrl()))
            // 设置请求重试次数
            .setRetryCount(1)
            .into()
    }

    fun initRefresh() {
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以刷新"
         ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新"
        ClassicsHeader.REFRESH_HEADER_LOADING ="正在加载"
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新"
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成"
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败"
        ClassicsHeader.REFRESH_HEADER_UPDATE ="上次更新 M-d HH:mm"
        ClassicsHeader.REFRESH_HEADER_SECONDARY ="释放进入二楼"

//刷新脚
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多"
        ClassicsFooter.REFRESH_FOOTER_RELEASE ="释放立即加载"
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载"
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新"
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成"
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败"
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "全部加载完成"
    }
    companion object {
        lateinit var context: Context
    }
}
