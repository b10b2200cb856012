/*
 * Asks the Play services settings client whether the device's location settings meet a
 * high-accuracy request. If they do not and the failure can be resolved, it shows the system
 * dialog, whose outcome arrives in the activity's onActivityResult with
 * BaseActivity.REQUEST_LOCATION. Both listeners are bound to the activity, so they are dropped
 * when it stops.
 */
package com.seldedor.poptv.core.Utils

import android.app.Activity

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.seldedor.poptv.core.base.BaseActivity

object GoogleLocationSettingChange {
    fun onGPSLocationsSetting(actvity:Activity) {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Intervals are in milliseconds: updates every 30 seconds, and no faster than every 5
        // seconds.
        locationRequest.interval = 30 * 1000.toLong()
        locationRequest.fastestInterval = 5 * 1000.toLong()
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        val result = LocationServices.getSettingsClient(actvity).checkLocationSettings(builder.build())
        result.addOnSuccessListener(actvity) {
            // All location settings are satisfied. The client can initialize
            // location requests here.
        }
        // Failures that are not a ResolvableApiException are ignored, and no dialog is shown for
        // them.
        result.addOnFailureListener(
            actvity
        ) { e ->
            if (e is ResolvableApiException) {
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().

                    e.startResolutionForResult(
                        actvity, BaseActivity.REQUEST_LOCATION
                    )
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }
}
