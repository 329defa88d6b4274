/*
 * Lists the outcomes a PIN check can report, each tied to its protobuf enum number, and maps
 * numbers back to constants when decoding.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

enum class PinCheckResult(
  override val value: Int,
) : WireEnum {
  /**
   * Number 0 is the proto3 default, so PinCheckResponse never writes it, and an absent field
   * decodes to it.
   */
  PIN_CHECK_RESULT_UNSPECIFIED(0),

  PIN_CHECK_RESULT_MATCH(1),

  PIN_CHECK_RESULT_NO_MATCH(2),

  PIN_CHECK_RESULT_WAIT(3),

  PIN_CHECK_RESULT_BLOCKED(4),

  PIN_CHECK_RESULT_NO_DEVICE_KEY(5),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PinCheckResult> = object : EnumAdapter<PinCheckResult>(
      PinCheckResult::class,
      PROTO_3,
      PIN_CHECK_RESULT_UNSPECIFIED
    ) {
      // A null result here makes the adapter's decode throw EnumConstantNotFoundException, which
      // PinCheckResponse's decode catches.
      override fun fromValue(value: Int): PinCheckResult? = PinCheckResult.fromValue(value)
    }

    /**
     * Any number outside 0 to 5 gives null rather than an exception.
     */
    @JvmStatic
    fun fromValue(value: Int): PinCheckResult? = when (value) {
      0 -> PIN_CHECK_RESULT_UNSPECIFIED
      1 -> PIN_CHECK_RESULT_MATCH
      2 -> PIN_CHECK_RESULT_NO_MATCH
      3 -> PIN_CHECK_RESULT_WAIT
      4 -> PIN_CHECK_RESULT_BLOCKED
      5 -> PIN_CHECK_RESULT_NO_DEVICE_KEY
      else -> null
    }
  }
}
