/*
 * Carries a list of category strings as a proto3 message with a repeated string field, plus
 * retained unknown bytes. The constructor's list is stored through immutableCopyOf under the field
 * name "categories". ADAPTER writes each element as its own tag-1 field, and decode appends
 * elements in the order they appear on the wire.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Category suggestions for club work entries.
 */
class ClubworkSuggestions(
  categories: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClubworkSuggestions, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Order and duplicates are stored as given; nothing here sorts the list or removes repeats.
   */
  val categories: List<String> = immutableCopyOf("categories", categories)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * List equality depends on order, so ["a","b"] and ["b","a"] make unequal messages, as do
   * different unknown bytes.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClubworkSuggestions) return false
    if (unknownFields != other.unknownFields) return false
    if (categories != other.categories) return false
    return true
  }

  /**
   * Cached like other messages: 0 marks "not computed", and the list hash is folded in after
   * unknownFields with multiplier 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + categories.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The field is left out when the list is empty, so an empty message prints
    // ClubworkSuggestions{}.
    if (categories.isNotEmpty()) result += """categories=${sanitize(categories)}"""
    return result.joinToString(prefix = "ClubworkSuggestions{", separator = ", ", postfix = "}")
  }

  fun copy(categories: List<String> = this.categories, unknownFields: ByteString =
      this.unknownFields): ClubworkSuggestions = ClubworkSuggestions(categories, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClubworkSuggestions> = object : ProtoAdapter<ClubworkSuggestions>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClubworkSuggestions::class, 
      "type.googleapis.com/caltetor.v1.whrf.ClubworkSuggestions", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/clubwork.proto"
    ) {
      // Each element pays its own key and length: ["x","yz"] costs (1+1+1)+(1+1+2) = 7 bytes, and
      // an empty list adds nothing.
      override fun encodedSize(value: ClubworkSuggestions): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.categories)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ClubworkSuggestions) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.categories)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown bytes are written first here because the reverse writer builds output from the
      // end, leaving them after the categories.
      override fun encode(writer: ReverseProtoWriter, value: ClubworkSuggestions) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.categories)
      }

      // Every tag-1 occurrence adds one element, even when the occurrences are not next to each
      // other. Input without tag 1 gives an empty list.
      override fun decode(reader: ProtoReader): ClubworkSuggestions {
        val categories = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> categories.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ClubworkSuggestions(
          categories = categories,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps every category and clears only the unknown bytes.
      override fun redact(value: ClubworkSuggestions): ClubworkSuggestions = 
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
