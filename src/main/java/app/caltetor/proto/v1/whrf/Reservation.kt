/*
 * Holds one reservation record as an immutable proto3 message and converts it to and from protobuf
 * bytes through the Wire library. The constructor takes ten tagged fields plus the raw bytes of
 * any tags this class does not recognise. equals, hashCode and toString cover all of them. The
 * companion ADAPTER does the byte work: encodedSize and both encode methods skip every field still
 * at its default, decode rebuilds an instance from tags arriving in any order, and redact strips
 * data through copy. newBuilder always throws, so copy is the way to derive a changed instance.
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
import com.squareup.wire.internal.sanitize
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field is marked OMIT_IDENTITY, so an empty string, a null timestamp or
 * RESERVATION_STATUS_UNSPECIFIED is never written to the wire. After a round trip, a field
 * explicitly set to its default cannot be told apart from one never set. The timestamps are
 * nullable because null is their only "absent" value. unknownFields carries bytes for tags this
 * class does not decode, so re-encoding keeps them.
 */
class Reservation(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0)
    val id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "organizationId",
        schemaIndex = 1)
    val organization_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "equipmentId",
        schemaIndex = 2)
    val equipment_id: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "bookedByUserId",
        schemaIndex = 3)
    val booked_by_user_id: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "startAt",
        schemaIndex = 4)
    val start_at: Instant? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "endAt",
        schemaIndex = 5)
    val end_at: Instant? = null,
    @field:WireField(
        tag = 7,
        adapter = "app.caltetor.proto.v1.whrf.ReservationStatus#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6)
    val status: ReservationStatus = ReservationStatus.RESERVATION_STATUS_UNSPECIFIED,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7)
    val notes: String = "",
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "createdViaDeviceId",
        schemaIndex = 8)
    val created_via_device_id: String = "",
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "updatedAt",
        schemaIndex = 9)
    val updated_at: Instant? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Reservation, Nothing>(ADAPTER, unknownFields) {
    // HIDDEN makes the method invisible to Kotlin callers, while it still overrides the inherited
    // abstract member.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws AssertionError, so callers must build new values with the constructor or copy.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // unknownFields takes part in equality. Two reservations with identical visible fields but
    // different unrecognised bytes compare unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Reservation) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (organization_id != other.organization_id) return false
        if (equipment_id != other.equipment_id) return false
        if (booked_by_user_id != other.booked_by_user_id) return false
        if (start_at != other.start_at) return false
        if (end_at != other.end_at) return false
        if (status != other.status) return false
        if (notes != other.notes) return false
        if (created_via_device_id != other.created_via_device_id) return false
        if (updated_at != other.updated_at) return false
        return true
    }

    // The result is cached in the inherited hashCode field, which is safe because every property
    // is a val. The value 0 doubles as "not yet computed", so a true hash of 0 is recomputed on
    // each call but stays correct. The result is built as ((h(unknownFields)*37 + h(id))*37 +
    // h(organization_id))... in declaration order, and each null timestamp adds 0.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + equipment_id.hashCode()
            result = result * 37 + booked_by_user_id.hashCode()
            result = result * 37 + (start_at?.hashCode() ?: 0)
            result = result * 37 + (end_at?.hashCode() ?: 0)
            result = result * 37 + status.hashCode()
            result = result * 37 + notes.hashCode()
            result = result * 37 + created_via_device_id.hashCode()
            result = result * 37 + (updated_at?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // String fields pass through sanitize and are printed even when empty. The three timestamps
    // are left out entirely when null. status prints as its enum name.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        result += """equipment_id=${sanitize(equipment_id)}"""
        result += """booked_by_user_id=${sanitize(booked_by_user_id)}"""
        if (start_at != null) result += """start_at=$start_at"""
        if (end_at != null) result += """end_at=$end_at"""
        result += """status=$status"""
        result += """notes=${sanitize(notes)}"""
        result += """created_via_device_id=${sanitize(created_via_device_id)}"""
        if (updated_at != null) result += """updated_at=$updated_at"""
        return result.joinToString(prefix = "Reservation{", separator = ", ", postfix = "}")
    }

    // Each parameter defaults to the current value, and unknownFields is carried over unless
    // replaced. redact relies on that by passing ByteString.EMPTY.
    fun copy(
        id: String = this.id,
        organization_id: String = this.organization_id,
        equipment_id: String = this.equipment_id,
        booked_by_user_id: String = this.booked_by_user_id,
        start_at: Instant? = this.start_at,
        end_at: Instant? = this.end_at,
        status: ReservationStatus = this.status,
        notes: String = this.notes,
        created_via_device_id: String = this.created_via_device_id,
        updated_at: Instant? = this.updated_at,
        unknownFields: ByteString = this.unknownFields,
    ) = Reservation(id, organization_id, equipment_id, booked_by_user_id, start_at, end_at, status,
            notes, created_via_device_id, updated_at, unknownFields)

    companion object {
        // JvmField exposes ADAPTER as a plain static field. Java callers and "Class#ADAPTER"
        // references like those in the WireField annotations above can then reach it without a
        // Companion accessor.
        @JvmField
        val ADAPTER: ProtoAdapter<Reservation> = object : ProtoAdapter<Reservation>(
            FieldEncoding.LENGTH_DELIMITED, 
            Reservation::class, 
            "type.googleapis.com/caltetor.v1.whrf.Reservation", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/reservations.proto"
        ) {
            // Must stay in step with both encode methods: the same default checks and tags, or the
            // length prefixes written around this message will be wrong. Example: a message with
            // only id = "abc" and no unknown bytes costs 1 key byte + 1 length byte + 3 data bytes
            // = 5.
            override fun encodedSize(value: Reservation): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
                if (value.equipment_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.equipment_id)
                if (value.booked_by_user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.booked_by_user_id)
                if (value.start_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(5, value.start_at)
                if (value.end_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(6, value.end_at)
                // UNSPECIFIED is the proto3 zero value for status, so it is treated like an empty
                // string and contributes no bytes.
                if (value.status != ReservationStatus.RESERVATION_STATUS_UNSPECIFIED) size += ReservationStatus.ADAPTER.encodedSizeWithTag(7, value.status)
                if (value.notes != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.notes)
                if (value.created_via_device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.created_via_device_id)
                if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(10, value.updated_at)
                return size
            }

            // Writes known fields in ascending tag order and then appends the preserved unknown
            // bytes. This matches the order that encodedSize sums.
            override fun encode(writer: ProtoWriter, value: Reservation) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                if (value.equipment_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.equipment_id)
                if (value.booked_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.booked_by_user_id)
                if (value.start_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.start_at)
                if (value.end_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.end_at)
                if (value.status != ReservationStatus.RESERVATION_STATUS_UNSPECIFIED) ReservationStatus.ADAPTER.encodeWithTag(writer, 7, value.status)
                if (value.notes != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.notes)
                if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.created_via_device_id)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 10, value.updated_at)
                // Unknown bytes go after every known field. On a later decode, any unknown field
                // sharing a tag with a known one is read after the known value.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards. The steps therefore run
            // in exact reverse of the forward encoder (unknown bytes first, tag 1 last), so both
            // writers emit identical bytes. A new field has to be added to all three size and
            // encode methods in matching positions.
            override fun encode(writer: ReverseProtoWriter, value: Reservation) {
                writer.writeBytes(value.unknownFields)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 10, value.updated_at)
                if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.created_via_device_id)
                if (value.notes != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.notes)
                if (value.status != ReservationStatus.RESERVATION_STATUS_UNSPECIFIED) ReservationStatus.ADAPTER.encodeWithTag(writer, 7, value.status)
                if (value.end_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.end_at)
                if (value.start_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.start_at)
                if (value.booked_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.booked_by_user_id)
                if (value.equipment_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.equipment_id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // Every local starts at its field default, so any tag absent from the input leaves
            // that default in the result. For a repeated string or enum tag, the last occurrence
            // wins.
            override fun decode(reader: ProtoReader): Reservation {
                var id: String = ""
                var organization_id: String = ""
                var equipment_id: String = ""
                var booked_by_user_id: String = ""
                var start_at: Instant? = null
                var end_at: Instant? = null
                var status: ReservationStatus = ReservationStatus.RESERVATION_STATUS_UNSPECIFIED
                var notes: String = ""
                var created_via_device_id: String = ""
                var updated_at: Instant? = null
                // forEachTag calls the lambda once per tag. It returns the bytes gathered by
                // readUnknownField and addUnknownField, which become the new message's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        3 -> equipment_id = ProtoAdapter.STRING.decode(reader)
                        4 -> booked_by_user_id = ProtoAdapter.STRING.decode(reader)
                        // The value read so far is passed in, so a second occurrence of tag 5 is
                        // merged into the first rather than replacing it, as protobuf does for
                        // message-typed fields. The same applies to tags 6 and 10.
                        5 -> start_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, start_at)
                        6 -> end_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, end_at)
                        // When the number has no matching ReservationStatus constant, status keeps
                        // its previous value. That is UNSPECIFIED unless an earlier tag 7 set it.
                        // The raw number is saved as a varint unknown field, so re-encoding still
                        // emits it.
                        7 -> try { status = ReservationStatus.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        8 -> notes = ProtoAdapter.STRING.decode(reader)
                        9 -> created_via_device_id = ProtoAdapter.STRING.decode(reader)
                        10 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Named arguments keep the mapping correct even if constructor parameters are
                // reordered.
                return Reservation(
                    id = id,
                    organization_id = organization_id,
                    equipment_id = equipment_id,
                    booked_by_user_id = booked_by_user_id,
                    start_at = start_at,
                    end_at = end_at,
                    status = status,
                    notes = notes,
                    created_via_device_id = created_via_device_id,
                    updated_at = updated_at,
                    unknownFields = unknownFields,
                )
            }

            // Only the three timestamps are replaced, each by whatever the INSTANT adapter's
            // redact returns. The string fields, notes included, and status are copied unchanged.
            // unknownFields is emptied because its contents cannot be inspected field by field.
            override fun redact(value: Reservation): Reservation {
                return value.copy(
                    start_at = value.start_at?.let { ProtoAdapter.INSTANT.redact(it) },
                    end_at = value.end_at?.let { ProtoAdapter.INSTANT.redact(it) },
                    updated_at = value.updated_at?.let { ProtoAdapter.INSTANT.redact(it) },
                    unknownFields = ByteString.EMPTY,
                )
            }
        }

        // Fixes the class version used by Java serialization, so serialized forms keep the same
        // identifier when fields are added.
        private const val serialVersionUID: Long = 0L
    }
}
