/*
 * Checks, under Robolectric, what the GConstants native module exposes: one module and no views,
 * the downloads folder, the download channel from the app's meta-data, and screen heights in dp.
 * Each test changes shadowed Android state (storage state, package meta-data, display size, a
 * global setting) and then reads the constants again.
 */
package com.rentador.helper

import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class GConstantsModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val context = ReactApplicationContext(app)

  /**
   * Builds a new package and module on every call, so each read sees the state the test has just
   * changed.
   */
  private fun constants() = (GConstantsPackage().createNativeModules(context).single() as GConstantsModule).constants

  @Test
  fun registersOneModuleNamedGConstantsAndNoViews() {
    assertEquals(listOf("GConstants"), GConstantsPackage().createNativeModules(context).map { it.name })
    assertEquals(0, GConstantsPackage().createViewManagers(context).size)
  }

  @Test
  fun downloadsIsTheExternalDownloadFolderOrEmpty() {
    assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(), constants()["DIRECTORY_DOWNLOADS"])
    // With external storage in an "unknown" state, the folder is reported as an empty string.
    ShadowEnvironment.setExternalStorageState("unknown")
    assertEquals("", constants()["DIRECTORY_DOWNLOADS"])
  }

  @Test
  fun channelIsTheMetaDataAsTextOrEmpty() {
    assertEquals("", constants()["DOWNLOAD_CHANNEL"])
    val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
    info.metaData = Bundle().apply { putString("DOWNLOAD_CHANNEL", "huawei") }
    assertEquals("huawei", constants()["DOWNLOAD_CHANNEL"])
    info.metaData = Bundle().apply { putInt("DOWNLOAD_CHANNEL", 1001) }
    // An Int meta-data value comes back as its decimal text.
    assertEquals("1001", constants()["DOWNLOAD_CHANNEL"])
  }

  @Test
  @Config(qualifiers = "w411dp-h780dp-xxhdpi")
  fun heightsInDp() {
    val display = shadowOf(ShadowDisplay.getDefaultDisplay())
    display.setRealHeight(2484)
    // xxhdpi is density 3, so 2484 px gives 828 dp real, h780dp gives 780 usable, and the bar is
    // their difference, 48.
    assertEquals(listOf(828.0, 780.0, 48.0), heights())
    display.setHeight(2000)
    // 2000 px / 3 is 666.666…, expected as 666.67, so heights are rounded to two decimals.
    assertEquals(666.67, constants()["USABLE_SCREEN_HEIGHT"])
    Settings.Global.putInt(app.contentResolver, "force_fsg_nav_bar", 1)
    // With this global set to 1, usable height is expected to equal real height and the bar height
    // to be 0.
    assertEquals(listOf(828.0, 828.0, 0.0), heights())
  }

  private fun heights() = constants().let { c -> listOf("REAL_SCREEN_HEIGHT", "USABLE_SCREEN_HEIGHT", "NAVIGATION_BAR_HEIGHT").map { c[it] } }
}
