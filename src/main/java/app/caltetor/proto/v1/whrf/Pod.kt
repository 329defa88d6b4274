/*
 * Pod is an immutable proto3 message with seven fields, and the companion ADAPTER converts it to
 * and from the protobuf wire format. When encoding, any field that holds its default (empty
 * string, zero or null) is skipped. Bytes for tags the decoder does not recognise are kept in
 * unknownFields and written back out, so they survive a round trip. equals, hashCode and toString
 * cover every field plus unknownFields. hashCode stores its result in the base class after the
 * first computation.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field is labelled OMIT_IDENTITY. A field set to its default value is never written, and a
 * field missing from the input decodes to that default. As a result, an explicitly empty pod_id
 * cannot be told apart from one that was never set.
 */
public class Pod(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "podId",
    schemaIndex = 0,
  )
  public val pod_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "organizationId",
    schemaIndex = 1,
  )
  public val organization_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val label: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val slot: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val firmware: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val hardware: Int = 0,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "retiredAt",
    schemaIndex = 6,
  )
  public val retired_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Pod, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // This always throws. Kotlin code should use copy to derive a changed instance, and the hidden
  // deprecation keeps this method out of reach from Kotlin.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Pod) return false
    // unknownFields is compared too, so two pods with equal known fields but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (pod_id != other.pod_id) return false
    if (organization_id != other.organization_id) return false
    if (label != other.label) return false
    if (slot != other.slot) return false
    if (firmware != other.firmware) return false
    if (hardware != other.hardware) return false
    if (retired_at != other.retired_at) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero in the inherited field means no hash has been cached yet. If the computed hash happens
    // to be zero, it is recomputed on each call, which is slower but still correct.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, so swapping
      // two equal-typed field values usually changes the result.
      result = result * 37 + pod_id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + label.hashCode()
      result = result * 37 + slot.hashCode()
      result = result * 37 + firmware.hashCode()
      result = result * 37 + hardware.hashCode()
      // For a null retired_at, Kotlin's nullable hashCode gives 0, so the hash stays defined.
      result = result * 37 + retired_at.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The string fields pass through sanitize so that separators inside them do not break
    // the brace-and-comma layout.
    result += """pod_id=${sanitize(pod_id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """label=${sanitize(label)}"""
    result += """slot=${sanitize(slot)}"""
    result += """firmware=${sanitize(firmware)}"""
    result += """hardware=$hardware"""
    // Only retired_at is dropped from the text when absent. Empty strings and zero still print,
    // for example "hardware=0".
    if (retired_at != null) result += """retired_at=$retired_at"""
    return result.joinToString(prefix = "Pod{", separator = ", ", postfix = "}")
  }

  // unknownFields is carried over unless overridden, and redact relies on that parameter to clear
  // it.
  public fun copy(
    pod_id: String = this.pod_id,
    organization_id: String = this.organization_id,
    label: String = this.label,
    slot: String = this.slot,
    firmware: String = this.firmware,
    hardware: Int = this.hardware,
    retired_at: Instant? = this.retired_at,
    unknownFields: ByteString = this.unknownFields,
  ): Pod = Pod(pod_id, organization_id, label, slot, firmware, hardware, retired_at, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Pod> = object : ProtoAdapter<Pod>(
      FieldEncoding.LENGTH_DELIMITED, 
      Pod::class, 
      "type.googleapis.com/caltetor.v1.whrf.Pod", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/pods.proto"
    ) {
      override fun encodedSize(`value`: Pod): Int {
        // The count starts from the raw unknown bytes because encode appends them unchanged. Each
        // present string adds a tag byte, a length prefix and the payload. For example, pod_id
        // "abc" adds 1 + 1 + 3 = 5 bytes.
        var size = value.unknownFields.size
        if (value.pod_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.pod_id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
        if (value.label != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.label)
        if (value.slot != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.slot)
        if (value.firmware != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.firmware)
        if (value.hardware != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.hardware)
        if (value.retired_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(7, value.retired_at)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Pod) {
        if (value.pod_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pod_id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
        if (value.slot != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.slot)
        if (value.firmware != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.firmware)
        if (value.hardware != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.hardware)
        if (value.retired_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.retired_at)
        // Unknown bytes go last, after all known fields, so data from tags this class does not
        // know is preserved.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
      // to the forward encode. That yields the same layout: fields 1 to 7, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: Pod) {
        writer.writeBytes(value.unknownFields)
        if (value.retired_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 7, value.retired_at)
        if (value.hardware != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.hardware)
        if (value.firmware != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.firmware)
        if (value.slot != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.slot)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.pod_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pod_id)
      }

      override fun decode(reader: ProtoReader): Pod {
        var podId: String = ""
        var organizationId: String = ""
        var label: String = ""
        var slot: String = ""
        var firmware: String = ""
        var hardware: Int = 0
        var retiredAt: Instant? = null
        // forEachTag returns the bytes collected by readUnknownField for unmatched tags. If a
        // scalar tag appears more than once, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> podId = ProtoAdapter.STRING.decode(reader)
            2 -> organizationId = ProtoAdapter.STRING.decode(reader)
            3 -> label = ProtoAdapter.STRING.decode(reader)
            4 -> slot = ProtoAdapter.STRING.decode(reader)
            5 -> firmware = ProtoAdapter.STRING.decode(reader)
            6 -> hardware = ProtoAdapter.INT32.decode(reader)
            // The earlier timestamp is passed in so that decodeMessageOrMerge can combine a
            // repeated tag 7 with it instead of only replacing it.
            7 -> retiredAt = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, retiredAt)
            else -> reader.readUnknownField(tag)
          }
        }
        // Fields absent from the input keep the defaults set above, so decoding an empty input
        // gives the same values as Pod().
        return Pod(
          pod_id = podId,
          organization_id = organizationId,
          label = label,
          slot = slot,
          firmware = firmware,
          hardware = hardware,
          retired_at = retiredAt,
          unknownFields = unknownFields
        )
      }

      // Only retired_at goes through an adapter's redact, and unknownFields is emptied. The five
      // strings and hardware are copied unchanged.
      override fun redact(`value`: Pod): Pod = value.copy(
        retired_at = value.retired_at?.let { ProtoAdapter.INSTANT.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    // The Java serialization version is fixed at zero.
    private const val serialVersionUID: Long = 0L
  }
}
