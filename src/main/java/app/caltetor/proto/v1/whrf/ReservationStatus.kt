/*
 * Maps the five reservation states to fixed integer wire values and provides a proto3 enum adapter
 * that converts between those integers and the constants, with RESERVATION_STATUS_UNSPECIFIED
 * given as the identity value.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class ReservationStatus(
  override val value: Int,
) : WireEnum {
  RESERVATION_STATUS_UNSPECIFIED(0),
  RESERVATION_STATUS_REQUESTED(1),
  RESERVATION_STATUS_APPROVED(2),
  RESERVATION_STATUS_CANCELLED(3),
  RESERVATION_STATUS_COMPLETED(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReservationStatus> = object : EnumAdapter<ReservationStatus>(
      ReservationStatus::class,
      Syntax.PROTO_3,
      RESERVATION_STATUS_UNSPECIFIED
    ) {
      override fun fromValue(value: Int): ReservationStatus? = ReservationStatus.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(value: Int): ReservationStatus? = when (value) {
      0 -> RESERVATION_STATUS_UNSPECIFIED
      1 -> RESERVATION_STATUS_REQUESTED
      2 -> RESERVATION_STATUS_APPROVED
      3 -> RESERVATION_STATUS_CANCELLED
      4 -> RESERVATION_STATUS_COMPLETED
      else -> null
    }
  }
}
