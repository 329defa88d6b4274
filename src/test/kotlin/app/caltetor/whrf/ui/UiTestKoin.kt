package app.caltetor.whrf.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.BoatStatus
import app.caltetor.proto.v1.whrf.Member
import app.caltetor.whrf.data.BoatsRepository
import app.caltetor.whrf.data.DeviceKeyStore
import app.caltetor.whrf.data.MembersRepository
import app.caltetor.whrf.data.OutboxRepository
import app.caltetor.whrf.data.SecureStorage
import app.caltetor.whrf.db.WhrfDatabase
import app.caltetor.whrf.di.WhrfClientConfig
import app.caltetor.whrf.di.sharedModule
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respondError
import io.ktor.http.HttpStatusCode
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** Provision state kept in memory; starts paired with org "org-1" unless [paired] is false. */
class TestStorage(paired: Boolean = true) : SecureStorage {
    override var deviceToken: String? = if (paired) "token-1" else null
    override var organizationId: String? = if (paired) "org-1" else null
    override var deviceId: String? = if (paired) "device-1" else null
    override fun savePostProvision(deviceToken: String, deviceId: String, organizationId: String) {
        this.deviceToken = deviceToken; this.deviceId = deviceId; this.organizationId = organizationId
    }
    override fun clear() { deviceToken = null; organizationId = null; deviceId = null }
}

/** The device HMAC key in memory (the Android keystore is absent under Robolectric). */
class TestKeys(private var key: ByteArray? = ByteArray(32) { it.toByte() }) : DeviceKeyStore {
    override val hasKey: Boolean get() = key != null
    override fun store(raw: ByteArray) { key = raw.copyOf() }
    override fun hmac(data: ByteArray): ByteArray? =
        key?.let { Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(it, "HmacSHA256")) }.doFinal(data) }
    override fun clear() { key = null }
}

/**
 * The app's shared Koin module over an in-memory database, in-memory storage and key, and an
 * HTTP client whose engine is [http] (by default every call answers 503).
 */
fun uiTestKoin(
    storage: SecureStorage = TestStorage(),
    keys: DeviceKeyStore = TestKeys(),
    http: MockEngine = MockEngine { respondError(HttpStatusCode.ServiceUnavailable) },
): Koin = koinApplication {
    androidContext(ApplicationProvider.getApplicationContext<Application>())
    allowOverride(true)
    modules(
        module { single { WhrfClientConfig("http://kiosk.test") } },
        sharedModule,
        module {
            single<WhrfDatabase> {
                WhrfDatabase(AndroidSqliteDriver(WhrfDatabase.Schema, androidContext(), null))
            }
            single<SecureStorage> { storage }
            single<DeviceKeyStore> { keys }
            single { HttpClient(http) }
        },
    )
}.koin

fun Koin.seedBoat(id: String, name: String = "Boat $id") =
    get<BoatsRepository>().upsertFromCatalog(
        Boat(id = id, organization_id = "org-1", name = name, boat_class = "1x", status = BoatStatus.BOAT_STATUS_ACTIVE),
    )

fun Koin.seedMember(id: String, name: String) =
    get<MembersRepository>().upsertFromCatalog(
        Member(id = id, organization_id = "org-1", display_name = name, active = true),
    )

/** Wire kinds of the queued outbox rows, sorted. */
fun Koin.outboxKinds(): List<String> = get<OutboxRepository>().nextBatch(100).map { it.payload_kind }.sorted()

/** Waits (up to 5 s) for work the view models launch on their own scopes. */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not reached" }
        Thread.sleep(10)
    }
}
