/*
 * A stand-in for the club's server, which is outside this project: the club's records, devices and
 * rules, held in memory and seeded from a JSON data file (club.json beside this file). Records are
 * kept as the app's protobuf messages; catalog records also as the JSON they were made from, so an
 * operator can change single fields. Every change takes the next sequence number: a pull cursor is
 * the last number a device has seen for a table.
 */
package app.caltetor.whrf.stubs.server

import app.caltetor.proto.v1.whrf.Boat
import app.caltetor.proto.v1.whrf.CatalogDelta
import app.caltetor.proto.v1.whrf.ClubworkSuggestions
import app.caltetor.proto.v1.whrf.Cursor
import app.caltetor.proto.v1.whrf.CursorMap
import app.caltetor.proto.v1.whrf.DamageReport
import app.caltetor.proto.v1.whrf.DamageSeverity
import app.caltetor.proto.v1.whrf.Destination
import app.caltetor.proto.v1.whrf.DeviceInfo
import app.caltetor.proto.v1.whrf.DeviceKind
import app.caltetor.proto.v1.whrf.Equipment
import app.caltetor.proto.v1.whrf.EntryStatus
import app.caltetor.proto.v1.whrf.KioskPerson
import app.caltetor.proto.v1.whrf.LogbookEntry
import app.caltetor.proto.v1.whrf.Member
import app.caltetor.proto.v1.whrf.OrgSettings
import app.caltetor.proto.v1.whrf.OutboxItem
import app.caltetor.proto.v1.whrf.PinCheckResponse
import app.caltetor.proto.v1.whrf.PinCheckResult
import app.caltetor.proto.v1.whrf.PinFailures
import app.caltetor.proto.v1.whrf.ProvisionRequest
import app.caltetor.proto.v1.whrf.ProvisionResponse
import app.caltetor.proto.v1.whrf.PullRequest
import app.caltetor.proto.v1.whrf.PullResponse
import app.caltetor.proto.v1.whrf.PushRequest
import app.caltetor.proto.v1.whrf.PushResponse
import app.caltetor.proto.v1.whrf.QualificationRules
import app.caltetor.proto.v1.whrf.Reservation
import app.caltetor.proto.v1.whrf.ReservationStatus
import app.caltetor.proto.v1.whrf.SchemaVersion
import app.caltetor.proto.v1.whrf.SessionGroup
import app.caltetor.proto.v1.whrf.SessionType
import app.caltetor.proto.v1.whrf.SyncAck
import app.caltetor.proto.v1.whrf.SyncError
import app.caltetor.proto.v1.whrf.SyncErrorCode
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_ADMIN_REQUIRED
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_ADMIN_REVOKED
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_CLUBWORK_REFUSED
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_PERMISSION_DENIED
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_REFERENCED_RECORD_MISSING
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_RESERVATION_REFUSED
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_STALE_WRITE
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_STATUS_REFUSED
import app.caltetor.proto.v1.whrf.SyncErrorCode.SYNC_ERROR_CODE_VALIDATION_FAILED
import app.caltetor.proto.v1.whrf.Tombstone
import app.caltetor.proto.v1.whrf.TripSafety
import app.caltetor.proto.v1.whrf.Waters
import com.squareup.wire.Message
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Base64
import java.util.UUID
import java.util.zip.CRC32
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.primaryConstructor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString

/** A refused call (HTTP [status] with the [slug]) or a refused outbox item ([code] with the [slug] as reason). */
class Refusal(
    val status: Int,
    val slug: String,
    message: String,
    val code: SyncErrorCode = SyncErrorCode.SYNC_ERROR_CODE_UNSPECIFIED,
    val retryAfter: Int = 0,
) : Exception(message)

class Device(val id: String, val orgId: String, val token: String, val key: ByteArray, val name: String, val kind: DeviceKind, var appVersion: String) {
    var revoked = false
    var lastSeen: Instant = Instant.now()
    var pinFailures = 0
    var penaltyUntil: Instant? = null
}

/** One record. [table] is the pull cursor it is served under ("" = never pulled), [kind] its place in a CatalogDelta. */
class Row(val kind: String, val id: String) {
    var table = ""
    var seq = 0L
    var json: JsonObject? = null
    var msg: Message<*, *>? = null
    var deletedAt: Instant? = null
    var writer = ""
    /** The admin a device's write was credited to ("" = none). */
    var admin = ""
    var changedAt: Instant = Instant.EPOCH
    val live get() = deletedAt == null
}

class ClubStore(seed: JsonObject) {
    private val random = SecureRandom()
    private var seq = 0L
    private val rows = LinkedHashMap<String, Row>()
    val devices = LinkedHashMap<String, Device>()
    private val orgs = seed.list("organizations").associateBy { it.str("id") }
    val clubOrg = orgs.values.first { it.bool("approved") }.str("id")
    private val codes = seed.list("setup_codes").associateBy { normalize(it.str("code")) }.mapValues { it.value.toMutableMap() }
    private val provisionFailures = ArrayDeque<Instant>()
    private val pbkdf2 = HashMap<String, ByteArray>()
    private val tracks = HashMap<String, Track>()
    @Volatile var minimumVersion: String? = null

    /** How far the server's clock, as sent in each pull's server_time, runs ahead of this machine's. */
    @Volatile var clockAhead: java.time.Duration = java.time.Duration.ZERO

    init {
        for (kind in KINDS.keys) {
            val v = seed[kind] ?: continue
            if (v is JsonObject) put(kind, kind, v) else v.jsonArray.forEach { put(kind, it.jsonObject.str("id"), it.jsonObject) }
        }
    }

    // ---- devices --------------------------------------------------------------------------

    @Synchronized
    fun provision(req: ProvisionRequest, appVersion: String): ProvisionResponse {
        val now = Instant.now()
        while (provisionFailures.firstOrNull()?.isBefore(now.minusSeconds(60)) == true) provisionFailures.removeFirst()
        if (provisionFailures.size >= 10) throw Refusal(429, "too_many_attempts", "Too many setup attempts; wait a minute", retryAfter = 60)
        checkVersion(appVersion)
        val code = try {
            val raw = req.setup_token.trim()
            if (raw.isEmpty()) throw Refusal(400, "missing_setup_token", "No setup code")
            if (!Regex("[A-Z0-9]{8}").matches(normalize(raw))) throw Refusal(400, "malformed_setup_code", "A setup code is 8 letters or digits")
            if (req.kind == DeviceKind.DEVICE_KIND_UNSPECIFIED) throw Refusal(400, "unspecified_kind", "Device kind missing")
            val c = codes[normalize(raw)] ?: throw Refusal(404, "unknown_setup_token", "Unknown setup code")
            if (c["used_by"] != null) throw Refusal(410, "consumed_setup_token", "Setup code already used")
            if (c.str("expires_at").let { it.isNotEmpty() && Instant.parse(it).isBefore(now) }) throw Refusal(410, "expired_setup_token", "Setup code expired")
            if (orgs[c.str("organization_id")]?.bool("approved") != true) throw Refusal(409, "organization_not_approved", "The club is not approved yet")
            c
        } catch (r: Refusal) {
            provisionFailures.addLast(now)
            throw r
        }
        val key = ByteArray(32).also(random::nextBytes)
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also(random::nextBytes))
        val device = Device(UUID.randomUUID().toString(), code.str("organization_id"), token, key,
            req.name.ifEmpty { "Kiosk ${devices.size + 1}" }, req.kind, appVersion)
        devices[device.id] = device
        code["used_by"] = JsonPrimitive(device.id)
        return ProvisionResponse(token, info(device), 1, 0, key.toByteString())
    }

    /** The device of [token]; 401 invalid_token when unknown or revoked, 403 app_outdated below the minimum version. */
    @Synchronized
    fun authenticate(token: String?, appVersion: String): Device {
        val device = devices.values.firstOrNull { it.token == token && !it.revoked }
            ?: throw Refusal(401, "invalid_token", "Unknown or revoked device token")
        checkVersion(appVersion)
        device.appVersion = appVersion
        device.lastSeen = Instant.now()
        return device
    }

    fun outdated(appVersion: String): Boolean {
        val min = minimumVersion ?: return false
        fun parts(v: String) = v.trim().substringBefore(' ').split('.').map { it.toIntOrNull() ?: 0 }
        val a = parts(appVersion)
        val b = parts(min)
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }

    private fun checkVersion(appVersion: String) {
        if (outdated(appVersion)) throw Refusal(403, "app_outdated", "This app version is no longer accepted; update to $minimumVersion or later")
    }

    fun info(d: Device) = DeviceInfo(d.id, d.orgId, d.name, d.kind, d.appVersion, "1.0", d.lastSeen)

    // ---- PINs ----------------------------------------------------------------------------

    /** PIN check by the keyed hash; failures count per device (PinPenalty's tiers). */
    @Synchronized
    fun pinCheck(d: Device, keyedHash: String): PinCheckResponse {
        val now = Instant.now()
        if (d.pinFailures >= LOCKOUT) return pinAnswer(d, PinCheckResult.PIN_CHECK_RESULT_BLOCKED)
        if (d.penaltyUntil?.isAfter(now) == true) return pinAnswer(d, PinCheckResult.PIN_CHECK_RESULT_WAIT)
        val person = people(d).firstOrNull { it.keyed_hash == keyedHash }
        if (person != null) {
            d.pinFailures = 0
            d.penaltyUntil = null
            return PinCheckResponse(PinCheckResult.PIN_CHECK_RESULT_MATCH, person.copy(keyed_hash = ""))
        }
        d.pinFailures++
        val wait = if (d.pinFailures in 3 until LOCKOUT) WAIT_SECONDS[minOf(d.pinFailures - 3, WAIT_SECONDS.lastIndex)] else 0L
        d.penaltyUntil = if (wait > 0) now.plusSeconds(wait) else null
        return pinAnswer(d, if (d.pinFailures >= LOCKOUT) PinCheckResult.PIN_CHECK_RESULT_BLOCKED else PinCheckResult.PIN_CHECK_RESULT_NO_MATCH)
    }

    /** A kiosk's own failure count and cooldown: the server keeps the higher of both. */
    @Synchronized
    fun pinFailures(d: Device, f: PinFailures): PinCheckResponse {
        d.pinFailures = maxOf(d.pinFailures, f.failed_attempts)
        f.penalty_until?.let { p -> if (d.penaltyUntil?.isAfter(p) != true) d.penaltyUntil = p }
        return pinAnswer(d, when {
            d.pinFailures >= LOCKOUT -> PinCheckResult.PIN_CHECK_RESULT_BLOCKED
            d.penaltyUntil?.isAfter(Instant.now()) == true -> PinCheckResult.PIN_CHECK_RESULT_WAIT
            else -> PinCheckResult.PIN_CHECK_RESULT_UNSPECIFIED
        })
    }

    private fun pinAnswer(d: Device, result: PinCheckResult) = PinCheckResponse(result, null, d.pinFailures, d.penaltyUntil)

    /** Members with a PIN, each with the keyed hash the app computes: HMAC-SHA256(device key, PBKDF2(PIN)). */
    private fun people(d: Device): List<KioskPerson> {
        val settings = live("org_settings", "org_settings")?.msg as OrgSettings
        return rows.values.filter { it.kind == "members" && it.live && it.json!!.str("pin").isNotEmpty() && (it.msg as Member).active }.map { row ->
            val m = row.msg as Member
            val pin = row.json!!.str("pin").uppercase()
            val stretched = pbkdf2.getOrPut("${settings.pin_salt.hex()}/${settings.pin_kdf_iterations}/$pin") {
                val chars = CharArray(pin.encodeToByteArray().size) { (pin.encodeToByteArray()[it].toInt() and 0xFF).toChar() }
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(PBEKeySpec(chars, settings.pin_salt.toByteArray(), settings.pin_kdf_iterations, 256)).encoded
            }
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(d.key, "HmacSHA256")) }.doFinal(stretched)
            KioskPerson(m.id, m.display_name.ifEmpty { "${m.first_name} ${m.last_name}" }, row.json!!.bool("is_admin"), mac.toByteString().hex())
        }
    }

    // ---- pull ----------------------------------------------------------------------------

    @Synchronized
    fun pull(d: Device, req: PullRequest): PullResponse {
        checkSchema(req.schema_version)
        val limit = req.max_records.takeIf { it > 0 } ?: 500
        val from = req.cursors?.cursors.orEmpty().associate { it.table to (it.token.toLongOrNull() ?: 0L) }
        val page = ArrayList<Row>()
        val next = ArrayList<Cursor>()
        var more = false
        for (table in TABLES) {
            val since = from[table] ?: 0L
            val pending = rows.values.filter { it.table == table && it.seq > since }.sortedBy { it.seq }
            val taken = pending.take(limit - page.size)
            page += taken
            if (taken.size < pending.size) {
                more = true
                next += Cursor(table, (taken.lastOrNull()?.seq ?: since).toString())
            } else {
                next += Cursor(table, seq.toString())
            }
        }
        return PullResponse(delta(page, d), CursorMap(next), more, Instant.now() + clockAhead)
    }

    /** The records of [changed] as [d] sees them (its own keyed PIN hashes in org_settings). */
    @Synchronized
    fun delta(changed: Collection<Row>, d: Device): CatalogDelta {
        fun <T> all(kind: String) = changed.filter { it.kind == kind && it.live }.map {
            @Suppress("UNCHECKED_CAST")
            it.msg as T
        }
        fun one(kind: String) = changed.firstOrNull { it.kind == kind && it.live }?.msg
        return CatalogDelta(
            boats = all("boats"), members = all("members"), destinations = all("destinations"), waters = all("waters"),
            session_types = all("session_types"),
            tombstones = changed.filter { !it.live }.map { Tombstone(it.kind, it.id, it.deletedAt) },
            logbook_entries = all("logbook_entries"), session_groups = all("session_groups"),
            org_settings = (one("org_settings") as OrgSettings?)?.copy(people = people(d)),
            reservations = all("reservations"), trip_safety = one("trip_safety") as TripSafety?,
            qualification_rules = one("qualification_rules") as QualificationRules?,
            clubwork_suggestions = one("clubwork_suggestions") as ClubworkSuggestions?,
            equipment = all("equipment"),
        )
    }

    private fun checkSchema(v: SchemaVersion?) {
        if (v?.major != 1) throw Refusal(409, "schema_incompatible", "This server speaks schema 1.x", SyncErrorCode.SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE)
    }

    // ---- push ----------------------------------------------------------------------------

    /** Applies each item in order: an ack, or an error with the code and reason its rule gives. Returns the changed records. */
    @Synchronized
    fun push(d: Device, req: PushRequest): Pair<PushResponse, List<Row>> {
        checkSchema(req.schema_version)
        val acks = ArrayList<SyncAck>()
        val errors = ArrayList<SyncError>()
        val changed = LinkedHashSet<Row>()
        for (item in req.batch?.items.orEmpty()) {
            val id = recordId(item)
            try {
                changed += apply(d, item).onEach { it.admin = item.admin_user_id }
                acks += SyncAck(id, Instant.now())
            } catch (r: Refusal) {
                println("[stand-in] refused ${item.kindName()} $id: ${r.code.name} ${r.slug}")
                errors += SyncError(id, r.code, r.message ?: "", false, r.slug)
            }
        }
        return PushResponse(acks, errors) to changed.filter { it.table.isNotEmpty() }
    }

    private fun recordId(i: OutboxItem): String =
        i.entry?.id ?: i.session_group?.id ?: i.damage?.id ?: i.reservation?.id ?: i.deletion?.record_id
            ?: i.equipment_status?.equipment_id ?: i.clubwork?.id ?: i.pod?.pod_id ?: i.incident?.id ?: i.damage_photo?.id ?: ""

    private fun OutboxItem.kindName() = listOf("entry" to entry, "session_group" to session_group, "damage" to damage,
        "reservation" to reservation, "deletion" to deletion, "equipment_status" to equipment_status, "clubwork" to clubwork,
        "pod" to pod, "incident" to incident, "damage_photo" to damage_photo).firstOrNull { it.second != null }?.first ?: "empty"

    private fun apply(d: Device, item: OutboxItem): List<Row> {
        val now = Instant.now()
        if (item.admin_user_id.isNotEmpty() && live("members", item.admin_user_id)?.json?.bool("is_admin") != true) {
            refuse(SYNC_ERROR_CODE_ADMIN_REVOKED, "admin_revoked", "${item.admin_user_id} is no admin (any more)")
        }
        if (item.member_user_id.isNotEmpty() && member(item.member_user_id) == null) {
            refuse(SYNC_ERROR_CODE_PERMISSION_DENIED, "not_a_member", "${item.member_user_id} is no active member")
        }
        item.entry?.let { e ->
            need(e.id)
            val old = live("logbook_entries", e.id)
            stale(d, item, old)
            if ((old?.msg as LogbookEntry?)?.status == EntryStatus.ENTRY_STATUS_CLOSED && e.status == EntryStatus.ENTRY_STATUS_OPEN) {
                refuse(SYNC_ERROR_CODE_STALE_WRITE, "would_reopen", "The trip was closed meanwhile")
            }
            if (e.foreign_boat_name.isEmpty()) {
                val boat = boat(e.boat_id) ?: missing("unknown_boat", "Unknown boat ${e.boat_id}")
                if (old == null && boat.json!!.str("status") == "retired") refuse(SYNC_ERROR_CODE_STATUS_REFUSED, "boat_retired", "The boat is retired")
            }
            ref("destinations", e.destination_id); ref("session_types", e.session_type_id)
            ref("session_groups", e.session_group_id); ref("waters", e.waters_id)
            (e.crew.map { it.user_id } + e.boat_captain_user_id).filter { it.isNotEmpty() }
                .forEach { if (live("members", it) == null) missing("unknown_member", "Unknown member $it") }
            return listOf(put("logbook_entries", e.id, msg = e.copy(organization_id = d.orgId,
                created_via_device_id = e.created_via_device_id.ifEmpty { d.id }, updated_at = now), writer = d.id))
        }
        item.deletion?.let { del ->
            if (del.table != "logbook_entries") refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "unsupported_table", "Cannot delete from ${del.table}")
            val row = live(del.table, del.record_id) ?: return emptyList()
            stale(d, item, row)
            return listOf(delete(row, d.id))
        }
        item.session_group?.let { g ->
            need(g.id)
            stale(d, item, live("session_groups", g.id))
            if (g.name.isBlank()) refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "name_required", "A tour needs a name")
            return listOf(put("session_groups", g.id, msg = g.copy(organization_id = d.orgId, updated_at = now), writer = d.id))
        }
        item.reservation?.let { r ->
            need(r.id)
            val old = live("reservations", r.id)
            stale(d, item, old)
            if ((old?.msg as Reservation?)?.status == ReservationStatus.RESERVATION_STATUS_CANCELLED) refuse(SYNC_ERROR_CODE_RESERVATION_REFUSED, "booking_cancelled", "The booking was cancelled")
            val boat = boat(r.equipment_id) ?: missing("unknown_boat", "Unknown boat ${r.equipment_id}")
            if (r.status != ReservationStatus.RESERVATION_STATUS_CANCELLED) {
                val start = r.start_at
                val end = r.end_at
                if (start == null || end == null || !end.isAfter(start)) refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "invalid_period", "A booking needs a start before its end")
                if (member(r.booked_by_user_id) == null) refuse(SYNC_ERROR_CODE_RESERVATION_REFUSED, "not_a_member", "${r.booked_by_user_id} is no active member")
                if (!end.isAfter(now)) refuse(SYNC_ERROR_CODE_RESERVATION_REFUSED, "booking_ended", "The booking lies in the past")
                if (boat.json!!.str("status") != "active") refuse(SYNC_ERROR_CODE_RESERVATION_REFUSED, "equipment_not_available", "The boat is not in service")
                val clash = rows.values.any { o ->
                    val x = o.msg as? Reservation
                    o.kind == "reservations" && o.live && o.id != r.id && x != null && x.equipment_id == r.equipment_id &&
                        x.status in setOf(ReservationStatus.RESERVATION_STATUS_REQUESTED, ReservationStatus.RESERVATION_STATUS_APPROVED) &&
                        x.start_at!!.isBefore(end) && start.isBefore(x.end_at)
                }
                if (clash) refuse(SYNC_ERROR_CODE_RESERVATION_REFUSED, "conflict", "The boat is already booked then")
            }
            val row = put("reservations", r.id, msg = r.copy(organization_id = d.orgId,
                created_via_device_id = r.created_via_device_id.ifEmpty { d.id }, updated_at = now), writer = d.id)
            // The boat's next_reservation_at: the earliest start of its bookings not yet over.
            val next = rows.values.mapNotNull { o -> (o.msg as? Reservation)?.takeIf { o.live && it.equipment_id == boat.id } }
                .filter { it.status != ReservationStatus.RESERVATION_STATUS_CANCELLED && it.end_at?.isAfter(now) == true }.minOfOrNull { it.start_at!! }
            return listOf(row, change(boat, mapOf("next_reservation_at" to (next?.let { JsonPrimitive(it.toString()) } ?: JsonNull)), d.id))
        }
        item.equipment_status?.let { s ->
            if (item.admin_user_id.isEmpty()) refuse(SYNC_ERROR_CODE_ADMIN_REQUIRED, "admin_required", "Only an admin may change a boat's status")
            val boat = boat(s.equipment_id) ?: missing("unknown_boat", "Unknown boat ${s.equipment_id}")
            val status = when (s.status) {
                "available" -> "active"
                "maintenance" -> "maintenance"
                else -> refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "unknown_status", "Unknown status ${s.status}")
            }
            if (boat.json!!.str("status") == "retired") refuse(SYNC_ERROR_CODE_STATUS_REFUSED, "boat_retired", "The boat is retired")
            return listOf(change(boat, mapOf("status" to JsonPrimitive(status)), d.id))
        }
        item.damage?.let { dmg ->
            need(dmg.id)
            stale(d, item, live("damages", dmg.id))
            val boat = boat(dmg.equipment_id) ?: missing("unknown_boat", "Unknown boat ${dmg.equipment_id}")
            put("damages", dmg.id, msg = dmg.copy(organization_id = d.orgId,
                created_via_device_id = dmg.created_via_device_id.ifEmpty { d.id }, updated_at = now), writer = d.id)
            val open = rows.values.mapNotNull { o -> (o.msg as? DamageReport)?.takeIf { o.live && it.equipment_id == boat.id && it.resolved_at == null } }
            val fields = mutableMapOf<String, JsonElement>(
                "open_damage_count" to JsonPrimitive(open.size),
                "open_damage_max_severity" to JsonPrimitive((open.maxOfOrNull { it.severity } ?: DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED).name),
            )
            if (dmg.set_out_of_service && dmg.resolved_at == null) fields["status"] = JsonPrimitive("maintenance")
            return listOf(change(boat, fields, d.id))
        }
        item.incident?.let { inc ->
            need(inc.id)
            ref("logbook_entries", inc.logbook_entry_id)
            put("incidents", inc.id, msg = inc.copy(organization_id = d.orgId), writer = d.id)
            return emptyList()
        }
        item.damage_photo?.let { p ->
            need(p.id)
            live("damages", p.damage_report_id) ?: missing("unknown_damage", "Unknown damage report ${p.damage_report_id}")
            if (p.jpeg.size < 2 || p.jpeg[0] != 0xFF.toByte() || p.jpeg[1] != 0xD8.toByte()) refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "not_jpeg", "The photo is no JPEG")
            val others = rows.values.count { o -> o.live && o.id != p.id && (o.msg as? app.caltetor.proto.v1.whrf.DamagePhoto)?.damage_report_id == p.damage_report_id }
            if (others >= 3) refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "too_many_photos", "At most 3 photos a report")
            put("damage_photos", p.id, msg = p, writer = d.id)
            return emptyList()
        }
        item.clubwork?.let { c ->
            need(c.id)
            fun no(reason: String, text: String): Nothing = refuse(SYNC_ERROR_CODE_CLUBWORK_REFUSED, reason, text)
            if ((live("org_settings", "org_settings")?.msg as OrgSettings).clubwork_enabled.not()) no("disabled", "Club work is switched off")
            if (member(c.user_id) == null) no("not_member", "${c.user_id} is no active member")
            if (c.hours_tenths !in 5..120) no("invalid_hours", "Hours must lie between 0.5 and 12")
            val day = runCatching { LocalDate.parse(c.worked_on) }.getOrNull()
            val today = LocalDate.now(ZoneId.systemDefault())
            if (day == null || day.isAfter(today.plusDays(1)) || day.isBefore(today.minusYears(1))) no("date_out_of_range", "Date ${c.worked_on} out of range")
            put("clubwork", c.id, msg = c.copy(organization_id = d.orgId), writer = d.id)
            return emptyList()
        }
        item.pod?.let { p ->
            if (item.admin_user_id.isEmpty()) refuse(SYNC_ERROR_CODE_ADMIN_REQUIRED, "admin_required", "Only an admin may pair pods")
            need(p.pod_id)
            put("pods", p.pod_id, msg = p.copy(organization_id = d.orgId), writer = d.id)
            return emptyList()
        }
        refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "empty_item", "The item carries no record")
    }

    private fun refuse(code: SyncErrorCode, reason: String, text: String): Nothing = throw Refusal(422, reason, text, code)
    private fun missing(reason: String, text: String): Nothing = refuse(SYNC_ERROR_CODE_REFERENCED_RECORD_MISSING, reason, text)
    private fun need(id: String) { if (id.isEmpty()) refuse(SYNC_ERROR_CODE_VALIDATION_FAILED, "missing_id", "The record has no id") }
    private fun ref(kind: String, id: String) { if (id.isNotEmpty() && live(kind, id) == null) missing("unknown_${kind.removeSuffix("s")}", "Unknown $kind record $id") }
    private fun member(id: String) = live("members", id)?.takeIf { (it.msg as Member).active }
    private fun boat(id: String) = live("boats", id) ?: live("equipment", id)

    /** Refused when another writer changed the record after the device made its change. */
    private fun stale(d: Device, item: OutboxItem, old: Row?) {
        val at = item.client_changed_at ?: return
        if (old != null && old.writer != d.id && old.changedAt.isAfter(at)) {
            refuse(SYNC_ERROR_CODE_STALE_WRITE, "stale", "Changed by ${old.writer} at ${old.changedAt}")
        }
    }

    // ---- operator -------------------------------------------------------------------------

    /** Merges [fields] into a catalog record (a new one when [id] is unknown); members also renew org_settings. */
    @Synchronized
    fun changeCatalog(kind: String, id: String, fields: JsonObject): List<Row> {
        require(kind in KINDS) { "unknown table $kind (one of ${KINDS.keys})" }
        val key = if (kind in SNAPSHOTS) kind else id
        val row = rows["$kind/$key"]
        require(row == null || row.json != null) { "$kind/$key came from a device; only catalog records can be changed" }
        val changed = if (row == null) put(kind, key, fields) else change(row, fields, "operator")
        return if (kind == "members") listOf(changed, touch(live("org_settings", "org_settings")!!, "operator")) else listOf(changed)
    }

    @Synchronized
    fun deleteCatalog(kind: String, id: String): List<Row> {
        val row = live(kind, id) ?: throw IllegalArgumentException("no record $kind/$id")
        require(kind !in SNAPSHOTS) { "$kind cannot be deleted" }
        return listOf(delete(row, "operator"))
    }

    @Synchronized
    fun revoke(deviceId: String): Device = devices[deviceId]?.also { it.revoked = true } ?: throw IllegalArgumentException("no device $deviceId")

    // ---- tracks ---------------------------------------------------------------------------

    private class Track(val length: Long, val crc: Long) {
        val bytes = ByteArrayOutputStream()
        var stored = false
    }

    /** (HTTP status, bytes held): 200 once the whole image is stored, else 202. */
    @Synchronized
    fun trackOffset(entryId: String, podId: String, segment: String): Pair<Int, Long> {
        val t = tracks["$entryId/$podId/$segment"] ?: return 202 to 0L
        return (if (t.stored) 200 else 202) to t.bytes.size().toLong()
    }

    @Synchronized
    fun trackPart(entryId: String, podId: String, segment: String, offset: Long, length: Long, crc: Long, part: ByteArray): Pair<Int, Long> {
        live("logbook_entries", entryId) ?: throw Refusal(404, "unknown_entry", "Unknown trip $entryId")
        val key = "$entryId/$podId/$segment"
        var t = tracks[key]
        if (t != null && t.stored) return 200 to t.length
        if (t == null || t.length != length || t.crc != crc) {
            if (offset != 0L) return 202 to 0L
            t = Track(length, crc).also { tracks[key] = it }
        }
        if (offset != t.bytes.size().toLong()) return 202 to t.bytes.size().toLong()
        if (offset + part.size > length) {
            tracks.remove(key)
            throw Refusal(422, "length_exceeded", "More bytes than Upload-Length")
        }
        t.bytes.write(part)
        if (t.bytes.size() < length) return 202 to t.bytes.size().toLong()
        if (CRC32().apply { update(t.bytes.toByteArray()) }.value != crc) {
            tracks.remove(key)
            throw Refusal(422, "crc_mismatch", "The image does not match its CRC32")
        }
        t.stored = true
        return 200 to length
    }

    /** The live records of [kind] as stored, e.g. what a device's pushes made of them. */
    @Synchronized
    fun records(kind: String): List<Message<*, *>> = rows.values.filter { it.kind == kind && it.live }.mapNotNull { it.msg }

    /** One line a track: entry/pod/segment, bytes held of its length, its CRC32, stored or not. */
    @Synchronized
    fun trackList(): List<String> = tracks.map { (key, t) ->
        "$key  ${t.bytes.size()}/${t.length} bytes  crc ${t.crc}${if (t.stored) "  stored" else ""}"
    }

    @Synchronized
    fun storedTrack(entryId: String, podId: String, segment: Long): ByteArray? =
        tracks["$entryId/$podId/$segment"]?.takeIf { it.stored }?.bytes?.toByteArray()

    // ---- records --------------------------------------------------------------------------

    private fun live(kind: String, id: String) = rows["$kind/$id"]?.takeIf { it.live }

    /** A live record (e.g. for tests: what the app's writes made of it). */
    @Synchronized
    fun record(kind: String, id: String): Row? = live(kind, id)

    private fun touch(row: Row, writer: String): Row {
        row.seq = ++seq
        row.writer = writer
        row.changedAt = Instant.now()
        return row
    }

    /** Stores a record: from [json] (a catalog record) or as the device's [msg]. */
    private fun put(kind: String, id: String, json: JsonObject? = null, msg: Message<*, *>? = null, writer: String = "operator"): Row {
        val row = rows.getOrPut("$kind/$id") { Row(kind, id) }
        row.deletedAt = null
        row.json = json?.let { JsonObject(it + ("id" to JsonPrimitive(id)) + ("organization_id" to JsonPrimitive(clubOrg)) + ("updated_at" to JsonPrimitive(Instant.now().toString()))) }
        row.msg = msg ?: build(kind, row.json!!)
        row.table = when {
            kind == "boats" && (row.msg as Boat).equipment_type == "launch" -> "launches"
            kind in SNAPSHOTS -> "org_settings"
            kind in TABLES -> kind
            else -> ""
        }
        return touch(row, writer)
    }

    private fun change(row: Row, fields: Map<String, JsonElement>, writer: String) = put(row.kind, row.id, JsonObject(row.json!! + fields), writer = writer)

    private fun delete(row: Row, writer: String): Row {
        row.deletedAt = Instant.now()
        return touch(row, writer)
    }

    /** The message of a catalog record; trip_safety gets daylight days from today and a fresh gauge reading. */
    private fun build(kind: String, json: JsonObject): Message<*, *> {
        val msg = fromJson(KINDS.getValue(kind), json) as Message<*, *>
        if (msg !is TripSafety) return msg
        val zone = ZoneId.of(json.str("zone").ifEmpty { "Europe/Berlin" })
        val rise = LocalTime.parse(json.str("sunrise").ifEmpty { "06:00" })
        val set = LocalTime.parse(json.str("sunset").ifEmpty { "21:00" })
        val today = LocalDate.now(zone)
        val days = (0L until 30L).map { today.plusDays(it) }.map {
            app.caltetor.proto.v1.whrf.DaylightDay(it.toString(), it.atTime(rise).atZone(zone).toInstant(), it.atTime(set).atZone(zone).toInstant())
        }
        val now = Instant.now()
        return msg.copy(generated_at = now, daylight_days = days,
            gauge_reading = msg.gauge_reading?.let { if (it.measured_at == null) it.copy(measured_at = now.minus(Duration.ofMinutes(30))) else it })
    }

    companion object {
        val TABLES = listOf("boats", "launches", "equipment", "members", "destinations", "waters", "session_types",
            "logbook_entries", "session_groups", "org_settings", "reservations")
        val KINDS: Map<String, KClass<out Message<*, *>>> = mapOf(
            "org_settings" to OrgSettings::class, "members" to Member::class, "boats" to Boat::class, "equipment" to Equipment::class,
            "destinations" to Destination::class, "waters" to Waters::class, "session_types" to SessionType::class,
            "session_groups" to SessionGroup::class, "reservations" to Reservation::class, "trip_safety" to TripSafety::class,
            "qualification_rules" to QualificationRules::class, "clubwork_suggestions" to ClubworkSuggestions::class,
            "logbook_entries" to LogbookEntry::class,
        )
        val SNAPSHOTS = setOf("org_settings", "trip_safety", "qualification_rules", "clubwork_suggestions")
        const val LOCKOUT = 10
        val WAIT_SECONDS = longArrayOf(10, 20, 40, 60, 120, 180, 300)

        fun normalize(code: String) = code.uppercase().filter { it.isLetterOrDigit() }

        fun load(file: java.io.File) = ClubStore(Json.parseToJsonElement(file.readText()).jsonObject)

        /**
         * A Wire message from JSON keyed by its field names: enums by the end of their constant's name
         * ("active" → BOAT_STATUS_ACTIVE), timestamps as ISO instants, bytes as hex. Other keys are ignored.
         */
        fun fromJson(k: KClass<*>, o: JsonObject): Any {
            val ctor = k.primaryConstructor!!
            return ctor.callBy(ctor.parameters.filter { it.name in o }.associateWith { value(it.type, o.getValue(it.name!!)) })
        }

        private fun value(t: KType, e: JsonElement): Any? {
            if (e is JsonNull) return null
            val c = t.classifier as KClass<*>
            return when {
                c == String::class -> e.jsonPrimitive.content
                c == Int::class -> e.jsonPrimitive.int
                c == Long::class -> e.jsonPrimitive.long
                c == Boolean::class -> e.jsonPrimitive.boolean
                c == Instant::class -> Instant.parse(e.jsonPrimitive.content)
                c == okio.ByteString::class -> e.jsonPrimitive.content.decodeHex()
                c == List::class -> e.jsonArray.map { value(t.arguments[0].type!!, it) }
                c == Map::class -> e.jsonObject.mapValues { value(t.arguments[1].type!!, it.value) }
                c.java.isEnum -> c.java.enumConstants.map { it as Enum<*> }.first { val s = e.jsonPrimitive.content.uppercase(); it.name == s || it.name.endsWith("_$s") }
                else -> fromJson(c, e.jsonObject)
            }
        }

        private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.content ?: ""
        private fun JsonObject.bool(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull ?: false
        private fun JsonObject.list(key: String) = this[key]?.jsonArray.orEmpty().map { it.jsonObject }
        private fun MutableMap<String, JsonElement>.str(key: String) = (this[key] as? JsonPrimitive)?.content ?: ""
    }
}
