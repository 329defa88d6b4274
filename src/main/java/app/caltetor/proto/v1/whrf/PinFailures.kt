/*
 * Holds the same failed-attempt count and penalty end time that PinCheckResponse carries, but as a
 * standalone message with these fields at tags 1 and 2 instead of 3 and 4. ADAPTER decodes tags
 * into locals and then builds one instance. When encoding, it writes only non-default fields
 * followed by the preserved unknown fields. encodedSize must track the encode conditions exactly.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.decodeMessageOrMerge
import java.time.Instant
import okio.ByteString

/**
 * PIN failure counter and penalty.
 *
 * @property failed_attempts Number of failed PIN attempts.
 * @property penalty_until Instant at which the current penalty ends; null
 *   when there is none.
 */
class PinFailures(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "failedAttempts",
    schemaIndex = 0,
  )
  val failed_attempts: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "penaltyUntil",
    schemaIndex = 1,
  )
  val penalty_until: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PinFailures, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError; use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields take part in equality, so counters that are otherwise equal but carry different
   * unrecognized tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PinFailures) return false
    if (unknownFields != other.unknownFields) return false
    if (failed_attempts != other.failed_attempts) return false
    if (penalty_until != other.penalty_until) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the Message hash cache; a computed hash of 0 looks the same as not cached, so it is
    // recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + failed_attempts.hashCode()
      result = result * 37 + (penalty_until?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // failed_attempts is always shown, e.g. PinFailures{failed_attempts=0} for an empty message.
    result += """failed_attempts=$failed_attempts"""
    if (penalty_until != null) result += """penalty_until=$penalty_until"""
    return result.joinToString(prefix = "PinFailures{", separator = ", ", postfix = "}")
  }

  /**
   * Resetting with copy(failed_attempts = 0, penalty_until = null) still keeps unknownFields
   * unless that argument is passed too.
   */
  fun copy(
    failed_attempts: Int = this.failed_attempts,
    penalty_until: Instant? = this.penalty_until,
    unknownFields: ByteString = this.unknownFields,
  ): PinFailures = PinFailures(failed_attempts, penalty_until, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PinFailures> = object : ProtoAdapter<PinFailures>(
      FieldEncoding.LENGTH_DELIMITED, 
      PinFailures::class, 
      "type.googleapis.com/caltetor.v1.whrf.PinFailures", 
      PROTO_3, 
      null, 
      "caltetor/v1/whrf/device.proto"
    ) {
      override fun encodedSize(value: PinFailures): Int {
        var size = value.unknownFields.size
        // A zero count is skipped because it decodes back to the same default, so PinFailures()
        // encodes to zero bytes.
        if (value.failed_attempts != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.failed_attempts)
        if (value.penalty_until != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(2, value.penalty_until)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PinFailures) {
        if (value.failed_attempts != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.failed_attempts)
        if (value.penalty_until != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.penalty_until)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PinFailures) {
        // This mirrors the forward encode in reverse, so both writers emit tag 1, then tag 2, then
        // the unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.penalty_until != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.penalty_until)
        if (value.failed_attempts != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.failed_attempts)
      }

      override fun decode(reader: ProtoReader): PinFailures {
        var failed_attempts: Int = 0
        var penalty_until: Instant? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last value read wins.
            1 -> failed_attempts = ProtoAdapter.UINT32.decode(reader)
            // A second tag 2 is merged into the Instant already read rather than replacing it.
            2 -> penalty_until = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, penalty_until)
            else -> reader.readUnknownField(tag)
          }
        }
        return PinFailures(
          failed_attempts = failed_attempts,
          penalty_until = penalty_until,
          unknownFields = unknownFields
        )
      }

      // Only penalty_until passes through redaction and the unknown fields are dropped; the count
      // is kept as is.
      override fun redact(value: PinFailures): PinFailures = value.copy(
        penalty_until = value.penalty_until?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
