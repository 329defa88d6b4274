/*
 * Holds a sync pull request as an immutable proto3 message: an optional SchemaVersion, the device
 * id, an optional CursorMap and a maximum record count, plus unknown fields kept for round trips.
 * The companion ADAPTER sizes, encodes and decodes the message, and none of these writes a field
 * still at its default. redact hands the two nested messages to their own adapters. Callers change
 * a value with copy, since newBuilder always throws.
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
import okio.ByteString

/**
 * max_records is UINT32 on the wire but an Int here. Its default 0 is never written, so a receiver
 * cannot tell 0 from absent, and wire values above 2147483647 read back as negative numbers.
 */
class PullRequest(
  @field:WireField(
    tag = 1,
    adapter = "app.caltetor.proto.v1.whrf.SchemaVersion#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "schemaVersion",
  )
  public val schema_version: SchemaVersion? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceId",
  )
  public val device_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "app.caltetor.proto.v1.whrf.CursorMap#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val cursors: CursorMap? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxRecords",
  )
  public val max_records: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PullRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Nested messages are compared with their own equals, a null field equals only null, and
   * differing unknownFields alone make two requests unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PullRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (schema_version != other.schema_version) return false
    if (device_id != other.device_id) return false
    if (cursors != other.cursors) return false
    if (max_records != other.max_records) return false
    return true
  }

  /**
   * Cached through the inherited hashCode field, where 0 signals no cached value. Null nested
   * messages add 0 before the next multiply by 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (schema_version?.hashCode() ?: 0)
      result = result * 37 + device_id.hashCode()
      result = result * 37 + (cursors?.hashCode() ?: 0)
      result = result * 37 + max_records.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * schema_version and cursors appear only when set, and device_id is passed through sanitize.
   * max_records is always printed, even when it is 0.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (schema_version != null) result += """schema_version=$schema_version"""
    result += """device_id=${sanitize(device_id)}"""
    if (cursors != null) result += """cursors=$cursors"""
    result += """max_records=$max_records"""
    return result.joinToString(prefix = "PullRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this instance's values, unknownFields included, so a copy that changes
   * only max_records still carries the old unknown bytes.
   */
  public fun copy(
    schema_version: SchemaVersion? = this.schema_version,
    device_id: String = this.device_id,
    cursors: CursorMap? = this.cursors,
    max_records: Int = this.max_records,
    unknownFields: ByteString = this.unknownFields,
  ): PullRequest = PullRequest(schema_version, device_id, cursors, max_records, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PullRequest> = object : ProtoAdapter<PullRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PullRequest::class, 
      "type.googleapis.com/caltetor.v1.whrf.PullRequest", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      // Each nested message counts its own tag, length prefix and body through its adapter. For
      // example, device_id "d1" gives 1 + 1 + 2 = 4 and max_records 100 gives 1 + 1 = 2, since 100
      // fits one varint byte. The total is 6 with no unknown bytes.
      public override fun encodedSize(`value`: PullRequest): Int {
        var size = value.unknownFields.size
        if (value.schema_version != null) size +=
            SchemaVersion.ADAPTER.encodedSizeWithTag(1, value.schema_version)
        if (value.device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.device_id)
        if (value.cursors != null) size += CursorMap.ADAPTER.encodedSizeWithTag(3, value.cursors)
        if (value.max_records != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(4,
            value.max_records)
        return size
      }

      // Emits present fields in ascending tag order, 1 to 4, then the unknown bytes, matching the
      // sum in encodedSize.
      public override fun encode(writer: ProtoWriter, `value`: PullRequest) {
        if (value.schema_version != null) SchemaVersion.ADAPTER.encodeWithTag(writer, 1,
            value.schema_version)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        if (value.cursors != null) CursorMap.ADAPTER.encodeWithTag(writer, 3, value.cursors)
        if (value.max_records != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.max_records)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front for ReverseProtoWriter: unknown bytes first, then tags 4 down to 1,
      // so the final bytes match the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PullRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.max_records != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.max_records)
        if (value.cursors != null) CursorMap.ADAPTER.encodeWithTag(writer, 3, value.cursors)
        if (value.device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_id)
        if (value.schema_version != null) SchemaVersion.ADAPTER.encodeWithTag(writer, 1,
            value.schema_version)
      }

      // Locals start at their defaults, so absent fields keep identity values. A repeated
      // device_id or max_records tag keeps the last value read, and unrecognised tags become the
      // returned unknownFields.
      public override fun decode(reader: ProtoReader): PullRequest {
        var schema_version: SchemaVersion? = null
        var device_id: String = ""
        var cursors: CursorMap? = null
        var max_records: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Repeated occurrences of message fields merge into the message read so far.
            1 -> schema_version = decodeMessageOrMerge(SchemaVersion.ADAPTER, reader, schema_version)
            2 -> device_id = ProtoAdapter.STRING.decode(reader)
            3 -> cursors = decodeMessageOrMerge(CursorMap.ADAPTER, reader, cursors)
            4 -> max_records = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PullRequest(
          schema_version = schema_version,
          device_id = device_id,
          cursors = cursors,
          max_records = max_records,
          unknownFields = unknownFields
        )
      }

      // Redacts both nested messages through their adapters and drops unknownFields. device_id and
      // max_records are kept as they are.
      public override fun redact(`value`: PullRequest): PullRequest = value.copy(
        schema_version = value.schema_version?.let(SchemaVersion.ADAPTER::redact),
        cursors = value.cursors?.let(CursorMap.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
