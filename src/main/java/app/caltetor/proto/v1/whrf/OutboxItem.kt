/*
 * Represents one queued sync item as a Wire protobuf message. It carries a client change time, two
 * user id strings and a `payload` oneof that holds at most one of ten variant messages, with tags
 * 10 to 19. The constructor enforces the oneof rule, and `copy`, `decode` and `redact` all build
 * through it, so every path re-checks that rule. The companion `ADAPTER` handles the wire format.
 * Its `encodedSize` and both `encode` overloads must agree field for field. `decode` tracks which
 * variant tag came last and keeps only that one. `equals` and `hashCode` cover every field plus
 * the unknown bytes, and the hash is cached after the first computation.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.decodeMessageOrMerge
import com.squareup.wire.`internal`.sanitize
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * One queued sync item. The `payload` oneof holds at most one of the
 * variant fields.
 */
class OutboxItem(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        jsonName = "clientChangedAt",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val client_changed_at: Instant? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "adminUserId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val admin_user_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "memberUserId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val member_user_id: String = "",
    @field:WireField(
        tag = 10,
        adapter = "app.caltetor.proto.v1.whrf.LogbookEntry#ADAPTER",
        oneofName = "payload",
        schemaIndex = 3,
    )
    val entry: LogbookEntry? = null,
    @field:WireField(
        tag = 11,
        adapter = "app.caltetor.proto.v1.whrf.SessionGroup#ADAPTER",
        jsonName = "sessionGroup",
        oneofName = "payload",
        schemaIndex = 4,
    )
    val session_group: SessionGroup? = null,
    @field:WireField(
        tag = 12,
        adapter = "app.caltetor.proto.v1.whrf.DamageReport#ADAPTER",
        oneofName = "payload",
        schemaIndex = 5,
    )
    val damage: DamageReport? = null,
    @field:WireField(
        tag = 13,
        adapter = "app.caltetor.proto.v1.whrf.Reservation#ADAPTER",
        oneofName = "payload",
        schemaIndex = 6,
    )
    val reservation: Reservation? = null,
    @field:WireField(
        tag = 14,
        adapter = "app.caltetor.proto.v1.whrf.Deletion#ADAPTER",
        oneofName = "payload",
        schemaIndex = 7,
    )
    val deletion: Deletion? = null,
    @field:WireField(
        tag = 15,
        adapter = "app.caltetor.proto.v1.whrf.EquipmentStatusChange#ADAPTER",
        jsonName = "equipmentStatus",
        oneofName = "payload",
        schemaIndex = 8,
    )
    val equipment_status: EquipmentStatusChange? = null,
    @field:WireField(
        tag = 16,
        adapter = "app.caltetor.proto.v1.whrf.ClubworkEntry#ADAPTER",
        oneofName = "payload",
        schemaIndex = 9,
    )
    val clubwork: ClubworkEntry? = null,
    @field:WireField(
        tag = 17,
        adapter = "app.caltetor.proto.v1.whrf.Pod#ADAPTER",
        oneofName = "payload",
        schemaIndex = 10,
    )
    val pod: Pod? = null,
    @field:WireField(
        tag = 18,
        adapter = "app.caltetor.proto.v1.whrf.DamageIncident#ADAPTER",
        oneofName = "payload",
        schemaIndex = 11,
    )
    val incident: DamageIncident? = null,
    @field:WireField(
        tag = 19,
        adapter = "app.caltetor.proto.v1.whrf.DamagePhoto#ADAPTER",
        jsonName = "damagePhoto",
        oneofName = "payload",
        schemaIndex = 12,
    )
    val damage_photo: DamagePhoto? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<OutboxItem, Nothing>(ADAPTER, unknownFields) {
    // Runs on every construction, including inside `copy`, `decode` and `redact`. Any caller that
    // sets a second variant without clearing the first fails here rather than producing an
    // ambiguous message.
    init {
        // `countNonNull` counts the set variants. With `entry` and `pod` both non-null the count
        // is 2, and `require` throws IllegalArgumentException with the message below. Zero
        // variants are allowed, so an item with no payload is valid.
        require(countNonNull(entry, session_group, damage, reservation, deletion, equipment_status, clubwork, pod, incident, damage_photo) <= 1) {
                "At most one of entry, session_group, damage, reservation, deletion, " +
                        "equipment_status, clubwork, pod, incident, damage_photo may be non-null"
        }
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws, whatever the state of the item. The HIDDEN deprecation level keeps Kotlin
    // callers from seeing it, so Kotlin code must use `copy` to derive changed items.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Compares the same fields that `hashCode` mixes, so equal items hash alike. Unknown fields
    // are checked first, so two items with identical known fields but different unknown bytes are
    // not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OutboxItem) return false
        if (unknownFields != other.unknownFields) return false
        if (client_changed_at != other.client_changed_at) return false
        if (admin_user_id != other.admin_user_id) return false
        if (member_user_id != other.member_user_id) return false
        if (entry != other.entry) return false
        if (session_group != other.session_group) return false
        if (damage != other.damage) return false
        if (reservation != other.reservation) return false
        if (deletion != other.deletion) return false
        if (equipment_status != other.equipment_status) return false
        if (clubwork != other.clubwork) return false
        if (pod != other.pod) return false
        if (incident != other.incident) return false
        if (damage_photo != other.damage_photo) return false
        return true
    }

    // Builds a 37-multiplier polynomial over every field, in declaration order. A null field
    // contributes 0. For example, an unknown-fields hash h and a null `client_changed_at` give
    // h*37+0 after the second step.
    override fun hashCode(): Int {
        // `super.hashCode` is the cache held by the base message, and 0 means not yet computed. A
        // result that happens to be 0 is therefore recomputed on every call, but the value
        // returned is the same each time.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (client_changed_at?.hashCode() ?: 0)
            result = result * 37 + admin_user_id.hashCode()
            result = result * 37 + member_user_id.hashCode()
            result = result * 37 + (entry?.hashCode() ?: 0)
            result = result * 37 + (session_group?.hashCode() ?: 0)
            result = result * 37 + (damage?.hashCode() ?: 0)
            result = result * 37 + (reservation?.hashCode() ?: 0)
            result = result * 37 + (deletion?.hashCode() ?: 0)
            result = result * 37 + (equipment_status?.hashCode() ?: 0)
            result = result * 37 + (clubwork?.hashCode() ?: 0)
            result = result * 37 + (pod?.hashCode() ?: 0)
            result = result * 37 + (incident?.hashCode() ?: 0)
            result = result * 37 + (damage_photo?.hashCode() ?: 0)
            // Stores the result so later calls skip the recomputation. This relies on every field
            // being a read-only `val`.
            super.hashCode = result
        }
        return result
    }

    // Fields that are null are left out of the output, but both user id strings always appear,
    // even when empty. For example, an item with only a pod prints as `OutboxItem{admin_user_id=,
    // member_user_id=, pod=...}`.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (client_changed_at != null) result += """client_changed_at=$client_changed_at"""
        // The string fields are passed through `sanitize` before being joined, while nested
        // messages use their own `toString`.
        result += """admin_user_id=${sanitize(admin_user_id)}"""
        result += """member_user_id=${sanitize(member_user_id)}"""
        if (entry != null) result += """entry=$entry"""
        if (session_group != null) result += """session_group=$session_group"""
        if (damage != null) result += """damage=$damage"""
        if (reservation != null) result += """reservation=$reservation"""
        if (deletion != null) result += """deletion=$deletion"""
        if (equipment_status != null) result += """equipment_status=$equipment_status"""
        if (clubwork != null) result += """clubwork=$clubwork"""
        if (pod != null) result += """pod=$pod"""
        if (incident != null) result += """incident=$incident"""
        if (damage_photo != null) result += """damage_photo=$damage_photo"""
        return result.joinToString(prefix = "OutboxItem{", separator = ", ", postfix = "}")
    }

    // Every argument defaults to the current value, but the result goes through the constructor,
    // so the oneof check applies again. Calling `copy(pod = p)` on an item that holds `entry`
    // throws, so pass `entry = null` as well when switching variants.
    fun copy(
        client_changed_at: Instant? = this.client_changed_at,
        admin_user_id: String = this.admin_user_id,
        member_user_id: String = this.member_user_id,
        entry: LogbookEntry? = this.entry,
        session_group: SessionGroup? = this.session_group,
        damage: DamageReport? = this.damage,
        reservation: Reservation? = this.reservation,
        deletion: Deletion? = this.deletion,
        equipment_status: EquipmentStatusChange? = this.equipment_status,
        clubwork: ClubworkEntry? = this.clubwork,
        pod: Pod? = this.pod,
        incident: DamageIncident? = this.incident,
        damage_photo: DamagePhoto? = this.damage_photo,
        unknownFields: ByteString = this.unknownFields,
    ): OutboxItem =
        OutboxItem(client_changed_at, admin_user_id, member_user_id, entry, session_group,
                damage, reservation, deletion, equipment_status, clubwork, pod, incident,
                damage_photo, unknownFields)

    companion object {
        // Fixed version id for Java serialization of the message.
        private const val serialVersionUID: Long = 0L

        // Single shared adapter used by the `Message` base class and by every nested reference to
        // this type. It declares length-delimited encoding, proto3 syntax, the type URL and the
        // source schema path.
        @JvmField
        val ADAPTER: ProtoAdapter<OutboxItem> = object : ProtoAdapter<OutboxItem>(
            FieldEncoding.LENGTH_DELIMITED,
            OutboxItem::class,
            "type.googleapis.com/caltetor.v1.whrf.OutboxItem",
            Syntax.PROTO_3,
            null,
            "caltetor/v1/whrf/sync.proto"
        ) {
            // Must add up exactly the bytes that the `encode` overloads write, or length prefixes
            // around this message will be wrong. Unknown fields are counted as raw bytes with no
            // tag overhead.
            override fun encodedSize(`value`: OutboxItem): Int {
                var size = `value`.unknownFields.size
                // The timestamp is skipped only when null, while the strings are skipped only when
                // empty. This matches proto3 identity omission, since an absent string decodes
                // back to "".
                if (`value`.client_changed_at != null) size +=
                    ProtoAdapter.INSTANT.encodedSizeWithTag(1, `value`.client_changed_at)
                if (`value`.admin_user_id != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(2, `value`.admin_user_id)
                if (`value`.member_user_id != "") size +=
                    ProtoAdapter.STRING.encodedSizeWithTag(3, `value`.member_user_id)
                // No null check is needed for the variants, because Wire's `encodedSizeWithTag`
                // returns 0 for a null value. Only the one set variant, if any, adds bytes.
                size += LogbookEntry.ADAPTER.encodedSizeWithTag(10, `value`.entry)
                size += SessionGroup.ADAPTER.encodedSizeWithTag(11, `value`.session_group)
                size += DamageReport.ADAPTER.encodedSizeWithTag(12, `value`.damage)
                size += Reservation.ADAPTER.encodedSizeWithTag(13, `value`.reservation)
                size += Deletion.ADAPTER.encodedSizeWithTag(14, `value`.deletion)
                size += EquipmentStatusChange.ADAPTER.encodedSizeWithTag(15,
                        `value`.equipment_status)
                size += ClubworkEntry.ADAPTER.encodedSizeWithTag(16, `value`.clubwork)
                size += Pod.ADAPTER.encodedSizeWithTag(17, `value`.pod)
                size += DamageIncident.ADAPTER.encodedSizeWithTag(18, `value`.incident)
                size += DamagePhoto.ADAPTER.encodedSizeWithTag(19, `value`.damage_photo)
                return size
            }

            // Writes fields in ascending tag order: timestamp, strings, then the variant. Skip
            // conditions mirror `encodedSize` exactly.
            override fun encode(writer: ProtoWriter, `value`: OutboxItem) {
                if (`value`.client_changed_at != null)
                    ProtoAdapter.INSTANT.encodeWithTag(writer, 1, `value`.client_changed_at)
                if (`value`.admin_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        `value`.admin_user_id)
                if (`value`.member_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        `value`.member_user_id)
                // Each variant call writes nothing when its value is null, so at most one of these
                // ten lines emits bytes, given the constructor check.
                LogbookEntry.ADAPTER.encodeWithTag(writer, 10, `value`.entry)
                SessionGroup.ADAPTER.encodeWithTag(writer, 11, `value`.session_group)
                DamageReport.ADAPTER.encodeWithTag(writer, 12, `value`.damage)
                Reservation.ADAPTER.encodeWithTag(writer, 13, `value`.reservation)
                Deletion.ADAPTER.encodeWithTag(writer, 14, `value`.deletion)
                EquipmentStatusChange.ADAPTER.encodeWithTag(writer, 15, `value`.equipment_status)
                ClubworkEntry.ADAPTER.encodeWithTag(writer, 16, `value`.clubwork)
                Pod.ADAPTER.encodeWithTag(writer, 17, `value`.pod)
                DamageIncident.ADAPTER.encodeWithTag(writer, 18, `value`.incident)
                DamagePhoto.ADAPTER.encodeWithTag(writer, 19, `value`.damage_photo)
                // Unknown fields read during `decode` are appended after the known ones, so data
                // from newer schema versions survives a round trip.
                writer.writeBytes(`value`.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end backwards. Writing unknown fields
            // first and tag 1 last therefore yields the same byte order as the forward `encode`
            // above. Reordering these lines would change the output bytes.
            override fun encode(writer: ReverseProtoWriter, `value`: OutboxItem) {
                writer.writeBytes(`value`.unknownFields)
                DamagePhoto.ADAPTER.encodeWithTag(writer, 19, `value`.damage_photo)
                DamageIncident.ADAPTER.encodeWithTag(writer, 18, `value`.incident)
                Pod.ADAPTER.encodeWithTag(writer, 17, `value`.pod)
                ClubworkEntry.ADAPTER.encodeWithTag(writer, 16, `value`.clubwork)
                EquipmentStatusChange.ADAPTER.encodeWithTag(writer, 15, `value`.equipment_status)
                Deletion.ADAPTER.encodeWithTag(writer, 14, `value`.deletion)
                Reservation.ADAPTER.encodeWithTag(writer, 13, `value`.reservation)
                DamageReport.ADAPTER.encodeWithTag(writer, 12, `value`.damage)
                SessionGroup.ADAPTER.encodeWithTag(writer, 11, `value`.session_group)
                LogbookEntry.ADAPTER.encodeWithTag(writer, 10, `value`.entry)
                if (`value`.member_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        `value`.member_user_id)
                if (`value`.admin_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        `value`.admin_user_id)
                if (`value`.client_changed_at != null)
                    ProtoAdapter.INSTANT.encodeWithTag(writer, 1, `value`.client_changed_at)
            }

            // Starts every field at its proto3 default, so any tag missing from the input leaves
            // "" or null in place.
            override fun decode(reader: ProtoReader): OutboxItem {
                var client_changed_at: Instant? = null
                var admin_user_id: String = ""
                var member_user_id: String = ""
                var entry: LogbookEntry? = null
                var session_group: SessionGroup? = null
                var damage: DamageReport? = null
                var reservation: Reservation? = null
                var deletion: Deletion? = null
                var equipment_status: EquipmentStatusChange? = null
                var clubwork: ClubworkEntry? = null
                var pod: Pod? = null
                var incident: DamageIncident? = null
                var damage_photo: DamagePhoto? = null
                // Tag of the last payload variant read; only that variant is kept.
                var payloadTag = 0

                // The token from `beginMessage` must be handed to `endMessageAndGetUnknownFields`
                // once the loop ends. That call closes this nested message and returns the unknown
                // bytes collected meanwhile.
                val token = reader.beginMessage()
                while (true) {
                    // Reads tag after tag until `nextTag` returns -1, which means the end of this
                    // message's bytes.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // A repeated tag 1 merges into the timestamp already read instead of
                        // replacing it. A repeated string tag simply overwrites the earlier value,
                        // so the last value wins.
                        1 -> client_changed_at =
                            decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, client_changed_at)
                        2 -> admin_user_id = ProtoAdapter.STRING.decode(reader)
                        3 -> member_user_id = ProtoAdapter.STRING.decode(reader)
                        10 -> {
                            // Merges with the earlier `entry` only when the previous variant read
                            // was also tag 10. For tags 10, 10 the two halves merge. For tags 10,
                            // 12, 10 the third read starts from null, because `payloadTag` is 12
                            // at that point.
                            entry = decodeMessageOrMerge(LogbookEntry.ADAPTER, reader,
                                    if (payloadTag == 10) entry else null)
                            payloadTag = 10
                        }
                        11 -> {
                            // Follows the same pattern as tag 10. The other variant branches below
                            // repeat it with their own tags.
                            session_group = decodeMessageOrMerge(SessionGroup.ADAPTER, reader,
                                    if (payloadTag == 11) session_group else null)
                            payloadTag = 11
                        }
                        12 -> {
                            damage = decodeMessageOrMerge(DamageReport.ADAPTER, reader,
                                    if (payloadTag == 12) damage else null)
                            payloadTag = 12
                        }
                        13 -> {
                            reservation = decodeMessageOrMerge(Reservation.ADAPTER, reader,
                                    if (payloadTag == 13) reservation else null)
                            payloadTag = 13
                        }
                        14 -> {
                            deletion = decodeMessageOrMerge(Deletion.ADAPTER, reader,
                                    if (payloadTag == 14) deletion else null)
                            payloadTag = 14
                        }
                        15 -> {
                            equipment_status = decodeMessageOrMerge(EquipmentStatusChange.ADAPTER,
                                    reader, if (payloadTag == 15) equipment_status else null)
                            payloadTag = 15
                        }
                        16 -> {
                            clubwork = decodeMessageOrMerge(ClubworkEntry.ADAPTER, reader,
                                    if (payloadTag == 16) clubwork else null)
                            payloadTag = 16
                        }
                        17 -> {
                            pod = decodeMessageOrMerge(Pod.ADAPTER, reader,
                                    if (payloadTag == 17) pod else null)
                            payloadTag = 17
                        }
                        18 -> {
                            incident = decodeMessageOrMerge(DamageIncident.ADAPTER, reader,
                                    if (payloadTag == 18) incident else null)
                            payloadTag = 18
                        }
                        19 -> {
                            // Last variant branch. Any tag outside 1 to 3 and 10 to 19 falls to
                            // `readUnknownField`, which keeps its bytes for re-encoding.
                            damage_photo = decodeMessageOrMerge(DamagePhoto.ADAPTER, reader,
                                    if (payloadTag == 19) damage_photo else null)
                            payloadTag = 19
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }

                // Only the variant whose tag matches the final `payloadTag` is passed on, and the
                // rest are nulled. This keeps the constructor's at-most-one check from failing on
                // input that carries several variants. For example, tags 10 then 12 produce an
                // item holding only `damage`.
                return OutboxItem(
                    client_changed_at = client_changed_at,
                    admin_user_id = admin_user_id,
                    member_user_id = member_user_id,
                    entry = if (payloadTag == 10) entry else null,
                    session_group = if (payloadTag == 11) session_group else null,
                    damage = if (payloadTag == 12) damage else null,
                    reservation = if (payloadTag == 13) reservation else null,
                    deletion = if (payloadTag == 14) deletion else null,
                    equipment_status = if (payloadTag == 15) equipment_status else null,
                    clubwork = if (payloadTag == 16) clubwork else null,
                    pod = if (payloadTag == 17) pod else null,
                    incident = if (payloadTag == 18) incident else null,
                    damage_photo = if (payloadTag == 19) damage_photo else null,
                    unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redacts the timestamp and whichever variant is set through their own adapters and
            // drops all unknown fields. Both user id strings are carried over unchanged. The
            // result is built via `copy`, so the oneof check runs again, and redacting a non-null
            // variant leaves the set count as it was.
            override fun redact(`value`: OutboxItem): OutboxItem = `value`.copy(
                client_changed_at = `value`.client_changed_at?.let
                        { ProtoAdapter.INSTANT.redact(it) },
                entry = `value`.entry?.let { LogbookEntry.ADAPTER.redact(it) },
                session_group = `value`.session_group?.let { SessionGroup.ADAPTER.redact(it) },
                damage = `value`.damage?.let { DamageReport.ADAPTER.redact(it) },
                reservation = `value`.reservation?.let { Reservation.ADAPTER.redact(it) },
                deletion = `value`.deletion?.let { Deletion.ADAPTER.redact(it) },
                equipment_status = `value`.equipment_status?.let
                        { EquipmentStatusChange.ADAPTER.redact(it) },
                clubwork = `value`.clubwork?.let { ClubworkEntry.ADAPTER.redact(it) },
                pod = `value`.pod?.let { Pod.ADAPTER.redact(it) },
                incident = `value`.incident?.let { DamageIncident.ADAPTER.redact(it) },
                damage_photo = `value`.damage_photo?.let { DamagePhoto.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
