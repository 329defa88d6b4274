/*
 * Gives Android access to pods over Bluetooth LE through Kable. The first call to adverts starts a
 * background scan that filters on the pod service UUID. The scan parses each advert's service data
 * with PodProtocol and stores the result, with its Kable Advertisement, in a shared map keyed by
 * pod id. connect and pair both open a session from that stored Advertisement, so the scan must
 * have heard a pod before either call can succeed.
 */
package app.caltetor.whrf.pod

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.juul.kable.Advertisement
import com.juul.kable.Peripheral
import com.juul.kable.Scanner
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.uuid.Uuid

class AndroidPodLink(
    context: Context,
) : PodLink {
    /**
     * Null when the system has no Bluetooth manager or adapter; available then reports false and
     * no scan is started.
     */
    private val adapter: BluetoothAdapter? =
        context.getSystemService(BluetoothManager::class.java)?.adapter
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val service = Uuid.parse(PodProtocol.SERVICE_UUID)

    /**
     * Advertisement metadata by pod id, updated by the background scan.
     */
    private val seen = ConcurrentHashMap<String, Pair<PodAdvert, Advertisement>>()
    private var scan: Job? = null

    override val available: Boolean get() = adapter != null

    override fun adverts(): List<PodAdvert> {
        ensureScanning()
        // Returns only what has been heard so far, so the call that starts the scan usually gets
        // an empty list; entries are overwritten per pod id and are not removed here.
        return seen.values.map { it.first }
    }

    override suspend fun connect(podId: String): PodSession = open(podId)

    override suspend fun pair(podId: String): PodSession =
        // Pairing and connecting are the same call.
        open(podId)

    private fun ensureScanning() {
        if (scan?.isActive == true || !available) return
        scan =
            scope.launch {
                while (isActive) {
                    // Failures inside the scan are caught, so the loop waits and rescans instead
                    // of ending the job.
                    runCatching {
                        val scanner =
                            Scanner {
                                filters {
                                    match {
                                        services = listOf(service)
                                    }
                                }
                            }
                        scanner.advertisements.collect { ad ->
                            val data = runCatching { ad.serviceData(service) }.getOrNull() ?: return@collect
                            val advert = PodProtocol.advert(data, System.currentTimeMillis()) ?: return@collect
                            seen[advert.podId] = advert to ad
                        }
                    }
                    // Rescan after the scan flow ends or fails.
                    delay(RESCAN_MS)
                }
            }
    }

    private suspend fun open(podId: String): PodSession {
        // Throws when the scan has not stored this pod.
        val ad = seen[podId]?.second ?: throw PodLinkException("$podId not heard")
        val peripheral =
            Peripheral(ad) {
                onServicesDiscovered {
                    // Request the larger MTU once services are discovered.
                    runCatching { requestMtu(MTU) }
                }
            }
        try {
            withTimeout(CONNECT_TIMEOUT_MS) { peripheral.connect() }
        } catch (e: Exception) {
            // Tears down the attempt, including one cut off after 15 s by the timeout, before
            // rethrowing it as PodLinkException.
            runCatching { peripheral.disconnect() }
            throw PodLinkException("connect to $podId failed", e)
        }
        return KablePodSession(peripheral, service)
    }

    companion object {
        const val CONNECT_TIMEOUT_MS = 15_000L
        const val MTU = 247
        const val RESCAN_MS = 5_000L
    }
}
