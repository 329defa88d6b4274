/*
 * Holds an immutable proto3 message of four optional fields (a catalog delta, a cursor map, a
 * has-more flag and a server Instant) and converts it to and from protobuf bytes. The companion
 * ADAPTER does all byte work: encodedSize must match what either encode writes, decode rebuilds an
 * instance from a ProtoReader and keeps unrecognized tags as unknownFields, and redact builds a
 * stripped instance through copy. equals, hashCode and toString cover the same fields plus
 * unknownFields, so two decodes of identical bytes compare equal.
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
import java.time.Instant
import okio.ByteString

/**
 * Each field is marked OMIT_IDENTITY, so null messages and a false has_more are not written and
 * decode back to those same defaults; a reader cannot tell an unset field from one holding its
 * default.
 */
class PullResponse(
    @field:WireField(
            tag = 1,
            adapter = "app.caltetor.proto.v1.whrf.CatalogDelta#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            schemaIndex = 0,
        )
    val delta: CatalogDelta? = null,
    @field:WireField(
            tag = 2,
            adapter = "app.caltetor.proto.v1.whrf.CursorMap#ADAPTER",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "nextCursors",
            schemaIndex = 1,
        )
    val next_cursors: CursorMap? = null,
    @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "hasMore",
            schemaIndex = 2,
        )
    val has_more: Boolean = false,
    @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "serverTime",
            schemaIndex = 3,
        )
    val server_time: Instant? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PullResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws and is hidden from Kotlin callers, who change fields through copy instead.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields is compared too, so instances with equal declared fields but different
     * unrecognized bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PullResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (delta != other.delta) return false
        if (next_cursors != other.next_cursors) return false
        if (has_more != other.has_more) return false
        if (server_time != other.server_time) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * hash that really comes out as 0 is recomputed on each call. Each field folds in as result*37
     * plus its hash, with null counting as 0: unknownFields hashing to 2 with null delta and
     * cursors gives 2, 74, 2738, then 2738*37+1237 (the hash of false) = 102543.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (delta?.hashCode() ?: 0)
            result = result * 37 + (next_cursors?.hashCode() ?: 0)
            result = result * 37 + has_more.hashCode()
            result = result * 37 + (server_time?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * has_more is always shown, even when false, while null fields are skipped, so an empty
     * message prints as PullResponse{has_more=false}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (delta != null) result += """delta=$delta"""
        if (next_cursors != null) result += """next_cursors=$next_cursors"""
        result += """has_more=$has_more"""
        if (server_time != null) result += """server_time=$server_time"""
        return result.joinToString(prefix = "PullResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        delta: CatalogDelta? = this.delta,
        next_cursors: CursorMap? = this.next_cursors,
        has_more: Boolean = this.has_more,
        server_time: Instant? = this.server_time,
        unknownFields: ByteString = this.unknownFields,
    ): PullResponse = PullResponse(delta, next_cursors, has_more, server_time, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PullResponse> = object : ProtoAdapter<PullResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            PullResponse::class, 
            "type.googleapis.com/caltetor.v1.whrf.PullResponse", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/sync.proto"
        ) {
            // Must equal the bytes that encode writes: it repeats the has_more check, and the
            // nested adapters count 0 for a null value just as they write nothing for one.
            override fun encodedSize(value: PullResponse): Int {
                var size = value.unknownFields.size
                size += CatalogDelta.ADAPTER.encodedSizeWithTag(1, value.delta)
                size += CursorMap.ADAPTER.encodedSizeWithTag(2, value.next_cursors)
                if (value.has_more != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more)
                size += ProtoAdapter.INSTANT.encodedSizeWithTag(4, value.server_time)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PullResponse) {
                CatalogDelta.ADAPTER.encodeWithTag(writer, 1, value.delta)
                CursorMap.ADAPTER.encodeWithTag(writer, 2, value.next_cursors)
                if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more)
                ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.server_time)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds its output from the end, so fields go in the opposite
            // order, unknown bytes first and tag 1 last, giving the same layout as the forward
            // encode.
            override fun encode(writer: ReverseProtoWriter, value: PullResponse) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.server_time)
                if (value.has_more != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more)
                CursorMap.ADAPTER.encodeWithTag(writer, 2, value.next_cursors)
                CatalogDelta.ADAPTER.encodeWithTag(writer, 1, value.delta)
            }

            override fun decode(reader: ProtoReader): PullResponse {
                var delta: CatalogDelta? = null
                var next_cursors: CursorMap? = null
                var has_more: Boolean = false
                var server_time: Instant? = null
                // Tags not matched below are captured by readUnknownField and returned here as the
                // unknown bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated message tag merges into the value already decoded rather than
                        // replacing it, while the bool at tag 3 simply takes the last value read.
                        1 -> delta = decodeMessageOrMerge(CatalogDelta.ADAPTER, reader, delta)
                        2 -> next_cursors = decodeMessageOrMerge(CursorMap.ADAPTER, reader, next_cursors)
                        3 -> has_more = ProtoAdapter.BOOL.decode(reader)
                        4 -> server_time = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, server_time)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PullResponse(
                    delta = delta,
                    next_cursors = next_cursors,
                    has_more = has_more,
                    server_time = server_time,
                    unknownFields = unknownFields
                )
            }

            // Nested messages are redacted by their own adapters and unknown bytes are dropped;
            // has_more is copied unchanged.
            override fun redact(value: PullResponse): PullResponse = value.copy(
                delta = value.delta?.let(CatalogDelta.ADAPTER::redact),
                next_cursors = value.next_cursors?.let(CursorMap.ADAPTER::redact),
                server_time = value.server_time?.let(ProtoAdapter.INSTANT::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
