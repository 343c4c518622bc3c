// Stand-in for SensorsDataUtils of the Sensors Analytics SDK, whose served versions lack this member:
// reads the app's own <meta-data> value for a key, as text.
package com.sensorsdata.analytics.android.sdk.util

import android.content.Context
import android.content.pm.PackageManager

object SensorsDataUtils {
  fun getApplicationMetaData(context: Context, key: String): String {
    val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    // A number in the manifest arrives as an Int; a missing key or no meta-data gives "".
    return info.metaData?.get(key)?.toString() ?: ""
  }
}
