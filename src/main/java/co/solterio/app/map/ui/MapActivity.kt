/*
 * Shows one location on a Google map and offers actions on its address. Callers build the launch
 * Intent through the companion factory, which stores latitude, longitude and address as string
 * extras. The map setup, the bottom sheet and the open-in-maps Intent all read those extras back
 * through the getters. onCreate binds the layout before initViews, so the map container exists
 * when the map fragment is attached.
 */
package co.solterio.app.map.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import co.solterio.RMBaseActivity
import co.solterio.app.core.extensions.setSafeOnClickListener
import co.solterio.app.core.ui.BottomSheetDialog
import co.solterio.app.core.ui.BottomSheetOption
import co.solterio.databinding.ActivityMapBinding
import co.solterio.rooamapp.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class MapActivity : RMBaseActivity() {
    /**
     * Assigned in onCreate before any other method reads it.
     */
    private lateinit var layout: ActivityMapBinding

    companion object {
        private const val EXTRA_KEY_LONGITUDE = "LONGITUDE"
        private const val EXTRA_KEY_LATITUDE = "LATITUDE"
        private const val EXTRA_KEY_ADDRESS = "ADDRESS"

        /**
         * Entry point for starting this screen; the coordinates stay strings here and are parsed
         * to Double only once the map is ready.
         */
        @JvmStatic
        fun intent(context: Context, latitude: String, longitude: String, address: String): Intent =
            Intent(context, MapActivity::class.java).apply {
                putExtra(EXTRA_KEY_LONGITUDE, longitude)
                putExtra(EXTRA_KEY_LATITUDE, latitude)
                putExtra(EXTRA_KEY_ADDRESS, address)
            }
    }

    private fun copyLocationAddress(address: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", address))
        Toast.makeText(this, R.string.location_copy_link_message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each getter uses !!, so starting the activity without these extras throws a
     * NullPointerException the first time the value is read.
     */
    private fun getAddress(): String = intent!!.extras!!.getString(EXTRA_KEY_ADDRESS)!!

    private fun getLatitude(): String = intent!!.extras!!.getString(EXTRA_KEY_LATITUDE)!!

    private fun getLongitude(): String = intent!!.extras!!.getString(EXTRA_KEY_LONGITUDE)!!

    private fun getMapIntent(latitude: String, longitude: String, address: String): Intent {
        // The resource string is formatted with latitude, longitude and address in that order, and
        // setPackage limits the view Intent to the Google Maps app.
        val uri = getString(R.string.location_google_map_uri, latitude, longitude, address)
        return Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
            setPackage("com.google.android.apps.maps")
        }
    }

    private fun initListeners() {
        layout.toolbar.setNavigationOnClickListener { onBackPressed() }

        layout.optionsButton.setSafeOnClickListener {
            showAddressSheet()
        }
    }

    private fun initViews() {
        // Reuses a map fragment already attached to the container, for example after the activity
        // is recreated. A new one, with the map toolbar turned off, is created and added only when
        // none is found.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_layout) as? SupportMapFragment
            ?: SupportMapFragment.newInstance(GoogleMapOptions().mapToolbarEnabled(false)).also {
                supportFragmentManager.beginTransaction().add(R.id.map_layout, it).commit()
            }
        mapFragment.getMapAsync {
            it.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_map_style))
            val latLng = LatLng(getLatitude().toDouble(), getLongitude().toDouble())
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
            it.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                @SuppressLint("InflateParams")
                override fun getInfoWindow(marker: Marker): View {
                    val info = layoutInflater.inflate(R.layout.map_info, null)
                    info.findViewById<TextView>(R.id.address)!!.text = getAddress()
                    return info
                }

                // Returning null here is allowed because getInfoWindow already supplies the whole
                // window view.
                override fun getInfoContents(marker: Marker) = null
            })
            val marker = it.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_dot))
            )
            // addMarker can return null. When a marker is added, its info window opens at once, so
            // the address shows without a tap.
            marker?.showInfoWindow()
        }
    }

    private fun openInGoogleMap(latitude: String, longitude: String, address: String) {
        val mapIntent = getMapIntent(latitude, longitude, address)
        // resolveActivity returns null when no installed app handles the Intent, and in that case
        // nothing is started.
        if (mapIntent.resolveActivity(packageManager) != null) startActivity(mapIntent)
    }

    private fun showAddressSheet() {
        val optionCopy = BottomSheetOption(getString(R.string.location_copy_location_address))
        val optionOpenGoogleMap = BottomSheetOption(getString(R.string.location_open_in_google_maps))
        // Copy is always offered, and the Google Maps option is added only when its Intent
        // resolves. Without the app, the sheet holds a single option.
        val options = arrayListOf(optionCopy).also {
            if (
                getMapIntent(getLatitude(), getLongitude(), getAddress())
                    .resolveActivity(packageManager) != null
            ) it.add(optionOpenGoogleMap)
        }
        BottomSheetDialog.newInstance(options)
            .addOnItemClick {
                // Clicked items are matched against the two option objects built above.
                if (it == optionCopy) copyLocationAddress(getAddress())
                else if (it == optionOpenGoogleMap) openInGoogleMap(getLatitude(), getLongitude(), getAddress())
            }
            .show(supportFragmentManager, "Address")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left_25, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityMapBinding.inflate(layoutInflater)
        setContentView(layout.root)
        setFullscreen()
        setStatusBarColor(R.color.background_25)
        // initViews runs after setContentView because it looks up the map container in the
        // inflated layout.
        initViews()
        initListeners()
    }
}
