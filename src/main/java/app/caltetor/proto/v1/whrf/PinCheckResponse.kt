/*
 * Carries the outcome of a PIN check (a result code, an optional person, a failed-attempt count
 * and an optional penalty end time) and converts it to and from protobuf bytes through ADAPTER.
 * Decoding reads tags into locals and then builds one immutable instance. Encoding writes only the
 * fields that differ from their proto3 defaults, followed by any unknown fields kept from
 * decoding. encodedSize and both encode methods apply the same skip rules, so the computed size
 * matches the bytes actually written.
 */
package app.caltetor.proto.v1.whrf

import app.caltetor.proto.v1.whrf.PinCheckResult.PIN_CHECK_RESULT_UNSPECIFIED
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
 * Each field defaults to its proto3 zero value (UNSPECIFIED, null, 0, null), so an instance with
 * every field at its default encodes to only its unknown fields, which is zero bytes when there
 * are none.
 */
class PinCheckResponse(
  @field:WireField(
    tag = 1,
    adapter = "app.caltetor.proto.v1.whrf.PinCheckResult#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val result: PinCheckResult = PIN_CHECK_RESULT_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "app.caltetor.proto.v1.whrf.KioskPerson#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val person: KioskPerson? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "failedAttempts",
    schemaIndex = 2,
  )
  val failed_attempts: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "penaltyUntil",
    schemaIndex = 3,
  )
  val penalty_until: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PinCheckResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError; the HIDDEN level keeps Kotlin source from calling it, so
   * Kotlin callers change fields with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality covers the unknown fields as well as every declared field, so two messages decoded
   * from bytes that differ only in unrecognized tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PinCheckResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (result != other.result) return false
    if (person != other.person) return false
    if (failed_attempts != other.failed_attempts) return false
    if (penalty_until != other.penalty_until) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed, so a
    // message whose computed hash happens to be 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + this.result.hashCode()
      result = result * 37 + (person?.hashCode() ?: 0)
      result = result * 37 + failed_attempts.hashCode()
      result = result * 37 + (penalty_until?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // result and failed_attempts are always listed and the nullable fields only when set, e.g.
    // PinCheckResponse{result=PIN_CHECK_RESULT_WAIT, failed_attempts=3}.
    result += """result=${this.result}"""
    if (person != null) result += """person=$person"""
    result += """failed_attempts=$failed_attempts"""
    if (penalty_until != null) result += """penalty_until=$penalty_until"""
    return result.joinToString(prefix = "PinCheckResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep their current values, including unknownFields, so copy(failed_attempts
   * = 0) still re-emits any unrecognized tags when encoded.
   */
  fun copy(
    result: PinCheckResult = this.result,
    person: KioskPerson? = this.person,
    failed_attempts: Int = this.failed_attempts,
    penalty_until: Instant? = this.penalty_until,
    unknownFields: ByteString = this.unknownFields,
  ): PinCheckResponse = PinCheckResponse(result, person, failed_attempts, penalty_until, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PinCheckResponse> = object :
        ProtoAdapter<PinCheckResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PinCheckResponse::class, 
      "type.googleapis.com/caltetor.v1.whrf.PinCheckResponse", 
      PROTO_3, 
      null, 
      "caltetor/v1/whrf/device.proto"
    ) {
      // Must use the same conditions as both encode methods; a mismatch would give a wrong length
      // prefix when this message is nested inside another.
      override fun encodedSize(value: PinCheckResponse): Int {
        var size = value.unknownFields.size
        if (value.result != PIN_CHECK_RESULT_UNSPECIFIED) size += PinCheckResult.ADAPTER.encodedSizeWithTag(1, value.result)
        if (value.person != null) size += KioskPerson.ADAPTER.encodedSizeWithTag(2, value.person)
        if (value.failed_attempts != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.failed_attempts)
        if (value.penalty_until != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(4, value.penalty_until)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PinCheckResponse) {
        // Fields are written in ascending tag order, and unknown fields come last.
        if (value.result != PIN_CHECK_RESULT_UNSPECIFIED) PinCheckResult.ADAPTER.encodeWithTag(writer, 1, value.result)
        if (value.person != null) KioskPerson.ADAPTER.encodeWithTag(writer, 2, value.person)
        if (value.failed_attempts != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.failed_attempts)
        if (value.penalty_until != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.penalty_until)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PinCheckResponse) {
        // The reverse writer fills its buffer from the end, so writing unknown fields first and
        // then tags in descending order yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.penalty_until != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4, value.penalty_until)
        if (value.failed_attempts != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.failed_attempts)
        if (value.person != null) KioskPerson.ADAPTER.encodeWithTag(writer, 2, value.person)
        if (value.result != PIN_CHECK_RESULT_UNSPECIFIED) PinCheckResult.ADAPTER.encodeWithTag(writer, 1, value.result)
      }

      override fun decode(reader: ProtoReader): PinCheckResponse {
        var result: PinCheckResult = PIN_CHECK_RESULT_UNSPECIFIED
        var person: KioskPerson? = null
        var failed_attempts: Int = 0
        var penalty_until: Instant? = null
        // forEachTag runs the lambda once for each tag read and returns the bytes of every field
        // handed to addUnknownField or readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              result = PinCheckResult.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant, e.g. 9, is kept as an unknown varint
              // field instead of failing the whole decode; result keeps the value it had before
              // this tag.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 2 appears more than once, the later message is merged into the earlier one
            // instead of replacing it.
            2 -> person = decodeMessageOrMerge(KioskPerson.ADAPTER, reader, person)
            // A repeated scalar tag simply overwrites the previous value, so the last one read
            // wins.
            3 -> failed_attempts = ProtoAdapter.UINT32.decode(reader)
            // Like tag 2, repeated occurrences are merged into the Instant already read.
            4 -> penalty_until = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, penalty_until)
            else -> reader.readUnknownField(tag)
          }
        }
        return PinCheckResponse(
          result = result,
          person = person,
          failed_attempts = failed_attempts,
          penalty_until = penalty_until,
          unknownFields = unknownFields
        )
      }

      // Keeps result and failed_attempts unchanged, passes person and penalty_until through their
      // own adapters' redact, and drops unknown fields entirely.
      override fun redact(value: PinCheckResponse): PinCheckResponse = value.copy(
        person = value.person?.let(KioskPerson.ADAPTER::redact),
        penalty_until = value.penalty_until?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
