/*
 * Holds one logbook entry as an immutable proto3 message, and its companion ProtoAdapter measures,
 * writes, reads and redacts it. Data comes in through the constructor or through decode. decode
 * starts every field at the same default (empty string, 0, null Instant, ENTRY_STATUS_UNSPECIFIED,
 * empty list) that encodedSize and both encode methods leave off the wire, so a round trip
 * rebuilds an equal entry. Tags the decoder does not know, and status numbers EntryStatus lacks,
 * are kept as raw bytes in unknownFields and written back after the known fields. equals and
 * hashCode both use all twenty-six fields plus unknownFields, and hashCode is cached on the base
 * Message once computed.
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
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every constructor argument is optional. Each field declared in the header uses label
 * OMIT_IDENTITY, which matches the adapter's checks that skip a field holding its default. Each
 * schemaIndex is its tag minus one. The three list arguments crew, acknowledged_warnings and
 * conflicts are bare parameters here and become properties in the class body.
 */
class LogbookEntry(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val id: String = "",

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "organizationId",
        schemaIndex = 1
    )
    val organization_id: String = "",

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "boatId",
        schemaIndex = 2
    )
    val boat_id: String = "",

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "destinationId",
        schemaIndex = 3
    )
    val destination_id: String = "",

    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "startAt",
        schemaIndex = 4
    )
    val start_at: Instant? = null,

    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "endAt",
        schemaIndex = 5
    )
    val end_at: Instant? = null,

    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "distanceKm",
        schemaIndex = 6
    )
    val distance_km: String = "",

    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionTypeId",
        schemaIndex = 7
    )
    val session_type_id: String = "",

    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "boatCaptainUserId",
        schemaIndex = 8
    )
    val boat_captain_user_id: String = "",

    @field:WireField(
        tag = 10,
        adapter = "app.caltetor.proto.v1.whrf.EntryStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val status: EntryStatus = EntryStatus.ENTRY_STATUS_UNSPECIFIED,

    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionGroupId",
        schemaIndex = 10
    )
    val session_group_id: String = "",

    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "createdViaDeviceId",
        schemaIndex = 11
    )
    val created_via_device_id: String = "",

    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 12
    )
    val comments: String = "",
    crew: List<CrewMember> = emptyList(),

    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "clientCreatedAt",
        schemaIndex = 14
    )
    val client_created_at: Instant? = null,

    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "updatedAt",
        schemaIndex = 15
    )
    val updated_at: Instant? = null,

    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "watersId",
        schemaIndex = 16
    )
    val waters_id: String = "",

    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "foreignBoatName",
        schemaIndex = 17
    )
    val foreign_boat_name: String = "",

    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "utcOffsetSeconds",
        schemaIndex = 18
    )
    val utc_offset_seconds: Int = 0,

    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "boatClass",
        schemaIndex = 19
    )
    val boat_class: String = "",
    acknowledged_warnings: List<String> = emptyList(),

    @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "expectedReturnAt",
        schemaIndex = 21
    )
    val expected_return_at: Instant? = null,
    conflicts: List<String> = emptyList(),

    @field:WireField(
        tag = 24,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "engineMinutes",
        schemaIndex = 23
    )
    val engine_minutes: Int = 0,

    @field:WireField(
        tag = 25,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "engineMeterReading",
        schemaIndex = 24
    )
    val engine_meter_reading: String = "",

    @field:WireField(
        tag = 26,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "engineMeterStartReading",
        schemaIndex = 25
    )
    val engine_meter_start_reading: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LogbookEntry, Nothing>(ADAPTER, unknownFields) {

    // crew is tag 14 and repeated, so each CrewMember is written as its own tag-14 record and
    // decode appends one element per record. schemaIndex 13 places it between comments and
    // client_created_at.
    @field:WireField(
        tag = 14,
        adapter = "app.caltetor.proto.v1.whrf.CrewMember#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 13
    )
    // The constructor argument passes through immutableCopyOf under the name "crew" before it is
    // stored. Both copy and decode reach this line with their lists, so every way of building an
    // entry goes through this step.
    val crew: List<CrewMember> = immutableCopyOf("crew", crew)

    // Tag 21 is a repeated string, so each warning is a separate tag-21 record on the wire. Their
    // order is kept through encode and decode.
    @field:WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "acknowledgedWarnings",
        schemaIndex = 20
    )
    // Set the same way as crew, from the constructor argument of the same name passed through
    // immutableCopyOf.
    val acknowledged_warnings: List<String> = immutableCopyOf("acknowledged_warnings", acknowledged_warnings)

    // Tag 23 is a repeated string like tag 21, but it declares no jsonName.
    @field:WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        schemaIndex = 22
    )
    // Set the same way as the other two lists, through immutableCopyOf keyed by the field name.
    val conflicts: List<String> = immutableCopyOf("conflicts", conflicts)

    // Hidden from Kotlin callers entirely. To derive a changed entry, use copy instead.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    // Always throws AssertionError; no builder exists for this class in Kotlin.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Two entries are equal only when every field and the preserved unknown bytes match.
    override fun equals(other: Any?): Boolean {
        // Identity shortcut, so an entry always equals itself without comparing twenty-six fields.
        if (other === this) return true
        if (other !is LogbookEntry) return false
        // unknownFields are compared before any known field. Two entries decoded from bytes that
        // differ only in an unrecognised tag, or in a status number EntryStatus lacks, are
        // therefore unequal.
        if (unknownFields != other.unknownFields) return false
        // Lists compare element by element in order, so a crew of [a, b] differs from [b, a]. Null
        // Instants are equal only to null.
        return id == other.id &&
                organization_id == other.organization_id &&
                boat_id == other.boat_id &&
                destination_id == other.destination_id &&
                start_at == other.start_at &&
                end_at == other.end_at &&
                distance_km == other.distance_km &&
                session_type_id == other.session_type_id &&
                boat_captain_user_id == other.boat_captain_user_id &&
                status == other.status &&
                session_group_id == other.session_group_id &&
                created_via_device_id == other.created_via_device_id &&
                comments == other.comments &&
                crew == other.crew &&
                client_created_at == other.client_created_at &&
                updated_at == other.updated_at &&
                waters_id == other.waters_id &&
                foreign_boat_name == other.foreign_boat_name &&
                utc_offset_seconds == other.utc_offset_seconds &&
                boat_class == other.boat_class &&
                acknowledged_warnings == other.acknowledged_warnings &&
                expected_return_at == other.expected_return_at &&
                conflicts == other.conflicts &&
                engine_minutes == other.engine_minutes &&
                engine_meter_reading == other.engine_meter_reading &&
                engine_meter_start_reading == other.engine_meter_start_reading
    }

    // Computes the hash once and stores it in super.hashCode, which starts at 0. Zero serves as
    // the "not yet computed" mark, so an entry whose hash really comes out 0 is recomputed on
    // every call.
    override fun hashCode(): Int {
        // Reads the cached value; a nonzero value skips the whole block.
        var result = super.hashCode
        if (result == 0) {
            // Seeds the hash with the unknown bytes, so it stays consistent with equals, which
            // also compares them.
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash,
            // wrapping silently on Int overflow. For example, if unknownFields hashes to 0 and id
            // hashes to 5, result is 0*37+5 = 5 here, and the next line gives 5*37 = 185 plus the
            // hash of organization_id.
            result = result * 37 + id.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + boat_id.hashCode()
            result = result * 37 + destination_id.hashCode()
            // A null Instant contributes 0, so a null start_at and an Instant hashing to 0 add the
            // same amount.
            result = result * 37 + (start_at?.hashCode() ?: 0)
            result = result * 37 + (end_at?.hashCode() ?: 0)
            result = result * 37 + distance_km.hashCode()
            result = result * 37 + session_type_id.hashCode()
            result = result * 37 + boat_captain_user_id.hashCode()
            // Enum hashCode is per constant instance, so this value is stable only within one
            // running process.
            result = result * 37 + status.hashCode()
            result = result * 37 + session_group_id.hashCode()
            result = result * 37 + created_via_device_id.hashCode()
            result = result * 37 + comments.hashCode()
            // A list hash depends on element order, which matches the ordered comparison in
            // equals.
            result = result * 37 + crew.hashCode()
            result = result * 37 + (client_created_at?.hashCode() ?: 0)
            result = result * 37 + (updated_at?.hashCode() ?: 0)
            result = result * 37 + waters_id.hashCode()
            result = result * 37 + foreign_boat_name.hashCode()
            // Int.hashCode is the value itself, so -3600 adds -3600.
            result = result * 37 + utc_offset_seconds.hashCode()
            result = result * 37 + boat_class.hashCode()
            result = result * 37 + acknowledged_warnings.hashCode()
            result = result * 37 + (expected_return_at?.hashCode() ?: 0)
            result = result * 37 + conflicts.hashCode()
            result = result * 37 + engine_minutes.hashCode()
            result = result * 37 + engine_meter_reading.hashCode()
            result = result * 37 + engine_meter_start_reading.hashCode()
            // Caches the result for later calls. Fields are all val, so the cached value cannot go
            // stale.
            super.hashCode = result
        }
        // Returns the fresh or cached hash.
        return result
    }

    // Builds "LogbookEntry{name=value, ...}" from a list of parts joined by ", ". Which parts
    // appear depends on each field's kind, as the lines below show.
    override fun toString(): String {
        // Collects one "name=value" string per printed field, in tag order.
        val result = mutableListOf<String>()
        // String fields always appear, even when empty, and their value is passed through sanitize
        // before printing.
        result += """id=${sanitize(id)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        result += """boat_id=${sanitize(boat_id)}"""
        result += """destination_id=${sanitize(destination_id)}"""
        // Nullable Instants are listed only when set, so an entry without start_at simply has no
        // start_at part.
        if (start_at != null) result += """start_at=$start_at"""
        if (end_at != null) result += """end_at=$end_at"""
        result += """distance_km=${sanitize(distance_km)}"""
        result += """session_type_id=${sanitize(session_type_id)}"""
        result += """boat_captain_user_id=${sanitize(boat_captain_user_id)}"""
        // status prints the enum constant's own toString, without sanitize.
        result += """status=$status"""
        result += """session_group_id=${sanitize(session_group_id)}"""
        result += """created_via_device_id=${sanitize(created_via_device_id)}"""
        result += """comments=${sanitize(comments)}"""
        // crew appears only when non-empty and prints each CrewMember through its own toString.
        // The string lists on 351 and 353 go through sanitize instead.
        if (crew.isNotEmpty()) result += """crew=$crew"""
        if (client_created_at != null) result += """client_created_at=$client_created_at"""
        if (updated_at != null) result += """updated_at=$updated_at"""
        result += """waters_id=${sanitize(waters_id)}"""
        result += """foreign_boat_name=${sanitize(foreign_boat_name)}"""
        // Ints are always printed, including 0.
        result += """utc_offset_seconds=$utc_offset_seconds"""
        result += """boat_class=${sanitize(boat_class)}"""
        if (acknowledged_warnings.isNotEmpty()) result += """acknowledged_warnings=${sanitize(acknowledged_warnings)}"""
        if (expected_return_at != null) result += """expected_return_at=$expected_return_at"""
        if (conflicts.isNotEmpty()) result += """conflicts=${sanitize(conflicts)}"""
        result += """engine_minutes=$engine_minutes"""
        result += """engine_meter_reading=${sanitize(engine_meter_reading)}"""
        result += """engine_meter_start_reading=${sanitize(engine_meter_start_reading)}"""
        // With every string empty and no Instants or lists set, the output still holds the twenty
        // string, Int and status parts.
        return result.joinToString(prefix = "LogbookEntry{", separator = ", ", postfix = "}")
    }

    // Any named argument replaces that field, and every other field comes from this entry. The
    // result is built through the constructor, so all three lists pass through immutableCopyOf
    // again. unknownFields is carried over by default, so a copy of a decoded entry still writes
    // back its unrecognised tags; redact passes ByteString.EMPTY to drop them.
    fun copy(
        id: String = this.id,
        organization_id: String = this.organization_id,
        boat_id: String = this.boat_id,
        destination_id: String = this.destination_id,
        start_at: Instant? = this.start_at,
        end_at: Instant? = this.end_at,
        distance_km: String = this.distance_km,
        session_type_id: String = this.session_type_id,
        boat_captain_user_id: String = this.boat_captain_user_id,
        status: EntryStatus = this.status,
        session_group_id: String = this.session_group_id,
        created_via_device_id: String = this.created_via_device_id,
        comments: String = this.comments,
        crew: List<CrewMember> = this.crew,
        client_created_at: Instant? = this.client_created_at,
        updated_at: Instant? = this.updated_at,
        waters_id: String = this.waters_id,
        foreign_boat_name: String = this.foreign_boat_name,
        utc_offset_seconds: Int = this.utc_offset_seconds,
        boat_class: String = this.boat_class,
        acknowledged_warnings: List<String> = this.acknowledged_warnings,
        expected_return_at: Instant? = this.expected_return_at,
        conflicts: List<String> = this.conflicts,
        engine_minutes: Int = this.engine_minutes,
        engine_meter_reading: String = this.engine_meter_reading,
        engine_meter_start_reading: String = this.engine_meter_start_reading,
        unknownFields: ByteString = this.unknownFields,
    ): LogbookEntry = LogbookEntry(id, organization_id, boat_id, destination_id, start_at, end_at,
        distance_km, session_type_id, boat_captain_user_id, status, session_group_id,
        created_via_device_id, comments, crew, client_created_at, updated_at, waters_id,
        foreign_boat_name, utc_offset_seconds, boat_class, acknowledged_warnings, expected_return_at,
        conflicts, engine_minutes, engine_meter_reading, engine_meter_start_reading, unknownFields)

    // Holds the single adapter for this message, which the class header passes to the Message
    // base.
    companion object {
        // Fixed at 0 for Java serialization of the message.
        private const val serialVersionUID: Long = 0L

        // Length-delimited, because a message is written with a length prefix when nested inside
        // another. The type URL and the .proto path name the message, and PROTO_3 selects proto3
        // default rules.
        @JvmField
        val ADAPTER: ProtoAdapter<LogbookEntry> = object : ProtoAdapter<LogbookEntry>(
            FieldEncoding.LENGTH_DELIMITED, 
            LogbookEntry::class, 
            "type.googleapis.com/caltetor.v1.whrf.LogbookEntry", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/logbook.proto"
        ) {
            // Must apply exactly the same skip conditions as both encode methods. A writer that
            // length-prefixes this message as a nested value relies on this size, so any mismatch
            // corrupts the surrounding bytes.
            override fun encodedSize(`value`: LogbookEntry): Int {
                // Starts from the raw unknown bytes, because encode appends them unchanged.
                var size = value.unknownFields.size
                // For example, an id of "ab" adds 1 key byte (tag 1, length-delimited), 1 length
                // byte and 2 data bytes, 4 in all. An empty id adds nothing.
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.organization_id != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
                if (value.boat_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.boat_id)
                if (value.destination_id != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.destination_id)
                // An Instant is sized as a nested message under its tag, and only when non-null.
                if (value.start_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(5, value.start_at)
                if (value.end_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(6, value.end_at)
                if (value.distance_km != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
                        value.distance_km)
                if (value.session_type_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
                        value.session_type_id)
                if (value.boat_captain_user_id != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(9, value.boat_captain_user_id)
                // status adds nothing at ENTRY_STATUS_UNSPECIFIED, the same value decode falls
                // back to.
                if (value.status != EntryStatus.ENTRY_STATUS_UNSPECIFIED) size +=
                        EntryStatus.ADAPTER.encodedSizeWithTag(10, value.status)
                if (value.session_group_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11,
                        value.session_group_id)
                if (value.created_via_device_id != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(12, value.created_via_device_id)
                if (value.comments != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13,
                        value.comments)
                // The repeated adapter adds 0 for an empty list, or one tagged record per
                // CrewMember. There is no emptiness check here because of that.
                size += CrewMember.ADAPTER.asRepeated().encodedSizeWithTag(14, value.crew)
                if (value.client_created_at != null) size +=
                        ProtoAdapter.INSTANT.encodedSizeWithTag(15, value.client_created_at)
                if (value.updated_at != null) size +=
                        ProtoAdapter.INSTANT.encodedSizeWithTag(16, value.updated_at)
                if (value.waters_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17,
                        value.waters_id)
                if (value.foreign_boat_name != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(18, value.foreign_boat_name)
                // INT32 writes a negative value as a sign-extended varint. utc_offset_seconds of
                // -3600 costs 1 key byte plus 10, 11 in all, while +3600 costs 1 plus 2, 3 in all.
                if (value.utc_offset_seconds != 0) size +=
                        ProtoAdapter.INT32.encodedSizeWithTag(19, value.utc_offset_seconds)
                if (value.boat_class != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20,
                        value.boat_class)
                // The two string lists are sized record by record, with each element tagged
                // separately.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(21,
                        value.acknowledged_warnings)
                if (value.expected_return_at != null) size +=
                        ProtoAdapter.INSTANT.encodedSizeWithTag(22, value.expected_return_at)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(23, value.conflicts)
               // UINT32 treats the Int's 32 bits as unsigned. A negative engine_minutes therefore
               // costs at most 5 varint bytes instead of 10, and reads back as the same Int.
               if (value.engine_minutes != 0) size +=
                       ProtoAdapter.UINT32.encodedSizeWithTag(24, value.engine_minutes)
               if (value.engine_meter_reading != "") size +=
                       ProtoAdapter.STRING.encodedSizeWithTag(25, value.engine_meter_reading)
               if (value.engine_meter_start_reading != "") size +=
                       ProtoAdapter.STRING.encodedSizeWithTag(26, value.engine_meter_start_reading)
               // The total excludes this message's own tag and length prefix, which the caller
               // adds when nesting.
               return size
           }

            // Writes the known fields in ascending tag order, skipping each one that holds its
            // default, then appends the unknown bytes.
            override fun encode(writer: ProtoWriter, `value`: LogbookEntry) {
                // A skipped field is indistinguishable on the wire from an absent one, so "" and a
                // missing id decode the same way.
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.organization_id)
                if (value.boat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.boat_id)
                if (value.destination_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
                        value.destination_id)
                if (value.start_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5,
                        value.start_at)
                if (value.end_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.end_at)
                if (value.distance_km != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                        value.distance_km)
                if (value.session_type_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
                        value.session_type_id)
                if (value.boat_captain_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
                        value.boat_captain_user_id)
                // Only a known constant other than UNSPECIFIED is written. A number decode could
                // not map is stored in unknownFields and written on 499 instead.
                if (value.status != EntryStatus.ENTRY_STATUS_UNSPECIFIED) EntryStatus.ADAPTER.encodeWithTag(writer, 10, value.status)
                if (value.session_group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
                        value.session_group_id)
                if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
                        value.created_via_device_id)
                if (value.comments != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.comments)
                // Writes one tag-14 record per crew member in list order; an empty list writes
                // nothing.
                CrewMember.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.crew)
                if (value.client_created_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 15,
                        value.client_created_at)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 16,
                        value.updated_at)
                if (value.waters_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 17,
                        value.waters_id)
                if (value.foreign_boat_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
                        value.foreign_boat_name)
                // Negative offsets are written as the 10-byte form counted in encodedSize.
                if (value.utc_offset_seconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19,
                        value.utc_offset_seconds)
                if (value.boat_class != "") ProtoAdapter.STRING.encodeWithTag(writer, 20,
                        value.boat_class)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 21, value.acknowledged_warnings)
                if (value.expected_return_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 22,
                        value.expected_return_at)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 23, value.conflicts)
             if (value.engine_minutes != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 24, value.engine_minutes)
             if (value.engine_meter_reading != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.engine_meter_reading)
             if (value.engine_meter_start_reading != "") ProtoAdapter.STRING.encodeWithTag(writer, 26, value.engine_meter_start_reading)
             // Unknown bytes go last, after tag 26. A later decode reads them back into
             // unknownFields through the decoder's else branch.
             writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards. Writing unknownFields
            // first and tag 1 last therefore yields bytes in the same order as the forward encode.
            // Any field added here must go in at the mirrored position in both methods, and in
            // encodedSize.
            override fun encode(writer: ReverseProtoWriter, `value`: LogbookEntry) {
                // Written first, so the unknown bytes end up after every known field, as in the
                // forward path.
                writer.writeBytes(value.unknownFields)
             if (value.engine_meter_start_reading != "") ProtoAdapter.STRING.encodeWithTag(writer, 26, value.engine_meter_start_reading)
             if (value.engine_meter_reading != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.engine_meter_reading)
             if (value.engine_minutes != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 24, value.engine_minutes)
             ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 23, value.conflicts)
                if (value.expected_return_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 22,
                        value.expected_return_at)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 21, value.acknowledged_warnings)
                if (value.boat_class != "") ProtoAdapter.STRING.encodeWithTag(writer, 20,
                        value.boat_class)
                if (value.utc_offset_seconds != 0) ProtoAdapter.INT32.encodeWithTag(writer, 19,
                        value.utc_offset_seconds)
                if (value.foreign_boat_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
                        value.foreign_boat_name)
                if (value.waters_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 17,
                        value.waters_id)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 16,
                        value.updated_at)
                if (value.client_created_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 15,
                        value.client_created_at)
                // Within the repeated field, the reverse writer is trusted to keep the crew order
                // of the forward path.
                CrewMember.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.crew)
                if (value.comments != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.comments)
                if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
                        value.created_via_device_id)
                if (value.session_group_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
                        value.session_group_id)
                if (value.status != EntryStatus.ENTRY_STATUS_UNSPECIFIED) EntryStatus.ADAPTER.encodeWithTag(writer, 10, value.status)
                if (value.boat_captain_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 9,
                        value.boat_captain_user_id)
                if (value.session_type_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
                        value.session_type_id)
                if (value.distance_km != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
                        value.distance_km)
                if (value.end_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.end_at)
                if (value.start_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5,
                        value.start_at)
                if (value.destination_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
                        value.destination_id)
                if (value.boat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.boat_id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.organization_id)
                // Written last, so tag 1 lands first in the finished bytes.
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // Reads tags until the message ends and builds the entry from the collected values.
            override fun decode(reader: ProtoReader): LogbookEntry {
                // Each starting value equals what encode omits, so a tag that never appears yields
                // the same default that was skipped.
                var id: String = ""
                var organization_id: String = ""
                var boat_id: String = ""
                var destination_id: String = ""
                var start_at: Instant? = null
                var end_at: Instant? = null
                var distance_km: String = ""
                var session_type_id: String = ""
                var boat_captain_user_id: String = ""
                var status: EntryStatus = EntryStatus.ENTRY_STATUS_UNSPECIFIED
                var session_group_id: String = ""
                var created_via_device_id: String = ""
                var comments: String = ""
                // The three lists start empty and grow by one element per occurrence of their tag.
                val crew = mutableListOf<CrewMember>()
                var client_created_at: Instant? = null
                var updated_at: Instant? = null
                var waters_id: String = ""
                var foreign_boat_name: String = ""
                var utc_offset_seconds: Int = 0
                var boat_class: String = ""
                val acknowledged_warnings = mutableListOf<String>()
                var expected_return_at: Instant? = null
                val conflicts = mutableListOf<String>()
             var engine_minutes: Int = 0
             var engine_meter_reading: String = ""
             var engine_meter_start_reading: String = ""
                // forEachTag runs the block once per tag and returns the bytes gathered by
                // addUnknownField and readUnknownField. The unlisted else branch stores any tag
                // outside 1 to 26 that way, so newer fields survive a pass through this code.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // For a scalar that appears twice, the later occurrence overwrites the
                        // earlier one.
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        3 -> boat_id = ProtoAdapter.STRING.decode(reader)
                        4 -> destination_id = ProtoAdapter.STRING.decode(reader)
                        // Passes the start_at read so far, so a second tag-5 record is handled
                        // together with the earlier value rather than ignoring it.
                        5 -> start_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, start_at)
                        6 -> end_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, end_at)
                        7 -> distance_km = ProtoAdapter.STRING.decode(reader)
                        8 -> session_type_id = ProtoAdapter.STRING.decode(reader)
                        9 -> boat_captain_user_id = ProtoAdapter.STRING.decode(reader)
                        // If the number has no EntryStatus constant, decode throws
                        // EnumConstantNotFoundException. The number is then saved as a varint
                        // under tag 10 in unknownFields, and status keeps its prior value,
                        // ENTRY_STATUS_UNSPECIFIED if nothing earlier was set. Re-encoding writes
                        // that number back after the known fields.
                        10 -> try {
                            status = EntryStatus.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        11 -> session_group_id = ProtoAdapter.STRING.decode(reader)
                        12 -> created_via_device_id = ProtoAdapter.STRING.decode(reader)
                        13 -> comments = ProtoAdapter.STRING.decode(reader)
                        // Each tag-14 record is decoded on its own by CrewMember.ADAPTER and
                        // appended in arrival order.
                        14 -> crew.add(CrewMember.ADAPTER.decode(reader))
                        15 -> client_created_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, client_created_at)
                        16 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
                        17 -> waters_id = ProtoAdapter.STRING.decode(reader)
                        18 -> foreign_boat_name = ProtoAdapter.STRING.decode(reader)
                        // INT32 decoding turns the sign-extended 10-byte form back into the
                        // negative Int.
                        19 -> utc_offset_seconds = ProtoAdapter.INT32.decode(reader)
                        20 -> boat_class = ProtoAdapter.STRING.decode(reader)
                        // Each string record is appended, so duplicates are kept as separate
                        // elements.
                        21 -> acknowledged_warnings.add(ProtoAdapter.STRING.decode(reader))
                        22 -> expected_return_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, expected_return_at)
                        23 -> conflicts.add(ProtoAdapter.STRING.decode(reader))
                     // UINT32 returns the raw 32 bits as an Int; a value above 2147483647 shows up
                     // negative in Kotlin.
                     24 -> engine_minutes = ProtoAdapter.UINT32.decode(reader)
                     25 -> engine_meter_reading = ProtoAdapter.STRING.decode(reader)
                     26 -> engine_meter_start_reading = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Passes the mutable lists to the constructor, where immutableCopyOf handles them
                // before storage.
                return LogbookEntry(
                    id = id,
                    organization_id = organization_id,
                    boat_id = boat_id,
                    destination_id = destination_id,
                    start_at = start_at,
                    end_at = end_at,
                    distance_km = distance_km,
                    session_type_id = session_type_id,
                    boat_captain_user_id = boat_captain_user_id,
                    status = status,
                    session_group_id = session_group_id,
                    created_via_device_id = created_via_device_id,
                    comments = comments,
                    crew = crew,
                    client_created_at = client_created_at,
                    updated_at = updated_at,
                    waters_id = waters_id,
                    foreign_boat_name = foreign_boat_name,
                    utc_offset_seconds = utc_offset_seconds,
                    boat_class = boat_class,
                    acknowledged_warnings = acknowledged_warnings,
                    expected_return_at = expected_return_at,
                    conflicts = conflicts,
                    engine_minutes = engine_minutes,
                    engine_meter_reading = engine_meter_reading,
                    engine_meter_start_reading = engine_meter_start_reading,
                    unknownFields = unknownFields
                )
            }

            // Returns a copy in which every Instant passes through ProtoAdapter.INSTANT.redact and
            // each crew member through CrewMember.ADAPTER's redact. The unknown bytes are dropped.
            // All string and Int fields, status and both string lists are kept as they are.
            override fun redact(`value`: LogbookEntry): LogbookEntry = value.copy(
                start_at = value.start_at?.let(ProtoAdapter.INSTANT::redact),
                end_at = value.end_at?.let(ProtoAdapter.INSTANT::redact),
                crew = value.crew.redactElements(CrewMember.ADAPTER),
                client_created_at = value.client_created_at?.let(ProtoAdapter.INSTANT::redact),
                updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
                expected_return_at = value.expected_return_at?.let(ProtoAdapter.INSTANT::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
