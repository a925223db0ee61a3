/*
 * Shows medical institutions as custom bitmap markers on a Google map, with a detail panel, a
 * navigation app chooser and a dial dialog for the selected one. markerInfoList is the list every
 * redraw rebuilds from after clearing the map, and searches through DoctorSearchViewModel replace
 * it via LiveData. All searches share one request: its filter keys come once from the intent, and
 * latitude and longitude are overwritten before each search by the device location, a fallback
 * point or the camera center. Map work waits for onMapReady, and location work also depends on
 * locationPermissionGranted, which nothing in this class sets.
 */
package com.soltalio.yflink.module.mine.controller.eb.medicalquery

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.OptionItemAdapter
import app.ui.adapter.TitleItemAdapter
import app.ui.model.PopupItemConfig
import app.ui.model.ValueHolder
import app.divider.AppToast
import app.client.main.module.common.R as CommonR
import app.ui.toolbar.ToolbarActivity
import app.account.session.CommonDialogs
import app.client.main.module.mine.R
import app.mine.medicalquery.callbacks.MapLocationDeniedHandler
import app.mine.medicalquery.callbacks.MapReadyHandler
import app.policy.medical.DoctorSearchItem
import app.policy.medical.MedicalQueryList
import app.ui.util.NavigateToAmapAction
import app.ui.util.NavigateToGoogleMapAction
import app.insurance.eb.DoctorSearchViewModel
import app.network.response.ApiException
import cn.belnorex.ui.core.roundview.RoundLinearLayout
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.soltalio.yflink.network.model.policy.EbSearchDoctorRequest
import kotlinx.android.synthetic.main.mine_activity_eb_medical_query_map.*
import app.logging.Log2
import permission.helper.PermissionHelper

/**
 * 地图page activity, 在地图上展示就诊机构的位置marker, 用户单击marker可查看就诊机构的详细信息,
 * 跳转到第三方地图app发起导航, 或电话联系就诊机构医生.
 *
 * 以下为用户权限及地图相关功能说明:
 * 1. 不展示用户位置时, 不申请定位权限, 只展示传入的就诊机构marker及其详细信息.
 * 2. 展示用户位置时, 申请定位权限, 授权后展示用户当前地理位置, 并查询该位置附近的就诊机构信息,
 *    未授权或各定位方式均未获取到位置时, 移动到默认位置并查询.
 * 3. 用户点击我的位置按钮, 重新获取用户当前地理位置并查询附近的就诊机构信息.
 * 4. 地图中心点发生变化后, 展示'在此地区搜索'按钮, 用户点击按钮查询当前地图中心点附近的就诊机构信息.
 */
@Route(path = "/mine/EbMedicalQueryMapActivity")
class EbMedicalQueryMapActivity : ToolbarActivity(), OnMapReadyCallback {
    /**
     * Assigned in onCreate only when Play services report SUCCESS; requestDeviceLocation reads it
     * only on the path where locationPermissionGranted is true.
     */
    lateinit var mFusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Nothing in this class assigns it. updateLocationUi and requestDeviceLocation read it to
     * choose between the my-location layer plus device fix and the fallback coordinate.
     */
    var locationPermissionGranted = false
    /**
     * Null until onMapReady. Every later map call goes through ?., so clicks and search results
     * that arrive before then, or when Play services are unavailable, leave the map untouched.
     */
    var googleMap: GoogleMap? = null
    /**
     * The institutions currently shown, first from the intent extra and later replaced by each
     * search result. Redraws and marker-click matching read from it, so it must hold every item
     * that is drawn.
     */
    var markerInfoList: ArrayList<DoctorSearchItem>? = null
    /**
     * Read from the intent once. When true, the page requests location permission, follows the
     * device position and offers search-in-area; otherwise it only shows the passed markers.
     */
    var showMyPosition: Boolean = false

    /**
     * Map-like request reused by every search. After onCreate only latitude and longitude change,
     * so the other keys stay as the intent set them.
     */
    private val searchDoctorRequest = EbSearchDoctorRequest()

    // 当前 地图marker列表
    val markers = mutableListOf<Marker>()


    /**
     * A ViewModelProvider scoped to this activity returns the same DoctorSearchViewModel instance
     * across configuration changes, and lazy delays creation until onCreate first observes it.
     */
    private val viewModel: DoctorSearchViewModel by lazy {
        ViewModelProvider(this)[DoctorSearchViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_eb_medical_query_map)

        // MapView needs its owner's lifecycle callbacks forwarded. This call must run before
        // getMapAsync below, and the overrides further down forward the rest.
        mv_eb_medical_query_map.onCreate(savedInstanceState)

        showMyPosition = intent.getBooleanExtra("map_show_my_position", false)

        setApplicationToolbar(R.id.ct_eb_medical_query_map)

        /** 设置toolbar组件属性 **/
        val toolbar = applicationToolbar
        val tvTitle = toolbar.titleView
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        tvTitle.textSize = 16f
        tvTitle.typeface = Typeface.DEFAULT_BOLD

        // 标题显示
        val titleText = tvTitle.resources.getText(R.string.resources_text_medical_resource_query)
        tvTitle.text = titleText

        // A failed initialization is only logged; the Play services check below still decides
        // whether the map is requested.
        try {
            // init google maps
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            Log2.info("init google maps failed, error = $e")
        }

        // 用户手机google服务是否可用
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // On any non-SUCCESS status, showing the error dialog is the only outcome. getMapAsync is
        // never called, so onMapReady never runs and the fused client stays unassigned.
        if (status != ConnectionResult.SUCCESS) {
            Log2.info("the user phone google play services is not available, errorCode = $status")

            // getErrorDialog may return null, hence the safe call before show.
            val dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, status, 0)
            dialog?.show()
        } else {
            Log2.verbose("the user phone google play services is available, errorCode = $status")

            // onMapReady reads markerInfoList and showMyPosition. Both are set in this same
            // onCreate before the callback can run on the main thread.
            mv_eb_medical_query_map.getMapAsync(this)
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        }


        Log2.verbose("the map page show my position status, showMyPosition = $showMyPosition")

        // 获取定位权限
        if (showMyPosition) {
            // Coarse and fine location are requested together, and the handlers receive this
            // activity. loadMap covers the case where the result arrives after the map is already
            // ready.
            PermissionHelper.requestPermissions(
                this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ).withCallbacks(
                MapReadyHandler(this@EbMedicalQueryMapActivity),
                MapLocationDeniedHandler(this@EbMedicalQueryMapActivity)
            )
        }

        // A missing extra leaves the list null, so onMapReady draws nothing and later redraws skip
        // their loops until a search result arrives.
        markerInfoList = intent.getParcelableArrayListExtra("map_marker_info")
        val request =
            intent.getSerializableExtra("eb_search_doctor_request") as? HashMap<String, Any?>
        // as? yields null for a missing or non-HashMap extra, which leaves searchDoctorRequest
        // with its defaults. A key absent from the map is stored as null.
        if (request != null) {
            searchDoctorRequest.apply {
                put("ebclientid", request["ebclientid"])
                put("area", request["area"])
                put("specialtylist", request["specialtylist"])
                put("doctorname", request["doctorname"])


                put("latitude", request["latitude"])
                put("longitude", request["longitude"])

                put("start", request["start"])
                put("count", request["count"])
            }
        }

        // Each successful search delivers a MedicalQueryList here, which replaces markerInfoList
        // and redraws the map. LiveData holds delivery until the activity is at least started.
        viewModel.doctorListData.observe(this) {
            applySearchResults(it)
        }

        rtv_search_in_area.setOnClickListener { view ->
            onSearchInAreaClick(view)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // 将 googleMap 对象保存起来，以便在需要时使用
        this.googleMap = googleMap

        // Marker taps are routed to onMarkerClick, which re-renders every marker so that the
        // tapped one is highlighted.
        googleMap.setOnMarkerClickListener { marker -> onMarkerClick(marker) }

        // 监听地图位置变化，用户移动位置后展示重新搜索按钮
        if (showMyPosition) {
            // Any camera movement reveals the search-in-area button; applySearchResults hides it
            // again when the next result arrives.
            this.googleMap?.setOnCameraMoveListener {
                showSearchInAreaButton()
            }
        }

        // Every intent marker is drawn in the selected style and the camera jumps to each in turn.
        // With three items, the view ends centered on the third at zoom 16; without
        // showMyPosition, the panel likewise ends showing the last item.
        markerInfoList?.forEach { markerInfo ->

            // 创建自定义标记图标
            val customMarkerIcon = createMarkerIcon(markerInfo, true)
            // 定义标记的位置和样式
            val markerLatLng = LatLng(markerInfo.latitude, markerInfo.longitude)

            val markerOption = googleMap.addMarker(
                MarkerOptions().position(markerLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(customMarkerIcon))
                    .title(markerInfo.doctorName)
            )

            markers.add(markerOption)

            // 将地图的中心移动到指定位置
            this.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(markerLatLng, 16f))
            // 不展示用户位置时, 展示marker的具体信息
            if (!showMyPosition) {
                // 展示医生的具体信息
                showMarkerInfo(markerInfo)
            }
        }
        // Runs after the markers are drawn; while permission is not granted it only turns the
        // my-location layer and button off.
        updateLocationUi()
        // 请求获取用户当前地理位置
        if (showMyPosition) {
            // Every branch of requestDeviceLocation that completes ends in searchDoctors, whose
            // result replaces the intent markers drawn above.
            requestDeviceLocation()
        }
    }



    override fun onStart() {
        super.onStart()
        mv_eb_medical_query_map.onStart()
    }

    override fun onResume() {
        super.onResume()
        mv_eb_medical_query_map.onResume()
    }

    override fun onPause() {
        // Pause, stop and destroy reach the MapView before the superclass call, the reverse of the
        // order used on the start side.
        mv_eb_medical_query_map.onPause()
        super.onPause()
    }

    override fun onStop() {
        mv_eb_medical_query_map.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mv_eb_medical_query_map.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mv_eb_medical_query_map.onLowMemory()
    }

    /**
     * A null item does nothing. The dialog is created before its adapter has types or items; both
     * are set before show. Each option's action receives the dialog with the item's coordinates,
     * and the Amap option also gets the address.
     */
    fun showNavigationOptions(markerInfo: DoctorSearchItem?, view: View) {
        if (markerInfo != null) {
            val markerLongitude = markerInfo.longitude
            val markerLatitude = markerInfo.latitude
            val doctorAddress = markerInfo.address
            val adapter = MultiTypeAdapter()
            val dialog = CommonDialogs.showChooseDialog(this, adapter)

            adapter.register(ValueHolder::class.java, TitleItemAdapter())
            adapter.register(PopupItemConfig::class.java, OptionItemAdapter())
            val items = mutableListOf<Any>()
            items.add(ValueHolder(R.string.resources_text_other_map_navigation))
            items.add(
                PopupItemConfig(
                    R.string.resources_text_google_map,
                    R.color.resources_color_052f6d,
                    clickAction = NavigateToGoogleMapAction(this@EbMedicalQueryMapActivity, markerLongitude, markerLatitude, dialog)
                )
            )
            items.add(
                PopupItemConfig(
                    R.string.resources_text_gaode_map,
                    R.color.resources_color_052f6d,
                    clickAction = NavigateToAmapAction(this@EbMedicalQueryMapActivity, markerLongitude, markerLatitude, doctorAddress, dialog)
                )
            )
            adapter.items = items
            dialog.show()
        }
    }

    // 点击关闭按钮, 重新刷新marker
    fun onRefreshMarkersClick(view: View) {
        refreshMarkers()
    }

    /**
     * Replaces rather than appends: the old list and all map markers are dropped before drawing,
     * and new items start in the unselected style. If the map is not ready yet, markers stays
     * empty but markerInfoList is still filled, so the next redraw shows them.
     */
    private fun applySearchResults(it: MedicalQueryList) {

        // rtv 隐藏
        rtv_search_in_area.visibility = View.GONE

        markerInfoList = arrayListOf()

        googleMap?.clear()
        markers.clear()

        it.ebMedicalQueryListModels.forEach { markerInfo ->

            // 创建自定义标记图标
            val customMarkerIcon = createMarkerIcon(markerInfo, false)
            // 定义标记的位置和样式
            val markerLatLng = LatLng(markerInfo.latitude, markerInfo.longitude)

            val markerOption = googleMap?.addMarker(
                MarkerOptions().position(markerLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(customMarkerIcon))
                    .title(markerInfo.doctorName)
            )
            if (markerOption != null) {
                markers.add(markerOption)
            }

            markerInfoList?.add(markerInfo)
        }
    }

    // 点击在此区域重新搜索按钮,搜索当前地图中心点附近的就诊机构
    fun onSearchInAreaClick(view: View) {
        // 刷新就诊机构的marker信息
        refreshMarkers()

        val position = googleMap?.cameraPosition

        // If the map is not ready, both coordinates are stored as null before the search runs.
        val latitude = position?.target?.latitude
        val longitude = position?.target?.longitude
        searchDoctorRequest.apply {
            put("latitude", latitude)
            put("longitude", longitude)
        }
        // 展示搜索结果
        searchDoctors()
    }

    // 创建marker图标
    fun createMarkerIcon(markerInfo: DoctorSearchItem, displayInfo: Boolean): Bitmap {
        // 加载marker布局
        val markerView =
            LayoutInflater.from(this).inflate(R.layout.mine_layout_marker_info_window, null) as LinearLayout
        // 医生名称的圆角背景
        val rllOutpatientClinicDoctorName =
            markerView.findViewById<RoundLinearLayout>(R.id.rll_outpatient_clinic_doctor_name)

        // 名称为空时隐藏名称背景
        if (markerInfo.doctorName.isNotEmpty()) {
            // 选中状态默认背景色
            if (displayInfo) {
                // Selected and unselected markers differ only in this background, the text color
                // and the icon drawable chosen below.
                rllOutpatientClinicDoctorName.delegate.backgroundColor = ContextCompat.getColor(this, R.color.resources_color_052f6d)
                rllOutpatientClinicDoctorName.delegate.updateBackground()
            } else {
                // 未选中状态默认背景色
                rllOutpatientClinicDoctorName.delegate.backgroundColor = ContextCompat.getColor(this, R.color.resources_color_ff)
                rllOutpatientClinicDoctorName.delegate.updateBackground()

            }
            rllOutpatientClinicDoctorName.visibility = View.VISIBLE
        } else {
            // With an empty doctorName the name background is hidden; onMarkerClick still matches
            // such markers by their empty title.
            rllOutpatientClinicDoctorName.visibility = View.GONE
        }

        // 查找并更新文本
        val markerText = markerView.findViewById<RoundTextView>(R.id.rtv_outpatient_clinic_doctor_name)
        markerText.text = markerInfo.doctorName

        // 选中，文字是白色
        if (displayInfo) {
            markerText.setTextColor(ContextCompat.getColor(this, R.color.resources_color_ff))
        } else {
            markerText.setTextColor(ContextCompat.getColor(this, R.color.resources_color_00))
        }

        val markerImage = markerView.findViewById<ImageView>(R.id.iv_marker_icon)
        if (displayInfo) {
            markerImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.resources_ic_location_bg))
        } else {
            markerImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.resources_ic_location_sm))
        }

        // 计算测量规格以测量视图的大小
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // UNSPECIFIED with size 0 lets the inflated view, which has no parent to constrain it,
        // report its natural size.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        markerView.measure(widthSpec, heightSpec)
        // Layout assigns width and height from the measurement. Without it both stay 0, and
        // Bitmap.createBitmap would throw IllegalArgumentException.
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)

        // 创建与视图同尺寸的Bitmap
        val bitmap = Bitmap.createBitmap(markerView.width, markerView.height, Bitmap.Config.ARGB_8888)
        // 构造向指定Bitmap上绘制内容的Canvas
        val canvas = Canvas(bitmap)
        // 用透明色填充画布
        canvas.drawColor(0x00000000)
        // Draws the laid-out view tree into the bitmap. A fresh view is inflated on each call, so
        // each marker gets its own bitmap.
        markerView.draw(canvas)

        return bitmap
    }

    // marker点击事件
    fun onMarkerClick(marker: Marker): Boolean {

        // The tapped marker is matched against markerInfoList by exact double equality on
        // longitude and latitude plus the title. Items that share all three are highlighted
        // together, and showMarkerInfo keeps whichever of them comes later.
        val markerLongitude = marker.position.longitude
        val markerLatitude = marker.position.latitude
        val markerTitle = marker.title
        Log2.verbose("click marker is marker.longitude = $markerLongitude, marker.latitude = $markerLatitude, marker.title = $markerTitle")
        // Icons are fixed bitmaps, so highlighting means clearing the map and redrawing every item
        // from markerInfoList.
        googleMap?.clear()
        markers.clear()

        markerInfoList?.forEach { markerInfo ->
            // 创建自定义标记图标

            val markerInfoBitmap: Bitmap
            if (markerInfo.longitude == markerLongitude && markerInfo.latitude == markerLatitude && markerInfo.doctorName == markerTitle) {
                // 选中的marker
                // 点击marker展示就诊机构具体信息
                showMarkerInfo(markerInfo)
                markerInfoBitmap = createMarkerIcon(markerInfo, true)
            } else {
                markerInfoBitmap = createMarkerIcon(markerInfo, false)
            }

            // 定义标记的位置和样式
            val markerLatLng = LatLng(markerInfo.latitude, markerInfo.longitude)

            val markerOption = googleMap?.addMarker(
                MarkerOptions().position(markerLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerInfoBitmap))
                    .title(markerInfo.doctorName)
            )
            if (markerOption != null) {
                markers.add(markerOption)
            }
        }
        // Returning true consumes the tap, so the map skips its default camera move and info
        // window.
        return true
    }

    // 展示"在此地区搜索"按钮
    fun showSearchInAreaButton() {
        // rtv_search_in_area 显示
        rtv_search_in_area.visibility = View.VISIBLE
    }

    // 请求获取用户当前地理位置
    fun requestDeviceLocation() {
        // 默认位置
        val defaultLatLng = LatLng(22.27858, 114.16998)
        // Fallback order: without permission, the default point; with permission, the fused last
        // location, then the GPS and network last-known fixes, and the default point when those
        // are null or the fused task fails. Each branch stores the coordinate in the request,
        // centers the camera at zoom 16 and calls searchDoctors.
        try {
            Log2.verbose("the user location permission granted status is $locationPermissionGranted")
            if (!locationPermissionGranted) {
                // 用户没有给予app位置信息授权，移动到默认位置
                Log2.verbose("the user don't grant location permission, move to defaultLatLng")
                searchDoctorRequest.apply {
                    put("latitude", defaultLatLng.latitude)
                    put("longitude", defaultLatLng.longitude)
                }
                // 将地图的中心移动到指定位置
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 16f))
                searchDoctors()
            } else {
                // 获取用户最后已知位置
                mFusedLocationProviderClient.lastLocation.addOnCompleteListener { task ->
                    // Google play service 获取用户当前位置
                    if (task.isSuccessful) {
                        // task.result can be null on success, for instance when the device has no
                        // cached fix; that case leads to the LocationManager fallbacks below.
                        val lastLocation = task.result

                        if (lastLocation != null) {
                            Log2.verbose("get user current location success, lastLocation.latitude = ${lastLocation.latitude}," +
                                            " lastLocation.longitude = ${lastLocation.longitude}")
                            searchDoctorRequest.apply {
                                put("latitude", lastLocation.latitude)
                                put("longitude", lastLocation.longitude)
                            }

                            // 将地图的中心移动到指定位置
                            googleMap?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        lastLocation.latitude,
                                        lastLocation.longitude
                                    ), 16f
                                )
                            )
                            searchDoctors()
                        } else {
                            Log2.info("get user current location failed, lastLocation is null, start to get location by gps")
                            // 定义一个变量来保存地理位置
                            var userPhoneLocation: Location? = null

                            // 创建定位管理器
                            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

                            // Requires both permissions. With only coarse location granted this
                            // yields null, and the default point is used.
                            val newGpsLocation: Location? = if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // gps定位是否可用
                                val gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                Log2.verbose("get the user phone gps provider status success, gpsProviderEnabled = $gpsProviderEnabled")
                                // GPS is tried first; the network provider is consulted only when
                                // GPS is disabled or has no cached fix.
                                if (gpsProviderEnabled) {
                                    // 获取gps上最后一个位置
                                    userPhoneLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                                    Log2.verbose("get last known location by gps provider success, location = $userPhoneLocation")
                                }

                                // network定位是否可用
                                val networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                                Log2.verbose("get the user phone network provider status success, networkProviderEnabled = $networkProviderEnabled")
                                if (userPhoneLocation == null && networkProviderEnabled) {
                                    // 获取网络提供商上的最后一个位置
                                    userPhoneLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                                    Log2.verbose("get last known location by network provider success, location = $userPhoneLocation")
                                    // 网络提供商的位置更新监听器
                                    val locationListener = object : LocationListener {
                                        override fun onLocationChanged(location: Location) {
                                            userPhoneLocation = location
                                        }

                                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                                        }

                                        override fun onProviderEnabled(provider: String) {
                                        }

                                        override fun onProviderDisabled(provider: String) {
                                        }
                                    }

                                    if (userPhoneLocation == null) {
                                        Log2.verbose("start to request location updates，userPhoneLocation = $userPhoneLocation")
                                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
                                    }
                                    locationManager.removeUpdates(locationListener)

                                }
                                // Yields whichever of the GPS or network fixes was found,
                                // otherwise null.
                                userPhoneLocation
                            } else {
                                null
                            }

                            if (newGpsLocation != null) {
                                Log2.verbose("get location by gps success, gpsLocation.latitude = ${newGpsLocation.latitude}," +
                                                " gpsLocation.longitude = ${newGpsLocation.longitude}")
                                searchDoctorRequest.apply {
                                    put("latitude", newGpsLocation.latitude)
                                    put("longitude", newGpsLocation.longitude)
                                }

                                googleMap?.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        LatLng(newGpsLocation.latitude, newGpsLocation.longitude), 16f
                                    )
                                )
                                searchDoctors()
                            } else {
                                Log2.info("get location by gps failed, gpsLocation is null, move to defaultLatLng")
                                // 获取当前gps地理位置为null, 移动到界面设置的默认位置
                                searchDoctorRequest.apply {
                                    put("latitude", defaultLatLng.latitude)
                                    put("longitude", defaultLatLng.longitude)
                                }

                                googleMap?.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        defaultLatLng, 16f)
                                )
                                searchDoctors()
                            }
                        }
                    } else {
                        Log2.info("get user current location failed, error = ${task.exception}")
                        searchDoctorRequest.apply {
                            put("latitude", defaultLatLng.latitude)
                            put("longitude", defaultLatLng.longitude)
                        }
                        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 16f))
                        searchDoctors()
                    }
                }
            }
        } catch (e: SecurityException)  {
            Log2.info("get device location failed, error = $e")
        }
    }

    // 定位权限结果返回后: 地图已就绪时更新我的位置图层并重新定位查询; 未就绪时由onMapReady处理
    fun loadMap() {
        if (googleMap != null) {
            updateLocationUi()
            if (showMyPosition) {
                requestDeviceLocation()
            }
        }
    }

    // 根据定位权限更新我的位置图层及按钮
    fun updateLocationUi() {
        try {
            // isMyLocationEnabled throws SecurityException without location permission, which the
            // catch below logs.
            if (locationPermissionGranted) {
                googleMap?.isMyLocationEnabled = true
                googleMap?.uiSettings?.isMyLocationButtonEnabled = true
                googleMap?.setOnMyLocationButtonClickListener {
                    Log2.verbose("the user click my location button")
                    // The button first returns the map to the unselected marker state, then starts
                    // a fresh location lookup and search.
                    refreshMarkers()
                    requestDeviceLocation()
                    // Returning false keeps the default behavior, so the map also moves to the
                    // user's location.
                    false
                }
            } else {
                googleMap?.isMyLocationEnabled = false
                googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            }
        } catch (e: SecurityException)  {
            Log2.info("updateLocationUI failed, errorMsg = ${e.message}")
        }
    }

    /**
     * 根据多个查询参数, 查询就诊机构信息
     */
    private fun searchDoctors() {
        // The request is sent as it stands, so latitude and longitude must be set before calling.
        // The disposable is tied to this activity's destruction. Results arrive through
        // doctorListData, and this lambda handles failures; the 100 is passed through unchanged.
        addDisposableUntilDestroy(viewModel.searchDoctors(searchDoctorRequest,
            {
                // An ApiException with no code shows the retry toast; a code in either list below
                // shows nothing. Any other code, say 404, or any other exception shows the same
                // toast.
                if (it is ApiException) {
                    val code = it.code
                    if (code == null) {
                        AppToast.makeNeutral(
                            this,
                            getString(CommonR.string.resources_text_network_exception_and_retry)
                        ).show()
                    } else {
                        when (code) {
                            in listOf(200009, 200010, 200016, 200026, 1891, 1876) -> {
                            }
                            in listOf(200414, 1895, 200415) -> {
                            }
                            else -> AppToast.makeNeutral(
                                this,
                                getString(CommonR.string.resources_text_network_exception_and_retry)
                            ).show()
                        }
                    }
                } else {
                    AppToast.makeNeutral(
                        this,
                        getString(CommonR.string.resources_text_network_exception_and_retry)
                    ).show()
                }
            }, 100))
    }

    // 展示marker的具体信息
    fun showMarkerInfo(markerInfo: DoctorSearchItem?) {
        // 关闭按钮点击事件
        iv_close_icon.setOnClickListener { view ->
            onRefreshMarkersClick(view)
        }

        //  医生名称
        tv_outpatient_clinic_doctor_name.text = markerInfo?.doctorName ?: ""
        // 就诊地点
        tv_address_value.text = markerInfo?.address ?: ""

        // 其他地图导航action
        rtv_other_map_navigation.setOnClickListener { view ->
            showNavigationOptions(markerInfo, view)
        }

        // 电话联系就诊机构医生action
        rll_contact_outpatient_clinic_doctor.setOnClickListener {
            // A null item or phone passes an empty string to the dial dialog.
            CommonDialogs.showDialTipsDialog(this, markerInfo?.phone ?: "")
        }

        // The listeners are replaced on every call, so the panel's buttons act on the most
        // recently shown item.
        rcl_marker_info_content.visibility = View.VISIBLE
    }


    /**
     * Returns to the browsing state without running a search: it hides the detail panel and
     * redraws every item from markerInfoList unselected. It is reached from the close icon, the
     * search-in-area click and the my-location button.
     */
    fun refreshMarkers() {
        // 隐藏marker详细信息
        rcl_marker_info_content.visibility = View.GONE

        // 清除所有marker
        googleMap?.clear()
        // Cleared together with the map, so it only holds markers that are still on the map.
        markers.clear()

        markerInfoList?.forEach { markerInfo ->

            // 创建自定义标记图标
            val customMarkerIcon = createMarkerIcon(markerInfo, false)
            // 定义标记的位置和样式
            val markerLatLng = LatLng(markerInfo.latitude, markerInfo.longitude)

            val markerOption = googleMap?.addMarker(
                MarkerOptions().position(markerLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(customMarkerIcon))
                    .title(markerInfo.doctorName)
            )
            if (markerOption != null) {
                markers.add(markerOption)
            }

        }
    }
}
