/*
 * Holds one day's sunrise and sunset as a proto3 message: a date string plus two optional Instant
 * values, with any wire fields it doesn't recognize kept as raw bytes. The companion ADAPTER turns
 * instances into bytes and back. encodedSize and both encode methods skip the same default values,
 * so the computed size matches what is written. decode rebuilds the message through the
 * constructor. equals, hashCode and copy all carry the unknown bytes, so a decoded message that
 * held extra fields won't equal one built by hand from the same values.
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
import java.time.Instant
import okio.ByteString

/**
 * An empty date counts as unset and is never written. sunrise and sunset are null when absent, and
 * no check ties the times to the date or orders them.
 */
class DaylightDay(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val date: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val sunrise: Instant? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val sunset: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DaylightDay, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin. A Java caller that reaches it gets an AssertionError, so a changed value
   * has to come from copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DaylightDay) return false
    if (unknownFields != other.unknownFields) return false
    if (date != other.date) return false
    if (sunrise != other.sunrise) return false
    if (sunset != other.sunset) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed. A hash that really works
    // out to 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + date.hashCode()
      // A null Instant hashes to 0 through Kotlin's nullable hashCode, so absent times still add a
      // term.
      result = result * 37 + sunrise.hashCode()
      result = result * 37 + sunset.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // date is always listed, even when empty, while null times are left out, giving for example
    // DaylightDay{date=} for a default instance.
    result += """date=${sanitize(date)}"""
    if (sunrise != null) result += """sunrise=$sunrise"""
    if (sunset != null) result += """sunset=$sunset"""
    return result.joinToString(prefix = "DaylightDay{", separator = ", ", postfix = "}")
  }

  fun copy(
    date: String = this.date,
    sunrise: Instant? = this.sunrise,
    sunset: Instant? = this.sunset,
    unknownFields: ByteString = this.unknownFields,
  ): DaylightDay = DaylightDay(date, sunrise, sunset, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DaylightDay> = object : ProtoAdapter<DaylightDay>(
      FieldEncoding.LENGTH_DELIMITED, 
      DaylightDay::class, 
      "type.googleapis.com/caltetor.v1.whrf.DaylightDay", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // This must test the same conditions as encode. For a 10-character ASCII date and no times,
      // the size is a 1-byte key, plus a 1-byte length, plus 10, giving 12, plus the unknown
      // bytes.
      override fun encodedSize(`value`: DaylightDay): Int {
        var size = value.unknownFields.size
        if (value.date != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.date)
        if (value.sunrise != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(2, value.sunrise)
        if (value.sunset != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(3, value.sunset)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DaylightDay) {
        if (value.date != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.date)
        if (value.sunrise != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.sunrise)
        if (value.sunset != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.sunset)
        writer.writeBytes(value.unknownFields)
      }

      // The writer fills from the back, so fields go in reverse tag order and the unknown bytes go
      // first. This gives the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: DaylightDay) {
        writer.writeBytes(value.unknownFields)
        if (value.sunset != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.sunset)
        if (value.sunrise != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2, value.sunrise)
        if (value.date != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.date)
      }

      override fun decode(reader: ProtoReader): DaylightDay {
        var date: String = ""
        var sunrise: Instant? = null
        var sunset: Instant? = null
        // forEachTag hands each tag to this lambda and returns the skipped fields as bytes. A
        // field whose tag never appears keeps the default set above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> date = ProtoAdapter.STRING.decode(reader)
            // The earlier sunrise is passed in, so a repeated tag 2 is merged with it, while a
            // repeated tag 1 simply replaces date.
            2 -> sunrise = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, sunrise)
            3 -> sunset = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, sunset)
            else -> reader.readUnknownField(tag)
          }
        }
        return DaylightDay(
          date = date,
          sunrise = sunrise,
          sunset = sunset,
          unknownFields = unknownFields
        )
      }

      // Both times go through the INSTANT adapter's redact and the unknown bytes are dropped. date
      // is kept unchanged.
      override fun redact(`value`: DaylightDay): DaylightDay = value.copy(
        sunrise = value.sunrise?.let(ProtoAdapter.INSTANT::redact),
        sunset = value.sunset?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
