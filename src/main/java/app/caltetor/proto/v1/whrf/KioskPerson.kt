/*
 * Describes one person for the kiosk, with a user id, a display name, an admin flag and a keyed
 * hash string, and converts it to and from the protobuf wire format through the companion ADAPTER.
 * All four fields follow proto3 defaults, so empty strings and false are never written and decode
 * back to those defaults, which means a person counts as non-admin whenever tag 3 is absent.
 * Decoding keeps any unrecognised tags in unknownFields. Encoding writes them after the known
 * fields, and they take part in equals and hashCode.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class KioskPerson(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
    schemaIndex = 0,
  )
  val user_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isAdmin",
    schemaIndex = 2,
  )
  val is_admin: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "keyedHash",
    schemaIndex = 3,
  )
  val keyed_hash: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KioskPerson, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws; copy is the way to change a field.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KioskPerson) return false
    // Every field plus the unknown bytes must match for two people to be equal, so even a
    // difference in keyed_hash alone makes them unequal.
    if (unknownFields != other.unknownFields) return false
    if (user_id != other.user_id) return false
    if (name != other.name) return false
    if (is_admin != other.is_admin) return false
    if (keyed_hash != other.keyed_hash) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + name.hashCode()
      // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag still changes the
      // hash even though false is never encoded.
      result = result * 37 + is_admin.hashCode()
      result = result * 37 + keyed_hash.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Every field is printed whether set or not. Only the strings go through sanitize, and the
    // flag is printed as true or false.
    result += """user_id=${sanitize(user_id)}"""
    result += """name=${sanitize(name)}"""
    result += """is_admin=$is_admin"""
    result += """keyed_hash=${sanitize(keyed_hash)}"""
    return result.joinToString(prefix = "KioskPerson{", separator = ", ", postfix = "}")
  }

  fun copy(
    user_id: String = this.user_id,
    name: String = this.name,
    is_admin: Boolean = this.is_admin,
    keyed_hash: String = this.keyed_hash,
    unknownFields: ByteString = this.unknownFields,
  ): KioskPerson = KioskPerson(user_id, name, is_admin, keyed_hash, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KioskPerson> = object : ProtoAdapter<KioskPerson>(
      FieldEncoding.LENGTH_DELIMITED, 
      KioskPerson::class, 
      "type.googleapis.com/caltetor.v1.whrf.KioskPerson", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      // Each non-empty string costs a key byte, a length prefix and its UTF-8 bytes. A true flag
      // costs 1 key byte plus 1 value byte, 2 in all, and false costs nothing.
      override fun encodedSize(`value`: KioskPerson): Int {
        var size = value.unknownFields.size
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        if (value.is_admin) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_admin)
        if (value.keyed_hash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.keyed_hash)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: KioskPerson) {
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.is_admin) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_admin)
        if (value.keyed_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.keyed_hash)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so tags are written from 4 down to 1 after the unknown bytes,
      // and the final bytes read in ascending tag order.
      override fun encode(writer: ReverseProtoWriter, `value`: KioskPerson) {
        writer.writeBytes(value.unknownFields)
        if (value.keyed_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.keyed_hash)
        if (value.is_admin) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_admin)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
      }

      override fun decode(reader: ProtoReader): KioskPerson {
        var user_id: String = ""
        var name: String = ""
        var is_admin: Boolean = false
        var keyed_hash: String = ""
        // Fields may arrive in any order. Each known tag overwrites its local variable, so the
        // last occurrence of a tag wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_id = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            // Wire's BOOL adapter accepts only 0 or 1 here and rejects any other varint with an
            // IOException, so one malformed flag fails the whole decode.
            3 -> is_admin = ProtoAdapter.BOOL.decode(reader)
            4 -> keyed_hash = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KioskPerson(
          user_id = user_id,
          name = name,
          is_admin = is_admin,
          keyed_hash = keyed_hash,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so a redacted person keeps all four values and loses
      // only the unknown bytes.
      override fun redact(`value`: KioskPerson): KioskPerson = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
