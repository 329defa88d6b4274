/*
 * Defines an immutable proto3 message with eight fields on the Wire runtime, plus the companion
 * ADAPTER that sizes, encodes, decodes and redacts it. Values come from the constructor or copy,
 * and the inherited Message machinery serialises through ADAPTER. A scalar field that holds its
 * default ("" for strings, false, 0, null) is not written, so after decoding a missing field and a
 * default one look the same. Tags the adapter does not know are kept in unknownFields and written
 * back on encode, so they survive a decode-encode round trip.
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
import java.time.Instant
import okio.ByteString

/**
 * Each property maps to a proto field by its WireField tag. The tag numbers, not the order of the
 * properties, fix the wire format, so changing a tag makes already-encoded bytes decode into the
 * wrong fields.
 */
class SessionType(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val id: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "organizationId", schemaIndex = 1)
    val organization_id: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val key: String = "",
    label_i18n: Map<String, String> = emptyMap(),
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "countsForDrv", schemaIndex = 4)
    val counts_for_drv: Boolean = false,
    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, jsonName = "sortOrder", schemaIndex = 5)
    val sort_order: Int = 0,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INSTANT", label = WireField.Label.OMIT_IDENTITY, jsonName = "updatedAt", schemaIndex = 6)
    val updated_at: Instant? = null,
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isDefault", schemaIndex = 7)
    val is_default: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SessionType, Nothing>(ADAPTER, unknownFields) {
    /**
     * The constructor argument is passed through Wire's immutableCopyOf under the field's name
     * before it is stored. Unlike the other fields, tag 4 has no OMIT_IDENTITY label, because an
     * empty map already writes no entries.
     */
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "labelI18n", schemaIndex = 3)
    val label_i18n: Map<String, String> = immutableCopyOf("label_i18n", label_i18n)

    /**
     * This is hidden from Kotlin callers and always throws; use copy to derive a changed value.
     */
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields take part in the comparison, so two messages with equal known fields but
     * different unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SessionType) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (organization_id != other.organization_id) return false
        if (key != other.key) return false
        if (label_i18n != other.label_i18n) return false
        if (counts_for_drv != other.counts_for_drv) return false
        if (sort_order != other.sort_order) return false
        if (updated_at != other.updated_at) return false
        if (is_default != other.is_default) return false
        return true
    }

    /**
     * The value is cached in the inherited hashCode field, where 0 means not computed yet. A
     * message whose hash really is 0 is recomputed on each call, with the same result. Fields are
     * folded in tag order with factor 37: starting from the hash h of unknownFields, after id the
     * value is h*37 + id.hashCode(). Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + label_i18n.hashCode()
            result = result * 37 + counts_for_drv.hashCode()
            result = result * 37 + sort_order.hashCode()
            result = result * 37 + (updated_at?.hashCode() ?: 0)
            result = result * 37 + is_default.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Strings go through sanitize before printing. label_i18n is listed only when non-empty and
     * updated_at only when non-null, while every other field always appears.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        result += """key=${sanitize(key)}"""
        if (label_i18n.isNotEmpty()) result += """label_i18n=$label_i18n"""
        result += """counts_for_drv=$counts_for_drv"""
        result += """sort_order=$sort_order"""
        if (updated_at != null) result += """updated_at=$updated_at"""
        result += """is_default=$is_default"""
        return result.joinToString(prefix = "SessionType{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so copy(sort_order = 2) changes only that
     * field and keeps unknownFields. The result is a new instance with its own hash cache.
     */
    fun copy(
        id: String = this.id,
        organization_id: String = this.organization_id,
        key: String = this.key,
        label_i18n: Map<String, String> = this.label_i18n,
        counts_for_drv: Boolean = this.counts_for_drv,
        sort_order: Int = this.sort_order,
        updated_at: Instant? = this.updated_at,
        is_default: Boolean = this.is_default,
        unknownFields: ByteString = this.unknownFields,
    ): SessionType = SessionType(id, organization_id, key, label_i18n, counts_for_drv, sort_order, updated_at, is_default, unknownFields)

    companion object {
        // LENGTH_DELIMITED is the encoding this message uses when it is nested in another message.
        // The type URL, the syntax and the proto path describe the schema to Wire.
        @JvmField
        val ADAPTER: ProtoAdapter<SessionType> = object : ProtoAdapter<SessionType>(
            FieldEncoding.LENGTH_DELIMITED,
            SessionType::class,
            "type.googleapis.com/caltetor.v1.whrf.SessionType",
            Syntax.PROTO_3,
            null,
            "caltetor/v1/whrf/catalog.proto"
        ) {
            // The map adapter is built on first use and then shared by encodedSize, both encode
            // methods and decode. It treats each map entry as a string key and a string value.
            private val label_i18nAdapter: ProtoAdapter<Map<String, String>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
            }

            // This must skip exactly the fields that encode skips, because the result can serve as
            // the length prefix of the encoded bytes. For example, a message whose only set field
            // is id = "ab" needs 4 bytes: 1 tag byte, 1 length byte and 2 data bytes.
            override fun encodedSize(value: SessionType): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
                if (value.key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.key)
                size += label_i18nAdapter.encodedSizeWithTag(4, value.label_i18n)
                if (value.counts_for_drv != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.counts_for_drv)
                if (value.sort_order != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(6, value.sort_order)
                if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(7, value.updated_at)
                if (value.is_default != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_default)
                return size
            }

            // The forward writer emits the set fields in ascending tag order and then appends the
            // stored unknown bytes unchanged.
            override fun encode(writer: ProtoWriter, value: SessionType) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.key)
                label_i18nAdapter.encodeWithTag(writer, 4, value.label_i18n)
                if (value.counts_for_drv != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.counts_for_drv)
                if (value.sort_order != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.sort_order)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.updated_at)
                if (value.is_default != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_default)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end toward the start. The steps
            // therefore run in the exact reverse of the forward encode, and the finished bytes
            // have the same layout: tags 1 to 8, then the unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: SessionType) {
                writer.writeBytes(value.unknownFields)
                if (value.is_default != false) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_default)
                if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.updated_at)
                if (value.sort_order != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.sort_order)
                if (value.counts_for_drv != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.counts_for_drv)
                label_i18nAdapter.encodeWithTag(writer, 4, value.label_i18n)
                if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.key)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // Each local starts at its proto3 default, so a field absent from the input keeps that
            // default.
            override fun decode(reader: ProtoReader): SessionType {
                var id: String = ""
                var organization_id: String = ""
                var key: String = ""
                val label_i18n = mutableMapOf<String, String>()
                var counts_for_drv: Boolean = false
                var sort_order: Int = 0
                var updated_at: Instant? = null
                var is_default: Boolean = false
                // forEachTag calls the block once for each tag read and returns the bytes that
                // readUnknownField collected for unrecognised tags.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a scalar tag appears more than once, the last value read wins.
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        3 -> key = ProtoAdapter.STRING.decode(reader)
                        // Map entries add up across occurrences of tag 4. A later entry with the
                        // same key replaces the earlier one.
                        4 -> label_i18n.putAll(label_i18nAdapter.decode(reader))
                        5 -> counts_for_drv = ProtoAdapter.BOOL.decode(reader)
                        // UINT32 is decoded into a Kotlin Int, so wire values above Int.MAX_VALUE
                        // read as negative; for example, 4294967295 becomes -1.
                        6 -> sort_order = ProtoAdapter.UINT32.decode(reader)
                        // A repeated tag 7 is merged into the value read earlier instead of
                        // replacing it.
                        7 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
                        8 -> is_default = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SessionType(
                    id = id,
                    organization_id = organization_id,
                    key = key,
                    label_i18n = label_i18n,
                    counts_for_drv = counts_for_drv,
                    sort_order = sort_order,
                    updated_at = updated_at,
                    is_default = is_default,
                    unknownFields = unknownFields
                )
            }

            // Only updated_at is redacted, through the INSTANT adapter, and unknownFields are
            // dropped; every other field is copied unchanged.
            override fun redact(value: SessionType): SessionType = value.copy(
                updated_at = value.updated_at?.let { ProtoAdapter.INSTANT.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        // serialVersionUID is fixed at 0L.
        private const val serialVersionUID: Long = 0L
    }
}
