/*
 * Lists the sync error codes as a proto3 enum, and each constant carries its wire number in value.
 * ADAPTER reads and writes these numbers, with SYNC_ERROR_CODE_UNSPECIFIED as its default, and
 * turns numbers back into constants through fromValue.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class SyncErrorCode(
  override val value: Int,
) : WireEnum {
  /**
   * Number 0 is passed to the adapter as its identity value, which is the proto3 default for this
   * enum.
   */
  SYNC_ERROR_CODE_UNSPECIFIED(0),
  SYNC_ERROR_CODE_VALIDATION_FAILED(1),
  SYNC_ERROR_CODE_REFERENCED_RECORD_MISSING(2),
  SYNC_ERROR_CODE_PERMISSION_DENIED(3),
  SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE(4),
  SYNC_ERROR_CODE_INTERNAL(5),
  SYNC_ERROR_CODE_STALE_WRITE(6),
  SYNC_ERROR_CODE_STATUS_REFUSED(7),
  SYNC_ERROR_CODE_ADMIN_REQUIRED(8),
  SYNC_ERROR_CODE_ADMIN_REVOKED(9),
  SYNC_ERROR_CODE_APP_OUTDATED(10),
  SYNC_ERROR_CODE_RESERVATION_REFUSED(11),
  SYNC_ERROR_CODE_CLUBWORK_REFUSED(12),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SyncErrorCode> = object : EnumAdapter<SyncErrorCode>(
      SyncErrorCode::class,
      Syntax.PROTO_3,
      SYNC_ERROR_CODE_UNSPECIFIED
    ) {
      // Hands the work to the companion's fromValue, so one table serves both the adapter and
      // direct callers.
      override fun fromValue(value: Int): SyncErrorCode? = SyncErrorCode.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(value: Int): SyncErrorCode? = when (value) {
      0 -> SYNC_ERROR_CODE_UNSPECIFIED
      1 -> SYNC_ERROR_CODE_VALIDATION_FAILED
      2 -> SYNC_ERROR_CODE_REFERENCED_RECORD_MISSING
      3 -> SYNC_ERROR_CODE_PERMISSION_DENIED
      4 -> SYNC_ERROR_CODE_SCHEMA_INCOMPATIBLE
      5 -> SYNC_ERROR_CODE_INTERNAL
      6 -> SYNC_ERROR_CODE_STALE_WRITE
      7 -> SYNC_ERROR_CODE_STATUS_REFUSED
      8 -> SYNC_ERROR_CODE_ADMIN_REQUIRED
      9 -> SYNC_ERROR_CODE_ADMIN_REVOKED
      10 -> SYNC_ERROR_CODE_APP_OUTDATED
      11 -> SYNC_ERROR_CODE_RESERVATION_REFUSED
      12 -> SYNC_ERROR_CODE_CLUBWORK_REFUSED
      else -> null
    }
  }
}
