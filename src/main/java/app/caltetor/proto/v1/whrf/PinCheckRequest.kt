/*
 * Carries one keyed hash string under tag 1 for a PIN check and converts it to and from the
 * protobuf wire format through the companion ADAPTER. An empty hash counts as unset: it is never
 * written, and a message without tag 1 decodes to an empty string. Any other tags are kept in
 * unknownFields and written back after tag 1.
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
import okio.ByteString

class PinCheckRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "keyedHash",
    schemaIndex = 0,
  )
  val keyed_hash: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PinCheckRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws; use copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PinCheckRequest) return false
    // The unknown bytes count toward equality along with the hash.
    if (unknownFields != other.unknownFields) return false
    if (keyed_hash != other.keyed_hash) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + keyed_hash.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The hash is printed even when empty, so an unset value shows as an empty entry after
    // sanitize escaping.
    result += """keyed_hash=${sanitize(keyed_hash)}"""
    return result.joinToString(prefix = "PinCheckRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    keyed_hash: String = this.keyed_hash,
    unknownFields: ByteString = this.unknownFields,
  ): PinCheckRequest = PinCheckRequest(keyed_hash, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PinCheckRequest> = object : ProtoAdapter<PinCheckRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PinCheckRequest::class, 
      "type.googleapis.com/caltetor.v1.whrf.PinCheckRequest", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(`value`: PinCheckRequest): Int {
        var size = value.unknownFields.size
        // A 64-character ASCII hash adds 1 key byte + 1 length byte + 64 = 66 bytes. A string of
        // 128 bytes or more needs a 2-byte length prefix.
        if (value.keyed_hash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.keyed_hash)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PinCheckRequest) {
        if (value.keyed_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.keyed_hash)
        writer.writeBytes(value.unknownFields)
      }

      // With one known field, the only ordering that matters on the reverse writer is unknown
      // bytes first, so tag 1 ends up in front.
      override fun encode(writer: ReverseProtoWriter, `value`: PinCheckRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.keyed_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.keyed_hash)
      }

      override fun decode(reader: ProtoReader): PinCheckRequest {
        var keyed_hash: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last hash read wins.
            1 -> keyed_hash = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PinCheckRequest(
          keyed_hash = keyed_hash,
          unknownFields = unknownFields
        )
      }

      // keyed_hash is not marked for redaction and is kept; only the unknown bytes are removed.
      override fun redact(`value`: PinCheckRequest): PinCheckRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
