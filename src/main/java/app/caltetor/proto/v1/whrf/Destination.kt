/*
 * Defines an immutable protobuf message with five string fields, a repeated string list and an
 * optional timestamp, together with the ProtoAdapter that sizes, encodes, decodes and redacts it.
 * Encoding skips any string equal to "" and a null timestamp, so those defaults cost no bytes, and
 * decoding restores the same defaults for absent tags. Tags the adapter does not recognise are
 * collected into unknownFields on decode and written out again after the known fields, so a
 * decode-encode round trip keeps them. equals, hashCode and copy all cover the same seven fields
 * plus unknownFields.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every constructor parameter has a default, so Destination() is the empty message; all parameters
 * except waters_ids become properties directly, and updated_at is the only field that can be null.
 */
class Destination(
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
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "organizationId",
        schemaIndex = 1,
    )
    val organization_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    val name: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "variantName",
        schemaIndex = 3,
    )
    val variant_name: String = "",
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "defaultDistanceKm",
        schemaIndex = 4,
    )
    val default_distance_km: String = "",
    waters_ids: List<String> = emptyList(),
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "updatedAt",
        schemaIndex = 6,
    )
    val updated_at: java.time.Instant? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Destination, Nothing>(ADAPTER, unknownFields) {
    // waters_ids is declared in the body rather than the header so that the constructor argument
    // can pass through immutableCopyOf, which is why its annotation sits here; tag 6 with
    // schemaIndex 5 places it between default_distance_km and updated_at in schema order.
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "watersIds",
        schemaIndex = 5,
    )
    val waters_ids: List<String> = immutableCopyOf("waters_ids", waters_ids)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws, and the HIDDEN level keeps it out of reach of Kotlin callers, who derive
    // changed values with copy instead.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Two messages with equal known fields are still unequal when their unknownFields bytes
    // differ, and waters_ids is compared element by element in order.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Destination) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (organization_id != other.organization_id) return false
        if (name != other.name) return false
        if (variant_name != other.variant_name) return false
        if (default_distance_km != other.default_distance_km) return false
        if (waters_ids != other.waters_ids) return false
        if (updated_at != other.updated_at) return false
        return true
    }

    // Returns the hashCode cached in Message when it is nonzero; otherwise folds each field in
    // with a multiplier of 37 and stores the result. A total that happens to be 0 is never cached,
    // so it is recomputed on every call.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + variant_name.hashCode()
            result = result * 37 + default_distance_km.hashCode()
            result = result * 37 + waters_ids.hashCode()
            result = result * 37 + (updated_at?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // The five strings always appear, even when empty, while waters_ids is left out when the list
    // is empty and updated_at when it is null; unknownFields never appear.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        result += """name=${sanitize(name)}"""
        result += """variant_name=${sanitize(variant_name)}"""
        result += """default_distance_km=${sanitize(default_distance_km)}"""
        if (waters_ids.isNotEmpty()) result += """waters_ids=${sanitize(waters_ids)}"""
        if (updated_at != null) result += """updated_at=$updated_at"""
        return result.joinToString(prefix = "Destination{", separator = ", ", postfix = "}")
    }

    // Any argument left out keeps the current value, including unknownFields, and the waters_ids
    // passed here goes back through the constructor and therefore through immutableCopyOf again.
    fun copy(
        id: String = this.id,
        organization_id: String = this.organization_id,
        name: String = this.name,
        variant_name: String = this.variant_name,
        default_distance_km: String = this.default_distance_km,
        waters_ids: List<String> = this.waters_ids,
        updated_at: java.time.Instant? = this.updated_at,
        unknownFields: ByteString = this.unknownFields,
    ): Destination = Destination(id, organization_id, name, variant_name, default_distance_km,
        waters_ids, updated_at, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER as a static field to Java callers, and every instance hands
        // this same object to the Message superclass.
        @JvmField
        val ADAPTER: ProtoAdapter<Destination> = object : ProtoAdapter<Destination>(
            FieldEncoding.LENGTH_DELIMITED, 
            Destination::class, 
            "type.googleapis.com/caltetor.v1.whrf.Destination", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/catalog.proto"
        ) {
            // Must agree byte for byte with encode, because callers that write a length prefix
            // take it from this size. Example: id = "abc" adds 1 tag byte + 1 length byte + 3 = 5,
            // while an empty id adds nothing, which matches encode skipping it.
            override fun encodedSize(value: Destination): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.organization_id != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
                if (value.variant_name != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.variant_name)
                if (value.default_distance_km != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(5, value.default_distance_km)
                // No emptiness check is needed, because an empty list sizes and encodes to zero
                // bytes, and each element becomes its own tag-6 record.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.waters_ids)
                if (value.updated_at != null) size +=
                        ProtoAdapter.INSTANT.encodedSizeWithTag(7, value.updated_at)
                return size
            }

            // Writes the known fields in ascending tag order and then the preserved unknownFields
            // bytes.
            override fun encode(writer: ProtoWriter, value: Destination) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.organization_id)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.variant_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
                        value.variant_name)
                if (value.default_distance_km != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
                        value.default_distance_km)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.waters_ids)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7,
                        value.updated_at)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its output from the end, so this method mirrors the
            // forward encode, writing unknownFields first and then tags 7 down to 1, which yields
            // the same final byte order.
            override fun encode(writer: ReverseProtoWriter, value: Destination) {
                writer.writeBytes(value.unknownFields)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7,
                        value.updated_at)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.waters_ids)
                if (value.default_distance_km != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
                        value.default_distance_km)
                if (value.variant_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
                        value.variant_name)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.organization_id)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // Every field starts at its default, so absent tags decode to "", an empty list or
            // null.
            override fun decode(reader: ProtoReader): Destination {
                var id: String = ""
                var organization_id: String = ""
                var name: String = ""
                var variant_name: String = ""
                var default_distance_km: String = ""
                val waters_ids = mutableListOf<String>()
                var updated_at: java.time.Instant? = null
                // forEachTag consumes the whole message and returns the bytes of every tag passed
                // to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated scalar tag overwrites the earlier value, so the last
                        // occurrence wins; for example, two tag-1 records "a" then "b" leave id =
                        // "b".
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        3 -> name = ProtoAdapter.STRING.decode(reader)
                        4 -> variant_name = ProtoAdapter.STRING.decode(reader)
                        5 -> default_distance_km = ProtoAdapter.STRING.decode(reader)
                        // Each tag-6 record appends one element, which keeps the wire order.
                        6 -> waters_ids.add(ProtoAdapter.STRING.decode(reader))
                        // A second tag-7 record is merged into the timestamp already read rather
                        // than simply replacing it.
                        7 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Destination(
                    id = id,
                    organization_id = organization_id,
                    name = name,
                    variant_name = variant_name,
                    default_distance_km = default_distance_km,
                    updated_at = updated_at,
                    waters_ids = waters_ids,
                    unknownFields = unknownFields
                )
            }

            // Clears unknownFields and passes updated_at through the INSTANT adapter's redact,
            // while the string fields and waters_ids are returned unchanged.
            override fun redact(value: Destination): Destination = value.copy(
                updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
