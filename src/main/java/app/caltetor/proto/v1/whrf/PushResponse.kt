/*
 * Models a push result as two repeated lists, acknowledgements under field 1 and errors under
 * field 2, plus the bytes of any fields the decoder did not recognize. The companion ADAPTER turns
 * this object into protobuf wire bytes and back: decode sorts incoming tags into the two lists,
 * and both encoders write each list one element at a time alongside the preserved unknown bytes.
 * Equality, hashing and copy all treat unknownFields as part of the value, and redact rebuilds the
 * object through copy.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class PushResponse(
  acks: List<SyncAck> = emptyList(),
  errors: List<SyncError> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PushResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "app.caltetor.proto.v1.whrf.SyncAck#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  val acks: List<SyncAck> = immutableCopyOf("acks", acks)

  @field:WireField(
    tag = 2,
    adapter = "app.caltetor.proto.v1.whrf.SyncError#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val errors: List<SyncError> = immutableCopyOf("errors", errors)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances are built with the constructor or with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PushResponse) return false
    // Preserved unknown bytes count toward equality, so two responses with identical lists still
    // differ if one was decoded from input that carried an extra field.
    if (unknownFields != other.unknownFields) return false
    if (acks != other.acks) return false
    if (errors != other.errors) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // combination that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + acks.hashCode()
      result = result * 37 + errors.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out, so a response with neither acks nor errors prints as
    // PushResponse{}.
    if (acks.isNotEmpty()) result += """acks=$acks"""
    if (errors.isNotEmpty()) result += """errors=$errors"""
    return result.joinToString(prefix = "PushResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    acks: List<SyncAck> = this.acks,
    errors: List<SyncError> = this.errors,
    unknownFields: ByteString = this.unknownFields,
  ): PushResponse = PushResponse(acks, errors, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PushResponse> = object : ProtoAdapter<PushResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PushResponse::class, 
      "type.googleapis.com/caltetor.v1.whrf.PushResponse", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(value: PushResponse): Int {
        var size = value.unknownFields.size
        // Each element counts as its own tagged, length-prefixed record: an ack that encodes to 5
        // bytes adds one key byte, one length byte and the 5, so 7, and an empty list adds
        // nothing.
        size += SyncAck.ADAPTER.asRepeated().encodedSizeWithTag(1, value.acks)
        size += SyncError.ADAPTER.asRepeated().encodedSizeWithTag(2, value.errors)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PushResponse) {
        SyncAck.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.acks)
        SyncError.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.errors)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written in the opposite
      // order to the forward encode to give the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: PushResponse) {
        writer.writeBytes(value.unknownFields)
        SyncError.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.errors)
        SyncAck.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.acks)
      }

      override fun decode(reader: ProtoReader): PushResponse {
        val acks = mutableListOf<SyncAck>()
        val errors = mutableListOf<SyncError>()
        // forEachTag loops over every field in the input and returns the bytes gathered by
        // readUnknownField, while repeated tags 1 and 2 append in the order they arrive.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> acks.add(SyncAck.ADAPTER.decode(reader))
            2 -> errors.add(SyncError.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PushResponse(
          acks = acks,
          errors = errors,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted by its own adapter, and the unknown bytes are dropped so no
      // unrecognized data is left after redaction.
      override fun redact(value: PushResponse): PushResponse = value.copy(
        acks = value.acks.redactElements(SyncAck.ADAPTER),
        errors = value.errors.redactElements(SyncError.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
