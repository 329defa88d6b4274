/*
 * Holds one organization's settings as an immutable proto3 message and converts it to and from the
 * protobuf wire format. The constructor is the only way to build a value, and copy makes changed
 * copies. The companion ADAPTER does all the work of sizing, encoding, decoding and redacting.
 * equals, hashCode and toString read the same twelve fields, plus unknownFields for the first two.
 * On every path a field equal to its default (empty string, empty bytes, zero, false, null or
 * empty list) is treated as absent, and this is what makes a decoded message compare equal to one
 * built with the same values.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import java.time.Instant
import okio.ByteString

/**
 * Each OMIT_IDENTITY field is written only when it differs from its default, so after decoding, an
 * unset field cannot be told apart from one set to its default. Tags 2, 11 and 13 are not declared
 * here, so bytes with those tags end up in unknownFields when read.
 */
public class OrgSettings(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "organizationId",
    schemaIndex = 0,
  )
  public val organization_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
    schemaIndex = 1,
  )
  public val updated_at: Instant? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "orgName",
    schemaIndex = 2,
  )
  public val org_name: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "orgLogoUrl",
    schemaIndex = 3,
  )
  public val org_logo_url: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "orgLogoPng",
    schemaIndex = 4,
  )
  public val org_logo_png: ByteString = ByteString.EMPTY,
  admin_pins: List<AdminPin> = emptyList(),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pinSalt",
    schemaIndex = 6,
  )
  public val pin_salt: ByteString = ByteString.EMPTY,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pinKdfIterations",
    schemaIndex = 7,
  )
  public val pin_kdf_iterations: Int = 0,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clubworkEnabled",
    schemaIndex = 8,
  )
  public val clubwork_enabled: Boolean = false,
  people: List<KioskPerson> = emptyList(),
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pinLocked",
    schemaIndex = 10,
  )
  public val pin_locked: Boolean = false,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pinResetAt",
    schemaIndex = 11,
  )
  public val pin_reset_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<OrgSettings, Nothing>(ADAPTER, unknownFields) {
  // The two repeated fields are declared in the class body, not as constructor properties, because
  // the constructor parameter has to be copied before it is stored.
  @field:WireField(
    tag = 7,
    adapter = "app.caltetor.proto.v1.whrf.AdminPin#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "adminPins",
    schemaIndex = 5,
  )
  // The list is copied into an immutable list, so later changes to the list the caller passed in
  // do not show through in this message.
  public val admin_pins: List<AdminPin> = immutableCopyOf("admin_pins", admin_pins)

  // Unlike admin_pins, this annotation gives no jsonName.
  @field:WireField(
    tag = 12,
    adapter = "app.caltetor.proto.v1.whrf.KioskPerson#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 9,
  )
  public val people: List<KioskPerson> = immutableCopyOf("people", people)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Every call throws an AssertionError, so new values can only come from the constructor or copy.
  // The HIDDEN level keeps Kotlin callers from seeing the method at all.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields counts toward equality, so two messages with the same declared fields differ if
  // either kept unread tags. Lists compare element by element, in order.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OrgSettings) return false
    if (unknownFields != other.unknownFields) return false
    if (organization_id != other.organization_id) return false
    if (updated_at != other.updated_at) return false
    if (org_name != other.org_name) return false
    if (org_logo_url != other.org_logo_url) return false
    if (org_logo_png != other.org_logo_png) return false
    if (admin_pins != other.admin_pins) return false
    if (pin_salt != other.pin_salt) return false
    if (pin_kdf_iterations != other.pin_kdf_iterations) return false
    if (clubwork_enabled != other.clubwork_enabled) return false
    if (people != other.people) return false
    if (pin_locked != other.pin_locked) return false
    if (pin_reset_at != other.pin_reset_at) return false
    return true
  }

  // The hash is cached in super.hashCode, where 0 means "not yet computed". A hash that really
  // works out to 0 is therefore computed again on every call. Each step multiplies by 37 and adds
  // the next field's hash. A null Instant adds 0.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      result = result * 37 + org_name.hashCode()
      result = result * 37 + org_logo_url.hashCode()
      result = result * 37 + org_logo_png.hashCode()
      result = result * 37 + admin_pins.hashCode()
      result = result * 37 + pin_salt.hashCode()
      result = result * 37 + pin_kdf_iterations.hashCode()
      result = result * 37 + clubwork_enabled.hashCode()
      result = result * 37 + people.hashCode()
      result = result * 37 + pin_locked.hashCode()
      result = result * 37 + (pin_reset_at?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Strings go through sanitize. Null instants and empty lists are left out, but other fields are
  // always printed, even at their defaults. Byte fields print through ByteString.toString, and
  // unknownFields never appear.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """organization_id=${sanitize(organization_id)}"""
    if (updated_at != null) result += """updated_at=$updated_at"""
    result += """org_name=${sanitize(org_name)}"""
    result += """org_logo_url=${sanitize(org_logo_url)}"""
    result += """org_logo_png=$org_logo_png"""
    if (admin_pins.isNotEmpty()) result += """admin_pins=$admin_pins"""
    result += """pin_salt=$pin_salt"""
    result += """pin_kdf_iterations=$pin_kdf_iterations"""
    result += """clubwork_enabled=$clubwork_enabled"""
    if (people.isNotEmpty()) result += """people=$people"""
    result += """pin_locked=$pin_locked"""
    if (pin_reset_at != null) result += """pin_reset_at=$pin_reset_at"""
    return result.joinToString(prefix = "OrgSettings{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this message's current value. The lists go back through the
  // constructor and are copied again.
  public fun copy(
    organization_id: String = this.organization_id,
    updated_at: Instant? = this.updated_at,
    org_name: String = this.org_name,
    org_logo_url: String = this.org_logo_url,
    org_logo_png: ByteString = this.org_logo_png,
    admin_pins: List<AdminPin> = this.admin_pins,
    pin_salt: ByteString = this.pin_salt,
    pin_kdf_iterations: Int = this.pin_kdf_iterations,
    clubwork_enabled: Boolean = this.clubwork_enabled,
    people: List<KioskPerson> = this.people,
    pin_locked: Boolean = this.pin_locked,
    pin_reset_at: Instant? = this.pin_reset_at,
    unknownFields: ByteString = this.unknownFields,
  ): OrgSettings = OrgSettings(organization_id, updated_at, org_name, org_logo_url, org_logo_png,
      admin_pins, pin_salt, pin_kdf_iterations, clubwork_enabled, people, pin_locked, pin_reset_at,
      unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER as a static field for Java callers. The type URL and the proto
    // path identify this message, and LENGTH_DELIMITED is how it is framed when nested in another
    // message.
    @JvmField
    public val ADAPTER: ProtoAdapter<OrgSettings> = object : ProtoAdapter<OrgSettings>(
      FieldEncoding.LENGTH_DELIMITED, 
      OrgSettings::class, 
      "type.googleapis.com/caltetor.v1.whrf.OrgSettings", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // This must agree byte for byte with encode, because writers size nested messages ahead of
      // time. For example, organization_id "ab" costs 4 bytes: one key byte (tag 1, wire type 2),
      // one length byte and two data bytes. clubwork_enabled=true costs 2 bytes. The repeated
      // adapters add nothing for an empty list.
      override fun encodedSize(value: OrgSettings): Int {
        var size = value.unknownFields.size
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.organization_id)
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(3, value.updated_at)
        if (value.org_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.org_name)
        if (value.org_logo_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.org_logo_url)
        if (value.org_logo_png != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.org_logo_png)
        size += AdminPin.ADAPTER.asRepeated().encodedSizeWithTag(7, value.admin_pins)
        if (value.pin_salt != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(8, value.pin_salt)
        // INT32 is a plain varint, so a negative pin_kdf_iterations takes ten bytes, not five.
        if (value.pin_kdf_iterations != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.pin_kdf_iterations)
        if (value.clubwork_enabled) size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.clubwork_enabled)
        size += KioskPerson.ADAPTER.asRepeated().encodedSizeWithTag(12, value.people)
        if (value.pin_locked) size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.pin_locked)
        if (value.pin_reset_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(15, value.pin_reset_at)
        return size
      }

      // Fields are written in ascending tag order, and the raw unknownFields bytes go last.
      override fun encode(writer: ProtoWriter, `value`: OrgSettings) {
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.organization_id)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.updated_at)
        if (value.org_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.org_name)
        if (value.org_logo_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.org_logo_url)
        if (value.org_logo_png != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.org_logo_png)
        AdminPin.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.admin_pins)
        if (value.pin_salt != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.pin_salt)
        if (value.pin_kdf_iterations != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.pin_kdf_iterations)
        if (value.clubwork_enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.clubwork_enabled)
        KioskPerson.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.people)
        if (value.pin_locked) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.pin_locked)
        if (value.pin_reset_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 15, value.pin_reset_at)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backward, so this method calls the
      // fields in the opposite order to produce the same byte sequence as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: OrgSettings) {
        writer.writeBytes(value.unknownFields)
        if (value.pin_reset_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 15, value.pin_reset_at)
        if (value.pin_locked) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.pin_locked)
        KioskPerson.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.people)
        if (value.clubwork_enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.clubwork_enabled)
        if (value.pin_kdf_iterations != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.pin_kdf_iterations)
        if (value.pin_salt != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.pin_salt)
        AdminPin.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.admin_pins)
        if (value.org_logo_png != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.org_logo_png)
        if (value.org_logo_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.org_logo_url)
        if (value.org_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.org_name)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.updated_at)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.organization_id)
      }

      // Every local starts at its proto3 default, so a missing tag leaves the default in place.
      // For scalar fields, when a tag repeats, the last value read wins. Repeated fields append
      // each occurrence in the order it is read.
      override fun decode(reader: ProtoReader): OrgSettings {
        var organization_id: String = ""
        var updated_at: Instant? = null
        var org_name: String = ""
        var org_logo_url: String = ""
        var org_logo_png: ByteString = ByteString.EMPTY
        val admin_pins = mutableListOf<AdminPin>()
        var pin_salt: ByteString = ByteString.EMPTY
        var pin_kdf_iterations: Int = 0
        var clubwork_enabled: Boolean = false
        val people = mutableListOf<KioskPerson>()
        var pin_locked: Boolean = false
        var pin_reset_at: Instant? = null
        // forEachTag calls the block once per field and returns the bytes of every field sent to
        // readUnknownField, which are then kept in the message.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> organization_id = ProtoAdapter.STRING.decode(reader)
            // A repeated timestamp tag is merged into the value already read, not simply
            // overwritten, as protobuf requires for message fields.
            3 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
            4 -> org_name = ProtoAdapter.STRING.decode(reader)
            5 -> org_logo_url = ProtoAdapter.STRING.decode(reader)
            6 -> org_logo_png = ProtoAdapter.BYTES.decode(reader)
            7 -> admin_pins.add(AdminPin.ADAPTER.decode(reader))
            8 -> pin_salt = ProtoAdapter.BYTES.decode(reader)
            9 -> pin_kdf_iterations = ProtoAdapter.INT32.decode(reader)
            10 -> clubwork_enabled = ProtoAdapter.BOOL.decode(reader)
            12 -> people.add(KioskPerson.ADAPTER.decode(reader))
            14 -> pin_locked = ProtoAdapter.BOOL.decode(reader)
            15 -> pin_reset_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, pin_reset_at)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable lists built during decoding are passed to the constructor, which copies
        // them. The local lists are not referenced again.
        return OrgSettings(
          organization_id = organization_id,
          updated_at = updated_at,
          org_name = org_name,
          org_logo_url = org_logo_url,
          org_logo_png = org_logo_png,
          admin_pins = admin_pins,
          pin_salt = pin_salt,
          pin_kdf_iterations = pin_kdf_iterations,
          clubwork_enabled = clubwork_enabled,
          people = people,
          pin_locked = pin_locked,
          pin_reset_at = pin_reset_at,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters, the Instant fields are passed through
      // INSTANT.redact when present, and unknownFields is cleared. All other fields go through
      // copy unchanged.
      override fun redact(`value`: OrgSettings): OrgSettings = value.copy(
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        admin_pins = value.admin_pins.redactElements(AdminPin.ADAPTER),
        people = value.people.redactElements(KioskPerson.ADAPTER),
        pin_reset_at = value.pin_reset_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // A fixed serial version keeps Java serialization from working out a value from the class
    // shape.
    private const val serialVersionUID: Long = 0L
  }
}
