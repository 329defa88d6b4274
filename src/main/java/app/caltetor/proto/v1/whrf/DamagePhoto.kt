/*
 * Holds one photo of a damage report (its id, the report's id, a position and JPEG bytes) as a
 * proto3 message and converts it to and from wire bytes. Each field is sent only when it differs
 * from its default ("" for strings, 0 for position, empty bytes for jpeg), and decode starts from
 * those same defaults, so a missing field and a default field read back alike. encodedSize and
 * both encode overloads test the same conditions, which keeps the computed size equal to the bytes
 * written. Unknown tags are kept and written back, and redact drops only those.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * OMIT_IDENTITY on every field means a default value is treated as unset and is never put on the
 * wire.
 */
@SuppressWarnings("RedundantVisibilityModifier")
public class DamagePhoto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "damageReportId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val damage_report_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val position: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val jpeg: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DamagePhoto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DamagePhoto) return false
    // unknownFields take part in equality, so two photos with the same four fields but different
    // unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (damage_report_id != other.damage_report_id) return false
    if (position != other.position) return false
    if (jpeg != other.jpeg) return false
    return true
  }

  /**
   * Cached like CursorMap: the jpeg bytes are hashed by content, and that work happens only while
   * the cache is still 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + damage_report_id.hashCode()
      result = result * 37 + position.hashCode()
      result = result * 37 + jpeg.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Every field is printed even at its default, unlike CursorMap's list; the strings pass
    // through sanitize first.
    result += """id=${sanitize(id)}"""
    result += """damage_report_id=${sanitize(damage_report_id)}"""
    result += """position=$position"""
    result += """jpeg=$jpeg"""
    return result.joinToString(prefix = "DamagePhoto{", separator = ", ", postfix = "}")
  }

  public fun copy(
    id: String = this.id,
    damage_report_id: String = this.damage_report_id,
    position: Int = this.position,
    jpeg: ByteString = this.jpeg,
    unknownFields: ByteString = this.unknownFields,
  ): DamagePhoto = DamagePhoto(id, damage_report_id, position, jpeg, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DamagePhoto> = object : ProtoAdapter<DamagePhoto>(
      FieldEncoding.LENGTH_DELIMITED, 
      DamagePhoto::class, 
      "type.googleapis.com/caltetor.v1.whrf.DamagePhoto", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/damages.proto"
    ) {
      override fun encodedSize(`value`: DamagePhoto): Int {
        var size = value.unknownFields.size
        // Each set field adds its key plus payload; for example, id "p1" adds 1 key byte, 1 length
        // byte and 2 data bytes, giving 4.
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.damage_report_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.damage_report_id)
        // INT32 is a plain varint, so position 300 takes 1 key byte plus 2 varint bytes, while a
        // negative position takes 1 plus 10.
        if (value.position != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.position)
        if (value.jpeg != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4,
            value.jpeg)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DamagePhoto) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.damage_report_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.damage_report_id)
        if (value.position != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.position)
        if (value.jpeg != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.jpeg)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in reverse, 4 down to 1 after the unknown bytes, because this writer
      // builds the output from the back.
      override fun encode(writer: ReverseProtoWriter, `value`: DamagePhoto) {
        writer.writeBytes(value.unknownFields)
        if (value.jpeg != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.jpeg)
        if (value.position != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.position)
        if (value.damage_report_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.damage_report_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): DamagePhoto {
        // These defaults match the values the encoders skip, so omitted fields come back
        // unchanged.
        var id: String = ""
        var damage_report_id: String = ""
        var position: Int = 0
        var jpeg: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Assignment replaces, so if a tag appears more than once the last occurrence wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> damage_report_id = ProtoAdapter.STRING.decode(reader)
            3 -> position = ProtoAdapter.INT32.decode(reader)
            4 -> jpeg = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DamagePhoto(
          id = id,
          damage_report_id = damage_report_id,
          position = position,
          jpeg = jpeg,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared; ids, position and the jpeg bytes are kept as they
      // are.
      override fun redact(`value`: DamagePhoto): DamagePhoto = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
