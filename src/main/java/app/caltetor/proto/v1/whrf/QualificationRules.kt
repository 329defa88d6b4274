/*
 * Holds one immutable protobuf message with an optional generation timestamp and four repeated
 * lists: requirements, grants, exempt user ids and destination-waters links. The companion ADAPTER
 * converts it to and from proto3 wire bytes using tags 1 to 5. Any tags it does not recognise are
 * kept in unknownFields and written back out on encode. Instances are changed through copy, which
 * builds a new message, because newBuilder is hidden and throws.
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
import com.squareup.wire.`internal`.decodeMessageOrMerge
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import java.time.Instant
import okio.ByteString

class QualificationRules(
  generated_at: Instant? = null,
  requirements: List<QualificationRequirement> = emptyList(),
  grants: List<QualificationGrant> = emptyList(),
  booking_exempt_user_ids: List<String> = emptyList(),
  destination_waters: List<DestinationWatersLink> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QualificationRules, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY means a null timestamp is treated as absent, and the adapter writes no tag 1 for
   * it.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "generatedAt",
    schemaIndex = 0
  )
  val generated_at: Instant? = generated_at

  @field:WireField(
    tag = 2,
    adapter = "app.caltetor.proto.v1.whrf.QualificationRequirement#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  val requirements: List<QualificationRequirement> = immutableCopyOf("requirements", requirements)

  @field:WireField(
    tag = 3,
    adapter = "app.caltetor.proto.v1.whrf.QualificationGrant#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2
  )
  val grants: List<QualificationGrant> = immutableCopyOf("grants", grants)

  /**
   * Both toString and redact treat this list differently from the other lists.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "bookingExemptUserIds",
    schemaIndex = 3
  )
  val booking_exempt_user_ids: List<String> = immutableCopyOf("booking_exempt_user_ids",
      booking_exempt_user_ids)

  @field:WireField(
    tag = 5,
    adapter = "app.caltetor.proto.v1.whrf.DestinationWatersLink#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "destinationWaters",
    schemaIndex = 4
  )
  val destination_waters: List<DestinationWatersLink> = immutableCopyOf("destination_waters",
      destination_waters)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Kotlin callers must use copy, because this always throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QualificationRules) return false
    // The comparison includes unknownFields, so two messages with the same known fields but
    // different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (generated_at != other.generated_at) return false
    if (requirements != other.requirements) return false
    if (grants != other.grants) return false
    if (booking_exempt_user_ids != other.booking_exempt_user_ids) return false
    if (destination_waters != other.destination_waters) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. If the combined value happens to be 0, it is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and then adds the next field's hash. For example, starting from
      // 1 with a null timestamp gives 1*37+0 = 37, and the following steps build on that.
      result = result * 37 + (generated_at?.hashCode() ?: 0)
      result = result * 37 + requirements.hashCode()
      result = result * 37 + grants.hashCode()
      result = result * 37 + booking_exempt_user_ids.hashCode()
      result = result * 37 + destination_waters.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null and empty fields are left out, so a message with all defaults prints as
    // QualificationRules{}.
    if (generated_at != null) result += """generated_at=$generated_at"""
    if (requirements.isNotEmpty()) result += """requirements=$requirements"""
    if (grants.isNotEmpty()) result += """grants=$grants"""
    if (booking_exempt_user_ids.isNotEmpty()) result +=
        """booking_exempt_user_ids=${sanitize(booking_exempt_user_ids)}"""
    if (destination_waters.isNotEmpty()) result += """destination_waters=$destination_waters"""
    return result.joinToString(prefix = "QualificationRules{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value. Passing unknownFields = ByteString.EMPTY drops
   * the retained unknown bytes.
   */
  fun copy(
    generated_at: Instant? = this.generated_at,
    requirements: List<QualificationRequirement> = this.requirements,
    grants: List<QualificationGrant> = this.grants,
    booking_exempt_user_ids: List<String> = this.booking_exempt_user_ids,
    destination_waters: List<DestinationWatersLink> = this.destination_waters,
    unknownFields: ByteString = this.unknownFields,
  ): QualificationRules = QualificationRules(generated_at, requirements, grants,
      booking_exempt_user_ids, destination_waters, unknownFields)

  companion object {
    // This single adapter instance is used for size calculation, encoding, decoding and redaction.
    @JvmField
    val ADAPTER: ProtoAdapter<QualificationRules> = object :
        ProtoAdapter<QualificationRules>(
      FieldEncoding.LENGTH_DELIMITED, 
      QualificationRules::class, 
      "type.googleapis.com/caltetor.v1.whrf.QualificationRules", 
      PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // This must match, byte for byte, what encode writes. Any field added to encode must also be
      // counted here, or length prefixes in enclosing messages will be wrong.
      override fun encodedSize(value: QualificationRules): Int {
        var size = value.unknownFields.size
        if (value.generated_at != null) size +=
            ProtoAdapter.INSTANT.encodedSizeWithTag(1, value.generated_at)
        size += QualificationRequirement.ADAPTER.asRepeated().encodedSizeWithTag(2,
            value.requirements)
        size += QualificationGrant.ADAPTER.asRepeated().encodedSizeWithTag(3, value.grants)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4,
            value.booking_exempt_user_ids)
        size += DestinationWatersLink.ADAPTER.asRepeated().encodedSizeWithTag(5,
            value.destination_waters)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: QualificationRules) {
        // The null check keeps an absent timestamp from being written, which matches the size
        // calculation above.
        if (value.generated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 1,
            value.generated_at)
        QualificationRequirement.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.requirements)
        QualificationGrant.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.grants)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.booking_exempt_user_ids)
        DestinationWatersLink.ADAPTER.asRepeated().encodeWithTag(writer, 5,
            value.destination_waters)
        // Unknown bytes are appended after every known field.
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end. The calls therefore run in the opposite
      // order from the forward encoder: unknown bytes first, tag 1 last. This yields the same
      // layout, with tags 1 to 5 followed by unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: QualificationRules) {
        writer.writeBytes(value.unknownFields)
        DestinationWatersLink.ADAPTER.asRepeated().encodeWithTag(writer, 5,
            value.destination_waters)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.booking_exempt_user_ids)
        QualificationGrant.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.grants)
        QualificationRequirement.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.requirements)
        if (value.generated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 1,
            value.generated_at)
      }

      override fun decode(reader: ProtoReader): QualificationRules {
        var generated_at: Instant? = null
        val requirements = mutableListOf<QualificationRequirement>()
        val grants = mutableListOf<QualificationGrant>()
        val booking_exempt_user_ids = mutableListOf<String>()
        val destination_waters = mutableListOf<DestinationWatersLink>()
        // forEachTag returns the bytes of every field sent to readUnknownField, and those bytes
        // become the new message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later occurrence is merged into the value
            // already read rather than simply discarding it.
            1 -> generated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, generated_at)
            // Each occurrence of a repeated tag appends one element. Input order is kept, and
            // duplicates are not removed.
            2 -> requirements.add(QualificationRequirement.ADAPTER.decode(reader))
            3 -> grants.add(QualificationGrant.ADAPTER.decode(reader))
            4 -> booking_exempt_user_ids.add(ProtoAdapter.STRING.decode(reader))
            5 -> destination_waters.add(DestinationWatersLink.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable lists are handed to the constructor, which stores the results of
        // immutableCopyOf.
        return QualificationRules(
          generated_at = generated_at,
          requirements = requirements,
          grants = grants,
          booking_exempt_user_ids = booking_exempt_user_ids,
          destination_waters = destination_waters,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters, and unknown bytes are cleared.
      // booking_exempt_user_ids is not passed to copy, so the redacted message keeps that list as
      // it was.
      override fun redact(`value`: QualificationRules): QualificationRules = value.copy(
        generated_at = value.generated_at?.let(ProtoAdapter.INSTANT::redact),
        requirements = value.requirements.redactElements(QualificationRequirement.ADAPTER),
        grants = value.grants.redactElements(QualificationGrant.ADAPTER),
        destination_waters =
            value.destination_waters.redactElements(DestinationWatersLink.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Declares the serialization version constant for this class, with the value 0.
    private const val serialVersionUID: Long = 0L
  }
}
