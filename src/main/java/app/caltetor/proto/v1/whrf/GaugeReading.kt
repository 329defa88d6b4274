/*
 * Carries a single gauge measurement, an optional timestamp and an integer centimetre value, and
 * converts it to and from the protobuf wire format through the companion ADAPTER. The timestamp
 * has presence: null means absent, and any non-null Instant, even the epoch, is written. value_cm
 * follows proto3 defaults: 0 is never written and a missing field decodes as 0, so a zero reading
 * and an unsent one look the same. Unrecognised tags survive decoding in unknownFields and are
 * written after the known fields.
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

class GaugeReading(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    jsonName = "measuredAt",
    schemaIndex = 0,
  )
  val measured_at: Instant? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "valueCm",
    schemaIndex = 1,
  )
  val value_cm: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GaugeReading, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws; use copy to change a reading.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GaugeReading) return false
    // Unknown bytes are compared first, so readings with equal values but different unrecognised
    // tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (measured_at != other.measured_at) return false
    if (value_cm != other.value_cm) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null timestamp adds 0 at this step, so the hash is stable whether or not the time is
      // present.
      result = result * 37 + (measured_at?.hashCode() ?: 0)
      result = result * 37 + value_cm.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The timestamp is left out of the text when null, while value_cm is always shown, even when
    // it is 0.
    if (measured_at != null) result += """measured_at=$measured_at"""
    result += """value_cm=$value_cm"""
    return result.joinToString(prefix = "GaugeReading{", separator = ", ", postfix = "}")
  }

  fun copy(
    measured_at: Instant? = this.measured_at,
    value_cm: Int = this.value_cm,
    unknownFields: ByteString = this.unknownFields,
  ): GaugeReading = GaugeReading(measured_at, value_cm, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GaugeReading> = object : ProtoAdapter<GaugeReading>(
      FieldEncoding.LENGTH_DELIMITED, 
      GaugeReading::class, 
      "type.googleapis.com/caltetor.v1.whrf.GaugeReading", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(`value`: GaugeReading): Int {
        var size = value.unknownFields.size
        // The Instant is sized as a nested timestamp message with its own key and length prefix.
        // value_cm is a varint, so 150 takes 1 key byte plus 2 value bytes, 3 in all, and a
        // negative value is sign-extended to 10 value bytes.
        if (value.measured_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(1, value.measured_at)
        if (value.value_cm != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.value_cm)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GaugeReading) {
        if (value.measured_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 1, value.measured_at)
        if (value.value_cm != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.value_cm)
        writer.writeBytes(value.unknownFields)
      }

      // The fields are written in reverse tag order because the reverse writer prepends, which
      // gives the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: GaugeReading) {
        writer.writeBytes(value.unknownFields)
        if (value.value_cm != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.value_cm)
        if (value.measured_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 1, value.measured_at)
      }

      override fun decode(reader: ProtoReader): GaugeReading {
        var measured_at: Instant? = null
        var value_cm: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The timestamp read so far is handed to decodeMessageOrMerge, so a repeated tag 1 is
            // combined with the earlier value by that helper instead of being decoded on its own.
            1 -> measured_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, measured_at)
            // A repeated tag 2 simply overwrites, so the last value_cm in the input wins.
            2 -> value_cm = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GaugeReading(
          measured_at = measured_at,
          value_cm = value_cm,
          unknownFields = unknownFields
        )
      }

      // The timestamp goes through the INSTANT adapter's own redact, and unknown bytes are
      // dropped.
      override fun redact(`value`: GaugeReading): GaugeReading = value.copy(
        measured_at = value.measured_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
