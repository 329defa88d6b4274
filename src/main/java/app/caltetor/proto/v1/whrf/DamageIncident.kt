/*
 * Models one damage incident as an immutable protobuf message with thirteen string, Boolean and
 * timestamp fields, together with the ProtoAdapter that converts it to and from proto3 bytes. The
 * constructor defaults match proto3 identity values, which are empty strings, false and null
 * timestamps. encodedSize and both encode methods skip those values, and decode starts from them,
 * so an empty field and an absent field cannot be told apart. Tags the adapter does not recognise
 * are kept in unknownFields and written back out on encode, and they also take part in equals and
 * hashCode. Instances are changed only through copy.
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
import com.squareup.wire.`internal`.decodeMessageOrMerge
import com.squareup.wire.`internal`.sanitize
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each property maps to the proto tag in its WireField annotation, with tags 1 to 13 in
 * declaration order. The two Instant fields are nullable because a timestamp has no identity value
 * other than absence. The final constructor parameter, unknownFields, holds the raw bytes of every
 * tag that decode did not recognise, so that re-encoding keeps them.
 */
class DamageIncident(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "organizationId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val organization_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        jsonName = "occurredAt",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val occurred_at: Instant? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    val cause: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 4,
    )
    val location: String = "",
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "whatHappened",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 5,
    )
    val what_happened: String = "",
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "anyoneHurt",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6,
    )
    val anyone_hurt: Boolean = false,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "thirdPartyInvolved",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7,
    )
    val third_party_involved: Boolean = false,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "thirdPartyDetails",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8,
    )
    val third_party_details: String = "",
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "reportedByUserId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9,
    )
    val reported_by_user_id: String = "",
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "logbookEntryId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10,
    )
    val logbook_entry_id: String = "",
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "createdViaDeviceId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11,
    )
    val created_via_device_id: String = "",
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        jsonName = "reportedAt",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12,
    )
    val reported_at: Instant? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DamageIncident, Nothing>(ADAPTER, unknownFields) {
    // Hidden at DeprecationLevel.HIDDEN, so Kotlin code cannot call it and must build instances
    // with the constructor or copy instead.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws AssertionError, so no builder object is ever returned from this class.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Equality is by value: two instances are equal only when all thirteen fields and the
    // preserved unknown bytes match.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DamageIncident) return false
        // Unknown bytes are compared first. Two incidents with identical fields still differ if
        // one was decoded from input that carried extra tags.
        if (unknownFields != other.unknownFields) return false
        return id == other.id && organization_id == other.organization_id && occurred_at == other.occurred_at && cause == other.cause && location == other.location && what_happened == other.what_happened && anyone_hurt == other.anyone_hurt && third_party_involved == other.third_party_involved && third_party_details == other.third_party_details && reported_by_user_id == other.reported_by_user_id && logbook_entry_id == other.logbook_entry_id && created_via_device_id == other.created_via_device_id && reported_at == other.reported_at
    }

    // Combines unknownFields and then each field in declaration order as result * 37 + fieldHash,
    // the same set of values that equals compares.
    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means not yet computed. If the
        // computed hash really is 0, it is simply recomputed on each call, which is still correct
        // because the message is immutable.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + organization_id.hashCode()
            // A null timestamp contributes 0, so an absent occurred_at hashes the same as a
            // timestamp whose own hash happens to be 0. That is harmless, because equals still
            // tells them apart.
            result = result * 37 + (occurred_at?.hashCode() ?: 0)
            result = result * 37 + cause.hashCode()
            result = result * 37 + location.hashCode()
            result = result * 37 + what_happened.hashCode()
            result = result * 37 + anyone_hurt.hashCode()
            result = result * 37 + third_party_involved.hashCode()
            result = result * 37 + third_party_details.hashCode()
            result = result * 37 + reported_by_user_id.hashCode()
            result = result * 37 + logbook_entry_id.hashCode()
            result = result * 37 + created_via_device_id.hashCode()
            result = result * 37 + (reported_at?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Builds a field=value list and joins it into a single string. A minimal instance prints as
    // DamageIncident{id=, organization_id=, cause=, ...}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // String values pass through sanitize before they are joined. Booleans and timestamps are
        // interpolated directly.
        result += """id=${sanitize(id)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        // Null timestamps are left out of the text entirely, whereas empty strings and false flags
        // are still printed.
        if (occurred_at != null) result += """occurred_at=$occurred_at"""
        result += """cause=${sanitize(cause)}"""
        result += """location=${sanitize(location)}"""
        result += """what_happened=${sanitize(what_happened)}"""
        result += """anyone_hurt=$anyone_hurt"""
        result += """third_party_involved=$third_party_involved"""
        result += """third_party_details=${sanitize(third_party_details)}"""
        result += """reported_by_user_id=${sanitize(reported_by_user_id)}"""
        result += """logbook_entry_id=${sanitize(logbook_entry_id)}"""
        result += """created_via_device_id=${sanitize(created_via_device_id)}"""
        if (reported_at != null) result += """reported_at=$reported_at"""
        // Entries keep declaration order, joined with ", " inside "DamageIncident{" and "}".
        return result.joinToString(prefix = "DamageIncident{", separator = ", ", postfix = "}")
    }

    // Every parameter defaults to the current value, so copy(cause = "flood") changes only cause.
    // unknownFields is carried over too unless it is passed explicitly, as redact does.
    fun copy(
        id: String = this.id,
        organization_id: String = this.organization_id,
        occurred_at: Instant? = this.occurred_at,
        cause: String = this.cause,
        location: String = this.location,
        what_happened: String = this.what_happened,
        anyone_hurt: Boolean = this.anyone_hurt,
        third_party_involved: Boolean = this.third_party_involved,
        third_party_details: String = this.third_party_details,
        reported_by_user_id: String = this.reported_by_user_id,
        logbook_entry_id: String = this.logbook_entry_id,
        created_via_device_id: String = this.created_via_device_id,
        reported_at: Instant? = this.reported_at,
        unknownFields: ByteString = this.unknownFields,
    ): DamageIncident = DamageIncident(id, organization_id, occurred_at, cause, location, what_happened, anyone_hurt, third_party_involved, third_party_details, reported_by_user_id, logbook_entry_id, created_via_device_id, reported_at, unknownFields)

    companion object {
        // JvmField exposes ADAPTER as a plain static field for Java callers. The adapter is
        // declared LENGTH_DELIMITED with proto3 syntax, and every serialization path for this type
        // goes through it.
        @JvmField
        val ADAPTER: ProtoAdapter<DamageIncident> = object : ProtoAdapter<DamageIncident>(
            FieldEncoding.LENGTH_DELIMITED,
            DamageIncident::class,
            "type.googleapis.com/caltetor.v1.whrf.DamageIncident",
            Syntax.PROTO_3,
            null,
            "caltetor/v1/whrf/damages.proto"
        ) {
            // Must agree byte for byte with encode, because callers use it to size output before
            // writing. For example, id = "abc" adds 5 bytes (1 tag byte, 1 length byte and 3
            // characters), and anyone_hurt = true adds 2.
            override fun encodedSize(value: DamageIncident): Int {
                // Starts from the raw unknown bytes, since both encode methods write them out
                // unchanged.
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
                // The timestamp is counted only when it is non-null, matching the null checks in
                // encode.
                if (value.occurred_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(3, value.occurred_at)
                if (value.cause != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.cause)
                if (value.location != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.location)
                if (value.what_happened != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.what_happened)
                // A false flag adds nothing, because proto3 identity values are not written.
                if (value.anyone_hurt != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.anyone_hurt)
                if (value.third_party_involved != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.third_party_involved)
                if (value.third_party_details != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.third_party_details)
                if (value.reported_by_user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.reported_by_user_id)
                if (value.logbook_entry_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.logbook_entry_id)
                if (value.created_via_device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.created_via_device_id)
                if (value.reported_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(13, value.reported_at)
                return size
            }

            // Writes the present fields in ascending tag order, skipping empty strings, false
            // flags and null timestamps.
            override fun encode(writer: ProtoWriter, value: DamageIncident) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                if (value.occurred_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.occurred_at)
                if (value.cause != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cause)
                if (value.location != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.location)
                if (value.what_happened != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.what_happened)
                if (value.anyone_hurt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.anyone_hurt)
                if (value.third_party_involved != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.third_party_involved)
                if (value.third_party_details != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.third_party_details)
                if (value.reported_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.reported_by_user_id)
                if (value.logbook_entry_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.logbook_entry_id)
                if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.created_via_device_id)
                if (value.reported_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 13, value.reported_at)
                // Unknown bytes go after all the known fields, so they end up last in the output.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards. That is why the steps
            // run in the opposite order to the forward encode and still produce the same byte
            // layout.
            override fun encode(writer: ReverseProtoWriter, value: DamageIncident) {
                // Written first here so that it lands last in the final bytes, just as in the
                // forward encode.
                writer.writeBytes(value.unknownFields)
                if (value.reported_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 13, value.reported_at)
                if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.created_via_device_id)
                if (value.logbook_entry_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.logbook_entry_id)
                if (value.reported_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.reported_by_user_id)
                if (value.third_party_details != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.third_party_details)
                if (value.third_party_involved != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.third_party_involved)
                if (value.anyone_hurt != false) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.anyone_hurt)
                if (value.what_happened != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.what_happened)
                if (value.location != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.location)
                if (value.cause != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cause)
                if (value.occurred_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.occurred_at)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                // Tag 1 is written last, so it comes first in the output, as in the forward
                // encode.
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // Each local variable starts at the identity value, so any tag missing from the input
            // leaves the default. Empty input yields an instance equal to DamageIncident().
            override fun decode(reader: ProtoReader): DamageIncident {
                var id: String = ""
                var organization_id: String = ""
                var occurred_at: Instant? = null
                var cause: String = ""
                var location: String = ""
                var what_happened: String = ""
                var anyone_hurt: Boolean = false
                var third_party_involved: Boolean = false
                var third_party_details: String = ""
                var reported_by_user_id: String = ""
                var logbook_entry_id: String = ""
                var created_via_device_id: String = ""
                var reported_at: Instant? = null
                // forEachTag calls the block once per field found in the input and returns the
                // bytes gathered by readUnknownField for unrecognised tags. Those bytes become
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated scalar tag overwrites the earlier value, so the last
                        // occurrence wins.
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        // The value read so far is passed in, so a second occurrence of tag 3 is
                        // handled together with it instead of being decoded on its own.
                        3 -> occurred_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, occurred_at)
                        4 -> cause = ProtoAdapter.STRING.decode(reader)
                        5 -> location = ProtoAdapter.STRING.decode(reader)
                        6 -> what_happened = ProtoAdapter.STRING.decode(reader)
                        7 -> anyone_hurt = ProtoAdapter.BOOL.decode(reader)
                        8 -> third_party_involved = ProtoAdapter.BOOL.decode(reader)
                        9 -> third_party_details = ProtoAdapter.STRING.decode(reader)
                        10 -> reported_by_user_id = ProtoAdapter.STRING.decode(reader)
                        11 -> logbook_entry_id = ProtoAdapter.STRING.decode(reader)
                        12 -> created_via_device_id = ProtoAdapter.STRING.decode(reader)
                        // Tag 13 is treated like tag 3, with the earlier reported_at passed in.
                        13 -> reported_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, reported_at)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // All values are passed by name into the constructor, so the order of the locals
                // does not matter.
                return DamageIncident(
                    id = id,
                    organization_id = organization_id,
                    occurred_at = occurred_at,
                    cause = cause,
                    location = location,
                    what_happened = what_happened,
                    anyone_hurt = anyone_hurt,
                    third_party_involved = third_party_involved,
                    third_party_details = third_party_details,
                    reported_by_user_id = reported_by_user_id,
                    logbook_entry_id = logbook_entry_id,
                    created_via_device_id = created_via_device_id,
                    reported_at = reported_at,
                    unknownFields = unknownFields
                )
            }

            // Produces a copy with each non-null timestamp run through ProtoAdapter.INSTANT's
            // redact, null timestamps left null, and unknown bytes dropped. All strings and flags
            // are kept unchanged.
            override fun redact(value: DamageIncident): DamageIncident = value.copy(
                occurred_at = value.occurred_at?.let(ProtoAdapter.INSTANT::redact),
                reported_at = value.reported_at?.let(ProtoAdapter.INSTANT::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Java serialization version identifier for this message class, held fixed at 0L.
        private const val serialVersionUID: Long = 0L
    }
}
