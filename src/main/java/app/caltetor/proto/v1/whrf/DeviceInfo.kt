/*
 * Holds one device's metadata as an immutable proto3 message and turns it into wire bytes and back
 * through the companion ADAPTER. Each encode step skips a field that still holds its default
 * (empty string, DEVICE_KIND_UNSPECIFIED or a null timestamp), so encodedSize and both encode
 * methods must test exactly the same conditions. Decoding starts every field at that default and
 * overwrites only the tags it reads. Tags it does not recognise are kept as unknownFields bytes
 * and written back out on encode, so they survive a decode-and-encode round trip. equals, hashCode
 * and copy all cover the seven fields plus unknownFields.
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
import okio.ByteString

/**
 * Device metadata.
 */
class DeviceInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val id: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "organizationId", schemaIndex = 1)
    val organization_id: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val name: String = "",
    @field:WireField(tag = 4, adapter = "app.caltetor.proto.v1.whrf.DeviceKind#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
    val kind: DeviceKind = DeviceKind.DEVICE_KIND_UNSPECIFIED,
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "appVersion", schemaIndex = 4)
    val app_version: String = "",
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "schemaVersion", schemaIndex = 5)
    val schema_version: String = "",
    /** google.protobuf.Timestamp equivalent — UTC */
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INSTANT", label = WireField.Label.OMIT_IDENTITY, jsonName = "lastSeenAt", schemaIndex = 6)
    val last_seen_at: Instant? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceInfo, Nothing>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceInfo> = object : ProtoAdapter<DeviceInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            DeviceInfo::class,
            "type.googleapis.com/caltetor.v1.whrf.DeviceInfo", Syntax.PROTO_3,
            null, "caltetor/v1/whrf/device.proto"
        ) {
            // Returns the exact byte count that encode writes, adding tag, length and payload only
            // for the fields that encode will emit. For example, a message with only id = "ab"
            // gives 1 tag byte + 1 length byte + 2 payload bytes = 4, plus the size of any
            // unknownFields.
            override fun encodedSize(value: DeviceInfo): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
                if (value.kind != DeviceKind.DEVICE_KIND_UNSPECIFIED) size += DeviceKind.ADAPTER.encodedSizeWithTag(4, value.kind)
                if (value.app_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.app_version)
                if (value.schema_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.schema_version)
                if (value.last_seen_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(7, value.last_seen_at)
                return size
            }

            // Writes the fields in ascending tag order and then appends the preserved unknown
            // bytes. Its skip tests mirror encodedSize, so a length prefix computed from that size
            // matches what is actually written.
            override fun encode(writer: ProtoWriter, value: DeviceInfo) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.kind != DeviceKind.DEVICE_KIND_UNSPECIFIED) DeviceKind.ADAPTER.encodeWithTag(writer, 4, value.kind)
                if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.app_version)
                if (value.schema_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.schema_version)
                if (value.last_seen_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.last_seen_at)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds its output from the end backward, so the steps run in
            // mirror order: unknown bytes first, then tags 7 down to 1. The result has the same
            // layout as the forward encode, and reordering these lines would reorder the fields in
            // the output.
            override fun encode(writer: ReverseProtoWriter, value: DeviceInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.last_seen_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.last_seen_at)
                if (value.schema_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.schema_version)
                if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.app_version)
                if (value.kind != DeviceKind.DEVICE_KIND_UNSPECIFIED) DeviceKind.ADAPTER.encodeWithTag(writer, 4, value.kind)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            @Suppress("DEPRECATION")
            override fun decode(reader: ProtoReader): DeviceInfo {
                // The locals start at the same defaults the constructor uses, so a tag absent from
                // the input leaves its field at that default. If a string tag repeats, the last
                // value read wins.
                var id = ""
                var organization_id = ""
                var name = ""
                var kind = DeviceKind.DEVICE_KIND_UNSPECIFIED
                var app_version = ""
                var schema_version = ""
                var last_seen_at: Instant? = null
                // forEachTag visits every tag in this message and returns the bytes gathered by
                // readUnknownField and addUnknownField, which become the new message's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        3 -> name = ProtoAdapter.STRING.decode(reader)
                        // A kind number with no DeviceKind constant, such as 9, is not treated as
                        // an error. kind keeps its earlier value, and the raw number is stored as
                        // an unknown varint under tag 4, so re-encoding writes it back.
                        4 -> try { kind = DeviceKind.ADAPTER.decode(reader) } catch (e: EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
                        5 -> app_version = ProtoAdapter.STRING.decode(reader)
                        6 -> schema_version = ProtoAdapter.STRING.decode(reader)
                        // The timestamp read so far is passed in, so decodeMessageOrMerge decides
                        // how a repeated tag 7 combines with it instead of the code simply
                        // overwriting it.
                        7 -> last_seen_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, last_seen_at)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Arguments are positional and must stay in the constructor's parameter order,
                // with unknownFields last.
                return DeviceInfo(id, organization_id, name, kind, app_version, schema_version, last_seen_at, unknownFields)
            }

            // The timestamp goes through INSTANT.redact and unknownFields is emptied, so no
            // unparsed bytes are carried into the redacted copy. The string fields and kind are
            // copied unchanged.
            override fun redact(value: DeviceInfo): DeviceInfo = value.copy(
                last_seen_at = value.last_seen_at?.let { ProtoAdapter.INSTANT.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Fixed serialization version for Java serialization of the message.
         */
        private const val serialVersionUID: Long = 0L
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This method always throws. The HIDDEN deprecation keeps Kotlin callers from seeing it, and
     * copy is the way to derive a changed message.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality needs matching unknownFields as well as all seven fields. A message decoded from
     * bytes that carried an unrecognised tag is therefore not equal to one built with the same
     * seven values.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (organization_id != other.organization_id) return false
        if (name != other.name) return false
        if (kind != other.kind) return false
        if (app_version != other.app_version) return false
        if (schema_version != other.schema_version) return false
        if (last_seen_at != other.last_seen_at) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, with 0 meaning not yet computed. A message
        // whose hash really comes out as 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field is folded in with multiplier 37 in declaration order, and a null
            // timestamp contributes 0. This must cover the same fields as equals.
            result = result * 37 + id.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + kind.hashCode()
            result = result * 37 + app_version.hashCode()
            result = result * 37 + schema_version.hashCode()
            result = result * 37 + (last_seen_at?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * String fields pass through sanitize. The string fields and kind are always listed even when
     * empty, last_seen_at appears only when set, and unknownFields is never printed.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        result += """name=${sanitize(name)}"""
        result += """kind=$kind"""
        result += """app_version=${sanitize(app_version)}"""
        result += """schema_version=${sanitize(schema_version)}"""
        if (last_seen_at != null) result += """last_seen_at=$last_seen_at"""
        return result.joinToString(prefix = "DeviceInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Only the arguments that are named change. unknownFields is carried over by default, so
     * preserved tags survive an edit.
     */
    fun copy(
        id: String = this.id,
        organization_id: String = this.organization_id,
        name: String = this.name,
        kind: DeviceKind = this.kind,
        app_version: String = this.app_version,
        schema_version: String = this.schema_version,
        last_seen_at: Instant? = this.last_seen_at,
        unknownFields: ByteString = this.unknownFields
    ): DeviceInfo = DeviceInfo(id, organization_id, name, kind, app_version, schema_version, last_seen_at, unknownFields)
}
