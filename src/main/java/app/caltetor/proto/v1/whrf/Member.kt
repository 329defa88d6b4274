/*
 * Member is a protobuf message type that Wire serializes to and from the proto3 binary format
 * through the ADAPTER singleton. Every field defaults to its proto3 zero value: an empty string,
 * 0, false, or null for the timestamp. A field holding its default is skipped on encode and
 * restored on decode. Unrecognized tags are kept as raw bytes in unknownFields, re-emitted on
 * encode, and included in equality and hashing. Instances are immutable; copy builds a changed
 * instance.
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
 * Each WireField annotation ties a property to its wire tag and scalar adapter. OMIT_IDENTITY
 * means a default value is not written, so an empty email and an absent email look the same after
 * a round trip.
 */
class Member(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "organizationId",
    schemaIndex = 1,
  )
  val organization_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "firstName",
    schemaIndex = 2,
  )
  val first_name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "lastName",
    schemaIndex = 3,
  )
  val last_name: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName",
    schemaIndex = 4,
  )
  val display_name: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val email: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "birthYear",
    schemaIndex = 6,
  )
  val birth_year: Int = 0,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val gender: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val active: Boolean = false,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "photoUrl",
    schemaIndex = 9,
  )
  val photo_url: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
    schemaIndex = 10,
  )
  val updated_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Member, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Builders are unavailable here, so this always throws; use the constructor or copy instead.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Equality is by value across all eleven fields and the preserved unknown bytes, so two messages
  // differing only in unrecognized tags compare unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Member) return false
    // Unknown fields are compared first, before any named field.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (organization_id != other.organization_id) return false
    if (first_name != other.first_name) return false
    if (last_name != other.last_name) return false
    if (display_name != other.display_name) return false
    if (email != other.email) return false
    if (birth_year != other.birth_year) return false
    if (gender != other.gender) return false
    if (active != other.active) return false
    if (photo_url != other.photo_url) return false
    if (updated_at != other.updated_at) return false
    return true
  }

  // The hash is cached in the base class's hashCode property after the first computation. A
  // message whose hash happens to compute to 0 is recomputed on every call, since 0 doubles as
  // "not cached".
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step folds the next field in with the multiplier 37, and Int overflow simply wraps.
      // Field order matters, so adding a field changes existing hash values.
      result = result * 37 + id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + first_name.hashCode()
      result = result * 37 + last_name.hashCode()
      result = result * 37 + display_name.hashCode()
      result = result * 37 + email.hashCode()
      result = result * 37 + birth_year.hashCode()
      result = result * 37 + gender.hashCode()
      result = result * 37 + active.hashCode()
      result = result * 37 + photo_url.hashCode()
      // A null timestamp contributes 0, matching the null-safe comparison in equals.
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Produces text such as Member{id=a, ..., active=true}. Unlike equals and hashCode,
  // unknownFields is never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields pass through Wire's sanitize before being embedded, while numbers and booleans
    // are printed directly.
    result += """id=${sanitize(id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """first_name=${sanitize(first_name)}"""
    result += """last_name=${sanitize(last_name)}"""
    result += """display_name=${sanitize(display_name)}"""
    result += """email=${sanitize(email)}"""
    result += """birth_year=$birth_year"""
    result += """gender=${sanitize(gender)}"""
    result += """active=$active"""
    result += """photo_url=${sanitize(photo_url)}"""
    // The timestamp entry is left out entirely when null, rather than printed as null.
    if (updated_at != null) result += """updated_at=$updated_at"""
    return result.joinToString(prefix = "Member{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to this instance's current value, so copy(active = false) changes
  // only that field and carries unknownFields over unchanged.
  fun copy(
    id: String = this.id,
    organization_id: String = this.organization_id,
    first_name: String = this.first_name,
    last_name: String = this.last_name,
    display_name: String = this.display_name,
    email: String = this.email,
    birth_year: Int = this.birth_year,
    gender: String = this.gender,
    active: Boolean = this.active,
    photo_url: String = this.photo_url,
    updated_at: Instant? = this.updated_at,
    unknownFields: ByteString = this.unknownFields,
  ): Member = Member(id, organization_id, first_name, last_name, display_name, email, birth_year, gender, active,
      photo_url, updated_at, unknownFields)

  companion object {
    // JvmField exposes ADAPTER as a static field, giving Java callers direct access. The type URL
    // and source path identify this message type to Wire.
    @JvmField
    val ADAPTER: ProtoAdapter<Member> = object : ProtoAdapter<Member>(
      FieldEncoding.LENGTH_DELIMITED, 
      Member::class, 
      "type.googleapis.com/caltetor.v1.whrf.Member", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // Must agree byte-for-byte with both encode methods, because length-delimited nesting writes
      // this size before the body. Example: id "ab" costs 1 key byte + 1 length byte + 2 data
      // bytes = 4.
      override fun encodedSize(value: Member): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
        if (value.first_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.first_name)
        if (value.last_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.last_name)
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.display_name)
        if (value.email != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.email)
        // birth_year 1990 is encoded as a two-byte varint (above 127, below 16384) plus a one-byte
        // key, adding 3 bytes. A value of 0 adds nothing.
        if (value.birth_year != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.birth_year)
        if (value.gender != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.gender)
        // active = true adds 2 bytes (key plus one varint byte); false is omitted.
        if (value.active != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.active)
        if (value.photo_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.photo_url)
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(11, value.updated_at)
        return size
      }

      // Fields are written in ascending tag order, each skipped when it holds its default, and the
      // raw unknown bytes are appended last.
      override fun encode(writer: ProtoWriter, value: Member) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.first_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.first_name)
        if (value.last_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.last_name)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.display_name)
        if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.email)
        if (value.birth_year != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.birth_year)
        if (value.gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.gender)
        if (value.active != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.active)
        if (value.photo_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.photo_url)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 11, value.updated_at)
        // Re-emitting preserved bytes lets data from newer schemas survive a decode and re-encode
        // through this class.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output back to front. That is why the steps run in the mirror
      // order of the forward encode: unknown bytes first, then tags 11 down to 1. The final bytes
      // then come out in the same order as the forward writer.
      override fun encode(writer: ReverseProtoWriter, value: Member) {
        writer.writeBytes(value.unknownFields)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 11, value.updated_at)
        if (value.photo_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.photo_url)
        if (value.active != false) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.active)
        if (value.gender != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.gender)
        if (value.birth_year != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.birth_year)
        if (value.email != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.email)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.display_name)
        if (value.last_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.last_name)
        if (value.first_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.first_name)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Locals start at proto3 defaults, so any tag missing from the input leaves its field at the
      // default.
      override fun decode(reader: ProtoReader): Member {
        var id = ""
        var organization_id = ""
        var first_name = ""
        var last_name = ""
        var display_name = ""
        var email = ""
        var birth_year = 0
        var gender = ""
        var active = false
        var photo_url = ""
        var updated_at: Instant? = null
        // forEachTag loops over each tag in the input and returns the bytes collected by
        // readUnknownField for tags not handled here. Those bytes end up in unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> organization_id = ProtoAdapter.STRING.decode(reader)
            3 -> first_name = ProtoAdapter.STRING.decode(reader)
            4 -> last_name = ProtoAdapter.STRING.decode(reader)
            5 -> display_name = ProtoAdapter.STRING.decode(reader)
            6 -> email = ProtoAdapter.STRING.decode(reader)
            // The UINT32 adapter yields a Kotlin Int, so unsigned values of 2^31 or more appear as
            // negative numbers.
            7 -> birth_year = ProtoAdapter.UINT32.decode(reader)
            8 -> gender = ProtoAdapter.STRING.decode(reader)
            9 -> active = ProtoAdapter.BOOL.decode(reader)
            10 -> photo_url = ProtoAdapter.STRING.decode(reader)
            // Unlike the scalars, a repeated timestamp is merged with any value already read, via
            // decodeMessageOrMerge, rather than replaced.
            11 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
            else -> reader.readUnknownField(tag)
          }
        }
        // Construction goes through the primary constructor, so decoded instances have the same
        // shape as hand-built ones, including the preserved unknown bytes.
        return Member(
          id = id,
          organization_id = organization_id,
          first_name = first_name,
          last_name = last_name,
          display_name = display_name,
          email = email,
          birth_year = birth_year,
          gender = gender,
          active = active,
          photo_url = photo_url,
          updated_at = updated_at,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps every string, number and boolean as they are. It passes a present
      // timestamp through the Instant adapter's own redact and discards all unknown bytes.
      override fun redact(value: Member): Member = value.copy(
        updated_at = value.updated_at?.let { ProtoAdapter.INSTANT.redact(it) },
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serialVersionUID is declared for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
