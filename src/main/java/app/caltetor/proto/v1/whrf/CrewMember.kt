/*
 * An immutable proto3 message for one crew seat, holding a seat position, a CrewRole, a user id
 * and a guest name, plus the ADAPTER that reads and writes it in protobuf wire format. A field
 * that equals its default (0, CREW_ROLE_UNSPECIFIED or an empty string) is skipped on encode and
 * read back as that default, so a default value and a missing field look the same. Tags the
 * decoder does not know, and role numbers with no CrewRole constant, are kept in unknownFields and
 * written out again, so the bytes survive a decode and re-encode. Changed instances come from
 * copy, and hashCode caches its result in the hashCode field inherited from Message.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * One seat in a boat's roster.
 */
class CrewMember(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seatPosition",
    schemaIndex = 0,
  )
  val seat_position: Int = 0,
  role: CrewRole = CrewRole.CREW_ROLE_UNSPECIFIED,
  user_id: String = "",
  guest_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CrewMember, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 2,
    adapter = "app.caltetor.proto.v1.whrf.CrewRole#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  /**
   * Goes out as a varint under tag 2, and OMIT_IDENTITY means CREW_ROLE_UNSPECIFIED is never
   * written.
   */
  val role: CrewRole = role

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
    schemaIndex = 2,
  )
  val user_id: String = user_id

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "guestName",
    schemaIndex = 3,
  )
  val guest_name: String = guest_name

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, so derive a changed member with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CrewMember) return false
    // Preserved unknown bytes count toward equality, so two members with the same four fields can
    // still be unequal.
    if (unknownFields != other.unknownFields) return false
    if (seat_position != other.seat_position) return false
    if (role != other.role) return false
    if (user_id != other.user_id) return false
    if (guest_name != other.guest_name) return false
    return true
  }

  override fun hashCode(): Int {
    // A stored 0 means the hash has not been computed yet, so a hash that really is 0 is worked
    // out again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + seat_position.hashCode()
      result = result * 37 + role.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + guest_name.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """seat_position=$seat_position"""
    result += """role=$role"""
    result += """user_id=${sanitize(user_id)}"""
    result += """guest_name=${sanitize(guest_name)}"""
    // For seat 3 as cox this gives a string like CrewMember{seat_position=3, role=CREW_ROLE_COX,
    // user_id=..., guest_name=...}.
    return result.joinToString(prefix = "CrewMember{", separator = ", ", postfix = "}")
  }

  /**
   * By default the copy keeps unknownFields, so an edited member still re-encodes the bytes it was
   * decoded with.
   */
  fun copy(
    seat_position: Int = this.seat_position,
    role: CrewRole = this.role,
    user_id: String = this.user_id,
    guest_name: String = this.guest_name,
    unknownFields: ByteString = this.unknownFields,
  ): CrewMember = CrewMember(seat_position, role, user_id, guest_name, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CrewMember> = object : ProtoAdapter<CrewMember>(
      FieldEncoding.LENGTH_DELIMITED, 
      CrewMember::class, 
      "type.googleapis.com/caltetor.v1.whrf.CrewMember", 
      PROTO_3, 
      null, 
      "caltetor/v1/whrf/logbook.proto"
    ) {
      // The sum of the preserved bytes and each non-default field with its tag. For example, seat
      // 3, role COX, user_id "ab" and no guest give 2 + 2 + 4 = 8 bytes: one key byte plus one
      // varint byte for each number, and key, length and two bytes for the string.
      override fun encodedSize(value: CrewMember): Int {
        var size = value.unknownFields.size
        if (value.seat_position != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.seat_position)
        if (value.role != CrewRole.CREW_ROLE_UNSPECIFIED) size += CrewRole.ADAPTER.encodedSizeWithTag(2, value.role)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        if (value.guest_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.guest_name)
        return size
      }

      // Writes known fields in tag order and appends the unknown bytes last.
      override fun encode(writer: ProtoWriter, value: CrewMember) {
        if (value.seat_position != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.seat_position)
        if (value.role != CrewRole.CREW_ROLE_UNSPECIFIED) CrewRole.ADAPTER.encodeWithTag(writer, 2, value.role)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.guest_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.guest_name)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the back, so the steps run in the opposite order
      // and produce the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CrewMember) {
        writer.writeBytes(value.unknownFields)
        if (value.guest_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.guest_name)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.role != CrewRole.CREW_ROLE_UNSPECIFIED) CrewRole.ADAPTER.encodeWithTag(writer, 2, value.role)
        if (value.seat_position != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.seat_position)
      }

      override fun decode(reader: ProtoReader): CrewMember {
        var seat_position: Int = 0
        var role: CrewRole = CrewRole.CREW_ROLE_UNSPECIFIED
        var user_id: String = ""
        var guest_name: String = ""
        // Visits every tag in the message and returns the bytes saved by readUnknownField and
        // addUnknownField as the new unknownFields. A repeated known tag simply overwrites the
        // earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> seat_position = ProtoAdapter.UINT32.decode(reader)
            // An unmapped role number, such as 9, leaves role at its current value and stores 9 as
            // a varint unknown field under tag 2, so re-encoding writes it back.
            2 -> try { role = CrewRole.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) { reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong()) }
            3 -> user_id = ProtoAdapter.STRING.decode(reader)
            4 -> guest_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CrewMember(seat_position, role, user_id, guest_name, unknownFields)
      }

      // Only the unknown bytes are dropped, and user_id and guest_name pass through unchanged.
      override fun redact(value: CrewMember): CrewMember = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
