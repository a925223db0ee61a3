/*
 * Receives location updates and stores the latest fix in a shared Ref.ObjectRef, so whoever holds
 * that reference reads the newest location through it; the provider and status callbacks only log.
 */
package app.account.support

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import app.logging.Log2
import kotlin.jvm.internal.Ref

class LocationUpdateListener(private val locationHolder: Ref.ObjectRef<Location>) :
    LocationListener {
    override fun onLocationChanged(location: Location) {
        Log2.verbose("requestLocationUpdates onLocationChanged, location =$location")
        // Each update overwrites the previous one, with no filtering by accuracy or age.
        locationHolder.element = location
    }

    override fun onProviderDisabled(provider: String) {
        Log2.verbose("requestLocationUpdates, provider = $provider is disabled")
    }

    override fun onProviderEnabled(provider: String) {
        Log2.verbose("requestLocationUpdates, provider = $provider is enabled")
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Log2.verbose("requestLocationUpdates, provider = $provider, status =$status")
    }
}
