/*
 * Defines an immutable protobuf message that pairs a destination_id with a waters_id, plus the
 * ProtoAdapter that sizes, encodes, decodes and redacts it. Both fields are strings that default
 * to "" and are left off the wire when empty, so a link with neither field set encodes to just its
 * unknownFields bytes. Unrecognised tags survive a decode-encode round trip by way of
 * unknownFields.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Two empty ids form a valid, default-constructed value, because nothing here requires either
 * field to be set.
 */
class DestinationWatersLink(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "destinationId",
        schemaIndex = 0,
    )
    val destination_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "watersId",
        schemaIndex = 1,
    )
    val waters_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DestinationWatersLink, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; use copy to derive a changed link.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality needs matching unknownFields as well as both ids.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DestinationWatersLink) return false
        if (unknownFields != other.unknownFields) return false
        if (destination_id != other.destination_id) return false
        if (waters_id != other.waters_id) return false
        return true
    }

    /**
     * Uses the cached hashCode from Message once it is nonzero. Example: if unknownFields,
     * destination_id and waters_id hash to 1, 2 and 3, the result is (1*37 + 2)*37 + 3 = 1446. A
     * total of 0 is never stored, so it is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + destination_id.hashCode()
            result = result * 37 + waters_id.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Both ids are always listed, even when empty, and unknownFields never are.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """destination_id=${sanitize(destination_id)}"""
        result += """waters_id=${sanitize(waters_id)}"""
        return result.joinToString(prefix = "DestinationWatersLink{", separator = ", ", postfix =
                "}")
    }

    fun copy(
        destination_id: String = this.destination_id,
        waters_id: String = this.waters_id,
        unknownFields: ByteString = this.unknownFields,
    ): DestinationWatersLink = DestinationWatersLink(destination_id, waters_id, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DestinationWatersLink> = object : ProtoAdapter<DestinationWatersLink>(
            FieldEncoding.LENGTH_DELIMITED, 
            DestinationWatersLink::class, 
            "type.googleapis.com/caltetor.v1.whrf.DestinationWatersLink", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/catalog.proto"
        ) {
            // Must match what encode writes: unknownFields, plus one tag byte, a length varint and
            // the UTF-8 bytes for each non-empty id.
            override fun encodedSize(value: DestinationWatersLink): Int {
                var size = value.unknownFields.size
                if (value.destination_id != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(1, value.destination_id)
                if (value.waters_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.waters_id)
                return size
            }

            override fun encode(writer: ProtoWriter, value: DestinationWatersLink) {
                if (value.destination_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.destination_id)
                if (value.waters_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.waters_id)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output back to front, so unknownFields and tag 2 are
            // written first in order to end up after tag 1.
            override fun encode(writer: ReverseProtoWriter, value: DestinationWatersLink) {
                writer.writeBytes(value.unknownFields)
                if (value.waters_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.waters_id)
                if (value.destination_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
                        value.destination_id)
            }

            // Absent tags leave "", and when a tag is repeated, its last value is kept.
            override fun decode(reader: ProtoReader): DestinationWatersLink {
                var destination_id: String = ""
                var waters_id: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> destination_id = ProtoAdapter.STRING.decode(reader)
                        2 -> waters_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DestinationWatersLink(
                    destination_id = destination_id,
                    waters_id = waters_id,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields are cleared, and both ids are kept unchanged.
            override fun redact(value: DestinationWatersLink): DestinationWatersLink = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
