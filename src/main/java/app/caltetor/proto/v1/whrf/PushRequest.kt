/*
 * Holds an immutable proto3 message pairing a schema version and a device id string with an outbox
 * batch, and converts it to and from protobuf bytes. Its companion ADAPTER sizes, encodes forward
 * or in reverse, decodes and redacts the message. It delegates the two nested messages to their
 * own adapters and keeps any unrecognized tags in unknownFields, so they are written back out on
 * re-encode. The value methods compare, hash and print the same three fields.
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
import okio.ByteString

/**
 * device_id defaults to the empty string, which is never encoded, and null nested messages are
 * likewise omitted; a missing tag decodes back to those defaults.
 */
class PushRequest(
    @field:WireField(
            tag = 1,
            adapter = "app.caltetor.proto.v1.whrf.SchemaVersion#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "schemaVersion",
            schemaIndex = 0,
        )
    val schema_version: SchemaVersion? = null,
    @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "deviceId",
            schemaIndex = 1,
        )
    val device_id: String = "",
    @field:WireField(
            tag = 3,
            adapter = "app.caltetor.proto.v1.whrf.OutboxBatch#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 2,
        )
    val batch: OutboxBatch? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PushRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Instances with matching declared fields but different unrecognized bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PushRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (schema_version != other.schema_version) return false
        if (device_id != other.device_id) return false
        if (batch != other.batch) return false
        return true
    }

    /**
     * Cached like the other messages' hashes, with 0 meaning uncomputed; device_id always
     * contributes its String hash, so an empty id adds 0 after the multiply. For example, 5 from
     * unknownFields with a null schema_version becomes 185, then 6845 with an empty id, then
     * 253265 with a null batch.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (schema_version?.hashCode() ?: 0)
            result = result * 37 + device_id.hashCode()
            result = result * 37 + (batch?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * device_id is always listed and is passed through sanitize first, while null messages are
     * left out.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (schema_version != null) result += """schema_version=$schema_version"""
        result += """device_id=${sanitize(device_id)}"""
        if (batch != null) result += """batch=$batch"""
        return result.joinToString(prefix = "PushRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        schema_version: SchemaVersion? = this.schema_version,
        device_id: String = this.device_id,
        batch: OutboxBatch? = this.batch,
        unknownFields: ByteString = this.unknownFields,
    ): PushRequest = PushRequest(schema_version, device_id, batch, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PushRequest> = object : ProtoAdapter<PushRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            PushRequest::class, 
            "type.googleapis.com/caltetor.v1.whrf.PushRequest", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/sync.proto"
        ) {
            // The empty-string check mirrors encode, so the size counts only bytes actually
            // written; a null schema_version or batch adds 0.
            override fun encodedSize(value: PushRequest): Int {
                var size = value.unknownFields.size
                size += SchemaVersion.ADAPTER.encodedSizeWithTag(1, value.schema_version)
                if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_id)
                size += OutboxBatch.ADAPTER.encodedSizeWithTag(3, value.batch)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PushRequest) {
                SchemaVersion.ADAPTER.encodeWithTag(writer, 1, value.schema_version)
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
                OutboxBatch.ADAPTER.encodeWithTag(writer, 3, value.batch)
                writer.writeBytes(value.unknownFields)
            }

            // Runs in the reverse order of the forward encode, unknown bytes first and tag 1 last,
            // so both writers yield identical bytes.
            override fun encode(writer: ReverseProtoWriter, value: PushRequest) {
                writer.writeBytes(value.unknownFields)
                OutboxBatch.ADAPTER.encodeWithTag(writer, 3, value.batch)
                if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
                SchemaVersion.ADAPTER.encodeWithTag(writer, 1, value.schema_version)
            }

            override fun decode(reader: ProtoReader): PushRequest {
                var schema_version: SchemaVersion? = null
                var device_id: String = ""
                var batch: OutboxBatch? = null
                // Repeated message tags 1 and 3 merge into the earlier values, while a repeated
                // tag 2 replaces device_id with the last string read. Other tags are kept as
                // unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> schema_version = decodeMessageOrMerge(SchemaVersion.ADAPTER, reader, schema_version)
                        2 -> device_id = ProtoAdapter.STRING.decode(reader)
                        3 -> batch = decodeMessageOrMerge(OutboxBatch.ADAPTER, reader, batch)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PushRequest(
                    schema_version = schema_version,
                    device_id = device_id,
                    batch = batch,
                    unknownFields = unknownFields
                )
            }

            // device_id is not passed, so copy keeps it as is; only the nested messages go through
            // their redactors, and unknown bytes are cleared.
            override fun redact(value: PushRequest): PushRequest = value.copy(
                schema_version = value.schema_version?.let(SchemaVersion.ADAPTER::redact),
                batch = value.batch?.let(OutboxBatch.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed version id for Java serialization of the message.
        private const val serialVersionUID: Long = 0L
    }
}
