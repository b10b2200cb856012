/*
 * Watches connectivity through a ConnectivityManager callback, keeps the latest connection state,
 * transport, bandwidth and signal in fields, and copies them into NetworkState on relevant
 * changes. Each delivery posts a main-looper Handler message. A connected or Wi-Fi state leads,
 * after a 4 s delay and a 4 s debounce, to a refresh pass. That pass binds or unbinds the process
 * network, restarts downloads when the saved URL changed and posts player states. A drop leads
 * after 2 s to cancelling downloads. startNetworkCallback must run first, since it fetches the
 * managers the callback reads.
 */
package com.seldedor.poptv.core.Utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.Interface.RxDownloader
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.network.GlobalMethod

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

import org.koin.java.KoinJavaComponent

/**
 * System services are looked up from the Application passed in, and the view model is resolved
 * through Koin when an instance is constructed.
 */
class NetworkMonitor(private val application: Application) {

    /**
     * Assigned in startNetworkCallback before the callback is registered, so callbacks that read
     * it find it set.
     */
    private lateinit var wifiManager: WifiManager
    /**
     * Null until startNetworkCallback runs; callback code reaches it through ?., so a missing
     * manager skips those lookups.
     */
    private var connectivityDispatcher: ConnectivityManager? = null

    /**
     * Set true by a capabilities report with both INTERNET and VALIDATED (M and later), by
     * onAvailable below O, or by onLost finding a connected mobile network; set false when no
     * tracked network remains.
     */
    private var isConnected: Boolean = false
    private var availableNetwork: Network? = null
    /**
     * The network named by onLosing; it and maxTimeToLive are cleared when that same network is
     * lost, with -1 meaning no grace time pending.
     */
    private var losingNetwork: Network? = null
    /**
     * Networks reported by onAvailable and not yet lost; onLost treats an empty list as a full
     * disconnect, and onUnavailable empties it.
     */
    private val aliveNetworks = ArrayList<Network>()
    private var maxTimeToLive: Int = -1
    /**
     * -1 for none, otherwise TRANSPORT_WIFI or TRANSPORT_CELLULAR; deliverEvent derives
     * NetworkState.isCellular from it.
     */
    private var networkType: Int = -1
    /**
     * 1000 is the reset value used when no network remains; otherwise it holds the Wi-Fi signal
     * reading.
     */
    private var signalStrength: Int = 1000
    /**
     * Link bandwidth estimates in Kbps, reset to -1 when no network remains.
     */
    private var linkDnBandwidth: Int = -1
    private var linkUpBandwidth: Int = -1
    /**
     * Filled by defineIpAddress from Wi-Fi link properties and only logged; losing networks does
     * not reset them.
     */
    private var ipV4Address: LinkAddress? = null
    private var ipV6Address: LinkAddress? = null
    private var TAG = "NetworkMonitor"

    /**
     * Its mplayerStatus receives the player states posted by the refresh pass and by message 1.
     */
    val mPlaybackViewModel: PlaybackViewModel = KoinJavaComponent.inject(PlaybackViewModel::class.java).value
    /**
     * Holds the refresh subscription; clearing it disposes a pending debounce, so that pass never
     * runs.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Emissions trigger the debounced refresh pass built in subscribeForData.
     */
    private val paginator = PublishProcessor.create<Long>()

    /**
     * Both managers are assigned before registration because the callback reads them. After
     * registering, the method resets and starts the refresh subscription.
     */
    fun startNetworkCallback() {
        wifiManager =
            application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityDispatcher = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        connectivityDispatcher?.registerNetworkCallback(builder.build(), networkCallback)

        // Any exception from stopNetworkCallback is swallowed, and the finally block subscribes
        // regardless, so a refresh subscription is started either way.
        try {
            stopNetworkCallback()
        } catch (e: Exception) {

        } finally {
            subscribeForData()
        }

    }

    /**
     * Disposes any pending refresh pass and resets the shared page number to 0, so the next
     * subscription emits 1.
     */
    fun stopNetworkCallback() {
        (application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(ConnectivityManager.NetworkCallback())

        compositeDisposable.clear()
        POPTVApplication.pageNumber = 0
    }

    /**
     * Each override updates the monitor's fields. onCapabilitiesChanged, onLost and (below O)
     * onAvailable push them out through deliverEvent, while onLosing, onLinkPropertiesChanged and
     * onUnavailable only record or log.
     */
    private val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onBlockedStatusChanged(network: Network, isBlocked: Boolean) {
                super.onBlockedStatusChanged(network, isBlocked)

            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)


                // Only this assignment is gated on M, so below M isConnected keeps its earlier
                // value; the transport check below runs on every level. Both INTERNET and
                // VALIDATED must be present, so an unvalidated network reports false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    isConnected =
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_VALIDATED
                        )

                    when {
                        // Wi-Fi wins when both transports are present; a network with neither
                        // leaves networkType unchanged.
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            networkType = NetworkCapabilities.TRANSPORT_WIFI
                            // Q and later read the strength from the capabilities, while earlier
                            // levels use the RSSI of the current Wi-Fi connection.
                            signalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                networkCapabilities.signalStrength
                            }else{
                                wifiManager.connectionInfo.rssi
                            }

                        }
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                            {
                                networkType = NetworkCapabilities.TRANSPORT_CELLULAR
                            }
                    }
                linkDnBandwidth = networkCapabilities.linkDownstreamBandwidthKbps
                linkUpBandwidth = networkCapabilities.linkUpstreamBandwidthKbps
                Log.d(TAG, "Network capabilities: $networkCapabilities, IsConnected: $isConnected")
                // Runs on every capabilities change, so a steadily connected network keeps pushing
                // the 4 s refresh message back.
                deliverEvent()
            }

            // Sorts addresses by the separator in their text: one with a dot becomes the IPv4
            // value and one with a colon the IPv6 value. Later entries overwrite earlier ones, and
            // a text holding both characters sets both.
            private fun defineIpAddress(addresses: List<LinkAddress>) {
                addresses.forEach {
                    if (it.toString().contains(".")) {
                        ipV4Address = it
                    }
                    if (it.toString().contains(":")) {
                        ipV6Address = it
                    }
                }
            }

            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties
            ) {
                super.onLinkPropertiesChanged(network, linkProperties)
                try{

                    // Returns early when the manager is missing or has no capabilities for this
                    // network.
                    val capabilities = connectivityDispatcher?.getNetworkCapabilities(network) ?: return
                    when {
                        capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI) -> {

                            // The Wi-Fi network is stored as the one the refresh pass binds the
                            // process to.
                            setNetworConnected(network)
                            val info = wifiManager.connectionInfo
                            info?.let {
                                // Proceeds for any state that isValidState accepts, which includes
                                // COMPLETED.
                                if (info.supplicantState == SupplicantState.COMPLETED || SupplicantState.isValidState(
                                        info.supplicantState
                                    )
                                ) {
                                    val linkSpeed = info.linkSpeed
                                    val frequency = info.frequency
                                    val ssid =
                                        if (info.ssid.isNullOrBlank()) "unknown" else info.ssid

                                    val linkAddress = linkProperties.linkAddresses
                                    defineIpAddress(linkAddress)
                                    Log.d(
                                        TAG,
                                        "Link WIFI properties: $linkProperties ,\n" +
                                                " linkSpeed: $linkSpeed, " +
                                                "\n ssid: $ssid, " +
                                                "\n Link frequency: $frequency" +
                                                "\n v4 ip address: $ipV4Address , " +
                                                "\n v6 ip address: $ipV6Address ," +
                                                "\n Link addresses: $linkAddress)"
                                    )
                                    NetworkState.ssid = ssid

                                }
                            }
                        }
                        // Cellular clears the stored network, so a later refresh pass with servers
                        // listed binds nothing.
                        connectivityDispatcher?.getNetworkCapabilities(network)!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {

                            setNetworConnected(null)
                            Log.d(TAG, "Link cellular properties: $linkProperties")
                        }
                    }

                } catch (e: Exception) {
                    // A failure here is only printed; fields already set in this call keep their
                    // values.
                    e.printStackTrace()
                }
            }

            // Tracks the network as alive. Only below O does it also set connection state and type
            // here; on O and later those fields come only from onCapabilitiesChanged.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                aliveNetworks.add(network)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // isConnected is set even when no capabilities come back, but deliverEvent
                    // runs only if they do.
                    isConnected = true
                    val networkCapabilities = connectivityDispatcher?.getNetworkCapabilities(network)
                    networkCapabilities?.let {
                        when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                setNetworConnected(network)
                                networkType = NetworkCapabilities.TRANSPORT_WIFI
                            }
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                setNetworConnected(null)
                                networkType = NetworkCapabilities.TRANSPORT_CELLULAR
                            }
                        }
                        deliverEvent()
                    }

                }
                // Records the latest available network for logging; it is cleared when no network
                // remains.
                availableNetwork = network
                Log.d(TAG,"Method OnAvailable: ${aliveNetworks.toString()} , AvailableNetwork: ${availableNetwork.toString()}, " +
                        "$isConnected")
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                // Recorded for logging and for onLost to clear; nothing here acts on the grace
                // time.
                losingNetwork = network
                maxTimeToLive = maxMsToLive
                Log.d(TAG,"Method onLosing network: $network max time to live: $maxMsToLive")
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                try{
                    // Any loss resets the page number before the next refresh subscription emits.
                    POPTVApplication.pageNumber = 0

                    if (network == losingNetwork) {
                        maxTimeToLive = -1
                        losingNetwork = null
                    }
                    // Matches are collected first and removed afterwards, since removing while
                    // iterating the list would fail. Example: losing A from [A, B] leaves [B] and
                    // takes the else branch below.
                    if (aliveNetworks.size > 0) {
                        val deletedNetworks = ArrayList<Network>()
                        aliveNetworks.forEach {
                            if (it == network) {
                                deletedNetworks.add(network)
                                Log.d(TAG,"Method onLost to removed: $deletedNetworks")
                            }
                        }
                        aliveNetworks.removeAll(deletedNetworks)

                    }

                    // With no tracked network left, all fields return to their defaults and the
                    // disconnect is delivered. That queues message 1 unless NetworkState still
                    // reports Wi-Fi.
                    if (aliveNetworks.size == 0) {
                        isConnected = false
                        maxTimeToLive = -1
                        networkType = -1
                        availableNetwork = null
                        signalStrength = 1000
                        linkDnBandwidth = -1
                        linkUpBandwidth = -1
                        deliverEvent()
                    } else {
                        when {
                            // When NetworkState still reports Wi-Fi, the first remaining network
                            // is stored for binding, whatever its transport.
                            NetworkState.isWifiConnected(false) -> {
                                setNetworConnected(aliveNetworks[0])
                                networkType = NetworkCapabilities.TRANSPORT_WIFI
                            }

                            else -> {
                                // Otherwise activeNetworkInfo decides: a connected mobile network
                                // marks cellular and connected, and anything else marks
                                // disconnected. With a null manager neither runs, and the fields
                                // stay as they were.
                                connectivityDispatcher?.let { manager ->
                                    val networkInfo = manager.activeNetworkInfo
                                    when {
                                        networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE && networkInfo.state == NetworkInfo.State.CONNECTED -> {
                                            setNetworConnected(null)
                                            NetworkState.ssid = "cellular"
                                            isConnected = true
                                            networkType = NetworkCapabilities.TRANSPORT_CELLULAR
                                        }
                                        else -> {
                                            isConnected = false
                                            setNetworConnected(null)
                                            NetworkState.ssid = "unknown"
                                            networkType = -1
                                        }
                                    }
                                }

                            }

                        }
                        // Delivered after either branch, so the surviving state schedules a
                        // refresh or a cancel.
                        deliverEvent()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally{
                    Log.d(TAG, "Method onLost isConnected: $isConnected  \n Available networks: ${aliveNetworks.toString()}")
                }
            }

            // Clears the alive list without delivering an event, so NetworkState keeps its last
            // values until another callback runs.
            override fun onUnavailable() {
                super.onUnavailable()
                Log.d(TAG, "onUnavailable is triggered")
                if (aliveNetworks.isNotEmpty()) {
                    aliveNetworks.clear()
                }
            }
        }

    /**
     * Copies the fields into NetworkState, then schedules the handler. isWifi is read back from
     * NetworkState rather than from networkType, so Wi-Fi reported there schedules a refresh even
     * when isConnected is false.
     */
    private fun deliverEvent() {
        NetworkState.linkDnBandwidth = linkDnBandwidth
        NetworkState.linkUpBandwidth = linkUpBandwidth
        NetworkState.isNetworkConnected = isConnected
        NetworkState.isCellular = networkType == NetworkCapabilities.TRANSPORT_CELLULAR
        NetworkState.isWifi = NetworkState.isWifiConnected(true)


            if (isConnected || NetworkState.isWifi) {
                // The two messages overlap. Connected or Wi-Fi state replaces any pending refresh
                // (3) after 4 s, and a disconnect queues a cancel (1) after 2 s. A pending 1 is
                // removed here, so a drop followed within 2 s by a reconnect does not run the
                // cancel.
                refreshHandler.removeMessages(1)
                refreshHandler.removeMessages(3)
                refreshHandler.sendEmptyMessageDelayed(3, 4000)
            } else {
                refreshHandler.removeMessages(1)
                refreshHandler.sendEmptyMessageDelayed(1, 2000)
            }

    }


    /**
     * Subscribes before emitting, because a PublishProcessor drops items that arrive with no
     * subscriber. The single emission waits out the 4 s debounce before the pass runs on the main
     * thread. A connected event at 0 s therefore reaches the pass near 8 s, and a newer event
     * before then restarts the wait.
     */
    private fun subscribeForData() {
        val disposable = paginator
            .onBackpressureDrop()
            .doOnNext {

            }
            .debounce(4, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe(
                { onAvailableToSetRoot ->
                    ValidateConnectionUtils.updateConnectedSSID()
                    GlobalMethod.write("$TAG"+"onAvailableToSetRoot 3: ${ValidateConnectionUtils.lPopTvServer}" )
                    // With servers listed, the process is bound to the stored network when one is
                    // set, and a null store leaves the current binding untouched. M and later use
                    // bindProcessToNetwork, while earlier levels use the static
                    // setProcessDefaultNetwork.
                    if(ValidateConnectionUtils.lPopTvServer.size > 0) {
                        if (getNetworConnected() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                connectionManager.bindProcessToNetwork(getNetworConnected())
                            else
                                ConnectivityManager.setProcessDefaultNetwork(getNetworConnected())
                        }
                    }else{
                        // An empty server list removes any process binding, so traffic follows the
                        // system default network again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                connectionManager.bindProcessToNetwork(null)
                            else
                                ConnectivityManager.setProcessDefaultNetwork(null)
                        }
                    }

                    Log.d(TAG,"lastSavedURL : ${POPTVApplication.lastSavedURL} , lastURl:  ${ValidateConnectionUtils.lastURl} ")
                    // The comparison ignores case. The new value is saved first, so the same URL
                    // does not enter this branch again on later passes.
                    if(!POPTVApplication.lastSavedURL.equals(ValidateConnectionUtils.lastURl,true)) {
                        POPTVApplication.lastSavedURL = ValidateConnectionUtils.lastURl
                        // Downloads are cleared and forced again only on Wi-Fi or when downloads
                        // over mobile data are allowed.
                        if(NetworkState.isWifiConnected(true) || NetworkState.isDownloadsActiveInMobileData) {
                            FileDownloader.getImpl().clearAllTaskData()
                            GlobalMethod.getForceReDownloads(application)
                        }
                        // A blank URL is still saved but does not ask for a home-screen refresh.
                        if (!POPTVApplication.lastSavedURL.isBlank())
                            mPlaybackViewModel.mplayerStatus.value =
                                PlayerPlayAdsState.reFreshHomeScreen
                    }
                    // Set on every pass, after reFreshHomeScreen when that was set.
                    mPlaybackViewModel.mplayerStatus.value =
                        PlayerPlayAdsState.hotspotconnected
                }
            )

        // Kept so that stopNetworkCallback and message 3 can dispose it.
        compositeDisposable.add(disposable)
        paginator.onNext(POPTVApplication.pageNumber + 1)
    }


    // Message 1: connection dropped, cancel downloads; message 3: request a new data refresh
    var refreshHandler: Handler = object: Handler(Looper.getMainLooper()){
        // The handler runs on the main looper, so these status writes and the new subscription
        // happen on the main thread.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                ValidateConnectionUtils.lastURl =""
                RxDownloader.getInstance(application)
                    .cencelAllService("ConnectionReceiver")
                mPlaybackViewModel.mplayerStatus.value =
                    PlayerPlayAdsState.hotspotconnected
            }else if (msg.what == 3) {
                // A fresh subscription replaces the pending one and runs the refresh pass.
                compositeDisposable.clear()
                subscribeForData()
            }

        }
    }


}
