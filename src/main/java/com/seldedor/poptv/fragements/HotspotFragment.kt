/*
 * Shows points from a JSON array as markers on a map held in a child map fragment. onViewCreated
 * finds that child fragment and forwards create and resume to it. mapCreate runs after location
 * permission request 1002 is granted, or from initMapView. It fetches the map asynchronously,
 * stores it in googleMap and sets its UI. updateMap then reads each entry's coordinates, picks a
 * title and icon from popspots_type, and passes each point to setMarker. setMarker adds the
 * marker, a navigation handler for info-window taps and a custom info window from
 * build_info_window. googleMap stays null until the async callback runs, so updateMap and
 * setMarker need that callback to have run first.
 */
package com.seldedor.poptv.fragements

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.databinding.DndFragmentPopspotsBinding
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import org.json.JSONArray

class HotspotFragment() : BaseFragment2<DndFragmentPopspotsBinding>(DndFragmentPopspotsBinding::inflate) {
    /**
     * Set only inside the getMapAsync callback in mapCreate; setMarker does nothing while this is
     * null.
     */
    var googleMap: GoogleMap? = null
    /**
     * Looked up by R.id.map in setUPView; if it stays null, mapCreate never gets a map.
     */
    var mMapView: SupportMapFragment? = null

    companion object {
        const val SCREEN_NAME = "HotspotScreen"
        private const val EX_SCREEN = "ex_screen"

        /**
         * Returns the class name with a bundle holding ex_screen=HotspotScreen, so a caller can
         * build this fragment by name.
         */
        fun getFragment(): Pair<String, Bundle?> {
            val bundle = Bundle()
            bundle.putString(EX_SCREEN, SCREEN_NAME)
            return Pair(HotspotFragment::class.java.name, bundle)
        }
    }

    /**
     * setUPView must run before mapCreate can work, because it fills mMapView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpMenu()
        setUPView(savedInstanceState)
        observeData()
    }

    private fun observeData() {

    }

    private fun setUPView(savedInstanceState: Bundle?) {
        try {
            // If the fragment found under R.id.map is another type, the cast throws and the catch
            // below handles it.
            mMapView = childFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment?
            mMapView?.onCreate(savedInstanceState)
            mMapView?.onResume()
            // Sets up the map classes, such as BitmapDescriptorFactory, that setMarker uses to
            // build icons.
            MapsInitializer.initialize(requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpMenu() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1002 is handled; results for any other code are ignored.
        when (requestCode) {
            // location permission request
            1002 -> {
                // An empty result array, as from a cancelled request, counts as denied; only the
                // first entry is checked.
                if (grantResults.size > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mapCreate("")
                } else {
                    val msg = getString(R.string.p2p_receiver_gps_no_permission_prompt)
                    POPTVApplication.instance!!.showAlertToEnablePermissionFinishActivity(requireActivity(),
                            getString(R.string.app_setting), msg, null, 1002)
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * searchText is not read; initMapView and the permission handler both pass an empty string.
     */
    @Synchronized
    fun mapCreate(searchText: String) {
        try {
            // If Play Services is unavailable, getMapAsync is never called and googleMap stays
            // null.
            if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                mMapView?.getMapAsync { mMap ->
                    googleMap = mMap

                    mMap?.apply {
                        uiSettings.isMapToolbarEnabled = false
                        googleMap!!.uiSettings.isCompassEnabled = true
                        googleMap!!.uiSettings.isZoomControlsEnabled = false
                        googleMap!!.uiSettings.isMyLocationButtonEnabled = true
                        // Both fine and coarse location must be granted before the my-location
                        // layer is turned on; enabling it without permission throws a
                        // SecurityException.
                        if (ActivityCompat.checkSelfPermission(POPTVApplication.appContext!!,
                                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(POPTVApplication.appContext!!,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            googleMap!!.isMyLocationEnabled = true
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clears every marker and overlay from an existing map, then requests the map again through
     * mapCreate.
     */
    @Synchronized
    private fun initMapView(tag: String, navigatetotheuserlocation: Boolean) {

        try {

            if (googleMap != null) {
                googleMap!!.clear()
            }
            mapCreate("")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A null array does nothing. One try wraps the whole loop, so a missing key or a bad number in
     * any entry stops all later entries.
     */
    fun updateMap(mJSonArray: JSONArray?, navigatetotheuserlocation: Boolean) {
        if (mJSonArray == null) {
            return
        }

        try {
            val count = mJSonArray!!.length()
            for (i in 0 until count) {

                val jsonobject = mJSonArray!!.getJSONObject(i)

                // getString throws when "lat" or "lang" is missing; both must be non-empty to go
                // on.
                if (jsonobject.getString("lat").length > 0 && jsonobject.getString("lang").length > 0) {
                    if (jsonobject.getString("lat").contains("null")) {
                    } else {
                        val mLatitute = jsonobject.getString("lat").toDouble()
                        val mLongitute = jsonobject.getString("lang").toDouble()

                        // Only the point where latitude and longitude are both zero is skipped;
                        // points in every hemisphere are shown.
                        if (mLatitute != 0.0 || mLongitute != 0.0) {
                            // The camera moves to each shown point in turn at zoom 17. With three
                            // points, it ends centred on the third.
                            if (navigatetotheuserlocation == true) {
                                var loc: LatLng? = null
                                if (mLatitute != 0.0 || mLongitute != 0.0) {
                                    loc = LatLng(mLatitute, mLongitute)
                                }

                                if (loc != null) {
                                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(loc!!,
                                            17f)
                                    googleMap!!.animateCamera(cameraUpdate)
                                }
                            }
                            GlobalMethod.getisLarge(getContext())

                            // An address is used only when the key exists and is non-empty;
                            // otherwise setMarker gets "" and adds no snippet.
                            var mAddress = ""
                            if (jsonobject.has("popspots_address")
                                    && !TextUtils.isEmpty(jsonobject.getString("popspots_address")))
                                mAddress = jsonobject.getString("popspots_address")

                            var mTitle = ""
                            var mImageResourceType = 0
                            // Types are compared ignoring case, so "USER" matches. User points get
                            // an empty title, moving points get the popspots pin, and any other
                            // type gets an icon chosen by getisLarge.
                            if (jsonobject.getString("popspots_type").equals("user", ignoreCase = true)) {
                                // An empty title makes setMarker add a marker without a title, so
                                // no info window opens for it.
                                mTitle = ""
                                if (GlobalMethod.getisLarge(getContext())) {
                                    mImageResourceType = R.drawable.users_pin_big
                                } else {
                                    mImageResourceType = R.drawable.users_pin_big
                                }
                            } else if (jsonobject.getString("popspots_type").equals("moving", ignoreCase = true)) {
                                // trim with it <= ' ' strips leading and trailing spaces and
                                // control characters.
                                mTitle = jsonobject.getString("popspots_name").trim { it <= ' ' }
                                mImageResourceType = R.drawable.popspots_pin
                            } else {
                                mTitle = jsonobject.getString("popspots_name").trim { it <= ' ' }
                                if (GlobalMethod.getisLarge(getContext())) {
                                    mImageResourceType = R.drawable.hotspot_pin_big
                                } else {
                                    mImageResourceType = R.drawable.bluemarker
                                }
                            }

                            setMarker(mTitle,
                                    mAddress,
                                    mImageResourceType,
                                    mLatitute,
                                    mLongitute)

                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Each call sets map-wide options again and replaces the single info-window click listener and
     * adapter, so the last call's handlers apply to all markers.
     */
    private fun setMarker(Title: String, POPSPOTSADDRESS: String, Image: Int, latitue: Double, longtitue: Double) {
        try {
            if (googleMap != null) {
                var latLng: LatLng
                latLng = LatLng(latitue, longtitue)
                // The my-location button that mapCreate turned on is turned off as soon as a
                // marker is placed.
                googleMap!!.uiSettings.isMyLocationButtonEnabled = false
                googleMap!!.isIndoorEnabled = true
                googleMap!!.setOnInfoWindowClickListener { arg0 ->
                    try {
                        if (arg0.title != null) {
                            // Builds the navigation URI from the tapped marker's position; for
                            // latitude 12.5 and longitude 77.6 it gives
                            // "google.navigation:q=12.5,77.6".
                            val mUri = Uri.parse("google.navigation:q=" + arg0.position.latitude + "," + arg0.position.longitude)
                            // With no network, a tap on the info window does nothing.
                            if (GlobalMethod.isNetworkAvailable(requireActivity())) {
                                val mapIntent = Intent(Intent.ACTION_VIEW, mUri)
                                mapIntent.addFlags(0)
                                mapIntent.setPackage("com.google.android.apps.maps")
                                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
                                // When no installed activity matches the package and class on the
                                // intent, the intent is not started, which avoids
                                // ActivityNotFoundException.
                                if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
                                    startActivity(mapIntent)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A marker with no title gets only its icon and position. A titled marker also
                // gets a snippet when an address is given.
                if (Title.isEmpty()) {
                    googleMap!!.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Image)).position(latLng))
                } else if (Title.isNotEmpty()) {

                    if (TextUtils.isEmpty(POPSPOTSADDRESS)) {
                        googleMap!!.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Image)).position(latLng).title(Title))
                    } else {
                        googleMap!!.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Image))
                                .position(latLng).snippet(POPSPOTSADDRESS).title(Title))
                    }
                    // The adapter is set only from titled markers. Returning null from
                    // getInfoWindow keeps the default frame, and getInfoContents supplies what
                    // goes inside it.
                    googleMap!!.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {

                        override fun getInfoWindow(marker: Marker): View? {
                            return null
                        }

                        override fun getInfoContents(marker: Marker): View? {
                            // Markers without a title get null, which falls back to the default
                            // contents.
                            if (!TextUtils.isEmpty(marker.title)) {
                                return build_info_window(marker)
                            } else {
                                return null
                            }
                        }
                    })
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Inflates custom_info_window with no parent and applies the fontawesome typeface to the view
     * with id R.id.root.
     */
    private fun build_info_window(marker: Any): View? {
        var mInfoWindow: View? = null
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInfoWindow = inflater.inflate(R.layout.custom_info_window, null)
        val title = mInfoWindow.findViewById<View>(R.id.title) as TextView
        val fa = mInfoWindow.findViewById<View>(R.id.root) as TextView
        fa.setTypeface(GlobalMethod.fontawesome(requireActivity()))
        val mAddress = mInfoWindow.findViewById<View>(R.id.address) as TextView
        // The parameter is typed Any; only a Marker fills in the title and address, and any other
        // object returns the layout unfilled.
        if (marker is Marker) {
            title.text = marker.title
            mAddress.text = marker.snippet
            mAddress.visibility = View.VISIBLE
        }
        return mInfoWindow
    }

}
