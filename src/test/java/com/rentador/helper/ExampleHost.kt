package com.rentador.helper

import android.os.Bundle
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The start: plays the React Native app's part, as README.md shows. Not a test: `mvn test` skips it.
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
  @Test
  fun run() {
    System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
    val app = RuntimeEnvironment.getApplication()
    System.getProperty("channel")?.let { channel ->
      // As the app's manifest would store it: a number as a number.
      shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
        Bundle().apply { channel.toIntOrNull()?.let { putInt("DOWNLOAD_CHANNEL", it) } ?: putString("DOWNLOAD_CHANNEL", channel) }
    }
    val context = ReactApplicationContext(app)
    val reactPackage = GConstantsPackage()
    for (module in reactPackage.createNativeModules(context)) {
      println("NativeModules.${module.name} = ${(module as BaseJavaModule).constants}")
    }
    println("${reactPackage.createViewManagers(context).size} view managers")
  }
}
