/*
 * Finds the device position and reports it, with a one-line address, to a stored callback.
 * getLocation either geocodes the cached fix or calls initLocation. initLocation picks a provider
 * and uses the last known location if there is one; otherwise it registers mListener for a single
 * update. Geocoding always runs on a new thread, so the callback is invoked off the calling
 * thread, with an empty address if the lookup fails. The callback and the application context are
 * object fields shared by all these paths.
 */
package cn.telroto.lark.utils

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object LocationUtil {
    private var locationManager: LocationManager? = null
    private var locationProvider: String? = null// 位置提供器，GPS或是NetWork
    private var mLocation: Location? = null
    private val es: ExecutorService = Executors.newScheduledThreadPool(30)
    private var locationCallback: ListenerUtils.LocationCallBack? = null
    private var appContext: Context? = null
    fun getLocation(context: Context, callback: ListenerUtils.LocationCallBack) {
        // mLocation is set only by mListener, so a fix taken from getLastKnownLocation is not
        // cached and the next call runs initLocation again.
        if (mLocation == null) {
            initLocation(context, callback)
        } else {
            // The callback passed here replaces the one stored by an earlier call.
            locationCallback = callback
            getLocationAddress(context, mLocation!!)
        }
    }

    fun initLocation(context: Context, callback: ListenerUtils.LocationCallBack) {
        locationCallback = callback
        // The application context is kept so that onLocationChanged, which receives no context,
        // can still geocode.
        appContext = context.applicationContext
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager!!.getProviders(true)
        // The network provider is preferred when both it and GPS are enabled.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER
        } else {
            // With no enabled provider the callback is never called.
            Toast.makeText(context, "没有可用的位置提供器", Toast.LENGTH_SHORT).show()
            return
        }
        val location = locationManager!!.getLastKnownLocation(locationProvider)
        if (location != null) {
            getLocationAddress(context, location)
        } else {
            // Updates are requested with 0 ms and 0 m thresholds; the first fix is cached in
            // mLocation, the updates are removed and the callback gets that fix.
            locationManager!!.requestLocationUpdates(locationProvider, 0, 0f, mListener)
        }
    }

    var mListener: LocationListener = object : LocationListener {
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
        override fun onLocationChanged(location: Location) {
            mLocation = location
            locationManager?.removeUpdates(this)
            getLocationAddress(appContext!!, location)
        }
    }

    fun getLocationAddress(context: Context, location: Location) {
        val geocoder = Geocoder(context, Locale.getDefault())
        Thread(Runnable {
            try {
                val addList =
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                // Only the first of at most one result is used; an empty list throws and lands in
                // the catch, which reports an empty address.
                locationCallback!!.callback(location, addList[0].getAddressLine(0))
            } catch (e: Exception) {
                locationCallback!!.callback(location, "")
                e.printStackTrace()
            }
        }).start()

    }
}
