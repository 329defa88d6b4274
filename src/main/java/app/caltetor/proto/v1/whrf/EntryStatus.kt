/*
 * Maps the wire numbers 0, 1 and 2 to entry states and back for proto3 encoding, with
 * ENTRY_STATUS_UNSPECIFIED passed to ADAPTER as the identity value.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class EntryStatus(
  override val value: Int,
) : WireEnum {
  ENTRY_STATUS_UNSPECIFIED(0),
  ENTRY_STATUS_OPEN(1),
  ENTRY_STATUS_CLOSED(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EntryStatus> = object : EnumAdapter<EntryStatus>(
      EntryStatus::class,
      Syntax.PROTO_3,
      ENTRY_STATUS_UNSPECIFIED
    ) {
      override fun fromValue(value: Int): EntryStatus? = EntryStatus.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): EntryStatus? = when (value) {
      0 -> ENTRY_STATUS_UNSPECIFIED
      1 -> ENTRY_STATUS_OPEN
      2 -> ENTRY_STATUS_CLOSED
      else -> null
    }
  }
}
