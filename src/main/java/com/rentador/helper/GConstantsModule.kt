/*
 * Supplies React Native JavaScript with constants from the "GConstants" module: the path of the
 * app's external Downloads directory, a DOWNLOAD_CHANNEL value read from application metadata, and
 * three screen heights in dp. getConstants builds a new map on each call. The navigation bar
 * height is not measured directly; it is the real height minus the usable height, from the two
 * helpers below. Most lookups catch failures and store an empty string or 0.0 instead.
 */
package com.rentador.helper

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils

import java.lang.reflect.InvocationTargetException

class GConstantsModule(ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
  override fun getConstants(): MutableMap<String, Any> {
    val result = HashMap<String, Any>()

    // This can be null when shared storage is unavailable, so an empty string is stored and
    // JavaScript still receives the key.
    val externalFilesDir = reactApplicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    if (externalFilesDir != null) {
      result["DIRECTORY_DOWNLOADS"] = externalFilesDir.toString()
    } else {
      result["DIRECTORY_DOWNLOADS"] = ""
    }

    // 定义渠道
    try {
      // If the lookup throws, the catch stores an empty string.
      val channel: String = SensorsDataUtils.getApplicationMetaData(reactApplicationContext, "DOWNLOAD_CHANNEL")
      result["DOWNLOAD_CHANNEL"] = channel
    } catch (e: Throwable) {
      result["DOWNLOAD_CHANNEL"] = ""
    }

    // NAVIGATION_BAR_HEIGHT
    result["USABLE_SCREEN_HEIGHT"] = this.getAppUsableScreenHeightNative()
    result["NAVIGATION_BAR_HEIGHT"] = this.getNavigationBarHeightNative()
    result["REAL_SCREEN_HEIGHT"] = this.getRealScreenHeightNative()
    return result;
  }

  private fun getNavigationBarHeightNative(): Double {
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (Settings.Global.getInt(reactApplicationContext.contentResolver, "force_fsg_nav_bar", 0) != 0)) {
      return 0.0
    }
    val usableScreenHeight = this.getAppUsableScreenHeightNative()
    val realScreenHeight = getRealScreenHeightNative()
    return when {
      // For example, a real height of 780.0 and a usable height of 727.27 give 52.73. If the
      // usable height is equal or larger, 0.0 is returned.
      usableScreenHeight < realScreenHeight -> (realScreenHeight - usableScreenHeight)
      else -> 0.0
    }
  }

  /**
   * @return 可用屏幕高度 dp
   */
  private fun getAppUsableScreenHeightNative(): Double {
    try {

      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (Settings.Global.getInt(reactApplicationContext.contentResolver, "force_fsg_nav_bar", 0) != 0)) {
        return getRealScreenHeightNative()
      }

      val windowManager = reactApplicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val displayMetrics = DisplayMetrics()
      windowManager.defaultDisplay.getMetrics(displayMetrics)

      // This converts pixels to dp and rounds to two decimals: 2000 px at density 2.75 is
      // 727.2727…, times 100 rounds to 72727, and dividing by 100 gives 727.27.
      val ret = Math.round(displayMetrics.heightPixels / displayMetrics.density * 100)
      return ret.toDouble() / 100
    } catch (e: Throwable) {
      return 0.0
    }
  }

  /**
   * @return 真实屏幕高度 dp
   */
  private fun getRealScreenHeightNative(): Double {
    try {
      val windowManager = reactApplicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay
      var screenHeightPixels: Int
      // getRealSize includes the system decorations. Older versions call getRawHeight by
      // reflection, and if that fails the height stays 0, which gives a real height of 0.0.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        val realScreenSize = Point()
        display.getRealSize(realScreenSize)
        screenHeightPixels = realScreenSize.y
      } else {
        screenHeightPixels = 0
        try {
          val getRawH = Display::class.java.getMethod("getRawHeight")
          screenHeightPixels = getRawH.invoke(display) as Int
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        } catch (e: NoSuchMethodException) {
        }

      }
      val displayMetrics = DisplayMetrics()
      display.getMetrics(displayMetrics)

      // Dividing by density converts pixels to dp, so 2400 px at density 3.0 gives 800.0.
      val ret = screenHeightPixels / displayMetrics.density * 100
      return ret.toDouble() / 100
    } catch (e: Throwable) {
      return 0.0
    }
  }

  /**
   * JavaScript reaches these constants under this name.
   */
  override fun getName(): String {
    return "GConstants"
  }
}
